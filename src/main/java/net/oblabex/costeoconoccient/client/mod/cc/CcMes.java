/*
 * A month combo over MesDS that stores id_meses and shows the description, sorted by id_meses. On
 * construction it preselects the current period from ServicesPropertiesHandler. It filters its
 * pick list the same way CcAnho does.
 */
package net.oblabex.costeoconoccient.client.mod.cc;

import com.smartgwt.client.data.Criteria;
import com.smartgwt.client.widgets.grid.ListGridField;

import net.oblabex.client.util.ServicesPropertiesHandler;
import net.oblabex.client.util.cc.CcBasic;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.costeoconoccient.client.ds.parametricas.MesDS;

public class CcMes extends CcBasic {
	private MesDS consultaDS;
    public CcMes() {
    	super(MesDS.Fields.id_meses.toString(),"Mes");
    	consultaDS= MesDS.getInstance();
    	if(consultaDS.TYPE.toString().equals(BaseDataSource.TypeDS.QUERY.toString())){
    		setOptionDataSource(consultaDS);
    	}
    	else{
    		setOptionDataSource(consultaDS.getConsultaDS());
    	}
    	ListGridField des = new ListGridField(MesDS.Fields.descripcion.toString());
		setPickListFields(new ListGridField[] { des});
        setValueField(MesDS.Fields.id_meses.toString());
        setDisplayField(MesDS.Fields.descripcion.toString());
        setSortField(MesDS.Fields.id_meses.toString());
        // The period preset makes getValue non-null from the start. That steers
        // getPickListFilterCriteria away from its null-criteria branch.
        int month=ServicesPropertiesHandler.getInstance().getPeriodo();
        setValue(month);
        setShowPickerIcon(true);  
        setPickListWidth(120);
        setWidth(120);
        
    }
    
    @Override
	protected Criteria getPickListFilterCriteria() {
    	Criteria crit = null;

		if (getValue() == null) {
			return crit;
		}

		if (getSelectedRecord() != null) {
			return new Criteria();
		}

		if (crit == null) {
			crit = new Criteria();
		}
		String input = getValueAsString();
		if (input.length() != 0)
			crit = new Criteria("input", input); // This is the search criteria submitted into the FilterDatasource
		return crit;
	}
}
