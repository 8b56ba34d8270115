/*
 * Describes the columns of a read-only query data source that lists cost records, each with a
 * year, month, project, payment order, obligation and expense object. A single shared instance is
 * created on first request. Two builder methods supply the fields: defineDataSourceFields types
 * three fields and sets the primary key, and defineListGridFields lays out twelve grid columns.
 * Every column name comes from the Fields enum. The cost value column uses a money format.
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

public class InformeCosteoPresupuestalDS extends BaseDataSource {

	/**
	 * Stays null until the first getInstance call, and every later call reuses this object.
	 */
	private static InformeCosteoPresupuestalDS instance;

	/**
	 * Each constant's toString() is the exact field name used by both builders, so renaming a
	 * constant changes the record key the grid and data source look up.
	 */
	public static enum Fields {
		id_costeo_presup, id_anhos, id_meses, id_proyectos, sgr, valor, id_pago_obl, id_obligacion, secuencia, id_vigencia, vigencia, 
		id_rp, id_obligacion_val, 
		mes, codigo, descripcion, nro_orden_pago, fecha_proc, id_asign, id_obj_gasto, id_cpo, codigo_obj, descripcion_obj
	};

	public static InformeCosteoPresupuestalDS getInstance() {
		if (instance == null) {
			// TypeDS.QUERY is passed, and the same string is used for both the module name and the
			// report name.
			instance = new InformeCosteoPresupuestalDS(TypeDS.QUERY, "inf_costeo_presup", "inf_costeo_presup");
		}
		return instance;
	}

	public InformeCosteoPresupuestalDS( TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS,mod_name,jasper_name);
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {

		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();

		DataSourceField f;
		// This is the only field marked as primary key and required, and it has no grid column.
		f = new DataSourceField(Fields.id_costeo_presup.toString(), FieldType.INTEGER, "id_costeo_presup");
		f.setPrimaryKey(true);
		f.setRequired(true);
		fieldsDS.add(f);

		// Declaring sgr as BOOLEAN types the value that the "SGR" column below displays.
		f = new DataSourceField(Fields.sgr.toString(), FieldType.BOOLEAN, "SGR");
		fieldsDS.add(f);
		
		// fecha_proc is typed as DATE here, so the "Fecha Pago" column receives date values rather
		// than raw text.
		f = new DataSourceField(Fields.fecha_proc.toString(), FieldType.DATE, "fecha_proc");
		fieldsDS.add(f);
		
		// Passing a zero-length array makes toArray allocate one of the collection's size, and
		// insertion order is kept.
		return fieldsDS.toArray(new DataSourceField[0]);
	}


	@Override
	public ListGridField[] defineListGridFields() {

		Collection<ListGridField> fields = new ArrayList<ListGridField>();

		ListGridField f;
		// One CellFormat builds the formatter for the money column.
		CellFormat format = new CellFormat();
		
		f = new ListGridField(Fields.id_anhos.toString(), "Año", 60);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		f = new ListGridField(Fields.mes.toString(), "Mes", 80);
		f.setAlign(Alignment.LEFT);
		fields.add(f);

		f = new ListGridField(Fields.codigo.toString(), "Código", 100);
		fields.add(f);

		// No width is passed, so this column gets the grid's default width.
		f = new ListGridField(Fields.descripcion.toString(), "Proyecto");
		fields.add(f);

		f = new ListGridField(Fields.sgr.toString(), "SGR", 60);
		fields.add(f);

		f = new ListGridField(Fields.valor.toString(), "Valor Costeo", 120);
		// The formatter applies MONEY and then TOKEN_STRONG, in array order, to valor.
		f.setCellFormatter
		(
			format.buildCellFormatter
			(
				new CellFormat.Format[] { CellFormat.Format.MONEY, CellFormat.Format.TOKEN_STRONG}
			)
		);
		f.setAlign(Alignment.RIGHT);
		fields.add(f);

		f = new ListGridField(Fields.nro_orden_pago.toString(), "No. Orden de Pago", 120);
		fields.add(f);
		
		f = new ListGridField(Fields.fecha_proc.toString(), "Fecha Pago", 100);
		f.setAlign(Alignment.CENTER);
		fields.add(f);

		f = new ListGridField(Fields.id_obligacion.toString(), "Obligación",90);
		f.setAlign(Alignment.RIGHT);
		fields.add(f);

		f = new ListGridField(Fields.secuencia.toString(), "Secuencia", 70);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		f = new ListGridField(Fields.id_rp.toString(), "No. RP", 90);
		f.setAlign(Alignment.RIGHT);
		fields.add(f);
		
		f = new ListGridField(Fields.descripcion_obj.toString(), "Obj. Gasto");
		fields.add(f);
				
		return fields.toArray(new ListGridField[0]);
	}

	@Override
	public FormItem[] defineReplaceFieldItem() {
		// Returns null rather than an empty array.
		return null;
	}
}
