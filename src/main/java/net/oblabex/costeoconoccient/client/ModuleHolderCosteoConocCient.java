/*
 * Maps menu command strings to client screens. getCommandAttributeName names the menu record
 * attribute that carries the command, and getTransactionByCommand turns a command value into the
 * component of a newly built screen object. Commands fall into three groups: transactions and
 * plan-view screens, reports (CONSULTAS) and parametric tables (PARAMETRICAS). Each lookup builds
 * a fresh screen object, and nothing is cached between calls.
 */
package net.oblabex.costeoconoccient.client;

import com.smartgwt.client.util.SC;
import com.smartgwt.client.widgets.Canvas;

import net.oblabex.client.MenuRootDS;
import net.oblabex.client.util.module.InterfazModuleHolder;
import net.oblabex.client.util.tools.AppPropertiesHolder;
import net.oblabex.costeoconoccient.client.mod.parametricas.ElementoGastoTR;
import net.oblabex.costeoconoccient.client.mod.parametricas.ObjetoGastoTR;
import net.oblabex.costeoconoccient.client.mod.parametricas.RubroPresupuestalEditTR;
import net.oblabex.costeoconoccient.client.mod.parametricas.RubroPresupuestalTR;
import net.oblabex.costeoconoccient.client.mod.report.InformeConsolidadoCosteoLegalizacionTR;
import net.oblabex.costeoconoccient.client.mod.report.InformeConsolidadoCosteoPersonalTR;
import net.oblabex.costeoconoccient.client.mod.report.InformeConsolidadoCosteoPresupuestalTR;
import net.oblabex.costeoconoccient.client.mod.report.InformeCosteoLegalizacionTR;
import net.oblabex.costeoconoccient.client.mod.report.InformeCosteoPersonalTR;
import net.oblabex.costeoconoccient.client.mod.report.InformeCosteoPresupuestalTR;
import net.oblabex.costeoconoccient.client.mod.report.InformeGeneralMensualTR;
import net.oblabex.costeoconoccient.client.mod.report.InformePorcentajeAsignadoRecursosTR;
import net.oblabex.costeoconoccient.client.mod.report.InformeProductosProyectoTR;
import net.oblabex.costeoconoccient.client.mod.report.PlanViewProyectosMensualTR;
import net.oblabex.costeoconoccient.client.mod.report.PlanViewProyectosTR;
import net.oblabex.costeoconoccient.client.mod.report.PlanViewRecursosMensualTR;
import net.oblabex.costeoconoccient.client.mod.report.PlanViewRecursosTR;
import net.oblabex.costeoconoccient.client.mod.transaction.GenerarCosteoLegalizacionTR;
import net.oblabex.costeoconoccient.client.mod.transaction.GenerarCosteoPersonalTR;
import net.oblabex.costeoconoccient.client.mod.transaction.GenerarCosteoPresupuestalTR;
import net.oblabex.costeoconoccient.client.mod.transaction.ProductosProyectoTR;
import net.oblabex.costeoconoccient.client.mod.transaction.ProyectosCentroCostosTR;

/**
 * Has no fields, so a single instance can serve any number of lookups.
 */
public class ModuleHolderCosteoConocCient implements InterfazModuleHolder {

	/**
	 * Defines the attribute name and value
	 * 
	 * @return Command Attribute Name
	 * 
	 */
	public String getCommandAttributeName() {
		// This runs on every call: it registers "comando" as the alternate title key for the
		// comando field in the properties holder, then returns that same field name.
		AppPropertiesHolder.getInstance().setKeyTituloAlterno(MenuRootDS.Fields.comando.toString(), "comando");
		return MenuRootDS.Fields.comando.toString();
	}

	/**
	 * Returns a matching transaction to the given command
	 * 
	 * @param commandValue
	 *            ,command value
	 * @return Canvas ,result value
	 * 
	 */
	public Canvas getTransactionByCommand(String commandValue) {
		// Stays null when no command matches, so an unknown value such as "foo" returns null to
		// the caller.
		Canvas res = null;
		// Each if is tested on its own with no else. Because all the command strings are distinct,
		// at most one branch assigns res. Matching ignores case, so "CCG_COSTEO_PRESUP" opens the
		// same screen as "ccg_costeo_presup".
		try {
			if (commandValue.equalsIgnoreCase("ccg_proyec_cent_cost")) {
				res = new ProyectosCentroCostosTR().getComponent();
			}
			if (commandValue.equalsIgnoreCase("vwebsafi_proyectos")) {
				res = new PlanViewProyectosTR().getComponent();
			}
			if (commandValue.equalsIgnoreCase("vwebsafi_recursos")) {
				res = new PlanViewRecursosTR().getComponent();
			}
			if (commandValue.equalsIgnoreCase("ccg_costeo_presup")) {
				res = new GenerarCosteoPresupuestalTR().getComponent();
			}
			if (commandValue.equalsIgnoreCase("ccg_costeo_personal")) {
				res = new GenerarCosteoPersonalTR().getComponent();
			}
			if (commandValue.equalsIgnoreCase("ccg_producto_proyec")) {
				res = new ProductosProyectoTR().getComponent();
			}
			if (commandValue.equalsIgnoreCase("ccg_costeo_legal")) {
				res = new GenerarCosteoLegalizacionTR().getComponent();
			}
			if (commandValue.equalsIgnoreCase("vwebsafi_proyectos_mensual")) {
				res = new PlanViewProyectosMensualTR().getComponent();
			}
			if (commandValue.equalsIgnoreCase("vwebsafi_recursos_mensual")) {
				res = new PlanViewRecursosMensualTR().getComponent();
			}
			
			// CONSULTAS
			if (commandValue.equalsIgnoreCase("inf_costeo_presup")) {
				res = new InformeCosteoPresupuestalTR().getComponent();
			}
			if (commandValue.equalsIgnoreCase("inf_costeo_personal")) {
				res = new InformeCosteoPersonalTR().getComponent();
			}
			if (commandValue.equalsIgnoreCase("inf_consol_costeo_presup")) {
				res = new InformeConsolidadoCosteoPresupuestalTR().getComponent();
			}
			if (commandValue.equalsIgnoreCase("inf_consol_costeo_personal")) {
				res = new InformeConsolidadoCosteoPersonalTR().getComponent();
			}
			if (commandValue.equalsIgnoreCase("inf_porcentaje_asig_recursos")) {
				res = new InformePorcentajeAsignadoRecursosTR().getComponent();
			}
			if (commandValue.equalsIgnoreCase("inf_producto_proyec")) {
				res = new InformeProductosProyectoTR().getComponent();
			}
			if (commandValue.equalsIgnoreCase("inf_general_mensual")) {
				res = new InformeGeneralMensualTR().getComponent();
			}
			if (commandValue.equalsIgnoreCase("inf_costeo_legal")) {
				res = new InformeCosteoLegalizacionTR().getComponent();
			}
			if (commandValue.equalsIgnoreCase("inf_consol_costeo_legal")) {
				res = new InformeConsolidadoCosteoLegalizacionTR().getComponent();
			}
			
			// PARAMETRICAS
			if (commandValue.equalsIgnoreCase("objeto_gasto")) {
				res = new ObjetoGastoTR().getComponent();
			}
			if (commandValue.equalsIgnoreCase("elemento_gasto")) {
				res = new ElementoGastoTR().getComponent();
			}
			// rubro_presupuestal opens RubroPresupuestalEditTR and rubro_presupuestal_cons opens
			// RubroPresupuestalTR. equalsIgnoreCase compares whole strings, so neither command
			// matches the other despite the shared prefix.
			if (commandValue.equalsIgnoreCase("rubro_presupuestal")) {
				res = new RubroPresupuestalEditTR().getComponent();
			}
			if (commandValue.equalsIgnoreCase("rubro_presupuestal_cons")) {
				res = new RubroPresupuestalTR().getComponent();
			}
		} catch (Exception e) {
			// If building a screen or its component throws, the localized message is shown in a
			// warning dialog and null is returned instead of a partly built component.
			SC.warn(e.getLocalizedMessage());
			res = null;
		}
		return res;
	}
}
