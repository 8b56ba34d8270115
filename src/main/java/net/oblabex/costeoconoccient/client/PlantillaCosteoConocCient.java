/*
 * Builds the shared page template for the module. The constructor assembles the footer, banner,
 * logo and header buttons once, and the setters let other code show, hide or retitle those buttons
 * afterwards. The footer gets version labels only when the versionMostrar property reads "true",
 * and the banner image appears only when an id_mod property exists. Other code obtains the
 * template through getInstance, which creates it on first use.
 */
package net.oblabex.costeoconoccient.client;

import com.google.gwt.user.client.Timer;
import com.google.gwt.user.client.Window;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.widgets.IButton;
import com.smartgwt.client.widgets.Img;
import com.smartgwt.client.widgets.Label;
import com.smartgwt.client.widgets.events.ClickEvent;
import com.smartgwt.client.widgets.events.ClickHandler;
import com.smartgwt.client.widgets.layout.HLayout;

import net.oblabex.client.util.plantillas.PlantillaTab;
import net.oblabex.client.util.tools.AppPropertiesHolder;
import net.oblabex.costeoconoccient.client.ds.ingreso.FechaProceso;

public class PlantillaCosteoConocCient extends PlantillaTab {

	private IButton cambiarperfil;
	private IButton compañiaUsuario;
	private boolean variosPerfiles;
	/**
	 * Stays false unless the versionMostrar property reads exactly "true".
	 */
	private boolean mostrarVersion = false;

	private boolean variasCompetencias;
	private IButton cambiarCompetencia;
	private IButton competenciaUsuario;
	private IButton verPropiedadesAplicacion;

	private String tipo;
	private IButton botonFechaProceso;

	// 60 segundos
	private int time = 1 * 60 * 1000;
	private Timer timer;

	/**
	 * Filled lazily by getInstance. The constructor is public, so constructing the class directly
	 * makes a separate template that getInstance does not return.
	 */
	private static PlantillaCosteoConocCient instance;

	public static PlantillaCosteoConocCient getInstance() {
		if (instance == null) {
			instance = new PlantillaCosteoConocCient();
		}
		return instance;
	}

	public PlantillaCosteoConocCient() {
		final HLayout principalPie = new HLayout();

		HLayout pie = new HLayout();
		Label labelCentral = new Label();
		labelCentral.setWidth("50%");
		labelCentral.setAlign(Alignment.CENTER);
		labelCentral.setIcon("buttons/favicon.ico");
		labelCentral.setContents(" Empresa Demo © 2017 ");
		labelCentral.addClickHandler(new ClickHandler() {
			public void onClick(ClickEvent event) {
				Window.open("http://www.empresa-demo.example/", "", "");
			}
		});
		pie.setAlign(Alignment.CENTER);
		pie.addMember(labelCentral);

		// Variables de manejo versiones
		try {
			if (AppPropertiesHolder.getInstance().getPropiedadAplicacion("versionMostrar").getValue() != null && AppPropertiesHolder.getInstance().getPropiedadAplicacion("versionMostrar").getValue().equals("true")) {
				mostrarVersion = true;
			}
		} catch (Exception e) {
			System.out.println("No existen variables de manejo versiones.");
		}

		// With versions shown, the footer is split 25%/50%/25% into a left label, the centred
		// credit and a right label; otherwise it holds only the centred credit.
		if (mostrarVersion) {
			Label labelIzq = new Label();
			labelIzq.setWidth("25%");
			labelIzq.setAlign(Alignment.LEFT);
			labelIzq.setContents(" Versión GWT 0.43.1 ");

			Label labelDer = new Label();
			labelDer.setWidth("25%");
			labelDer.setAlign(Alignment.RIGHT);
			labelDer.setContents(" Versión PHP " + AppPropertiesHolder.getInstance().getPropiedadAplicacion("versionPHP").getValue());

			principalPie.addMember(labelIzq);
			principalPie.addMember(pie);
			principalPie.addMember(labelDer);
			principalPie.setLayoutMargin(3);
		} else {
			principalPie.addMember(pie);
		}

		compañiaUsuario = new IButton();
		addCentralInfo(compañiaUsuario);
		
		// Without an id_mod property the banner stays an empty image. With it, the banner image is
		// used and the company button, created just above, is hidden.
		Img banner = new Img();
		if(AppPropertiesHolder.getInstance().getProperty("id_mod") != null){
			banner = new Img("COSTEO CONOC CIENT.png");
			banner.setWidth(700);
			banner.setHeight(80);
			banner.setMargin(7);
			setVisibleCompañia(false);
		}
		Img logo = new Img("LogoEmpresa.png");
		logo.setWidth(300);
		logo.setHeight(90);
		// Exit reloads the whole page.
		IButton botonSalir = new IButton("<center>Salir</center>", new ClickHandler() {
			@Override
			public void onClick(ClickEvent event) {
				Window.Location.reload();
			}
		});
		botonSalir.setIcon("./icon/exit.png");
		setImagenTitulo(banner);
		setLogo(logo);
		setFootComponent(principalPie);
		competenciaUsuario = new IButton();
		addCentralInfo(competenciaUsuario);

		IButton fechaProcesoInfo = FechaProceso.getInstance().getComponent();
		addAuxiliarInfo(fechaProcesoInfo);
		addAuxiliarInfo(botonSalir);

		verPropiedadesAplicacion = new IButton("Propiedades Aplicación", new ClickHandler() {
			@Override
			public void onClick(ClickEvent event) {
				AppPropertiesHolder.getInstance().verAplicacionPropiedades();
			}
		});
		// Hidden until setVisiblePropiedadesAplicacion(true) is called; when shown, it opens the
		// properties holder's viewer.
		verPropiedadesAplicacion.setVisible(false);
		addAuxiliarInfo(verPropiedadesAplicacion);

	}

	public void setVisibleCompañia(boolean visibleCompañia) {
		compañiaUsuario.setVisible(visibleCompañia);
	}

	public void setCompañiaTitulo(String tituloCompañia) {
		// The title is wrapped in HTML center tags before it is set, so "Finance" is stored with
		// the tags around it.
		compañiaUsuario.setTitle("<center>" + tituloCompañia + "</center>");
	}

	public boolean isVariosPerfiles() {
		return variosPerfiles;
	}

	public void setVariosPerfiles(boolean variosPerfiles) {
		this.variosPerfiles = variosPerfiles;
		cambiarperfil.setVisible(variosPerfiles);
	}

	public boolean isVariasCompetencias() {
		return variasCompetencias;
	}

	/**
	 * Only records the flag; unlike setVariosPerfiles, it changes no button.
	 */
	public void setVariasCompetencias(boolean variasCompetencias) {
		this.variasCompetencias = variasCompetencias;
	}

	public void setVisibleCompetencia(boolean visibleCompetencia) {
		competenciaUsuario.setVisible(visibleCompetencia);
	}

	public void setCompetenciaTitulo(String tituloCompetencia) {
		competenciaUsuario.setTitle("<center>" + tituloCompetencia + "</center>");
	}

	public void setVisiblePropiedadesAplicacion(boolean visiblePropiedadesAplicacion) {
		verPropiedadesAplicacion.setVisible(visiblePropiedadesAplicacion);
	}

}
