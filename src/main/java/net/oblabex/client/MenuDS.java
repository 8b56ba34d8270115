/*
 * Describes the menu options that MainMenu loads: a fetch-only data source over the "menu" module,
 * with a hidden integer key, the id of the root each option hangs under, a title, a command and an
 * order. MainMenu matches each option's id_menu_root against the MenuRootDS records to build
 * submenus, and reads the command attribute from each option.
 */
package net.oblabex.client;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.ds.BaseDataSource;

/**
 * Opciones del menu principal (menu): cada una con su raiz, titulo, comando y orden.
 */
public class MenuDS extends BaseDataSource {

	/**
	 * Constant names double as field names through toString(), so renaming a constant renames the
	 * attribute read from the server.
	 */
	public enum Fields {
		id_menu, id_menu_root, titulo, comando, orden
	};

	private static MenuDS instance = null;

	public static MenuDS getInstance() {
		if (instance == null) {
			instance = new MenuDS(TypeDS.QUERY, "menu", null);
		}
		return instance;
	}

	public MenuDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();

		DataSourceField f = new DataSourceField(Fields.id_menu.toString(), FieldType.INTEGER, "id_menu");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.id_menu_root.toString(), FieldType.INTEGER, "id_menu_root");
		fieldsDS.add(f);

		f = new DataSourceField(Fields.titulo.toString(), FieldType.TEXT, "Título");
		fieldsDS.add(f);

		f = new DataSourceField(Fields.comando.toString(), FieldType.TEXT, "Comando");
		fieldsDS.add(f);

		f = new DataSourceField(Fields.orden.toString(), FieldType.INTEGER, "Orden");
		fieldsDS.add(f);

		return fieldsDS.toArray(new DataSourceField[0]);
	}

	@Override
	public ListGridField[] defineListGridFields() {
		// Returning null makes getFieldsLabel build the grid columns from the non-hidden fields.
		return null;
	}

	@Override
	public FormItem[] defineReplaceFieldItem() {
		return null;
	}
}
