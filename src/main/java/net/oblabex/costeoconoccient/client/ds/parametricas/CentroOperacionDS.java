/*
 * Declares the query data source for the module "centro_operacion" with six fields: the hidden
 * integer key id_cen_op, the required id_cia and nom_cen_op, and the optional descr_cen_op, activo
 * and prefijo. Fields are added in enum order and returned as an array in that order. getInstance
 * creates one shared instance on first use, and grid columns and replace items are null.
 */
package net.oblabex.costeoconoccient.client.ds.parametricas;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.ds.BaseDataSource;

public class CentroOperacionDS extends BaseDataSource {
	
	public enum Fields {
		id_cen_op, id_cia, nom_cen_op, descr_cen_op, activo, prefijo
	};
	
	private static CentroOperacionDS instance = null;
	
	public static CentroOperacionDS getInstance() {
		if(instance==null) {
			instance = new CentroOperacionDS(TypeDS.QUERY, "centro_operacion", null);
		}
		return instance;
	}

	public CentroOperacionDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		
		DataSourceField f = new DataSourceField(Fields.id_cen_op.toString(), FieldType.INTEGER, "Id CenOp");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);
		
		// id_cia is required but, unlike the key, is not hidden.
		f = new DataSourceField(Fields.id_cia.toString(), FieldType.INTEGER, "Id Cia");
		f.setRequired(true);
		fieldsDS.add(f);
		
		// Length limits are 100 for nom_cen_op, 1000 for descr_cen_op and 10 for prefijo.
		f = new DataSourceField(Fields.nom_cen_op.toString(), FieldType.TEXT, "Nom. CenOp", 100);
		f.setRequired(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.descr_cen_op.toString(), FieldType.TEXT, "CenOp", 1000);
		fieldsDS.add(f);
		
		// activo is typed INTEGER rather than BOOLEAN, so it holds numeric values.
		f = new DataSourceField(Fields.activo.toString(), FieldType.INTEGER, "Activo");
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.prefijo.toString(), FieldType.TEXT, "Prefijo", 10);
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
