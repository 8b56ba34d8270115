/*
 * Configures a CcBasic picker over ObjetoGastoDS records that stores id_objeto_gasto and shows
 * completo, with a 350-pixel drop-down of fiscal year, code and description columns.
 */
package net.oblabex.costeoconoccient.client.mod.cc;

import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.widgets.grid.ListGridField;

import net.oblabex.client.util.cc.CcBasic;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.costeoconoccient.client.ds.parametricas.ObjetoGastoDS;

public class CcObjetoGasto extends CcBasic {
	private ObjetoGastoDS consultaDS = ObjetoGastoDS.getInstance();
	public CcObjetoGasto() {
		super(ObjetoGastoDS.Fields.id_objeto_gasto.toString(), "Objeto Gasto");
		// QUERY-type sources are bound directly; any other TYPE is swapped for the source from
		// getConsultaDS().
		if(consultaDS.TYPE.toString().equals(BaseDataSource.TypeDS.QUERY.toString())){
			setOptionDataSource(consultaDS);
		}else{
			setOptionDataSource(consultaDS.getConsultaDS());
		}
		// Vigencia (60 pixels) and Codigo (80 pixels) are fixed-width centered columns and
		// Descripción fills the rest; unlike the other pickers, no sort field is set.
		ListGridField ano_fiscal = new ListGridField(ObjetoGastoDS.Fields.ano_fiscal.toString(), "Vigencia", 60);
		ListGridField codigo = new ListGridField(ObjetoGastoDS.Fields.codigo.toString(),"Codigo", 80);
		ListGridField descripcion = new ListGridField(ObjetoGastoDS.Fields.descripcion.toString(),"Descripción");
		ano_fiscal.setAlign(Alignment.CENTER);
		codigo.setAlign(Alignment.CENTER);
		setPickListFields(ano_fiscal, codigo, descripcion);
		
		setValueField(ObjetoGastoDS.Fields.id_objeto_gasto.toString());
		setDisplayField(ObjetoGastoDS.Fields.completo.toString());
		setShowPickerIcon(true);
		setPickListWidth(350);
		setWidth(300);
		setOnClickClear(true);
	}
}
