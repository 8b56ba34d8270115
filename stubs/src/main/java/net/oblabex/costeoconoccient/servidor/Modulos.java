/*
 * Sustituto del backend financiero (el servicio PHP sobre la base de datos financiera), solo para
 * desarrollo y pruebas: los módulos (mod_name) que usa el cliente, sobre la base H2 en memoria.
 * Cada módulo es una consulta (casi siempre una vista de esquema.sql); los criterios que envían las
 * pantallas se vuelven condiciones sobre sus columnas; los CRUD escriben en su tabla. Además: la
 * generación de los tres costeos, las copias mensuales de PlanView y el progreso (memcache_handler).
 */
package net.oblabex.costeoconoccient.servidor;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.sql.DataSource;

final class Modulos {

	/** Error cuyo mensaje se muestra tal cual al usuario. */
	static final class ErrorUsuario extends RuntimeException {
		ErrorUsuario(String mensaje) {
			super(mensaje);
		}
	}

	/** Fuente (vista, tabla o SELECT), orden, filtros propios (criterio → columna o fragmento SQL) y, si es CRUD, tabla, llave y obligatorios. */
	private record Modulo(String fuente, String orden, Map<String, String> filtros, String tabla, String llave, List<String> requeridos) {
	}

	private record Columna(String nombre, int tipo) {
	}

	private static final Map<String, Modulo> MODULOS = new HashMap<>();
	private static final String COD_DESC = "LOWER(codigo) LIKE :l OR LOWER(descripcion) LIKE :l";
	private static final String RUBRO = "LOWER(rubro) LIKE :l OR LOWER(descripcion) LIKE :l";

	static {
		consulta("propiedades", "propiedades", "nombre");
		consulta("menu_root", "menu_root", "orden");
		consulta("menu", "menu", "id_menu_root, orden");
		consulta("mae_ter", "v_mae_ter", "razon_soc", "input", "num_doc LIKE :l OR LOWER(razon_soc) LIKE :l");
		consulta("vigencia", "anhos", "id_anhos DESC", "input", "CAST(id_anhos AS VARCHAR) LIKE :l");
		consulta("meses", "meses", "id_meses", "input", "LOWER(descripcion) LIKE :l OR CAST(id_meses AS VARCHAR) = :v");
		consulta("proyectos", "v_proyectos", "ano_fiscal DESC, codigo", "input", COD_DESC);
		consulta("centro_costo", "v_centro_costo", "nom_corto", "input", "LOWER(nom_corto) LIKE :l OR LOWER(nombre) LIKE :l");
		consulta("in_catalogo_elemento", "v_catalogo", "codigo", "input", COD_DESC);
		consulta("ts_td", "ts_td", "id_ts_td", "input", "LOWER(documento) LIKE :l OR LOWER(descripcion) LIKE :l");
		consulta("concepto_nomina", "v_concepto_nomina", "codigo", "input", COD_DESC);
		crud("objeto_gasto", "v_objeto_gasto", "ano_fiscal DESC, codigo", "objeto_gasto", "id",
				"ano_fiscal,codigo,descripcion,abreviatura", "input", COD_DESC);
		crud("elemento_gasto", "v_elemento_gasto", "codigo_gasto", "elemento_gasto", "id_elementos_gasto",
				"codigo_gasto,descripcion_gasto,id_objeto_gasto", "input", "LOWER(codigo_gasto) LIKE :l OR LOWER(descripcion_gasto) LIKE :l");
		crud("rubro_presupuestal", "v_rubro", "id_anhos DESC, rubro", "rubro_presupuestal", "id_rubro",
				"id_anhos,id_clase_presup,cod_rub1,cod_rub2,descripcion", "input", RUBRO);
		consulta("rubro_presupuestal_cons", "v_rubro", "id_anhos DESC, rubro", "input", RUBRO);
		crud("ccg_proyec_cent_cost", "v_proyec_cent_cost", "ano_fiscal DESC, codigo, nom_corto", "proyec_cent_cost",
				"id_proyec_cent_cost", "id_proyectos,id_centro_costo");
		crud("ccg_producto_proyec", "v_producto_proyec", "id_producto_proyecto", "producto_proyec", "id_producto_proyecto",
				"id_anhos,id_meses,id_proyectos,codigoElemento,cantidad,porcentaje,valor,id_ts_td");
		consulta("inf_producto_proyec", "v_producto_proyec", "ano_fiscal DESC, codigo, id_producto_proyecto");
		consulta("vwebsafi_proyectos", "vwebsafi_proyectos", "sgccode");
		consulta("vwebsafi_recursos", "vwebsafi_recursos", "sgccode, nroidentificacion, id_recursos");
		crud("vwebsafi_proyectos_mensual", "v_pv_proyectos_mensual", "id_anhos DESC, id_meses DESC, sgccode",
				"vwebsafi_proyectos_mensual", "id_proyectos", "");
		crud("vwebsafi_recursos_mensual", "v_pv_recursos_mensual", "id_anhos DESC, id_meses DESC, sgccode, nroidentificacion",
				"vwebsafi_recursos_mensual", "id_recursos", "", "num_doc", "nroidentificacion");
		for (String origen : new String[] { "ccg_", "inf_" }) {
			consulta(origen + "costeo_presup", "v_costeo_presup", "id_anhos, id_meses, codigo, fecha_proc, id_costeo_presup");
			consulta(origen + "costeo_personal", "v_costeo_personal", "id_anhos, id_meses, codigo, num_doc, id_costeo_personal");
			consulta(origen + "costeo_legal", "v_costeo_legal", "id_anhos, id_meses, codigo, fecha_legal, id_costeo_legal");
		}
		for (String tipo : new String[] { "presup", "personal", "legal" }) {
			consulta("inf_consol_costeo_" + tipo, "SELECT * FROM v_consolidado WHERE tipo = '" + tipo + "'", "codigo");
		}
		consulta("inf_general_mensual", "v_general_mensual", "id_anhos, id_meses, codigo");
		consulta("inf_porcentaje_asig_recursos", "v_porcentaje_recursos", "id_anhos, id_meses, sgccode, nroidentificacion",
				"tipo_recurso", "funcionario");
		consulta("inf_costeo_presup_excep", "SELECT * FROM v_gen_presup WHERE excep", "id_anhos, id_meses, codigo, fecha_proc");
		consulta("inf_costeo_legal_excep", "SELECT * FROM v_gen_legal WHERE excep", "id_anhos, id_meses, codigo, fecha_legal");
		consulta("inf_costeo_personal_excep", "v_personal_excep", "id_anhos, id_meses, codigo, num_doc");
		consulta("inf_costeo_personal_concep", "v_personal_concep", "id_anhos, id_meses, codigo_concepto");
	}

	private static void consulta(String nombre, String fuente, String orden, String... filtros) {
		crud(nombre, fuente, orden, null, null, "", filtros);
	}

	private static void crud(String nombre, String fuente, String orden, String tabla, String llave, String requeridos, String... filtros) {
		Map<String, String> mapa = new HashMap<>();
		for (int i = 0; i < filtros.length; i += 2) {
			mapa.put(filtros[i], filtros[i + 1]);
		}
		List<String> obligatorios = requeridos.isEmpty() ? List.of() : List.of(requeridos.split(","));
		MODULOS.put(nombre, new Modulo(fuente.contains(" ") ? fuente : "SELECT * FROM " + fuente, orden, mapa, tabla, llave, obligatorios));
	}

	/** Parámetros que no son criterios ni valores de registro. */
	private static final Set<String> IGNORADOS = Set.of("nombre_reporte", "entidad_cliente", "id_username", "estado_nombre",
			"excep_nombre", "tipo_recurso_nombre", "nombre_tipo", "progress_key", "servicio", "reporte", "formato");
	/** Columnas alternativas de un criterio que no es columna del módulo. */
	private static final Map<String, List<String>> ALIAS = Map.of("ano_fiscal", List.of("id_anhos"),
			"ano_fiscal_obj", List.of("ano_fiscal", "id_anhos"), "id_anhos", List.of("ano_fiscal"), "id", List.of("id_proyectos"),
			"id_proyectos", List.of("id"), "codigo_proy", List.of("sgccode", "codigo"), "num_doc", List.of("nroidentificacion"),
			"rownum_", List.of("codigoElemento"), "nombre_codigo", List.of("nombre_codigo_cat"));
	/** Columnas de texto que se comparan exactas (las demás, por subcadena sin mayúsculas). */
	private static final Set<String> EXACTAS = Set.of("num_doc", "nroidentificacion", "sgccode", "codigoelemento", "rownum_");
	/** Selectores de varios valores por etiqueta: criterio → {columna booleana, etiqueta verdadera, etiqueta falsa}. */
	private static final Map<String, String[]> ETIQUETAS = Map.of("estadoSgr", new String[] { "sgr", "SGR", "PGN" },
			"estado_excep", new String[] { "excep_costeo", "Si", "No" },
			"tipo_recursoLiq", new String[] { "funcionario", "Funcionario", "Contratista" });
	/** Costeos: tipo → {tabla de resultados, vista de origen, columnas, orden, módulo que los lee}. */
	private static final Map<String, String[]> COSTEOS = Map.of(
			"presup", new String[] { "costeo_presup", "v_gen_presup", "id_anhos, id_meses, id_proyectos, sgr, valor, id_pago_obl, "
					+ "id_obligacion, secuencia, id_rp, nro_orden_pago, fecha_proc, id_obj_gasto, id_rubro", "fecha_proc, id_pago_obl",
					"ccg_costeo_presup" },
			"personal", new String[] { "costeo_personal", "v_gen_personal", "id_anhos, id_meses, id_proyectos, sgr, valor, num_doc, "
					+ "valor_deven, valor_cesan, valor_aporte, dias_mes, porcentaje, id_recursos, fecha_ini, fecha_fin", "id_recursos",
					"ccg_costeo_personal" },
			"legal", new String[] { "costeo_legal", "v_gen_legal", "id_anhos, id_meses, id_proyectos, sgr, valor, id_legalizacion, "
					+ "id_rp, num_doc, id_elementos_gasto, fecha_legal", "fecha_legal, id_legalizacion", "ccg_costeo_legal" });
	/** Copias mensuales de PlanView: módulo → {tabla de origen, columnas}. */
	private static final Map<String, String[]> COPIAS = Map.of(
			"vwebsafi_proyectos_mensual", new String[] { "vwebsafi_proyectos",
					"id_proyectos, projectkey, projectname, sgccode, schedulestart, schedulefinish, duration, conocgeocientifico" },
			"vwebsafi_recursos_mensual", new String[] { "vwebsafi_recursos", "id_recursos, projectkey, resourcekey, sgccode, "
					+ "nomrecurso, nroidentificacion, fechainicio, fechafin, porcentajeasignacion, estadoasignacion" });
	private static final Pattern MARCA = Pattern.compile(":([lvn])");

	private final DataSource bd;
	private final Map<String, Integer> progreso = new ConcurrentHashMap<>();
	private final Map<String, Map<String, Columna>> columnas = new ConcurrentHashMap<>();
	private final Object generando = new Object();

	Modulos(DataSource bd) {
		this.bd = bd;
	}

	boolean existe(String nombre) {
		return MODULOS.containsKey(nombre);
	}

	private static Modulo modulo(String nombre) {
		Modulo m = MODULOS.get(nombre);
		if (m == null) {
			throw new ErrorUsuario("El servicio '" + nombre + "' no existe en el servidor.");
		}
		return m;
	}

	// ---------------------------------------------------------------- consulta

	List<Map<String, Object>> consultar(String nombre, Map<String, List<String>> parametros) throws SQLException {
		Modulo m = modulo(nombre);
		try (Connection c = bd.getConnection()) {
			Map<String, Columna> cols = columnas.computeIfAbsent(m.fuente(), f -> describir(c, f));
			List<String> condiciones = new ArrayList<>();
			List<Object> args = new ArrayList<>();
			parametros.forEach((clave, valores) -> {
				List<String> vals = limpiar(valores);
				if (esCriterio(clave) && !vals.isEmpty()) {
					String condicion = condicion(m, cols, clave, vals, args);
					if (condicion != null) {
						condiciones.add(condicion);
					}
				}
			});
			String sql = "SELECT * FROM (" + m.fuente() + ") t" + (condiciones.isEmpty() ? "" : " WHERE " + String.join(" AND ", condiciones))
					+ " ORDER BY " + m.orden();
			return filas(c, sql, args.toArray());
		}
	}

	private String condicion(Modulo m, Map<String, Columna> cols, String clave, List<String> vals, List<Object> args) {
		String propio = m.filtros().get(clave);
		if (propio == null && clave.equals("input") && cols.containsKey("completo")) {
			propio = "LOWER(completo) LIKE :l";
		}
		if (propio == null && clave.equals("tope_porcentaje") && cols.containsKey("porcentajeasignacion")) {
			propio = "porcentajeasignacion > :n";
		}
		if (propio != null && !propio.matches("\\w+")) {
			List<String> partes = new ArrayList<>();
			for (String v : vals) {
				Matcher marca = MARCA.matcher(propio);
				StringBuilder sql = new StringBuilder();
				while (marca.find()) {
					Object arg = switch (marca.group(1)) {
					case "l" -> "%" + v.toLowerCase() + "%";
					case "n" -> numero(v);
					default -> v;
					};
					if (arg == null) {
						return "1 = 0";
					}
					args.add(arg);
					marca.appendReplacement(sql, "?");
				}
				marca.appendTail(sql);
				partes.add("(" + sql + ")");
			}
			return "(" + String.join(" OR ", partes) + ")";
		}
		String[] etiqueta = propio == null ? ETIQUETAS.get(clave) : null;
		if (etiqueta != null) {
			Set<Boolean> elegidos = new java.util.HashSet<>();
			for (String v : vals) {
				for (String parte : v.split(",")) {
					if (parte.trim().equalsIgnoreCase(etiqueta[1])) {
						elegidos.add(true);
					} else if (parte.trim().equalsIgnoreCase(etiqueta[2])) {
						elegidos.add(false);
					}
				}
			}
			if (elegidos.size() != 1 || !cols.containsKey(etiqueta[0])) {
				return null;
			}
			args.add(elegidos.iterator().next());
			return "\"" + cols.get(etiqueta[0]).nombre() + "\" = ?";
		}
		Columna col = cols.get((propio != null ? propio : clave).toLowerCase());
		for (String alterna : ALIAS.getOrDefault(clave, List.of())) {
			col = col != null ? col : cols.get(alterna.toLowerCase());
		}
		if (col == null) {
			return null;
		}
		String ref = "\"" + col.nombre() + "\"";
		switch (categoria(col.tipo())) {
		case 'b': {
			Boolean b = logico(vals.get(0));
			if (b == null) {
				return null;
			}
			args.add(b);
			return ref + " = ?";
		}
		case 't':
			if (!EXACTAS.contains(col.nombre().toLowerCase())) {
				List<String> partes = new ArrayList<>();
				for (String v : vals) {
					args.add("%" + v.toLowerCase() + "%");
					partes.add("LOWER(" + ref + ") LIKE ?");
				}
				return "(" + String.join(" OR ", partes) + ")";
			}
			// texto exacto: sigue como igualdad
		default:
			List<String> marcas = new ArrayList<>();
			for (String v : vals) {
				Object arg = convertir(col, v);
				if (arg == null) {
					return "1 = 0";
				}
				args.add(arg);
				marcas.add("?");
			}
			return ref + " IN (" + String.join(", ", marcas) + ")";
		}
	}

	// ---------------------------------------------------------------- escritura (add, update, remove)

	Map<String, Object> guardar(String nombre, String operacion, Map<String, List<String>> parametros) throws SQLException {
		Modulo m = modulo(nombre);
		if (m.tabla() == null) {
			throw new ErrorUsuario("El servicio '" + nombre + "' es solo de consulta.");
		}
		Map<String, String> valores = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
		parametros.forEach((clave, lista) -> {
			if (!clave.startsWith("_") && !clave.startsWith("isc_") && !lista.isEmpty()) {
				valores.put(clave, "null".equals(lista.get(0)) ? "" : lista.get(0).trim());
			}
		});
		String usuario = primero(parametros, "id_username");
		String id = valores.get(m.llave());
		try (Connection c = bd.getConnection()) {
			Map<String, Columna> tabla = describir(c, "SELECT * FROM " + m.tabla());
			Columna llave = tabla.get(m.llave());
			if (operacion.equals("add")) {
				ajustar(c, nombre, valores, usuario);
				List<String> faltan = m.requeridos().stream().filter(r -> vacio(valores.get(r))).toList();
				if (!faltan.isEmpty()) {
					throw new ErrorUsuario("Faltan datos obligatorios: " + String.join(", ", faltan) + ".");
				}
				List<String> nombres = new ArrayList<>();
				List<Object> args = new ArrayList<>();
				valores.forEach((clave, valor) -> {
					Columna col = tabla.get(clave.toLowerCase());
					if (col != null && col != llave && !vacio(valor)) {
						nombres.add(col.nombre());
						args.add(valorColumna(col, valor));
					}
				});
				String sql = "INSERT INTO " + m.tabla() + " (" + String.join(", ", nombres) + ") VALUES ("
						+ String.join(", ", nombres.stream().map(n -> "?").toList()) + ")";
				try (PreparedStatement ps = c.prepareStatement(sql, new String[] { llave.nombre() })) {
					asignar(ps, args.toArray());
					ps.executeUpdate();
					try (ResultSet rs = ps.getGeneratedKeys()) {
						rs.next();
						id = rs.getString(1);
					}
				}
			} else {
				if (vacio(id)) {
					throw new ErrorUsuario("Falta el identificador del registro (" + m.llave() + ").");
				}
				Object clave = valorColumna(llave, id);
				int filas;
				if (operacion.equals("remove")) {
					filas = ejecutar(c, "DELETE FROM " + m.tabla() + " WHERE " + llave.nombre() + " = ?", clave);
				} else if (operacion.equals("update")) {
					List<String> vacios = m.requeridos().stream().filter(r -> valores.containsKey(r) && vacio(valores.get(r))).toList();
					if (!vacios.isEmpty()) {
						throw new ErrorUsuario("Faltan datos obligatorios: " + String.join(", ", vacios) + ".");
					}
					List<String> asignaciones = new ArrayList<>();
					List<Object> args = new ArrayList<>();
					valores.forEach((campo, valor) -> {
						Columna col = tabla.get(campo.toLowerCase());
						if (col != null && col != llave) {
							asignaciones.add(col.nombre() + " = ?");
							args.add(vacio(valor) ? null : valorColumna(col, valor));
						}
					});
					args.add(clave);
					filas = asignaciones.isEmpty() ? 1
							: ejecutar(c, "UPDATE " + m.tabla() + " SET " + String.join(", ", asignaciones) + " WHERE " + llave.nombre() + " = ?",
									args.toArray());
				} else {
					throw new ErrorUsuario("Operación no reconocida: " + operacion + ".");
				}
				if (filas == 0) {
					throw new ErrorUsuario("El registro " + id + " no existe.");
				}
				if (operacion.equals("remove")) {
					Map<String, Object> borrado = new LinkedHashMap<>();
					borrado.put(m.llave(), valor(clave));
					return borrado;
				}
			}
		}
		List<Map<String, Object>> guardado = consultar(nombre, Map.of(m.llave(), List.of(id)));
		return guardado.isEmpty() ? Map.of(m.llave(), id) : guardado.get(0);
	}

	/** Valores que el servidor completa al crear un registro. */
	private void ajustar(Connection c, String nombre, Map<String, String> valores, String usuario) throws SQLException {
		if (nombre.equals("ccg_proyec_cent_cost") && vacio(valores.get("id_proyectos"))) {
			valores.put("id_proyectos", valores.getOrDefault("id", ""));
		}
		if (nombre.equals("ccg_producto_proyec")) {
			valores.put("usuario", usuario == null ? "" : usuario);
			if (vacio(valores.get("fecha_proceso"))) {
				valores.put("fecha_proceso", propiedad(c, "fecha_proceso"));
			}
			if (vacio(valores.get("id_proyectos"))) {
				valores.put("id_proyectos", valores.getOrDefault("id", ""));
			}
			String codigo = valores.get("codigoElemento");
			if (!vacio(codigo)) {
				List<Map<String, Object>> elemento = filas(c, "SELECT id_catalogo, id_clase, id_linea FROM catalogo_elemento WHERE codigo = ?", codigo);
				if (elemento.isEmpty()) {
					throw new ErrorUsuario("El elemento de catálogo " + codigo + " no existe.");
				}
				elemento.get(0).forEach((campo, valor) -> {
					if (vacio(valores.get(campo))) {
						valores.put(campo, String.valueOf(valor));
					}
				});
			}
		}
	}

	// ---------------------------------------------------------------- procesos

	/** Progreso de un proceso (memcache_handler): una fila con el porcentaje como texto. */
	List<Map<String, Object>> progreso(Map<String, List<String>> parametros) {
		String clave = primero(parametros, "progress_key");
		Map<String, Object> fila = new LinkedHashMap<>();
		fila.put("progress_key", clave);
		fila.put("resultado", String.valueOf(clave == null ? 0 : progreso.getOrDefault(clave, 0)));
		return List.of(fila);
	}

	/** Genera el costeo (presup, personal o legal) del año y mes, y del proyecto si se indica; reemplaza las filas anteriores. */
	List<Map<String, Object>> generar(String tipo, Map<String, List<String>> parametros) throws SQLException {
		String[] costeo = COSTEOS.get(tipo);
		if (costeo == null) {
			throw new ErrorUsuario("No existe el costeo '" + tipo + "'.");
		}
		String clave = primero(parametros, "progress_key");
		clave = clave == null ? "costeo_" + tipo : clave;
		progreso.put(clave, 0);
		Integer anho = entero(primero(parametros, "ano_fiscal", "id_anhos"));
		Integer mes = entero(primero(parametros, "id_meses"));
		Integer proyecto = entero(primero(parametros, "id", "id_proyectos"));
		Boolean sgr = logico(primero(parametros, "sgr"));
		long pausa = Long.getLong("pausaCosteo", 150);
		synchronized (generando) {
			try (Connection c = bd.getConnection()) {
				if (anho == null || mes == null || mes < 1 || mes > 12) {
					throw new ErrorUsuario("Debe indicar el año y el mes del costeo.");
				}
				c.setAutoCommit(false);
				try {
					List<Object> args = new ArrayList<>(List.of(anho));
					String sql = "SELECT id_proyectos FROM proyectos WHERE ano_fiscal = ?";
					if (proyecto != null) {
						sql += " AND id_proyectos = ?";
						args.add(proyecto);
					}
					if (sgr != null) {
						sql += " AND sgr = ?";
						args.add(sgr);
					}
					List<Map<String, Object>> proyectos = filas(c, sql + " ORDER BY id_proyectos", args.toArray());
					if (proyecto != null && proyectos.isEmpty()) {
						throw new ErrorUsuario("El proyecto indicado no existe en la vigencia " + anho + ".");
					}
					if (proyecto == null && sgr == null) {
						ejecutar(c, "DELETE FROM " + costeo[0] + " WHERE id_anhos = ? AND id_meses = ?", anho, mes);
					}
					for (int i = 0; i < proyectos.size(); i++) {
						Object id = proyectos.get(i).get("id_proyectos");
						ejecutar(c, "DELETE FROM " + costeo[0] + " WHERE id_anhos = ? AND id_meses = ? AND id_proyectos = ?", anho, mes, id);
						ejecutar(c, "INSERT INTO " + costeo[0] + " (" + costeo[2] + ") SELECT " + costeo[2] + " FROM " + costeo[1]
								+ " WHERE id_anhos = ? AND id_meses = ? AND id_proyectos = ? AND NOT excep ORDER BY " + costeo[3], anho, mes, id);
						progreso.put(clave, Math.min(99, (i + 1) * 100 / proyectos.size()));
						Thread.sleep(pausa);
					}
					c.commit();
					// solo un costeo terminado llega a 100; si falla, el avance queda donde iba
					progreso.put(clave, 100);
				} catch (RuntimeException | SQLException e) {
					c.rollback();
					throw e;
				} catch (InterruptedException e) {
					c.rollback();
					Thread.currentThread().interrupt();
					throw new ErrorUsuario("El costeo fue interrumpido.");
				}
			}
		}
		Map<String, List<String>> criterios = new LinkedHashMap<>();
		criterios.put("id_anhos", List.of(anho.toString()));
		criterios.put("id_meses", List.of(mes.toString()));
		if (proyecto != null) {
			criterios.put("id_proyectos", List.of(proyecto.toString()));
		}
		return consultar(costeo[4], criterios);
	}

	/** "Generar Backup": reemplaza la copia del año y mes (y del SGC code si se indica) con las filas actuales de PlanView. */
	List<Map<String, Object>> copiarPlanView(String nombre, Map<String, List<String>> parametros) throws SQLException {
		String[] copia = COPIAS.get(nombre);
		Integer anho = entero(primero(parametros, "id_anhos", "ano_fiscal"));
		Integer mes = entero(primero(parametros, "id_meses"));
		if (anho == null || mes == null || mes < 1 || mes > 12) {
			throw new ErrorUsuario("Debe indicar el año y el mes de la copia.");
		}
		String codigo = primero(parametros, "codigo_proy");
		String filtro = codigo == null ? "" : " AND sgccode = ?";
		List<Object> args = new ArrayList<>(List.of(anho, mes));
		if (codigo != null) {
			args.add(codigo);
		}
		try (Connection c = bd.getConnection()) {
			c.setAutoCommit(false);
			ejecutar(c, "DELETE FROM " + nombre + " WHERE id_anhos = ? AND id_meses = ?" + filtro, args.toArray());
			args.add(2, primero(parametros, "id_username"));
			ejecutar(c, "INSERT INTO " + nombre + " (id_anhos, id_meses, usuario, fecha_sys, " + copia[1] + ") SELECT ?, ?, ?, CURRENT_DATE, "
					+ copia[1] + " FROM " + copia[0] + " WHERE 1 = 1" + filtro, args.toArray());
			c.commit();
		}
		Map<String, List<String>> criterios = new LinkedHashMap<>();
		criterios.put("id_anhos", List.of(anho.toString()));
		criterios.put("id_meses", List.of(mes.toString()));
		if (codigo != null) {
			criterios.put("codigo_proy", List.of(codigo));
		}
		return consultar(nombre, criterios);
	}

	static boolean esCopia(String nombre) {
		return COPIAS.containsKey(nombre);
	}

	// ---------------------------------------------------------------- utilidades

	private static String propiedad(Connection c, String nombre) throws SQLException {
		List<Map<String, Object>> fila = filas(c, "SELECT valor FROM propiedades WHERE nombre = ?", nombre);
		return fila.isEmpty() ? "" : String.valueOf(fila.get(0).get("valor"));
	}

	private static Map<String, Columna> describir(Connection c, String fuente) {
		try (Statement st = c.createStatement(); ResultSet rs = st.executeQuery("SELECT * FROM (" + fuente + ") t WHERE 1 = 0")) {
			ResultSetMetaData md = rs.getMetaData();
			Map<String, Columna> cols = new LinkedHashMap<>();
			for (int i = 1; i <= md.getColumnCount(); i++) {
				cols.put(md.getColumnLabel(i).toLowerCase(), new Columna(md.getColumnLabel(i), md.getColumnType(i)));
			}
			return cols;
		} catch (SQLException e) {
			throw new IllegalStateException("Consulta no válida: " + fuente, e);
		}
	}

	static List<Map<String, Object>> filas(Connection c, String sql, Object... args) throws SQLException {
		try (PreparedStatement ps = c.prepareStatement(sql)) {
			asignar(ps, args);
			try (ResultSet rs = ps.executeQuery()) {
				ResultSetMetaData md = rs.getMetaData();
				List<Map<String, Object>> lista = new ArrayList<>();
				while (rs.next()) {
					Map<String, Object> fila = new LinkedHashMap<>();
					for (int i = 1; i <= md.getColumnCount(); i++) {
						fila.put(md.getColumnLabel(i), valor(rs.getObject(i)));
					}
					lista.add(fila);
				}
				return lista;
			}
		}
	}

	private static int ejecutar(Connection c, String sql, Object... args) throws SQLException {
		try (PreparedStatement ps = c.prepareStatement(sql)) {
			asignar(ps, args);
			return ps.executeUpdate();
		}
	}

	private static void asignar(PreparedStatement ps, Object[] args) throws SQLException {
		for (int i = 0; i < args.length; i++) {
			ps.setObject(i + 1, args[i]);
		}
	}

	/** Valor de la base para JSON: números sin ceros sobrantes, fechas yyyy-MM-dd. */
	private static Object valor(Object v) {
		if (v instanceof BigDecimal b) {
			return b.signum() == 0 || b.stripTrailingZeros().scale() <= 0 ? b.toBigInteger() : b.stripTrailingZeros();
		}
		if (v instanceof java.sql.Date d) {
			return d.toLocalDate().toString();
		}
		if (v instanceof java.sql.Timestamp t) {
			return t.toLocalDateTime().toLocalDate().toString();
		}
		if (v instanceof LocalDate || v instanceof LocalDateTime) {
			return v.toString().substring(0, 10);
		}
		return v;
	}

	private static char categoria(int tipo) {
		return switch (tipo) {
		case Types.BOOLEAN, Types.BIT -> 'b';
		case Types.INTEGER, Types.BIGINT, Types.SMALLINT, Types.TINYINT, Types.DECIMAL, Types.NUMERIC, Types.DOUBLE, Types.REAL,
				Types.FLOAT -> 'n';
		case Types.DATE, Types.TIMESTAMP, Types.TIMESTAMP_WITH_TIMEZONE -> 'f';
		default -> 't';
		};
	}

	/** Texto recibido → valor del tipo de la columna (null si no se puede leer, en criterios). */
	private static Object convertir(Columna col, String texto) {
		return switch (categoria(col.tipo())) {
		case 'b' -> logico(texto);
		case 'n' -> numero(texto);
		case 'f' -> fecha(texto);
		default -> texto;
		};
	}

	private static Object valorColumna(Columna col, String texto) {
		Object v = convertir(col, texto);
		if (v == null) {
			throw new ErrorUsuario("El valor '" + texto + "' no es válido para " + col.nombre() + ".");
		}
		return v;
	}

	static Boolean logico(String v) {
		if (v == null) {
			return null;
		}
		return switch (v.trim().toLowerCase()) {
		case "1", "true", "t", "si", "sí", "s", "y", "yes" -> true;
		case "0", "false", "f", "no", "n" -> false;
		default -> null;
		};
	}

	private static BigDecimal numero(String v) {
		String s = v.trim().replace(" ", "");
		s = s.contains(",") && !s.contains(".") ? s.replace(',', '.') : s.replace(",", "");
		try {
			return new BigDecimal(s);
		} catch (NumberFormatException e) {
			return null;
		}
	}

	private static LocalDate fecha(String v) {
		String s = v.trim();
		try {
			if (s.matches("\\d{4}-\\d{2}-\\d{2}.*")) {
				return LocalDate.parse(s.substring(0, 10));
			}
			if (s.matches("\\d{1,2}/\\d{1,2}/\\d{4}.*")) {
				return LocalDate.parse(s.split("[ T]")[0], DateTimeFormatter.ofPattern("d/M/yyyy"));
			}
		} catch (RuntimeException e) {
			// no es una fecha
		}
		return null;
	}

	static Integer entero(String v) {
		BigDecimal n = v == null ? null : numero(v);
		return n == null ? null : n.intValue();
	}

	private static boolean vacio(String v) {
		return v == null || v.isBlank() || v.equals("null");
	}

	private static List<String> limpiar(List<String> valores) {
		return valores.stream().filter(v -> !vacio(v)).map(String::trim).toList();
	}

	private static boolean esCriterio(String clave) {
		return !clave.startsWith("_") && !clave.startsWith("isc_") && !IGNORADOS.contains(clave);
	}

	/** Primer valor no vacío de los parámetros indicados. */
	static String primero(Map<String, List<String>> parametros, String... claves) {
		for (String clave : claves) {
			for (String v : parametros.getOrDefault(clave, List.of())) {
				if (!vacio(v)) {
					return v.trim();
				}
			}
		}
		return null;
	}

	/** Mensaje en español para un error de la base de datos. */
	static String traducir(SQLException e) {
		String estado = String.valueOf(e.getSQLState());
		return switch (estado) {
		case "23505" -> "Ya existe un registro con esos datos.";
		case "23503" -> "No se puede eliminar: el registro está en uso.";
		case "23506" -> "Un dato relacionado no existe.";
		case "23502" -> "Falta un dato obligatorio.";
		default -> estado.startsWith("22") ? "Hay un valor no válido en los datos enviados." : "Error de la base de datos: " + e.getMessage();
		};
	}
}
