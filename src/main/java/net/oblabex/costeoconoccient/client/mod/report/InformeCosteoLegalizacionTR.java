/*
 * Drives the filter form for the legalization costing report. Alongside the year, project and
 * PGN/SGR funding filters, it adds a required month, a digits-only Rp number and a choice among
 * detailed, consolidated and exceptions output. Hidden text items carry the derived year id,
 * project id, sgr flag, funding label and report name. Change and click handlers keep them in step
 * with the visible items, and the project and funding choices reset each other. The chosen output
 * type decides both the Jasper service name and the report name sent with the form.
 */
package net.oblabex.costeoconoccient.client.mod.report;

import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.RadioGroupItem;
import com.smartgwt.client.widgets.form.fields.SelectItem;
import com.smartgwt.client.widgets.form.fields.events.ChangedEvent;
import com.smartgwt.client.widgets.form.fields.events.ChangedHandler;
import com.smartgwt.client.widgets.form.fields.events.ClickEvent;
import com.smartgwt.client.widgets.form.fields.events.ClickHandler;
import com.smartgwt.client.widgets.form.validator.CustomValidator;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import net.oblabex.client.util.Estado;
import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.tools.BuilSelectItem;
import net.oblabex.client.util.transactions.items.FiltroGeneralTR;
import net.oblabex.costeoconoccient.client.ds.report.InformeCosteoLegalizacionDS;
import net.oblabex.costeoconoccient.client.mod.cc.CcAnho;
import net.oblabex.costeoconoccient.client.mod.cc.CcMes;
import net.oblabex.costeoconoccient.client.mod.cc.CcProyecto;

public class InformeCosteoLegalizacionTR extends FiltroGeneralTR {

	/**
	 * The three output titles double as radio values and as the report name written into
	 * nombre_reporte.
	 */
	private static final String DETA = "Informe Costeo Legalizaci\u00f3n Detallado";
	private static final String CONSOL = "Informe Costeo Legalizaci\u00f3n Consolidado";
	private static final String EXCEP = "Informe Costeo Legalizaci\u00f3n Excepciones";
	private RadioGroupItem combo;
	private static final String titulo = "Informe de Costeo de Legalizaciones";
	
	private CcTextItem nombre_reporte;
	private CcAnho anho;
	private CcMes mes;
	private CcTextItem id_anhos;
	private CcProyecto id_proyectos;
	private CcTextItem sgr;
	private CcTextItem id;
	private CcTextItem id_rp;
	private SelectItem estadoCompleto;
	private CcTextItem estado_nombre;
	
	
	/**
	 * Funding options for the multi-select; their names are the substrings searched for in its
	 * value string.
	 */
	protected enum Estados {
		PGN("PGN"), SGR("SGR");

		private String nombre;

		private Estados(String nombre) {
			this.nombre = nombre;
		}

		public String getNombre() {
			return nombre;
		}
	}
	
	public InformeCosteoLegalizacionTR(){
			super(InformeCosteoLegalizacionDS.getInstance(), true);
			init();
	}
	
	/**
	 * Needs the items from generarFilterItems to exist. Besides hiding the buttons and helper
	 * items, it makes both year and month required.
	 */
	private void init(){
		setTitulo(titulo);
		this.setDrag(true);
		this.getButton1().setVisible(false);
		this.getButton2().setVisible(false);
		this.getButton3().setVisible(false);
		this.getButton4().setVisible(false);
		this.nombre_reporte.setVisible(false);
		this.anho.setRequired(true);
		this.mes.setRequired(true);
		this.id_anhos.setVisible(false);
		this.sgr.setVisible(false);
		this.id.setVisible(false);
		
		
		// Copies a year that is already set when init runs, since the year handler only reacts to
		// later changes.
		if (anho.getValue() != null) {
			id_anhos.setValue(anho.getValueAsString());
		}
		
		this.estado_nombre.setVisible(false);
		this.estadoCompleto.setRedrawOnChange(true);
		// Rejects an empty funding selection.
		CustomValidator val = new CustomValidator() {
			@Override
			protected boolean condition(Object value) {
				return estadoCompleto.getValues().length == 0 ? false : true;
			}
		};
		this.estadoCompleto.setValidators(val);

		this.estadoCompleto.addChangedHandler(new ChangedHandler() {

			@Override
			public void onChanged(ChangedEvent event) {
				String s = estadoCompleto.getValueAsString() != null ? estadoCompleto.getValueAsString() : "";
				if (s.contains(Estados.PGN.getNombre())
						&& s.contains(Estados.SGR.getNombre())) {
					sgr.setValue(Estado.TODOS.getEstado());
					estado_nombre.setValue("Todos");
					id_proyectos.clearValue();
					id.clearValue();
				} else if (s.contains(Estados.PGN.getNombre())) {
					sgr.setValue(Estado.FALSE.getEstado());
					estado_nombre.setValue("PGN");
				} else if (s.contains(Estados.SGR.getNombre())) {
					sgr.setValue(Estado.TRUE.getEstado());
					estado_nombre.setValue("SGR");
				} else {
					sgr.setValue("");
				}

			}

		});
		this.estadoCompleto.setValues(Estados.PGN.getNombre(),
				Estados.SGR.getNombre());
		this.hideResultadosLayout(null);
	}
	
	/**
	 * Runs the inherited filter, then shows the results area hidden in init.
	 */
	@Override
	public void eventoFiltrarTransaction() {
		super.eventoFiltrarTransaction();
		this.showResultadosLayout(null);
	}

	/**
	 * Row selection has no effect here.
	 */
	@Override
	protected void cambiaSelectedRecord(ListGridRecord listGridRecord) {
		
	}

	/**
	 * Creates every item and stores it in a field for init and the handlers. The array order is
	 * the form order, and hidden items are included so their values are sent too.
	 */
	@Override
	protected FormItem[] generarFilterItems() {
		nombre_reporte = new CcTextItem("nombre_reporte", "nombre_reporte");
		nombre_reporte.setDefaultValue(titulo);
		anho = new CcAnho();
		anho.setName("ano_fiscal");
		anho.setTitle("Vigencia");
		mes = new CcMes();
		id_anhos = new CcTextItem("id_anhos", "id_anhos");

		anho.addChangedHandler(new ChangedHandler() {

			@Override
			public void onChanged(ChangedEvent event) {
				// id_anhos follows the year only while a record is picked; otherwise it is
				// cleared.
				if (anho.getSelectedRecord() != null) {
					id_anhos.setValue(anho.getValueAsString());
				} else {
					id_anhos.clearValue();
				}

			}
		});

		id_proyectos = new CcProyecto();
		id_proyectos.setName("id");

		sgr = new CcTextItem("sgr", "SGR");
		id = new CcTextItem("id_proyectos", "id_proyectos");
		id_proyectos.addItemFiltro(anho);

		id_proyectos.addChangedHandler(new ChangedHandler() {

			@Override
			public void onChanged(ChangedEvent event) {
				// A picked project sets the hidden id and narrows funding to its source: an sgr
				// attribute of "true" in any case gives SGR, else PGN. Without a project, both
				// options return.
				if (id_proyectos.getSelectedRecord() != null) {
					id.setValue(id_proyectos.getSelectedRecord().getAttribute(
							"id"));
					if (id_proyectos.getSelectedRecord()
							.getAttributeAsString("sgr").equalsIgnoreCase("true")) {
						sgr.setValue(Estado.TRUE.getEstado());
						estadoCompleto.setValues(Estados.SGR.getNombre());
					} else {
						sgr.setValue(Estado.FALSE.getEstado());
						estadoCompleto.setValues(Estados.PGN.getNombre());
					}
				} else {
					sgr.clearValue();
					id.clearValue();
					estadoCompleto.setValues(Estados.PGN.getNombre(),
							Estados.SGR.getNombre());
				}
			}
		});

		// Clicking the project picker clears project-derived values and restores both funding
		// options.
		id_proyectos.addClickHandler(new ClickHandler() {
			@Override
			public void onClick(ClickEvent event) {
				sgr.clearValue();
				id.clearValue();
				estadoCompleto.setValues(Estados.PGN.getNombre(),
						Estados.SGR.getNombre());
			}
		});
		
		// The Rp number filter accepts only digit keystrokes, is right-aligned and clears on
		// click.
		id_rp = new CcTextItem("id_rp", "No. Rp");
		id_rp.setTextAlign(Alignment.RIGHT);
		id_rp.setKeyPressFilter("[0-9]");
		id_rp.setWidth(150);
		id_rp.setOnClickClear(true);

		estado_nombre = new CcTextItem("estado_nombre", "estado_nombre");
		estado_nombre.setDefaultValue("Todos");
		String[] estados = { Estados.PGN.getNombre(), Estados.SGR.getNombre() };
		estadoCompleto = BuilSelectItem.buildSelectItemMultiplePickList(
				"estadoSgr", "SGR", estados, null);
		// Clicking empties the selection so the user picks again.
		estadoCompleto.addClickHandler(new ClickHandler() {

			@Override
			public void onClick(ClickEvent event) {
				estadoCompleto.clearValue();
			}
		});
		estadoCompleto.setRequired(true);
		sgr.setDefaultValue(Estado.TODOS.getEstado());
		
		// Its value is read in defineServicioJasper, with the detailed report as the default.
		combo = new RadioGroupItem("nombre_tipo", "Mostrar reporte PDF/XLS");
		combo.setValueMap(new String[] { DETA,  CONSOL , EXCEP});
		combo.setDefaultValue(DETA);

		FormItem[] array = { nombre_reporte, anho, mes, id_anhos, id_proyectos,
				id, sgr, estadoCompleto, estado_nombre, id_rp, combo};

		return array;
	}

	@Override
	protected FormItem[] filterFechas() {
		return null;
	}

	/**
	 * Maps the chosen output to a Jasper name and writes its title into nombre_reporte, comparing
	 * without regard to case. For example, the consolidated title gives JASPER_NAME plus _consol
	 * and exceptions gives _excep. The detailed title gives the plain name; no choice or unmatched
	 * text also gives the plain name but leaves nombre_reporte unchanged.
	 */
	@Override
	protected String defineServicioJasper() {
		if(combo.getValueAsString() != null && combo.getValueAsString().equalsIgnoreCase(CONSOL)){
			nombre_reporte.setValue(CONSOL);
			return InformeCosteoLegalizacionDS.getInstance().JASPER_NAME + "_consol";
		}
		else if(combo.getValueAsString() != null && combo.getValueAsString().equalsIgnoreCase(DETA)){
			nombre_reporte.setValue(DETA);
			return InformeCosteoLegalizacionDS.getInstance().JASPER_NAME;
		}
		else if(combo.getValueAsString() != null && combo.getValueAsString().equalsIgnoreCase(EXCEP)){
			nombre_reporte.setValue(EXCEP);
			return InformeCosteoLegalizacionDS.getInstance().JASPER_NAME + "_excep";
		}
		return InformeCosteoLegalizacionDS.getInstance().JASPER_NAME;
	}

}
