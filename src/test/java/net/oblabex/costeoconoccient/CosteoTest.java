package net.oblabex.costeoconoccient;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.openqa.selenium.By;
import org.openqa.selenium.TimeoutException;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.support.ui.WebDriverWait;

/**
 * Generación de los costeos presupuestal, de personal y de legalizaciones de febrero de 2024
 * (mes sin costeo en los datos sembrados), desde el menú como lo hace el usuario.
 */
class CosteoTest extends PruebaNavegador {

	/** Pausa del servidor por proyecto, para que la ventana de progreso alcance a mostrar el avance. */
	@BeforeAll
	static void pausarCosteo() {
		// Server pause per project, in milliseconds.
		System.setProperty("pausaCosteo", "2000");
	}

	@AfterAll
	static void quitarPausa() {
		// Cleared so other test classes run without the pause.
		System.clearProperty("pausaCosteo");
	}

	@Test
	void costeoPersonalDeFebrero() {
		abrir("1020304050");
		menu("Procesos", "Generar Costeo Personal");
		elegir("id_meses", "Feb", "Febrero");
		generar();
		// (devengado + cesantías + aportes, sin el concepto 002) × porcentaje asignado × días del mes (29) / 30;
		// LAURA (contratista) no tiene nómina
		long ana = 4_000_000 + 400_000 + 600_000, carlos = 5_000_000 + 500_000 + 500_000;
		// Worked numbers: ana = 5,000,000 → 60% = 3,000,000 → ×29/30 = 2,900,000. carlos =
		// 6,000,000 → 50% = 3,000,000 → 2,900,000. ana at 30% = 1,450,000. Multiplying by 29
		// before dividing by 30 keeps these exact.
		esperarValores(plata(ana * 60 / 100 * 29 / 30), plata(carlos * 50 / 100 * 29 / 30), plata(ana * 30 / 100 * 29 / 30));
	}

	@Test
	void costeoDeLegalizacionesDeFebrero() {
		abrir("1020304050");
		menu("Procesos", "Generar Costeo de Legalizaciones");
		elegir("id_meses", "Feb", "Febrero");
		generar();
		// legalizaciones de febrero: 1001 la 1 (la 2 es del elemento 03, en excepción), 1002 la 3
		esperarValores(plata(600_000), plata(400_000));
	}

	@Test
	void generarOtraVezReemplazaLasFilasDelMes() {
		abrir("1020304050");
		menu("Procesos", "Generar Costeo Presupuestal");
		elegir("id_meses", "Feb", "Febrero");
		generar();
		// A second run must still leave exactly two rows, not four.
		generar();
		// pagos de febrero: 1001 el pago 1 (el 2 es del objeto 2104, en excepción), 1002 el pago 3
		esperarValores(plata(10_000_000), plata(20_000_000));
		// con un proyecto solo se reemplazan las suyas; las del otro proyecto quedan
		elegir("id", "1001", "1001");
		generar();
		esperarValores(plata(10_000_000));
		// Querying without a project shows 1002's row, which the single-project run left
		// untouched.
		escribir("id", "");
		clic("Consultar");
		esperarValores(plata(10_000_000), plata(20_000_000));
	}

	@Test
	void sinVigenciaNiMesElFormularioAvisaYNoGenera() {
		abrir("1020304050");
		for (String pantalla : List.of("Generar Costeo Presupuestal", "Generar Costeo Personal", "Generar Costeo de Legalizaciones")) {
			menu("Procesos", pantalla);
			escribir("ano_fiscal", "");
			escribir("id_meses", "");
			clic("Generar Costeo");
			// Exactly two required-field marks are expected, one for the year and one for the
			// month.
			espera().until(d -> d.findElements(By.cssSelector("img[aria-label='Field is required']")).stream().filter(WebElement::isDisplayed)
					.count() == 2);
			assertEquals(List.of(), visibles("Este proceso puede tardar"), pantalla);
			assertEquals(List.of(), valores(), pantalla);
		}
	}

	@Test
	void costeoQueFallaAvisaYCierraLaVentanaDeProgreso() {
		abrir("1020304050");
		for (String pantalla : List.of("Generar Costeo Presupuestal", "Generar Costeo Personal", "Generar Costeo de Legalizaciones")) {
			menu("Procesos", pantalla);
			// el proyecto 1001 es de 2024: con la vigencia 2023 el servidor rechaza el costeo
			elegir("id", "1001", "1001");
			elegir("ano_fiscal", "2023", "2023");
			clic("Generar Costeo");
			elemento("Este proceso puede tardar varios minutos.");
			clic("OK");
			elemento("El proyecto indicado no existe en la vigencia 2023.");
			clic("OK");
			espera().until(d -> visibles("costeo: ").isEmpty() && visibles("Espere un momento").isEmpty());
			assertEquals(List.of(), visibles("Costeo exitoso."), pantalla);
		}
	}

	/** Genera con el botón: confirma, la ventana de progreso avanza y se cierra al llegar a 100, y avisa el éxito. */
	private static void generar() {
		clic("Generar Costeo");
		elemento("Este proceso puede tardar varios minutos.");
		clic("OK");
		WebDriverWait espera = espera();
		// Waits for a value of one or two digits, meaning below 100, so intermediate progress was
		// really shown.
		espera.until(d -> visibles("costeo: ").stream().anyMatch(t -> t.matches("costeo: \\d\\d?")));
		espera.until(d -> visibles("costeo: ").isEmpty() && visibles("Espere un momento").isEmpty());
		elemento("Costeo exitoso.");
	}


	/** Textos visibles que contienen el dado. */
	private static List<String> visibles(String contiene) {
		// The text goes into the XPath as is. A single quote in it would break the expression.
		return navegador.findElements(By.xpath("//*[contains(text(),'" + contiene + "')]")).stream().filter(WebElement::isDisplayed)
				.map(e -> e.getText().trim()).collect(Collectors.toList());
	}

	/** Valores en pesos de la grilla de resultados, en su orden. */
	private static List<String> valores() {
		// Amounts look like 2,900,000.00: comma thousands and two decimals.
		return celdas().stream().filter(t -> t.matches("[\\d,]+\\.\\d\\d")).collect(Collectors.toList());
	}

	private static void esperarValores(String... esperados) {
		List<String> lista = List.of(esperados);
		// The timeout is swallowed so the assertion below reports what actually arrived.
		try {
			espera().until(d -> valores().equals(lista));
		} catch (TimeoutException e) {
			// la comparación dice qué llegó
		}
		assertEquals(lista, valores());
	}

	private static String plata(long valor) {
		// Locale.US gives commas as separators, e.g. 2900000 → "2,900,000.00".
		return String.format(Locale.US, "%,d.00", valor);
	}
}
