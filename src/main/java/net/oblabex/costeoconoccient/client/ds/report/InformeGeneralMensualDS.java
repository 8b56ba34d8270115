/*
 * Defines a read-only query data source for a monthly summary. Each row has a year, month, project
 * and three cost values: budget, personnel and total. getInstance lazily creates one shared
 * instance. defineDataSourceFields types only the key and sgr. defineListGridFields builds eight
 * columns named by the Fields enum, and the three cost columns share one money formatting.
 */
package net.oblabex.costeoconoccient.client.ds.report;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.CellFormat;

public class InformeGeneralMensualDS extends BaseDataSource {

	/**
	 * Stays null until the first getInstance call, then it is returned on every call.
	 */
	private static InformeGeneralMensualDS instance;

	public static enum Fields {
		/**
		 * toString() of each constant supplies the field name used in both builders.
		 */
		id_costeo_presup, id_anhos, id_meses, id_proyectos, codigo, descripcion, sgr, valor_presup, valor_person, valor_total, mes
	};

	public static InformeGeneralMensualDS getInstance() {
		if (instance == null) {
			// Uses QUERY with identical module and report names.
			instance = new InformeGeneralMensualDS(TypeDS.QUERY, "inf_general_mensual", "inf_general_mensual");
		}
		return instance;
	}

	public InformeGeneralMensualDS( TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS,mod_name,jasper_name);
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {

		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();

		DataSourceField f;
		// Required primary key, and it is not shown as a grid column.
		f = new DataSourceField(Fields.id_costeo_presup.toString(), FieldType.INTEGER, "id_costeo_presup");
		f.setPrimaryKey(true);
		f.setRequired(true);
		fieldsDS.add(f);

		// Only sgr gets an explicit type besides the key, which here is BOOLEAN.
		f = new DataSourceField(Fields.sgr.toString(), FieldType.BOOLEAN, "SGR");
		fieldsDS.add(f);

		return fieldsDS.toArray(new DataSourceField[0]);
	}


	@Override
	public ListGridField[] defineListGridFields() {

		Collection<ListGridField> fields = new ArrayList<ListGridField>();

		ListGridField f;
		// One formatter source is shared by all three money columns.
		CellFormat format = new CellFormat();

		f = new ListGridField(Fields.id_anhos.toString(), "Año", 60);
		f.setAlign(Alignment.CENTER);
		fields.add(f);

		f = new ListGridField(Fields.mes.toString(), "Mes", 80);
		f.setAlign(Alignment.LEFT);
		fields.add(f);

		f = new ListGridField(Fields.codigo.toString(), "Código", 100);
		fields.add(f);

		// Without a width, this column takes the grid default.
		f = new ListGridField(Fields.descripcion.toString(), "Proyecto");
		fields.add(f);

		f = new ListGridField(Fields.sgr.toString(), "SGR", 60);
		fields.add(f);

		// valor_presup, valor_person and valor_total all apply MONEY then TOKEN_STRONG,
		// right-aligned at width 120.
		f = new ListGridField(Fields.valor_presup.toString(), "Costeo Presupuestal", 120);
		f.setCellFormatter
		(
			format.buildCellFormatter
			(
				new CellFormat.Format[] { CellFormat.Format.MONEY, CellFormat.Format.TOKEN_STRONG}
			)
		);
		f.setAlign(Alignment.RIGHT);
		fields.add(f);

		f = new ListGridField(Fields.valor_person.toString(), "Costeo Personal", 120);
		f.setCellFormatter
		(
			format.buildCellFormatter
			(
				new CellFormat.Format[] { CellFormat.Format.MONEY, CellFormat.Format.TOKEN_STRONG}
	     )
		);
		f.setAlign(Alignment.RIGHT);
		fields.add(f);
		
		// valor_total is only displayed here; nothing in this class computes it from the other
		// two.
		f = new ListGridField(Fields.valor_total.toString(), "Total Costeo", 120);
		f.setCellFormatter
		(
			format.buildCellFormatter
			(
				new CellFormat.Format[] { CellFormat.Format.MONEY, CellFormat.Format.TOKEN_STRONG}
	     )
		);
		f.setAlign(Alignment.RIGHT);
		fields.add(f);

		return fields.toArray(new ListGridField[0]);
	}

	@Override
	public FormItem[] defineReplaceFieldItem() {
		// Returns null instead of an empty array.
		return null;
	}
}
