/*
 * A third-party combo that extends ComboBoxItem directly, unlike the CcBasic items. It therefore
 * builds its own SimpleDS with six text fields and a FETCH URL for service "mae_ter".
 * Clear-on-click and an "autorizado" flag are kept as local state. The click handler reads the
 * first. getPickListFilterCriteria reads the second, adding autorizado=1 to every non-null
 * criteria it returns.
 */
package net.oblabex.costeoconoccient.client.mod.cc;

import com.smartgwt.client.data.Criteria;
import com.smartgwt.client.types.DSOperationType;
import com.smartgwt.client.widgets.form.fields.ComboBoxItem;
import com.smartgwt.client.widgets.form.fields.events.ClickEvent;
import com.smartgwt.client.widgets.form.fields.events.ClickHandler;
import com.smartgwt.client.widgets.grid.ListGridField;

import net.oblabex.client.util.ServicesPropertiesHandler;
import net.oblabex.costeoconoccient.client.ds.IDS;
import net.oblabex.costeoconoccient.client.ds.SimpleDS;

public class CcMaeTer extends ComboBoxItem {
	/**
	 * Self reference so the anonymous ClickHandler can call this item's methods.
	 */
	private CcMaeTer ccMaeTer;
	private boolean onClickClear;
	String service_name="mae_ter";
    public CcMaeTer() {
    	ccMaeTer=this;
    	// Clear-on-click starts off; callers must call setOnClickClear(true) before clicks clear
    	// the value.
    	ccMaeTer.setOnClickClear(false);
    	ServicesPropertiesHandler sph=ServicesPropertiesHandler.getInstance();
    	
    	this.setName("id_mae_ter");
    	this.setTitle("Tercero");
    	
    	
    	// Field definitions go between init() and setAll(), and the fetch operation is registered
    	// before setAll().
    	SimpleDS mtDS=new SimpleDS();
    	mtDS.init();
    	mtDS.addATextField("id_mae_ter","id_mae_ter", false, true, false, IDS.Size.NO_SIZE.value);
		mtDS.addATextField("num_doc","Identificación", false, true, false, 32);
		mtDS.addATextField("razon_soc", "Nombre", false, true, false, IDS.Size.NO_SIZE.value);
		mtDS.addATextField("num_cuenta", "Cuenta", false, true, false,IDS.Size.NO_SIZE.value);
		mtDS.addATextField("completo", "Completo", false, true, false, IDS.Size.NO_SIZE.value);
		mtDS.addATextField("codigo_ach", "ACH", false, true, false, IDS.Size.NO_SIZE.value);
		// The fetch URL comes from ServicesPropertiesHandler for the "mae_ter" service, so the
		// endpoint follows the shared service properties rather than a literal.
		mtDS.addOperation(DSOperationType.FETCH, sph.getJsonUrlModule(DSOperationType.FETCH, service_name));
		mtDS.setAll();
    	    	
    	ListGridField fId = new ListGridField("num_doc",100);
		ListGridField fNom = new ListGridField("razon_soc",300);
		// The picker shows the document number (100 px) and name (300 px), which fills the 400 px
		// list width.
		setPickListFields(new ListGridField[] { fId,fNom });
		setOptionDataSource(mtDS);
        setValueField("id_mae_ter");
        // Stores id_mae_ter but shows the "completo" text in the closed item.
        setDisplayField("completo");
        setSortField("id_mae_ter");
        setShowPickerIcon(false);  
        setPickListWidth(400);
        setWidth(300);
        this.addClickHandler(new ClickHandler(){
			@Override
			public void onClick(ClickEvent event) {
				// Clears only when the item holds a value and clear-on-click is enabled.
				if(ccMaeTer.getValue()!=null)
					if(ccMaeTer.isOnClickClear())
						ccMaeTer.clearValue();
			}
        });
    }
    
    /**
     * When true, every non-null criteria returned below carries autorizado=1. setAutorizado must
     * be called before the list is fetched for the flag to apply.
     */
    private boolean autorizado=false;    
    public void setAutorizado(boolean val){
    	this.autorizado=val;
    }
    public boolean isAutorizado(){
    	return this.autorizado;
    }
    @Override
    public Criteria getPickListFilterCriteria() {
    	Criteria crit = null;

		if (getValue() == null) {
			return crit;
		}

		if (getSelectedRecord() != null) {
			crit = new Criteria();
			if(autorizado)
				crit.addCriteria("autorizado","1");
			return crit;
		}

		if (crit == null) {
			crit = new Criteria();
		}
		String input = getValueAsString();
		if (input.length() != 0)
			crit = new Criteria("input", input); // This is the search criteria submitted into the FilterDatasource
		if(autorizado)
			crit.addCriteria("autorizado","1");
		return crit;
	}
    
	public boolean isOnClickClear() {
		return onClickClear;
	}

	public void setOnClickClear(boolean onClickClear) {
		this.onClickClear = onClickClear;
	}

}
