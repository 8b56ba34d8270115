/*
 * Defines the data source for records that link a project to a cost center. It is created once
 * through a lazily built shared instance as a CRUD source, with "ccg_proyec_cent_cost" as both
 * module and report name. The stored fields, the grid columns and the replacement form items are
 * each declared by their own override. The grid columns mostly come from the joined project and
 * cost center. In the form, picking a project copies its "id" into a hidden item and sets the
 * locked SGR checkbox from that project.
 */
package net.oblabex.costeoconoccient.client.ds.transaction;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.BooleanItem;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.events.ChangedEvent;
import com.smartgwt.client.widgets.form.fields.events.ChangedHandler;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.costeoconoccient.client.mod.cc.CcCentroCosto;
import net.oblabex.costeoconoccient.client.mod.cc.CcProyecto;

public class ProyectosCentroCostosDS extends BaseDataSource{
	/**
	 * Shared instance, built on the first getInstance call; the constructor stays public, so other
	 * code can still build separate instances.
	 */
	private static ProyectosCentroCostosDS instance=null;
	
	/**
	 * Constant names double as field names through toString. Only the first five, plus id, are
	 * declared as data source fields. ano_fiscal, codigo, descripcion, nom_corto and nombre appear
	 * only as grid columns.
	 */
	public enum Fields {
		id_proyec_cent_cost,
		id_proyectos,
		sgr,
		id_centro_costo,
		estado,
		
		sgr_proccc,
		id, // proyecto.
		ano_fiscal,
		descripcion,
		id_area_lider,
		valor_proyecto,
		codigo,
		estado_proy,
		func_inv,
		jefe_proyecto,
		id_cdp_global,
		id_cia,
		nombre, 
		nom_corto
		;
	}

	public static ProyectosCentroCostosDS getInstance() {
		if (instance==null)
			instance=new ProyectosCentroCostosDS(BaseDataSource.TypeDS.CRUD,"ccg_proyec_cent_cost","ccg_proyec_cent_cost");
		return instance;
	}

	public ProyectosCentroCostosDS(TypeDS typeDS, String mod_name,String jasper_name) {
		super(typeDS, mod_name,jasper_name);
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		DataSourceField f;
		
		// Surrogate key: it is hidden, and its title is just the raw field name.
		f=new DataSourceField(Fields.id_proyec_cent_cost.toString(),
									FieldType.INTEGER,
									Fields.id_proyec_cent_cost.toString());
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);        
		
		// The three foreign ids are all required integers with length 20, so a record cannot be
		// saved until the form has filled each one.
		f=new DataSourceField(Fields.id_proyectos.toString(),
								FieldType.INTEGER,
								Fields.id_proyectos.toString(), 20);
		f.setRequired(true);
		fieldsDS.add(f);
		
		// Required as well, but the user never types it: the project ChangedHandler fills the
		// hidden id item.
		f=new DataSourceField(Fields.id.toString(),
				FieldType.INTEGER,
				Fields.id.toString(), 20);
		f.setRequired(true);
		fieldsDS.add(f);
		
		f=new DataSourceField(Fields.id_centro_costo.toString(),
								FieldType.INTEGER,
								Fields.id_centro_costo.toString(), 20);
		f.setRequired(true);
		fieldsDS.add(f);
		
		f=new DataSourceField(Fields.sgr.toString(),
				FieldType.BOOLEAN,
				"SGR");
		fieldsDS.add(f);
		
		// Declared hidden for forms, while the grid still lists an Estado column explicitly.
		f=new DataSourceField(Fields.estado.toString(),
				FieldType.BOOLEAN,
				"Estado");
		f.setHidden(true);
		fieldsDS.add(f);
		
		
		return fieldsDS.toArray(new DataSourceField[0]);
	}

	@Override
	public ListGridField[] defineListGridFields() {
		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		ListGridField f;
		
		// Widths are pixels. descripcion has none, so it takes the remaining width.
		f=new ListGridField(Fields.ano_fiscal.toString(),"Año",70);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		f=new ListGridField(Fields.codigo.toString(),"Código",130);
		fields.add(f);
		
		f=new ListGridField(Fields.descripcion.toString(),"Proyecto");
		fields.add(f);
		
		
		f=new ListGridField(Fields.sgr.toString(),"SGR",90);
		fields.add(f);
		
		f=new ListGridField(Fields.estado.toString(),"Estado",90);
		fields.add(f);
		
		f=new ListGridField(Fields.nom_corto.toString(),"Cod. Centro Costo", 120);
		fields.add(f);
		
		f=new ListGridField(Fields.nombre.toString(),"Centro de Costo",320);
		fields.add(f);
		
		
		return fields.toArray(new ListGridField[0]);
	}

	@Override
	public FormItem[] defineReplaceFieldItem() {
		// Declared final so the anonymous ChangedHandler below can reach the id and sgr items.
		final CcProyecto id_proyectos= new CcProyecto();
		id_proyectos.setName(ProyectosCentroCostosDS.Fields.id_proyectos.toString());
		final BooleanItem sgr= new BooleanItem("sgr","SGR");
		final CcTextItem id=new CcTextItem("id","id");
		final CcCentroCosto id_centro_costo=new CcCentroCosto();
		id_proyectos.addChangedHandler(new ChangedHandler(){
			@Override
			public void onChanged(ChangedEvent event) {
				// getSelectedRecord is null when the typed text matches no option; id and sgr then
				// keep their previous values.
				if(id_proyectos.getSelectedRecord()!=null){
					id.setValue(id_proyectos.getSelectedRecord().getAttribute("id"));
					// A missing attribute yields null, and "true".equalsIgnoreCase(null) is false.
					// So only "true" or "TRUE" checks the box, while null, "false" or "1" clear
					// it.
					if("true".equalsIgnoreCase(id_proyectos.getSelectedRecord().getAttributeAsString("sgr"))){
						sgr.setValue(true);
					}
					else{
						sgr.setValue(false);
					}
				}
			}
		});
		// Checked and disabled, so the only way the value changes is through the project handler.
		sgr.setDefaultValue(true);
		sgr.setDisabled(true);
		// Hidden, but kept in the returned array so the form still holds the copied project id.
		id.setVisible(false);
		
		// Array order is the order the items appear in the form.
		FormItem[] array={id_proyectos,id,id_centro_costo,sgr};
		return array;
	}
	
}
