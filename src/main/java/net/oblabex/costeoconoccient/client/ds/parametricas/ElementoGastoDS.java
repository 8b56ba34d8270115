/*
 * Defines the client-side record shape for expense elements (elemento_gasto) on top of
 * BaseDataSource. It provides a lazily created single instance, a typed field list with key and
 * required flags, a grid column layout and the editing form items. Every attribute name comes from
 * the Fields enum through toString(), or from a literal that repeats the same name, so the three
 * arrays agree only while those strings stay equal. The form method also stores two of its items
 * in instance fields, so those fields hold whatever the most recent call built.
 */
package net.oblabex.costeoconoccient.client.ds.parametricas;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.BooleanItem;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.BuilSelectItem;
import net.oblabex.costeoconoccient.client.mod.cc.CcConceptoNomina;
import net.oblabex.costeoconoccient.client.mod.cc.CcObjetoGasto;
import net.oblabex.costeoconoccient.client.mod.cc.CcRubroPresupuestal;

public class ElementoGastoDS extends BaseDataSource {
    
    /**
     * Set only by defineReplaceFieldItem, which replaces both with new items on every call; before
     * the first call both are null.
     */
    private CcConceptoNomina id_concep_nomina;
    private CcRubroPresupuestal rubro;
       
    /**
     * Attribute names shared by the field, grid and form definitions; each constant's name is the
     * key string. Names such as codigo_obj, rubro and tipo_comisionado_text have no
     * DataSourceField below and appear only as grid columns that read record attributes of that
     * name.
     */
    public enum Fields {
        id_elementos_gasto,
        codigo_gasto,
        descripcion_gasto,
        id_objeto_gasto,
        id_concep_nomina,
        viatico,
        viaje,
        id_rubro,
        id_tipo_comisionado,
        tipo_comisionado_text,
        tipo_viatico_leg,
        tipo_viatico_leg_text,
        excep_costeo,
        ano_fiscal_obj,
        codigo_obj,
        descripcion_obj,
        codigo_conc,
        descripcion_conc,
        rubro,
        codigo_rubro,
        codigo_rubro_comp,
        codigo_rubro_linea,
        descripcion_rub,
        id_anhos_rub,
        tipo_gasto
    }

    private static ElementoGastoDS instance;

    /**
     * Lazy single instance: the first call builds it with the CRUD type and elemento_gasto as both
     * mod_name and jasper_name, and every later call returns that same object. Because the
     * constructor is private, no other code can make a second one.
     */
    static public ElementoGastoDS getInstance() {
        if (instance == null) {
            instance = new ElementoGastoDS(TypeDS.CRUD, "elemento_gasto", "elemento_gasto");
        }
        return instance;
    }

    private ElementoGastoDS(TypeDS typeDS, String mod_name, String jasper_name) {
        super(typeDS, mod_name, jasper_name);
    }

    /**
     * Builds the typed field list in a fixed order. Only id_elementos_gasto is the key, and it is
     * hidden. codigo_gasto, descripcion_gasto and id_objeto_gasto are required; the rest may be
     * left empty.
     */
    public DataSourceField[] defineDataSourceFields() {
        
        Collection<DataSourceField> fieldsDS = new ArrayList<>();
        DataSourceField f;
        
        f = new DataSourceField(Fields.id_elementos_gasto.toString(), FieldType.INTEGER,"id_elementos_gasto");
        f.setPrimaryKey(true);
        f.setHidden(true);
        fieldsDS.add(f);
               
        f = new DataSourceField(Fields.codigo_gasto.toString(), FieldType.TEXT,"codigo_gastoo",64);
        f.setRequired(true);
        fieldsDS.add(f);
        
        f = new DataSourceField(Fields.descripcion_gasto.toString(), FieldType.TEXT,"descripcion_gasto",64);
        f.setRequired(true);
        fieldsDS.add(f);
        
        f = new DataSourceField(Fields.id_objeto_gasto.toString(), FieldType.INTEGER,
                "id_objeto_gasto",64);
        f.setRequired(true);
        fieldsDS.add(f);
        
        f = new DataSourceField(Fields.id_rubro.toString(), FieldType.INTEGER,
                "id_rubro",64);
        fieldsDS.add(f);
        
        f = new DataSourceField(Fields.id_concep_nomina.toString(), FieldType.INTEGER,
                "id_objeto_gasto",64);
        fieldsDS.add(f);
        
        f = new DataSourceField(Fields.id_tipo_comisionado.toString(), FieldType.INTEGER,
                "id_rubro",64);
        fieldsDS.add(f);
        
        // The boolean fields viatico, viaje and excep_costeo carry the same names as the
        // BooleanItems built in defineReplaceFieldItem.
        f = new DataSourceField(Fields.viatico.toString(),FieldType.BOOLEAN, "Aplica Viatico", 64);
        fieldsDS.add(f);
        
        f = new DataSourceField(Fields.viaje.toString(),FieldType.BOOLEAN, "Viaje", 64);
        fieldsDS.add(f);
        
        f = new DataSourceField(Fields.tipo_viatico_leg.toString(),FieldType.TEXT, "tipo_viatico_leg");
        fieldsDS.add(f);
        
        f = new DataSourceField(Fields.excep_costeo.toString(),FieldType.BOOLEAN, "excep_costeo");
        fieldsDS.add(f);
        
        return fieldsDS.toArray(new DataSourceField[]{});
    }

    /**
     * Grid layout, with the width in the third constructor argument; descripcion_gasto is given no
     * width. The columns codigo_obj, descripcion_obj, ano_fiscal_obj, rubro, tipo_comisionado_text
     * and tipo_viatico_leg_text show record attributes that no DataSourceField above declares.
     */
    public ListGridField[] defineListGridFields() {
        Collection<ListGridField> fields = new ArrayList<>();
        ListGridField f;
        
        f = new ListGridField(Fields.codigo_gasto.toString(), "Código Gasto",120);
        f.setAlign(Alignment.LEFT);
        fields.add(f);
        
        f = new ListGridField(Fields.descripcion_gasto.toString(), "Descripción Gasto");
        fields.add(f);
        
        f = new ListGridField(Fields.codigo_obj.toString(), "Código Obj.",80);
        f.setAlign(Alignment.CENTER);
        fields.add(f);
        
        f = new ListGridField(Fields.descripcion_obj.toString(), "Objeto Gasto",150);
        fields.add(f);
        
        f = new ListGridField(Fields.ano_fiscal_obj.toString(), "Vigencia Obj.",80);
        f.setAlign(Alignment.CENTER);
        fields.add(f);
        
        f = new ListGridField(Fields.rubro.toString(), "Rubro",120);
        fields.add(f);
        
        f = new ListGridField(Fields.tipo_comisionado_text.toString(), "Tipo Comisionado",150);
        fields.add(f);
        
        f = new ListGridField(Fields.viatico.toString(), "Viatico",60);
        f.setAlign(Alignment.CENTER);
        fields.add(f);
        
        f = new ListGridField(Fields.viaje.toString(), "Viaje",60);
        f.setAlign(Alignment.CENTER);
        fields.add(f);
        
        f = new ListGridField(Fields.tipo_viatico_leg_text.toString(),"Tipo Viatico Leg.",100);
        f.setAlign(Alignment.LEFT);
        fields.add(f);
        
        f = new ListGridField(Fields.excep_costeo.toString(),"Excep. Costeo",90);
        f.setAlign(Alignment.CENTER);
        fields.add(f);

        return fields.toArray(new ListGridField[]{});
    }
    
    /**
     * Builds the edit form items fresh on each call and returns them in a fixed order. The payroll
     * concept and budget item selectors are also stored in the instance fields, replacing any from
     * an earlier call; the object selector stays local.
     */
    public FormItem[] defineReplaceFieldItem() {
        
        CcTextItem codigo_gasto = new CcTextItem(Fields.codigo_gasto.toString(), "Código Gasto");
        codigo_gasto.setLength(20);
        codigo_gasto.setWidth(100);
        codigo_gasto.setTextAlign(Alignment.LEFT);
        
        CcTextItem descripcion_gasto = new CcTextItem(Fields.descripcion_gasto.toString(), "Descripción Gasto");
        descripcion_gasto.setLength(100);
        descripcion_gasto.setWidth(300);
        
        
        CcObjetoGasto objeto = new CcObjetoGasto();
        
        id_concep_nomina = new CcConceptoNomina();
        
        rubro = new CcRubroPresupuestal();
       
        // LinkedHashMap keeps insertion order, so the choices list as 1, 2, then 0. Key 0 carries
        // the combined Funcionario/Contratista label. The select is marked required.
        LinkedHashMap<String, String> valueMapComisionado = new LinkedHashMap<>();
        valueMapComisionado.put("1", "Funcionario");
        valueMapComisionado.put("2", "Contratista");
        valueMapComisionado.put("0", "Funcionario/Contratista");
        FormItem id_tipo_comisionado = BuilSelectItem.buildSelectItemMap("id_tipo_comisionado", "Tipo Comisionado", valueMapComisionado, null);
        id_tipo_comisionado.setRequired(true);
        
        BooleanItem viatico = new BooleanItem("viatico", "Viatico");
        viatico.setDefaultValue(0);
        viatico.setVisible(true);
        viatico.setTooltip("Marca de viatico.");
        
        BooleanItem viaje = new BooleanItem("viaje", "Viaje");
        viaje.setDefaultValue(0);
        viaje.setVisible(true);
        viaje.setTooltip("Marca de gasto viaje.");
        
        // Uses the same 1/2/0 key layout as the comisionado map. This builder call passes "0" as
        // its last argument, where the comisionado call passes null.
        LinkedHashMap<String, String> valueMapViatico = new LinkedHashMap<>();
        valueMapViatico.put("1", "Alojamiento");
        valueMapViatico.put("2", "Alimentción");
        valueMapViatico.put("0", "Defecto");
        FormItem tipo_viatico_leg = BuilSelectItem.buildSelectItemMap("tipo_viatico_leg", "Tipo Viatico Leg.", valueMapViatico, "0");
        tipo_viatico_leg.setRequired(true);
        
        BooleanItem excep_costeo = new BooleanItem("excep_costeo", "Marca Excepción");
        excep_costeo.setDefaultValue(0);
        excep_costeo.setVisible(true);
        excep_costeo.setTooltip("Marca de Excepción de costeo.");
        
        // this.id_concep_nomina and this.rubro are the objects assigned just above, so any later
        // change made through those fields acts on the items in this array.
        FormItem formItems[] = {codigo_gasto, descripcion_gasto, this.id_concep_nomina, this.rubro, 
            id_tipo_comisionado, objeto, tipo_viatico_leg, viatico, excep_costeo, viaje};
        
        return formItems;
    }

}
