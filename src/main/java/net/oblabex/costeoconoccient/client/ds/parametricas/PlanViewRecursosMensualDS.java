/*
 * Describes a monthly resource-assignment record for a SmartGWT client screen, built on
 * BaseDataSource. getInstance lazily builds one shared CRUD instance and hands it out to later
 * callers. defineDataSourceFields declares the keyed and date fields, and defineListGridFields
 * lays out the grid columns, several of which are not declared as data source fields. No
 * replacement form items are supplied.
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

public class PlanViewRecursosMensualDS extends BaseDataSource {

	/**
	 * Shared instance, null until the first getInstance call creates it.
	 */
	private static PlanViewRecursosMensualDS instance = null;

	/**
	 * Each constant's toString() is the field name used in both definitions below; usuario,
	 * nombre, id_recursos and num_doc are not used as grid columns here.
	 */
	public static enum Fields {
		id_recursos, id_anhos, id_meses, projectkey, resourcekey, sgccode, nomrecurso, nroidentificacion, fechainicio, fechafin, porcentajeasignacion, estadoasignacion, usuario, fecha_sys, mes, num_doc, nombre, completo;
	}

	/**
	 * On the first call it builds a CRUD instance whose module name and report name are the same
	 * string, and every later call returns that object.
	 */
	public static PlanViewRecursosMensualDS getInstance() {
		if (instance == null) {
			instance = new PlanViewRecursosMensualDS(TypeDS.CRUD, "vwebsafi_recursos_mensual", "vwebsafi_recursos_mensual");
		}
		return instance;
	}
	

	/**
	 * Because the constructor is public, instances can also be built apart from the shared one.
	 */
	public PlanViewRecursosMensualDS(TypeDS typeDS, String mod_name,
			String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		
		DataSourceField f;
		
		// id_recursos, id_anhos and id_meses are each flagged primary key, so a record is
		// identified by the three together; the resource id is hidden, while year and month are
		// required.
		f = new DataSourceField(Fields.id_recursos.toString(), FieldType.INTEGER, "id_recursos");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.id_anhos.toString(), FieldType.INTEGER, "id_anhos");
		f.setPrimaryKey(true);
		f.setRequired(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.id_meses.toString(), FieldType.INTEGER, "id_meses");
		f.setPrimaryKey(true);
		f.setRequired(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.fechainicio.toString(), FieldType.DATE, "fechainicio");
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.fechafin.toString(), FieldType.DATE, "fechafin");
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.fecha_sys.toString(), FieldType.DATE, "fecha_sys");
		fieldsDS.add(f);
		
		return fieldsDS.toArray(new DataSourceField[0]);
	}

	/**
	 * Columns in display order, built from (name, title, width); mes, projectkey, resourcekey,
	 * sgccode, nroidentificacion, nomrecurso, porcentajeasignacion, estadoasignacion and completo
	 * appear only here.
	 */
	public ListGridField[] defineListGridFields() {
		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		
		ListGridField f;
		
		f = new ListGridField(Fields.id_anhos.toString(), "Año", 60);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		f = new ListGridField(Fields.mes.toString(), "Mes", 80);
		f.setAlign(Alignment.LEFT);
		fields.add(f);
		
		f = new ListGridField(Fields.projectkey.toString(), "ProjectKey", 80);
		f.setAlign(Alignment.RIGHT);
		fields.add(f);
		
		f = new ListGridField(Fields.resourcekey.toString(), "ResourceKey", 100);
		f.setAlign(Alignment.RIGHT);
		fields.add(f);
		
		f = new ListGridField(Fields.sgccode.toString(), "SGCCode", 100);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		f = new ListGridField(Fields.nroidentificacion.toString(), "NroIdentificacion", 120);
		f.setAlign(Alignment.RIGHT);
		fields.add(f);
		
		// The only column built without a width argument.
		f = new ListGridField(Fields.nomrecurso.toString(), "NomRecurso");
		fields.add(f);
		
		f = new ListGridField(Fields.fechainicio.toString(), "FechaInicio", 110);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		f = new ListGridField(Fields.fechafin.toString(), "FechaFin", 110);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		f = new ListGridField(Fields.porcentajeasignacion.toString(), "PorcentajeAsignacion", 130);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		f = new ListGridField(Fields.estadoasignacion.toString(), "EstadoAsignacion", 120);
		fields.add(f);
		
		// The column titled "Usuario" is bound to the completo field, not to usuario.
		f = new ListGridField(Fields.completo.toString(), "Usuario", 160);
		f.setAlign(Alignment.LEFT);
		fields.add(f);
		
		f = new ListGridField(Fields.fecha_sys.toString(), "Fecha Registro", 100);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		return fields.toArray(new ListGridField[0]);
	}

	/**
	 * Returning null means this data source supplies no replacement form items.
	 */
	@Override
	public FormItem[] defineReplaceFieldItem() {
		return null;
	}

}
