/*
 * Starts the public-access client: on load it asks the application properties holder to load the
 * properties, passing itself as the follow-up handler. continuar then installs this application's
 * command-to-screen holder and runs the inherited entry flow. The define overrides set up that
 * flow with no login form, no title and no access data source, and hand control to the module
 * singleton.
 */
package net.oblabex.costeoconoccient.client;

import com.google.gwt.core.client.EntryPoint;
import com.smartgwt.client.data.DataSource;
import com.smartgwt.client.data.Record;
import com.smartgwt.client.types.DateDisplayFormat;
import com.smartgwt.client.widgets.form.DynamicForm;

import net.oblabex.client.util.entryPoints.IngresoPrincipalEP;
import net.oblabex.client.util.module.ModuleHolder;
import net.oblabex.client.util.plantillas.InterfazModulo;
import net.oblabex.client.util.tools.AppPropertiesHolder;
import net.oblabex.client.util.tools.interfaces.GruposHolder;
import net.oblabex.client.util.tools.interfaces.IaccionesPostCargaPropiedades;

public class CosteoConocCient extends IngresoPrincipalEP implements EntryPoint, IaccionesPostCargaPropiedades {
	public static final String FORMATO_DATE = "dd/MM/yyyy";
	public static final DateDisplayFormat DATE_DISPLAY_FORMAT = DateDisplayFormat.TOEUROPEANSHORTDATE;
	private DynamicForm form;

	private String admin;
	private String modulo;

	public void onModuleLoad() {
		AppPropertiesHolder.getInstance().cargarPropiedadesAplicacion(this);
	}

	public void continuar() {
		ModuleHolder.getInstance().setmHolder(new ModuleHolderCosteoConocCient());
		run();
	}

	@Override
	protected void modificarAdicionalesApp(Record parametrosUrl) {
		// Defaults to "0" when no entidad_cliente property exists. Either way the value is written
		// back into the ADICIONALES group, so that group always holds an entity, for example "0"
		// when none was configured.
		String entidad = "0";
		if (AppPropertiesHolder.getInstance().getPropiedadAplicacion("entidad_cliente") != null) {
			entidad = AppPropertiesHolder.getInstance().getPropiedadAplicacion("entidad_cliente").getValue();
		}
		AppPropertiesHolder.getInstance().putProperty("entidad_cliente", entidad, GruposHolder.ADICIONALES.toString());
	}

	@Override
	protected TipoIngreso defineTipoIngreso() {
		return TipoIngreso.INGRESO_PUBLICO;
	}

	@Override
	protected DynamicForm defineFormulario() {
		return null;
	}

	@Override
	protected String defineTitulo() {
		return null;
	}

	@Override
	protected DataSource defineDataSourceAcceso() {
		return null;
	}

	@Override
	protected String defineNombreAtributoAcceso() {
		return null;
	}

	@Override
	protected InterfazModulo defineModulo() {
		return ModuloCosteoConocCient.getInstance();
	}

	@Override
	protected boolean defineUsaDataSource() {
		// Agrees with the null form, data source and attribute name returned above.
		return false;
	}
}
