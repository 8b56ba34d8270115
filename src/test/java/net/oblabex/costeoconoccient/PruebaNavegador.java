package net.oblabex.costeoconoccient;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.file.Path;
import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.openqa.selenium.By;
import org.openqa.selenium.JavascriptExecutor;
import org.openqa.selenium.Keys;
import org.openqa.selenium.StaleElementReferenceException;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.chrome.ChromeDriver;
import org.openqa.selenium.chrome.ChromeDriverService;
import org.openqa.selenium.chrome.ChromeOptions;
import org.openqa.selenium.interactions.Actions;
import org.openqa.selenium.support.ui.WebDriverWait;

import net.oblabex.costeoconoccient.servidor.ServidorCosteo;

/**
 * Base de las pruebas: el servidor sustituto en un puerto libre con el cliente compilado
 * y Chromium sin ventana manejado como lo hace un usuario.
 */
public abstract class PruebaNavegador {

	protected static ServidorCosteo servidor;
	protected static WebDriver navegador;

	@BeforeAll
	static void iniciar() throws Exception {
		// Port 0 lets the server take any free port, and url() reads the real one back. The dirWeb
		// property changes where the compiled client is served from.
		servidor = ServidorCosteo.iniciar(0, Path.of(System.getProperty("dirWeb", "target/war")));
		ChromeOptions opciones = new ChromeOptions();
		// Fixed paths for the browser and the driver: the tests cannot start where these files are
		// missing.
		opciones.setBinary("/usr/bin/chromium");
		// A fixed window size keeps the layout the same between runs. The helpers act only on
		// displayed elements.
		opciones.addArguments("--headless=new", "--no-sandbox", "--disable-gpu", "--disable-dev-shm-usage", "--disable-background-networking",
				"--disable-component-update", "--disable-sync", "--no-first-run", "--window-size=1600,1000");
		ChromeDriverService servicio = new ChromeDriverService.Builder().usingDriverExecutable(Path.of("/usr/bin/chromedriver").toFile()).build();
		navegador = new ChromeDriver(servicio, opciones);
	}

	@AfterAll
	static void terminar() {
		navegador.quit();
		servidor.detener();
	}

	protected static String url(String ruta) {
		return "http://127.0.0.1:" + servidor.getPuerto() + "/" + ruta;
	}

	/** Abre la aplicación con el documento del funcionario. */
	protected static void abrir(String nitocc) {
		navegador.get(url("CosteoConocCient.html?nitocc=" + nitocc));
		// "Salir" marks that the application finished loading.
		esperarTexto("Salir");
	}

	/** Espera de hasta 20 s; la página puede redibujarse mientras se busca. */
	protected static WebDriverWait espera() {
		WebDriverWait espera = new WebDriverWait(navegador, Duration.ofSeconds(20));
		// A redraw can leave a found element stale. Ignoring the exception makes the wait retry
		// instead of failing.
		espera.ignoring(StaleElementReferenceException.class);
		return espera;
	}

	/** El elemento visible más interno cuyo texto es exactamente el dado. */
	protected static WebElement elemento(String texto) {
		// text() matches the element's own text, so containers that hold the text only inside
		// child elements are not matched.
		return visible(By.xpath("//*[normalize-space(text())='" + texto + "']"));
	}

	/** El último elemento visible que encuentra ese selector. */
	protected static WebElement visible(By por) {
		// reduce keeps the last displayed match. null makes the wait retry until one appears or 20
		// s pass.
		return espera().until(d -> d.findElements(por).stream().filter(WebElement::isDisplayed)
				.reduce((a, b) -> b).orElse(null));
	}

	protected static void esperarTexto(String texto) {
		espera().until(d -> d.findElement(By.tagName("body")).getText().contains(texto));
	}

	protected static void clic(String texto) {
		new Actions(navegador).moveToElement(elemento(texto)).click().perform();
	}

	/** Abre una pantalla desde el menú: grupo y entrada. */
	protected static void menu(String grupo, String entrada) {
		clic(grupo);
		clic(entrada);
		// "Consultar" marks that the chosen screen is open. Every entry opened through this helper
		// has that button.
		esperarTexto("Consultar");
	}

	/** Escribe en el campo del formulario visible con ese nombre. */
	protected static void escribir(String campo, String valor) {
		WebElement entrada = visible(By.name(campo));
		entrada.click();
		// Ctrl+A and Delete clear any previous value. The TAB after the value leaves the field, so
		// the form takes the new value.
		entrada.sendKeys(Keys.chord(Keys.CONTROL, "a"), Keys.DELETE);
		entrada.sendKeys(valor, Keys.TAB);
	}

	/** Textos de las celdas visibles de las grillas. */
	protected static List<String> celdas() {
		return navegador.findElements(By.cssSelector("td[class*='cell']")).stream().filter(WebElement::isDisplayed).map(WebElement::getText)
				.map(String::trim).filter(t -> !t.isEmpty()).collect(Collectors.toList());
	}

	/** Escribe en la lista de valores y escoge la opción de la lista que contiene ese texto. */
	protected static void elegir(String campo, String texto, String opcion) {
		WebElement entrada = visible(By.name(campo));
		entrada.click();
		// No TAB here, so the pick list stays open. The first displayed option containing opcion
		// is clicked, so opcion must be specific enough.
		entrada.sendKeys(Keys.chord(Keys.CONTROL, "a"), Keys.DELETE, texto);
		By celda = By.xpath("//td[contains(@class,'pickListCell')][contains(normalize-space(.),'" + opcion + "')]");
		new Actions(navegador).moveToElement(espera().until(d -> d.findElements(celda).stream().filter(WebElement::isDisplayed).findFirst().orElse(null)))
				.click().perform();
	}

	/** Pulsa el botón del reporte y devuelve la dirección que abre (Window.open), sin abrir la ventana. */
	protected static String urlReporte(String boton) {
		JavascriptExecutor js = (JavascriptExecutor) navegador;
		// window.open is replaced before the click, so no window opens and the URL is kept. Each
		// call resets the list, so abiertas[0] always belongs to this click.
		js.executeScript("window.abiertas = []; window.open = function(u) { window.abiertas.push(u); return null; };");
		clic(boton);
		// The script returns null until a URL has been pushed, which makes the wait retry.
		return (String) espera().until(d -> js.executeScript("return window.abiertas[0];"));
	}

	/** El texto del PDF que abre ese botón; empieza por el título del reporte. */
	protected static String textoPdf(String boton) throws Exception {
		try (PDDocument pdf = Loader.loadPDF(bajar(urlReporte(boton)))) {
			return new PDFTextStripper().getText(pdf);
		}
	}

	/** El archivo que devuelve el servidor en esa dirección. */
	protected static byte[] bajar(String direccion) throws Exception {
		HttpResponse<byte[]> respuesta = HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(direccion)).build(),
				HttpResponse.BodyHandlers.ofByteArray());
		// Any status other than 200 fails the test, with the URL as the message.
		assertEquals(200, respuesta.statusCode(), direccion);
		return respuesta.body();
	}
}
