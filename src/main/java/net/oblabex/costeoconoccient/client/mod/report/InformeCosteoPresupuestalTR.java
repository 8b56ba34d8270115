/*
 * Builds the filter form for a budget costing report and decides which Jasper report a filter run
 * produces. generarFilterItems creates the filter items and wires their handlers. init then hides
 * the helper items, adds the state validator and selects both PGN and SGR. defineServicioJasper
 * turns the radio choice into a report name. Change and click handlers keep the hidden items sgr,
 * id, id_anhos, estado_nombre and nombre_reporte in step with the visible year, project, state and
 * report-type choices, and the results area stays hidden until the first filter run.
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
import net.oblabex.costeoconoccient.client.ds.report.InformeCosteoPresupuestalDS;
import net.oblabex.costeoconoccient.client.mod.cc.CcAnho;
import net.oblabex.costeoconoccient.client.mod.cc.CcMes;
import net.oblabex.costeoconoccient.client.mod.cc.CcProyecto;

/**
 * Transaccion de reportes
 */

public class InformeCosteoPresupuestalTR extends FiltroGeneralTR {

    /**
     * These three labels serve as the radio options and as the report names written into
     * nombre_reporte. defineServicioJasper compares the radio value against them, ignoring case.
     */
    private static final String DETA = "Informe Costeo Presupuestal Detallado";
    private static final String CONSOL = "Informe Costeo Presupuestal Consolidado";
    private static final String EXCEP = "Informe Costeo Presupuestal Excepciones";

    /**
     * Radio group for the three report variants; its value alone decides which suffix, if any, is
     * added to the Jasper name.
     */
    private RadioGroupItem combo;
    private static final String titulo = "Informe de Costeo Presupuestal";
    private CcTextItem nombre_reporte;
    private CcAnho anho;
    private CcMes mes;
    private CcTextItem id_anhos;
    private CcProyecto id_proyectos;
    private CcTextItem sgr;
    private CcTextItem id;
    private CcTextItem nro_orden_pago;
    private CcTextItem id_obligacion;
    private CcTextItem id_rp;
    private SelectItem estadoCompleto;
    private CcTextItem estado_nombre;

    /**
     * Labels of the two funding states. They are the multi-select options and are also searched
     * for as substrings of its combined value in the change handler.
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
     * Constructor de la transaccion
     */
    public InformeCosteoPresupuestalTR() {
        super(InformeCosteoPresupuestalDS.getInstance(), true);

        // init uses the items built in generarFilterItems, so it must run after them. These fields
        // have no initializers, so items assigned while the superclass constructor runs are not
        // reset before this call.
        init();
    }

    /**
     * Inicializa la ventana
     */
    private void init() {
        setTitulo(titulo);
        setDrag(true);

        // Ocultar botones
        getButton1().setVisible(false);
        getButton2().setVisible(false);
        getButton3().setVisible(false);
        getButton4().setVisible(false);

        // nombre_reporte is hidden but stays among the filter items. It holds the title by
        // default, and defineServicioJasper overwrites it with the chosen report label.
        nombre_reporte.setVisible(false);

        anho.setRequired(true);
        mes.setRequired(true);
        // id_anhos, sgr and id are hidden carriers: id_anhos mirrors the chosen year, sgr the
        // funding state and id the chosen project's id.
        id_anhos.setVisible(false);
        sgr.setVisible(false);
        id.setVisible(false);
        // se toma la vigencia capturada
        if (anho.getValue() != null) {
            id_anhos.setValue(anho.getValueAsString());
        }

        estado_nombre.setVisible(false);

        estadoCompleto.setRedrawOnChange(true);
        // The validator fails when no funding state is picked, so at least one of PGN and SGR must
        // stay selected.
        CustomValidator val = new CustomValidator() {

            @Override
            protected boolean condition(Object value) {
                return estadoCompleto.getValues().length != 0;
            }
        };
        estadoCompleto.setValidators(new Validator[] { val});
        // cambiar estado varios o no
        estadoCompleto.addChangedHandler(new ChangedHandler() {

            @Override
            public void onChanged(ChangedEvent event) {

                String s = estadoCompleto.getValueAsString() != null ? estadoCompleto.getValueAsString() : "";

                if (s.contains(Estados.PGN.getNombre()) && s.contains(Estados.SGR.getNombre())) {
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
                    // With nothing picked, sgr is emptied, and the validator above then fails.
                    sgr.setValue("");
                }
            }
        });

        estadoCompleto.setValues(new String[] { Estados.PGN.getNombre(), Estados.SGR.getNombre()});

        // The results area stays hidden until eventoFiltrarTransaction shows it after the first
        // filter.
        hideResultadosLayout(null);

    }

    /*
     * (non-Javadoc)
     * @see
     * net.oblabex.client.util.transactions.items.FiltroGeneralTR#eventoFiltrarTransaction()
     */
    @Override
    public void eventoFiltrarTransaction() {
        super.eventoFiltrarTransaction();
        // Runs the inherited filter first, then reveals the results area that init hid.
        showResultadosLayout(null);
    }

    /*
     * (non-Javadoc)
     * @see net.oblabex.client.util.transactions.items.FiltroGeneralTR#
     * cambiaSelectedRecord(com.smartgwt.client
     * .widgets.grid.ListGridRecord)
     */
    @Override
    protected void cambiaSelectedRecord(ListGridRecord listGridRecord) {

    }

    /*
     * (non-Javadoc)
     * @see
     * net.oblabex.client.util.transactions.items.FiltroGeneralTR#generarFilterItems
     * ()
     */
    @Override
    protected FormItem[] generarFilterItems() {

        nombre_reporte = new CcTextItem("nombre_reporte", "nombre_reporte");
        // Defaulting to the window title means nombre_reporte has a value before any report type
        // is resolved.
        nombre_reporte.setDefaultValue(titulo);
        anho = new CcAnho();

        anho.setName("ano_fiscal");// campo del operacional no esta nombrado
                                   // igual...
        anho.setTitle("Vigencia");

        mes = new CcMes();

        id_anhos = new CcTextItem("id_anhos", "id_anhos");

        // id_anhos copies the year only while a year record is selected and is cleared otherwise;
        // init also copies a year that is already set at start.
        anho.addChangedHandler(new ChangedHandler() {

            @Override
            public void onChanged(ChangedEvent event) {

                // Evaluamos el seleccionado de presupuesto
                if (anho.getSelectedRecord() != null) {
                    id_anhos.setValue(anho.getValueAsString());
                } else {
                    id_anhos.clearValue();
                }

            }
        });

        id_proyectos = new CcProyecto();
        // The project picker's field name is "id", while the hidden item named "id_proyectos"
        // receives the selected project's id attribute, so the variable names and field names are
        // crossed.
        id_proyectos.setName("id");

        sgr = new CcTextItem("sgr", "SGR");
        id = new CcTextItem("id_proyectos", "id_proyectos");

        // si cambia la fecha
        id_proyectos.addItemFiltro(anho);
        // Choosing a project copies its id and forces the funding state to the project's own sgr
        // flag. A record whose sgr attribute is "true" in any letter case selects only SGR; any
        // other value selects only PGN. Clearing the choice empties sgr and id and restores both
        // states.
        id_proyectos.addChangedHandler(new ChangedHandler() {

            @Override
            public void onChanged(ChangedEvent event) {

                if (id_proyectos.getSelectedRecord() != null) {
                    id.setValue(id_proyectos.getSelectedRecord().getAttribute("id"));
                    if (id_proyectos.getSelectedRecord().getAttributeAsString("sgr").equalsIgnoreCase(
                            "true")) {
                        sgr.setValue(Estado.TRUE.getEstado());
                        estadoCompleto.setValues(new String[] { Estados.SGR.getNombre()});
                    } else {
                        sgr.setValue(Estado.FALSE.getEstado());
                        estadoCompleto.setValues(new String[] { Estados.PGN.getNombre()});
                    }
                } else {
                    sgr.clearValue();
                    id.clearValue();

                    estadoCompleto.setValues(new String[] { Estados.PGN.getNombre(),
                            Estados.SGR.getNombre()});

                }
            }
        });

        // si limpia el combo
        id_proyectos.addClickHandler(new ClickHandler() {

            @Override
            public void onClick(ClickEvent event) {
                // Any click on the project picker resets sgr, id and the state list to both
                // states, whether or not the value then changes.
                sgr.clearValue();
                id.clearValue();

                estadoCompleto.setValues(new String[] { Estados.PGN.getNombre(),
                        Estados.SGR.getNombre()});
            }
        });
        nro_orden_pago = new CcTextItem("nro_orden_pago", "No. Orden Pago");
        nro_orden_pago.setTextAlign(Alignment.RIGHT);
        // Key presses other than digits are rejected, so typed order, obligation and RP numbers
        // hold only digits.
        nro_orden_pago.setKeyPressFilter("[0-9]");
        nro_orden_pago.setWidth(150);
        nro_orden_pago.setOnClickClear(true);

        id_obligacion = new CcTextItem("id_obligacion", "No. Obligación");
        id_obligacion.setTextAlign(Alignment.RIGHT);
        id_obligacion.setKeyPressFilter("[0-9]");
        id_obligacion.setWidth(150);
        id_obligacion.setOnClickClear(true);

        id_rp = new CcTextItem("id_rp", "No. Rp");
        id_rp.setTextAlign(Alignment.RIGHT);
        id_rp.setKeyPressFilter("[0-9]");
        id_rp.setWidth(150);
        id_rp.setOnClickClear(true);

        estado_nombre = new CcTextItem("estado_nombre", "estado_nombre");
        estado_nombre.setDefaultValue("Todos");

        String[] estados = { Estados.PGN.getNombre(), Estados.SGR.getNombre()};
        estadoCompleto = BuilSelectItem.buildSelectItemMultiplePickList("estadoSgr", "SGR",
                estados, null);
        estadoCompleto.addClickHandler(new ClickHandler() {

            @Override
            public void onClick(ClickEvent event) {
                // Clicking the state list empties it so the user picks again; the change handler
                // then recomputes sgr from the new picks.
                estadoCompleto.clearValue();
            }
        });
        estadoCompleto.setRequired(true);

        sgr.setDefaultValue(Estado.TODOS.getEstado());

        combo = new RadioGroupItem("nombre_tipo", "Mostrar reporte PDF/XLS");
        combo.setValueMap(new String[] { DETA, CONSOL, EXCEP });
        // The detailed report is preselected, so defineServicioJasper takes the DETA branch unless
        // the user picks another option.
        combo.setDefaultValue(DETA);

        FormItem[] array = { // filtros normales

                nombre_reporte, anho, mes, id_anhos, id_proyectos, id, sgr, estadoCompleto,
                estado_nombre, nro_orden_pago, id_obligacion, id_rp, combo

        };
        return array;
    }

    /*
     * (non-Javadoc)
     * @see
     * net.oblabex.client.util.transactions.items.FiltroGeneralTR#filterFechas()
     */
    @Override
    protected FormItem[] filterFechas() {
        // This report supplies no date-range items.
        return null;
    }

    /*
     * (non-Javadoc)
     * @see
     * net.oblabex.client.util.transactions.items.FiltroGeneralTR#defineServicioJasper
     * ()
     */
    @Override
    protected String defineServicioJasper() {
        // Maps the radio value to a Jasper name and records the matching label in nombre_reporte.
        // For example, "Informe Costeo Presupuestal Consolidado" gives JASPER_NAME + "_consol",
        // Excepciones gives "_excep", and Detallado gives the bare name.
        if (combo.getValueAsString() != null
                && combo.getValueAsString().equalsIgnoreCase(CONSOL)) {
            nombre_reporte.setValue(CONSOL);
            return InformeCosteoPresupuestalDS.getInstance().JASPER_NAME + "_consol";
        } else if (combo.getValueAsString() != null
                && combo.getValueAsString().equalsIgnoreCase(DETA)) {
            nombre_reporte.setValue(DETA);
            return InformeCosteoPresupuestalDS.getInstance().JASPER_NAME;

        } else if (combo.getValueAsString() != null
                && combo.getValueAsString().equalsIgnoreCase(EXCEP)) {
            nombre_reporte.setValue(EXCEP);
            return InformeCosteoPresupuestalDS.getInstance().JASPER_NAME + "_excep";
        }
        // A null or unmatched radio value also falls back to the bare name, but nombre_reporte
        // keeps its previous value.
        return InformeCosteoPresupuestalDS.getInstance().JASPER_NAME;
    }
}
