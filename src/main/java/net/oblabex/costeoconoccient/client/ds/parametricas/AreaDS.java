/*
 * Declares a query data source for the module "area" with seven fields built in enum order: a
 * hidden integer key id_area, two required text fields with length limits, and four optional
 * fields. getInstance creates one shared instance on first use, though the public constructor
 * still allows separate instances. Grid columns and replace items are left null.
 */
package net.oblabex.costeoconoccient.client.ds.parametricas;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.ds.BaseDataSource;

public class AreaDS extends BaseDataSource {
	
	public enum Fields {
		id_area, descripcion, sigla, id_dependencia, codigo, id_nivel, completo
	};
	
	private static AreaDS instance = null;
	
	public static AreaDS getInstance() {
		if(instance==null) {
			instance = new AreaDS(TypeDS.QUERY, "area", null);
		}
		return instance;
	}

	public AreaDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		
		// Field names come from the enum constants' names, so the Fields enum and these
		// declarations must stay in step.
		DataSourceField f = new DataSourceField(Fields.id_area.toString(), FieldType.INTEGER, "Id Area");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);
		
		// The fourth argument is the maximum length: 1000 characters for descripcion, and 100 for
		// sigla and codigo below.
		f = new DataSourceField(Fields.descripcion.toString(), FieldType.TEXT, "Descripción", 1000);
		f.setRequired(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.sigla.toString(), FieldType.TEXT, "Sigla", 100);
		f.setRequired(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.id_dependencia.toString(), FieldType.INTEGER, "id_dependencia");
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.codigo.toString(), FieldType.TEXT, "Codigo", 100);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.id_nivel.toString(), FieldType.INTEGER, "id_nivel");
		fieldsDS.add(f);
		
		// completo is declared as text titled "Area", separately from descripcion.
		f = new DataSourceField(Fields.completo.toString(), FieldType.TEXT, "Area");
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
