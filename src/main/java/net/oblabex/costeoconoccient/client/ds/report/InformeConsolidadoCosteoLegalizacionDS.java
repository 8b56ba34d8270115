package net.oblabex.costeoconoccient.client.ds.report;

/**
 * Consolidado mensual del costeo de legalizaciones por proyecto: los mismos campos y
 * columnas del consolidado presupuestal.
 */
public class InformeConsolidadoCosteoLegalizacionDS extends InformeConsolidadoCosteoPresupuestalDS {

	/**
	 * Own instance field: this getInstance hides the parent's, so each class keeps a separate
	 * shared instance over its own module name.
	 */
	private static InformeConsolidadoCosteoLegalizacionDS instance = null;

	public static InformeConsolidadoCosteoLegalizacionDS getInstance() {
		if (instance == null) {
			instance = new InformeConsolidadoCosteoLegalizacionDS(TypeDS.QUERY, "inf_consol_costeo_legal", "inf_consol_costeo_legal");
		}
		return instance;
	}

	public InformeConsolidadoCosteoLegalizacionDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}
}
