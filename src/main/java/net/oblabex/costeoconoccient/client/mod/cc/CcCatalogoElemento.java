/*
 * A catalogue element combo over CatalogoElementoDS that shows code and nombre_codigo in a 500 px
 * list sorted by code. It has no picker icon, so the list opens only from typing. Clicking clears
 * the value.
 */
package net.oblabex.costeoconoccient.client.mod.cc;

import com.smartgwt.client.widgets.grid.ListGridField;

import net.oblabex.client.util.cc.CcBasic;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.costeoconoccient.client.ds.parametricas.CatalogoElementoDS;

public class CcCatalogoElemento extends CcBasic{
	private CatalogoElementoDS consultaDS;
    public CcCatalogoElemento() {
    	// The item is named after rownum_, yet the value field is codigo, so the value saved under
    	// that name is the element code.
    	super(CatalogoElementoDS.Fields.rownum_.toString(),"Código Elemento");
    	consultaDS= CatalogoElementoDS.getInstance();
    	if(consultaDS.TYPE.toString().equals(BaseDataSource.TypeDS.QUERY.toString())){
    		setOptionDataSource(consultaDS);
    	}
    	else{
    		setOptionDataSource(consultaDS.getConsultaDS());
    	}
    	ListGridField codigo = new ListGridField(CatalogoElementoDS.Fields.codigo.toString(),"Código",100);
		ListGridField descripcion = new ListGridField(CatalogoElementoDS.Fields.nombre_codigo.toString(),"Descripción");
		setPickListFields(new ListGridField[] { codigo,descripcion });
        setValueField(CatalogoElementoDS.Fields.codigo.toString());
        setDisplayField(CatalogoElementoDS.Fields.nombre_codigo.toString());
        setSortField(CatalogoElementoDS.Fields.codigo.toString());
        setShowPickerIcon(false);  
        setPickListWidth(500);
        setWidth(300);
        setOnClickClear(true);
        // Waits 1300 ms after the last keystroke before fetching, so typing a code sends one
        // request rather than one per character.
        setFetchDelay(1300); 
    }
}
