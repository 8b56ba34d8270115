/*
 * Configures a JSON RestDataSource in code. init creates empty lists, addATextField and
 * addOperation collect fields and operation bindings, and setAll applies them, so calls must
 * follow that order; adding before init fails because the lists are still null. Every request from
 * this DataSource sends the ADICIONALES property group as its parameters.
 */
package net.oblabex.costeoconoccient.client.ds;

import com.smartgwt.client.data.DSRequest;
import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.data.OperationBinding;
import com.smartgwt.client.data.RestDataSource;
import com.smartgwt.client.types.DSDataFormat;
import com.smartgwt.client.types.DSOperationType;
import com.smartgwt.client.types.DSProtocol;
import com.smartgwt.client.types.FieldType;

import java.util.ArrayList;
import java.util.List;

import net.oblabex.client.util.tools.AppPropertiesHolder;
import net.oblabex.client.util.tools.interfaces.GruposHolder;

/**
 * DataSource JSON armado por codigo: init(), sus campos, sus operaciones y setAll().
 */
public class SimpleDS extends RestDataSource {

	/**
	 * Pending definitions, applied only when setAll runs.
	 */
	private List<DataSourceField> campos;
	private List<OperationBinding> operaciones;

	/** Empieza la definicion. */
	public void init() {
		// Calling init again discards anything collected before.
		campos = new ArrayList<DataSourceField>();
		operaciones = new ArrayList<OperationBinding>();
	}

	/**
	 * @param longitud
	 *            longitud maxima; IDS.Size.NO_SIZE.value sin limite
	 */
	public void addATextField(String nombre, String titulo, boolean requerido, boolean visible, boolean llavePrimaria, int longitud) {
		DataSourceField f = new DataSourceField(nombre, FieldType.TEXT, titulo);
		f.setRequired(requerido);
		f.setHidden(!visible);
		f.setPrimaryKey(llavePrimaria);
		// NO_SIZE is 0 and leaves the length unset; passing 20 sets a maximum length of 20.
		if (longitud != IDS.Size.NO_SIZE.value) {
			f.setLength(longitud);
		}
		campos.add(f);
	}

	/** Direccion del servicio de la operacion (parametros POST). */
	public void addOperation(DSOperationType operacion, String url) {
		OperationBinding binding = new OperationBinding(operacion, url);
		// The operation is sent as HTTP POST parameters.
		binding.setDataProtocol(DSProtocol.POSTPARAMS);
		operaciones.add(binding);
	}

	/** Aplica la definicion; despues el DataSource ya se puede usar. */
	public void setAll() {
		setDataFormat(DSDataFormat.JSON);
		setFields(campos.toArray(new DataSourceField[0]));
		if (!operaciones.isEmpty()) {
			// The first operation's URL becomes the default data URL; with no operations, neither
			// the URL nor the bindings are set.
			setDataURL(operaciones.get(0).getDataURL());
			setOperationBindings(operaciones.toArray(new OperationBinding[0]));
		}
	}

	@Override
	protected Object transformRequest(DSRequest dsRequest) {
		// Sets the request parameters to the request-wide property group before the standard REST
		// transformation runs.
		dsRequest.setParams(AppPropertiesHolder.getInstance().getPropiedadesGrupo(GruposHolder.ADICIONALES.toString()));
		return super.transformRequest(dsRequest);
	}
}
