package net.oblabex.costeoconoccient.client.mod.cc;

import com.smartgwt.client.widgets.grid.ListGridField;

import net.oblabex.client.util.cc.CcBasic;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.costeoconoccient.client.ds.parametricas.RubroPresupuestalDS;

/**
 * Consulta rubro presupuestal
 */
public class CcRubroPresupuestal extends CcBasic {
    // Datastores
    private RubroPresupuestalDS consultaDS = RubroPresupuestalDS.getInstance();

    public CcRubroPresupuestal() {
        super(RubroPresupuestalDS.Fields.id_rubro.toString(), "Rubro Presupuestal");

        if (consultaDS.TYPE.toString().equals(BaseDataSource.TypeDS.QUERY.toString()))
            setOptionDataSource(consultaDS);
        else
            setOptionDataSource(consultaDS.getConsultaDS());

        // Define los campos visibles en la lista
        ListGridField codigo = new ListGridField(RubroPresupuestalDS.Fields.rubro.toString(), 80);
        ListGridField descripcion = new ListGridField(RubroPresupuestalDS.Fields.descripcion.toString());

        setPickListFields(codigo, descripcion);

        // Define los valores de seleccion
        setValueField(RubroPresupuestalDS.Fields.id_rubro.toString());
        setDisplayField(RubroPresupuestalDS.Fields.completo.toString());

        setSortField(RubroPresupuestalDS.Fields.rubro.toString());

        setShowPickerIcon(true);

        setPickListWidth(350);
        setWidth(300);

        addAttributeFilter("id_anhos", "2012");
    }
}
