/*
 * Describes a query-type data source bound to the "generar_costeo_personal" module, reached
 * through one lazily created instance. Its Fields enum names many columns, but
 * defineDataSourceFields declares only the integer key id_costeo_personal, and the grid and
 * replacement-form hooks both return null.
 */
package net.oblabex.costeoconoccient.client.ds.transaction;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.ds.BaseDataSource;

public class GenerarCosteoPersonalDS extends BaseDataSource{
	/**
	 * Each constant's toString() gives the field name, so renaming a constant changes the name
	 * used for that column.
	 */
	public enum Fields {
		id_costeo_personal,
		id_anhos,
		id_meses,
		id_proyectos,
		sgr,
		valor,
		id_tipo_doc,
		num_doc,
		
		valor_deven,
		valor_cesan,
		valor_aporte,
		dias_mes,
		porcentaje,
		
		id_recursos,
		
		fecha_ini,
		fecha_fin
	}
	
	private static GenerarCosteoPersonalDS instance;
	
	/**
	 * The first call builds the instance with QUERY type, this module name and a null report name;
	 * every later call returns that same object.
	 */
	public static GenerarCosteoPersonalDS getInstance() {
		if (instance == null) {
			instance = new GenerarCosteoPersonalDS(TypeDS.QUERY,"generar_costeo_personal",null);
		}
		return instance;
	}
	
	public GenerarCosteoPersonalDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();	
		DataSourceField f;
		
		// The only declared field, flagged both primary key and required.
		f = new DataSourceField(Fields.id_costeo_personal.toString(), FieldType.INTEGER,"id_costeo_personal");
		f.setPrimaryKey(true);
		f.setRequired(true);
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
