/*
 * Defines a QUERY-type DataSource on the memcache_handler module with a text key field and a text
 * result field, reached through one lazily created shared instance. It declares no grid columns or
 * replacement form items of its own.
 */
package net.oblabex.costeoconoccient.client.ds;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.ds.BaseDataSource;

/**
 * Avance (0..100) de un proceso largo del servidor, consultado por su progress_key.
 */
public class MemCacheHandlerDS extends BaseDataSource {

	/**
	 * Constant names are the field names exchanged with the server.
	 */
	public enum Fields {
		progress_key, resultado
	};

	private static MemCacheHandlerDS instance = null;

	public static MemCacheHandlerDS getInstance() {
		if (instance == null) {
			// Created on first use with no report name; later calls return the same object.
			instance = new MemCacheHandlerDS(TypeDS.QUERY, "memcache_handler", null);
		}
		return instance;
	}

	public MemCacheHandlerDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();

		DataSourceField f = new DataSourceField(Fields.progress_key.toString(), FieldType.TEXT, "progress_key");
		// The key field identifies each record.
		f.setPrimaryKey(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.resultado.toString(), FieldType.TEXT, "Resultado");
		fieldsDS.add(f);

		return fieldsDS.toArray(new DataSourceField[0]);
	}

	@Override
	public ListGridField[] defineListGridFields() {
		// Null here means no grid columns of its own.
		return null;
	}

	@Override
	public FormItem[] defineReplaceFieldItem() {
		return null;
	}
}
