/*
 * Describes the query data source registered under "generar_costeo_legal", with no report name,
 * and hands out one shared instance. The Fields enum names seven values, but the record definition
 * declares only the key. Neither grid columns nor replacement form items are supplied.
 */
package net.oblabex.costeoconoccient.client.ds.transaction;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.ds.BaseDataSource;

/**
 * Genera el costeo de legalizaciones del año y mes (y proyecto) de los criterios.
 */
public class GenerarCosteoLegalizacionDS extends BaseDataSource {

	public enum Fields {
		id_costeo_legal, id_anhos, id_meses, id_proyectos, sgr, valor, id_rp
	}

	private static GenerarCosteoLegalizacionDS instance;

	public static GenerarCosteoLegalizacionDS getInstance() {
		if (instance == null) {
			// The first call creates the instance and every later call returns the same object.
			instance = new GenerarCosteoLegalizacionDS(TypeDS.QUERY, "generar_costeo_legal", null);
		}
		return instance;
	}

	public GenerarCosteoLegalizacionDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		DataSourceField f;

		// This key is both primary and required, and it is the only field the definition returns.
		f = new DataSourceField(Fields.id_costeo_legal.toString(), FieldType.INTEGER, "id_costeo_legal");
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
