/*
 * Binds a picker to the municipios datasource, storing the codmun code while showing the municipio
 * name. The list shows the name and code text, is sorted by name, and can be cleared by clicking.
 */
package net.oblabex.costeoconoccient.client.mod.cc;

import com.smartgwt.client.widgets.grid.ListGridField;

import net.oblabex.client.util.cc.CcBasic;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.costeoconoccient.client.ds.parametricas.MunicipiosDS;

/**
 * Consulta municipios
 */
public class CcMunicipios extends CcBasic {
    // Datastores
    private MunicipiosDS consultaDS = MunicipiosDS.getInstance();

    public CcMunicipios() {
        super(MunicipiosDS.Fields.codmun.toString(), "Municipios");

        // The singleton is used directly only when its TYPE string equals QUERY. Otherwise its
        // getConsultaDS() result feeds the options.
        if (consultaDS.TYPE.toString().equals(BaseDataSource.TypeDS.QUERY.toString()))
            setOptionDataSource(consultaDS);
        else
            setOptionDataSource(consultaDS.getConsultaDS());

        // Define los campos visibles en la lista
        ListGridField municipio = new ListGridField(MunicipiosDS.Fields.municipio.toString());
        // The code column is fixed at 70 px, so the name column takes the rest of the 300 px list.
        ListGridField codigo = new ListGridField(MunicipiosDS.Fields.codmun_text.toString(), 70);

        setPickListFields(municipio, codigo);

        // Define los valores de seleccion
        setValueField(MunicipiosDS.Fields.codmun.toString());
        setDisplayField(MunicipiosDS.Fields.municipio.toString());

        setSortField(MunicipiosDS.Fields.municipio.toString());

        setShowPickerIcon(true);

        setPickListWidth(300);
        setWidth(300);

        setOnClickClear(true);
    }
}
