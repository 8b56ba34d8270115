/*
 * Builds grid cell formatters that apply a chain of formats to a cell's text in the order given,
 * each format working on the output of the one before. A null cell value gives an empty string.
 */
package net.oblabex.client.util.tools;

import com.google.gwt.i18n.client.NumberFormat;
import com.smartgwt.client.widgets.grid.CellFormatter;
import com.smartgwt.client.widgets.grid.ListGridRecord;

/**
 * Formatos de celda de las grillas.
 */
public class CellFormat {

	public enum Format {
		MONEY, TOKEN_STRONG
	}

	public static final String FORMATO_MONEDA = "#,##0.00";

	public CellFormatter buildCellFormatter(final Format... formatos) {
		return new CellFormatter() {
			@Override
			public String format(Object value, ListGridRecord record, int rowNum, int colNum) {
				if (value == null) {
					return "";
				}
				String texto = value.toString();
				for (Format formato : formatos) {
					// MONEY parses the current text as a number, so it must come before
					// TOKEN_STRONG; "1234.5" with MONEY then TOKEN_STRONG gives "<b>1,234.50</b>".
					// Empty text skips the money step.
					if (formato == Format.MONEY && texto.length() > 0) {
						texto = NumberFormat.getFormat(FORMATO_MONEDA).format(Double.parseDouble(texto));
					} else if (formato == Format.TOKEN_STRONG) {
						texto = "<b>" + texto + "</b>";
					}
				}
				return texto;
			}
		};
	}
}
