/*
 * Defines a CRUD data source for "ccg_producto_proyec" that records products assigned to a
 * project: the stored fields, the grid columns and the edit form. In the form, picking a project
 * copies its id and SGR flag into other items, and leaving the element lookup copies its line,
 * class and catalogue ids into hidden items. Changing porcentaje recomputes valor as saldo_actual
 * times porcentaje over 100. The lookup and several text items are instance fields, which the
 * form's handlers read when an event fires, not when they are attached.
 */
package net.oblabex.costeoconoccient.client.ds.transaction;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.BooleanItem;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.TextAreaItem;
import com.smartgwt.client.widgets.form.fields.events.BlurEvent;
import com.smartgwt.client.widgets.form.fields.events.BlurHandler;
import com.smartgwt.client.widgets.form.fields.events.ChangedEvent;
import com.smartgwt.client.widgets.form.fields.events.ChangedHandler;
import com.smartgwt.client.widgets.form.fields.events.ClickEvent;
import com.smartgwt.client.widgets.form.fields.events.ClickHandler;
import com.smartgwt.client.widgets.form.validator.IsFloatValidator;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.cc.CcDateItem;
import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.CellFormat;
import net.oblabex.costeoconoccient.client.ds.parametricas.CodigoElementoDS;
import net.oblabex.costeoconoccient.client.mod.cc.CCTsTd;
import net.oblabex.costeoconoccient.client.mod.cc.CcCatalogoElemento;
import net.oblabex.costeoconoccient.client.mod.cc.CcProyecto;
import net.oblabex.costeoconoccient.client.mod.transaction.TipoInventario;

public class ProductosProyectoDS extends BaseDataSource {
	/**
	 * Holds names for stored columns and for display-only ones such as codigo, codigo_cat,
	 * nombre_codigo_cat and desccorta_td, which the grid shows but defineDataSourceFields does not
	 * declare.
	 */
	public enum Fields {
		id_producto_proyecto, id_anhos, id_meses, fecha_proceso, id_proyectos, sgr, codigoElemento, 
		id_catalogo, id_clase, id_linea, cantidad, porcentaje, valor,
		id_ts_td, doc_soporte, fecha_soporte, observaciones,
		usuario,mes,id,ano_fiscal, proyecto, id_area_lider, valor_proyecto, codigo, codigo_cat,
		nombre_codigo_cat,documento_td, descripcion_td,desccorta_td, num_doc_usu,
		nombre_usu, apellido_usu,saldo_actual
	}
	/**
	 * The handlers in defineReplaceFieldItem read these fields at event time, and each call of
	 * that method reassigns them, so handlers from an earlier call act on the items of the latest
	 * call.
	 */
	private CcCatalogoElemento codigoElemento; // LOV
	private CcTextItem linea, clase, catalogo, porcentaje,valor,saldo_actual;
	private static ProductosProyectoDS instance;

	/**
	 * Created on first use with CRUD type and the same name for module and report; later calls
	 * return the same object.
	 */
	public static ProductosProyectoDS getInstance() {
		if (instance == null) {
			instance = new ProductosProyectoDS(TypeDS.CRUD, "ccg_producto_proyec",
					"ccg_producto_proyec");
		}
		return instance;
	}

	public ProductosProyectoDS(TypeDS typeDS, String mod_name,
			String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		DataSourceField f;

		// Hidden primary key; unlike the other ids it is not flagged required.
		f = new DataSourceField(Fields.id_producto_proyecto.toString(),
				FieldType.INTEGER, "id_producto_proyecto");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.id_anhos.toString(), FieldType.INTEGER, "id_anhos");
		f.setRequired(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.id_meses.toString(), FieldType.INTEGER, "id_meses");
		f.setRequired(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.id_proyectos.toString(), FieldType.INTEGER, "id_proyectos");
		f.setRequired(true);			
		fieldsDS.add(f);

		// The only boolean field, and it carries no required flag.
		f = new DataSourceField(Fields.sgr.toString(), FieldType.BOOLEAN, "sgr");
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.codigoElemento.toString(), FieldType.TEXT, "codigoElemento");
		f.setRequired(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.id_catalogo.toString(), FieldType.INTEGER, "id_catalogo");
		f.setRequired(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.id_clase.toString(), FieldType.INTEGER, "id_clase");
		f.setRequired(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.id_linea.toString(), FieldType.INTEGER, "id_linea");
		f.setRequired(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.cantidad.toString(), FieldType.INTEGER, "cantidad");
		f.setRequired(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.porcentaje.toString(), FieldType.INTEGER, "porcentaje");
		f.setRequired(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.valor.toString(), FieldType.INTEGER, "valor");
		f.setRequired(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.fecha_proceso.toString(), FieldType.DATE, "fecha_proceso");
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.id_ts_td.toString(), FieldType.INTEGER,"id_ts_td");
		fieldsDS.add(f);
		
		// Text fields here carry explicit lengths: 50 for doc_soporte, 2000 for observaciones, 128
		// for the hidden usuario.
		f = new DataSourceField(Fields.doc_soporte.toString(), FieldType.TEXT,"doc_soporte", 50);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.fecha_soporte.toString(),FieldType.DATE,"fecha_soporte");
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.observaciones.toString(),FieldType.TEXT,"observaciones", 2000);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.usuario.toString(), FieldType.TEXT, "usuario", 128);
		f.setHidden(true);
		fieldsDS.add(f);
		
		// Declared as TEXT although the form treats it as money; the porcentaje handler strips
		// commas before parsing it.
		f = new DataSourceField(Fields.saldo_actual.toString(), FieldType.TEXT, "saldo_actual");
		fieldsDS.add(f);
	
		return fieldsDS.toArray(new DataSourceField[0]);
	}

	@Override
	public ListGridField[] defineListGridFields() {
		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		ListGridField f;
		// One CellFormat instance builds the formatter for the valor column.
		CellFormat format = new CellFormat();
		
		// Column order in this list sets the grid's left-to-right order; columns without a width
		// take the remaining space.
		f = new ListGridField(Fields.codigo.toString(), "Código", 80);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		f = new ListGridField(Fields.fecha_proceso.toString(), "Fecha Proceso", 100);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		f = new ListGridField(Fields.codigo_cat.toString(), "Código Elemento", 100);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		f = new ListGridField(Fields.nombre_codigo_cat.toString(), "Catalogo");
		f.setAlign(Alignment.LEFT);
		fields.add(f);
		

		f = new ListGridField(Fields.cantidad.toString(), "Cantidad", 80);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		f = new ListGridField(Fields.porcentaje.toString(), "Porcentaje", 80);
		f.setAlign(Alignment.CENTER);
		fields.add(f);

		f = new ListGridField(Fields.valor.toString(), "Costo calculado", 120);
		// valor is displayed with CellFormat's MONEY and TOKEN_STRONG options and right-aligned.
		f.setCellFormatter(format.buildCellFormatter(CellFormat.Format.MONEY,CellFormat.Format.TOKEN_STRONG));	
		f.setAlign(Alignment.RIGHT);
		fields.add(f);	
			
		f = new ListGridField(Fields.desccorta_td.toString(), "Tipo Doc. Soporte", 120);
		f.setAlign(Alignment.LEFT);
		fields.add(f);

		f = new ListGridField(Fields.doc_soporte.toString(), "Doc. Soporte", 90);
		f.setAlign(Alignment.LEFT);
		fields.add(f);

		f = new ListGridField(Fields.fecha_soporte.toString(), "Fecha Soporte", 100);
		f.setAlign(Alignment.CENTER);
		fields.add(f);

		f = new ListGridField(Fields.observaciones.toString(), "Observaciones");
		f.setAlign(Alignment.LEFT);
		fields.add(f);

	
		return fields.toArray(new ListGridField[0]);
	}

	@Override
	public FormItem[] defineReplaceFieldItem() {
		// Plain visible text items whose title equals their name.
		CcTextItem id_anhos = new CcTextItem("id_anhos", "id_anhos");
		CcTextItem id_meses = new CcTextItem("id_meses", "id_meses");
		// Shown disabled but required, so the user cannot type it and validation needs a value
		// already set on the form.
		CcDateItem fecha_proceso = new CcDateItem(
				Fields.fecha_proceso.toString(), "Fecha Proceso",false);
		fecha_proceso.setRequired(true);
		fecha_proceso.setDisabled(true);
		fecha_proceso.setShowDisabled(true);
		// Declared final so the anonymous change handler below can reference it.
		final CcProyecto id_proyectos = new CcProyecto();
		id_proyectos.setName(Fields.id_proyectos.toString());
		final BooleanItem sgr = new BooleanItem("sgr", "SGR");
		final CcTextItem id = new CcTextItem("id", "id");
		
		// With a selected project record, copies its id into the hidden id item and sets sgr true
		// only when the record's sgr text equals "true" ignoring case; "TRUE" gives true, "1" or
		// "false" gives false. With no selected record both items keep their earlier values.
		id_proyectos.addChangedHandler(new ChangedHandler() {
	         public void onChanged(ChangedEvent event) {
	        	 if(id_proyectos.getSelectedRecord() != null){
	        		 id.setValue(id_proyectos.getSelectedRecord().getAttribute("id"));
	        		 if (id_proyectos.getSelectedRecord().getAttributeAsString("sgr").equalsIgnoreCase("true"))
	        			 sgr.setValue(true);
	        		 else
	        			 sgr.setValue(false);
	        		 
	        	 }
	         }
		}); 
		// Defaults to true and is disabled, so only the project handler changes it.
		sgr.setDefaultValue(true);
		sgr.setDisabled(true);
		id.setVisible(false);

		// fin campo LOV de proyecto
		codigoElemento = new CcCatalogoElemento();
		codigoElemento.setName("codigoElemento");
		// The inventory filter is the enum's ordinal written as text, so reordering the
		// TipoInventario constants changes the value sent.
		codigoElemento.addAttributeFilter(CodigoElementoDS.Fields.tipo_inventario.toString(), TipoInventario.INVENTARIO_DEVOLUTIVO.ordinal() + "");
		// The line filter is fixed to "14".
		codigoElemento.addAttributeFilter(CodigoElementoDS.Fields.id_linea.toString(),"14");// ID de Linea
		// The handler uses linea, clase and catalogo before they are assigned further down; this
		// works only because it runs on blur, after this method has returned.
		codigoElemento.addBlurHandler(new BlurHandler() { // evento blur del LOV
					@Override
					public void onBlur(BlurEvent event) {
						// The line id is copied whenever a record is selected, while class and
						// catalogue ids are copied only when non-null, so a missing attribute
						// leaves that item as it was.
						if (codigoElemento.getSelectedRecord() != null) { // si el campo del LOV es diferente de nulo/vacio
							linea.setValue(codigoElemento.getSelectedRecord().getAttribute(CodigoElementoDS.Fields.id_linea.toString()));// obtiene y despliega atributo
							String claseStr = codigoElemento.getSelectedRecord().getAttribute( CodigoElementoDS.Fields.id_clase.toString());
							if (claseStr != null) {// si el campo del LOV es diferente de nulo/vacio
											clase.setValue(codigoElemento.getSelectedRecord().getAttribute(CodigoElementoDS.Fields.id_clase.toString()));
							}
							String catalogStr = codigoElemento.getSelectedRecord().getAttribute(CodigoElementoDS.Fields.id_catalogo.toString());
							if (catalogStr != null) { // si el campo del LOV es diferente de nulo/vacio
										catalogo.setValue(codigoElemento.getSelectedRecord().getAttribute(CodigoElementoDS.Fields.id_catalogo.toString()));
							}
						}
					};
				});
		
		// Clicking the lookup clears the three hidden ids first, so a record lacking class or
		// catalogue does not inherit values from the previous selection.
		codigoElemento.addClickHandler(new ClickHandler() {
					@Override
					public void onClick(ClickEvent event) {
						linea.clearValue();
						catalogo.clearValue();
						clase.clearValue();
					}; // fin metodo onClick
				});// fin handler de evento click del LOV

		// Hidden items whose values come only from the element lookup's blur handler.
		linea = new CcTextItem(Fields.id_linea.toString(), "ID linea");
		clase = new CcTextItem(Fields.id_clase.toString(), "ID Clase");
		catalogo = new CcTextItem(Fields.id_catalogo.toString(), "ID Catalogo");
		
		linea.setVisible(false);
		clase.setVisible(false);
		catalogo.setVisible(false);

		final CcTextItem cantidad = new CcTextItem(Fields.cantidad.toString(),"Cantidad");
		cantidad.setWidth(50);
		// Only digits can be typed, so negative or fractional quantities cannot be entered from
		// the keyboard.
		cantidad.setKeyPressFilter("[0-9]");
		
		porcentaje = new CcTextItem(Fields.porcentaje.toString(),"Porcentaje");
		porcentaje.setWidth(150);
		// Limited to 5 characters and money-formatted; the key filter allows digits, comma and
		// dot, for example "12.5".
		porcentaje.setLength(5);
		porcentaje.setMoney(true);
		porcentaje.setKeyPressFilter("[0-9,.]");
		porcentaje.setOnClickClear(true);
		
		valor = new CcTextItem(Fields.valor.toString(),"Costo Calculado");
		valor.setWidth(150);
		valor.setMoney(true);
		// Unlike porcentaje, valor accepts a minus sign and carries a float validator, so a
		// negative cost can be typed and is still checked.
		valor.setValidators(new IsFloatValidator());
		valor.setTextAlign(Alignment.RIGHT);
		valor.setKeyPressFilter("[0-9,.-]");
		
		CCTsTd id_ts_td = new CCTsTd();
		id_ts_td.setRequired(true);
		
		CcTextItem numero_doc = new CcTextItem(Fields.doc_soporte.toString(),"No. Doc Soporte");
		numero_doc.setWidth(150);
		numero_doc.setRequired(true);
		
		// Typed as free text with date enforcement off, starts empty and is required, so the user
		// must enter it.
		CcDateItem fecha_doc = new CcDateItem(Fields.fecha_soporte.toString(),"Fecha Doc.",false);
		fecha_doc.setUseTextField(true);
		fecha_doc.setEnforceDate(false);
		fecha_doc.setValue((String)null);
		fecha_doc.setRequired(true);
		TextAreaItem observacion = new TextAreaItem("observaciones",
				"Observaciones");
		observacion.setColSpan(4);
		observacion.setLength(2000);
		observacion.setWidth(700);
		observacion.setHeight(100);
		observacion.setRequired(true);		
				
		// Editable and money-formatted, but editing it does not recompute valor; only a change to
		// porcentaje does.
		saldo_actual = new CcTextItem(Fields.saldo_actual.toString(),"saldo_actual");
		saldo_actual.setWidth(150);
		saldo_actual.setMoney(true);
		saldo_actual.setKeyPressFilter("[0-9,.]");
		saldo_actual.setOnClickClear(true);
				
		// valor = saldo_actual * porcentaje / 100
		porcentaje.addChangedHandler(new ChangedHandler() {
		         public void onChanged(ChangedEvent event) {
		        	 if(porcentaje.getValueAsString() != null && saldo_actual.getValue() != null){
			        	 double saldo = Double.parseDouble(String.valueOf(saldo_actual.getValue()).replace(",", ""));
			        	 double porcen = Double.parseDouble(String.valueOf(porcentaje.getValue()).replace(",", ""));
			        	 valor.setValue(Math.round((saldo*porcen/100)));
		        	 }else {
		        		 valor.clearValue();
		        	 }
		         }
			});
		// The array order sets the form's item order; the hidden id, catalogo, linea and clase
		// items are included so their values are part of the form's values.
		FormItem[] array = new FormItem[] {	
				id_anhos,
				id_meses,				
				id_proyectos,
				id,
				sgr,
				fecha_proceso,
				codigoElemento,
				catalogo,
				linea, 
				clase, 
				cantidad, porcentaje, valor, id_ts_td,numero_doc,fecha_doc,observacion,saldo_actual
		};
		return array;
	}

}
