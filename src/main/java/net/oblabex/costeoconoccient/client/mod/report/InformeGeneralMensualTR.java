/*
 * Builds the filter form for a monthly general report, with year, month, project and funding-state
 * filters, and always names the same Jasper report. generarFilterItems creates the items and their
 * handlers. init then hides the helper items, requires year and month, validates the state list
 * and selects both PGN and SGR. Change and click handlers keep the hidden items id_anhos, sgr, id,
 * estado_nombre and nombre_reporte in step with the visible choices, and results stay hidden until
 * the first filter runs.
 */
package net.oblabex.costeoconoccient.client.mod.report;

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
import net.oblabex.client.util.transactions.items.FiltroGeneralTR;
import net.oblabex.costeoconoccient.client.ds.report.InformeGeneralMensualDS;
import net.oblabex.costeoconoccient.client.mod.cc.CcAnho;
import net.oblabex.costeoconoccient.client.mod.cc.CcMes;
import net.oblabex.costeoconoccient.client.mod.cc.CcProyecto;

/**
 * Transaccion Informe General Mensual
 */

public class InformeGeneralMensualTR extends FiltroGeneralTR {
    
    /**
     * Window title, which is also the default of the hidden nombre_reporte item; no code in this
     * class sets that item to anything else.
     */
    private static final String titulo = "Informe General Mensual";
    private CcTextItem nombre_reporte;
    private CcAnho anho;
    private CcMes mes;
    private CcTextItem id_anhos;
    private CcProyecto id_proyectos;
    private CcTextItem sgr;
    private CcTextItem id;
    /**
     * Multi-select of funding states; its combined value drives sgr and estado_nombre.
     */
    private SelectItem estadoCompleto;
    private CcTextItem estado_nombre;
    
    /**
     * Option labels of the state list; the change handler also matches them as substrings of the
     * list's combined value.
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
    public InformeGeneralMensualTR() {
        super(InformeGeneralMensualDS.getInstance(), true);
        
        // init dereferences the items created in generarFilterItems, so those items must exist
        // before this call.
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
        
        // nombre_reporte, id_anhos, sgr, id and estado_nombre stay among the filter items but are
        // hidden; they only carry values derived from the visible choices.
        nombre_reporte.setVisible(false);
        
        anho.setRequired(true);
        mes.setRequired(true);
        id_anhos.setVisible(false);
        sgr.setVisible(false);
        id.setVisible(false);
        // se toma la vigencia capturada
        if (anho.getValue() != null) {
            id_anhos.setValue(anho.getValueAsString());
        }
        
        estado_nombre.setVisible(false);
        
        estadoCompleto.setRedrawOnChange(true);
        CustomValidator val = new CustomValidator() {
            
            @Override
            protected boolean condition(Object value) {
                // The validator passes only while at least one funding state is selected.
                return estadoCompleto.getValues().length != 0;
            }
        };
        estadoCompleto.setValidators(new Validator[] { val });
        // cambiar estado varios o no
        estadoCompleto.addChangedHandler(new ChangedHandler() {
            
            @Override
            public void onChanged(ChangedEvent event) {
                
                // For example, picking only SGR gives a string that holds "SGR" but not "PGN", so
                // the third branch sets sgr to Estado.TRUE and estado_nombre to "SGR". Picking
                // both labels also clears the chosen project and its id.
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
                    // An empty selection empties sgr, and the validator above then fails.
                    sgr.setValue("");
                }
            }
        });
        
        // Both states start selected, matching the defaults of sgr and estado_nombre.
        estadoCompleto.setValues(new String[] { Estados.PGN.getNombre(), Estados.SGR.getNombre() });
        
        // The results area is hidden here and shown again by eventoFiltrarTransaction after a
        // filter run.
        hideResultadosLayout(null);
        
    }
    
    /*
     * (non-Javadoc)
     * @see net.oblabex.client.util.transactions.items.FiltroGeneralTR#eventoFiltrarTransaction()
     */
    @Override
    public void eventoFiltrarTransaction() {
        super.eventoFiltrarTransaction();
        // The inherited filter runs before the results area is revealed.
        showResultadosLayout(null);
    }
    
    /*
     * (non-Javadoc)
     * @see net.oblabex.client.util.transactions.items.FiltroGeneralTR# cambiaSelectedRecord(com.smartgwt.client
     * .widgets.grid.ListGridRecord)
     */
    @Override
    protected void cambiaSelectedRecord(ListGridRecord listGridRecord) {
        
    }
    
    /*
     * (non-Javadoc)
     * @see net.oblabex.client.util.transactions.items.FiltroGeneralTR#generarFilterItems ()
     */
    @Override
    protected FormItem[] generarFilterItems() {
        
        nombre_reporte = new CcTextItem("nombre_reporte", "nombre_reporte");
        nombre_reporte.setDefaultValue(titulo);
        anho = new CcAnho();
        
        anho.setName("ano_fiscal");// campo del operacional no esta nombrado
                                   // igual...
        anho.setTitle("Vigencia");
        
        mes = new CcMes();
        
        id_anhos = new CcTextItem("id_anhos", "id_anhos");
        
        // id_anhos follows the year only while a year record is selected, and clearing the picker
        // clears it too.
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
        // The picker's field name is "id", while the hidden item named "id_proyectos" holds the
        // selected project's id attribute.
        id_proyectos.setName("id");
        
        sgr = new CcTextItem("sgr", "SGR");
        id = new CcTextItem("id_proyectos", "id_proyectos");
        
        // si cambia la fecha
        id_proyectos.addItemFiltro(anho);
        // A selected project narrows the state list to its own state: an sgr attribute equal to
        // "true" in any letter case gives SGR, anything else gives PGN. With no project, both
        // states return and sgr and id are emptied.
        id_proyectos.addChangedHandler(new ChangedHandler() {
            
            @Override
            public void onChanged(ChangedEvent event) {
                
                if (id_proyectos.getSelectedRecord() != null) {
                    id.setValue(id_proyectos.getSelectedRecord().getAttribute("id"));
                    if (id_proyectos.getSelectedRecord().getAttributeAsString("sgr")
                            .equalsIgnoreCase("true")) {
                        sgr.setValue(Estado.TRUE.getEstado());
                        estadoCompleto.setValues(new String[] { Estados.SGR.getNombre() });
                    } else {
                        sgr.setValue(Estado.FALSE.getEstado());
                        estadoCompleto.setValues(new String[] { Estados.PGN.getNombre() });
                    }
                } else {
                    sgr.clearValue();
                    id.clearValue();
                    
                    estadoCompleto.setValues(new String[] { Estados.PGN.getNombre(),
                            Estados.SGR.getNombre() });
                    
                }
            }
        });
        
        // si limpia el combo
        id_proyectos.addClickHandler(new ClickHandler() {
            
            @Override
            public void onClick(ClickEvent event) {
                // Every click on the project picker resets sgr, id and both states before any new
                // choice is made.
                sgr.clearValue();
                id.clearValue();
                
                estadoCompleto.setValues(new String[] { Estados.PGN.getNombre(),
                        Estados.SGR.getNombre() });
            }
        });
        
        estado_nombre = new CcTextItem("estado_nombre", "estado_nombre");
        estado_nombre.setDefaultValue("Todos");
        
        String[] estados = { Estados.PGN.getNombre(), Estados.SGR.getNombre() };
        estadoCompleto = BuilSelectItem.buildSelectItemMultiplePickList("estadoSgr", "SGR", estados,
                null);
        estadoCompleto.addClickHandler(new ClickHandler() {
            
            @Override
            public void onClick(ClickEvent event) {
                // A click empties the state list; the change handler recomputes sgr once new
                // states are picked.
                estadoCompleto.clearValue();
            }
        });
        estadoCompleto.setRequired(true);
        
        sgr.setDefaultValue(Estado.TODOS.getEstado());
        
        // The form carries only the base filters; there is no report-type choice and no
        // document-number filter.
        FormItem[] array = { // filtros normales
        
        nombre_reporte, anho, mes, id_anhos, id_proyectos, id, sgr, estadoCompleto, estado_nombre,
        
        };
        return array;
    }
    
    /*
     * (non-Javadoc)
     * @see net.oblabex.client.util.transactions.items.FiltroGeneralTR#filterFechas()
     */
    @Override
    protected FormItem[] filterFechas() {
        // No date-range items are supplied for this report.
        return null;
    }
    
    /*
     * (non-Javadoc)
     * @see net.oblabex.client.util.transactions.items.FiltroGeneralTR#defineServicioJasper ()
     */
    @Override
    protected String defineServicioJasper() {
        // The same Jasper name is returned on every call, with no suffix and no update to
        // nombre_reporte.
        return InformeGeneralMensualDS.getInstance().JASPER_NAME;
    }
}
