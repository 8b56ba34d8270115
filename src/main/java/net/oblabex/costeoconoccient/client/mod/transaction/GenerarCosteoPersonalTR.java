/*
 * Launches the personnel costing process for a chosen year, month and project, and shows its
 * progress while it runs. generarFilterItems builds the filter items and handlers that keep the
 * hidden id_anhos, id and sgr items in step with the visible year and project selectors. init,
 * which runs after them, sets up the single "Generar Costeo" button and hides the results.
 * eventoBoton1 validates the form, asks for confirmation and fetches
 * InformePorcentajeAsignadoRecursosDS. It then starts GenerarCosteoPersonalDS while a one-second
 * Timer polls MemCacheHandlerDS under a shared progress_key. The timer field t is shared by the
 * poller and the job callback, and whether it is running decides which of them reports success.
 */
package net.oblabex.costeoconoccient.client.mod.transaction;

import com.google.gwt.user.client.Timer;
import com.smartgwt.client.data.Criteria;
import com.smartgwt.client.data.DSCallback;
import com.smartgwt.client.data.DSRequest;
import com.smartgwt.client.data.DSResponse;
import com.smartgwt.client.data.Record;
import com.smartgwt.client.util.BooleanCallback;
import com.smartgwt.client.util.SC;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.events.ChangedEvent;
import com.smartgwt.client.widgets.form.fields.events.ChangedHandler;
import com.smartgwt.client.widgets.form.fields.events.ClickEvent;
import com.smartgwt.client.widgets.form.fields.events.ClickHandler;
import com.smartgwt.client.widgets.grid.ListGrid;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.tools.AlertMessagePanel;
import net.oblabex.client.util.transactions.items.FiltroGeneralTR;
import net.oblabex.client.util.winModal.WinModalError;
import net.oblabex.client.util.winModal.WinModalProgressBar;
import net.oblabex.costeoconoccient.client.ds.MemCacheHandlerDS;
import net.oblabex.costeoconoccient.client.ds.parametricas.CosteoPersonalDS;
import net.oblabex.costeoconoccient.client.ds.report.InformePorcentajeAsignadoRecursosDS;
import net.oblabex.costeoconoccient.client.ds.transaction.GenerarCosteoPersonalDS;
import net.oblabex.costeoconoccient.client.mod.cc.CcAnho;
import net.oblabex.costeoconoccient.client.mod.cc.CcMes;
import net.oblabex.costeoconoccient.client.mod.cc.CcProyecto;

public class GenerarCosteoPersonalTR extends FiltroGeneralTR {

    private static final String titulo = "Generar Costeo Personal";
    private CcTextItem nombre_reporte;
    private CcAnho anho;
    private CcMes mes;
    private CcTextItem id_anhos;
    private CcProyecto id_proyectos;
    private CcTextItem sgr;
    private CcTextItem id;
     /**
      * valor holds the last progress percentage read as a string; t is the polling timer, created
      * again on each run of eventoBoton1.
      */
     private String valor="";
      private Timer t;

    public GenerarCosteoPersonalTR() {
        super(CosteoPersonalDS.getInstance(), false);
        this.init();
    }

    /**
     * Relies on generarFilterItems having already created every item it configures; button 1 is
     * the only visible button.
     */
    private void init() {
        this.setTitulo(this.titulo);
        this.setDrag(true);
        this.getButton1().setVisible(true);
         this.getButton1().setTitle("Generar Costeo");
          this.getButton1().setWidth(200);
         this.getButton1().setIcon("./icon/run.png");
        this.getButton2().setVisible(false);
        this.getButton3().setVisible(false);
        this.getButton4().setVisible(false);
        
        nombre_reporte.setVisible(false);
        anho.setRequired(true);
        mes.setRequired(true);
        id_anhos.setVisible(false);
        sgr.setVisible(false);
       id.setVisible(false);

       // id_anhos follows the year only through the ChangedHandler, so a year already set at
       // startup is copied here once.
       if(anho.getValue()!=null)
           id_anhos.setValue(anho.getValueAsString());

       // Results stay hidden until the first filter runs, because the override below reveals them.
       hideResultadosLayout(null);
    }

    @Override
    public void eventoFiltrarTransaction() {
        // The results layout is shown after every filter, including the refresh that follows a
        // finished costing.
        super.eventoFiltrarTransaction();
         showResultadosLayout(null);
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

        anho = new CcAnho();
        anho.setName("ano_fiscal");
        anho.setTitle("Vigencia");
        mes = new CcMes();
        
        id_anhos = new CcTextItem("id_anhos", "id_anhos");
         // id_anhos equals the year value while a year record is selected and is cleared when none
         // is, keeping it consistent with the criteria built in eventoBoton1.
         anho.addChangedHandler(new ChangedHandler() {
         @Override
         public void onChanged(ChangedEvent event) {
             if(anho.getSelectedRecord()!=null)
             id_anhos.setValue(anho.getValueAsString());
             else
             id_anhos.clearValue();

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
             // For a selected project, its id is copied into the id item and its sgr attribute is
             // turned into 1 or 0 by a case-insensitive match on "true"; for example, "TRUE" gives
             // 1 and "false" gives 0. With no selection, both items are cleared.
             if(id_proyectos.getSelectedRecord()!=null){
             id.setValue(id_proyectos.getSelectedRecord().getAttribute("id"));
             if(id_proyectos.getSelectedRecord().getAttributeAsString("sgr").equalsIgnoreCase("true"))
                   sgr.setValue(1);
             else
                   sgr.setValue(0);
            }
           else{
               sgr.clearValue();
               id.clearValue();
           }
         }
      });

         // Clicking clears the derived values before a new choice; the ChangedHandler refills them
         // once a project is picked.
         id_proyectos.addClickHandler(new ClickHandler() {
            @Override
            public void onClick(ClickEvent event) {
                sgr.clearValue();
               id.clearValue();
            }
        });

        return new FormItem[]{nombre_reporte, anho, mes, id_anhos, id_proyectos,sgr,id
                };
    }
    

    @Override
    protected void cambiaSelectedRecord(ListGridRecord lgr) {

    }


     @Override
     protected void eventoBoton1(){

          // Nothing runs unless the required year and month validate, and the process starts only
          // if the user confirms the warning that it can take several minutes.
          if(getFilterForm().validate()){

       SC.confirm("Este proceso puede tardar varios minutos.", new BooleanCallback() {
            @Override
            public void execute(Boolean value) {


            if(value){

            // The preliminary criteria are keyed by item names: ano_fiscal, id_anhos and the month
            // item's name.
            Criteria crit = new Criteria();
            crit.addCriteria(anho.getName(), anho.getValueAsString());
            crit.addCriteria(id_anhos.getName(), id_anhos.getValueAsString());
            crit.addCriteria(mes.getName(), mes.getValueAsString());

            // Costing starts only inside this callback, after the
            // InformePorcentajeAsignadoRecursosDS fetch returns; that response's status and data
            // are not read.
            InformePorcentajeAsignadoRecursosDS.getInstance().fetchData(crit,new DSCallback() {
                           @Override
                           public void execute(DSResponse dsResponse, Object o, DSRequest dsRequest) {

                                    // An off-screen grid is used only to fetch the progress record
                                    // from MemCacheHandlerDS.
                                    final ListGrid fantasma = new ListGrid();
                                    fantasma.setDataSource(MemCacheHandlerDS.getInstance());

                                     // The poll criteria hold only progress_key, while the job
                                     // criteria hold every filter value plus the same key
                                     // "costeo_personal".
                                     Criteria cri2 = new Criteria();
                                     cri2.addCriteria("progress_key", "costeo_personal");

                                    Criteria cri=getFilterForm().getValuesAsCriteria();
                                     cri.addCriteria("progress_key", "costeo_personal");

                                final WinModalProgressBar progreso=new WinModalProgressBar();
                                // The bar maximum is 100, matching the percentage read from
                                // resultado.
                                progreso.progressBarInit("Costeo", "Espere un momento por favor", 100, true, false);

                                 // Consulta cada segundo el avance del costeo hasta llegar al 100%
                                 t = new Timer() {
                                    public void run() {
                                        // Invalidating the cache first makes each tick issue a new
                                        // fetch instead of reusing the records already loaded.
                                        fantasma.invalidateCache();

                                        fantasma.fetchData(cri2,new DSCallback() {
                                           @Override
                                           public void execute(DSResponse dsResponse, Object o, DSRequest dsRequest) {

                                               // Responses that arrive after the timer was
                                               // cancelled are ignored, so a late poll cannot
                                               // report success a second time.
                                               if (dsResponse.getStatus() == DSResponse.STATUS_SUCCESS && t.isRunning()) {

                                                    ListGridRecord[] arr = fantasma.getRecords();
                                                    if (arr != null && arr.length > 0) {

                                                        // Only the first record's resultado is read, and it
                                                        // must parse as an integer. For example, "40" moves
                                                        // the bar to 40 and polling continues, while "100"
                                                        // cancels the timer, reports success and refilters.
                                                        Record temp = arr[0];
                                                        if(temp.getAttribute("resultado")!=null){
                                                         valor = temp.getAttributeAsString("resultado");

                                                         progreso.progressBarIncremento("costeo: "+valor,Integer.parseInt(valor));

                                                         if(Integer.parseInt(valor)>=100){
                                                        t.cancel();
                                                        AlertMessagePanel.getInstance().successfulMessage("Costeo exitoso.");
                                                        eventoFiltrarTransaction();
                                                        }

                                                        }
                                                    }

                                                 }

                                           }
                                       });


                                    }

                                  };

                                  // Polling is scheduled before the job request is sent and
                                  // repeats every 1000 ms until it is cancelled.
                                  t.scheduleRepeating(1000);

                                    GenerarCosteoPersonalDS.getInstance().fetchData(cri,new DSCallback() {
                                         @Override
                                         public void execute(DSResponse dsResponse, Object o, DSRequest dsRequest) {
                                             // The response is passed to WinModalError first,
                                             // whatever its status.
                                             WinModalError.mostrarMensaje(dsResponse, o, dsRequest);
                                             // si el avance ya llego a 100, el temporizador cerro la ventana y aviso
                                             if (!t.isRunning()) {
                                                 return;
                                             }
                                             // If the job returns before a poll saw 100, polling
                                             // stops and the progress window closes here; the
                                             // success message and refresh follow only for
                                             // STATUS_SUCCESS.
                                             t.cancel();
                                             progreso.cerrar();
                                             if (dsResponse.getStatus() == DSResponse.STATUS_SUCCESS) {
                                                 AlertMessagePanel.getInstance().successfulMessage("Costeo exitoso.");
                                                 eventoFiltrarTransaction();
                                             }
                                         }
                                     });

                           }
                       });

                 }
              }
           });

           }


     }




}
