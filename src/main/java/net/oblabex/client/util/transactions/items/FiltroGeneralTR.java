/*
 * Builds a reusable search screen around a DataSource: title, optional header, filter form, button
 * row, hidden edit area and results grid, stacked in one scrolling container returned by
 * getComponent. Subclasses supply the filter and date fields, the report name and the reaction to
 * selection changes, and the five generic buttons start hidden and route to overridable hooks.
 * Querying validates the filter and fetches into the grid, and the report buttons open a server
 * URL built from the same values. A transaction holds at most one child, which replaces its own
 * view when invoked and returns through the back button.
 */
package net.oblabex.client.util.transactions.items;

import com.google.gwt.http.client.URL;
import com.google.gwt.i18n.client.DateTimeFormat;
import com.google.gwt.safehtml.shared.SafeHtmlUtils;
import com.google.gwt.user.client.Window;
import com.smartgwt.client.data.Record;
import com.smartgwt.client.types.AnimationEffect;
import com.smartgwt.client.types.SelectionStyle;
import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.HTMLFlow;
import com.smartgwt.client.widgets.IButton;
import com.smartgwt.client.widgets.Label;
import com.smartgwt.client.widgets.events.ClickEvent;
import com.smartgwt.client.widgets.events.ClickHandler;
import com.smartgwt.client.widgets.form.DynamicForm;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGrid;
import com.smartgwt.client.widgets.grid.ListGridRecord;
import com.smartgwt.client.widgets.grid.events.DataArrivedEvent;
import com.smartgwt.client.widgets.grid.events.DataArrivedHandler;
import com.smartgwt.client.widgets.grid.events.SelectionChangedHandler;
import com.smartgwt.client.widgets.grid.events.SelectionEvent;
import com.smartgwt.client.widgets.layout.HLayout;
import com.smartgwt.client.widgets.layout.VLayout;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.oblabex.client.util.ServicesPropertiesHandler;
import net.oblabex.client.util.cc.CcBasic;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.AppPropertiesHolder;
import net.oblabex.client.util.tools.ListGridSH;
import net.oblabex.client.util.tools.interfaces.GruposHolder;
import net.oblabex.client.util.transactions.ConstanteItem;

/**
 * Transaccion de filtro y resultados sobre un DataSource: titulo, formulario de filtros,
 * botones de accion y de reporte, grilla de resultados y transacciones hijas.
 */
public abstract class FiltroGeneralTR {

	/**
	 * Shared with subclasses: it feeds the grid, the report URL and, in subclasses, the edit form.
	 */
	protected BaseDataSource ds;
	/**
	 * Holds this transaction's view and, once one is added, the child's component; only one of the
	 * two is visible at a time.
	 */
	private VLayout contenedor = new VLayout();
	/**
	 * Hidden while a child transaction is shown.
	 */
	protected VLayout vista = new VLayout();
	private Label titulo = new Label();
	private HTMLFlow cabecera = new HTMLFlow();
	private DynamicForm filterForm = new DynamicForm();
	protected HLayout botonera = new HLayout(5);
	private IButton button1 = new IButton(), button2 = new IButton(), button3 = new IButton(), button4 = new IButton(), button5 = new IButton();
	private HLayout jasperButton = new HLayout(5);
	private IButton pdfButton = new IButton("Exportar PDF"), excelButton = new IButton("Exportar XLS");
	private IButton volverButton = new IButton("Volver");
	/**
	 * Starts hidden; subclasses place their editing widgets in it.
	 */
	protected VLayout editLayout = new VLayout(5);
	private VLayout resultadosLayout = new VLayout();
	private ListGridSH adminGrid;
	/**
	 * When true, reports use the DataSource ID as the report name instead of defineServicioJasper.
	 */
	private boolean urlAdmin;

	/**
	 * Set on the child by addTransaction; a transaction has at most one child.
	 */
	private FiltroGeneralTR padre;
	private FiltroGeneralTR hijo;
	/**
	 * Passed down by invocarHijo; the record also supplies header values in createHtmlHead.
	 */
	private Record recordItem;
	private ConstanteItem accionItem;

	public FiltroGeneralTR(BaseDataSource ds) {
		this(ds, true);
	}

	/**
	 * @param reportes
	 *            si la transaccion ofrece sus reportes PDF/XLS
	 */
	public FiltroGeneralTR(BaseDataSource ds, boolean reportes) {
		// The abstract hooks and defineAdminGrid run inside this constructor, before any subclass
		// constructor body, so overrides see subclass fields still unset and must rely only on ds
		// and their own code.
		this.ds = ds;
		contenedor.setWidth100();
		contenedor.setHeight100();
		contenedor.setOverflow(com.smartgwt.client.types.Overflow.AUTO);
		vista.setWidth100();
		vista.setMembersMargin(6);
		vista.setLayoutMargin(8);
		titulo.setHeight(26);
		cabecera.setVisible(false);

		List<FormItem> items = new ArrayList<FormItem>();
		// Filter items come first, then date items; a null array from either hook adds nothing.
		agregar(items, generarFilterItems());
		agregar(items, filterFechas());
		filterForm.setNumCols(4);
		filterForm.setWidth(700);
		filterForm.setFields(items.toArray(new FormItem[0]));

		IButton filtrar = new IButton("Consultar", new ClickHandler() {
			@Override
			public void onClick(ClickEvent event) {
				eventoFiltrarTransaction();
			}
		});
		IButton limpiar = new IButton("Limpiar", new ClickHandler() {
			@Override
			public void onClick(ClickEvent event) {
				filterForm.reset();
			}
		});
		botonera.setHeight(24);
		botonera.addMember(filtrar);
		botonera.addMember(limpiar);
		IButton[] botones = { button1, button2, button3, button4, button5 };
		for (int i = 0; i < botones.length; i++) {
			// A fixed copy of the button number is needed inside the handler, and button i gets
			// number i + 1, so button1 triggers eventoBoton1.
			final int numero = i + 1;
			botones[i].setTitle("Botón " + numero);
			botones[i].setVisible(false);
			botones[i].addClickHandler(new ClickHandler() {
				@Override
				public void onClick(ClickEvent event) {
					eventoBoton(numero);
				}
			});
			botonera.addMember(botones[i]);
		}
		jasperButton.setWidth(210);
		// These compact report buttons are the ones shown by default; pdfButton and excelButton
		// share the same handlers but start hidden for subclasses to show through their getters.
		jasperButton.addMember(botonReporte("PDF", "pdf"));
		jasperButton.addMember(botonReporte("XLS", "xls"));
		botonera.addMember(jasperButton);
		pdfButton.addClickHandler(clicReporte("pdf"));
		excelButton.addClickHandler(clicReporte("xls"));
		pdfButton.setVisible(false);
		excelButton.setVisible(false);
		botonera.addMember(pdfButton);
		botonera.addMember(excelButton);
		volverButton.setVisible(false);
		volverButton.addClickHandler(new ClickHandler() {
			@Override
			public void onClick(ClickEvent event) {
				// The parent hides this child's component and shows its own view again.
				padre.regresar();
			}
		});
		botonera.addMember(volverButton);

		adminGrid = defineAdminGrid();
		ListGrid grilla = adminGrid.getListGrid();
		// Single selection keeps getSelectedRecord meaning exactly one row or null.
		grilla.setSelectionType(SelectionStyle.SINGLE);
		grilla.addSelectionChangedHandler(new SelectionChangedHandler() {
			@Override
			public void onSelectionChanged(SelectionEvent event) {
				cambiaSelectedRecord(getSelectedRecord());
			}
		});
		// New data can change or drop the selection, so the button state is refreshed after each
		// fetch as well.
		grilla.addDataArrivedHandler(new DataArrivedHandler() {
			@Override
			public void onDataArrived(DataArrivedEvent event) {
				cambiaSelectedRecord(getSelectedRecord());
			}
		});
		resultadosLayout.setWidth100();
		resultadosLayout.addMember(adminGrid);

		vista.addMember(titulo);
		vista.addMember(cabecera);
		vista.addMember(filterForm);
		vista.addMember(botonera);
		editLayout.setVisible(false);
		vista.addMember(editLayout);
		vista.addMember(resultadosLayout);
		contenedor.addMember(vista);

		// The report name is asked for once, here; with reports off or no name, the compact report
		// buttons stay hidden for good.
		if (!reportes || defineServicioJasper() == null) {
			jasperButton.hide();
		}
		// Starts in the no-selection state, so subclasses can disable selection-dependent buttons.
		cambiaSelectedRecord(null);
	}

	private static void agregar(List<FormItem> lista, FormItem[] items) {
		if (items != null) {
			for (FormItem item : items) {
				// Value-list items filter by their own name rather than by their display field.
				if (item instanceof CcBasic) {
					// el criterio de una lista de valores va con el nombre del item, no con su campo de despliegue
					item.setCriteriaField(item.getName());
				}
				lista.add(item);
			}
		}
	}

	private IButton botonReporte(String titulo, String formato) {
		IButton boton = new IButton(titulo, clicReporte(formato));
		boton.setWidth(100);
		return boton;
	}

	private ClickHandler clicReporte(final String formato) {
		return new ClickHandler() {
			@Override
			public void onClick(ClickEvent event) {
				abrirReporte(formato);
			}
		};
	}

	/** Pide al servidor el reporte con los valores del filtro. */
	private void abrirReporte(String formato) {
		// Report name: the DataSource ID in URL-admin mode, otherwise the subclass's report name.
		String reporte = urlAdmin ? ds.getID() : defineServicioJasper();
		// Nothing opens when there is no report name or the filter is invalid.
		if (reporte == null || !filterForm.validate()) {
			return;
		}
		Map<String, Object> parametros = new LinkedHashMap<String, Object>();
		// Request-wide values go in first and filter values second, so a filter field with the
		// same key overrides the shared value and keeps its original position in the map.
		parametros.putAll(AppPropertiesHolder.getInstance().getPropiedadesGrupo(GruposHolder.ADICIONALES.toString()));
		parametros.putAll(filterForm.getValues());
		StringBuilder url = new StringBuilder(ServicesPropertiesHandler.getInstance().getUrlReporte());
		url.append("?servicio=").append(ds.getID()).append("&reporte=").append(reporte).append("&formato=").append(formato);
		for (Map.Entry<String, Object> parametro : parametros.entrySet()) {
			Object valor = parametro.getValue();
			// Each value becomes a list: collections and arrays expand to one repeated parameter
			// per element, and anything else is a single element. A multi-select value {"A","B"}
			// under key "x" gives "&x=A&x=B". Null values and null elements are skipped.
			Collection<?> valores = valor instanceof Collection ? (Collection<?>) valor
					: valor instanceof Object[] ? java.util.Arrays.asList((Object[]) valor) : java.util.Collections.singletonList(valor);
			for (Object v : valores) {
				if (v != null) {
					// Dates are sent as yyyy-MM-dd; both key and value are query-string encoded.
					String texto = v instanceof Date ? DateTimeFormat.getFormat("yyyy-MM-dd").format((Date) v) : v.toString();
					url.append('&').append(URL.encodeQueryString(parametro.getKey())).append('=').append(URL.encodeQueryString(texto));
				}
			}
		}
		Window.open(url.toString(), "_blank", "");
	}

	private void eventoBoton(int numero) {
		switch (numero) {
		case 1:
			eventoBoton1();
			break;
		case 2:
			eventoBoton2();
			break;
		case 3:
			eventoBoton3();
			break;
		case 4:
			eventoBoton4();
			break;
		// Only numbers 1 to 5 are passed in, so the default branch serves button 5.
		default:
			eventoBoton5();
		}
	}

	protected void eventoBoton1() {
	}

	protected void eventoBoton2() {
	}

	protected void eventoBoton3() {
	}

	protected void eventoBoton4() {
	}

	protected void eventoBoton5() {
	}

	/** Consulta en el servidor con los valores del filtro. */
	public void eventoFiltrarTransaction() {
		if (!filterForm.validate()) {
			return;
		}
		ListGrid grilla = adminGrid.getListGrid();
		// The previous rows are cleared, then fetched again with the filter values as criteria.
		grilla.setData(new ListGridRecord[0]);
		grilla.fetchData(filterForm.getValuesAsCriteria());
	}

	/** La grilla de resultados; por defecto las columnas del DataSource. */
	protected ListGridSH defineAdminGrid() {
		// Runs from the constructor; subclasses override it to supply their own grid.
		ListGridSH grilla = new ListGridSH();
		grilla.getListGrid().setDataSource(ds);
		grilla.getListGrid().setFields(ds.getFieldsLabel());
		return grilla;
	}

	protected abstract void cambiaSelectedRecord(ListGridRecord record);

	protected abstract FormItem[] generarFilterItems();

	protected abstract FormItem[] filterFechas();

	/**
	 * A null result hides the compact report buttons unless URL-admin mode supplies the name at
	 * request time.
	 */
	protected abstract String defineServicioJasper();

	/** Se llama al abrir esta transaccion como hija. */
	public void actualizarEstadoItem() {
	}

	public Canvas getComponent() {
		return contenedor;
	}

	public void setTitulo(String texto) {
		// The text is inserted into the HTML as given, not escaped.
		titulo.setContents("<span style='font-size:15px;font-weight:bold'>" + texto + "</span>");
	}

	public void setDrag(boolean drag) {
		adminGrid.getListGrid().setCanReorderFields(drag);
	}

	public void setUrlAdmin(boolean urlAdmin) {
		this.urlAdmin = urlAdmin;
	}

	public IButton getButton1() {
		return button1;
	}

	public IButton getButton2() {
		return button2;
	}

	public IButton getButton3() {
		return button3;
	}

	public IButton getButton4() {
		return button4;
	}

	public IButton getButton5() {
		return button5;
	}

	public Canvas getJasperButton() {
		return jasperButton;
	}

	public IButton getPdfButton() {
		return pdfButton;
	}

	public IButton getExcelButton() {
		return excelButton;
	}

	public void setVisibleVolverButton(boolean visible) {
		volverButton.setVisible(visible);
	}

	public DynamicForm getFilterForm() {
		return filterForm;
	}

	public ListGridRecord getSelectedRecord() {
		return adminGrid.getListGrid().getSelectedRecord();
	}

	public void hideResultadosLayout(AnimationEffect efecto) {
		resultadosLayout.hide();
	}

	public void showResultadosLayout(AnimationEffect efecto) {
		resultadosLayout.show();
	}

	public void hideEditLayout(AnimationEffect efecto) {
		editLayout.hide();
	}

	/** Encabezado con etiquetas y valores; el valor es un atributo del registro recibido o un texto. */
	public void createHtmlHead(LinkedHashMap<String, String> etiquetas, int columnas) {
		// Starts a new row every columnas cells, so columnas must be positive. With three labels
		// and columnas 2, cells 0 and 1 fill the first row and cell 2 starts the second.
		StringBuilder html = new StringBuilder("<table cellpadding='3'><tr>");
		int n = 0;
		for (Map.Entry<String, String> etiqueta : etiquetas.entrySet()) {
			// Each map value is first tried as an attribute name on the received record; if there
			// is no record or that attribute is null, the value text itself is shown. Values are
			// HTML-escaped, labels are not.
			String valor = recordItem != null && recordItem.getAttribute(etiqueta.getValue()) != null ? recordItem.getAttribute(etiqueta.getValue()) : etiqueta.getValue();
			if (n > 0 && n % columnas == 0) {
				html.append("</tr><tr>");
			}
			html.append("<td><b>").append(etiqueta.getKey()).append(":</b></td><td>").append(SafeHtmlUtils.htmlEscape(valor)).append("</td>");
			n++;
		}
		cabecera.setContents(html.append("</tr></table>").toString());
		cabecera.setVisible(true);
	}

	/** Agrega una transaccion hija; reemplaza la anterior. */
	public void addTransaction(FiltroGeneralTR transaccion) {
		// The old child is removed and destroyed, so its widgets cannot be reused after being
		// replaced.
		if (hijo != null) {
			contenedor.removeMember(hijo.getComponent());
			hijo.getComponent().destroy();
		}
		hijo = transaccion;
		// The child is linked back for its back button and stays hidden until invocarHijo shows
		// it.
		hijo.padre = this;
		hijo.getComponent().hide();
		contenedor.addMember(hijo.getComponent());
	}

	/** Muestra la hija con el registro y la accion de esta transaccion. */
	public void invocarHijo(FiltroGeneralTR transaccion) {
		// The record and action are copied before the child is shown and its hook is called, so
		// actualizarEstadoItem already sees them.
		transaccion.recordItem = recordItem;
		transaccion.accionItem = accionItem;
		vista.hide();
		transaccion.getComponent().show();
		transaccion.actualizarEstadoItem();
	}

	private void regresar() {
		hijo.getComponent().hide();
		vista.show();
	}

	public FiltroGeneralTR getPadre() {
		return padre;
	}

	public void setRecordItem(Record recordItem) {
		this.recordItem = recordItem;
	}

	public Record getRecordItem() {
		return recordItem;
	}

	public void setAccionItem(ConstanteItem accionItem) {
		this.accionItem = accionItem;
	}

	public ConstanteItem getAccionItem() {
		return accionItem;
	}
}
