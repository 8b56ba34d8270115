/*
 * Defines a query data source whose module and report name are both "in_catalogo_elemento". Its
 * Fields enum lists catalog, class and line columns, but only rownum_ is declared as a data source
 * field. That text field is the primary key and, unlike the keys in the sibling sources, is not
 * hidden. The grid shows three columns, codigo, nombre_codigo and completo, picked by enum name,
 * and the replace-item hook returns null.
 */
package net.oblabex.costeoconoccient.client.ds.parametricas;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.ds.BaseDataSource;

public class CatalogoElementoDS extends BaseDataSource {
	public enum Fields {
		/** Catalogo */
		completo
		,codigo
		,nombre_codigo
		,id_catalogo
		,id_clase
		,id_linea
		,digitos
		,descripcion
		,marca
		,modelo
		,desc_corta
		,vida_util
		,stock_min
		,stock_max
		,valor_iva
		,tiene_iva
		,id_unidad_medida
		,id_agrup_comercial
		,estado
		,caracteres
		
		/** Clase (concepto) */
		,desc_clase
		,desc_corta_clase
		,vida_util_clase
		,tipo_inventario
		,id_tipo_seguro
		,estado_clase
		
		/** Linea */
		,dig_linea
		,desc_linea
		,desc_corta_linea
		,estado_linea
		
		,rownum_
	}

	/**
	 * Holds the one instance handed out by getInstance; it is set on the first call and never
	 * reset.
	 */
	private static CatalogoElementoDS instance = null;

	public static CatalogoElementoDS getInstance() {
		if (instance == null) {
			instance = new CatalogoElementoDS(TypeDS.QUERY,
					"in_catalogo_elemento", "in_catalogo_elemento");
		}
		return instance;
	}
	
	public CatalogoElementoDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();

		// rownum_ is the only declared field and is typed TEXT; the other enum constants are used
		// only by name in the grid.
		DataSourceField f = new DataSourceField(Fields.rownum_.toString(),FieldType.TEXT, "ID");
		f.setPrimaryKey(true);		
		fieldsDS.add(f);
		
		return fieldsDS.toArray(new DataSourceField[0]);
	}

	@Override
	public ListGridField[] defineListGridFields() {
		// Columns appear in the order they are added: code, description, then completo.
		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		
		ListGridField f = new ListGridField(Fields.codigo.toString(), "Código");
		fields.add(f);
		
		f = new ListGridField(Fields.nombre_codigo.toString(), "Descripción");
		fields.add(f);
		
		f = new ListGridField(Fields.completo.toString(), "Cómpleto");
		fields.add(f);
		
		return fields.toArray(new ListGridField[0]);
	}
	@Override
	public FormItem[] defineReplaceFieldItem() {
		return null;
	}

	
	
}
