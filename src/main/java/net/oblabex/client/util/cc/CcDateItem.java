/*
 * Builds a date field with text entry, shown day-first. It defaults to the "fecha_proceso"
 * property, or to the current date when hoy is true or the property is absent.
 */
package net.oblabex.client.util.cc;

import com.google.gwt.i18n.client.DateTimeFormat;
import com.smartgwt.client.types.DateDisplayFormat;
import com.smartgwt.client.widgets.form.fields.DateItem;

import java.util.Date;

import net.oblabex.client.util.tools.AppPropertiesHolder;

/**
 * Campo de fecha dd/MM/yyyy; por defecto la fecha de proceso, o la de hoy.
 */
public class CcDateItem extends DateItem {

	public CcDateItem(String name, String title, boolean hoy) {
		super(name, title);
		setUseTextField(true);
		setDisplayFormat(DateDisplayFormat.TOEUROPEANSHORTDATE);
		String fechaProceso = AppPropertiesHolder.getInstance().getProperty("fecha_proceso");
		if (hoy || fechaProceso == null) {
			setDefaultValue(new Date());
		} else {
			// The property is read in yyyy-MM-dd form, unlike the day-first display.
			setDefaultValue(DateTimeFormat.getFormat("yyyy-MM-dd").parse(fechaProceso));
		}
	}
}
