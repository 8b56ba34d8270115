/*
 * Builds a filter form on ElementoGastoDS with text boxes for expense code and description, one
 * fiscal-year picker handed to both the expense-object and budget-line pickers, and a Si/No
 * multi-select whose choice is turned into the hidden excep_costeo value. generarFilterItems
 * creates every item and inicializador then wires them, so the items must exist before
 * inicializador runs. The hidden excep and excep_nombre items start in the same "all" state that
 * the multi-select shows when both options are selected.
 */
package net.oblabex.costeoconoccient.client.mod.parametricas;

import com.smartgwt.client.types.Alignment;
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
import net.oblabex.costeoconoccient.client.ds.parametricas.ElementoGastoDS;
import net.oblabex.costeoconoccient.client.mod.cc.CcAnho;
import net.oblabex.costeoconoccient.client.mod.cc.CcObjetoGasto;
import net.oblabex.costeoconoccient.client.mod.cc.CcRubroPresupuestal;

public class ElementoGastoTR extends CompoundEditorTR{

	/**
	 * Used both as the form title and as the default value of the hidden nombre_reporte item.
	 */
	private static final String titulo = "Elementos de Gasto";
	private CcTextItem nombre_reporte;
	private CcTextItem codigo_gasto;
	private CcTextItem descripcion_gasto;
	private CcAnho ano_fiscal_obj;
	private CcObjetoGasto objeto;
	private CcRubroPresupuestal rubro;
	
	private CcTextItem excep;
	private SelectItem excepCompleto;
	private CcTextItem excep_nombre;
	
	/**
	 * The labels serve as the multi-select options and as the substrings the change handler
	 * searches for in the selected value.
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
	
	public ElementoGastoTR(){
		super(ElementoGastoDS.getInstance());
		inicializador();
	}
	
	/**
	 * Dereferences items that only generarFilterItems assigns, so calling this first throws a
	 * NullPointerException. The item fields have no initializers, so values assigned while the
	 * superclass constructor runs are kept; adding "= null" would overwrite them after super()
	 * returns.
	 */
	public void inicializador(){
		this.setTitulo(titulo);
		this.setDrag(true);
		nombre_reporte.setVisible(false);
		excep_nombre.setVisible(false);
		
		excepCompleto.setRedrawOnChange(true);
		
		// Passes only while at least one option is selected, backing up setRequired on the same
		// item.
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
		
		excepCompleto.setValues(Estados.SI.getNombre(), Estados.NO.getNombre());
	}

	@Override
	protected FormItem[] generarFilterItems() {
		nombre_reporte = new CcTextItem("nombre_reporte", "nombre_reporte");
		nombre_reporte.setDefaultValue(titulo);
		
		codigo_gasto = new CcTextItem(ElementoGastoDS.Fields.codigo_gasto.toString(),"Código Gasto");
		codigo_gasto.setWidth(100);
		// Only digit keys are accepted while typing the code.
		codigo_gasto.setKeyPressFilter("[0-9]");
		codigo_gasto.setTextAlign(Alignment.CENTER);
		
		descripcion_gasto = new CcTextItem(ElementoGastoDS.Fields.descripcion_gasto.toString(), "Descripción Gasto");
		
		ano_fiscal_obj = new CcAnho();
		ano_fiscal_obj.setName(ElementoGastoDS.Fields.ano_fiscal_obj.toString());
		ano_fiscal_obj.setTitle("Vigencia Objeto");
		ano_fiscal_obj.setOnClickClear(true);
		
		objeto = new CcObjetoGasto();
		// The same year item is given to both pickers, so one Vigencia Objeto value applies to
		// both.
		objeto.addItemFiltro(ano_fiscal_obj);
		
		rubro = new CcRubroPresupuestal();
		rubro.addItemFiltro(ano_fiscal_obj);
		
		excep = new CcTextItem("excep_costeo", "excep_costeo");
		excep_nombre = new CcTextItem("excep_nombre", "excep_nombre");
		excep_nombre.setDefaultValue("Todos");
		String[] excepciones = {Estados.SI.getNombre(), Estados.NO.getNombre() };
		
		excepCompleto= BuilSelectItem.buildSelectItemMultiplePickList("estado_excep", "Marca Excepción?", excepciones, null);
		
		// Any click on the multi-select clears the selection, so the user always picks from
		// scratch, and the required flag and validator then reject leaving it empty.
		excepCompleto.addClickHandler(new ClickHandler() {
			
			@Override
			public void onClick(ClickEvent event) {
				excepCompleto.clearValue();
			}
		});
		
		excepCompleto.setRequired(true);
		
		excep.setDefaultValue(Estado.TODOS.getEstado());
		excep.setVisible(false);
		
		FormItem[] array = {nombre_reporte,codigo_gasto, descripcion_gasto, ano_fiscal_obj, objeto, rubro, excep, excepCompleto, excep_nombre};
		return array;
	}

	@Override
	protected FormItem[] filterFechas() {
		// Returns null, so this form adds no date filter items.
		return null;
	}
	
	@Override
	protected String defineServicioJasper() {
		// The report service name comes from the data source's JASPER_NAME.
		return ElementoGastoDS.getInstance().JASPER_NAME;
	}

}
