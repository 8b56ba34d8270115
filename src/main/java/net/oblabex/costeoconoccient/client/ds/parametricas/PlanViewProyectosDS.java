/*
 * Describes a read-only query data source over vwebsafi_proyectos. It uses the same lazy shared
 * instance as its siblings. Only the key and the two schedule dates get typed fields; the other
 * Fields constants serve only as keys for grid columns. The grid shows seven columns, and the id
 * is not among them.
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

public class PlanViewProyectosDS extends BaseDataSource {

	/**
	 * Each constant's name, returned by toString(), is the record key, so it has to match the
	 * column names the query returns.
	 */
	public enum Fields {id_proyectos
		,projectkey
		,projectname
		,sgccode
		,schedulestart
		,schedulefinish
		,duration
		,conocgeocientifico		
	};

	/**
	 * Cache for getInstance; it is null until the first call.
	 */
	private static PlanViewProyectosDS instance = null;

	public static PlanViewProyectosDS getInstance() {
		if (instance == null) {
			// QUERY kind, and the same name is used for the module and the report.
			instance = new PlanViewProyectosDS(TypeDS.QUERY, "vwebsafi_proyectos", "vwebsafi_proyectos");
		}
		return instance;
	}      

	// Constructor
	public PlanViewProyectosDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}
	
	public DataSourceField[] defineDataSourceFields() {		
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		DataSourceField f;


		// Hidden integer key, and it is left out of the grid list too.
		f = new DataSourceField(Fields.id_proyectos.toString(), FieldType.INTEGER, "id_proyectos");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f); 
				
		// The two schedule dates are typed DATE; duration and the other keys get no typed
		// declaration.
		f = new DataSourceField(Fields.schedulestart.toString(), FieldType.DATE, "schedulestart");
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.schedulefinish.toString(), FieldType.DATE, "schedulefinish");
		fieldsDS.add(f);
			
		return fieldsDS.toArray(new DataSourceField[] {});
	}

	public ListGridField[] defineListGridFields() {		
		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		ListGridField f;

		// Columns appear in the order they are added: key, code, name, then the dates and the
		// remaining values.
		f = new ListGridField(Fields.projectkey.toString(), "ProjectKey", 90);
		f.setAlign(Alignment.RIGHT);
		fields.add(f);
		
		f = new ListGridField(Fields.sgccode.toString(), "SGCCode",130);
		f.setAlign(Alignment.CENTER);
		fields.add(f);

		// The only column here built without a width argument.
		f = new ListGridField(Fields.projectname.toString(), "ProjectName");		
		fields.add(f);
		
		

		f = new ListGridField(Fields.schedulestart.toString(), "ScheduleStart", 130);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		f = new ListGridField(Fields.schedulefinish.toString(), "ScheduleFinish", 130);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		f = new ListGridField(Fields.duration.toString(), "Duration", 120);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		f = new ListGridField(Fields.conocgeocientifico.toString(), "ConocGeocientifico", 130);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		
						
		return fields.toArray(new ListGridField[] {});
	}

	public FormItem[] defineReplaceFieldItem() {
		// Returns null, not an empty array.
		return null;
	}

}
