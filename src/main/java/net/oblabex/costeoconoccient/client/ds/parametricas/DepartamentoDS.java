/*
 * Describes the CRUD data source for departments, with a shared instance and field definitions
 * handed to BaseDataSource. The data source declares four fields. It marks three of them required
 * and hides the key. Only the name and the code appear as grid columns.
 */
package net.oblabex.costeoconoccient.client.ds.parametricas;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.ds.BaseDataSource;

public class DepartamentoDS extends BaseDataSource {

	public enum Fields {

		id_depto
		,descripcion
		,coddepto
		,id_pais
	};

	/**
	 * Cache for getInstance; it is null until the first call.
	 */
	private static DepartamentoDS instance = null;

	public static DepartamentoDS getInstance() {
		// Built on the first call and reused afterwards; the public constructor still allows
		// separate instances.
		if (instance == null) {
			instance = new DepartamentoDS(TypeDS.CRUD, "departamento", "departamento");
		}
		return instance;
	}      

	// Constructor
	public DepartamentoDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}
	
	public DataSourceField[] defineDataSourceFields() {		
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		DataSourceField f;


		// The integer key is hidden, so it never appears as a visible column.
		f = new DataSourceField(Fields.id_depto.toString(), FieldType.INTEGER, "Id Departamento");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f); 

		// The fourth argument is the field length, 30 here and 20 for the next two fields.
		f = new DataSourceField(Fields.descripcion.toString(), FieldType.TEXT, "Departamento",30);
		f.setRequired(true);
		fieldsDS.add(f);
		
		// Required but not shown in the grid, so any record that is saved must carry it from
		// elsewhere.
		f = new DataSourceField(Fields.id_pais.toString(), FieldType.INTEGER, "Id Pais",20);
		f.setRequired(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.coddepto.toString(), FieldType.TEXT, "Código Departamento",20);
		f.setRequired(true);
		fieldsDS.add(f);
			
		return fieldsDS.toArray(new DataSourceField[] {});
	}

	public ListGridField[] defineListGridFields() {		
		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		ListGridField f;
		
		f = new ListGridField(Fields.descripcion.toString(), "Departamento");		
		fields.add(f);
		
		f = new ListGridField(Fields.coddepto.toString(), "Código Departamento");
		fields.add(f);
						
		return fields.toArray(new ListGridField[] {});
	}

	public FormItem[] defineReplaceFieldItem() {
		// Returns null, not an empty array.
		return null;
	}

}
