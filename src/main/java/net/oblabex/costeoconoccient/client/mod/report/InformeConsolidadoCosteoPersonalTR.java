/*
 * Filter screen for the consolidated personnel costing report. generarFilterItems builds the year,
 * project and PGN/SGR items, plus hidden items (report name, year copy, project id, sgr flag,
 * state name) that carry values to the Jasper report. init then hides those items and sets up
 * validation and defaults. Change handlers keep the hidden items in step: the year is copied into
 * id_anhos, a chosen project pins the PGN/SGR choice to its own kind, and the PGN/SGR choice sets
 * sgr and estado_nombre. Results stay hidden until eventoFiltrarTransaction runs the superclass
 * filter, then show in a grid grouped by project code.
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
import net.oblabex.costeoconoccient.client.ds.report.InformeConsolidadoCosteoPersonalDS;
import net.oblabex.costeoconoccient.client.mod.cc.CcAnho;
import net.oblabex.costeoconoccient.client.mod.cc.CcProyecto;

public class InformeConsolidadoCosteoPersonalTR extends FiltroGeneralTR {
    private static final String titulo = "Informe Consolidado de Costeo Personal";

    /**
     * These fields have no initializers, so values assigned to them while the superclass
     * constructor runs are not overwritten afterwards. init dereferences every one of them
     * directly.
     */
    private CcTextItem nombre_reporte;
    private CcAnho anho;
    private CcTextItem id_anhos;
    private CcProyecto id_proyectos;
    private CcTextItem sgr;
    private CcTextItem id;
    private SelectItem estadoCompleto;
    private CcTextItem estado_nombre;

    /**
     * The labels are both the picklist values and the substrings the change handler searches for
     * in the selection string.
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

    public InformeConsolidadoCosteoPersonalTR() {
        super(InformeConsolidadoCosteoPersonalDS.getInstance(), true);
        // init runs after super and dereferences each item field, so those items must already
        // exist at this point.
        init();
    }

    private void init() {
        // Titulo
        setTitulo(titulo);

        // Define si se puede drag-drop
        setDrag(true);

        // Oculta los botones
        getButton1().setVisible(false);
        getButton2().setVisible(false);
        getButton3().setVisible(false);
        getButton4().setVisible(false);

        nombre_reporte.setVisible(false);
        anho.setRequired(true);
        anho.setColSpan(4);
        id_anhos.setVisible(false);
        sgr.setVisible(false);
        id.setVisible(false);
        // An initial year is copied here because, apart from this line, id_anhos is only filled by
        // anho's changed handler.
        if (anho.getValue() != null)
            id_anhos.setValue(anho.getValueAsString());

        estado_nombre.setVisible(false);

        estadoCompleto.setRedrawOnChange(true);

        // Validacion para estados seleccionados
        CustomValidator val = new CustomValidator() {
            // Fails when no PGN/SGR option is selected, backing the required flag on the same
            // item.
            @Override
            protected boolean condition(Object o) {
                // Hay que tener seleccionando almenos uno
                return estadoCompleto.getValues().length != 0;
            }
        };

        estadoCompleto.setValidators(new Validator[]{val});

        estadoCompleto.addChangedHandler(new ChangedHandler() {
            @Override
            public void onChanged(ChangedEvent changedEvent) {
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
                    sgr.setValue("");
                }
            }
        });

        // estado por defecto
        estadoCompleto.setValues(new String[]{Estados.PGN.getNombre(), Estados.SGR.getNombre()});

        // Inicia con los resultados ocultos
        hideResultadosLayout(null);
    }

    @Override
    public void eventoFiltrarTransaction() {
        // The filter runs first, then the results hidden at the end of init are shown.
        super.eventoFiltrarTransaction();

        // Muestra los resultados.
        showResultadosLayout(null);
    }

    protected void cambiaSelectedRecord(ListGridRecord listGridRecord) {
    }

    protected FormItem[] generarFilterItems() {
        // Titulo del reporte Jasper
        nombre_reporte = new CcTextItem("nombre_reporte", "nombre_reporte");
        nombre_reporte.setDefaultValue(titulo);

        // Vigencia
        anho = new CcAnho();
        anho.setName("ano_fiscal");
        anho.setTitle("Vigencia");

        // Vigencia para enviar al reporte Jasper
        id_anhos = new CcTextItem("id_anhos", "id_anhos");
        // id_anhos holds the year only while a year record is selected; clearing the year clears
        // it too.
        anho.addChangedHandler(new ChangedHandler() {
            public void onChanged(ChangedEvent event) {
                if (anho.getSelectedRecord() != null) {
                    id_anhos.setValue(anho.getValueAsString());
                } else {
                    id_anhos.clearValue();
                }
            }
        });

        // Proyecto
        id_proyectos = new CcProyecto();
        // The picker takes the form name id, while the hidden item in field id is named
        // id_proyectos and receives the selected record's id attribute.
        id_proyectos.setName("id");
        sgr = new CcTextItem("sgr", "SGR");
        id = new CcTextItem("id_proyectos", "id_proyectos");

        id_proyectos.addItemFiltro(anho);

        id_proyectos.addChangedHandler(new ChangedHandler() {
            public void onChanged(ChangedEvent event) {
                // A chosen project sets the sgr flag from its own sgr attribute, compared
                // case-insensitively with true, and narrows the PGN/SGR choice to that one kind.
                // Clearing the project empties id and sgr and restores both kinds.
                if (id_proyectos.getSelectedRecord() != null) {
                    id.setValue(id_proyectos.getSelectedRecord().getAttribute("id"));
                    if (id_proyectos.getSelectedRecord().getAttributeAsString("sgr").equalsIgnoreCase("true")) {
                        sgr.setValue(Estado.TRUE.getEstado());
                        estadoCompleto.setValues(new String[]{Estados.SGR.getNombre()});
                    } else {
                        sgr.setValue(Estado.FALSE.getEstado());
                        estadoCompleto.setValues(new String[]{Estados.PGN.getNombre()});
                    }
                } else {
                    sgr.clearValue();
                    id.clearValue();
                    estadoCompleto.setValues(new String[]{Estados.PGN.getNombre(), Estados.SGR.getNombre()});
                }
            }
        });

        id_proyectos.addClickHandler(new ClickHandler() {
            @Override
            public void onClick(ClickEvent clickEvent) {
                // Clicking the picker resets the project id, the sgr flag and the PGN/SGR choice
                // before a new pick, but leaves the picker's own value alone.
                sgr.clearValue();
                id.clearValue();
                estadoCompleto.setValues(new String[]{Estados.PGN.getNombre(), Estados.SGR.getNombre()});
            }
        });

        // Nombre del estado seleccionado para enviar al reporte Jasper
        estado_nombre = new CcTextItem("estado_nombre", "estado_nombre");
        estado_nombre.setDefaultValue("Todos");

        String[] estados = {Estados.PGN.getNombre(), Estados.SGR.getNombre()};
        estadoCompleto = BuilSelectItem.buildSelectItemMultiplePickList("estadoSgr", "SGR", estados, null);

        estadoCompleto.addClickHandler(new ClickHandler() {
            @Override
            public void onClick(ClickEvent clickEvent) {
                // Clicking the PGN/SGR list empties it so the user picks from scratch. The custom
                // validator then blocks submitting it empty.
                estadoCompleto.clearValue();
            }
        });

        estadoCompleto.setRequired(true);

        sgr.setDefaultValue(Estado.TODOS.getEstado());

        FormItem[] array = {nombre_reporte, anho, id_anhos, id_proyectos, id, sgr, estadoCompleto, estado_nombre};

        return array;
    }

    protected FormItem[] filterFechas() {
        return null;
    }

    protected String defineServicioJasper() {
        return InformeConsolidadoCosteoPersonalDS.getInstance().JASPER_NAME;
    }

    protected ListGridSH defineAdminGrid() {
        ListGridSH aux = new ListGridSH();
        aux.setTituloGrilla("Proyectos");
        aux.getListGrid().setDataSource(InformeConsolidadoCosteoPersonalDS.getInstance());
        aux.getListGrid().setFields(InformeConsolidadoCosteoPersonalDS.getInstance().getFieldsLabel());

        aux.getListGrid().setGroupStartOpen(GroupStartOpen.ALL);

        aux.getListGrid().setGroupByField(InformeConsolidadoCosteoPersonalDS.Fields.codigo.toString());
        // Rows are grouped by project code with every group open; SmartGWT does not group data
        // beyond 6000 records. Group and grid summaries add totals per project and for the whole
        // grid.
        aux.getListGrid().setGroupByMaxRecords(6000);
        aux.getListGrid().setShowGridSummary(true);
        aux.getListGrid().setShowGroupSummary(true);
        aux.getListGrid().setShowRowNumbers(false);

        return aux;
    }
}
