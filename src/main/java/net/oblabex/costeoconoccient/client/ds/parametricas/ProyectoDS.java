/*
 * Builds the query data source for projects, registered under the module "proyectos" with no
 * report name, and hands out one shared instance. It declares the record fields with their types
 * and titles, then the grid columns for them. Both lists are keyed by the Fields constants, so a
 * column finds its data only when a field with the same constant name is declared. No replacement
 * form items are supplied.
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
import net.oblabex.client.util.tools.CellFormat;

/**
 * Proyectos por vigencia, con su saldo actual.
 */
public class ProyectoDS extends BaseDataSource {

	/**
	 * Each constant's name becomes a field name through toString, so renaming a constant also
	 * renames the field in the record definition and in the grid columns.
	 */
	public enum Fields {
		id_proyectos, id, ano_fiscal, codigo, descripcion, sgr, completo, saldo_actual
	};

	private static ProyectoDS instance = null;

	/**
	 * The first call creates the instance and later calls return that same object, so every screen
	 * that asks for it works on one data source.
	 */
	public static ProyectoDS getInstance() {
		if (instance == null) {
			instance = new ProyectoDS(TypeDS.QUERY, "proyectos", null);
		}
		return instance;
	}

	public ProyectoDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();

		// The key and the plain id below are both hidden, so neither becomes a default visible
		// column.
		DataSourceField f = new DataSourceField(Fields.id_proyectos.toString(), FieldType.INTEGER, "id_proyectos");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.id.toString(), FieldType.INTEGER, "id");
		f.setHidden(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.ano_fiscal.toString(), FieldType.INTEGER, "Año");
		fieldsDS.add(f);

		f = new DataSourceField(Fields.codigo.toString(), FieldType.TEXT, "Código");
		fieldsDS.add(f);

		f = new DataSourceField(Fields.descripcion.toString(), FieldType.TEXT, "Proyecto");
		fieldsDS.add(f);

		f = new DataSourceField(Fields.sgr.toString(), FieldType.BOOLEAN, "SGR");
		fieldsDS.add(f);

		// This hidden text field has the same title as the description field, and no grid column
		// is built for it below.
		f = new DataSourceField(Fields.completo.toString(), FieldType.TEXT, "Proyecto");
		f.setHidden(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.saldo_actual.toString(), FieldType.FLOAT, "Saldo Actual");
		fieldsDS.add(f);

		return fieldsDS.toArray(new DataSourceField[0]);
	}

	@Override
	public ListGridField[] defineListGridFields() {
		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		ListGridField f;
		// One formatter helper is enough here because only the balance column is formatted.
		CellFormat format = new CellFormat();

		f = new ListGridField(Fields.ano_fiscal.toString(), "Año", 60);
		f.setAlign(Alignment.CENTER);
		fields.add(f);

		f = new ListGridField(Fields.codigo.toString(), "Código", 100);
		fields.add(f);

		f = new ListGridField(Fields.descripcion.toString(), "Descripción");
		fields.add(f);

		f = new ListGridField(Fields.sgr.toString(), "SGR", 60);
		fields.add(f);

		f = new ListGridField(Fields.saldo_actual.toString(), "Saldo Actual", 140);
		// The MONEY format, together with right alignment in a 140-pixel column, keeps the
		// balances lined up on their last digit.
		f.setCellFormatter(format.buildCellFormatter(new CellFormat.Format[] { CellFormat.Format.MONEY }));
		f.setAlign(Alignment.RIGHT);
		fields.add(f);

		return fields.toArray(new ListGridField[0]);
	}

	@Override
	public FormItem[] defineReplaceFieldItem() {
		return null;
	}
}
