/*
 * Describes the top-level entries of the main menu: a fetch-only data source over the "menu_root"
 * module with a hidden integer key, a title and an order. MainMenu reads id_menu_root and titulo
 * from each record and makes one entry per record, in the order received.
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
 * Raices del menu principal (menu_root). comando es el atributo de las opciones
 * del menu (MenuDS) que lleva el comando de la transaccion.
 */
public class MenuRootDS extends BaseDataSource {

	public enum Fields {
		id_menu_root, titulo, orden, comando
	};

	private static MenuRootDS instance = null;

	public static MenuRootDS getInstance() {
		if (instance == null) {
			// QUERY binds only the fetch operation, and the third argument sets JASPER_NAME to
			// null.
			instance = new MenuRootDS(TypeDS.QUERY, "menu_root", null);
		}
		return instance;
	}

	public MenuRootDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();

		// The key is hidden, so getFieldsLabel leaves it out of the default grid columns, but
		// MainMenu still reads it to match options to roots.
		DataSourceField f = new DataSourceField(Fields.id_menu_root.toString(), FieldType.INTEGER, "id_menu_root");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.titulo.toString(), FieldType.TEXT, "Título");
		fieldsDS.add(f);

		f = new DataSourceField(Fields.orden.toString(), FieldType.INTEGER, "Orden");
		fieldsDS.add(f);

		return fieldsDS.toArray(new DataSourceField[0]);
	}

	@Override
	public ListGridField[] defineListGridFields() {
		return null;
	}

	@Override
	public FormItem[] defineReplaceFieldItem() {
		return null;
	}
}
