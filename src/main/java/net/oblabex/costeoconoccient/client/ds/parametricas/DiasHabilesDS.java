/*
 * Declares a CRUD data source for day counts under the module name dias_habiles_cant. It has two
 * integer fields, with the day count serving as the hidden key. No grid columns and no replacement
 * items are supplied.
 */
package net.oblabex.costeoconoccient.client.ds.parametricas;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.ds.BaseDataSource;

public class DiasHabilesDS extends BaseDataSource {

	public enum Fields {
		
		num_dias
		,num_dias_habiles
	};

	private static DiasHabilesDS instance = null;

	public static DiasHabilesDS getInstance() {
		if (instance == null) {
			// The report name is passed as null, unlike most sibling data sources.
			instance = new DiasHabilesDS(TypeDS.CRUD, "dias_habiles_cant", null);
		}
		return instance;
	}      

	// Constructor
	public DiasHabilesDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}
	
	public DataSourceField[] defineDataSourceFields() {		
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		DataSourceField f;


		// The day count itself is the primary key, so each count can appear in only one record.
		f = new DataSourceField(Fields.num_dias.toString(), FieldType.INTEGER, "Num Días");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f); 

		f = new DataSourceField(Fields.num_dias_habiles.toString(), FieldType.INTEGER, "Num Días Habiles");
		fieldsDS.add(f);
			
		return fieldsDS.toArray(new DataSourceField[] {});
	}

	public ListGridField[] defineListGridFields() {		
		// Returns null instead of a column array.
		return null;
	}

	public FormItem[] defineReplaceFieldItem() {
		return null;
	}

}
