/*
 * Defines a QUERY-type DataSource on the ccg_costeo_legal module, with a report of the same name
 * and one lazily created shared instance. Only the key, the SGR flag and the date are declared as
 * typed DataSource fields. The grid columns name the remaining attributes directly, and the value
 * column gets a money-and-bold cell format.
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
 * Resultado del costeo de las legalizaciones por proyecto y mes.
 */
public class CosteoLegalizacionDS extends BaseDataSource {

	/**
	 * The names must match the record attributes the server returns, since the grid columns are
	 * matched by name.
	 */
	public enum Fields {
		id_costeo_legal, id_anhos, id_meses, id_proyectos, sgr, valor, id_rp,
		mes, codigo, descripcion, num_doc, razon_soc, descripcion_gasto, fecha_legal
	};

	private static CosteoLegalizacionDS instance = null;

	public static CosteoLegalizacionDS getInstance() {
		if (instance == null) {
			// The module name and the report name are the same string.
			instance = new CosteoLegalizacionDS(TypeDS.QUERY, "ccg_costeo_legal", "ccg_costeo_legal");
		}
		return instance;
	}

	public CosteoLegalizacionDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		DataSourceField f;

		f = new DataSourceField(Fields.id_costeo_legal.toString(), FieldType.INTEGER, "id_costeo_legal");
		f.setPrimaryKey(true);
		// A required primary key, so each row is identified by it.
		f.setRequired(true);
		fieldsDS.add(f);

		// Typed boolean, so the SGR column handles it as a boolean rather than as text.
		f = new DataSourceField(Fields.sgr.toString(), FieldType.BOOLEAN, "SGR");
		fieldsDS.add(f);

		// Typed as a date, so the Fecha Legalización column receives a date value.
		f = new DataSourceField(Fields.fecha_legal.toString(), FieldType.DATE, "fecha_legal");
		fieldsDS.add(f);

		return fieldsDS.toArray(new DataSourceField[0]);
	}

	@Override
	public ListGridField[] defineListGridFields() {
		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		ListGridField f;
		// One formatter builder serves every formatted column.
		CellFormat format = new CellFormat();

		// Widths are in pixels; the Gasto column has none, so it shares the remaining grid width.
		f = new ListGridField(Fields.id_anhos.toString(), "Año", 60);
		f.setAlign(Alignment.CENTER);
		fields.add(f);

		f = new ListGridField(Fields.mes.toString(), "Mes", 80);
		fields.add(f);

		f = new ListGridField(Fields.codigo.toString(), "Código", 100);
		fields.add(f);

		f = new ListGridField(Fields.descripcion.toString(), "Proyecto", 200);
		fields.add(f);

		f = new ListGridField(Fields.sgr.toString(), "SGR", 60);
		fields.add(f);

		f = new ListGridField(Fields.valor.toString(), "Valor Costeo", 120);
		// MONEY runs before TOKEN_STRONG: "1500000" becomes "<b>1,500,000.00</b>". In the reverse
		// order, parsing would meet the tags.
		f.setCellFormatter(format.buildCellFormatter(new CellFormat.Format[] { CellFormat.Format.MONEY, CellFormat.Format.TOKEN_STRONG }));
		f.setAlign(Alignment.RIGHT);
		fields.add(f);

		// The RP number is right-aligned like the amount.
		f = new ListGridField(Fields.id_rp.toString(), "No. RP", 90);
		f.setAlign(Alignment.RIGHT);
		fields.add(f);

		f = new ListGridField(Fields.num_doc.toString(), "Identificación", 100);
		fields.add(f);

		f = new ListGridField(Fields.razon_soc.toString(), "Tercero", 180);
		fields.add(f);

		f = new ListGridField(Fields.descripcion_gasto.toString(), "Gasto");
		fields.add(f);

		f = new ListGridField(Fields.fecha_legal.toString(), "Fecha Legalización", 110);
		f.setAlign(Alignment.CENTER);
		fields.add(f);

		return fields.toArray(new ListGridField[0]);
	}

	@Override
	public FormItem[] defineReplaceFieldItem() {
		return null;
	}
}
