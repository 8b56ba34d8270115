/*
 * Drives the report and query screens in a browser as a known user and checks what lands in the
 * grid, the group and grid sums, the PDF and XLS files, and the monthly PlanView backup. Most
 * tests open a screen from the menu, press Consultar and then wait until a cell value appears a
 * given number of times, because the grid fills after the request returns. The helpers at the end
 * count, read and toggle cells through XPath and CSS, and they rely on celdas, espera, elegir and
 * the other helpers inherited from PruebaNavegador.
 */
package net.oblabex.costeoconoccient;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Collections;
import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Sheet;
import org.junit.jupiter.api.Test;
import org.openqa.selenium.By;
import org.openqa.selenium.JavascriptExecutor;
import org.openqa.selenium.Keys;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.interactions.Actions;

/** Informes y consultas: filas en pantalla, sumas, filtros, archivos PDF/XLS y copias mensuales de PlanView. */
class InformesTest extends PruebaNavegador {

	@Test
	void costeoPresupuestalDetalladoDeMarzoConSusFiltros() {
		abrir("1020304050");
		menu("Informes", "Informe de Costeo Presupuestal");
		clic("Consultar");
		// The month name appears once per row, so waiting for three "Marzo" cells means waiting
		// for three March rows.
		esperarFilas("Marzo", 3);
		// el pago de 1002 con rubro en excepción (2.000.000) no es parte del costeo
		assertTrue(Collections.indexOfSubList(celdas(), List.of("1002", "Exploración de aguas subterráneas en La Guajira", "5,000,000.00")) >= 0);
		assertTrue(celdas().containsAll(List.of("8,000,000.00", "3,000,000.00")) && !celdas().contains("2,000,000.00"));
		// The payment-order filter narrows the grid to the single row whose amount is
		// 8,000,000.00.
		escribir("nro_orden_pago", "9005");
		clic("Consultar");
		esperarFilas("Marzo", 1);
		assertTrue(celdas().contains("8,000,000.00"));
		// The order filter has to be cleared before filtering by project, or the two criteria
		// would combine.
		escribir("nro_orden_pago", "");
		elegir("id", "1002", "1002");
		clic("Consultar");
		// One March row remains, and the wait also checks that it belongs to 1002.
		espera().until(d -> veces("Marzo") == 1 && celdas().contains("1002"));
	}

	@Test
	void consolidadoAgrupaPorCodigoConLasSumas() {
		abrir("1020304050");
		menu("Informes", "Informe Consolidado de Costeo Presupuestal");
		clic("Consultar");
		esperarTexto("16,000,000.00");
		// The group header cells list the three project codes in that order.
		assertEquals(List.of("1001", "1002", "1003"), textos("td.groupNode"));
		// suma de cada grupo y de la grilla, en marzo y en el total del año
		List<String> grupos = textos("td.groupSummaryCell");
		for (String suma : List.of("8,000,000.00", "5,000,000.00", "3,000,000.00")) {
			// Each project's sum appears twice, once for March and once as the year total: for
			// example, 8,000,000.00 + 5,000,000.00 + 3,000,000.00 = 16,000,000.00.
			assertEquals(2, Collections.frequency(grupos, suma), suma);
		}
		assertEquals(2, Collections.frequency(textos("td.gridSummaryCell"), "16,000,000.00"));
		// la vigencia escrita y elegida de la lista filtra la consulta
		elegir("ano_fiscal", "2023", "2023");
		clic("Consultar");
		espera().until(d -> textos("td.groupNode").equals(List.of("2301", "2302")));
	}

	@Test
	void generalMensualSumaPresupuestalYPersonal() throws Exception {
		abrir("1020304050");
		menu("Informes", "Informe General Mensual");
		// el reporte lleva el título de la pantalla
		assertTrue(textoPdf("PDF").startsWith("Informe General Mensual"));
		clic("Consultar");
		esperarFilas("Marzo", 3);
		// Each expected row is the budget amount, the personnel amount and their sum: for example,
		// 5,000,000.00 + 5,700,000.00 = 10,700,000.00 for project 1002.
		for (List<String> fila : List.of(List.of("1001", "8,000,000.00", "4,000,000.00", "12,000,000.00"),
				List.of("1002", "5,000,000.00", "5,700,000.00", "10,700,000.00"), List.of("1003", "3,000,000.00", "3,000,000.00", "6,000,000.00"))) {
			int i = celdas().indexOf(fila.get(0));
			// The cell just after the project code is skipped, so the amounts are read from
			// offsets two to four.
			assertEquals(fila.subList(1, 4), celdas().subList(i + 2, i + 5), "proyecto " + fila.get(0));
		}
	}

	@Test
	void porcentajeAsignadoConTopeYTipoDeRecurso() throws Exception {
		abrir("1020304050");
		menu("Informes", "Informe de Porcentaje Asignado de Recursos");
		assertTrue(textoPdf("PDF").startsWith("Informe de Porcentaje Asignado de Recursos"));
		clic("Consultar");
		esperarFilas("Marzo", 6);
		// With a cap of 50, six rows drop to four, and no cell reading 50 is left, so assignments
		// of exactly 50 are excluded along with smaller ones.
		escribir("tope_porcentaje", "50");
		clic("Consultar");
		esperarFilas("Marzo", 4);
		assertFalse(celdas().contains("50"));
		escribir("tope_porcentaje", "");
		// Checking only Contratista leaves the one contractor assignment.
		marcar("Tipo Recurso", "Contratista");
		clic("Consultar");
		esperarFilas("Marzo", 1);
		assertTrue(celdas().contains("LAURA SOFIA MORA PINEDA"));
		// la lista se vacía al pulsarla; elegidos otra vez los dos tipos, vuelven todas las asignaciones
		marcar("Tipo Recurso", "Funcionario", "Contratista");
		clic("Consultar");
		esperarFilas("Marzo", 6);
	}

	@Test
	void consultasDePlanViewFiltradas() {
		abrir("1020304050");
		menu("Informes", "Consulta Proyectos de PlanView");
		escribir("codigo_proy", "1002");
		clic("Consultar");
		esperarTexto("Hidrogeología");
		// The first two cells of the only row are checked in order.
		assertEquals(List.of("5102", "1002"), celdas().subList(0, 2));
		menu("Informes", "Consulta Recursos de PlanView");
		escribir("num_doc", "1020304050");
		escribir("tope_porcentaje", "40");
		clic("Consultar");
		esperarFilas("ANA MARIA PEREZ GOMEZ", 2);
		// A cap of 40 keeps the 60 and 50 assignments and drops the 30 one, matching the cap rule
		// checked on the percentage report.
		assertTrue(celdas().containsAll(List.of("60", "50")) && !celdas().contains("30"));
	}

	@Test
	void backupMensualDePlanViewReemplazaLaCopiaConUsuarioYFecha() {
		// The backup is run as a different user, so the rows it writes can be told apart from the
		// user recorded before.
		abrir("79111222");
		menu("Procesos", "Proyectos de PlanView Mensual");
		elegir("id_meses", "Feb", "Febrero");
		clic("Consultar");
		esperarFilas("1020304050 - ANA MARIA PEREZ GOMEZ", 2);
		clic("Generar Backup");
		esperarTexto("Con esta operación reemplaza los registros");
		clic("OK");
		esperarFilas("79111222 - CARLOS ANDRES RUIZ DIAZ", 5);
		// Every rewritten row carries today's date in the grid's month/day/year format, five times
		// for five rows.
		assertEquals(5, veces(LocalDate.now().format(DateTimeFormatter.ofPattern("MM/dd/yyyy"))));
		// After the backup, no February row keeps the earlier user or the earlier date.
		assertEquals(0, veces("1020304050 - ANA MARIA PEREZ GOMEZ") + veces("02/29/2024"));
	}

	@Test
	void pdfYXlsTraenLasFilasDelCriterio() throws Exception {
		abrir("1020304050");
		menu("Informes", "Informe de Costeo Personal");
		escribir("num_doc", "79111222");
		clic("Informe Costeo Personal por Tercero");
		String texto = textoPdf("PDF");
		assertTrue(texto.startsWith("Informe Costeo Personal por Tercero"), texto);
		// The PDF writes amounts with dot thousands and a comma decimal, unlike the grid, and the
		// other person's document number must not appear.
		assertTrue(texto.contains("79111222 CARLOS ANDRES RUIZ DIAZ 5.200.000,00") && !texto.contains("1020304050"), texto);
		try (HSSFWorkbook xls = new HSSFWorkbook(new ByteArrayInputStream(bajar(urlReporte("XLS"))))) {
			Sheet hoja = xls.getSheetAt(0);
			assertEquals("Informe Costeo Personal por Tercero", hoja.getRow(0).getCell(0).getStringCellValue());
			// getLastRowNum is zero-based, so the sheet ends at row index 4, which holds the only
			// third party of the criterion.
			assertEquals(4, hoja.getLastRowNum());
			assertEquals("79111222", hoja.getRow(4).getCell(0).getStringCellValue());
			// The XLS stores the amount as a number, not as formatted text.
			assertEquals(5_200_000, hoja.getRow(4).getCell(2).getNumericCellValue());
		}
	}

	@Test
	void selectorPgnSgrVacioLoIndicaElFormulario() throws Exception {
		abrir("1020304050");
		menu("Informes", "Informe de Costeo Presupuestal");
		// Calling marcar with no options leaves the SGR multi-select empty.
		marcar("SGR");
		((JavascriptExecutor) navegador).executeScript("window.open = function(u) { window.urlReporte = u; };");
		clic("Consultar");
		clic("PDF");
		// The validation message shows only on hover over the error icon.
		new Actions(navegador).moveToElement(visible(By.cssSelector("img[src*='exclamation']"))).perform();
		esperarTexto("Invalid value");
		assertEquals(0, veces("Marzo"));
		assertNull(((JavascriptExecutor) navegador).executeScript("return window.urlReporte;"));
	}

	/**
	 * Collects the trimmed text of visible elements matching the selector, dropping blank ones.
	 */
	private static List<String> textos(String css) {
		return navegador.findElements(By.cssSelector(css)).stream().filter(WebElement::isDisplayed).map(WebElement::getText).map(String::trim)
				.filter(t -> !t.isEmpty()).toList();
	}

	/**
	 * Counts the grid cells whose whole text equals the value; partial matches are not counted.
	 */
	private static int veces(String texto) {
		return Collections.frequency(celdas(), texto);
	}

	private static void esperarFilas(String valor, int filas) {
		// Waits for an exact count, not a minimum, so extra rows also keep the wait from ending.
		espera().until(d -> veces(valor) == filas);
	}


	/** Pulsa la selección múltiple de ese título (la pantalla la vacía) y deja marcadas en su lista solo las opciones indicadas. */
	private static void marcar(String titulo, String... opciones) throws InterruptedException {
		// The title and the option values are spliced into XPath string literals, so they must not
		// contain a single quote.
		By lista = By.xpath("//td[contains(@class,'pickList')]");
		WebElement texto = visible(By.xpath("//td[contains(@class,'formTitle')][starts-with(normalize-space(.),'" + titulo + "')]/following-sibling::td[1]"
				+ "//div[contains(@class,'selectItemText')]"));
		// Polls up to twelve times, 300 ms apart, until the pick list is visible, clicking the
		// field on tries 0, 4 and 8, so it clicks at most three times and waits about 3.6 seconds
		// before failing.
		for (int i = 0; navegador.findElements(lista).stream().noneMatch(WebElement::isDisplayed); i++) {
			assertTrue(i < 12, "no se abre la lista " + titulo);
			if (i % 4 == 0) {
				new Actions(navegador).moveToElement(texto).click().perform();
			}
			Thread.sleep(300);
		}
		List<String> marcadas = List.of(opciones);
		for (String valor : textos("td[class*='pickList'] nobr")) {
			WebElement casilla = visible(By.xpath("//tr[td[contains(@class,'pickList')]//nobr[text()='" + valor + "']]//img"));
			// Clicks a checkbox only when its checked state differs from whether the value is
			// wanted, so after the loop exactly the requested options are checked.
			if (casilla.getAttribute("src").contains("/checked") != marcadas.contains(valor)) {
				new Actions(navegador).moveToElement(casilla).click().perform();
			}
		}
		// Escape closes the pick list, which keeps it from covering the next control clicked.
		new Actions(navegador).sendKeys(Keys.ESCAPE).perform();
	}

}
