package net.oblabex.client.util.menu;

import com.smartgwt.client.data.DSCallback;
import com.smartgwt.client.data.DSRequest;
import com.smartgwt.client.data.DSResponse;
import com.smartgwt.client.data.Record;
import com.smartgwt.client.widgets.events.VisibilityChangedEvent;
import com.smartgwt.client.widgets.events.VisibilityChangedHandler;
import com.smartgwt.client.widgets.menu.Menu;
import com.smartgwt.client.widgets.menu.MenuItem;
import com.smartgwt.client.widgets.menu.events.ItemClickEvent;
import com.smartgwt.client.widgets.menu.events.ItemClickHandler;

import java.util.ArrayList;
import java.util.List;

import net.oblabex.client.MenuDS;
import net.oblabex.client.MenuRootDS;
import net.oblabex.client.util.module.InterfazModuleHolder;
import net.oblabex.client.util.module.ModuleHolder;
import net.oblabex.client.util.plantillas.PlantillaTab;
import net.oblabex.client.util.winModal.WinModalError;

/**
 * Menu principal, fijo en el area del menu de la pagina: una opcion por raiz (menu_root)
 * con el submenu de sus opciones (menu), en el orden del servidor. Cada opcion lleva su comando
 * y abre la transaccion del comando en una pestaña de la pagina.
 */
public class MainMenu extends Menu {

	private static MainMenu instance;
	private PlantillaTab plantilla;

	/**
	 * Later calls return the first menu and ignore their arguments.
	 */
	public static MainMenu getInstance(MenuRootDS menuRootDS, MenuDS menuDS) {
		if (instance == null) {
			instance = new MainMenu(menuRootDS, menuDS);
		}
		return instance;
	}

	private MainMenu(MenuRootDS menuRootDS, final MenuDS menuDS) {
		setAutoDraw(false);
		setShowShadow(false);
		// fijo en la pagina: ni elegir una opcion ni un clic afuera lo ocultan
		setAutoDismiss(false);
		setAutoDismissOnBlur(false);
		// This message stays if either fetch fails, since construir then never runs.
		setEmptyMessage("Cargando menú...");
		menuRootDS.fetchData(null, new DSCallback() {
			@Override
			public void execute(DSResponse response, Object rawData, DSRequest request) {
				// Shows any error from the response; on failure the menu stays empty.
				WinModalError.mostrarMensaje(response, rawData, request);
				if (response.getStatus() != DSResponse.STATUS_SUCCESS) {
					return;
				}
				final Record[] raices = response.getData();
				// Options are fetched only after the roots arrive, so construir always gets both.
				menuDS.fetchData(null, new DSCallback() {
					@Override
					public void execute(DSResponse response, Object rawData, DSRequest request) {
						WinModalError.mostrarMensaje(response, rawData, request);
						if (response.getStatus() == DSResponse.STATUS_SUCCESS) {
							construir(raices, response.getData());
						}
					}
				});
			}
		});
	}

	/** La pagina donde se abren las transacciones. */
	public void setPlantilla(PlantillaTab plantilla) {
		this.plantilla = plantilla;
	}

	private void construir(Record[] raices, Record[] opciones) {
		// ModuleHolder must hold a resolver before the menu data arrives. The attribute it names
		// is copied from each option to its item, for abrirTransaccion.
		String comando = ModuleHolder.getInstance().getmHolder().getCommandAttributeName();
		ItemClickHandler abrir = new ItemClickHandler() {
			@Override
			public void onItemClick(ItemClickEvent event) {
				abrirTransaccion(event.getItem());
			}
		};
		VisibilityChangedHandler alOcultar = new VisibilityChangedHandler() {
			@Override
			public void onVisibilityChanged(VisibilityChangedEvent event) {
				if (!event.getIsVisible()) {
					olvidarSubmenu();
				}
			}
		};
		List<MenuItem> items = new ArrayList<MenuItem>();
		// Roots keep server order, and options keep server order within each root. Each root scans
		// all options, e.g. 5 roots and 40 options give 200 comparisons.
		for (Record raiz : raices) {
			String idRaiz = raiz.getAttributeAsString(MenuRootDS.Fields.id_menu_root.toString());
			List<MenuItem> hijos = new ArrayList<MenuItem>();
			for (Record opcion : opciones) {
				// Ids compare as text. Options whose root id matches no root, or roots whose id is
				// null, show no options.
				if (idRaiz != null && idRaiz.equals(opcion.getAttributeAsString(MenuDS.Fields.id_menu_root.toString()))) {
					MenuItem hijo = new MenuItem(opcion.getAttributeAsString(MenuDS.Fields.titulo.toString()));
					hijo.setAttribute(comando, opcion.getAttributeAsString(comando));
					hijos.add(hijo);
				}
			}
			MenuItem item = new MenuItem(raiz.getAttributeAsString(MenuRootDS.Fields.titulo.toString()));
			// A root with no options shows disabled, without a submenu.
			if (hijos.isEmpty()) {
				item.setEnabled(false);
			} else {
				Menu submenu = new Menu();
				submenu.setData(hijos.toArray(new MenuItem[0]));
				submenu.addItemClickHandler(abrir);
				submenu.addVisibilityChangedHandler(alOcultar);
				item.setSubmenu(submenu);
			}
			items.add(item);
		}
		setEmptyMessage("Sin opciones de menú");
		setData(items.toArray(new MenuItem[0]));
	}

	private void abrirTransaccion(MenuItem item) {
		InterfazModuleHolder holder = ModuleHolder.getInstance().getmHolder();
		String comando = item.getAttributeAsString(holder.getCommandAttributeName());
		// Before setPlantilla, or for an option without a command, a click does nothing.
		if (plantilla != null && comando != null) {
			// The option title becomes the tab key in PlantillaTab.
			plantilla.abrirTransaccion(item.getTitle(), holder.getTransactionByCommand(comando));
		}
	}

	/** La raiz olvida el submenu que se oculto, para mostrarlo de nuevo con el siguiente clic. */
	private native void olvidarSubmenu() /*-{
		var menu = this.@com.smartgwt.client.widgets.BaseWidget::getJsObj()();
		if (menu != null) {
			menu.hideSubmenu();
		}
	}-*/;
}
