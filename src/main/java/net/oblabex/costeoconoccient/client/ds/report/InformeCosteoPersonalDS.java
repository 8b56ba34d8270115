/*
 * Describes a detailed costing report in which each row is one costing record keyed by
 * id_costeo_personal. Each row shows year, month, project, amount, document, Tercero, days,
 * percentage and the date range. A single instance is created on first request with the QUERY type
 * and the name inf_costeo_personal. Unlike the consolidated reports, no column here is frozen or
 * summed.
 */
package net.oblabex.costeoconoccient.client.ds.report;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.CellFormat;

public class InformeCosteoPersonalDS extends BaseDataSource {

    /**
     * Constant names serve as field names through toString.
     */
    public enum Fields {

        id_costeo_personal,
        id_anhos,
        id_meses,
        id_proyectos,
        sgr,
        valor,
        id_tipo_doc,
        num_doc,
        valor_deven,
        valor_cesan,
        valor_aporte,
        dias_mes,
        porcentaje,
        id_recursos,
        fecha_ini,
        fecha_fin,
        mes,
        codigo,
        descripcion,
        razon_soc
    }
    private static InformeCosteoPersonalDS instance = null;

    /**
     * Creates the shared instance on first use and returns it afterwards.
     */
    public static InformeCosteoPersonalDS getInstance() {

        if (instance == null) {

            instance = new InformeCosteoPersonalDS(
                    BaseDataSource.TypeDS.QUERY, "inf_costeo_personal",
                    "inf_costeo_personal");
        }

        return instance;
    }

    public InformeCosteoPersonalDS(
            BaseDataSource.TypeDS typeDS,
            String mod_name,
            String jasper_name) {

        super(typeDS, mod_name, jasper_name);
    }

    /**
     * id_costeo_personal is the required primary key, so rows are identified per costing record
     * rather than per project.
     */
    @Override
    public DataSourceField[] defineDataSourceFields() {

        Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
        DataSourceField f;

        f = new DataSourceField(Fields.id_costeo_personal.toString(), FieldType.INTEGER, "id_costeo_personal");
        f.setPrimaryKey(true);
        f.setRequired(true);
        fieldsDS.add(f);

        f = new DataSourceField(Fields.sgr.toString(), FieldType.BOOLEAN, "SGR");
        fieldsDS.add(f);

        // Both dates are declared with the DATE type, unlike the other typed fields.
        f = new DataSourceField(Fields.fecha_ini.toString(), FieldType.DATE, "fecha_ini");
        fieldsDS.add(f);

        f = new DataSourceField(Fields.fecha_fin.toString(), FieldType.DATE, "fecha_fin");
        fieldsDS.add(f);

        return fieldsDS.toArray(new DataSourceField[0]);
    }

    /**
     * Builds twelve columns in display order, with the amount formatted as money.
     */
    @Override
    public ListGridField[] defineListGridFields() {
        Collection<ListGridField> fields = new ArrayList<ListGridField>();
        ListGridField f;
        CellFormat format = new CellFormat();

        // The year column shows id_anhos directly, while the month column shows the mes field
        // rather than id_meses.
        f = new ListGridField(Fields.id_anhos.toString(), "Año", 60);
        f.setAlign(Alignment.CENTER);
        fields.add(f);

        f = new ListGridField(Fields.mes.toString(), "Mes", 80);
        f.setAlign(Alignment.LEFT);
        fields.add(f);

        f = new ListGridField(Fields.codigo.toString(), "Código", 100);
        fields.add(f);

        // Project has no explicit width, unlike every other column here.
        f =
                new ListGridField(Fields.descripcion.toString(), "Proyecto");
        fields.add(f);

        f =
                new ListGridField(Fields.sgr.toString(), "SGR", 60);
        fields.add(f);

        // Uses MONEY followed by TOKEN_STRONG, the same formatter setup as the consolidated
        // totals.
        f = new ListGridField(Fields.valor.toString(), "Valor Costeo", 120);
        f.setCellFormatter(format.buildCellFormatter(new CellFormat.Format[]{CellFormat.Format.MONEY,
                    CellFormat.Format.TOKEN_STRONG}));
        f.setAlign(Alignment.RIGHT);
        fields.add(f);

        f =
                new ListGridField(Fields.num_doc.toString(), "Documento", 90);
        f.setAlign(Alignment.RIGHT);
        fields.add(f);

        f =
                new ListGridField(Fields.razon_soc.toString(), "Tercero", 210);
        f.setAlign(Alignment.LEFT);
        fields.add(f);

        f =
                new ListGridField(Fields.dias_mes.toString(), "Días", 70);
        f.setAlign(Alignment.CENTER);
        fields.add(f);

        f =
                new ListGridField(Fields.porcentaje.toString(), "Porcentaje", 80);
        f.setAlign(Alignment.CENTER);
        fields.add(f);

        // The date columns are centred, like the days and percentage columns.
        f =
                new ListGridField(Fields.fecha_ini.toString(), "Fecha Inicial", 100);
        f.setAlign(Alignment.CENTER);
        fields.add(f);

        f =
                new ListGridField(Fields.fecha_fin.toString(), "Fecha Fin", 100);
        f.setAlign(Alignment.CENTER);
        fields.add(f);

        return fields.toArray(new ListGridField[0]);
    }

    /**
     * Returns null; no replacement form items are supplied.
     */
    @Override
    public FormItem[] defineReplaceFieldItem() {

        return null;
    }
}
