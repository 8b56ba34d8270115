/*
 * Keeps string properties in named groups, ordered by when each group was first created. They come
 * from the "propiedades" service, the page URL parameters and putProperty calls. getProperty reads
 * single keys across groups, as ServicesPropertiesHandler and CcDateItem do. getPropiedadesGrupo
 * reads whole groups, and BaseDataSource sends the ADICIONALES group with every request.
 * cargarPropiedadesAplicacion is asynchronous: server values exist only once acciones.continuar()
 * has run, so startup code that reads them belongs after that call.
 */
package net.oblabex.client.util.tools;

import com.google.gwt.user.client.Window.Location;
import com.smartgwt.client.data.DSCallback;
import com.smartgwt.client.data.DSRequest;
import com.smartgwt.client.data.DSResponse;
import com.smartgwt.client.data.OperationBinding;
import com.smartgwt.client.data.Record;
import com.smartgwt.client.data.RestDataSource;
import com.smartgwt.client.types.DSDataFormat;
import com.smartgwt.client.types.DSOperationType;
import com.smartgwt.client.types.DSProtocol;
import com.smartgwt.client.types.GroupStartOpen;
import com.smartgwt.client.util.SC;
import com.smartgwt.client.widgets.events.CloseClickEvent;
import com.smartgwt.client.widgets.events.CloseClickHandler;
import com.smartgwt.client.widgets.grid.ListGrid;
import com.smartgwt.client.widgets.grid.ListGridField;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.oblabex.client.util.ServicesPropertiesHandler;
import net.oblabex.client.util.tools.interfaces.GruposHolder;
import net.oblabex.client.util.tools.interfaces.IaccionesPostCargaPropiedades;
import net.oblabex.client.util.winModal.WinModal;

/**
 * Propiedades de la aplicacion por grupo: las del servidor (modulo propiedades),
 * los parametros de la direccion de la pagina y las que agrega la aplicacion.
 */
public class AppPropertiesHolder {

	/** Una propiedad de la aplicacion. */
	public static class Propiedad {
		/**
		 * Fixed once created; changing a value takes a new putProperty call.
		 */
		private final String valor;

		private Propiedad(String valor) {
			this.valor = valor;
		}

		public String getValue() {
			return valor;
		}
	}

	private static AppPropertiesHolder instance;

	/**
	 * Maps each group name to its properties; the LinkedHashMap order decides which group wins in
	 * getPropiedadAplicacion.
	 */
	private final Map<String, Map<String, Propiedad>> grupos = new LinkedHashMap<String, Map<String, Propiedad>>();
	/**
	 * Holds display names only; keys and stored values are unaffected.
	 */
	private final Map<String, String> titulosAlternos = new HashMap<String, String>();

	public static AppPropertiesHolder getInstance() {
		if (instance == null) {
			instance = new AppPropertiesHolder();
		}
		return instance;
	}

	private AppPropertiesHolder() {
	}

	/**
	 * Consulta las propiedades del servidor, agrega los parametros de la direccion
	 * y despues llama una sola vez a acciones.continuar().
	 */
	public void cargarPropiedadesAplicacion(final IaccionesPostCargaPropiedades acciones) {
		String url = ServicesPropertiesHandler.getInstance().getJsonUrlModule(DSOperationType.FETCH, "propiedades");
		OperationBinding consulta = new OperationBinding(DSOperationType.FETCH, url);
		consulta.setDataProtocol(DSProtocol.POSTPARAMS);
		RestDataSource propiedadesDS = new RestDataSource();
		propiedadesDS.setDataFormat(DSDataFormat.JSON);
		propiedadesDS.setDataURL(url);
		propiedadesDS.setOperationBindings(consulta);
		DSRequest peticion = new DSRequest();
		// Passed as request properties so that a failed fetch still reaches the callback below,
		// which warns and then continues.
		peticion.setWillHandleError(true);
		propiedadesDS.fetchData(null, new DSCallback() {
			@Override
			public void execute(DSResponse response, Object rawData, DSRequest request) {
				if (response.getStatus() == DSResponse.STATUS_SUCCESS) {
					for (Record fila : response.getData()) {
						String grupo = fila.getAttributeAsString("grupo");
						// Rows with no group or an empty group fall into the APLICACION group.
						if (grupo == null || grupo.length() == 0) {
							grupo = GruposHolder.APLICACION.toString();
						}
						putProperty(fila.getAttributeAsString("nombre"), fila.getAttributeAsString("valor"), grupo);
					}
				} else {
					SC.warn("No fue posible cargar las propiedades de la aplicación.");
				}
				// URL parameters are added after the server rows, whether the fetch succeeded or
				// not. Only the first value of a repeated parameter is kept: ?a=1&a=2 stores a=1.
				for (Map.Entry<String, List<String>> parametro : Location.getParameterMap().entrySet()) {
					if (!parametro.getValue().isEmpty()) {
						putProperty(parametro.getKey(), parametro.getValue().get(0), GruposHolder.PARAMETROS_URL.toString());
					}
				}
				// Reached on both outcomes, so startup goes on even without server properties.
				acciones.continuar();
			}
		}, peticion);
	}

	/** La propiedad del primer grupo que la tenga; null si no existe. */
	public Propiedad getPropiedadAplicacion(String key) {
		// Groups are searched in creation order: if APLICACION was created before PARAMETROS_URL
		// and both hold "vigencia", the APLICACION value is returned.
		for (Map<String, Propiedad> grupo : grupos.values()) {
			if (grupo.containsKey(key)) {
				return grupo.get(key);
			}
		}
		return null;
	}

	/** El valor de la propiedad en cualquier grupo; null si no existe. */
	public String getProperty(String key) {
		Propiedad propiedad = getPropiedadAplicacion(key);
		return propiedad == null ? null : propiedad.getValue();
	}

	public void putProperty(String key, String value, String grupo) {
		Map<String, Propiedad> propiedades = grupos.get(grupo);
		if (propiedades == null) {
			propiedades = new LinkedHashMap<String, Propiedad>();
			grupos.put(grupo, propiedades);
		}
		// A repeated key in the same group replaces the earlier value and keeps its first
		// position.
		propiedades.put(key, new Propiedad(value));
	}

	/** Copia de los valores de un grupo (vacia si el grupo no existe). */
	public Map<String, String> getPropiedadesGrupo(String grupo) {
		// Builds a new map on each call, so callers may change it without touching the stored
		// properties.
		Map<String, String> valores = new LinkedHashMap<String, String>();
		if (grupos.containsKey(grupo)) {
			for (Map.Entry<String, Propiedad> propiedad : grupos.get(grupo).entrySet()) {
				valores.put(propiedad.getKey(), propiedad.getValue().getValue());
			}
		}
		return valores;
	}

	/** Titulo con el que se muestra la propiedad key en la ventana de propiedades. */
	public void setKeyTituloAlterno(String key, String tituloAlterno) {
		titulosAlternos.put(key, tituloAlterno);
	}

	/** Ventana con todas las propiedades, agrupadas por grupo. */
	public void verAplicacionPropiedades() {
		List<ListGridRecord> filas = new ArrayList<ListGridRecord>();
		for (Map.Entry<String, Map<String, Propiedad>> grupo : grupos.entrySet()) {
			for (Map.Entry<String, Propiedad> propiedad : grupo.getValue().entrySet()) {
				// Rows list the properties of every group; an alternate title replaces only the
				// shown name.
				String titulo = titulosAlternos.get(propiedad.getKey());
				ListGridRecord fila = new ListGridRecord();
				fila.setAttribute("grupo", grupo.getKey());
				fila.setAttribute("nombre", titulo != null ? titulo : propiedad.getKey());
				fila.setAttribute("valor", propiedad.getValue().getValue());
				filas.add(fila);
			}
		}
		ListGrid grilla = new ListGrid();
		grilla.setWidth100();
		grilla.setHeight100();
		ListGridField grupo = new ListGridField("grupo", "Grupo");
		grupo.setHidden(true);
		grilla.setFields(grupo, new ListGridField("nombre", "Propiedad", 180), new ListGridField("valor", "Valor"));
		grilla.setGroupStartOpen(GroupStartOpen.ALL);
		// The hidden grupo column drives the grouping, and every group starts open.
		grilla.setGroupByField("grupo");
		grilla.setData(filas.toArray(new ListGridRecord[0]));

		final WinModal ventana = new WinModal("Propiedades Aplicación", 520, 420);
		ventana.addCloseClickHandler(new CloseClickHandler() {
			@Override
			public void onCloseClick(CloseClickEvent event) {
				// Destroying on close frees the window and its grid; each call builds new ones.
				ventana.destroy();
			}
		});
		ventana.addItem(grilla);
		ventana.show();
	}
}
