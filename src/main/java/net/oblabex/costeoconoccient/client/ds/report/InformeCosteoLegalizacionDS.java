package net.oblabex.costeoconoccient.client.ds.report;

import net.oblabex.costeoconoccient.client.ds.parametricas.CosteoLegalizacionDS;

/**
 * Informe del costeo de legalizaciones: los mismos campos y columnas del resultado del costeo.
 */
public class InformeCosteoLegalizacionDS extends CosteoLegalizacionDS {

	private static InformeCosteoLegalizacionDS instance;

	/**
	 * Lazily creates the single QUERY instance, using "inf_costeo_legal" as both module and report
	 * name.
	 */
	public static InformeCosteoLegalizacionDS getInstance() {
		if (instance == null) {
			instance = new InformeCosteoLegalizacionDS(TypeDS.QUERY, "inf_costeo_legal", "inf_costeo_legal");
		}
		return instance;
	}

	public InformeCosteoLegalizacionDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}
}
