/*
 * Editor screen that links projects to cost centers, backed by the ProyectosCentroCostosDS
 * singleton. Its filter form pairs a project picker with hidden items that mirror the chosen
 * project's id and sgr flag, kept in sync by the picker's change and click handlers. The second
 * button flips the selected row's estado through a data source update and reloads the list on
 * success.
 */
package net.oblabex.costeoconoccient.client.mod.transaction;

import com.smartgwt.client.data.DSCallback;
import com.smartgwt.client.data.DSRequest;
import com.smartgwt.client.data.DSResponse;
import com.smartgwt.client.data.Record;
import com.smartgwt.client.rpc.RPCResponse;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.events.ChangedEvent;
import com.smartgwt.client.widgets.form.fields.events.ChangedHandler;
import com.smartgwt.client.widgets.form.fields.events.ClickEvent;
import com.smartgwt.client.widgets.form.fields.events.ClickHandler;

import net.oblabex.client.util.Estado;
import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.transactions.items.CompoundEditorTR;
import net.oblabex.client.util.winModal.WinModalError;
import net.oblabex.costeoconoccient.client.ds.transaction.ProyectosCentroCostosDS;
import net.oblabex.costeoconoccient.client.mod.cc.CcCentroCosto;
import net.oblabex.costeoconoccient.client.mod.cc.CcProyecto;

public class ProyectosCentroCostosTR extends CompoundEditorTR {
	private CcProyecto id_proyectos;
	private CcCentroCosto id_centro_costo;
	private CcTextItem sgr;
	private CcTextItem id;
	

	public ProyectosCentroCostosTR() {
		super(ProyectosCentroCostosDS.getInstance());
		init();
	}

	/**
	 * Dereferences sgr and id, so it relies on generarFilterItems having created them by the time
	 * super(...) returns.
	 */
	private void init() {
		setTitulo("Asociaci\u00f3n de Proyectos a Centros de Costo");
		getButton2().setTitle("Activar/Inactivar");
		getButton2().setWidth(150);
		getButton3().setVisible(true);
		sgr.setVisible(false);
		id.setVisible(false); 
	}

	@Override
	protected FormItem[] generarFilterItems() {
		id_proyectos = new CcProyecto();
		id_proyectos.setName("id");
		id_centro_costo = new CcCentroCosto();
		sgr = new CcTextItem("sgr", "SGR");
		id = new CcTextItem("id_proyectos", "id_proyectos");
		id_proyectos.addChangedHandler(new ChangedHandler() {

			@Override
			public void onChanged(ChangedEvent event) {
				// With a project chosen, the hidden items get its id and an sgr of 1 when that
				// attribute's text is "true" in any case (e.g. "TRUE" gives 1, "false" gives 0);
				// with no selection both are emptied.
				if (id_proyectos.getSelectedRecord() != null) {
					id.setValue(id_proyectos.getSelectedRecord()
							.getAttribute("id"));
					if (id_proyectos.getSelectedRecord()
							.getAttributeAsString("sgr")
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
		
		// Clearing on click drops the previous project's values as soon as the picker is used,
		// before a new choice fires onChanged.
		id_proyectos.addClickHandler(new ClickHandler() {

			@Override
			public void onClick(ClickEvent event) {
				sgr.clearValue();
				id.clearValue();	
			}
		});
		FormItem[] formItem = { id_proyectos, id_centro_costo, id,sgr};
		return formItem;
	}

	@Override
	protected FormItem[] filterFechas() {
		// This screen offers no date filter items.
		return null;
	}

	@Override
	protected String defineServicioJasper() {
		return ProyectosCentroCostosDS.getInstance().JASPER_NAME;
	}

	@Override
	protected void eventoBoton2() {
		Record record = getSelectedRecord();
		// A record whose estado is true is saved with Estado.FALSE's value; any other gets
		// Estado.TRUE's.
		if (record.getAttributeAsBoolean("estado")) {
			record.setAttribute("estado", Estado.FALSE.getEstado());
		} else {
			record.setAttribute("estado", Estado.TRUE.getEstado());
		}
		ProyectosCentroCostosDS.getInstance().updateData(record,
				new DSCallback() {

					@Override
					public void execute(DSResponse response, Object rawData,
							DSRequest request) {
						// The message is shown for every response, but the list is refiltered only
						// on success, so a failed update leaves the grid unchanged.
						WinModalError.mostrarMensaje(response, rawData, request);
						if (response.getStatus() != RPCResponse.STATUS_SUCCESS)
							return;
						eventoFiltrarTransaction();
					}
				});
	}
}
