package net.oblabex.costeoconoccient;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.openqa.selenium.By;

/** Productos por proyecto: registro desde la pantalla hija "Crear Productos" y su informe. */
class ProductosTest extends PruebaNavegador {

	@Test
	void productoRegistradoSeVeConSuCostoEnLaPantallaYEnElInforme() {
		abrir("1020304050");
		menu("Procesos", "Registro de Productos por Proyecto");
		clic("Consultar");
		// Selecting project 1003 makes Crear Producto open for that project.
		clic("1003");
		clic("Crear Producto");
		esperarTexto("Saldo Proyecto");
		esperarTexto("Monitoreo de la actividad volcánica del Galeras");
		esperarTexto("30,000,000.00");
		clic("Nuevo");
		elegir("codigoElemento", "Estaci", "14-01-002 - Estación total topográfica");
		escribir("cantidad", "3");
		escribir("porcentaje", "10");
		elegir("id_ts_td", "Fact", "Factura");
		escribir("doc_soporte", "F-77");
		escribir("fecha_soporte_dateTextField", "15/03/2024");
		escribir("observaciones", "Estación para el Galeras");
		// 10 % del saldo de 30.000.000
		assertEquals("3,000,000.00", visible(By.name("valor")).getAttribute("value"));
		clic("Guardar");
		List<String> fila = List.of("14-01-002 - Estación total topográfica", "3", "10", "3,000,000.00", "FACT", "F-77");
		esperarFila(fila);
		// lo escrito en el filtro, sin elegir de la lista, filtra por el nombre del elemento
		escribir("rownum_", "Computador");
		clic("Consultar");
		esperarTexto("No items to show");
		assertFalse(celdas().contains("F-77"));
		clic("Volver");
		// Waits until Crear Producto shows again, which proves Volver returned to the parent
		// screen before the menu is used.
		elemento("Crear Producto");

		menu("Informes", "Informe de Productos por Proyecto");
		clic("Consultar");
		esperarFila(fila);
		assertTrue(celdas().contains("F-1001"), "el informe lista también los productos sembrados");
	}

	/** Espera que las celdas visibles muestren esos valores seguidos, en una fila. */
	private static void esperarFila(List<String> valores) {
		// The values must appear in a row, one after another, in the same order. Blank cells are
		// already removed by celdas, so empty columns do not break the sequence.
		espera().until(d -> Collections.indexOfSubList(celdas(), valores) >= 0);
	}
}
