/*
 * Lists projects from ProyectoDS, filtered by year and an optional project, and opens a child
 * CrearProductosProyectoTR to register products for the selected row. Selecting a row enables the
 * Crear Producto button. The button passes the selected record and the INICIALIZAR action along
 * before it invokes the child.
 */
package net.oblabex.costeoconoccient.client.mod.transaction;

import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.events.ChangedEvent;
import com.smartgwt.client.widgets.form.fields.events.ChangedHandler;
import com.smartgwt.client.widgets.form.fields.events.ClickEvent;
import com.smartgwt.client.widgets.form.fields.events.ClickHandler;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.client.util.transactions.items.FiltroGeneralTR;
import net.oblabex.costeoconoccient.client.ds.parametricas.ProyectoDS;
import net.oblabex.costeoconoccient.client.mod.cc.CcAnho;
import net.oblabex.costeoconoccient.client.mod.cc.CcProyecto;

public class ProductosProyectoTR extends FiltroGeneralTR {

	private static final String titulo = "Registro de Productos por Proyecto";

	private CcTextItem nombre_reporte;
	private CcAnho anho;
	private CcTextItem id_anhos;
	private CcProyecto id_proyectos;
	private CcTextItem sgr;
	private CcTextItem id;

	/**
	 * Child transaction, replaced by a new instance on each button press.
	 */
	private CrearProductosProyectoTR detalle;

	public ProductosProyectoTR() {
		super(ProyectoDS.getInstance());
		init();

	}

	/**
	 * Uses items created in generarFilterItems, so that method must have run first. Unlike the
	 * costing screens, the year isn't required here and the results layout isn't hidden.
	 */
	private void init() {

		setTitulo(titulo);
		setDrag(true);

		getButton1().setVisible(true);
		getButton1().setTitle("Crear Producto");
		getButton1().setWidth(200);
		getButton1().setIcon("./icon/view.png");

		getButton2().setVisible(false);
		getButton3().setVisible(false);
		getButton4().setVisible(false);

		nombre_reporte.setVisible(false);

		id_anhos.setVisible(false);
		
		anho.setOnClickClear(true);

		if (anho.getValue() != null) {
			id_anhos.setValue(anho.getValueAsString());
		}

		sgr.setVisible(false);
		id.setVisible(false);

	}

	/**
	 * Hides the edit layout on every selection change. With no row, buttons 1 to 5 are disabled so
	 * Crear Producto can't run without a record; with a row, only button 1 is enabled.
	 */
	@Override
	protected void cambiaSelectedRecord(final ListGridRecord listGridRecord) {
		hideEditLayout(null);
		if (listGridRecord == null) {
			getButton1().disable();
			getButton2().disable();
			getButton3().disable();
			getButton4().disable();

			getButton5().disable();

			return;
		}

		getButton1().enable();

	}

	@Override
	protected FormItem[] generarFilterItems() {

		nombre_reporte = new CcTextItem("nombre_reporte", "nombre_reporte");
		nombre_reporte.setDefaultValue(titulo);

		anho = new CcAnho();
		anho.setName("ano_fiscal");
		anho.setTitle("Vigencia");
		anho.setColSpan(4);

		id_anhos = new CcTextItem("id_anhos", "id_anhos");

		// Keeps the hidden id_anhos equal to the selected year's value, or cleared when no year
		// record is selected.
		anho.addChangedHandler(new ChangedHandler() {

			@Override
			public void onChanged(ChangedEvent event) {

				if (anho.getSelectedRecord() != null) {

					id_anhos.setValue(anho.getValueAsString());

				} else {

					id_anhos.clearValue();

				}
			}
		});

		id_proyectos = new CcProyecto();
		id_proyectos.setName("id");

		sgr = new CcTextItem("sgr", "SGR");
		id = new CcTextItem("id_proyectos", "id_proyectos");

		id_proyectos.addItemFiltro(anho);

		// Fills the hidden id and sgr from the chosen project: sgr is 1 when its sgr attribute is
		// "true" in any case, otherwise 0; both are cleared when nothing is selected.
		id_proyectos.addChangedHandler(new ChangedHandler() {

			@Override
			public void onChanged(ChangedEvent event) {

				if (id_proyectos.getSelectedRecord() != null) {

					id.setValue(id_proyectos.getSelectedRecord().getAttribute("id"));

					if (id_proyectos.getSelectedRecord().getAttributeAsString("sgr")
							.equalsIgnoreCase("true")) {

						sgr.setValue(1);

					} else {

						sgr.setValue(0);

					}

				} else {

					sgr.clearValue();
					id.clearValue();

				}

			}

		});

		// Clicking the project selector clears the derived id and sgr before a new pick.
		id_proyectos.addClickHandler(new ClickHandler() {

			@Override
			public void onClick(ClickEvent event) {

				sgr.clearValue();
				id.clearValue();

			}
		});

		FormItem[] items = { nombre_reporte, anho, id_anhos, id_proyectos, id, sgr };

		return items;

	}

	@Override
	protected FormItem[] filterFechas() {

		return null;

	}

	@Override
	protected String defineServicioJasper() {

		return null;

	}

	/**
	 * cambiaSelectedRecord keeps this button disabled without a selection, so getSelectedRecord
	 * should return a row here. The record and the INICIALIZAR action are stored on this
	 * transaction before the new child is invoked.
	 */
	@Override
	protected void eventoBoton1() {

		detalle = new CrearProductosProyectoTR();
		addTransaction(detalle);
		this.setRecordItem(getSelectedRecord());
		this.setAccionItem(ConstanteItem.INICIALIZAR);
		invocarHijo(detalle);

	}

}
