package net.oblabex.costeoconoccient;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** El ingreso: el funcionario, la fecha de proceso y el menú; o el aviso si no existe. */
class InicioTest extends PruebaNavegador {

	@Test
	void funcionarioConocidoVeSuNombreYElMenu() {
		abrir("1020304050");
		esperarTexto("ANA MARIA PEREZ GOMEZ");
		esperarTexto("31/03/2024");
		clic("Informes");
		esperarTexto("Informe General Mensual");
	}

	@Test
	void funcionarioDesconocidoRecibeElAviso() {
		// Uses navegador.get directly because abrir waits for "Salir", and this test waits for the
		// notice instead.
		navegador.get(url("CosteoConocCient.html?nitocc=999"));
		esperarTexto("No se encuentra creado este funcionario");
		assertTrue(navegador.getPageSource().contains("Maestro de Terceros"));
	}
}
