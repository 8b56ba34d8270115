/*
 * Declares the query data source for the module "compania": the hidden integer key id_cia, the
 * required text fields raz_soc and nro_iden, the boolean estado and the text field completo.
 * getInstance creates one instance on first use and returns it afterwards. The grid and
 * replace-item hooks return null, and no report name is set.
 */
package net.oblabex.costeoconoccient.client.ds.parametricas;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.ds.BaseDataSource;

public class CompaniaDS extends BaseDataSource {
	
	public enum Fields {
		id_cia, raz_soc, nro_iden, estado, completo
	};
	
	private static CompaniaDS instance = null;
	
	public static CompaniaDS getInstance() {
		if(instance==null) {
			instance = new CompaniaDS(TypeDS.QUERY, "compania", null);
		}
		return instance;
	}

	public CompaniaDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		
		DataSourceField f = new DataSourceField(Fields.id_cia.toString(), FieldType.INTEGER, "Id Cia");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);
		
		// No length argument is passed here, unlike the text fields in the area and
		// operation-center sources.
		f = new DataSourceField(Fields.raz_soc.toString(), FieldType.TEXT, "Razon Social");
		f.setRequired(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.nro_iden.toString(), FieldType.TEXT, "No. Identificación");
		f.setRequired(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.estado.toString(), FieldType.BOOLEAN, "Estado");
		fieldsDS.add(f);
		
		// completo has the same "Razon Social" title as raz_soc, so both appear with the same
		// label.
		f = new DataSourceField(Fields.completo.toString(), FieldType.TEXT, "Razon Social");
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
