package net.oblabex.client.util.tools.interfaces;

/**
 * Grupos de las propiedades de la aplicacion.
 */
public enum GruposHolder {
	/** Propiedades que entrega el servidor (modulo propiedades) sin grupo propio. */
	APLICACION,
	/** Parametros de la direccion de la pagina (nitocc, id_mod...). */
	PARAMETROS_URL,
	/** Valores que viajan con cada peticion al servidor (entidad_cliente, id_username). */
	ADICIONALES
}
