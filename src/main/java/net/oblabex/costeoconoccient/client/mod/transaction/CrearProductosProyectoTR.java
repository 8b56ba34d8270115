/*
 * Adds products to a project, opened from a project record. It loads that project's data into an
 * HTML header, into hidden edit-form fields and into hidden filter items, then runs the filter.
 * generarFilterItems builds the filter items, including a catalogue-element picker whose selection
 * copies its line, class and catalogue ids into hidden items. init then sets the buttons and hides
 * the report-name item, so it depends on those items already existing. actualizarEstadoItem acts
 * only when the editor has a parent and the item action is INICIALIZAR, reads the parent's record
 * through ProyectoDS fields, fills the form and filter, and calls eventoFiltrarTransaction.
 */
package net.oblabex.costeoconoccient.client.mod.transaction;

import com.google.gwt.i18n.client.NumberFormat;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.events.BlurEvent;
import com.smartgwt.client.widgets.form.fields.events.BlurHandler;
import com.smartgwt.client.widgets.form.fields.events.ClickEvent;
import com.smartgwt.client.widgets.form.fields.events.ClickHandler;

import java.util.LinkedHashMap;

import net.oblabex.client.util.ServicesPropertiesHandler;
import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.tools.CellFormat;
import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.client.util.transactions.items.CompoundEditorTR;
import net.oblabex.costeoconoccient.client.ds.parametricas.CodigoElementoDS;
import net.oblabex.costeoconoccient.client.ds.parametricas.ProyectoDS;
import net.oblabex.costeoconoccient.client.ds.transaction.ProductosProyectoDS;
import net.oblabex.costeoconoccient.client.mod.cc.CcCatalogoElemento;
import net.oblabex.costeoconoccient.client.mod.cc.CcProyecto;

public class CrearProductosProyectoTR extends CompoundEditorTR {

    private static final String titulo = "Crear Productos";

    /**
     * The filter items, all created in generarFilterItems except saldo_actual, which points at the
     * edit form's field and is assigned in actualizarEstadoItem.
     */
    private CcTextItem nombre_reporte, linea,clase,catalogo,sgr,id,saldo_actual;
    private CcCatalogoElemento codigoElemento;
    private CcProyecto id_proyectos;

    public CrearProductosProyectoTR() {
        super(ProductosProyectoDS.getInstance());
        this.init();
    }

    /**
     * Called from the constructor after the superclass constructor, so nombre_reporte must already
     * have been built by generarFilterItems; if it has not, the last line throws a
     * NullPointerException.
     */
    public void init() {
        setTitulo(this.titulo);
        setDrag(true);
        setVisibleVolverButton(true);
        this.getButton2().setVisible(false);
        this.getButton3().setVisible(true);
        nombre_reporte.setVisible(false);


    }

    @Override
    public void actualizarEstadoItem() {
        // Setup runs only with a parent and the INICIALIZAR action; with no record the header and
        // defaults are skipped, but the filter still runs.
        if (this.getPadre() != null && this.getAccionItem().equals(ConstanteItem.INICIALIZAR)) {
            if (this.getRecordItem() != null) {
                LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
                map.put("C\u00f3digo", ProyectoDS.Fields.codigo.toString());
                map.put("Descripci\u00f3n", ProyectoDS.Fields.descripcion.toString());

                // The balance is parsed and formatted as currency for the header, so the record
                // needs a numeric saldo_actual, and a null or non-numeric value makes parseDouble
                // throw. For example, "1500000" becomes 1500000.0 and is then formatted with
                // FORMATO_MONEDA.
                NumberFormat nf = NumberFormat.getFormat(CellFormat.FORMATO_MONEDA);
                double val = Double.parseDouble(getRecordItem().getAttribute(ProyectoDS.Fields.saldo_actual.toString()));
                map.put("Saldo Proyecto", nf.format(val));

                // The LinkedHashMap keeps insertion order, so the header shows Código,
                // Descripción, Saldo Proyecto in that sequence.
                createHtmlHead(map, 1);
                
                 // New records default to the configured vigencia and periodo, parsed with
                 // Integer.valueOf, so a non-numeric property throws here; both fields are hidden,
                 // so the user cannot edit them.
                 this.editForm.getField("id_anhos").setDefaultValue(Integer.valueOf(ServicesPropertiesHandler.getInstance().getVigencia()));
                 this.editForm.getField("id_meses").setDefaultValue(Integer.valueOf(ServicesPropertiesHandler.getInstance().getPeriodo()));
                 this.editForm.getField("id_anhos").setVisible(false);
                 this.editForm.getField("id_meses").setVisible(false);
                 // The parent project's id and sgr flag become hidden defaults of the edit form,
                 // so each new product record carries this project's values.
                 this.editForm.getField("id_proyectos").setDefaultValue(this.getRecordItem().getAttribute(ProyectoDS.Fields.id.toString()));
                 this.editForm.getField("sgr").setDefaultValue(this.getRecordItem().getAttributeAsBoolean(ProyectoDS.Fields.sgr.toString()));
                 this.editForm.getField("id_proyectos").setVisible(false);
                 this.editForm.getField("sgr").setVisible(false);
                 // The field is cast to CcTextItem, which requires the form's saldo_actual field
                 // to be of that type; its default is the project's raw balance string, not the
                 // formatted one.
                 saldo_actual = (CcTextItem)this.editForm.getField("saldo_actual");
                 saldo_actual.setDefaultValue(this.getRecordItem().getAttributeAsString(ProyectoDS.Fields.saldo_actual.toString()));
                 this.editForm.getField("saldo_actual").setVisible(false);

                // The hidden filter items get the same project values, so the filter sent by
                // eventoFiltrarTransaction carries the project id under both item names "id" and
                // "id_proyectos".
                id_proyectos.setValue( this.getRecordItem().getAttribute(ProyectoDS.Fields.id.toString()));
                sgr.setValue( this.getRecordItem().getAttributeAsBoolean(ProyectoDS.Fields.sgr.toString()));
                id.setValue( this.getRecordItem().getAttribute(ProyectoDS.Fields.id.toString()));
            }
            this.eventoFiltrarTransaction();
        }
    }

    @Override
    protected FormItem[] filterFechas() {
        return null;
    }

    @Override
    protected String defineServicioJasper() {
        return null;
    }

    @Override
    protected FormItem[] generarFilterItems() {

         nombre_reporte = new CcTextItem("nombre_reporte", "nombre_reporte");
        nombre_reporte.setDefaultValue(this.titulo);

        // The picker is narrowed by two attribute filters: the ordinal of INVENTARIO_DEVOLUTIVO
        // sent as a string, and a fixed id_linea value.
        codigoElemento = new CcCatalogoElemento();
        codigoElemento.addAttributeFilter(CodigoElementoDS.Fields.tipo_inventario.toString(), TipoInventario.INVENTARIO_DEVOLUTIVO.ordinal() + "");
          codigoElemento.addAttributeFilter(CodigoElementoDS.Fields.id_linea.toString(), "14");

        // On blur, id_linea is copied whenever a record is selected, while id_clase and
        // id_catalogo are copied only when present, so a missing class or catalogue leaves that
        // item as the click handler cleared it.
        codigoElemento.addBlurHandler(new BlurHandler() {
            @Override
            public void onBlur(BlurEvent be) {
                if(codigoElemento.getSelectedRecord()!=null){
                    linea.setValue(codigoElemento.getSelectedRecord().getAttribute(CodigoElementoDS.Fields.id_linea.toString()));
                    String claseStr=codigoElemento.getSelectedRecord().getAttribute(CodigoElementoDS.Fields.id_clase.toString());
                    if(claseStr!=null)
                        clase.setValue(codigoElemento.getSelectedRecord().getAttribute(CodigoElementoDS.Fields.id_clase.toString()));
                    String catalogStr=codigoElemento.getSelectedRecord().getAttribute(CodigoElementoDS.Fields.id_catalogo.toString());
                                       
                    if(catalogStr!=null)
                        catalogo.setValue(codigoElemento.getSelectedRecord().getAttribute(CodigoElementoDS.Fields.id_catalogo.toString()));
                }
            }
        });
        // Clicking the picker clears the derived ids first, so a new selection does not inherit
        // the previous element's class or catalogue.
        codigoElemento.addClickHandler(new ClickHandler() {

            @Override
            public void onClick(ClickEvent event) {

               linea.clearValue();
               catalogo.clearValue();
               clase.clearValue();

             }
        });

        linea = new CcTextItem(ProductosProyectoDS.Fields.id_linea.toString(), "ID linea");
        clase = new CcTextItem(ProductosProyectoDS.Fields.id_clase.toString(), "ID Clase");
        catalogo = new CcTextItem(ProductosProyectoDS.Fields.id_catalogo.toString(), "ID Catalogo");
        linea.setVisible(false);
        clase.setVisible(false);
        catalogo.setVisible(false);

         // The project selector is named "id" and the text item id is named "id_proyectos"; these
         // names, not the field names, become the filter keys.
         id_proyectos = new CcProyecto();
        id_proyectos.setName("id");

        sgr = new CcTextItem("sgr", "SGR");
        id = new CcTextItem("id_proyectos", "id_proyectos");
        id_proyectos.setVisible(false);
        sgr.setVisible(false);
         id.setVisible(false);

        return new FormItem[]{nombre_reporte,id_proyectos,sgr,id,linea,clase,catalogo, codigoElemento
                };

    }

}
