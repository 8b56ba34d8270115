/*
 * A cost center combo over CentroCostoDS, named id_centro_costo so it binds to that field in
 * ProyectosCentroCostosDS. The picker shows the centred short code (110 px) and the name, sorted
 * by short code. The closed item shows "completo".
 */
package net.oblabex.costeoconoccient.client.mod.cc;

import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.widgets.grid.ListGridField;

import net.oblabex.client.util.cc.CcBasic;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.costeoconoccient.client.ds.parametricas.CentroCostoDS;

public class CcCentroCosto extends CcBasic {
	private CentroCostoDS consultaDS;
    public CcCentroCosto() {
    	super(CentroCostoDS.Fields.id_centro_costo.toString(),"Centro de Costo");
    	consultaDS= CentroCostoDS.getInstance();
    	if(consultaDS.TYPE.toString().equals(BaseDataSource.TypeDS.QUERY.toString())){
    		setOptionDataSource(consultaDS);
    	}
    	else{
    		setOptionDataSource(consultaDS.getConsultaDS());
    	}
    	
    	ListGridField nom_corto = new ListGridField(CentroCostoDS.Fields.nom_corto.toString(),"Cod. Centro Costo",110);
    	nom_corto.setAlign(Alignment.CENTER);
    	ListGridField completo = new ListGridField(CentroCostoDS.Fields.nombre.toString(),"Centro de Costo");
		setPickListFields(new ListGridField[] { nom_corto, completo });
        setValueField(CentroCostoDS.Fields.id_centro_costo.toString());
        // The closed item shows "completo", while the list shows nom_corto and nombre separately.
        setDisplayField(CentroCostoDS.Fields.completo.toString());
        setSortField(CentroCostoDS.Fields.nom_corto.toString());
        setShowPickerIcon(true);  
        setPickListWidth(400);
        setWidth(300);
        setOnClickClear(true);
        
    }
}
