package net.oblabex.client.util.entryPoints;

import com.google.gwt.user.client.Window.Location;
import com.smartgwt.client.data.DataSource;
import com.smartgwt.client.data.Record;
import com.smartgwt.client.widgets.form.DynamicForm;

import java.util.List;
import java.util.Map;

import net.oblabex.client.util.plantillas.InterfazModulo;

/**
 * Ingreso a la aplicacion: lee los parametros de la direccion, deja a la aplicacion
 * ajustar sus propiedades adicionales y arranca el modulo segun el tipo de ingreso.
 */
public abstract class IngresoPrincipalEP {

	public enum TipoIngreso {
		/** Sin formulario de acceso: el modulo arranca directamente. */
		INGRESO_PUBLICO
	}

	protected void run() {
		Record parametrosUrl = new Record();
		// Only the first value of a repeated parameter is kept, e.g. ?a=1&a=2 gives a=1.
		// Parameters without values are skipped.
		for (Map.Entry<String, List<String>> parametro : Location.getParameterMap().entrySet()) {
			if (!parametro.getValue().isEmpty()) {
				parametrosUrl.setAttribute(parametro.getKey(), parametro.getValue().get(0));
			}
		}
		// Runs before the module starts, so property changes made here are seen by the module.
		modificarAdicionalesApp(parametrosUrl);
		// Only the public entry starts a module here, with null authentication data; any other
		// type starts nothing in run().
		if (defineTipoIngreso() == TipoIngreso.INGRESO_PUBLICO) {
			defineModulo().iniciarModulo(parametrosUrl, null);
		}
	}

	protected abstract void modificarAdicionalesApp(Record parametrosUrl);

	protected abstract TipoIngreso defineTipoIngreso();

	/** Formulario de acceso (ingresos con autenticacion). */
	protected abstract DynamicForm defineFormulario();

	/** Titulo de la ventana de acceso (ingresos con autenticacion). */
	protected abstract String defineTitulo();

	/** DataSource que valida el acceso (ingresos con autenticacion). */
	protected abstract DataSource defineDataSourceAcceso();

	/** Atributo de la respuesta que concede el acceso (ingresos con autenticacion). */
	protected abstract String defineNombreAtributoAcceso();

	protected abstract InterfazModulo defineModulo();

	/** Si el acceso se valida con defineDataSourceAcceso() (ingresos con autenticacion). */
	protected abstract boolean defineUsaDataSource();
}
