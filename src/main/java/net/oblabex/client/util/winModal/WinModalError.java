package net.oblabex.client.util.winModal;

import com.smartgwt.client.data.DSRequest;
import com.smartgwt.client.data.DSResponse;
import com.smartgwt.client.util.SC;

/**
 * Muestra el error que devuelve el servidor; no hace nada si la respuesta es exitosa.
 */
public class WinModalError {

	public static void mostrarMensaje(DSResponse response, Object rawData, DSRequest request) {
		if (response.getStatus() == DSResponse.STATUS_SUCCESS) {
			return;
		}
		// The server message is read from the "data" attribute. Without it the status is shown
		// instead, for example "Error en el servidor (-1).".
		String mensaje = response.getAttribute("data");
		SC.warn(mensaje != null ? mensaje : "Error en el servidor (" + response.getStatus() + ").");
	}
}
