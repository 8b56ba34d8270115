package net.oblabex.client.util.module;

import com.smartgwt.client.widgets.Canvas;

/**
 * Resuelve los comandos del menu en las transacciones de la aplicacion.
 */
public interface InterfazModuleHolder {

	/** Nombre del atributo de la opcion del menu que lleva el comando. */
	String getCommandAttributeName();

	/** La transaccion del comando; null si el comando no existe. */
	Canvas getTransactionByCommand(String commandValue);
}
