/*
 * Configures a CcBasic picker over ConceptoNominaDS records that stores id_concep_nomina and
 * displays the completo field, with a 400-pixel drop-down of code and description columns sorted
 * by codigo.
 */
package net.oblabex.costeoconoccient.client.mod.cc;

import com.smartgwt.client.widgets.grid.ListGridField;

import net.oblabex.client.util.cc.CcBasic;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.costeoconoccient.client.ds.parametricas.ConceptoNominaDS;

public class CcConceptoNomina extends CcBasic {
	private ConceptoNominaDS consultaDS = ConceptoNominaDS.getInstance();
	public CcConceptoNomina() {
		super(ConceptoNominaDS.Fields.id_concep_nomina.toString(), "Concepto Nómina");
		// A data source whose TYPE is QUERY is bound as it is; for any other TYPE the picker reads
		// from the source returned by getConsultaDS() instead.
		if(consultaDS.TYPE.toString().equals(BaseDataSource.TypeDS.QUERY.toString())){
			setOptionDataSource(consultaDS);
		}else{
			setOptionDataSource(consultaDS.getConsultaDS());
		}
		// The codigo column is fixed at 50 pixels and descripcion takes the rest of the pick-list
		// width.
		ListGridField codigo = new ListGridField(ConceptoNominaDS.Fields.codigo.toString(), 50);
		ListGridField descripcion = new ListGridField(ConceptoNominaDS.Fields.descripcion.toString());
		
		
		setPickListFields(codigo, descripcion);
		
		
		setValueField(ConceptoNominaDS.Fields.id_concep_nomina.toString());
		setDisplayField(ConceptoNominaDS.Fields.completo.toString());
		setSortField(ConceptoNominaDS.Fields.codigo.toString());
		setShowPickerIcon(true);
		setPickListWidth(400);
		setWidth(300);
	}
}
