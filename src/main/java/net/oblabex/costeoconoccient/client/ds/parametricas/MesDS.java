/*
 * Declares the CRUD data source for months, pairing a hidden integer key with a text description.
 * Its constructor is private, so getInstance is the only way to obtain one, and it always returns
 * the same object after the first call.
 */
package net.oblabex.costeoconoccient.client.ds.parametricas;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.ds.BaseDataSource;

public class MesDS extends BaseDataSource {

    public enum Fields {id_meses, descripcion};
    /**
     * Cache for getInstance; it is null until the first call.
     */
    private static MesDS instance = null;

    /**
     * Private, unlike the constructors of the sibling data sources, so the cached instance is the
     * only one.
     */
    private MesDS(TypeDS typeDS, String mod_name, String jasper_name) {
        super(typeDS, mod_name, jasper_name);
    }

    public static MesDS getInstance() {
        if (instance == null) {
            // The report name is null, so only the module name meses is supplied.
            instance = new MesDS(TypeDS.CRUD,"meses", null);
        }
        return instance;
    }      

    public DataSourceField[] defineDataSourceFields() {
        Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
        DataSourceField f;

        f = new DataSourceField(Fields.id_meses.toString(), FieldType.INTEGER, "Id");
        f.setPrimaryKey(true);
        // Hidden key; description is the only visible field.
        f.setHidden(true);
        fieldsDS.add(f);
        
        f=new DataSourceField(Fields.descripcion.toString(), FieldType.TEXT, "Descripción");
        fieldsDS.add(f);
        
        return fieldsDS.toArray(new DataSourceField[] {});
    }

    public ListGridField[] defineListGridFields() {
        // Returns null instead of a column array.
        return null;
    }

    public FormItem[] defineReplaceFieldItem() {
        return null;
    }

}
