/*
 * Describes the query data source for supporting-document types, registered under "ts_td" with no
 * report name, and shares one lazily created instance. It declares a hidden integer key and three
 * text fields: the document, its description and a short description. Both the grid-column hook
 * and the replacement-items hook return null.
 */
package net.oblabex.costeoconoccient.client.ds.parametricas;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.ds.BaseDataSource;

/**
 * Tipos de documento soporte.
 */
public class TsTdDS extends BaseDataSource {

	public enum Fields {
		id_ts_td, documento, descripcion, desccorta
	};

	private static TsTdDS instance = null;

	/**
	 * The first call builds the instance and every later call reuses it.
	 */
	public static TsTdDS getInstance() {
		if (instance == null) {
			instance = new TsTdDS(TypeDS.QUERY, "ts_td", null);
		}
		return instance;
	}

	public TsTdDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();

		// The key is the only integer field, and hiding it keeps it out of default views.
		DataSourceField f = new DataSourceField(Fields.id_ts_td.toString(), FieldType.INTEGER, "Id");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.documento.toString(), FieldType.TEXT, "Documento");
		fieldsDS.add(f);

		f = new DataSourceField(Fields.descripcion.toString(), FieldType.TEXT, "Descripción");
		fieldsDS.add(f);

		f = new DataSourceField(Fields.desccorta.toString(), FieldType.TEXT, "Descripción Corta");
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
