/*
 * Builds the maintenance view for budget items on a CRUD editor bound to the RubroPresupuestalDS
 * singleton. It sets the title and export buttons and supplies four filter fields: code,
 * description, object code and fiscal year. Selecting a row enables buttons 2 and 3, while button
 * 4 stays disabled in every case.
 */
package net.oblabex.costeoconoccient.client.mod.parametricas;

import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.tools.ListGridSH;
import net.oblabex.client.util.transactions.items.CompoundEditorTR;
import net.oblabex.costeoconoccient.client.ds.parametricas.RubroPresupuestalDS;
import net.oblabex.costeoconoccient.client.mod.cc.CcAnho;

/**
 * Clase para la vista (Maestros) Rubro Presupuestal Transaction Modelo CRUD
 */
public class RubroPresupuestalTR extends CompoundEditorTR {
	
	private CcTextItem codigo; 
	private CcTextItem codigoObj; 
	private CcTextItem descripcion; 
	private CcAnho vigencia;
	private ListGridRecord record;
	private ListGridSH adminGrid;
	
	public RubroPresupuestalTR() {
		super(RubroPresupuestalDS.getInstance());
		inicializador();
	}
	
	/**
	 * Runs once from the constructor, after the superclass is set up. PDF and Excel export stay
	 * visible, the Jasper button is hidden and the results area starts hidden.
	 */
	public void inicializador() {
		setTitulo("Rubros Presupuestales");
		this.getJasperButton().hide();
		this.getPdfButton().show();
		this.getExcelButton().show();
		this.setUrlAdmin(true);
		this.getButton3().setVisible(true);
		this.hideResultadosLayout(null);
	}

	/**
	 * Keeps the current row in record. A null row disables buttons 2 to 4; any other row enables 2
	 * and 3 and leaves 4 disabled.
	 */
	@Override
	protected void cambiaSelectedRecord(ListGridRecord listGridRecord) {
		record= listGridRecord;
		if (record == null) {
			this.getButton2().disable();
			this.getButton3().disable();
			this.getButton4().disable();
			return;
		}
		this.getButton2().enable();
		this.getButton3().enable();
		this.getButton4().disable();
	}

	/**
	 * Each item is named after a RubroPresupuestalDS field, so filter values line up with data
	 * source fields. The year picker gets its name id_anhos and title after construction.
	 */
	@Override
	protected FormItem[] generarFilterItems() {
		codigo = new CcTextItem(RubroPresupuestalDS.Fields.rubro.toString(), "C\u00f3digo");
		descripcion = new CcTextItem(RubroPresupuestalDS.Fields.descripcion.toString(), "Descripci\u00f3n");
		codigoObj = new CcTextItem(RubroPresupuestalDS.Fields.cod_rub3.toString(), "Codigo Objeto");
		vigencia = new CcAnho();
		vigencia.setName(RubroPresupuestalDS.Fields.id_anhos.toString());
		vigencia.setTitle("Vigencia");
		FormItem[] arrayFormItem=new FormItem[]{codigo,descripcion,codigoObj,vigencia};
		return arrayFormItem;
	}

	@Override
	protected FormItem[] filterFechas() {
		return null;
	}

	@Override
	public void eventoFiltrarTransaction() {
		super.eventoFiltrarTransaction();
	}

	@Override
	protected String defineServicioJasper() {
		return RubroPresupuestalDS.getInstance().JASPER_NAME;
	}
}
