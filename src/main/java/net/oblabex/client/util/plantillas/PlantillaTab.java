package net.oblabex.client.util.plantillas;

import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.Overflow;
import com.smartgwt.client.util.SC;
import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.StretchImgButton;
import com.smartgwt.client.widgets.layout.HLayout;
import com.smartgwt.client.widgets.layout.Layout;
import com.smartgwt.client.widgets.layout.VLayout;
import com.smartgwt.client.widgets.menu.Menu;
import com.smartgwt.client.widgets.tab.Tab;
import com.smartgwt.client.widgets.tab.TabSet;

import net.oblabex.client.util.menu.MainMenu;

/**
 * Pagina principal: cabecera (imagen de titulo, informacion central, logo), franja de
 * informacion auxiliar, menu a la izquierda, transacciones en pestañas y pie.
 */
public abstract class PlantillaTab extends VLayout {

	private HLayout cabecera = new HLayout(10);
	private VLayout infoCentral = new VLayout(3);
	private HLayout infoAuxiliar = new HLayout(5);
	private VLayout areaMenu = new VLayout();
	private TabSet transacciones = new TabSet();
	private HLayout pie = new HLayout();
	private Canvas imagenTitulo, logo, foot;
	private Menu menuPrincipal;

	public PlantillaTab() {
		setWidth100();
		setHeight100();

		cabecera.setHeight(100);
		cabecera.setLayoutMargin(5);
		infoCentral.setWidth("*");
		infoCentral.setAlign(Alignment.CENTER);
		infoCentral.setDefaultLayoutAlign(Alignment.CENTER);
		// infoCentral takes the remaining width. setImagenTitulo inserts at position 0, left of
		// it, and setLogo appends to the right.
		cabecera.addMember(infoCentral);

		infoAuxiliar.setHeight(28);
		infoAuxiliar.setAlign(Alignment.RIGHT);
		infoAuxiliar.setLayoutRightMargin(10);

		areaMenu.setWidth(240);
		areaMenu.setOverflow(Overflow.AUTO);
		areaMenu.setShowResizeBar(true);
		transacciones.setWidth("*");
		transacciones.setHeight100();
		HLayout cuerpo = new HLayout();
		cuerpo.setHeight("*");
		cuerpo.addMember(areaMenu);
		cuerpo.addMember(transacciones);

		pie.setHeight(24);

		addMember(cabecera);
		addMember(infoAuxiliar);
		addMember(cuerpo);
		addMember(pie);
	}

	/** Un segundo draw() no hace nada. */
	@Override
	public void draw() {
		// isDrawn() may be null before drawing; only TRUE skips the draw.
		if (!Boolean.TRUE.equals(isDrawn())) {
			super.draw();
		}
	}

	/** Pone el menu en el area del menu (null: sin menu). */
	public void setMenuPrincipal(Menu menu) {
		// Setting the same menu again is a no-op, so it is not removed and re-added.
		if (menu == menuPrincipal) {
			return;
		}
		if (menuPrincipal != null) {
			areaMenu.removeMember(menuPrincipal);
		}
		menuPrincipal = menu;
		if (menu != null) {
			menu.setWidth100();
			areaMenu.addMember(menu);
			// Gives MainMenu this page, so its options open tabs here.
			if (menu instanceof MainMenu) {
				((MainMenu) menu).setPlantilla(this);
			}
		}
	}

	/** Abre la transaccion en una pestaña; si ya esta abierta la selecciona. */
	public void abrirTransaccion(String titulo, Canvas transaccion) {
		for (Tab tab : transacciones.getTabs()) {
			// Tabs are matched by title, so two options with the same title share one tab.
			if (titulo.equals(tab.getTitle())) {
				transacciones.selectTab(tab);
				// A transaction built for an already open tab is destroyed, unless it is that
				// tab's pane.
				if (transaccion != null && transaccion != tab.getPane()) {
					transaccion.destroy();
				}
				return;
			}
		}
		// A null transaction with no open tab only warns.
		if (transaccion == null) {
			SC.warn("La opción \"" + titulo + "\" no está disponible.");
			return;
		}
		Tab tab = new Tab(titulo);
		tab.setCanClose(true);
		tab.setPane(transaccion);
		transacciones.addTab(tab);
		transacciones.selectTab(tab);
	}

	/** Agrega un componente al centro de la cabecera; los botones toman el ancho de su titulo. */
	public void addCentralInfo(Canvas componente) {
		if (componente instanceof StretchImgButton) {
			((StretchImgButton) componente).setAutoFit(true);
		}
		infoCentral.addMember(componente);
	}

	/** Agrega un componente a la franja auxiliar (a la derecha, bajo la cabecera). */
	public void addAuxiliarInfo(Canvas componente) {
		infoAuxiliar.addMember(componente);
	}

	public void setImagenTitulo(Canvas imagen) {
		imagenTitulo = reemplazar(cabecera, imagenTitulo, imagen, 0);
	}

	public void setLogo(Canvas imagen) {
		logo = reemplazar(cabecera, logo, imagen, -1);
	}

	public void setFootComponent(Canvas componente) {
		foot = reemplazar(pie, foot, componente, -1);
	}

	/** Cambia el miembro anterior por el nuevo (posicion -1: al final). */
	private Canvas reemplazar(Layout contenedor, Canvas anterior, Canvas nuevo, int posicion) {
		// A null nuevo only removes the old member; callers store the returned value, so their
		// field stays in step.
		if (anterior != null) {
			contenedor.removeMember(anterior);
		}
		if (nuevo != null) {
			if (posicion < 0) {
				contenedor.addMember(nuevo);
			} else {
				contenedor.addMember(nuevo, posicion);
			}
		}
		return nuevo;
	}
}
