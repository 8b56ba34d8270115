/*
 * Adds two optional behaviours to a text field. Once setOnClickClear(true) is called, a click
 * clears its value. setMoney(true) installs a formatter and parser pair that shows numbers in the
 * money pattern and strips commas from the edited text.
 */
package net.oblabex.client.util.cc;

import com.google.gwt.i18n.client.NumberFormat;
import com.smartgwt.client.widgets.form.DynamicForm;
import com.smartgwt.client.widgets.form.FormItemValueFormatter;
import com.smartgwt.client.widgets.form.FormItemValueParser;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.TextItem;
import com.smartgwt.client.widgets.form.fields.events.ClickEvent;
import com.smartgwt.client.widgets.form.fields.events.ClickHandler;

import net.oblabex.client.util.tools.CellFormat;

/**
 * Campo de texto; puede borrarse al hacer clic y mostrar valores de moneda.
 */
public class CcTextItem extends TextItem {

	private boolean onClickClear;

	public CcTextItem(String name, String title) {
		super(name, title);
		addClickHandler(new ClickHandler() {
			@Override
			public void onClick(ClickEvent event) {
				if (onClickClear && getValue() != null) {
					clearValue();
				}
			}
		});
	}

	public void setOnClickClear(boolean onClickClear) {
		this.onClickClear = onClickClear;
	}

	/** Muestra el valor con separador de miles; el valor guardado sigue siendo el numero. */
	public void setMoney(boolean money) {
		// Passing false installs nothing and does not remove a formatter set by an earlier call
		// with true.
		if (!money) {
			return;
		}
		setEditorValueFormatter(new FormItemValueFormatter() {
			@Override
			public String formatValue(Object value, com.smartgwt.client.data.Record record, DynamicForm form, FormItem item) {
				if (value == null || value.toString().length() == 0) {
					return "";
				}
				try {
					return NumberFormat.getFormat(CellFormat.FORMATO_MONEDA).format(Double.parseDouble(value.toString()));
				} catch (NumberFormatException e) {
					// Text that is not a number is shown as typed instead of failing.
					return value.toString();
				}
			}
		});
		setEditorValueParser(new FormItemValueParser() {
			@Override
			public Object parseValue(String value, DynamicForm form, FormItem item) {
				// Removing commas undoes the grouping, so "1,234.5" becomes "1234.5"; the result
				// stays a string.
				return value == null ? null : value.replace(",", "");
			}
		});
	}
}
