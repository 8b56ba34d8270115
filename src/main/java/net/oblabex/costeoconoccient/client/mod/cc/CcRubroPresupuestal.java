/*
 * Configures a CcBasic picker over RubroPresupuestalDS records that stores id_rubro and shows
 * completo, with a 400-pixel drop-down of year, code and description columns ordered by the rubro
 * field.
 */
package net.oblabex.costeoconoccient.client.mod.cc;

import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.widgets.grid.ListGridField;

import net.oblabex.client.util.cc.CcBasic;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.costeoconoccient.client.ds.parametricas.RubroPresupuestalDS;

public class CcRubroPresupuestal extends CcBasic {
	private RubroPresupuestalDS consultaDS = RubroPresupuestalDS.getInstance();
	public CcRubroPresupuestal() {
		super(RubroPresupuestalDS.Fields.id_rubro.toString(), "Rubro Presupuestal");
		// Same source choice as the other pickers: QUERY-type is used as is, otherwise
		// getConsultaDS() supplies the source.
		if(consultaDS.TYPE.toString().equals(BaseDataSource.TypeDS.QUERY.toString())){
			setOptionDataSource(consultaDS);
		}else{
			setOptionDataSource(consultaDS.getConsultaDS());
		}
		
		// The Vigencia column reads id_anhos and the 110-pixel code column reads rubro, which is
		// also the sort field set below; only the year column is centered.
		ListGridField ano_fiscal = new ListGridField(RubroPresupuestalDS.Fields.id_anhos.toString(), "Vigencia", 60);
		ListGridField codigo = new ListGridField(RubroPresupuestalDS.Fields.rubro.toString(), 110);
		ListGridField descripcion = new ListGridField(RubroPresupuestalDS.Fields.descripcion.toString());
		ano_fiscal.setAlign(Alignment.CENTER);
		setPickListFields(ano_fiscal, codigo, descripcion);

		
		setValueField(RubroPresupuestalDS.Fields.id_rubro.toString());
		setDisplayField(RubroPresupuestalDS.Fields.completo.toString());
		setSortField(RubroPresupuestalDS.Fields.rubro.toString());
		setShowPickerIcon(true);
		setPickListWidth(400);
		setWidth(300);
		setOnClickClear(true);
		
	}
}
