/*
 * Report filter screen on the products-per-project data source that supplies no filter items, no
 * date filters and no report service name: each hook returns null and selected records are
 * ignored.
 */
package net.oblabex.costeoconoccient.client.mod.report;

import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import net.oblabex.client.util.transactions.items.FiltroGeneralTR;
import net.oblabex.costeoconoccient.client.ds.report.InformeProductosProyectoDS;

public class InformeProductosProyectoTR extends FiltroGeneralTR {

	public InformeProductosProyectoTR() {
		super(InformeProductosProyectoDS.getInstance());
	}

	@Override
	protected void cambiaSelectedRecord(ListGridRecord listGridRecord) {
		
		
	}

	@Override
	protected FormItem[] generarFilterItems() {

		return null;
	}

	@Override
	protected FormItem[] filterFechas() {
		return null;
	}

	@Override
	protected String defineServicioJasper() {
		return null;
	}

}
