/*
 * Extends the filter-and-results transaction with an edit form bound to the same DataSource.
 * Buttons 1 to 3 open a new record, open the selected record, or delete the selected record after
 * confirmation. The form sits in the inherited edit layout. Saving validates the form and sends
 * the record; on success it hides the form and runs the filter again, so the grid reflects the
 * change. Grid selection enables or disables the modify and delete buttons.
 */
package net.oblabex.client.util.transactions.items;

import com.smartgwt.client.data.DSCallback;
import com.smartgwt.client.data.DSRequest;
import com.smartgwt.client.data.DSResponse;
import com.smartgwt.client.util.BooleanCallback;
import com.smartgwt.client.util.SC;
import com.smartgwt.client.widgets.IButton;
import com.smartgwt.client.widgets.events.ClickEvent;
import com.smartgwt.client.widgets.events.ClickHandler;
import com.smartgwt.client.widgets.form.DynamicForm;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridRecord;
import com.smartgwt.client.widgets.layout.HLayout;

import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.AlertMessagePanel;
import net.oblabex.client.util.winModal.WinModalError;

/**
 * Transaccion de filtro y resultados con formulario de edicion: nuevo, modificar y eliminar.
 */
public abstract class CompoundEditorTR extends FiltroGeneralTR {

	protected DynamicForm editForm;

	public CompoundEditorTR(BaseDataSource ds) {
		super(ds);
		editForm = new DynamicForm();
		editForm.setDataSource(ds);
		editForm.setNumCols(4);
		editForm.setWidth(800);
		// When the DataSource gives no replacement items, the form keeps the fields it takes from
		// the DataSource itself.
		FormItem[] items = ds.defineReplaceFieldItem();
		if (items != null) {
			editForm.setFields(items);
		}
		IButton guardar = new IButton("Guardar", new ClickHandler() {
			@Override
			public void onClick(ClickEvent event) {
				guardar();
			}
		});
		IButton cancelar = new IButton("Cancelar", new ClickHandler() {
			@Override
			public void onClick(ClickEvent event) {
				hideEditLayout(null);
			}
		});
		HLayout botones = new HLayout(5);
		botones.setHeight(24);
		botones.addMember(guardar);
		botones.addMember(cancelar);
		editLayout.addMember(editForm);
		editLayout.addMember(botones);

		getButton1().setTitle("Nuevo");
		getButton2().setTitle("Modificar");
		getButton3().setTitle("Eliminar");
		// The three buttons are shown only for a CRUD-type DataSource, so query-only sources offer
		// no edit actions.
		boolean crud = ds.TYPE == BaseDataSource.TypeDS.CRUD;
		getButton1().setVisible(crud);
		getButton2().setVisible(crud);
		getButton3().setVisible(crud);
	}

	private void guardar() {
		if (!editForm.validate()) {
			return;
		}
		// saveData adds or updates depending on whether the form was opened through editNewRecord
		// or editRecord.
		editForm.saveData(new DSCallback() {
			@Override
			public void execute(DSResponse response, Object rawData, DSRequest request) {
				// The error window runs first and shows nothing on success, so the status check
				// below only decides whether to close the form and refresh.
				WinModalError.mostrarMensaje(response, rawData, request);
				if (response.getStatus() != DSResponse.STATUS_SUCCESS) {
					return;
				}
				hideEditLayout(null);
				AlertMessagePanel.getInstance().successfulMessage("Registro guardado.");
				eventoFiltrarTransaction();
			}
		});
	}

	/** Nuevo registro. */
	@Override
	protected void eventoBoton1() {
		editForm.editNewRecord();
		editLayout.show();
	}

	/** Modificar el registro seleccionado. */
	@Override
	protected void eventoBoton2() {
		editForm.editRecord(getSelectedRecord());
		editLayout.show();
	}

	/** Eliminar el registro seleccionado. */
	@Override
	protected void eventoBoton3() {
		// The record is captured before the confirmation dialog opens, so it is the one selected
		// when the button was pressed.
		final ListGridRecord registro = getSelectedRecord();
		SC.confirm("¿Desea eliminar el registro seleccionado?", new BooleanCallback() {
			@Override
			public void execute(Boolean value) {
				if (Boolean.TRUE.equals(value)) {
					ds.removeData(registro, new DSCallback() {
						@Override
						public void execute(DSResponse response, Object rawData, DSRequest request) {
							WinModalError.mostrarMensaje(response, rawData, request);
							// The grid is refetched only after a successful delete; on failure it
							// keeps its current rows.
							if (response.getStatus() == DSResponse.STATUS_SUCCESS) {
								eventoFiltrarTransaction();
							}
						}
					});
				}
			}
		});
	}

	/** Sin seleccion no se modifica ni elimina. */
	@Override
	protected void cambiaSelectedRecord(ListGridRecord record) {
		// Also called from the base constructor before this constructor body runs, so it may only
		// touch the inherited buttons. Button 4 is disabled whatever the selection.
		getButton2().setDisabled(record == null);
		getButton3().setDisabled(record == null);
		getButton4().disable();
	}
}
