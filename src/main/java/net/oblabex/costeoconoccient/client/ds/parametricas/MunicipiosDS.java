/*
 * Describes the CRUD data source for municipalities. Each record pairs an integer key with a
 * separate text code, a name and a department id, and the last three are required. A shared
 * instance is created on first use. Only the name and the text code appear as grid columns.
 */
package net.oblabex.costeoconoccient.client.ds.parametricas;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.ds.BaseDataSource;

public class MunicipiosDS extends BaseDataSource {

	public enum Fields {

		codmun
		,municipio
		,depto
		,codmun_text
	};

	/**
	 * Cache for getInstance; it is null until the first call.
	 */
	private static MunicipiosDS instance = null;

	public static MunicipiosDS getInstance() {
		// Built on the first call and reused afterwards; the public constructor still allows
		// separate instances.
		if (instance == null) {
			instance = new MunicipiosDS(TypeDS.CRUD, "municipios", "municipios");
		}
		return instance;
	}      

	// Constructor
	public MunicipiosDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}
	
	public DataSourceField[] defineDataSourceFields() {		
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		DataSourceField f;


		// The integer codmun is the hidden key, while codmun_text below holds the code as text
		// with a length of 20.
		f = new DataSourceField(Fields.codmun.toString(), FieldType.INTEGER, "Id Municipio");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f); 

		// The fourth argument is the maximum length, 100 characters for the name.
		f = new DataSourceField(Fields.municipio.toString(), FieldType.TEXT, "Municipio",100);
		f.setRequired(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.codmun_text.toString(), FieldType.TEXT, "Código Municipio",20);
		f.setRequired(true);
		fieldsDS.add(f);
		
		// Integer department id, required but absent from the grid columns.
		f = new DataSourceField(Fields.depto.toString(), FieldType.INTEGER, "Id Departamento");
		f.setRequired(true);
		fieldsDS.add(f);
			
		return fieldsDS.toArray(new DataSourceField[] {});
	}

	public ListGridField[] defineListGridFields() {		
		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		ListGridField f;
		
		f = new ListGridField(Fields.municipio.toString(), "Municipio");		
		fields.add(f);
		
		f = new ListGridField(Fields.codmun_text.toString(), "Código Municipio");
		fields.add(f);
						
		return fields.toArray(new ListGridField[] {});
	}

	public FormItem[] defineReplaceFieldItem() {
		// Returns null, not an empty array.
		return null;
	}

}
