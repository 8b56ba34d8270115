/*
 * Modal window with a mask, centered automatically and without a minimize button; title and size
 * come from the constructor.
 */
package net.oblabex.client.util.winModal;

import com.smartgwt.client.widgets.Window;

/**
 * Ventana modal centrada.
 */
public class WinModal extends Window {

	public WinModal(String titulo, int ancho, int alto) {
		setTitle(titulo);
		setWidth(ancho);
		setHeight(alto);
		setIsModal(true);
		setShowModalMask(true);
		setShowMinimizeButton(false);
		setAutoCenter(true);
	}
}
