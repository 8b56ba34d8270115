/*
 * Shows one shared label with a success message near the top centre of the page and hides it after
 * four seconds.
 */
package net.oblabex.client.util.tools;

import com.google.gwt.user.client.Timer;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.widgets.Label;

/**
 * Aviso breve que se oculta solo.
 */
public class AlertMessagePanel {

	private static AlertMessagePanel instance;
	private Label aviso;
	/**
	 * Runs once per schedule and only hides the label, so the same label is reused by the next
	 * message.
	 */
	private Timer ocultar = new Timer() {
		@Override
		public void run() {
			aviso.hide();
		}
	};

	public static AlertMessagePanel getInstance() {
		if (instance == null) {
			instance = new AlertMessagePanel();
		}
		return instance;
	}

	private AlertMessagePanel() {
		aviso = new Label();
		aviso.setWidth(320);
		aviso.setHeight(40);
		aviso.setAlign(Alignment.CENTER);
		aviso.setBackgroundColor("#DFF0D8");
		aviso.setBorder("1px solid #3C763D");
		aviso.setShowEdges(false);
	}

	public void successfulMessage(String mensaje) {
		aviso.setContents(mensaje);
		aviso.setTop(10);
		// Centres the 320-pixel label: on a page 1000 wide, left is 500 - 160 = 340.
		aviso.setLeft(com.smartgwt.client.util.Page.getWidth() / 2 - 160);
		aviso.show();
		aviso.bringToFront();
		// un aviso nuevo reinicia los 4 segundos
		ocultar.schedule(4000);
	}
}
