/*
 * Binds a picker to the project datasource, storing id_proyectos while showing the completo text.
 * The list shows year, code, description and SGR flag, and can be cleared by clicking. The report
 * filter screen uses it and reads the selected record's id and sgr attributes.
 */
package net.oblabex.costeoconoccient.client.mod.cc;

import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.widgets.grid.ListGridField;

import net.oblabex.client.util.cc.CcBasic;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.costeoconoccient.client.ds.parametricas.ProyectoDS;

/**
 * Consulta proyecto
 */
public class CcProyecto extends CcBasic {
    // Datastores
    private ProyectoDS consultaDS = ProyectoDS.getInstance();

    public CcProyecto() {
        super(ProyectoDS.Fields.id_proyectos.toString(), "Proyecto");

        // This is the same datasource choice as for municipios: the instance is used directly only
        // when its TYPE is QUERY, otherwise getConsultaDS() is used.
        if (consultaDS.TYPE.toString().equals(BaseDataSource.TypeDS.QUERY.toString()))
            setOptionDataSource(consultaDS);
        else
            setOptionDataSource(consultaDS.getConsultaDS());

        // Define los campos visibles en la lista
        ListGridField ano_fiscal = new ListGridField(ProyectoDS.Fields.ano_fiscal.toString(), "A\u00f1o", 50);
        ano_fiscal.setAlign(Alignment.CENTER);
        // Year (50 px) and code (90 px) have fixed widths inside the 500 px list, so description
        // and sgr share the rest.
        ListGridField codigo = new ListGridField(ProyectoDS.Fields.codigo.toString(), "C\u00f3digo", 90);
        ListGridField descripcion = new ListGridField(ProyectoDS.Fields.descripcion.toString());
        ListGridField sgr = new ListGridField(ProyectoDS.Fields.sgr.toString());
        sgr.setAlign(Alignment.CENTER);

        setPickListFields(ano_fiscal, codigo, descripcion, sgr);

        // Define los valores de seleccion
        setValueField(ProyectoDS.Fields.id_proyectos.toString());
        // The displayed value comes from completo, which is not one of the list columns, so the
        // closed picker can show text the list does not.
        setDisplayField(ProyectoDS.Fields.completo.toString());

        setShowPickerIcon(true);

        setPickListWidth(500);
        setWidth(300);

        setOnClickClear(true);
    }
}
