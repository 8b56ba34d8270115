/*
 * An area combo over AreaDS that stores id_area. Its picker shows code (50 px), description (280
 * px) and sigla, sorted by code, in a 450 px list that is wider than the 300 px item.
 */
package net.oblabex.costeoconoccient.client.mod.cc;

import com.smartgwt.client.widgets.grid.ListGridField;

import net.oblabex.client.util.cc.CcBasic;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.costeoconoccient.client.ds.parametricas.AreaDS;

public class CcArea extends CcBasic {
	private AreaDS consultaDS;
    public CcArea() {
    	super(AreaDS.Fields.id_area.toString(),"Área");
    	consultaDS= AreaDS.getInstance();
    	if(consultaDS.TYPE.toString().equals(BaseDataSource.TypeDS.QUERY.toString())){
    		setOptionDataSource(consultaDS);
    	}
    	else{
    		setOptionDataSource(consultaDS.getConsultaDS());
    	}
    	ListGridField codigo = new ListGridField(AreaDS.Fields.codigo.toString(),"Código",50);
		ListGridField descripcion = new ListGridField(AreaDS.Fields.descripcion.toString(),280);
		ListGridField sigla = new ListGridField(AreaDS.Fields.sigla.toString());
		setPickListFields(new ListGridField[] { codigo, descripcion,sigla });
        setValueField(AreaDS.Fields.id_area.toString());
        // The item shows "completo", which is not one of the picker columns, so the closed item
        // text can differ from what the list rows show.
        setDisplayField(AreaDS.Fields.completo.toString());
        setSortField(AreaDS.Fields.codigo.toString());
        setShowPickerIcon(true);  
        setPickListWidth(450);
        setWidth(300);
        setOnClickClear(true);
    }
}
