package net.oblabex.costeoconoccient;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.openqa.selenium.By;
import org.openqa.selenium.WebElement;

/** Productos por proyecto: registro desde la pantalla hija "Crear Productos" y su informe. */
class ProductosTest extends PruebaNavegador {

	@Test
	void productoRegistradoSeVeConSuCostoEnLaPantallaYEnElInforme() {
		abrirCrearProductos("1003");
		esperarTexto("Monitoreo de la actividad volcánica del Galeras");
		esperarTexto("30,000,000.00");
		clic("Nuevo");
		llenarProducto("F-77", "Estación para el Galeras");
		// 10 % del saldo de 30.000.000
		assertEquals("3,000,000.00", campo("valor").getAttribute("value"));
		clic("Guardar");
		List<String> fila = List.of("14-01-002 - Estación total topográfica", "3", "10", "3,000,000.00", "FACT", "F-77");
		esperarFila(fila);
		// lo escrito en el filtro, sin elegir de la lista, filtra por el nombre del elemento
		escribir("rownum_", "Computador");
		clic("Consultar");
		esperarTexto("No items to show");
		assertFalse(celdas().contains("F-77"));
		clic("Volver");
		elemento("Crear Producto");

		menu("Informes", "Informe de Productos por Proyecto");
		clic("Consultar");
		esperarFila(fila);
		assertTrue(celdas().contains("F-1001"), "el informe lista también los productos sembrados");
	}

	@Test
	void sinDocumentoSoporteElFormularioAvisaYNoGuarda() throws Exception {
		abrirCrearProductos("1001");
		esperarFila(List.of("F-1001"));
		clic("Nuevo");
		llenarProducto("", "Producto sin soporte");
		clic("Guardar");
		WebElement aviso = espera().until(d -> campo("doc_soporte").findElement(By.xpath("ancestor::table[1]//img[@aria-label]")));
		assertEquals("Field is required", aviso.getAttribute("aria-label"));
		String guardados = HttpClient.newHttpClient()
				.send(HttpRequest.newBuilder(URI.create(url("services/inf_producto_proyec"))).build(), HttpResponse.BodyHandlers.ofString()).body();
		assertTrue(guardados.contains("F-1001"));
		assertFalse(guardados.contains("Producto sin soporte"));
	}

	/** Registro de Productos por Proyecto → el proyecto → "Crear Producto". */
	private static void abrirCrearProductos(String codigo) {
		abrir("1020304050");
		menu("Procesos", "Registro de Productos por Proyecto");
		clic("Consultar");
		clic(codigo);
		clic("Crear Producto");
		esperarTexto("Saldo Proyecto");
	}

	/** Elemento, cantidad 3, 10 %, factura y fecha de soporte; el documento y las observaciones dados. */
	private static void llenarProducto(String documento, String observaciones) {
		elegir("codigoElemento", "Estaci", "14-01-002 - Estación total topográfica");
		escribir("cantidad", "3");
		escribir("porcentaje", "10");
		elegir("id_ts_td", "Fact", "Factura");
		if (!documento.isEmpty()) {
			escribir("doc_soporte", documento);
		}
		escribir("fecha_soporte_dateTextField", "15/03/2024");
		escribir("observaciones", observaciones);
	}


	private static WebElement campo(String nombre) {
		return espera().until(d -> d.findElements(By.name(nombre)).stream().filter(WebElement::isDisplayed).reduce((a, b) -> b).orElse(null));
	}

	/** Espera que las celdas visibles muestren esos valores seguidos, en una fila. */
	private static void esperarFila(List<String> valores) {
		espera().until(d -> Collections.indexOfSubList(celdas(), valores) >= 0);
	}
}
