/*
 * Builds the pick-list filter each time the combo box fetches. Typed text goes as "input",
 * followed by the fixed attribute filters and then the current value of each linked form item. It
 * can also clear its own value when clicked.
 */
package net.oblabex.client.util.cc;

import com.smartgwt.client.data.Criteria;
import com.smartgwt.client.widgets.form.fields.ComboBoxItem;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.events.ClickEvent;
import com.smartgwt.client.widgets.form.fields.events.ClickHandler;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Lista de valores sobre un DataSource: envia lo digitado como "input", los filtros fijos
 * y el valor de los campos de los que depende.
 */
public class CcBasic extends ComboBoxItem {

	private boolean onClickClear;
	/**
	 * Keeps insertion order, and adding the same attribute again replaces its value.
	 */
	private Map<String, String> filtros = new LinkedHashMap<String, String>();
	private List<FormItem> itemsFiltro = new ArrayList<FormItem>();

	public CcBasic(String name, String title) {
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

	public void addAttributeFilter(String atributo, String valor) {
		filtros.put(atributo, valor);
	}

	public void addItemFiltro(FormItem item) {
		itemsFiltro.add(item);
	}

	@Override
	protected Criteria getPickListFilterCriteria() {
		Criteria criterio = new Criteria();
		// Sends input only while free text is typed and no record is chosen: typing "abc" sends
		// input=abc, while a picked record sends none.
		if (getValue() != null && getSelectedRecord() == null && getValueAsString().length() != 0) {
			criterio.addCriteria("input", getValueAsString());
		}
		for (Map.Entry<String, String> filtro : filtros.entrySet()) {
			criterio.addCriteria(filtro.getKey(), filtro.getValue());
		}
		for (FormItem item : itemsFiltro) {
			Object valor = item.getValue();
			// Empty or unset linked items are skipped, so an unfilled parent field does not narrow
			// the list; the item's name is the criteria key.
			if (valor != null && valor.toString().length() != 0) {
				criterio.addCriteria(item.getName(), valor.toString());
			}
		}
		return criterio;
	}
}
