/*
 * Defines a CRUD data source whose module and report name are both "codigo_elemento". It declares
 * four fields, id_linea, id_clase, id_catalogo and codigo_elemento, and lists many more catalog,
 * class and line columns in its enum to be used by name. id_catalogo is the only primary key, and
 * id_linea is hidden but optional. The grid shows the element code with catalog digits, line
 * digits and class characters, and the replace-item hook returns null. One instance is shared
 * through getInstance.
 */
package net.oblabex.costeoconoccient.client.ds.parametricas;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.ds.BaseDataSource;

public class CodigoElementoDS extends BaseDataSource {
	public enum Fields {
		codigo_elemento
		,id_catalogo
		,id_linea
		,id_clase
		,digitos_catalogo
		,desc_catalogo
		,desc_corta_catalogo
		,vida_util_catalog
		,stock_min
		,stock_max
		,valor_iva
		,tiene_iva
		,id_unidad_medida
		,id_agrup_comercial
		,estado_catalogo
		,marca
		,modelo
		,caracteres
		
		,desc_clase
		,desc_corta_clase
		,vida_util_clase
		,tipo_inventario
		,id_tipo_seguro
		,estado_clase
		
		,digitos_linea
		,desc_linea
		,desc_corta_linea
		,estado_linea
	}
	
	private static CodigoElementoDS instance = null;
	
	public static CodigoElementoDS getInstance() {
		if(instance==null) {
			instance = new CodigoElementoDS(TypeDS.CRUD, "codigo_elemento", "codigo_elemento");
		}
		return instance;
	}

	public CodigoElementoDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();

		// Fields are declared in an order that differs from the enum, and the returned array keeps
		// the order of the add calls.
		DataSourceField f;
		f = new DataSourceField(Fields.id_linea.toString(), FieldType.INTEGER, "Id Linea");
		f.setHidden(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.id_clase.toString(), FieldType.INTEGER, "Id Clase");
		f.setRequired(true);
		fieldsDS.add(f);
		
		// id_catalogo alone forms the key, so each record is identified by its catalog id and must
		// have one.
		f = new DataSourceField(Fields.id_catalogo.toString(), FieldType.INTEGER, "Id Catalogo");
		f.setPrimaryKey(true);
		f.setRequired(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.codigo_elemento.toString(), FieldType.TEXT, "Código Elemento");
		f.setRequired(true);
		fieldsDS.add(f);
		
		return fieldsDS.toArray(new DataSourceField[0]);
	}

	@Override
	public ListGridField[] defineListGridFields() {
		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		
		// Three of the four columns, digitos_catalogo, digitos_linea and caracteres, are not
		// declared as data source fields above and are bound only by name.
		ListGridField f = new ListGridField(Fields.codigo_elemento.toString(), "Código Elemento");
		fields.add(f);
		
		f = new ListGridField(Fields.digitos_catalogo.toString(), "Digitos Catalogo");
		fields.add(f);
		
		f = new ListGridField(Fields.digitos_linea.toString(), "Digitos Línea");
		fields.add(f);
		
		f = new ListGridField(Fields.caracteres.toString(), "Caracteres Clase");
		fields.add(f);
		
		return fields.toArray(new ListGridField[0]);
	}
	@Override
	public FormItem[] defineReplaceFieldItem() {
		return null;
	}

	
	
}
