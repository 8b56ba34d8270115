/*
 * Builds the filter form for the resource-percentage-assigned report. generarFilterItems creates
 * every item and wires the change handlers; init then sets the title, hides the four buttons and
 * the helper items, marks year and month as required, and seeds the resource-type selection. The
 * visible pickers (year, project, resource-type multi-select) write derived values into hidden
 * text items: id_anhos, id, codigo, sgr, tipo_recurso and tipo_recurso_nombre. Those hidden items
 * sit in the same form as the visible filters. The report name comes from JASPER_NAME on the
 * shared data source instance.
 */
package net.oblabex.costeoconoccient.client.mod.report;

import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.widgets.form.fields.FormItem;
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
import net.oblabex.costeoconoccient.client.ds.report.InformePorcentajeAsignadoRecursosDS;
import net.oblabex.costeoconoccient.client.mod.cc.CcAnho;
import net.oblabex.costeoconoccient.client.mod.cc.CcMes;
import net.oblabex.costeoconoccient.client.mod.cc.CcProyecto;

public class InformePorcentajeAsignadoRecursosTR extends FiltroGeneralTR {

	private static final String titulo = "Informe de Porcentaje Asignado de Recursos";
	private CcTextItem nombre_reporte;
	private CcAnho anho;
	private CcMes mes;
	private CcTextItem id_anhos;
	private CcProyecto id_proyectos;
	private CcTextItem sgr, id, codigo;
	private CcTextItem documento, porcentaje, tipo_recurso;
	private SelectItem tipo_recursoCompleto;
	private CcTextItem tipo_recurso_nombre;

	/**
	 * Labels offered in the resource-type picker. The change handler matches the selection against
	 * these exact strings, so renaming a label changes both what is shown and what gets detected.
	 */
	protected enum Estados {

		FUNC("Funcionario"), CONT("Contratista");

		private String nombre;

		Estados(String nombre) {
			this.nombre = nombre;
		}

		public String getNombre() {
			return nombre;
		}

	}

	public InformePorcentajeAsignadoRecursosTR() {
		super(InformePorcentajeAsignadoRecursosDS.getInstance());
		init();
	}

	/**
	 * Dereferences items that are assigned only in generarFilterItems, so that method must already
	 * have run during the superclass constructor. The fields are declared without initializers, so
	 * Java keeps those assignments after super returns. Adding "= null" to them would reset them,
	 * and these calls would then throw NullPointerException.
	 */
	private void init() {
		setTitulo(titulo);
		setDrag(true);
		getButton1().setVisible(false);
		getButton2().setVisible(false);
		getButton3().setVisible(false);
		getButton4().setVisible(false);
		nombre_reporte.setVisible(false);
		anho.setRequired(true);
		mes.setRequired(true);
		id_anhos.setVisible(false);
		sgr.setVisible(false);
		id.setVisible(false);
		codigo.setVisible(false);
		// Copies a preset year into id_anhos, because the anho change handler runs only on later
		// changes.
		if (anho.getValue() != null) {
			id_anhos.setValue(anho.getValueAsString());
		}

		tipo_recurso_nombre.setVisible(false);

		tipo_recursoCompleto.setRedrawOnChange(true);

		// At least one resource type must be selected
		CustomValidator val = new CustomValidator() {

			@Override
			protected boolean condition(Object value) {
				// Ignores the value passed in and checks the picker's whole selection, so an empty
				// multi-select fails validation.
				return (tipo_recursoCompleto.getValues().length != 0);

			}
		};

		tipo_recursoCompleto.setValidators(val);

		tipo_recursoCompleto.addChangedHandler(new ChangedHandler() {

			@Override
			public void onChanged(ChangedEvent event) {

				// A null selection is treated as empty text, so the contains checks fall through
				// to the last branch.
				String s = tipo_recursoCompleto.getValueAsString() != null ? tipo_recursoCompleto.getValueAsString() : "";

				if (s.contains(Estados.FUNC.getNombre())
						&& s.contains(Estados.CONT.getNombre())) {
					tipo_recurso.setValue(Estado.TODOS.getEstado());
					tipo_recurso_nombre.setValue("Funcionario/Contratista");
				} else if (s.contains(Estados.FUNC.getNombre())) {
					tipo_recurso.setValue(Estado.TRUE.getEstado());
					tipo_recurso_nombre.setValue("Funcionario");
				} else if (s.contains(Estados.CONT.getNombre())) {
					tipo_recurso.setValue(Estado.FALSE.getEstado());
					tipo_recurso_nombre.setValue("Contratista");
				} else {
					tipo_recurso.setValue(Estado.TODOS.getEstado());
				}

			}
		});

		tipo_recursoCompleto.setValues(Estados.FUNC.getNombre(),
				Estados.CONT.getNombre());
	}

	@Override
	public void eventoFiltrarTransaction() {

		super.eventoFiltrarTransaction();

	}

	/**
	 * Selecting a record in the result list has no effect in this report.
	 */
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

				// Keeps id_anhos as a copy of the chosen year; clearing the year also clears it.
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

				if (id_proyectos.getSelectedRecord() != null) {
					id.setValue(id_proyectos.getSelectedRecord().getAttribute(
							"id"));
					// codigo is assigned further down in this method, which works because this
					// handler runs only after the method has returned.
					codigo.setValue(id_proyectos.getSelectedRecord()
							.getAttribute("codigo"));
					// The project's sgr attribute is compared with "true" ignoring case; any other
					// text maps to FALSE.
					if (id_proyectos.getSelectedRecord()
							.getAttributeAsString("sgr")
							.equalsIgnoreCase("true"))
						sgr.setValue(Estado.TRUE.getEstado());
					else
						sgr.setValue(Estado.FALSE.getEstado());
				} else {
					sgr.clearValue();
					id.clearValue();
					codigo.clearValue();
				}

			}
		});

		id_proyectos.addClickHandler(new ClickHandler() {

			@Override
			public void onClick(ClickEvent event) {
				// Clicking the project picker wipes the values derived from the previous project
				// before a new one is chosen.
				sgr.clearValue();
				id.clearValue();
				codigo.clearValue();
			}
		});

		sgr.setDefaultValue(Estado.TODOS.getEstado());

		codigo = new CcTextItem("codigo_proy", "codigo_proy");

		documento = new CcTextItem("num_doc", "Documento");

		documento.setWidth(200);
		documento.setKeyPressFilter("[0-9]");
		documento.setTextAlign(Alignment.RIGHT);
		documento.setOnClickClear(true);

		tipo_recurso_nombre = new CcTextItem("tipo_recurso_nombre",
				"tipo_recurso_nombre");
		tipo_recurso_nombre.setDefaultValue("Todos");

		String[] estados = { Estados.FUNC.getNombre(), Estados.CONT.getNombre() };

		tipo_recursoCompleto = BuilSelectItem.buildSelectItemMultiplePickList(
				"tipo_recursoLiq", "Tipo Recurso", estados, null);
		tipo_recursoCompleto.addClickHandler(new ClickHandler() {
			@Override
			public void onClick(ClickEvent event) {
				// Each click clears the whole selection, so the user picks the resource types
				// again from scratch.
				tipo_recursoCompleto.clearValue();
			}

		});

		tipo_recursoCompleto.setRequired(true);

		tipo_recursoCompleto.setWidth(200);

		tipo_recurso = new CcTextItem("tipo_recurso", "Tipo Recurso");

		tipo_recurso.setWidth(200);

		tipo_recurso.setDefaultValue(Estado.TODOS.getEstado());
		tipo_recurso.setVisible(false);

		porcentaje = new CcTextItem("tope_porcentaje", "Tope Porcentaje");

		porcentaje.setWidth(150);
		porcentaje.setKeyPressFilter("[0-9]");
		porcentaje.setTextAlign(Alignment.RIGHT);
		porcentaje.setOnClickClear(true);
		porcentaje.setTooltip("Filtra los porcentajes mayores al indicado");

		// Hidden items are still part of this array, so they stay in the form alongside the
		// visible filters.
		FormItem[] array = { nombre_reporte, anho, mes, id_anhos, id_proyectos,
				id, sgr, codigo, documento, tipo_recurso, porcentaje,
				tipo_recurso_nombre, tipo_recursoCompleto };
		return array;

	}

	@Override
	protected FormItem[] filterFechas() {

		return null;
	}

	@Override
	protected String defineServicioJasper() {

		return InformePorcentajeAsignadoRecursosDS.getInstance().JASPER_NAME;
	}

}
