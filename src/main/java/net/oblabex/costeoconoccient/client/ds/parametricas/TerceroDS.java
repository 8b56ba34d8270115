/*
 * Describes the query data source for third parties, registered under the module "mae_ter" with no
 * report name, and hands out one shared instance. Its six record fields are a hidden integer key,
 * the document number, the name, the account, a combined text and a code. Because
 * defineListGridFields returns null, no grid columns are declared here.
 */
package net.oblabex.costeoconoccient.client.ds.parametricas;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.ds.BaseDataSource;

/**
 * Maestro de Terceros de Financiera.
 */
public class TerceroDS extends BaseDataSource {

	public enum Fields {
		id_mae_ter, num_doc, razon_soc, num_cuenta, completo, codigo_ach
	};

	private static TerceroDS instance = null;

	/**
	 * The first call creates the instance and later calls return that same object.
	 */
	public static TerceroDS getInstance() {
		if (instance == null) {
			instance = new TerceroDS(TypeDS.QUERY, "mae_ter", null);
		}
		return instance;
	}

	public TerceroDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();

		DataSourceField f = new DataSourceField(Fields.id_mae_ter.toString(), FieldType.INTEGER, "id_mae_ter");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);

		// The fourth argument gives the document number a length of 32.
		f = new DataSourceField(Fields.num_doc.toString(), FieldType.TEXT, "Identificación", 32);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.razon_soc.toString(), FieldType.TEXT, "Nombre");
		fieldsDS.add(f);

		f = new DataSourceField(Fields.num_cuenta.toString(), FieldType.TEXT, "Cuenta");
		fieldsDS.add(f);

		f = new DataSourceField(Fields.completo.toString(), FieldType.TEXT, "Completo");
		fieldsDS.add(f);

		f = new DataSourceField(Fields.codigo_ach.toString(), FieldType.TEXT, "ACH");
		fieldsDS.add(f);

		return fieldsDS.toArray(new DataSourceField[0]);
	}

	/**
	 * Returns null, so this class declares no grid columns of its own.
	 */
	@Override
	public ListGridField[] defineListGridFields() {
		return null;
	}

	@Override
	public FormItem[] defineReplaceFieldItem() {
		return null;
	}
}
