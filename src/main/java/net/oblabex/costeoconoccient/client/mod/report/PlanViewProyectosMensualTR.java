/*
 * Lets the user pick a year, a month and an optional numeric code, and after a confirmation sends
 * those form values as an update to PlanViewProyectosMensualDS, then refreshes the screen's filter
 * on success. The fields are created in generarFilterItems and adjusted in init, so init relies on
 * that method having run before it.
 */
package net.oblabex.costeoconoccient.client.mod.report;

import com.smartgwt.client.data.DSCallback;
import com.smartgwt.client.data.DSRequest;
import com.smartgwt.client.data.DSResponse;
import com.smartgwt.client.data.Record;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.util.BooleanCallback;
import com.smartgwt.client.util.SC;
import com.smartgwt.client.widgets.form.fields.FormItem;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.tools.AlertMessagePanel;
import net.oblabex.client.util.transactions.items.CompoundEditorTR;
import net.oblabex.client.util.winModal.WinModalError;
import net.oblabex.costeoconoccient.client.ds.parametricas.PlanViewProyectosMensualDS;
import net.oblabex.costeoconoccient.client.mod.cc.CcAnho;
import net.oblabex.costeoconoccient.client.mod.cc.CcMes;

public class PlanViewProyectosMensualTR extends CompoundEditorTR {

	private static final String titulo = "Proyectos de PlanView Mensual";

	private CcTextItem nombre_reporte;
	private CcAnho id_anhos;
	private CcMes id_meses;
	private CcTextItem codigo;

	public PlanViewProyectosMensualTR() {
		super(PlanViewProyectosMensualDS.getInstance());

		// init reads nombre_reporte, which only generarFilterItems assigns, so calling it before
		// the form exists would throw a NullPointerException.
		init();
	}

	private void init() {
		setTitulo(titulo);
		setDrag(true);

		getButton1().setVisible(true);
		getButton1().setTitle("Generar Backup");
		getButton1().setWidth(200);
		getButton1().setIcon("./icon/start.png");
		getButton2().setVisible(false);
		getButton3().setVisible(false);
		getButton4().setVisible(false);

		nombre_reporte.setVisible(false); // Campo oculto con el nombre del reporte

	}

	@Override
	protected FormItem[] generarFilterItems() {
		nombre_reporte = new CcTextItem("nombre_reporte", "nombre_reporte");
		// Hidden but filled with the title, so the title is part of every set of form values,
		// including the record sent by eventoBoton1.
		nombre_reporte.setDefaultValue(titulo);

		id_anhos = new CcAnho();
		id_meses = new CcMes();
		// validate() in eventoBoton1 blocks the update until both are chosen; the code field stays
		// optional.
		id_anhos.setRequired(true);
		id_meses.setRequired(true);
		codigo = new CcTextItem("codigo_proy", "SGC Code");
		codigo.setWidth(200);
		// Only digit keystrokes get through, so typing 12a3 leaves 123.
		codigo.setKeyPressFilter("[0-9]");
		codigo.setTextAlign(Alignment.RIGHT);
		codigo.setOnClickClear(true);

		FormItem formItems[] = { nombre_reporte, id_anhos, id_meses, codigo };
		return formItems;
	}

	@Override
	protected FormItem[] filterFechas() {
		return null;
	}

	@Override
	protected String defineServicioJasper() {
		return PlanViewProyectosMensualDS.getInstance().JASPER_NAME;
	}

	@Override
	protected void eventoBoton1() {
		if (getFilterForm().validate()) {
			SC.confirm(
					"Con esta operación reemplaza los registros segun mes y año, esta seguro de proceder.",
					new BooleanCallback() {

						private Record record;

						@Override
						public void execute(Boolean value) {
							if (value) {
								// Built only after confirmation, so it holds the values present
								// when the user agrees, hidden title included, and replaces data
								// for the chosen month and year.
								record = getFilterForm()
										.getValuesAsRecord();

								PlanViewProyectosMensualDS.getInstance()
										.updateData(record,
												new DSCallback() {
													@Override
													public void execute(
															DSResponse response,
															Object rawData,
															DSRequest request) {
														// Every response goes to
														// WinModalError.mostrarMensaje first; only a success
														// goes on to the alert and the refilter.
														WinModalError
																.mostrarMensaje(
																		response,
																		rawData,
																		request);
														if (response
																.getStatus() != DSResponse.STATUS_SUCCESS)
															return;

														AlertMessagePanel
																.getInstance()
																.successfulMessage(
																		"Generación exitosa.");

														eventoFiltrarTransaction();

													}
												});
							}
						}
					});
		}
	}

}
