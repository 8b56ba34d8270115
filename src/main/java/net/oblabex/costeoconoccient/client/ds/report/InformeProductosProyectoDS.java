/*
 * Declares a report data source for project products whose Fields enum lists the product, catalog,
 * support-document and user field names. All three builder methods return null. getInstance caches
 * and returns a ProductosProyectoDS rather than this class. That object is built with the query
 * type and with "inf_producto_proyec" as both module and report names.
 */
package net.oblabex.costeoconoccient.client.ds.report;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.costeoconoccient.client.ds.transaction.ProductosProyectoDS;

public class InformeProductosProyectoDS extends BaseDataSource {

	/**
	 * The cache has the type ProductosProyectoDS, so getInstance never creates an instance of this
	 * class.
	 */
	private static ProductosProyectoDS instance;

	public static enum Fields {
		id_producto_proyecto, id_anhos, id_meses, fecha_proceso, id_proyectos, sgr, codigoElemento, id_catalogo, id_clase,
		id_linea, cantidad, porcentaje, valor, id_ts_td, doc_soporte, fecha_soporte, observaciones, usuario, mes,
		id, ano_fiscal, proyecto, id_area_lider, valor_proyecto, codigo,
		codigo_cat, nombre_codigo_cat, documento_td, descripcion_td, desccorta_td, num_doc_usu, nombre_usu, apellido_usu
	};

	public static ProductosProyectoDS getInstance() {
		if (instance == null) {
			instance = new ProductosProyectoDS(TypeDS.QUERY, "inf_producto_proyec", "inf_producto_proyec");
		}
		return instance;
	}

	/**
	 * Only this constructor produces an InformeProductosProyectoDS.
	 */
	public InformeProductosProyectoDS( TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS,mod_name,jasper_name);
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {
		// Returns null, so this class types no fields itself.
		return null;
	}
	
	@Override
	public ListGridField[] defineListGridFields() {
		return null;
	}

	@Override
	public FormItem[] defineReplaceFieldItem() {
		return null;
	}
}
