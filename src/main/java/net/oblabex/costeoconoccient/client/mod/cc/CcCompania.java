/*
 * A company combo over CompaniaDS that stores id_cia and shows "completo" both in the single
 * picker column and in the closed item.
 */
package net.oblabex.costeoconoccient.client.mod.cc;

import com.smartgwt.client.widgets.grid.ListGridField;

import net.oblabex.client.util.cc.CcBasic;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.costeoconoccient.client.ds.parametricas.CompaniaDS;

public class CcCompania extends CcBasic {
	private CompaniaDS consultaDS;
    public CcCompania() {
    	super(CompaniaDS.Fields.id_cia.toString(),"Centro Operación");
    	consultaDS= CompaniaDS.getInstance();
    	if(consultaDS.TYPE.toString().equals(BaseDataSource.TypeDS.QUERY.toString())){
    		setOptionDataSource(consultaDS);
    	}
    	else{
    		setOptionDataSource(consultaDS.getConsultaDS());
    	}
    	
    	ListGridField completo = new ListGridField(CompaniaDS.Fields.completo.toString());
		setPickListFields(new ListGridField[] { completo });
        setValueField(CompaniaDS.Fields.id_cia.toString());
        setDisplayField(CompaniaDS.Fields.completo.toString());
        // Sorted by nro_iden, which is not shown, so rows appear in identification number order
        // rather than alphabetically by the displayed text.
        setSortField(CompaniaDS.Fields.nro_iden.toString());
        setShowPickerIcon(true);  
        setPickListWidth(300);
        setWidth(300);
        setOnClickClear(true);
        
    }
}
