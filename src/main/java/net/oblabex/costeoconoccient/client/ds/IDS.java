package net.oblabex.costeoconoccient.client.ds;

/**
 * Constantes de la definicion de DataSources armados por codigo.
 */
public interface IDS {

	/** Longitud de un campo. */
	enum Size {
		/** Sin limite de longitud. */
		NO_SIZE(0);

		/**
		 * Zero marks "no limit". SimpleDS.addATextField compares against this value and then skips
		 * setLength.
		 */
		public final int value;

		Size(int value) {
			this.value = value;
		}
	}
}
