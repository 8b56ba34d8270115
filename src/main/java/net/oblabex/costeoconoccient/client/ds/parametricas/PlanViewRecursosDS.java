/*
 * Describes a read-only query data source over vwebsafi_recursos, which lists resource assignments
 * per project. A lazily built shared instance hands its names to BaseDataSource. Only the key and
 * the start and end dates are declared as typed fields. The grid defines nine columns from the
 * remaining Fields keys, and the id is not one of them.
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

public class PlanViewRecursosDS extends BaseDataSource {

	/**
	 * Each constant's name is used as the record key, so renaming a constant changes which column
	 * is read.
	 */
	public enum Fields {id_recursos
		,projectkey
		,resourcekey
		,sgccode
		,nomrecurso
		,nroidentificacion
		,fechainicio
		,fechafin
		,porcentajeasignacion
		,estadoasignacion		
	};

	/**
	 * Cache for getInstance; it is null until the first call.
	 */
	private static PlanViewRecursosDS instance = null;

	public static PlanViewRecursosDS getInstance() {
		if (instance == null) {
			// QUERY kind, and the same name is passed for the module and the report.
			instance = new PlanViewRecursosDS(TypeDS.QUERY, "vwebsafi_recursos", "vwebsafi_recursos");
		}
		return instance;
	}      

	// Constructor
	public PlanViewRecursosDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}
	
	public DataSourceField[] defineDataSourceFields() {		
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		DataSourceField f;


		// Hidden integer key, and it is also absent from the grid columns.
		f = new DataSourceField(Fields.id_recursos.toString(), FieldType.INTEGER, "id_recursos");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f); 
				
		// The start and end dates are the only fields typed DATE.
		f = new DataSourceField(Fields.fechainicio.toString(), FieldType.DATE, "fechainicio");
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.fechafin.toString(), FieldType.DATE, "fechafin");
		fieldsDS.add(f);
			
		return fieldsDS.toArray(new DataSourceField[] {});
	}

	public ListGridField[] defineListGridFields() {		
		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		ListGridField f;

		f = new ListGridField(Fields.projectkey.toString(), "ProjectKey", 80);
		f.setAlign(Alignment.RIGHT);
		fields.add(f);
		
		// The project key, resource key and identification number are right-aligned, and the code
		// is centred.
		f = new ListGridField(Fields.resourcekey.toString(), "ResourceKey",100);
		f.setAlign(Alignment.RIGHT);
		fields.add(f);
		
		f = new ListGridField(Fields.sgccode.toString(), "SGCCode",120);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		f = new ListGridField(Fields.nroidentificacion.toString(), "NroIdentificacion",120);
		f.setAlign(Alignment.RIGHT);
		fields.add(f);
		
		// Built without a width argument, unlike every other column here.
		f = new ListGridField(Fields.nomrecurso.toString(), "NomRecurso");		
		fields.add(f);
		
		f = new ListGridField(Fields.fechainicio.toString(), "FechaInicio", 120);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		f = new ListGridField(Fields.fechafin.toString(), "FechaFin", 120);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		f = new ListGridField(Fields.porcentajeasignacion.toString(), "PorcentajeAsignacion", 130);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		// The only column without an explicit alignment.
		f = new ListGridField(Fields.estadoasignacion.toString(), "EstadoAsignacion", 130);		
		fields.add(f);
		
		
		
		
						
		return fields.toArray(new ListGridField[] {});
	}

	public FormItem[] defineReplaceFieldItem() {
		// Returns null, not an empty array.
		return null;
	}

}
