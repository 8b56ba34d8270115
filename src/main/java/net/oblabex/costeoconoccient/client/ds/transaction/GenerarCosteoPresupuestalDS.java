/*
 * Describes a query-type data source for the "generar_costeo_presup" module, handed out as one
 * lazily created instance. The Fields enum lists budget and obligation columns, yet only
 * id_costeo_presup is declared as a data source field, and the grid and replacement-form hooks
 * return null.
 */
package net.oblabex.costeoconoccient.client.ds.transaction;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.ds.BaseDataSource;

public class GenerarCosteoPresupuestalDS extends BaseDataSource{
	/**
	 * Constant names double as field names through toString(), so they must match the column names
	 * used for this module.
	 */
	public enum Fields {
		id_costeo_presup,
		id_anhos,
		id_meses,
		id_proyectos,
		sgr,
		valor,
		id_pago_obl,
		id_obligacion,
		secuencia,
		id_vigencia,
		vigencia,
		id_rp
	}
	
	private static GenerarCosteoPresupuestalDS instance;
	
	/**
	 * The first call creates the instance with QUERY type, this module name and a null report
	 * name; later calls reuse it.
	 */
	public static GenerarCosteoPresupuestalDS getInstance() {
		if (instance == null) {
			instance = new GenerarCosteoPresupuestalDS(TypeDS.QUERY,"generar_costeo_presup",null);
		}
		return instance;
	}
	
	public GenerarCosteoPresupuestalDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();	
		DataSourceField f;
		
		// Integer key, flagged primary and required; no other field is declared.
		f = new DataSourceField(Fields.id_costeo_presup.toString(), FieldType.INTEGER,"id_costeo_presup");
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
