/*
 * A department combo over DepartamentoDS that stores id_depto and shows the description. The
 * picker lists the description first, then the 70 px department code. Rows are sorted by
 * description.
 */
package net.oblabex.costeoconoccient.client.mod.cc;

import com.smartgwt.client.widgets.grid.ListGridField;

import net.oblabex.client.util.cc.CcBasic;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.costeoconoccient.client.ds.parametricas.DepartamentoDS;

public class CcDepartamento extends CcBasic {
	private DepartamentoDS consultaDS;
    public CcDepartamento() {
    	super(DepartamentoDS.Fields.id_depto.toString(),"Departamento");
    	consultaDS= DepartamentoDS.getInstance();
    	if(consultaDS.TYPE.toString().equals(BaseDataSource.TypeDS.QUERY.toString())){
    		setOptionDataSource(consultaDS);
    	}
    	else{
    		setOptionDataSource(consultaDS.getConsultaDS());
    	}
    	ListGridField descripcion = new ListGridField(DepartamentoDS.Fields.descripcion.toString());
		ListGridField codigo = new ListGridField(DepartamentoDS.Fields.coddepto.toString(),70);
		// Description comes first and the code second, the reverse of the code-first layout in
		// CcArea.
		setPickListFields(new ListGridField[] { descripcion, codigo });
        setValueField(DepartamentoDS.Fields.id_depto.toString());
        setDisplayField(DepartamentoDS.Fields.descripcion.toString());
        setSortField(DepartamentoDS.Fields.descripcion.toString());
        setShowPickerIcon(true);  
        setPickListWidth(300);
        setWidth(300);
        setOnClickClear(true);
    }
}
