/*
 * Singleton that builds a button showing the application's processing date, read from the
 * application properties and reformatted to the application's display date format. Each call
 * builds a new button.
 */
package net.oblabex.costeoconoccient.client.ds.ingreso;

import com.google.gwt.i18n.client.DateTimeFormat;
import com.smartgwt.client.widgets.IButton;

import net.oblabex.client.util.tools.AppPropertiesHolder;
import net.oblabex.costeoconoccient.client.CosteoConocCient;

/**
 * Boton con la fecha de proceso de la aplicacion (propiedad fecha_proceso, yyyy-MM-dd).
 */
public class FechaProceso {

	private static FechaProceso instance;

	public static FechaProceso getInstance() {
		if (instance == null) {
			instance = new FechaProceso();
		}
		return instance;
	}

	private FechaProceso() {
	}

	public IButton getComponent() {
		String fecha = AppPropertiesHolder.getInstance().getProperty("fecha_proceso");
		try {
			// Only the first ten characters are parsed as yyyy-MM-dd, so a value with a trailing
			// time part still parses.
			fecha = DateTimeFormat.getFormat(CosteoConocCient.FORMATO_DATE).format(DateTimeFormat.getFormat("yyyy-MM-dd").parse(fecha.substring(0, 10)));
		} catch (Exception e) {
			// On any failure (missing property, shorter text or an unparsable date), the raw text
			// is shown, or an empty string when the property is absent.
			fecha = fecha == null ? "" : fecha;
		}
		IButton boton = new IButton("<center>Fecha Proceso: " + fecha + "</center>");
		boton.setAutoFit(true);
		return boton;
	}
}
