/*
 * Builds the query data source for budget items, registered under "rubro_presupuestal_cons" as
 * both its module and its report name, and shares one lazily created instance. Its record fields
 * are a hidden key, the vigencia, the item code, a description and a hidden combined text. The
 * grid shows only vigencia, item code and description, and gives the description no fixed width.
 * The replacement-items hook returns null.
 */
package net.oblabex.costeoconoccient.client.ds.parametricas;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.ds.BaseDataSource;

/**
 * Consulta de rubros presupuestales por vigencia.
 */
public class RubroPresupuestalDS extends BaseDataSource {

	/**
	 * Constant names are used as field names through toString, so they must match the names of the
	 * record fields and grid columns built from them.
	 */
	public enum Fields {
		id_rubro, id_anhos, rubro, descripcion, completo, cod_rub3
	};

	private static RubroPresupuestalDS instance = null;

	public static RubroPresupuestalDS getInstance() {
		// The first call creates the instance and every later call returns the same object.
		if (instance == null) {
			instance = new RubroPresupuestalDS(TypeDS.QUERY, "rubro_presupuestal_cons", "rubro_presupuestal_cons");
		}
		return instance;
	}

	public RubroPresupuestalDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();

		// The integer key is marked as the primary key and hidden, so it does not appear as a
		// default column.
		DataSourceField f = new DataSourceField(Fields.id_rubro.toString(), FieldType.INTEGER, "Id Rubro");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.id_anhos.toString(), FieldType.INTEGER, "Vigencia");
		fieldsDS.add(f);

		f = new DataSourceField(Fields.rubro.toString(), FieldType.TEXT, "Rubro");
		fieldsDS.add(f);

		f = new DataSourceField(Fields.descripcion.toString(), FieldType.TEXT, "Descripción");
		fieldsDS.add(f);

		f = new DataSourceField(Fields.completo.toString(), FieldType.TEXT, "Rubro Presupuestal");
		f.setHidden(true);
		fieldsDS.add(f);

		return fieldsDS.toArray(new DataSourceField[0]);
	}

	@Override
	public ListGridField[] defineListGridFields() {
		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		ListGridField f;

		// The vigencia column is narrow and centred because it holds only a short integer.
		f = new ListGridField(Fields.id_anhos.toString(), "Vigencia", 70);
		f.setAlign(Alignment.CENTER);
		fields.add(f);

		f = new ListGridField(Fields.rubro.toString(), "Rubro", 180);
		fields.add(f);

		f = new ListGridField(Fields.descripcion.toString(), "Descripción");
		fields.add(f);

		return fields.toArray(new ListGridField[0]);
	}

	@Override
	public FormItem[] defineReplaceFieldItem() {
		return null;
	}
}
