/*
 * Describes a client-side data source with a single hidden integer primary key, id_anhos, set up
 * as a CRUD source for the module name "vigencia" with no report name. The constructor is private,
 * so callers reach it only through getInstance. The field list comes from defineDataSourceFields,
 * while the grid and replace-item hooks return null.
 */
package net.oblabex.costeoconoccient.client.ds.parametricas;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.ds.BaseDataSource;

public class AnhoDS extends BaseDataSource {
	
	public enum Fields {
		id_anhos
	};
	
	private static AnhoDS instance = null;
	
	/**
	 * The object is built on the first call and the same object is returned on every later call,
	 * because the static field is never cleared.
	 */
	public static AnhoDS getInstance() {
		if(instance==null) {
			instance = new AnhoDS(TypeDS.CRUD, "vigencia", null);
		}
		return instance;
	}

	private AnhoDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		
		// The field name is the enum constant's name, so renaming id_anhos changes the key name
		// this source declares.
		DataSourceField f = new DataSourceField(Fields.id_anhos.toString(), FieldType.INTEGER, "Id");
		f.setPrimaryKey(true);
		f.setHidden(true);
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
