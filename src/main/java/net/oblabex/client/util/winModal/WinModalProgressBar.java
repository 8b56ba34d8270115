/*
 * Shows progress in a modal window. progressBarInit must run first, since it creates the window,
 * label and bar that the other methods use. progressBarIncremento then updates the text and
 * percentage and can close the window on reaching the maximum, while cerrar closes it at any
 * point.
 */
package net.oblabex.client.util.winModal;

import com.smartgwt.client.widgets.Label;
import com.smartgwt.client.widgets.Progressbar;

/**
 * Ventana modal con barra de progreso.
 */
public class WinModalProgressBar {

	private WinModal ventana;
	private Label mensaje;
	private Progressbar barra;
	private int maximo;
	private boolean cerrarAlTerminar;

	public void progressBarInit(String titulo, String texto, int maximo, boolean cerrarAlTerminar, boolean mostrarCerrar) {
		this.maximo = maximo;
		this.cerrarAlTerminar = cerrarAlTerminar;
		ventana = new WinModal(titulo, 360, 120);
		ventana.setShowCloseButton(mostrarCerrar);
		mensaje = new Label(texto);
		mensaje.setHeight(24);
		barra = new Progressbar();
		barra.setHeight(24);
		barra.setWidth(330);
		barra.setPercentDone(0);
		ventana.addItem(mensaje);
		ventana.addItem(barra);
		ventana.show();
	}

	public void progressBarIncremento(String texto, int valor) {
		mensaje.setContents(texto);
		// Integer percentage: valor 3 with maximo 8 gives 300 / 8 = 37. maximo must not be zero.
		barra.setPercentDone(valor * 100 / maximo);
		// A destroyed window is not recreated; another run needs progressBarInit again.
		if (cerrarAlTerminar && valor >= maximo) {
			ventana.destroy();
		}
	}

	/** Cierra la ventana sin esperar el maximo: el proceso respondio antes que el avance. */
	public void cerrar() {
		ventana.destroy();
	}
}
