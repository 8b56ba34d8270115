/*
 * Starts the module's user interface. iniciarModulo prepares the shared template singleton,
 * launches an asynchronous lookup of the current user in the third-party data source, and draws
 * the template straight away. When the lookup returns exactly one match, the callback fills the
 * company title, stores the user's id as id_username and draws the template again with its menu.
 */
package net.oblabex.costeoconoccient.client;

import com.google.gwt.user.client.Window;
import com.smartgwt.client.data.Criteria;
import com.smartgwt.client.data.DSCallback;
import com.smartgwt.client.data.DSRequest;
import com.smartgwt.client.data.DSResponse;
import com.smartgwt.client.data.Record;
import com.smartgwt.client.util.BooleanCallback;
import com.smartgwt.client.util.SC;
import com.smartgwt.client.widgets.menu.Menu;

import net.oblabex.client.MenuDS;
import net.oblabex.client.MenuRootDS;
import net.oblabex.client.util.menu.MainMenu;
import net.oblabex.client.util.plantillas.InterfazModulo;
import net.oblabex.client.util.tools.AppPropertiesHolder;
import net.oblabex.client.util.tools.interfaces.GruposHolder;
import net.oblabex.client.util.winModal.WinModal;
import net.oblabex.client.util.winModal.WinModalError;
import net.oblabex.costeoconoccient.client.ds.parametricas.TerceroDS;

public class ModuloCosteoConocCient implements InterfazModulo {

	private static ModuloCosteoConocCient instance;

	private WinModal modalAccesoPublico;
	private PlantillaCosteoConocCient plantilla;

	/**
	 * Creates the single instance lazily on the first call; the private constructor keeps other
	 * code from making more.
	 */
	public static ModuloCosteoConocCient getInstance() {
		if (instance == null) {
			instance = new ModuloCosteoConocCient();
		}
		return instance;
	}

	private ModuloCosteoConocCient() {
	}

	@Override
	public void iniciarModulo(Record info, Record infoAutenticacion) {
		plantilla = PlantillaCosteoConocCient.getInstance();
		plantilla.setMenuPrincipal(null);
		plantilla.setVisibleCompetencia(false);
		// The fetch is asynchronous, so mostrarPlantilla runs before its callback and the template
		// first appears without the company title.
		cargarIdUsername();
		mostrarPlantilla();
	}

	private void cargarIdUsername() {
		Criteria cri = new Criteria();
		// Looks up the user by the document number held in the nitocc property.
		cri.addCriteria("num_doc", AppPropertiesHolder.getInstance().getProperty("nitocc"));
		TerceroDS.getInstance().fetchData(cri, new DSCallback() {
			@Override
			public void execute(DSResponse response, Object rawData, DSRequest request) {
				WinModalError.mostrarMensaje(response, rawData, request);
				// A non-success response stops here and leaves id_username unset.
				if (response.getStatus() != DSResponse.STATUS_SUCCESS) {
					return;
				}
				Record[] datos = response.getData();
				switch (datos.length) {
				case 0: {
					SC.warn("No se encuentra creado este funcionario en el Maestro de Terceros de Financiera, por favor comuníquese con el administrador para que este inconveniente le sea solucionado.", new BooleanCallback() {
						@Override
						public void execute(Boolean value) {
							Window.Location.reload();
						}
					});
					return;
				}
				case 1: {
					plantilla.setCompañiaTitulo(datos[0].getAttributeAsString(TerceroDS.Fields.completo.toString()));
					AppPropertiesHolder.getInstance().putProperty("id_username", datos[0].getAttributeAsString("id_mae_ter"), GruposHolder.ADICIONALES.toString());
					mostrarPlantilla();
					break;
				}
				// With several matches, the first record's id is stored, but the company title is
				// not set and the template is not redrawn.
				default: {
					AppPropertiesHolder.getInstance().putProperty("id_username", datos[0].getAttributeAsString("id_mae_ter"), GruposHolder.ADICIONALES.toString());
					break;
				}
				}
			}
		});
	}

	protected void mostrarPlantilla() {
		plantilla.setMenuPrincipal(getMenuPerfil());
		plantilla.draw();
	}

	private Menu getMenuPerfil() {

		return MainMenu.getInstance(MenuRootDS.getInstance(), MenuDS.getInstance());
	}
}
