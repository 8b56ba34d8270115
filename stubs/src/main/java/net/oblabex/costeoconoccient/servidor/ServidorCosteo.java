/*
 * Sustituto del backend financiero (el servicio PHP sobre la base de datos financiera), solo para
 * desarrollo y pruebas: servidor HTTP (com.sun.net.httpserver del JDK) sobre una base H2 en memoria
 * creada al arrancar con servidor/esquema.sql y servidor/datos.sql. Atiende el cliente compilado
 * (archivos estáticos), los módulos en /services/<mod_name> (RestDataSource JSON, POST de parámetros)
 * y los reportes PDF/XLS en /reporte.
 */
package net.oblabex.costeoconoccient.servidor;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.h2.jdbcx.JdbcConnectionPool;
import org.h2.tools.RunScript;

public final class ServidorCosteo {

	private static final String PAGINA = "CosteoConocCient.html";
	private static final Map<String, String> TIPOS = Map.ofEntries(Map.entry("html", "text/html; charset=UTF-8"),
			Map.entry("js", "application/javascript; charset=UTF-8"), Map.entry("css", "text/css; charset=UTF-8"),
			Map.entry("json", "application/json; charset=UTF-8"), Map.entry("xml", "application/xml; charset=UTF-8"),
			Map.entry("txt", "text/plain; charset=UTF-8"), Map.entry("png", "image/png"), Map.entry("gif", "image/gif"),
			Map.entry("jpg", "image/jpeg"), Map.entry("jpeg", "image/jpeg"), Map.entry("svg", "image/svg+xml"),
			Map.entry("ico", "image/x-icon"), Map.entry("woff", "font/woff"), Map.entry("woff2", "font/woff2"),
			Map.entry("ttf", "font/ttf"), Map.entry("pdf", "application/pdf"), Map.entry("map", "application/json"));
	private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

	private final HttpServer servidor;
	private final ExecutorService hilos;
	private final JdbcConnectionPool bd;
	private final Modulos modulos;
	private final Path dirWeb;

	private ServidorCosteo(HttpServer servidor, ExecutorService hilos, JdbcConnectionPool bd, Path dirWeb) {
		this.servidor = servidor;
		this.hilos = hilos;
		this.bd = bd;
		this.modulos = new Modulos(bd);
		this.dirWeb = dirWeb.toAbsolutePath().normalize();
	}

	/** Crea la base de datos, arranca el servidor en 127.0.0.1 (puerto 0 = uno libre) y sirve dirWeb. */
	public static ServidorCosteo iniciar(int puerto, Path dirWeb) throws IOException {
		String url = "jdbc:h2:mem:costeo_" + UUID.randomUUID().toString().replace("-", "") + ";DB_CLOSE_DELAY=-1;DATABASE_TO_LOWER=TRUE";
		JdbcConnectionPool bd = JdbcConnectionPool.create(url, "sa", "");
		try (Connection c = bd.getConnection()) {
			for (String script : new String[] { "/servidor/esquema.sql", "/servidor/datos.sql" }) {
				try (InputStream in = ServidorCosteo.class.getResourceAsStream(script)) {
					if (in == null) {
						throw new IOException("No se encuentra el recurso " + script);
					}
					try (Reader lector = new InputStreamReader(in, StandardCharsets.UTF_8)) {
						RunScript.execute(c, lector);
					}
				}
			}
		} catch (SQLException e) {
			bd.dispose();
			throw new IOException("No se pudo crear la base de datos: " + e.getMessage(), e);
		}
		HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), puerto), 0);
		ExecutorService hilos = Executors.newFixedThreadPool(16);
		ServidorCosteo s = new ServidorCosteo(http, hilos, bd, dirWeb);
		http.createContext("/services/", atender(s::servicio));
		http.createContext("/reporte", atender(s::reporte));
		http.createContext("/", atender(s::archivo));
		http.setExecutor(hilos);
		http.start();
		return s;
	}

	public int getPuerto() {
		return servidor.getAddress().getPort();
	}

	public void detener() {
		servidor.stop(0);
		hilos.shutdownNow();
		try (Connection c = bd.getConnection(); Statement st = c.createStatement()) {
			st.execute("SHUTDOWN");
		} catch (SQLException e) {
			// la base ya estaba cerrada
		}
		bd.dispose();
	}

	public static void main(String[] args) throws IOException {
		int puerto = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("puerto", 8080);
		Path dirWeb = Path.of(args.length > 1 ? args[1] : System.getProperty("dirWeb", "target/war"));
		ServidorCosteo s = iniciar(puerto, dirWeb);
		Runtime.getRuntime().addShutdownHook(new Thread(s::detener));
		System.out.println("Costeo Conocimiento Científico (servidor sustituto del backend financiero), cliente en " + s.dirWeb);
		System.out.println("http://127.0.0.1:" + s.getPuerto() + "/" + PAGINA + "?nitocc=1020304050");
	}

	// ---------------------------------------------------------------- manejadores

	private interface Manejador {
		void atender(HttpExchange ex) throws Exception;
	}

	private static HttpHandler atender(Manejador m) {
		return ex -> {
			try {
				m.atender(ex);
			} catch (Exception | LinkageError e) {
				e.printStackTrace();
				try {
					// LinkageError: p. ej. POI 5.4 con un commons-io anterior a 2.16 en el classpath
					enviar(ex, 500, "text/plain; charset=UTF-8", ("Error interno del servidor: " + e).getBytes(StandardCharsets.UTF_8));
				} catch (IOException | RuntimeException ignorado) {
					// la respuesta ya había empezado
				}
			} finally {
				ex.close();
			}
		};
	}

	/** /services/<mod_name>: fetch, add, update, remove; memcache_handler; generar_costeo_*. */
	private void servicio(HttpExchange ex) throws IOException {
		String modulo = ex.getRequestURI().getPath().substring("/services/".length()).replaceAll("/+$", "");
		Map<String, List<String>> parametros = parametros(ex);
		String operacion = Modulos.primero(parametros, "_operationType");
		operacion = operacion == null ? "fetch" : operacion;
		Map<String, Object> respuesta = new LinkedHashMap<>();
		try {
			List<Map<String, Object>> datos;
			if (modulo.equals("memcache_handler")) {
				datos = modulos.progreso(parametros);
			} else if (modulo.startsWith("generar_costeo_")) {
				datos = modulos.generar(modulo.substring("generar_costeo_".length()), parametros);
			} else if (operacion.equals("fetch")) {
				datos = modulos.consultar(modulo, parametros);
			} else if (operacion.equals("update") && Modulos.esCopia(modulo)) {
				datos = modulos.copiarPlanView(modulo, parametros);
			} else {
				datos = List.of(modulos.guardar(modulo, operacion, parametros));
			}
			int total = datos.size();
			int inicio = Math.max(0, Math.min(total, valorEntero(parametros, "_startRow", 0)));
			int fin = Math.max(inicio, Math.min(total, valorEntero(parametros, "_endRow", total)));
			respuesta.put("status", 0);
			respuesta.put("startRow", inicio);
			respuesta.put("endRow", fin);
			respuesta.put("totalRows", total);
			respuesta.put("data", datos.subList(inicio, fin));
		} catch (Modulos.ErrorUsuario e) {
			respuesta.put("status", -1);
			respuesta.put("data", e.getMessage());
		} catch (SQLException e) {
			respuesta.put("status", -1);
			respuesta.put("data", Modulos.traducir(e));
		} catch (RuntimeException e) {
			e.printStackTrace();
			respuesta.put("status", -1);
			respuesta.put("data", "Error interno del servidor: " + e.getMessage());
		}
		enviar(ex, 200, "application/json; charset=UTF-8", GSON.toJson(Map.of("response", respuesta)).getBytes(StandardCharsets.UTF_8));
	}

	/** /reporte?servicio=..&reporte=..&formato=pdf|xls&criterios: listado PDF o XLS. */
	private void reporte(HttpExchange ex) throws IOException {
		Map<String, List<String>> parametros = parametros(ex);
		String servicio = Modulos.primero(parametros, "servicio");
		String reporte = Modulos.primero(parametros, "reporte");
		String formato = String.valueOf(Modulos.primero(parametros, "formato")).toLowerCase();
		reporte = reporte == null ? servicio : reporte;
		byte[] cuerpo;
		try {
			if (servicio == null || !(formato.equals("pdf") || formato.equals("xls"))) {
				throw new Modulos.ErrorUsuario("Indique el servicio y el formato (pdf o xls) del reporte.");
			}
			Reportes.Listado listado = Reportes.preparar(modulos, servicio, reporte, parametros);
			cuerpo = formato.equals("pdf") ? Reportes.pdf(listado) : Reportes.xls(listado);
		} catch (Modulos.ErrorUsuario e) {
			enviar(ex, 400, "text/plain; charset=UTF-8", e.getMessage().getBytes(StandardCharsets.UTF_8));
			return;
		} catch (SQLException e) {
			enviar(ex, 500, "text/plain; charset=UTF-8", Modulos.traducir(e).getBytes(StandardCharsets.UTF_8));
			return;
		}
		ex.getResponseHeaders().set("Content-Disposition", "inline; filename=" + reporte.replaceAll("[^\\w.-]", "_") + "." + formato);
		enviar(ex, 200, formato.equals("pdf") ? "application/pdf" : "application/vnd.ms-excel", cuerpo);
	}

	/** Archivos del cliente compilado; "/" es la página principal. */
	private void archivo(HttpExchange ex) throws IOException {
		String ruta = URLDecoder.decode(ex.getRequestURI().getRawPath(), StandardCharsets.UTF_8);
		Path archivo = dirWeb.resolve(ruta.equals("/") ? PAGINA : ruta.substring(1)).normalize();
		if (!ex.getRequestMethod().matches("GET|HEAD") || !archivo.startsWith(dirWeb) || !Files.isRegularFile(archivo)) {
			enviar(ex, 404, "text/plain; charset=UTF-8", ("No encontrado: " + ruta).getBytes(StandardCharsets.UTF_8));
			return;
		}
		String nombre = archivo.getFileName().toString();
		String extension = nombre.substring(nombre.lastIndexOf('.') + 1).toLowerCase();
		ex.getResponseHeaders().set("Cache-Control", nombre.contains(".cache.") ? "max-age=31536000" : "no-cache");
		enviar(ex, 200, TIPOS.getOrDefault(extension, "application/octet-stream"), Files.readAllBytes(archivo));
	}

	// ---------------------------------------------------------------- utilidades

	private static void enviar(HttpExchange ex, int estado, String tipo, byte[] cuerpo) throws IOException {
		ex.getResponseHeaders().set("Content-Type", tipo);
		boolean sinCuerpo = ex.getRequestMethod().equals("HEAD");
		ex.sendResponseHeaders(estado, sinCuerpo ? -1 : cuerpo.length);
		if (!sinCuerpo) {
			try (OutputStream os = ex.getResponseBody()) {
				os.write(cuerpo);
			}
		}
	}

	/** Parámetros de la consulta y del cuerpo (application/x-www-form-urlencoded); una clave puede repetirse. */
	private static Map<String, List<String>> parametros(HttpExchange ex) throws IOException {
		Map<String, List<String>> parametros = new LinkedHashMap<>();
		leer(parametros, ex.getRequestURI().getRawQuery());
		if (ex.getRequestMethod().equals("POST")) {
			leer(parametros, new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
		}
		return parametros;
	}

	private static void leer(Map<String, List<String>> parametros, String texto) {
		if (texto == null) {
			return;
		}
		for (String par : texto.split("&")) {
			if (!par.isEmpty()) {
				int igual = par.indexOf('=');
				String clave = URLDecoder.decode(igual < 0 ? par : par.substring(0, igual), StandardCharsets.UTF_8);
				String valor = igual < 0 ? "" : URLDecoder.decode(par.substring(igual + 1), StandardCharsets.UTF_8);
				parametros.computeIfAbsent(clave, k -> new ArrayList<>()).add(valor);
			}
		}
	}

	private static int valorEntero(Map<String, List<String>> parametros, String clave, int defecto) {
		Integer valor = Modulos.entero(Modulos.primero(parametros, clave));
		return valor == null ? defecto : valor;
	}
}
