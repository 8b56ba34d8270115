/*
 * Base for the module data sources. The constructor points every bound operation at one JSON
 * service URL built from mod_name, sends parameters by POST, and installs the fields the subclass
 * defines. Each outgoing request carries the ADICIONALES property group as its parameters, and
 * getFieldsLabel falls back to the visible fields when the subclass gives no grid columns.
 */
package net.oblabex.client.util.ds;

import com.smartgwt.client.data.DSRequest;
import com.smartgwt.client.data.DataSource;
import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.data.OperationBinding;
import com.smartgwt.client.data.RestDataSource;
import com.smartgwt.client.types.DSDataFormat;
import com.smartgwt.client.types.DSOperationType;
import com.smartgwt.client.types.DSProtocol;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.List;

import net.oblabex.client.util.ServicesPropertiesHandler;
import net.oblabex.client.util.tools.AppPropertiesHolder;
import net.oblabex.client.util.tools.interfaces.GruposHolder;

/**
 * DataSource de un modulo del servidor (mod_name): JSON por parametros POST.
 * CRUD atiende consultar, adicionar, modificar y eliminar; QUERY solo consultar.
 */
public abstract class BaseDataSource extends RestDataSource {

	public enum TypeDS {
		CRUD, QUERY
	}

	/**
	 * TYPE and JASPER_NAME are fixed at construction; JASPER_NAME may be null, as MenuDS and
	 * MenuRootDS pass it.
	 */
	public final TypeDS TYPE;
	public final String JASPER_NAME;

	public BaseDataSource(TypeDS typeDS, String mod_name, String jasper_name) {
		TYPE = typeDS;
		JASPER_NAME = jasper_name;
		setID(mod_name);
		setDataFormat(DSDataFormat.JSON);
		String url = ServicesPropertiesHandler.getInstance().getJsonUrlModule(DSOperationType.FETCH, mod_name);
		setDataURL(url);
		// CRUD binds every DSOperationType value; QUERY binds only FETCH, so other operations get
		// no binding.
		DSOperationType[] tipos = typeDS == TypeDS.CRUD ? DSOperationType.values() : new DSOperationType[] { DSOperationType.FETCH };
		List<OperationBinding> operaciones = new ArrayList<OperationBinding>();
		for (DSOperationType tipo : tipos) {
			OperationBinding operacion = new OperationBinding(tipo, url);
			operacion.setDataProtocol(DSProtocol.POSTPARAMS);
			operaciones.add(operacion);
		}
		setOperationBindings(operaciones.toArray(new OperationBinding[0]));
		// defineDataSourceFields runs inside this constructor, before the subclass's own field
		// initializers and constructor body, so implementations must not depend on instance
		// fields. Returning null leaves the fields unset.
		DataSourceField[] campos = defineDataSourceFields();
		if (campos != null) {
			setFields(campos);
		}
	}

	/** Los datos de la consulta para listas de valores. */
	public DataSource getConsultaDS() {
		return this;
	}

	/** Columnas de la grilla; sin definicion, los campos visibles del DataSource. */
	public ListGridField[] getFieldsLabel() {
		ListGridField[] columnas = defineListGridFields();
		if (columnas != null) {
			return columnas;
		}
		List<ListGridField> lista = new ArrayList<ListGridField>();
		for (DataSourceField campo : getFields()) {
			// getHidden() may return null, and Boolean.TRUE.equals counts that as visible.
			if (!Boolean.TRUE.equals(campo.getHidden())) {
				lista.add(new ListGridField(campo.getName(), campo.getTitle()));
			}
		}
		return lista.toArray(new ListGridField[0]);
	}

	@Override
	protected Object transformRequest(DSRequest dsRequest) {
		// Lets the callbacks handle failed responses themselves, as MainMenu does with
		// WinModalError.
		dsRequest.setAttribute("willHandleError", true);
		dsRequest.setParams(AppPropertiesHolder.getInstance().getPropiedadesGrupo(GruposHolder.ADICIONALES.toString()));
		return super.transformRequest(dsRequest);
	}

	public abstract DataSourceField[] defineDataSourceFields();

	public abstract ListGridField[] defineListGridFields();

	public abstract FormItem[] defineReplaceFieldItem();
}
