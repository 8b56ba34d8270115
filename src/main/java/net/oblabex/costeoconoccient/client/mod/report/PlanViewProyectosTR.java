/*
 * Query screen over the PlanView projects data source. generarFilterItems builds a hidden
 * report-name item and a digits-only project code filter. init, run after the superclass
 * constructor, sets the title and hides the four buttons and the report-name item.
 */
package net.oblabex.costeoconoccient.client.mod.report;

import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.widgets.form.fields.FormItem;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.transactions.items.CompoundEditorTR;
import net.oblabex.costeoconoccient.client.ds.parametricas.PlanViewProyectosDS;

public class PlanViewProyectosTR extends CompoundEditorTR {

	private static final String titulo = "Consulta Proyectos de PlanView";
	private CcTextItem nombre_reporte;
	private CcTextItem codigo;

	public PlanViewProyectosTR() {
		super(PlanViewProyectosDS.getInstance());
		init();
	}

	/**
	 * Relies on nombre_reporte having been assigned by generarFilterItems before this runs;
	 * otherwise setVisible throws NullPointerException.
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

		FormItem[] array = { nombre_reporte, codigo };
		return array;

	}

	@Override
	protected FormItem[] filterFechas() {

		// No date filters are offered for this query.
		return null;
	}

	@Override
	protected String defineServicioJasper() {

		return PlanViewProyectosDS.getInstance().JASPER_NAME;
	}

}
