/*
 * Describes budget line records for a SmartGWT client, built on BaseDataSource and reached only
 * through the lazily created shared instance, since the constructor is private.
 * defineDataSourceFields declares the key, year, class, the five code levels, description and
 * flags. defineListGridFields shows those alongside joined columns such as rubro, completo_clase
 * and codigo_prog. defineReplaceFieldItem builds the edit form items: class and account are shown
 * read-only, the lower code levels accept only digits, and the two flags are checkboxes defaulting
 * to 0.
 */
package net.oblabex.costeoconoccient.client.ds.parametricas;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.BooleanItem;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.costeoconoccient.client.mod.cc.CcAnho;

public class RubroPresupuestalEditDS extends BaseDataSource {
	
	/**
	 * Shared instance, null until getInstance first runs.
	 */
	private static RubroPresupuestalEditDS instance = null;
	
	/**
	 * Constant names double as the field names in every definition below; several, such as
	 * vigencia, tipo_gasto and descripcion_prog, are not used in this class.
	 */
	public static enum Fields {
		id_rubro, id_anhos, descripcion, 
		rubro, completo_rubro, 
		id_clase_presup, cod_rub1, cod_rub2, cod_rub3, cod_rub4, cod_rub5, 
		vigencia,id_anterior, id_tipo_atributo_contab, codigo_rubro_comp,
		aplica_comision, excep_costeo,                          
		codigo_clase, descripcion_clase, completo_clase, tipo_gasto, 
		codigo_prog, descripcion_prog;
	}

	/**
	 * Builds the CRUD instance on the first call, with the same name for module and report, and
	 * returns it from then on.
	 */
	public static RubroPresupuestalEditDS getInstance() {
		if (instance == null) {
			instance = new RubroPresupuestalEditDS(TypeDS.CRUD, "rubro_presupuestal", "rubro_presupuestal");
		}
		return instance;
	}

	/**
	 * Private, so getInstance is the only way to obtain an instance.
	 */
	private RubroPresupuestalEditDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		
		DataSourceField f;
		
		
		// Hidden primary key; the year and codes are not keys.
		f = new DataSourceField(Fields.id_rubro.toString(), FieldType.INTEGER, "Id Rubro");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);
		
		// The year is declared as text of length 4 rather than as an integer.
		f = new DataSourceField(Fields.id_anhos.toString(), FieldType.TEXT, "Vigencia", 4);
		f.setRequired(true);
		fieldsDS.add(f);
		
		// Class, account and subaccount are required, while the three deeper code levels are
		// optional.
		f = new DataSourceField(Fields.id_clase_presup.toString(), FieldType.INTEGER, "Clase");
		f.setRequired(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.cod_rub1.toString(), FieldType.INTEGER, "Cuenta");
		f.setRequired(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.cod_rub2.toString(), FieldType.INTEGER, "Subcuenta");
		f.setRequired(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.cod_rub3.toString(), FieldType.INTEGER, "Obj. Gasto");
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.cod_rub4.toString(), FieldType.INTEGER, "Ordinal");
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.cod_rub5.toString(), FieldType.INTEGER, "Subordinal");
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.descripcion.toString(), FieldType.TEXT, "Descripción", 1000);
		f.setRequired(true);
		fieldsDS.add(f);
		
		// Hidden helper fields carried with each record but not shown in the grid.
		f = new DataSourceField(Fields.id_anterior.toString(), FieldType.INTEGER, "id_anterior");
		f.setHidden(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.id_tipo_atributo_contab.toString(), FieldType.INTEGER, "id_tipo_atributo_contab");
		f.setHidden(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.codigo_rubro_comp.toString(), FieldType.TEXT, "codigo_rubro_comp");
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.aplica_comision.toString(), FieldType.BOOLEAN, "aplica_comision");
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.excep_costeo.toString(), FieldType.BOOLEAN, "excep_costeo");
		fieldsDS.add(f);
		
		return fieldsDS.toArray(new DataSourceField[0]);
	}

	/**
	 * rubro, completo_clase and codigo_prog are grid-only columns with no data source field
	 * declared above.
	 */
	public ListGridField[] defineListGridFields() {
		Collection<ListGridField> fields = new ArrayList<ListGridField>();		
		ListGridField f;
		f = new ListGridField(Fields.id_anhos.toString(), "Vigencia", 70);
		f.setAlign(Alignment.CENTER);
		fields.add(f);		
		f = new ListGridField(Fields.rubro.toString(), "Rubro", 150);
		fields.add(f);
		f = new ListGridField(Fields.descripcion.toString(), "Descripción");
		fields.add(f);
		f = new ListGridField(Fields.completo_clase.toString(), "Clase", 180);
		f.setAlign(Alignment.LEFT);
		fields.add(f);		
		// The column titled "Cuenta" shows codigo_prog, not cod_rub1.
		f = new ListGridField(Fields.codigo_prog.toString(), "Cuenta", 70);
		f.setAlign(Alignment.LEFT);
		fields.add(f);		
		f = new ListGridField(Fields.cod_rub2.toString(), "Subcuenta", 70);
		f.setAlign(Alignment.CENTER);
		fields.add(f);		
		f = new ListGridField(Fields.cod_rub3.toString(), "Obj. Gasto", 70);
		f.setAlign(Alignment.CENTER);
		fields.add(f);		
		f = new ListGridField(Fields.cod_rub4.toString(), "Ordinal", 70);
		f.setAlign(Alignment.CENTER);
		fields.add(f);		
		f = new ListGridField(Fields.cod_rub5.toString(), "Subordinal", 70);
		f.setAlign(Alignment.CENTER);
		fields.add(f);		
		f = new ListGridField(Fields.codigo_rubro_comp.toString(), "Código Rubro", 180);
		f.setAlign(Alignment.LEFT);
		fields.add(f);		
		f = new ListGridField(Fields.aplica_comision.toString(), "Aplica Comisión", 100);
		f.setAlign(Alignment.CENTER);
		fields.add(f);		
		f = new ListGridField(Fields.excep_costeo.toString(), "Excep. Costeo", 90);
		f.setAlign(Alignment.CENTER);
		fields.add(f);		
		return fields.toArray(new ListGridField[0]);
	}

	/**
	 * Builds the edit form items; the order of the array at the end sets the order in which they
	 * are listed.
	 */
	@Override
	public FormItem[] defineReplaceFieldItem() {
		
		 // The year uses the project's CcAnho item, named id_anhos so that it binds to the same
		 // field, with a column span of 4.
		 CcAnho anho = new CcAnho();
		 anho.setName(Fields.id_anhos.toString());
		 anho.setColSpan(4);
		
		// Class and account items are disabled, so they display their values but cannot be edited
		// on this form.
		CcTextItem id_clase_presup = new CcTextItem(Fields.id_clase_presup.toString(), "Clase");
		id_clase_presup.setDisabled(true);
		id_clase_presup.setTextAlign(Alignment.RIGHT);
		id_clase_presup.setWidth(80);
		
		CcTextItem cod_rub1 = new CcTextItem(Fields.cod_rub1.toString(), "Cuenta");
		cod_rub1.setDisabled(true);
		cod_rub1.setTextAlign(Alignment.RIGHT);
		cod_rub1.setWidth(80);
		
		// Key filter "[0-9]" lets only digit keys through, with at most 20 characters; cod_rub3 to
		// cod_rub5 repeat this setup.
		CcTextItem cod_rub2 = new CcTextItem(Fields.cod_rub2.toString(), "Subcuenta");
		cod_rub2.setTextAlign(Alignment.RIGHT);
		cod_rub2.setKeyPressFilter("[0-9]");
		cod_rub2.setLength(20);
		cod_rub2.setWidth(80);
		
		CcTextItem cod_rub3 = new CcTextItem(Fields.cod_rub3.toString(), "Obj. Gasto");
		cod_rub3.setTextAlign(Alignment.RIGHT);
		cod_rub3.setKeyPressFilter("[0-9]");
		cod_rub3.setLength(20);
		cod_rub3.setWidth(80);
		
		CcTextItem cod_rub4 = new CcTextItem(Fields.cod_rub4.toString(), "Ordinal");
		cod_rub4.setTextAlign(Alignment.RIGHT);
		cod_rub4.setKeyPressFilter("[0-9]");
		cod_rub4.setLength(20);
		cod_rub4.setWidth(80);
		
		CcTextItem cod_rub5 = new CcTextItem(Fields.cod_rub5.toString(), "Subordinal");
		cod_rub5.setTextAlign(Alignment.RIGHT);
		cod_rub5.setKeyPressFilter("[0-9]");
		cod_rub5.setLength(20);
		cod_rub5.setWidth(80);
		
		// Length 1000 matches the length declared on the descripcion data source field.
		CcTextItem descripcion = new CcTextItem(Fields.descripcion.toString(), "Descripción");
		descripcion.setLength(1000);
		descripcion.setWidth(300);
		
		CcTextItem codigo_rubro_comp = new CcTextItem(Fields.codigo_rubro_comp.toString(), "Código Rubro");
		codigo_rubro_comp.setLength(100);
		codigo_rubro_comp.setWidth(200);
		
		// Named by a literal string that matches Fields.aplica_comision, so it binds to that
		// boolean field; new records start at 0, which is unchecked.
		BooleanItem aplica_comision = new BooleanItem("aplica_comision", "Aplica Comisión");
		aplica_comision.setDefaultValue(0);
		aplica_comision.setVisible(true);
		
		// Its form label reads "Marca Excepción", while the grid titles the same field "Excep.
		// Costeo".
		BooleanItem excep_costeo = new BooleanItem("excep_costeo", "Marca Excepción");
		excep_costeo.setDefaultValue(0);
		excep_costeo.setVisible(true);
		excep_costeo.setTooltip("Marca de Excepción de costeo.");
		
		
		// The subaccount item and the other code items are included here, while id_rubro,
		// id_anterior and id_tipo_atributo_contab have no form item.
		FormItem[] array = {
		   anho,
		   id_clase_presup,
		   cod_rub1, cod_rub2, cod_rub3, cod_rub4, cod_rub5,
		   descripcion,
		   codigo_rubro_comp, aplica_comision, excep_costeo
	    };
		
		return array;
	}
}
