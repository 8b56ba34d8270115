package net.oblabex.costeoconoccient.client.mod.parametricas;

import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.SelectItem;
import com.smartgwt.client.widgets.form.fields.events.ChangedEvent;
import com.smartgwt.client.widgets.form.fields.events.ChangedHandler;
import com.smartgwt.client.widgets.form.fields.events.ClickEvent;
import com.smartgwt.client.widgets.form.fields.events.ClickHandler;
import com.smartgwt.client.widgets.form.validator.CustomValidator;

import net.oblabex.client.util.Estado;
import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.tools.BuilSelectItem;
import net.oblabex.client.util.transactions.items.CompoundEditorTR;
import net.oblabex.costeoconoccient.client.ds.parametricas.RubroPresupuestalEditDS;
import net.oblabex.costeoconoccient.client.mod.cc.CcAnho;

public class RubroPresupuestalEditTR extends CompoundEditorTR {
	/**
	 * Title of the form and default value of the hidden nombre_reporte item.
	 */
	private static final String titulo = "Rubro Presupuestal";
	private CcTextItem nombre_reporte;
	private CcAnho id_anhos;
	private CcTextItem codigo_rubro_comp;
	private CcTextItem descripcion;
	
	private CcTextItem excep;
	private SelectItem excepCompleto;
	private CcTextItem excep_nombre;
	
	/**
	 * Labels shown as options and searched for as substrings of the multi-select's value.
	 */
	protected enum Estados{
		SI ("Si"),
		NO ("No");
		
		private String nombre;
		
		Estados(String nombre){
			this.nombre=nombre;
		}
		
		public String getNombre(){ return nombre; }
	}
	
	public RubroPresupuestalEditTR(){
		super(RubroPresupuestalEditDS.getInstance());
		inicializador();
	}
	
	/**
	 * Uses items that exist only after generarFilterItems has run, so calling it earlier throws a
	 * NullPointerException; the uninitialized field declarations keep values assigned during the
	 * superclass constructor.
	 */
	public void inicializador(){
		this.setTitulo(titulo);
		this.setDrag(true);
		// Hides the button returned by getButton1, which the other filter forms leave visible.
		this.getButton1().setVisible(false);
		nombre_reporte.setVisible(false);
		excep_nombre.setVisible(false);
		
		excepCompleto.setRedrawOnChange(true);
		
		// Rejects an empty selection.
		CustomValidator val = new CustomValidator(){
			protected boolean condition(Object value){
				return excepCompleto.getValues().length != 0;
			}
		};
		excepCompleto.setValidators(val);
		
		excepCompleto.addChangedHandler(new ChangedHandler() {
			
			@Override
			public void onChanged(ChangedEvent event) {
				String s = excepCompleto.getValueAsString() != null ? excepCompleto.getValueAsString() : "";
				if (s.contains(Estados.NO.getNombre())&& s.contains(Estados.SI.getNombre())) {
					excep.setValue(Estado.TODOS.getEstado());
					excep_nombre.setValue("Todos");	
				} else if(s.contains(Estados.NO.getNombre())){
					excep.setValue(Estado.FALSE.getEstado());
					excep_nombre.setValue("NO");
				} else if(s.contains(Estados.SI.getNombre())){
					excep.setValue(Estado.TRUE.getEstado());
					excep_nombre.setValue("SI");
				} else {
					excep.setValue("");
				}
			}
		});
		
		// Preselects both options so the visible choice agrees with the hidden "all" defaults.
		excepCompleto.setValues(Estados.SI.getNombre(), Estados.NO.getNombre());
	}

	@Override
	protected FormItem[] generarFilterItems() {
		nombre_reporte = new CcTextItem("nombre_reporte", "nombre_reporte");
		nombre_reporte.setDefaultValue(titulo);

		id_anhos = new CcAnho();
		id_anhos.setName(RubroPresupuestalEditDS.Fields.id_anhos.toString());
		id_anhos.setTitle("Vigencia");
		id_anhos.setOnClickClear(true);
		
		codigo_rubro_comp = new CcTextItem(RubroPresupuestalEditDS.Fields.codigo_rubro_comp.toString(), "Código Rubro");
		// Unlike the numeric code boxes in the other forms, this one has no key filter and is 150
		// pixels wide.
		codigo_rubro_comp.setWidth(150);
		
		descripcion = new CcTextItem(RubroPresupuestalEditDS.Fields.descripcion.toString(), "Descripción");
		
		excep = new CcTextItem("excep_costeo", "excep_costeo");
		excep_nombre = new CcTextItem("excep_nombre", "excep_nombre");
		excep_nombre.setDefaultValue("Todos");
		String[] excepciones = {Estados.SI.getNombre(), Estados.NO.getNombre() };
		
		excepCompleto= BuilSelectItem.buildSelectItemMultiplePickList("estado_excep", "Marca Excepción?", excepciones, null);
		
		// A click wipes the current selection, so the required check then applies until an option
		// is picked.
		excepCompleto.addClickHandler(new ClickHandler() {
			
			@Override
			public void onClick(ClickEvent event) {
				excepCompleto.clearValue();
			}
		});
		
		excepCompleto.setRequired(true);
		
		excep.setDefaultValue(Estado.TODOS.getEstado());
		excep.setVisible(false);
		
		FormItem[] array = {nombre_reporte, id_anhos, codigo_rubro_comp, descripcion, excep, excepCompleto, excep_nombre};
		return array;
	}

	@Override
	protected FormItem[] filterFechas() {
		// No date filter items.
		return null;
	}
	
	@Override
	protected String defineServicioJasper() {
		// The report service name is RubroPresupuestalEditDS's JASPER_NAME.
		return RubroPresupuestalEditDS.getInstance().JASPER_NAME;
	}

}
