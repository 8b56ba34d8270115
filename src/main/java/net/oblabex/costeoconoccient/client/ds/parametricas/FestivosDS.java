/*
 * Declares the CRUD data source for holidays, holding one date per record behind a hidden integer
 * key. A single instance is created on demand. The class defines no grid columns and no
 * replacement items.
 */
package net.oblabex.costeoconoccient.client.ds.parametricas;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.ds.BaseDataSource;

public class FestivosDS extends BaseDataSource {

	public enum Fields {
		id_festivo
		,fecha
	};

	/**
	 * Cache for getInstance; it is null until the first call.
	 */
	private static FestivosDS instance = null;

	public static FestivosDS getInstance() {
		// Created once on the first call; the public constructor still lets other code build
		// separate instances.
		if (instance == null) {
			instance = new FestivosDS(TypeDS.CRUD, "festivos", "festivos");
		}
		return instance;
	}      

	// Constructor
	public FestivosDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}
	
	public DataSourceField[] defineDataSourceFields() {		
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		DataSourceField f;


		f = new DataSourceField(Fields.id_festivo.toString(), FieldType.INTEGER, "Id Festivo");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f); 

		// Typed DATE, and it is the only visible field.
		f = new DataSourceField(Fields.fecha.toString(), FieldType.DATE, "fecha");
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
