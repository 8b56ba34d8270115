/*
 * Defines the query data source for the module "centro_costo", declaring only the hidden integer
 * key id_centro_costo and a two-column grid of nom_corto and nombre. A single shared instance is
 * created on the first getInstance call, but the public constructor still lets other instances be
 * made directly. The report name and replace items are null.
 */
package net.oblabex.costeoconoccient.client.ds.parametricas;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.ds.BaseDataSource;

public class CentroCostoDS extends BaseDataSource {
	
	public enum Fields {
		id_centro_costo, id_cia, nombre, nom_corto, cod_proy, completo
	};
	
	private static CentroCostoDS instance = null;
	
	public static CentroCostoDS getInstance() {
		if(instance==null) {
			instance = new CentroCostoDS(TypeDS.QUERY, "centro_costo", null);
		}
		return instance;
	}

	public CentroCostoDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		
		DataSourceField f = new DataSourceField(Fields.id_centro_costo.toString(), FieldType.INTEGER, "id_centro_costo");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);

		return fieldsDS.toArray(new DataSourceField[0]);
	}

	@Override
	public ListGridField[] defineListGridFields() {
		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		ListGridField f;
		
		// The third argument fixes the nom_corto column at 110 pixels, while nombre is given no
		// width.
		f = new ListGridField(Fields.nom_corto.toString(), "nom_corto", 110);
		fields.add(f);
		
		f = new ListGridField(Fields.nombre.toString(), "nombre");
		fields.add(f);
		
		return fields.toArray(new ListGridField[0]);
	}

	@Override
	public FormItem[] defineReplaceFieldItem() {
		return null;
	}

}
