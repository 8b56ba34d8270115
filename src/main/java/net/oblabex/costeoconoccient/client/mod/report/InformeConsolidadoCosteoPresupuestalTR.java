/*
 * Builds the filter items for the "Informe Consolidado de Costeo Presupuestal" report: a required
 * fiscal year, an optional project and a PGN/SGR multi-select, plus hidden text items that hold
 * values derived from those choices. generarFilterItems creates every item and attaches the year
 * and project handlers, and init then hides the helpers, adds the PGN/SGR validator and change
 * handler, and starts with both kinds selected. The handlers share the hidden sgr, id, id_anhos
 * and estado_nombre items. Choosing a project narrows the PGN/SGR selection to that project's
 * kind, and selecting both kinds clears the project. Filtering reveals a grid grouped by codigo
 * with group and grid summaries, and the template name is the data source's JASPER_NAME.
 */
package net.oblabex.costeoconoccient.client.mod.report;

import com.smartgwt.client.types.GroupStartOpen;
import com.smartgwt.client.widgets.form.fields.FormItem;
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
import net.oblabex.client.util.tools.ListGridSH;
import net.oblabex.client.util.transactions.items.FiltroGeneralTR;
import net.oblabex.costeoconoccient.client.ds.report.InformeConsolidadoCosteoPresupuestalDS;
import net.oblabex.costeoconoccient.client.mod.cc.CcAnho;
import net.oblabex.costeoconoccient.client.mod.cc.CcProyecto;

public class InformeConsolidadoCosteoPresupuestalTR extends FiltroGeneralTR {

	/**
	 * Used both as the screen title and as the default value of the hidden nombre_reporte item.
	 */
	private static final String titulo = "Informe Consolidado de Costeo Presupuestal";
	private CcTextItem nombre_reporte;
	private CcAnho anho;
	/**
	 * Mirrors anho's value as a string. It is set in init and by anho's changed handler, and
	 * cleared when no year record is selected.
	 */
	private CcTextItem id_anhos;
	
	private CcProyecto id_proyectos;
	private CcTextItem sgr;
	/**
	 * Holds the selected project's "id" attribute. Its form name is "id_proyectos", while the
	 * project picker itself is named "id".
	 */
	private CcTextItem id;

	private SelectItem estadoCompleto;
	private CcTextItem estado_nombre;
	
	/**
	 * The names are the option values of estadoCompleto and are matched by substring in its
	 * changed handler.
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
	
	/**
	 * init dereferences items that only generarFilterItems creates, so those items must already
	 * exist when init starts, or the first call on them throws a NullPointerException.
	 */
	public InformeConsolidadoCosteoPresupuestalTR() {
		super(InformeConsolidadoCosteoPresupuestalDS.getInstance(), true);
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
		anho.setColSpan(4);
		
		id_anhos.setVisible(false);
		sgr.setVisible(false);
		id.setVisible(false);
		// Copies a year that is already set, so id_anhos is in step from the start and not only
		// after the year's changed handler runs.
		if(anho.getValue() != null){
			this.id_anhos.setValue(anho.getValueAsString());
		}
		
		estado_nombre.setVisible(false);
		estadoCompleto.setRedrawOnChange(true);
		
		// At least one of PGN / SGR must be selected
		CustomValidator val = new CustomValidator() {
			
			@Override
			protected boolean condition(Object value) {
				// Ignores the value argument and reads the item's own selection, so the check
				// fails only when no kind at all is selected.
				return InformeConsolidadoCosteoPresupuestalTR.this.estadoCompleto.getValues().length != 0;
			}
		};
		this.estadoCompleto.setValidators(new Validator[] { val });
		
		this.estadoCompleto.addChangedHandler(new ChangedHandler() {
			
			@Override
			public void onChanged(ChangedEvent event) {
				// A null string form is treated as empty, which falls through to the final branch.
				String s = InformeConsolidadoCosteoPresupuestalTR.this.estadoCompleto.getValueAsString() != null ? InformeConsolidadoCosteoPresupuestalTR.this.estadoCompleto.getValueAsString() : "";
				if (s.contains(Estados.PGN.getNombre())
						&& s.contains(Estados.SGR.getNombre())) {
					InformeConsolidadoCosteoPresupuestalTR.this.sgr.setValue(Estado.TODOS.getEstado());
					InformeConsolidadoCosteoPresupuestalTR.this.estado_nombre.setValue("Todos");
					InformeConsolidadoCosteoPresupuestalTR.this.id_proyectos.clearValue();
					InformeConsolidadoCosteoPresupuestalTR.this.id.clearValue();
				} else if (s.contains(Estados.PGN.getNombre())) {
					InformeConsolidadoCosteoPresupuestalTR.this.sgr.setValue(Estado.FALSE.getEstado());
					InformeConsolidadoCosteoPresupuestalTR.this.estado_nombre.setValue("PGN");
				} else if (s.contains(Estados.SGR.getNombre())) {
					InformeConsolidadoCosteoPresupuestalTR.this.sgr.setValue(Estado.TRUE.getEstado());
					InformeConsolidadoCosteoPresupuestalTR.this.estado_nombre.setValue("SGR");
				} else {
					// With nothing selected, only sgr is emptied; estado_nombre keeps its previous
					// value, and the validator rejects this state.
					InformeConsolidadoCosteoPresupuestalTR.this.sgr.setValue("");
				}
			}
		});
		this.estadoCompleto.setValues(Estados.PGN.getNombre(), Estados.SGR.getNombre());
		
		// The results area stays hidden until the first filter is run.
		this.hideResultadosLayout(null);
	}

	@Override
	public void eventoFiltrarTransaction() {
		super.eventoFiltrarTransaction();
		// Reveals the results area after the base filtering has run.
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
		
		id_anhos = new CcTextItem("id_anhos", "id_anhos");
		anho.addChangedHandler(new ChangedHandler() {

			@Override
			public void onChanged(ChangedEvent event) {
				// The decision rests on whether a year record is selected, not on the raw value:
				// with no selected record, id_anhos is cleared.
				if(InformeConsolidadoCosteoPresupuestalTR.this.anho.getSelectedRecord() != null){
					InformeConsolidadoCosteoPresupuestalTR.this.id_anhos.setValue(InformeConsolidadoCosteoPresupuestalTR.this.anho.getValueAsString());
				}
				else {
					InformeConsolidadoCosteoPresupuestalTR.this.id_anhos.clearValue();					
				}
			}
		});
		
		id_proyectos = new CcProyecto();
		// The picker is named "id", while the hidden item that carries the chosen id is named
		// "id_proyectos".
		id_proyectos.setName("id");
		
		sgr = new CcTextItem("sgr", "SGR");
		id = new CcTextItem("id_proyectos", "id_proyectos");
		
		id_proyectos.addItemFiltro(anho);
		id_proyectos.addChangedHandler(new ChangedHandler() {
			
			@Override
			public void onChanged(ChangedEvent event) {
				// If the record's "sgr" attribute equals "true" in any case (for example "TRUE"),
				// sgr becomes TRUE and only SGR stays selected; any other text gives FALSE and PGN
				// only. With no record selected, everything resets to both kinds.
				if(InformeConsolidadoCosteoPresupuestalTR.this.id_proyectos.getSelectedRecord() != null){
					InformeConsolidadoCosteoPresupuestalTR.this.id.setValue(InformeConsolidadoCosteoPresupuestalTR.this.id_proyectos.
							getSelectedRecord().getAttribute("id"));
					if(InformeConsolidadoCosteoPresupuestalTR.this.id_proyectos.getSelectedRecord().
							getAttributeAsString("sgr").equalsIgnoreCase("true")){
						InformeConsolidadoCosteoPresupuestalTR.this.sgr.setValue(Estado.TRUE.getEstado());
						InformeConsolidadoCosteoPresupuestalTR.this.estadoCompleto.setValues(Estados.SGR.getNombre());
					} else{
						InformeConsolidadoCosteoPresupuestalTR.this.sgr.setValue(Estado.FALSE.getEstado());
						InformeConsolidadoCosteoPresupuestalTR.this.estadoCompleto.setValues(Estados.PGN.getNombre());
					}
				}
				else{
					InformeConsolidadoCosteoPresupuestalTR.this.sgr.clearValue();
					InformeConsolidadoCosteoPresupuestalTR.this.id.clearValue();
					InformeConsolidadoCosteoPresupuestalTR.this.estadoCompleto.setValues(Estados.PGN.getNombre(), Estados.SGR.getNombre());	
				}
			}
		});
		
		id_proyectos.addClickHandler(new ClickHandler() {

			@Override
			public void onClick(ClickEvent event) {
				// Clicking the picker resets sgr, id and the PGN/SGR selection before any new
				// project is chosen.
				InformeConsolidadoCosteoPresupuestalTR.this.sgr.clearValue();
				InformeConsolidadoCosteoPresupuestalTR.this.id.clearValue();
				InformeConsolidadoCosteoPresupuestalTR.this.estadoCompleto.setValues(Estados.PGN.getNombre(), Estados.SGR.getNombre());
			}
		});
		
		estado_nombre = new CcTextItem("estado_nombre", "estado_nombre");
		estado_nombre.setDefaultValue("Todos");
		String[] estados = new String[] { Estados.PGN.getNombre(), Estados.SGR.getNombre() };
		estadoCompleto = BuilSelectItem
				.buildSelectItemMultiplePickList("estadoSgr", "SGR", estados, null);
		estadoCompleto.addClickHandler(new ClickHandler() {

			@Override
			public void onClick(ClickEvent event) {
				// Clicking the multi-select empties it, and the validator fails until at least one
				// kind is picked again.
				InformeConsolidadoCosteoPresupuestalTR.this.estadoCompleto.clearValue();
			}
		});
		estadoCompleto.setRequired(true);
		
		sgr.setDefaultValue(Estado.TODOS.getEstado());
		
		// The hidden helper items are returned together with the visible ones, because init hides
		// them afterwards.
		FormItem[] array = { nombre_reporte, anho, id_anhos, id_proyectos, id, sgr, estadoCompleto, estado_nombre };
		return array;
	}

	@Override
	protected FormItem[] filterFechas() {
		// Returning null adds no date filter items.
		return null;
	}

	@Override
	protected String defineServicioJasper() {
		return InformeConsolidadoCosteoPresupuestalDS.getInstance().JASPER_NAME;
	}
	
	@Override
	protected ListGridSH defineAdminGrid() {
		ListGridSH aux = new ListGridSH();
		aux.setTituloGrilla("Proyectos");
		aux.getListGrid().setDataSource(InformeConsolidadoCosteoPresupuestalDS.getInstance());
		aux.getListGrid().setFields(InformeConsolidadoCosteoPresupuestalDS.getInstance().getFieldsLabel());
		// Groups rows by the data source's codigo field with every group open. The grid's group-by
		// record limit is set to 6000.
		aux.getListGrid().setGroupStartOpen(GroupStartOpen.ALL);
		aux.getListGrid().setGroupByField(InformeConsolidadoCosteoPresupuestalDS.Fields.codigo.toString());
		aux.getListGrid().setGroupByMaxRecords(6000);
		// Shows a summary row for each group and one for the whole grid.
		aux.getListGrid().setShowGridSummary(true);
		aux.getListGrid().setShowGroupSummary(true);		
		aux.getListGrid().setShowRowNumbers(false);
		return aux;
	}
}
