/*
 * Describes a data source that lists people assigned to projects by year and month, with
 * percentage and day counts. One instance is created with TypeDS.CRUD, unlike the query-typed
 * report sources. Only the year and month fields get explicit INTEGER types, and no primary key is
 * declared. The grid builder lays out eight columns. The month column reads descripcion, not
 * id_meses.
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

public class InformePorcentajeAsignadoRecursosDS extends BaseDataSource {

	/**
	 * Null until getInstance first runs, then shared by all callers.
	 */
	private static InformePorcentajeAsignadoRecursosDS instance;

	public static enum Fields {
		
		/**
		 * Constant names are the exact field keys; id_meses is typed below but has no grid column.
		 */
		id_anhos, id_meses, descripcion, nroidentificacion, nomrecurso, tipo_recurso, sgccode, porcentajeasignacion, fecha_dia
	};

	public static InformePorcentajeAsignadoRecursosDS getInstance() {
		if (instance == null) {
			// CRUD is passed here rather than QUERY.
			instance = new InformePorcentajeAsignadoRecursosDS(TypeDS.CRUD, "inf_porcentaje_asig_recursos", "inf_porcentaje_asig_recursos");
		}
		return instance;
	}

	public InformePorcentajeAsignadoRecursosDS( TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS,mod_name,jasper_name);
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {
		
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		DataSourceField f;

		// Neither field sets a primary key.
		f = new DataSourceField(Fields.id_anhos.toString(), FieldType.INTEGER, "id_anhos");
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.id_meses.toString(), FieldType.INTEGER, "id_meses");
		fieldsDS.add(f);
		
		return fieldsDS.toArray(new DataSourceField[0]);
	}

	@Override
	public ListGridField[] defineListGridFields() {
		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		ListGridField f;
		
		f = new ListGridField(Fields.id_anhos.toString(), "Año", 70);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		// The month column shows descripcion text, while id_meses keeps only the numeric month.
		f = new ListGridField(Fields.descripcion.toString(), "Mes", 100);
		f.setAlign(Alignment.LEFT);
		fields.add(f);
		
		f = new ListGridField(Fields.nroidentificacion.toString(), "Documento", 120);
		f.setAlign(Alignment.RIGHT);
		fields.add(f);
		
		// Width 300 makes this the widest column.
		f = new ListGridField(Fields.nomrecurso.toString(), "Tercero", 300);
		fields.add(f);
		
		f = new ListGridField(Fields.tipo_recurso.toString(), "Tipo Recurso", 120);
		fields.add(f);
		
		// The project column shows sgccode.
		f = new ListGridField(Fields.sgccode.toString(), "Proyecto", 200);
		f.setAlign(Alignment.LEFT);
		fields.add(f);
		
		f = new ListGridField(Fields.porcentajeasignacion.toString(), "Porcentaje Asignado", 130);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		// Without a width argument, the grid default applies.
		f = new ListGridField(Fields.fecha_dia.toString(), "Días del Recurso");
		fields.add(f);
		
		return fields.toArray(new ListGridField[0]);
	}

	@Override
	public FormItem[] defineReplaceFieldItem() {
		// Returns null, not an empty array.
		return null;
	}
}
