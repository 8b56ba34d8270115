package net.oblabex.client.util.transactions;

/**
 * Accion que una transaccion padre entrega a su hija.
 */
public enum ConstanteItem {
	/**
	 * Passed to a child transaction through setAccionItem or invocarHijo.
	 */
	INICIALIZAR
}
