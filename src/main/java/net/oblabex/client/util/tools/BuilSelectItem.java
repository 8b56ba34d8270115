/*
 * Builds SmartGWT select items: a single-choice list backed by a key-to-label map, or a
 * multiple-choice pick list backed by a plain array of values. Both are static factories that
 * share no state, and each call returns a new item.
 */
package net.oblabex.client.util.tools;

import com.smartgwt.client.types.MultipleAppearance;
import com.smartgwt.client.widgets.form.fields.SelectItem;

import java.util.LinkedHashMap;

/**
 * Construye listas de seleccion.
 */
public class BuilSelectItem {

	public static SelectItem buildSelectItemMap(String name, String title, LinkedHashMap<String, String> valores, String valorDefecto) {
		SelectItem item = new SelectItem(name, title);
		item.setValueMap(valores);
		// A null default leaves the item with no preset value, so the user starts from an empty
		// choice.
		if (valorDefecto != null) {
			item.setDefaultValue(valorDefecto);
		}
		return item;
	}

	/** Seleccion multiple; sin valores por defecto no selecciona ninguno. */
	public static SelectItem buildSelectItemMultiplePickList(String name, String title, String[] valores, String[] valoresDefecto) {
		SelectItem item = new SelectItem(name, title);
		item.setMultiple(true);
		item.setMultipleAppearance(MultipleAppearance.PICKLIST);
		item.setValueMap(valores);
		if (valoresDefecto != null) {
			item.setDefaultValues(valoresDefecto);
		}
		return item;
	}
}
