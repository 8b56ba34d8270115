package net.oblabex.client.util.plantillas;

import com.smartgwt.client.data.Record;

/**
 * Modulo que arranca despues del ingreso.
 */
public interface InterfazModulo {

	/**
	 * @param info
	 *            parametros de la direccion de la pagina
	 * @param infoAutenticacion
	 *            datos de la autenticacion; null en el ingreso publico
	 */
	void iniciarModulo(Record info, Record infoAutenticacion);
}
