/*
 * Defines a QUERY-type DataSource on the concepto_nomina module: a hidden integer key, visible
 * code and description, and a hidden combined text field. One shared instance is created lazily
 * through getInstance, with no report name.
 */
package net.oblabex.costeoconoccient.client.ds.parametricas;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.ds.BaseDataSource;

/**
 * Conceptos de nómina.
 */
public class ConceptoNominaDS extends BaseDataSource {

	/**
	 * Constant names are the field names sent and received, so renaming one changes the server
	 * field it maps to.
	 */
	public enum Fields {
		id_concep_nomina, codigo, descripcion, completo
	};

	private static ConceptoNominaDS instance = null;

	public static ConceptoNominaDS getInstance() {
		if (instance == null) {
			// Created on first call; later calls return the same instance.
			instance = new ConceptoNominaDS(TypeDS.QUERY, "concepto_nomina", null);
		}
		return instance;
	}

	public ConceptoNominaDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();

		// The key identifies records but is hidden from the default views.
		DataSourceField f = new DataSourceField(Fields.id_concep_nomina.toString(), FieldType.INTEGER, "Id");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.codigo.toString(), FieldType.TEXT, "Código");
		fieldsDS.add(f);

		f = new DataSourceField(Fields.descripcion.toString(), FieldType.TEXT, "Descripción");
		fieldsDS.add(f);

		// Hidden: present in the records but not shown in default grids or forms.
		f = new DataSourceField(Fields.completo.toString(), FieldType.TEXT, "Concepto Nómina");
		f.setHidden(true);
		fieldsDS.add(f);

		return fieldsDS.toArray(new DataSourceField[0]);
	}

	@Override
	public ListGridField[] defineListGridFields() {
		// No grid columns or replacement form items of its own.
		return null;
	}

	@Override
	public FormItem[] defineReplaceFieldItem() {
		return null;
	}
}
