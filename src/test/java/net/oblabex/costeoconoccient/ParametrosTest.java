/*
 * Drives the record-keeping screens in a browser: linking projects to cost centres, spending
 * elements, spending objects and budget items, plus the budget-item PDF and XLS export. Each test
 * adds, changes, toggles or deletes a row, then waits until the grid shows the expected cells,
 * because the grid reloads after the request returns. Rows are found by the text of one of their
 * cells through fila and marcas, so each expected row must have a cell text that no other row has.
 */
package net.oblabex.costeoconoccient;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.util.List;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.text.PDFTextStripper;
import org.apache.poi.hssf.extractor.ExcelExtractor;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.jupiter.api.Test;
import org.openqa.selenium.By;
import org.openqa.selenium.Keys;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.interactions.Actions;

/** Pantallas de registros: asociación de proyectos a centros de costo y parámetros de gasto. */
class ParametrosTest extends PruebaNavegador {

	@Test
	void asociacionDeProyectosACentrosDeCosto() {
		abrir("1020304050");
		menu("Procesos", "Asociación de Proyectos a Centros de Costo");
		elegir("id", "1002", "1002");
		clic("Consultar");
		// The whole grid must equal this list, so exactly one link is shown.
		esperarCeldas(List.of("2024", "1002", "Exploración de aguas subterráneas en La Guajira", "CC-200", "Dirección de Recursos del Subsuelo"));
		// The two checkboxes of the row are read in column order.
		assertEquals(List.of(true, true), marcas("CC-200"));
		// Activar/Inactivar cambia el estado de la fila elegida (SGR, Estado)
		clic("CC-200");
		clic("Activar/Inactivar");
		// Only the second checkbox changes, since the toggle acts on the selected row.
		espera().until(d -> marcas("CC-200").equals(List.of(true, false)));
		// nueva asociación: el proyecto llena el id y el sgr ocultos
		clic("Limpiar");
		clic("Nuevo");
		elegir("id_proyectos", "1003", "1003");
		elegir("id_centro_costo", "CC-300", "CC-300");
		clic("Guardar");
		List<String> asociacion = List.of("2024", "1003", "Monitoreo de la actividad volcánica del Galeras", "CC-300", "Dirección de Amenazas Geológicas");
		// Also waiting for CC-200 makes sure the grid has reloaded with both links, not just with
		// the new one.
		espera().until(d -> fila("CC-300").equals(asociacion) && marcas("CC-300").equals(List.of(false, true)) && celdas().contains("CC-200"));
		clic("CC-300");
		clic("Eliminar");
		clic("OK");
		// Requiring CC-200 to remain tells a completed delete apart from an empty grid that is
		// still loading.
		espera().until(d -> !celdas().contains("CC-300") && celdas().contains("CC-200"));
	}

	@Test
	void elementosDeGasto() throws Exception {
		abrir("1020304050");
		menu("Parámetros", "Elementos de Gasto");
		// el reporte lleva el título de la pantalla
		assertTrue(textoPdf("PDF").startsWith("Elementos de Gasto"));
		// solo los marcados en excepción: el 03
		clic("Si, No");
		// This clicks the checkbox image of the "Si" option, and Escape then closes the list.
		clicEn("//tr[td//nobr[text()='Si']]//img");
		new Actions(navegador).sendKeys(Keys.ESCAPE).perform();
		clic("Consultar");
		// The exact grid match proves that only element 03 passed the filter.
		esperarCeldas(List.of("03", "Gastos de representación", "2105", "Viáticos y gastos de viaje", "2024", "3902-1003-2", "Funcionario", "Defecto"));
		// nuevo elemento: el objeto de gasto, su vigencia y el tipo se ven desde lo guardado
		clic("Limpiar");
		clic("Nuevo");
		escribir("codigo_gasto", "06");
		escribir("descripcion_gasto", "Peajes y parqueaderos");
		opcion("Tipo Comisionado", "Contratista");
		elegir("id_objeto_gasto", "2105", "2105");
		elegir("id_rubro", "3902-1003-2", "3902-1003-2");
		clic("Guardar");
		List<String> nuevo = List.of("06", "Peajes y parqueaderos", "2105", "Viáticos y gastos de viaje", "2024", "3902-1003-2", "Contratista", "Defecto");
		// Seeing an earlier element next to the new one shows the grid reloaded in full, not only
		// with the saved row.
		espera().until(d -> fila("06").equals(nuevo) && celdas().contains("Sueldo básico del personal"));
	}

	@Test
	void objetosDeGasto() throws Exception {
		abrir("1020304050");
		menu("Parámetros", "Objeto de Gasto");
		assertTrue(textoPdf("PDF").startsWith("Objeto de Gasto"));
		elegir("ano_fiscal_obj", "2023", "2023");
		clic("Consultar");
		// Requiring that no cell reads 2024 shows that the vigencia filter dropped every row of
		// that year.
		espera().until(d -> celdas().contains("SERV PROF") && !celdas().contains("2024"));
		clic("Servicios profesionales y técnicos");
		clic("Modificar");
		escribir("abreviatura", "SERVICIOS PROF");
		clic("Guardar");
		List<String> cambiado = List.of("2023", "2103", "Servicios profesionales y técnicos", "SERVICIOS PROF", "Inversión", "3902-1003-1",
				"Funcionario/Contratista");
		// The row is looked up by its code, so the changed abbreviation has to appear in the same
		// row as 2103.
		espera().until(d -> fila("2103").equals(cambiado) && celdas().contains("Adquisición de bienes"));
	}

	@Test
	void guardarSinDatoObligatorioAvisaYNoGuarda() {
		abrir("1020304050");
		menu("Parámetros", "Objeto de Gasto");
		clic("Nuevo");
		escribir("codigo", "2199");
		clic("Guardar");
		// The validation text exists only as a tooltip, so the pointer has to hover over the error
		// icon.
		new Actions(navegador).moveToElement(navegador.findElement(By.xpath("//img[contains(@src,'exclamation')]"))).perform();
		esperarTexto("Field is required");
		clic("Cancelar");
		clic("Consultar");
		// Waiting for an existing row before checking that 2199 is absent stops the check from
		// passing on a grid that has not loaded yet.
		espera().until(d -> celdas().contains("2105"));
		assertFalse(celdas().contains("2199"));
	}

	@Test
	void rubrosPresupuestales() {
		abrir("1020304050");
		menu("Parámetros", "Rubro Presupuestal");
		escribir("codigo_rubro_comp", "1003-9");
		clic("Consultar");
		// The partial code filter matches a single item, so the whole grid equals this one row.
		esperarCeldas(List.of("2024", "3902-1003-9", "Devoluciones y reintegros", "C - Inversión", "3902", "1003", "9", "C-3902-1003-9"));
		clic("3902-1003-9");
		clic("Modificar");
		escribir("descripcion", "Devoluciones, reintegros y reembolsos");
		clic("Guardar");
		espera().until(d -> fila("3902-1003-9").contains("Devoluciones, reintegros y reembolsos"));
	}

	@Test
	void consultaDeRubrosEnPdfYXls() throws Exception {
		abrir("1020304050");
		menu("Parámetros", "Consulta de Rubros Presupuestales");
		escribir("descripcion", "geocient");
		String pdf = urlReporte("Exportar PDF");
		// The export URL carries the format and vigencia 2024 even though no vigencia was typed.
		assertTrue(pdf.contains("formato=pdf") && pdf.contains("id_anhos=2024"), pdf);
		String texto = new PDFTextStripper().getText(Loader.loadPDF(bajar(pdf)));
		// The description filter "geocient" keeps items 1 and 2 and leaves out item 9.
		assertTrue(texto.contains("3902-1003-1") && texto.contains("3902-1003-2") && !texto.contains("3902-1003-9"), texto);
		try (HSSFWorkbook libro = new HSSFWorkbook(new ByteArrayInputStream(bajar(urlReporte("Exportar XLS"))))) {
			String hoja = new ExcelExtractor(libro).getText();
			assertTrue(hoja.contains("Investigación geocientífica del territorio") && !hoja.contains("Devoluciones"), hoja);
		}
		// el código del rubro y el del objeto de gasto son dos criterios
		escribir("rubro", "3902-1003");
		escribir("cod_rub3", "2");
		texto = textoPdf("Exportar PDF");
		// The item code and the spending-object code combine, leaving only item 3902-1003-2.
		assertTrue(texto.contains("3902-1003-2") && !texto.contains("3902-1003-1"), texto);
	}


	/** Elige el valor de una lista de selección por el título del campo. */
	private static void opcion(String titulo, String valor) {
		// The title is matched with contains, so it must be specific enough to pick a single form
		// field and must not contain a single quote.
		clicEn("//td[contains(@class,'formTitle')][contains(.,'" + titulo + "')]/following-sibling::td[1]//div[contains(@class,'selectItemText')]");
		clic(valor);
	}

	private static void clicEn(String xpath) {
		// The pointer moves to the element before clicking, so the click lands on the visible
		// control.
		new Actions(navegador).moveToElement(visible(By.xpath(xpath))).click().perform();
	}

	private static void esperarCeldas(List<String> esperadas) {
		// Compares the whole list of cells, so any extra row keeps the wait going.
		espera().until(d -> celdas().equals(esperadas));
	}

	/** Textos de la fila de la grilla que tiene una celda con ese texto. */
	private static List<String> fila(String celda) {
		// If several rows contain the given cell text, their cells come back together in one list,
		// and blank cells are dropped.
		return navegador.findElements(By.xpath("//tr[td[normalize-space(.)='" + celda + "']]/td")).stream().map(WebElement::getText).map(String::trim)
				.filter(t -> !t.isEmpty()).toList();
	}

	/** Casillas (booleanos) de la fila de la grilla que tiene una celda con ese texto. */
	private static List<Boolean> marcas(String celda) {
		// A checkbox counts as true when its image source contains "/checked", and the list
		// follows the order of the images in the row.
		return navegador.findElements(By.xpath("//tr[td[normalize-space(.)='" + celda + "']]//img")).stream()
				.map(i -> i.getAttribute("src").contains("/checked")).toList();
	}


}
