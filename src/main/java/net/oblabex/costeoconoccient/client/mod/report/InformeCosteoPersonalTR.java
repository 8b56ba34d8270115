/*
 * Builds the filter items for the personnel costing reports: a required year and month, an
 * optional project, a PGN/SGR multi-select, a numeric document field and a radio group that
 * chooses one of five report variants. Hidden text items hold derived values: sgr, id, id_anhos,
 * estado_nombre, and nombre_reporte, which gets the chosen variant's title. generarFilterItems
 * creates the items and attaches the year and project handlers, and init then hides the helpers
 * and wires the PGN/SGR validator and handler. Choosing a project narrows the PGN/SGR selection to
 * its kind, and selecting both kinds clears the project. defineServicioJasper turns the radio
 * choice into a template name and also sets nombre_reporte as a side effect.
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
import com.smartgwt.client.widgets.form.validator.Validator;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import net.oblabex.client.util.Estado;
import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.tools.BuilSelectItem;
import net.oblabex.client.util.transactions.items.FiltroGeneralTR;
import net.oblabex.costeoconoccient.client.ds.report.InformeCosteoPersonalDS;
import net.oblabex.costeoconoccient.client.mod.cc.CcAnho;
import net.oblabex.costeoconoccient.client.mod.cc.CcMes;
import net.oblabex.costeoconoccient.client.mod.cc.CcProyecto;

public class InformeCosteoPersonalTR extends FiltroGeneralTR {

	/**
	 * These five titles are the radio options and the values written to nombre_reporte, and each
	 * selects a template-name suffix in defineServicioJasper.
	 */
	private static final String DETA = "Informe Costeo Personal Detallado";
	private static final String TERCE = "Informe Costeo Personal por Tercero";
	private static final String CONSOL = "Informe Costeo Personal Consolidado";
	private static final String EXCEP = "Informe Costeo Personal Excepciones";
	private static final String CONCEP = "Informe Costeo Personal por Conceptos";
	private RadioGroupItem combo;

	/**
	 * Used as the screen title and as nombre_reporte's default until defineServicioJasper
	 * overwrites it.
	 */
	private static final String titulo = "Informe de Costeo Personal";
	private CcTextItem nombre_reporte;
	private CcAnho anho;
	private CcMes mes;
	private CcTextItem id_anhos;

	private CcProyecto id_proyectos;
	private CcTextItem sgr;
	/**
	 * Carries the selected project's "id" attribute under the form name "id_proyectos"; the picker
	 * itself is named "id".
	 */
	private CcTextItem id;
	private CcTextItem documento;

	private SelectItem estadoCompleto;
	private CcTextItem estado_nombre;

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

	/**
	 * init dereferences items that only generarFilterItems creates, so they must exist before init
	 * runs, or it throws a NullPointerException.
	 */
	public InformeCosteoPersonalTR() {
		super(InformeCosteoPersonalDS.getInstance(), true);
		init();
	}

	private void init() {
		this.setTitulo(titulo);
		this.setDrag(true);

		this.getButton1().setVisible(false);
		this.getButton2().setVisible(false);
		this.getButton3().setVisible(false);
		this.getButton4().setVisible(false);

		nombre_reporte.setVisible(false);
		anho.setRequired(true);
		
		// Month is required in addition to the year.
		mes.setRequired(true);

		id_anhos.setVisible(false);
		sgr.setVisible(false);
		id.setVisible(false);
		// Copies a preset year so id_anhos is in step from the start, not only after the year's
		// changed handler runs.
		if (anho.getValue() != null) {
			this.id_anhos.setValue(anho.getValueAsString());
		}

		estado_nombre.setVisible(false);
		estadoCompleto.setRedrawOnChange(true);

		// At least one of PGN / SGR must be selected
		CustomValidator val = new CustomValidator() {

			@Override
			protected boolean condition(Object value) {
				// Ignores the passed value and fails only when the item's own selection array is
				// empty.
				return InformeCosteoPersonalTR.this.estadoCompleto.getValues().length != 0;
			}
		};
		this.estadoCompleto.setValidators(new Validator[] { val });

		this.estadoCompleto.addChangedHandler(new ChangedHandler() {

			@Override
			public void onChanged(ChangedEvent event) {
				// A null string form becomes "", which reaches the final branch.
				String s = InformeCosteoPersonalTR.this.estadoCompleto.getValueAsString() != null ? InformeCosteoPersonalTR.this.estadoCompleto.getValueAsString() : "";
				if (s.contains(Estados.PGN.getNombre())
						&& s.contains(Estados.SGR.getNombre())) {
					InformeCosteoPersonalTR.this.sgr.setValue(Estado.TODOS.getEstado());
					InformeCosteoPersonalTR.this.estado_nombre.setValue("Todos");
					InformeCosteoPersonalTR.this.id_proyectos.clearValue();
					InformeCosteoPersonalTR.this.id.clearValue();
				} else if (s.contains(Estados.PGN.getNombre())) {
					InformeCosteoPersonalTR.this.sgr.setValue(Estado.FALSE.getEstado());
					InformeCosteoPersonalTR.this.estado_nombre.setValue("PGN");
				} else if (s.contains(Estados.SGR.getNombre())) {
					InformeCosteoPersonalTR.this.sgr.setValue(Estado.TRUE.getEstado());
					InformeCosteoPersonalTR.this.estado_nombre.setValue("SGR");
				} else {
					// sgr is emptied, estado_nombre keeps its last value, and the validator
					// rejects this state.
					InformeCosteoPersonalTR.this.sgr.setValue("");
				}
			}
		});
		this.estadoCompleto.setValues(Estados.PGN.getNombre(), Estados.SGR.getNombre());

		// Results remain hidden until eventoFiltrarTransaction shows them.
		this.hideResultadosLayout(null);
	}

	@Override
	public void eventoFiltrarTransaction() {
		super.eventoFiltrarTransaction();
		this.showResultadosLayout(null);
	}

	@Override
	protected void cambiaSelectedRecord(ListGridRecord listGridRecord) {

	}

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
				// Uses the selected year record rather than the raw value: without a record,
				// id_anhos is cleared.
				if (InformeCosteoPersonalTR.this.anho.getSelectedRecord() != null) {
					InformeCosteoPersonalTR.this.id_anhos.setValue(InformeCosteoPersonalTR.this.anho.getValueAsString());
				} else {
					InformeCosteoPersonalTR.this.id_anhos.clearValue();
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
				// A record whose "sgr" attribute equals "true" in any case gives sgr TRUE and the
				// SGR selection only; any other text gives FALSE and PGN only; no record resets to
				// both kinds.
				if (InformeCosteoPersonalTR.this.id_proyectos.getSelectedRecord() != null) {
					InformeCosteoPersonalTR.this.id.setValue(InformeCosteoPersonalTR.this.id_proyectos.getSelectedRecord()
							.getAttribute("id"));
					if (InformeCosteoPersonalTR.this.id_proyectos.getSelectedRecord().getAttributeAsString(
							"sgr").equalsIgnoreCase("true")) {
						InformeCosteoPersonalTR.this.sgr.setValue(Estado.TRUE.getEstado());
						InformeCosteoPersonalTR.this.estadoCompleto.setValues(Estados.SGR.getNombre());
					} else {
						InformeCosteoPersonalTR.this.sgr.setValue(Estado.FALSE.getEstado());
						InformeCosteoPersonalTR.this.estadoCompleto.setValues(Estados.PGN.getNombre());
					}
				} else {
					InformeCosteoPersonalTR.this.sgr.clearValue();
					InformeCosteoPersonalTR.this.id.clearValue();
					InformeCosteoPersonalTR.this.estadoCompleto.setValues(Estados.PGN.getNombre(), Estados.SGR.getNombre());
				}
			}
		});

		id_proyectos.addClickHandler(new ClickHandler() {

			@Override
			public void onClick(ClickEvent event) {
				// Clicking the picker clears sgr and id and reselects both kinds before a new
				// project is chosen.
				InformeCosteoPersonalTR.this.sgr.clearValue();
				InformeCosteoPersonalTR.this.id.clearValue();
				InformeCosteoPersonalTR.this.estadoCompleto.setValues(Estados.PGN.getNombre(), Estados.SGR.getNombre());
			}
		});
		documento = new CcTextItem("num_doc", "Documento");
		documento.setWidth(200);
		// The key filter accepts only the characters 0 to 9, so the document number is entered as
		// digits only.
		documento.setKeyPressFilter("[0-9]");
		documento.setTextAlign(Alignment.RIGHT);
		documento.setOnClickClear(true);

		estado_nombre = new CcTextItem("estado_nombre", "estado_nombre");
		estado_nombre.setDefaultValue("Todos");
		String[] estados = new String[] { Estados.PGN.getNombre(), Estados.SGR.getNombre() };
		estadoCompleto = BuilSelectItem.buildSelectItemMultiplePickList("estadoSgr", "SGR", estados, null);
		estadoCompleto.addClickHandler(new ClickHandler() {

			@Override
			public void onClick(ClickEvent event) {
				// Clicking empties the multi-select, and the validator fails until a kind is
				// chosen again.
				InformeCosteoPersonalTR.this.estadoCompleto.clearValue();
			}
		});
		estadoCompleto.setRequired(true);

		sgr.setDefaultValue(Estado.TODOS.getEstado());

		combo = new RadioGroupItem("nombre_tipo", "Mostrar reporte PDF/XLS");
		combo.setValueMap(DETA, TERCE, CONSOL, EXCEP, CONCEP);
		// The detailed report is preselected, so defineServicioJasper returns the base name unless
		// the user picks another option.
		combo.setDefaultValue(DETA);

		// Hidden helper items are returned with the visible ones; init hides them after they are
		// created.
		FormItem[] array = { nombre_reporte, anho, mes, id_anhos, id_proyectos, id, sgr, estadoCompleto, estado_nombre,
				documento, combo };
		return array;
	}

	@Override
	protected FormItem[] filterFechas() {
		// Returning null adds no date filter items.
		return null;
	}

	@Override
	protected String defineServicioJasper() {
		if (combo.getValueAsString() != null && combo.getValueAsString().equalsIgnoreCase(CONSOL)) {
			nombre_reporte.setValue(CONSOL);
			return InformeCosteoPersonalDS.getInstance().JASPER_NAME + "_consol";
		} else if (combo.getValueAsString() != null && combo.getValueAsString().equalsIgnoreCase(TERCE)) {
			nombre_reporte.setValue(TERCE);
			return InformeCosteoPersonalDS.getInstance().JASPER_NAME + "_tercero";
		} else if (combo.getValueAsString() != null && combo.getValueAsString().equalsIgnoreCase(DETA)) {
			nombre_reporte.setValue(DETA);
			return InformeCosteoPersonalDS.getInstance().JASPER_NAME;
		} else if (combo.getValueAsString() != null && combo.getValueAsString().equalsIgnoreCase(EXCEP)) {
			nombre_reporte.setValue(EXCEP);
			return InformeCosteoPersonalDS.getInstance().JASPER_NAME + "_excep";
		} else if (combo.getValueAsString() != null && combo.getValueAsString().equalsIgnoreCase(CONCEP)) {
			nombre_reporte.setValue(CONCEP);
			return InformeCosteoPersonalDS.getInstance().JASPER_NAME + "_concep";
		}
		// Reached when the radio value is null or matches no title; nombre_reporte is then left
		// unchanged.
		return InformeCosteoPersonalDS.getInstance().JASPER_NAME;
	}
}
