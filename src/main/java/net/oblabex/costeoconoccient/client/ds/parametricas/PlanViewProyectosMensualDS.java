/*
 * Describes monthly project records from vwebsafi_proyectos_mensual through a lazily built shared
 * instance over BaseDataSource. The records have a composite key of project, year and month, a
 * grid layout and no form items. Only the key columns and three date columns are typed as fields;
 * the remaining grid columns read record attributes by name.
 */
package net.oblabex.costeoconoccient.client.ds.parametricas;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.ds.BaseDataSource;

public class PlanViewProyectosMensualDS extends BaseDataSource {
    
    /**
     * Each constant's name is a record attribute key. The grid's Usuario column reads completo
     * rather than usuario, and its Mes column reads mes rather than id_meses.
     */
    public enum Fields {
        id_proyectos,
        id_anhos,
        id_meses,
        projectkey,
        projectname,
        sgccode,
        schedulestart,
        schedulefinish,
        duration,
        conocgeocientifico,
        usuario,
        fecha_sys,
        mes,
        num_doc,
        nombre,
        completo
    }

    private static PlanViewProyectosMensualDS instance;

    /**
     * Returns one shared instance built on the first call. Unlike the other data sources in this
     * package, the constructor is public, so code can also create separate instances that
     * getInstance does not return.
     */
    static public PlanViewProyectosMensualDS getInstance() {
        if (instance == null) {
            instance = new PlanViewProyectosMensualDS(TypeDS.CRUD, "vwebsafi_proyectos_mensual", "vwebsafi_proyectos_mensual");
        }
        return instance;
    }

    public PlanViewProyectosMensualDS(TypeDS typeDS, String mod_name, String jasper_name) {
        super(typeDS, mod_name, jasper_name);
    }

    /**
     * Declares a three-part key: id_proyectos, id_anhos and id_meses are all marked primary key,
     * so a record is identified by the triple, for example (7, 3, 5). id_proyectos is hidden and
     * not required, while the other two are required.
     */
    @Override
    public DataSourceField[] defineDataSourceFields() {
        
        Collection<DataSourceField> fieldsDS = new ArrayList<>();
        DataSourceField f;
        
        f = new DataSourceField(Fields.id_proyectos.toString(), FieldType.INTEGER, "id_proyectos");
        f.setPrimaryKey(true);
        f.setHidden(true);
        fieldsDS.add(f);
               
        f = new DataSourceField(Fields.id_anhos.toString(), FieldType.INTEGER,"id_anhos");
        f.setPrimaryKey(true);
        f.setRequired(true);
        fieldsDS.add(f);
        
        f = new DataSourceField(Fields.id_meses.toString(), FieldType.INTEGER,"id_meses");
        f.setPrimaryKey(true);
        f.setRequired(true);
        fieldsDS.add(f);
        
        // These three are the only DATE-typed attributes; the other grid columns have no declared
        // field type.
        f = new DataSourceField(Fields.schedulestart.toString(),FieldType.DATE, "schedulestart");
        fieldsDS.add(f);
        
        f = new DataSourceField(Fields.schedulefinish.toString(),FieldType.DATE, "schedulefinish");
        fieldsDS.add(f);
        
        f = new DataSourceField(Fields.fecha_sys.toString(), FieldType.DATE,"fecha_sys");
        fieldsDS.add(f);
        
        return fieldsDS.toArray(new DataSourceField[]{});
    }

    /**
     * Grid layout; projectname is given no width, and every other column has a fixed width and an
     * explicit alignment.
     */
    public ListGridField[] defineListGridFields() {
        Collection<ListGridField> fields = new ArrayList<>();
        ListGridField f;
        
        f = new ListGridField(Fields.id_anhos.toString(), "Año",70);
        f.setAlign(Alignment.CENTER);
        fields.add(f);
        
        f = new ListGridField(Fields.mes.toString(), "Mes",90);
        f.setAlign(Alignment.LEFT);
        fields.add(f);
        
        f = new ListGridField(Fields.projectkey.toString(), "ProjectKey", 90);
        f.setAlign(Alignment.RIGHT);
        fields.add(f);
        
        f = new ListGridField(Fields.sgccode.toString(), "SGCCode", 130);
        f.setAlign(Alignment.CENTER);
        fields.add(f);
        
        f = new ListGridField(Fields.projectname.toString(), "ProjectName");
        fields.add(f);
        
        f = new ListGridField(Fields.schedulestart.toString(), "ScheduleStart", 130);
        f.setAlign(Alignment.CENTER);
        fields.add(f);
        
        f = new ListGridField(Fields.schedulefinish.toString(), "ScheduleFinish", 130);
        f.setAlign(Alignment.CENTER);
        fields.add(f);
        
        f = new ListGridField(Fields.duration.toString(), "Duration", 90);
        f.setAlign(Alignment.CENTER);
        fields.add(f);
        
        f = new ListGridField(Fields.conocgeocientifico.toString(), "ConocGeocientifico", 130);
        f.setAlign(Alignment.CENTER);
        fields.add(f);
        
        f = new ListGridField(Fields.completo.toString(), "Usuario",180);
        f.setAlign(Alignment.LEFT);
        fields.add(f);
        
        f = new ListGridField(Fields.fecha_sys.toString(), "Fecha Registro",100);
        f.setAlign(Alignment.CENTER);
        fields.add(f);
        
        return fields.toArray(new ListGridField[]{});
    }

    /**
     * Returns null instead of an array, so this data source supplies no form items. Any caller
     * that iterates the result has to handle null.
     */
    @Override
    public FormItem[] defineReplaceFieldItem() {
        return null;
    }

}
