package net.oblabex.client.util.tools.interfaces;

/**
 * Acciones a ejecutar cuando las propiedades de la aplicacion ya estan cargadas.
 */
public interface IaccionesPostCargaPropiedades {

	/**
	 * Runs the follow-up work after the application properties have loaded.
	 */
	void continuar();
}
