/*
 * Describes a consolidated monthly costing report with one row per project, a money value for each
 * month and a yearly total. A single shared instance is created on first request and handed the
 * query type and the report name. defineDataSourceFields supplies the typed fields and
 * defineListGridFields the grid columns, both overriding the base data source. Month and total
 * columns are summed per group, and the code, project, SGR and Total columns stay frozen while the
 * months scroll.
 */
package net.oblabex.costeoconoccient.client.ds.report;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.types.SummaryFunctionType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.CellFormat;

public class InformeConsolidadoCosteoPersonalDS extends BaseDataSource {

    /**
     * Each constant's name, via the default enum toString, becomes the field name used by both the
     * data source fields and the grid columns. Renaming a constant therefore changes the record
     * attribute the grid looks up. The trailing comma after the last constant is legal Java.
     */
    public enum Fields {

        id_anhos,
        id_proyectos,
        sgr,
        codigo,
        descripcion,
        valor_enero,
        valor_febrero,
        valor_marzo,
        valor_abril,
        valor_mayo,
        valor_junio,
        valor_julio,
        valor_agosto,
        valor_septiembre,
        valor_octubre,
        valor_noviembre,
        valor_diciembre,
        valor_total,
    }
    /**
     * Holds the shared instance; it stays null until getInstance first runs.
     */
    private static InformeConsolidadoCosteoPersonalDS instance = null;

    /**
     * Builds the instance on the first call and returns that same object on every later call. The
     * constructor stays public, so other code can still create separate instances.
     */
    public static InformeConsolidadoCosteoPersonalDS getInstance() {

        if (instance == null) {

            instance = new InformeConsolidadoCosteoPersonalDS(
                    BaseDataSource.TypeDS.QUERY, "inf_consol_costeo_personal",
                    "inf_consol_costeo_personal");
        }

        return instance;
    }

    /**
     * Forwards the data source type, module name and report name unchanged to the base class.
     */
    public InformeConsolidadoCosteoPersonalDS(
            BaseDataSource.TypeDS typeDS,
            String mod_name,
            String jasper_name) {

        super(typeDS, mod_name, jasper_name);
    }

    /**
     * Gives explicit types only to the key and the SGR flag; the other columns are named in the
     * grid definition alone. id_proyectos is marked as primary key and required, so each row is
     * identified by its project.
     */
    @Override
    public DataSourceField[] defineDataSourceFields() {

        Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
        DataSourceField f;

        f = new DataSourceField(Fields.id_proyectos.toString(), FieldType.INTEGER, "id_proyectos");
        f.setPrimaryKey(true);
        f.setRequired(true);
        fieldsDS.add(f);

        // SGR is declared with the BOOLEAN type rather than left untyped.
        f = new DataSourceField(Fields.sgr.toString(), FieldType.BOOLEAN, "SGR");
        fieldsDS.add(f);

        // The empty array only tells toArray the element type; a new array of the right size is
        // returned.
        return fieldsDS.toArray(new DataSourceField[0]);
    }

    /**
     * Builds the columns in display order: three frozen identifying columns, twelve month columns,
     * then a frozen total. One CellFormat instance builds the formatter for every money column.
     */
    @Override
    public ListGridField[] defineListGridFields() {
        Collection<ListGridField> fields = new ArrayList<ListGridField>();
        ListGridField f;
        CellFormat format = new CellFormat();

        // Frozen columns stay in view during horizontal scrolling. Code, project and SGR together
        // take 100 + 320 + 60 = 480 pixels.
        f = new ListGridField(Fields.codigo.toString(), "Código", 100);
        f.setFrozen(true);
        fields.add(f);

        f =
                new ListGridField(Fields.descripcion.toString(), "Proyecto", 320);
        f.setFrozen(true);
        fields.add(f);

        f =
                new ListGridField(Fields.sgr.toString(), "SGR", 60);
        f.setFrozen(true);
        fields.add(f);

        // Every month column repeats the same five settings, so a change to one month needs the
        // same change in all twelve. Twelve columns at 90 pixels take 1080 pixels of scrollable
        // width.
        f = new ListGridField(Fields.valor_enero.toString(), "Enero", 90);
        // Keeps this month out of any per-row summary field calculation; the row total is the
        // separate valor_total column.
        f.setIncludeInRecordSummary(false);
        // Summary rows add this month across the records. For example, a group holding January
        // values 100 and 250 shows 350.
        f.setSummaryFunction(SummaryFunctionType.SUM);
        // Shows that sum in each group's summary row when the grid is grouped.
        f.setShowGroupSummary(true);
        f.setAlign(Alignment.RIGHT);
        // The MONEY format changes only how the cell is rendered; the numeric value and its sum
        // are unaffected.
        f.setCellFormatter(format.buildCellFormatter(new CellFormat.Format[]{CellFormat.Format.MONEY}));
        fields.add(f);

        f =
                new ListGridField(Fields.valor_febrero.toString(), "Febrero", 90);
        f.setIncludeInRecordSummary(false);
        f.setSummaryFunction(SummaryFunctionType.SUM);
        f.setShowGroupSummary(true);
        f.setAlign(Alignment.RIGHT);
        f.setCellFormatter(format.buildCellFormatter(new CellFormat.Format[]{CellFormat.Format.MONEY}));
        fields.add(f);

        f =
                new ListGridField(Fields.valor_marzo.toString(), "Marzo", 90);
        f.setIncludeInRecordSummary(false);
        f.setSummaryFunction(SummaryFunctionType.SUM);
        f.setShowGroupSummary(true);
        f.setAlign(Alignment.RIGHT);
        f.setCellFormatter(format.buildCellFormatter(new CellFormat.Format[]{CellFormat.Format.MONEY}));
        fields.add(f);

        f =
                new ListGridField(Fields.valor_abril.toString(), "Abril", 90);
        f.setIncludeInRecordSummary(false);
        f.setSummaryFunction(SummaryFunctionType.SUM);
        f.setShowGroupSummary(true);
        f.setAlign(Alignment.RIGHT);
        f.setCellFormatter(format.buildCellFormatter(new CellFormat.Format[]{CellFormat.Format.MONEY}));
        fields.add(f);

        f =
                new ListGridField(Fields.valor_mayo.toString(), "Mayo", 90);
        f.setIncludeInRecordSummary(false);
        f.setSummaryFunction(SummaryFunctionType.SUM);
        f.setShowGroupSummary(true);
        f.setAlign(Alignment.RIGHT);
        f.setCellFormatter(format.buildCellFormatter(new CellFormat.Format[]{CellFormat.Format.MONEY}));
        fields.add(f);

        f =
                new ListGridField(Fields.valor_junio.toString(), "Junio", 90);
        f.setIncludeInRecordSummary(false);
        f.setSummaryFunction(SummaryFunctionType.SUM);
        f.setShowGroupSummary(true);
        f.setAlign(Alignment.RIGHT);
        f.setCellFormatter(format.buildCellFormatter(new CellFormat.Format[]{CellFormat.Format.MONEY}));
        fields.add(f);

        f =
                new ListGridField(Fields.valor_julio.toString(), "Julio", 90);
        f.setIncludeInRecordSummary(false);
        f.setSummaryFunction(SummaryFunctionType.SUM);
        f.setShowGroupSummary(true);
        f.setAlign(Alignment.RIGHT);
        f.setCellFormatter(format.buildCellFormatter(new CellFormat.Format[]{CellFormat.Format.MONEY}));
        fields.add(f);

        f =
                new ListGridField(Fields.valor_agosto.toString(), "Agosto", 90);
        f.setIncludeInRecordSummary(false);
        f.setSummaryFunction(SummaryFunctionType.SUM);
        f.setShowGroupSummary(true);
        f.setAlign(Alignment.RIGHT);
        f.setCellFormatter(format.buildCellFormatter(new CellFormat.Format[]{CellFormat.Format.MONEY}));
        fields.add(f);

        f =
                new ListGridField(Fields.valor_septiembre.toString(), "Septiembre", 90);
        f.setIncludeInRecordSummary(false);
        f.setSummaryFunction(SummaryFunctionType.SUM);
        f.setShowGroupSummary(true);
        f.setAlign(Alignment.RIGHT);
        f.setCellFormatter(format.buildCellFormatter(new CellFormat.Format[]{CellFormat.Format.MONEY}));
        fields.add(f);

        f =
                new ListGridField(Fields.valor_octubre.toString(), "Octubre", 90);
        f.setIncludeInRecordSummary(false);
        f.setSummaryFunction(SummaryFunctionType.SUM);
        f.setShowGroupSummary(true);
        f.setAlign(Alignment.RIGHT);
        f.setCellFormatter(format.buildCellFormatter(new CellFormat.Format[]{CellFormat.Format.MONEY}));
        fields.add(f);

        f =
                new ListGridField(Fields.valor_noviembre.toString(), "Noviembre", 90);
        f.setIncludeInRecordSummary(false);
        f.setSummaryFunction(SummaryFunctionType.SUM);
        f.setShowGroupSummary(true);
        f.setAlign(Alignment.RIGHT);
        f.setCellFormatter(format.buildCellFormatter(new CellFormat.Format[]{CellFormat.Format.MONEY}));
        fields.add(f);
        
        f =
                new ListGridField(Fields.valor_diciembre.toString(), "Diciembre", 90);
        f.setIncludeInRecordSummary(false);
        f.setSummaryFunction(SummaryFunctionType.SUM);
        f.setShowGroupSummary(true);
        f.setAlign(Alignment.RIGHT);
        f.setCellFormatter(format.buildCellFormatter(new CellFormat.Format[]{CellFormat.Format.MONEY}));
        fields.add(f);

        // Total is 120 pixels wide, wider than a month, and is summed across records the same way
        // the months are.
        f =
                new ListGridField(Fields.valor_total.toString(), "Total", 120);
        f.setIncludeInRecordSummary(false);
        f.setSummaryFunction(SummaryFunctionType.SUM);
        f.setShowGroupSummary(true);
        // Freezing Total as well keeps it beside the identifying columns while the months scroll.
        f.setFrozen(true);
        f.setAlign(Alignment.RIGHT);
        // Adds TOKEN_STRONG after MONEY, so this formatter differs from the month formatter only
        // by that extra format.
        f.setCellFormatter(format.buildCellFormatter(new CellFormat.Format[]{CellFormat.Format.MONEY, CellFormat.Format.TOKEN_STRONG}));
        fields.add(f);        

        return fields.toArray(new ListGridField[0]);
    }

    /**
     * Returns null rather than an array, so this report supplies no replacement form items.
     */
    @Override
    public FormItem[] defineReplaceFieldItem() {

        return null;
    }
}
