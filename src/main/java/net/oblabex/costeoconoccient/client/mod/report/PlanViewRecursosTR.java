/*
 * Query screen over the PlanView resources data source. generarFilterItems creates a hidden
 * report-name item plus three digits-only filters: project code, document number and percentage
 * ceiling. init, run after the superclass constructor, sets the title and hides the four buttons
 * and the report-name item. The report name comes from JASPER_NAME on the data source instance.
 */
package net.oblabex.costeoconoccient.client.mod.report;

import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.widgets.form.fields.FormItem;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.transactions.items.CompoundEditorTR;
import net.oblabex.costeoconoccient.client.ds.parametricas.PlanViewRecursosDS;

public class PlanViewRecursosTR extends CompoundEditorTR {

	private static final String titulo = "Consulta Recursos de PlanView";
	private CcTextItem nombre_reporte;
	private CcTextItem codigo;
	private CcTextItem documento, porcentaje;
	
	public PlanViewRecursosTR() {
		super(PlanViewRecursosDS.getInstance());
		init();
	}

	/**
	 * Needs nombre_reporte assigned by generarFilterItems first; the field has no initializer, so
	 * the value set during the superclass constructor survives.
	 */
	private void init() {
		setTitulo(titulo);
		setDrag(true);
		getButton1().setVisible(false);
		getButton2().setVisible(false);
		getButton3().setVisible(false);
		getButton4().setVisible(false);
		nombre_reporte.setVisible(false);
	}

	@Override
	protected FormItem[] generarFilterItems() {

		nombre_reporte = new CcTextItem("nombre_reporte", "nombre_reporte");
		nombre_reporte.setDefaultValue(titulo);

		codigo = new CcTextItem("codigo_proy", "SGC Code");

		codigo.setWidth(200);
		codigo.setKeyPressFilter("[0-9]");
		codigo.setTextAlign(Alignment.RIGHT);
		codigo.setOnClickClear(true);
		
		documento = new CcTextItem("num_doc", "Documento");

		documento.setWidth(200);
		documento.setKeyPressFilter("[0-9]");
		documento.setTextAlign(Alignment.RIGHT);
		documento.setOnClickClear(true);
		
        porcentaje = new CcTextItem("tope_porcentaje", "Tope Porcentaje");

        porcentaje.setWidth(150);
        // Digits-only entry means the ceiling is a whole number; per the tooltip, rows with
        // percentages above it are the ones kept.
        porcentaje.setKeyPressFilter("[0-9]");
        porcentaje.setTextAlign(Alignment.RIGHT);
        porcentaje.setOnClickClear(true);
        porcentaje.setTooltip("Filtra los porcentajes mayores al indicado");
        
		FormItem[] array = { nombre_reporte, codigo,documento,porcentaje };
		return array;

	}

	@Override
	protected FormItem[] filterFechas() {

		return null;
	}

	@Override
	protected String defineServicioJasper() {

		return PlanViewRecursosDS.getInstance().JASPER_NAME;
	}

}
