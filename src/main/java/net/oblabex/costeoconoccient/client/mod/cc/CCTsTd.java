/*
 * A combo box for choosing a document type from TsTdDS, storing id_ts_td and showing its
 * description. The picker lists document (90 px) and description, sorted by description. Clicking
 * clears the value.
 */
package net.oblabex.costeoconoccient.client.mod.cc;

import com.smartgwt.client.widgets.grid.ListGridField;

import net.oblabex.client.util.cc.CcBasic;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.costeoconoccient.client.ds.parametricas.TsTdDS;

public class CCTsTd extends CcBasic {
	private TsTdDS consultaDS;
    public CCTsTd() {
    	super(TsTdDS.Fields.id_ts_td.toString(),"Tipo Documento");
    	consultaDS= TsTdDS.getInstance();
    	// Compares the type names as strings. A QUERY data source feeds the options directly; any
    	// other type hands over its companion from getConsultaDS.
    	if(consultaDS.TYPE.toString().equals(BaseDataSource.TypeDS.QUERY.toString())){
    		setOptionDataSource(consultaDS);
    	}
    	else{
    		setOptionDataSource(consultaDS.getConsultaDS());
    	}
    	ListGridField documento = new ListGridField(TsTdDS.Fields.documento.toString(),90);
		ListGridField descripcion = new ListGridField(TsTdDS.Fields.descripcion.toString());
		setPickListFields(new ListGridField[] { documento, descripcion });
        setValueField(TsTdDS.Fields.id_ts_td.toString());
        setDisplayField(TsTdDS.Fields.descripcion.toString());
        setSortField(TsTdDS.Fields.descripcion.toString());
        setShowPickerIcon(true);  
        setPickListWidth(300);
        setWidth(300);
        setOnClickClear(true);
    }
}
