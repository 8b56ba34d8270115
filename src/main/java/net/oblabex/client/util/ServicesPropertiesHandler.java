package net.oblabex.client.util;

import com.google.gwt.core.client.GWT;
import com.google.gwt.i18n.client.DateTimeFormat;
import com.smartgwt.client.types.DSOperationType;

import java.util.Date;

import net.oblabex.client.util.tools.AppPropertiesHolder;

/**
 * Direcciones de los servicios del servidor y valores del proceso (vigencia y periodo).
 */
public class ServicesPropertiesHandler {

	private static ServicesPropertiesHandler instance;

	public static ServicesPropertiesHandler getInstance() {
		if (instance == null) {
			instance = new ServicesPropertiesHandler();
		}
		return instance;
	}

	private ServicesPropertiesHandler() {
	}

	/** Servicio JSON del modulo; todas las operaciones van a la misma direccion. */
	public String getJsonUrlModule(DSOperationType operacion, String mod_name) {
		// operacion is ignored: every operation of a module goes to one URL, e.g. base URL +
		// "services/menu".
		return GWT.getHostPageBaseURL() + "services/" + mod_name;
	}

	/** Servicio que genera los reportes PDF y XLS. */
	public String getUrlReporte() {
		return GWT.getHostPageBaseURL() + "reporte";
	}

	/** Vigencia (año) del proceso; sin la propiedad, el año actual. */
	public int getVigencia() {
		return leerEntero("vigencia", "yyyy");
	}

	/** Periodo (mes 1..12) del proceso; sin la propiedad, el mes actual. */
	public int getPeriodo() {
		return leerEntero("periodo", "M");
	}

	/**
	 * A missing property (null), a blank or a non-numeric value all land in the catch. They fall
	 * back to today formatted with formatoHoy, e.g. "M" in March gives 3.
	 */
	private int leerEntero(String propiedad, String formatoHoy) {
		String valor = AppPropertiesHolder.getInstance().getProperty(propiedad);
		try {
			return Integer.parseInt(valor.trim());
		} catch (Exception e) {
			return Integer.parseInt(DateTimeFormat.getFormat(formatoHoy).format(new Date()));
		}
	}
}
