/*
 * Holds the command resolver that MainMenu reads when building and clicking options. It is null
 * until setmHolder is called, so set it before the menu data arrives.
 */
package net.oblabex.client.util.module;

/**
 * Guarda el resolvedor de comandos de la aplicacion.
 */
public class ModuleHolder {

	private static ModuleHolder instance;
	private InterfazModuleHolder mHolder;

	public static ModuleHolder getInstance() {
		if (instance == null) {
			instance = new ModuleHolder();
		}
		return instance;
	}

	private ModuleHolder() {
	}

	public InterfazModuleHolder getmHolder() {
		return mHolder;
	}

	public void setmHolder(InterfazModuleHolder mHolder) {
		this.mHolder = mHolder;
	}
}
