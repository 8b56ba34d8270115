/*
 * Defines the client data source for expense objects (objeto_gasto): a lazily built single
 * instance over BaseDataSource in CRUD mode, the typed fields with a hidden id key, a grid layout
 * and the edit form. The numeric tipo code is declared as an INTEGER field, shown in the grid
 * through a cell formatter and edited through a select. All three use the same codes: 1, 2 and 0.
 * The text lengths set on the form items (20, 100, 21, 30) repeat the lengths declared on the
 * matching fields, so keeping them equal means changing both together.
 */
package net.oblabex.costeoconoccient.client.ds.parametricas;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.types.ListGridFieldType;
import com.smartgwt.client.widgets.form.fields.BooleanItem;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.CellFormatter;
import com.smartgwt.client.widgets.grid.ListGridField;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.BuilSelectItem;
import net.oblabex.costeoconoccient.client.mod.cc.CcAnho;

public class ObjetoGastoDS extends BaseDataSource {

    /**
     * Attribute names used as keys by all three definitions. Names such as completo,
     * id_objeto_gasto and tipo_text are not declared as fields here, and tipo_comisionado_text
     * appears only as a grid column.
     */
    public enum Fields {

        id,
        id_objeto_gasto,
        ano_fiscal,
        codigo,
        descripcion,
        completo,
        abreviatura,
        comision,
        estado,
        tipo,
        tipo_text,
        cod_rubro,
        cod_rubro_propio,
        nombre_rubro,
        nombre_rubro_propio,
        excep_costeo,
        id_tipo_comisionado,
        viatico,
        viaje,
        tipo_comisionado_text
    }

    private static ObjetoGastoDS instance;

    /**
     * The first call creates the instance with objeto_gasto as both names, and later calls return
     * that same object. The constructor is private, so this is the only way to obtain one.
     */
    static public ObjetoGastoDS getInstance() {
        if (instance == null) {
            instance = new ObjetoGastoDS(TypeDS.CRUD, "objeto_gasto", "objeto_gasto");
        }
        return instance;
    }

    private ObjetoGastoDS(TypeDS typeDS, String mod_name, String jasper_name) {
        super(typeDS, mod_name, jasper_name);
    }

    /**
     * Declares the fields in a fixed order. The id key is hidden, and ano_fiscal, codigo,
     * descripcion and abreviatura are required. The lengths bound text input: ano_fiscal 4, codigo
     * 20, descripcion 100, abreviatura 21, the rubro codes 30 and the rubro names 500.
     */
    public DataSourceField[] defineDataSourceFields() {
        
        Collection<DataSourceField> fieldsDS = new ArrayList<>();
        DataSourceField f;
        
        f = new DataSourceField(Fields.id.toString(), FieldType.INTEGER,"id");
        f.setPrimaryKey(true);
        f.setHidden(true);
        fieldsDS.add(f);
               
        f = new DataSourceField(Fields.ano_fiscal.toString(), FieldType.TEXT,"ano_fiscal",4);
        f.setRequired(true);
        fieldsDS.add(f);
        
        f = new DataSourceField(Fields.codigo.toString(), FieldType.TEXT,"codigo",20);
        f.setRequired(true);
        fieldsDS.add(f);
        
        f = new DataSourceField(Fields.descripcion.toString(), FieldType.TEXT,"descripcion",100);
        f.setRequired(true);
        fieldsDS.add(f);
        
        
        f = new DataSourceField(Fields.abreviatura.toString(),FieldType.TEXT, "Abreviatura",21);
        f.setRequired(true);
        fieldsDS.add(f);
        
        f = new DataSourceField(Fields.tipo.toString(), FieldType.INTEGER,"Tipo Obj.");
        fieldsDS.add(f);
        
        f = new DataSourceField(Fields.estado.toString(), FieldType.BOOLEAN,"Estado");
        fieldsDS.add(f);
        
        f = new DataSourceField(Fields.cod_rubro.toString(), FieldType.TEXT,"cod_rubro",30);
        fieldsDS.add(f);
        
        // The own-rubro code and both rubro names are hidden; of the rubro attributes, only
        // cod_rubro has a grid column and a form item.
        f = new DataSourceField(Fields.cod_rubro_propio.toString(), FieldType.TEXT,"cod_rubro_propio",30);
        f.setHidden(true);
        fieldsDS.add(f);
        
        f = new DataSourceField(Fields.nombre_rubro.toString(), FieldType.TEXT,"nombre_rubro",500);
        f.setHidden(true);
        fieldsDS.add(f);
        
        f = new DataSourceField(Fields.nombre_rubro_propio.toString(), FieldType.TEXT,"nombre_rubro_propio",500);
        f.setHidden(true);
        fieldsDS.add(f);
        
        f = new DataSourceField(Fields.id_tipo_comisionado.toString(), FieldType.INTEGER,"id_tipo_comisionado");
        fieldsDS.add(f);
        
        f = new DataSourceField(Fields.comision.toString(), FieldType.BOOLEAN,"Comisión");
        fieldsDS.add(f);
        
        f = new DataSourceField(Fields.viatico.toString(), FieldType.BOOLEAN,"Viatico");
        fieldsDS.add(f);
        
        f = new DataSourceField(Fields.excep_costeo.toString(),FieldType.BOOLEAN, "excep_costeo");
        fieldsDS.add(f);
        
        f = new DataSourceField(Fields.viaje.toString(), FieldType.BOOLEAN,"Viaje");
        fieldsDS.add(f);

        return fieldsDS.toArray(new DataSourceField[]{});
    }

    /**
     * Grid layout with fixed widths, except descripcion, which is given none.
     */
    public ListGridField[] defineListGridFields() {
        Collection<ListGridField> fields = new ArrayList<>();
        ListGridField f;
        
        f = new ListGridField(Fields.ano_fiscal.toString(), "Vigencia",80);
        f.setAlign(Alignment.CENTER);
        fields.add(f);
        
        f = new ListGridField(Fields.codigo.toString(), "Código",90);
        f.setAlign(Alignment.CENTER);
        fields.add(f);
        
        f = new ListGridField(Fields.descripcion.toString(), "Descripción");
        fields.add(f);
        
        
        f = new ListGridField(Fields.abreviatura.toString(),"Abreviatura",180);
        fields.add(f);
        
        f = new ListGridField(Fields.tipo.toString(), "Tipo Objeto",120);
        // The formatter ignores its value argument and reads tipo from the record as a string. "1"
        // shows Inversión and "2" shows Funcionamiento. Any other value, including "0" or null,
        // falls to the else branch and shows Inversión/Funcionamiento, and a null record shows an
        // empty string. For example, a record with tipo 2 displays Funcionamiento.
        // equalsIgnoreCase acts like equals for these digit strings.
        f.setCellFormatter(new CellFormatter() {
            @Override
            public String format(Object value, ListGridRecord record, int rowNum, int colNum) {
                
                if (record!=null) {
                    if ("1".equalsIgnoreCase(record.getAttributeAsString(Fields.tipo.toString()))){
                        return "Inversión";
                    } else if ("2".equalsIgnoreCase(record.getAttributeAsString(Fields.tipo.toString()))){
                        return "Funcionamiento";
                    } else {
                        return "Inversión/Funcionamiento";
                    }  
                } else{
                    return "";
                }              
            }
            });
        // The column is typed TEXT so it carries the label strings returned above, while the data
        // source declares tipo as INTEGER.
        f.setType(ListGridFieldType.TEXT);
        f.setAlign(Alignment.LEFT);
        fields.add(f);
        
        f = new ListGridField(Fields.estado.toString(), "Estado",60);
        f.setAlign(Alignment.CENTER);
        fields.add(f);
        
        f = new ListGridField(Fields.cod_rubro.toString(), "Cod. Rubro",130);
        fields.add(f);
        
        f = new ListGridField(Fields.tipo_comisionado_text.toString(), "Tipo Comisionado",150);
        fields.add(f);
        
        f = new ListGridField(Fields.comision.toString(), "Comisión",70);
        f.setAlign(Alignment.CENTER);
        fields.add(f);
        
        f = new ListGridField(Fields.viatico.toString(), "Viatico",70);
        f.setAlign(Alignment.CENTER);
        fields.add(f);
        
        f = new ListGridField(Fields.viaje.toString(), "Viaje",70);
        f.setAlign(Alignment.CENTER);
        fields.add(f);
        
        f = new ListGridField(Fields.excep_costeo.toString(),"Excep. Costeo",90);
        f.setAlign(Alignment.CENTER);
        fields.add(f);


        return fields.toArray(new ListGridField[]{});
    }

    /**
     * Builds new form items on each call, keeps none in fields, and returns them in the fixed
     * order of the array at the end.
     */
    public FormItem[] defineReplaceFieldItem() {
        
        // The name is set after construction so that this item carries the required ano_fiscal
        // attribute.
        CcAnho anho = new CcAnho();
        anho.setName("ano_fiscal");
        
        CcTextItem codigo = new CcTextItem(Fields.codigo.toString(), "Código");
        codigo.setLength(20);
        codigo.setWidth(100);
        codigo.setTextAlign(Alignment.RIGHT);
        CcTextItem descripcion = new CcTextItem(Fields.descripcion.toString(), "Descripción");
        descripcion.setLength(100);
        descripcion.setWidth(300);
        
        
        CcTextItem abreviatura = new CcTextItem(Fields.abreviatura.toString(), "Abreviatura");
        abreviatura.setLength(21);
        abreviatura.setWidth(300);
        
        
        LinkedHashMap<String, String> valueMapTipo= new LinkedHashMap<>();
        valueMapTipo.put("1", "Inversión");
        valueMapTipo.put("2", "Funcionamiento");
        valueMapTipo.put("0", "Inversión/Funcionamiento");
        FormItem tipo = BuilSelectItem.buildSelectItemMap("tipo", "Tipo Obj.", valueMapTipo, null);
        tipo.setRequired(true);
        
        // estado defaults to true, while every other BooleanItem in this method defaults to 0.
        BooleanItem estado = new BooleanItem();
        estado.setName("estado");
        estado.setTitle("Estado");
        estado.setDefaultValue(true);

        
        CcTextItem cod_rubro = new CcTextItem(Fields.cod_rubro.toString(), "Rubro");
        cod_rubro.setLength(30);
        cod_rubro.setWidth(300);
       
        // Uses the same 1/2/0 comisionado scheme and labels as ElementoGastoDS, and is likewise
        // required.
        LinkedHashMap<String, String> valueMapComisionado = new LinkedHashMap<>();
        valueMapComisionado.put("1", "Funcionario");
        valueMapComisionado.put("2", "Contratista");
        valueMapComisionado.put("0", "Funcionario/Contratista");
        FormItem id_tipo_comisionado = BuilSelectItem.buildSelectItemMap("id_tipo_comisionado", "Tipo Comisionado", valueMapComisionado, null);
        id_tipo_comisionado.setRequired(true);
        
        BooleanItem comision = new BooleanItem("comision", "Comisión");
        comision.setDefaultValue(0);
        comision.setVisible(true);
        comision.setTooltip("Para registro de gasto para la programación de comisiónes.");
        
        BooleanItem viatico = new BooleanItem("viatico", "Viatico");
        viatico.setDefaultValue(0);
        viatico.setVisible(true);
        viatico.setTooltip("Marca de viatico.");
        
        BooleanItem viaje = new BooleanItem("viaje", "Viaje");
        viaje.setDefaultValue(0);
        viaje.setVisible(true);
        viaje.setTooltip("Marca de gasto viaje.");
        
        BooleanItem excep_costeo = new BooleanItem("excep_costeo", "Marca Excepción");
        excep_costeo.setDefaultValue(0);
        excep_costeo.setVisible(true);
        excep_costeo.setTooltip("Marca de Excepción de costeo.");
        
        FormItem[] formItems = {anho, codigo, descripcion, abreviatura, tipo, estado, cod_rubro,id_tipo_comisionado, comision, viatico, excep_costeo, viaje};
        
        return formItems;
    }

}
