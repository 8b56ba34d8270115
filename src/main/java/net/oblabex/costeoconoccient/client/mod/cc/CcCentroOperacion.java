/*
 * An operation center combo over CentroOperacionDS with a single name column used for display and
 * sorting. It stores id_cen_op. A fixed company filter is attached as the last step of
 * construction.
 */
package net.oblabex.costeoconoccient.client.mod.cc;

import com.smartgwt.client.widgets.grid.ListGridField;

import net.oblabex.client.util.cc.CcBasic;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.costeoconoccient.client.ds.parametricas.CentroOperacionDS;

public class CcCentroOperacion extends CcBasic {
	private CentroOperacionDS consultaDS;
    public CcCentroOperacion() {
    	super(CentroOperacionDS.Fields.id_cen_op.toString(),"Centro Operación");
    	consultaDS= CentroOperacionDS.getInstance();
    	if(consultaDS.TYPE.toString().equals(BaseDataSource.TypeDS.QUERY.toString())){
    		setOptionDataSource(consultaDS);
    	}
    	else{
    		setOptionDataSource(consultaDS.getConsultaDS());
    	}
    	
    	ListGridField nom_cen_op = new ListGridField(CentroOperacionDS.Fields.nom_cen_op.toString());
		setPickListFields(new ListGridField[] { nom_cen_op });
        setValueField(CentroOperacionDS.Fields.id_cen_op.toString());
        setDisplayField(CentroOperacionDS.Fields.nom_cen_op.toString());
        setSortField(CentroOperacionDS.Fields.nom_cen_op.toString());
        setShowPickerIcon(true);  
        setPickListWidth(300);
        setWidth(300);
        setOnClickClear(true);
        // Adds the attribute filter id_cia with the constant string "1" through CcBasic's
        // addAttributeFilter, so every instance carries that same value.
        addAttributeFilter("id_cia","1");
    }
}
