/*
 * A narrow year combo over AnhoDS that uses id_anhos as value, label, column and sort key. On
 * construction it preselects the current vigencia year from ServicesPropertiesHandler. It narrows
 * the pick list through its own criteria override.
 */
package net.oblabex.costeoconoccient.client.mod.cc;

import com.smartgwt.client.data.Criteria;
import com.smartgwt.client.widgets.grid.ListGridField;

import net.oblabex.client.util.ServicesPropertiesHandler;
import net.oblabex.client.util.cc.CcBasic;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.costeoconoccient.client.ds.parametricas.AnhoDS;

public class CcAnho extends CcBasic {
	private AnhoDS consultaDS;
    public CcAnho() {
    	super(AnhoDS.Fields.id_anhos.toString(),"Año");
    	consultaDS= AnhoDS.getInstance();
    	if(consultaDS.TYPE.toString().equals(BaseDataSource.TypeDS.QUERY.toString())){
    		setOptionDataSource(consultaDS);
    	}
    	else{
    		setOptionDataSource(consultaDS.getConsultaDS());
    	}
    	ListGridField nombre = new ListGridField(AnhoDS.Fields.id_anhos.toString());
		setPickListFields(new ListGridField[] { nombre });
        setValueField(AnhoDS.Fields.id_anhos.toString());
        setDisplayField(AnhoDS.Fields.id_anhos.toString());
        setSortField(AnhoDS.Fields.id_anhos.toString());
        // Because the year is preset here, getValue is non-null from the start, so the criteria
        // below are built from the first fetch on.
        int year=ServicesPropertiesHandler.getInstance().getVigencia();
        setValue(year);
        setShowPickerIcon(true);  
        setPickListWidth(80);
        setWidth(80);
        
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
