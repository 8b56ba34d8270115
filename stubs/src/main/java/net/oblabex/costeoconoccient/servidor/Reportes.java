/*
 * Sustituto del backend financiero (el servicio PHP sobre la base de datos financiera), solo para
 * desarrollo y pruebas: los reportes. En lugar de las plantillas Jasper originales, un listado simple
 * (título, encabezados, filas) de las filas que seleccionan los criterios de la pantalla, en PDF
 * (Apache PDFBox) o XLS (Apache POI HSSF). Sufijos: _consol (totales por proyecto), _tercero (por
 * persona), _concep (por concepto de nómina), _excep (filas excluidas por excep_costeo).
 */
package net.oblabex.costeoconoccient.servidor;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.font.Standard14Fonts;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.FillPatternType;
import org.apache.poi.ss.usermodel.Font;
import org.apache.poi.ss.usermodel.IndexedColors;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;

final class Reportes {

	/** Lo que se imprime: título, columnas {campo, título} y filas. */
	record Listado(String titulo, List<String[]> columnas, List<Map<String, Object>> filas) {
	}

	private static final String PROYECTO = "codigo:Código;descripcion:Proyecto;sgr:SGR;";
	private static final String PRESUP = "id_anhos:Año;mes:Mes;" + PROYECTO + "valor:Valor Costeo;nro_orden_pago:No. Orden de Pago;"
			+ "fecha_proc:Fecha Pago;id_obligacion:Obligación;secuencia:Secuencia;id_rp:No. RP;descripcion_obj:Obj. Gasto";
	private static final String PERSONAL = "id_anhos:Año;mes:Mes;" + PROYECTO + "valor:Valor Costeo;num_doc:Documento;"
			+ "razon_soc:Tercero;dias_mes:Días;porcentaje:Porcentaje;fecha_ini:Fecha Inicial;fecha_fin:Fecha Fin";
	private static final String LEGAL = "id_anhos:Año;mes:Mes;" + PROYECTO + "valor:Valor Costeo;id_rp:No. RP;num_doc:Documento;"
			+ "razon_soc:Tercero;descripcion_gasto:Elemento de Gasto;fecha_legal:Fecha Legalización";
	private static final String PIVOTE = PROYECTO + "valor_enero:Enero;valor_febrero:Febrero;valor_marzo:Marzo;valor_abril:Abril;"
			+ "valor_mayo:Mayo;valor_junio:Junio;valor_julio:Julio;valor_agosto:Agosto;valor_septiembre:Septiembre;"
			+ "valor_octubre:Octubre;valor_noviembre:Noviembre;valor_diciembre:Diciembre;valor_total:Total";
	private static final String PV_PROYECTOS = "projectkey:ProjectKey;sgccode:SGCCode;projectname:ProjectName;"
			+ "schedulestart:ScheduleStart;schedulefinish:ScheduleFinish;duration:Duration;conocgeocientifico:ConocGeocientifico";
	private static final String PV_RECURSOS = "projectkey:ProjectKey;resourcekey:ResourceKey;sgccode:SGCCode;"
			+ "nroidentificacion:NroIdentificacion;nomrecurso:NomRecurso;fechainicio:FechaInicio;fechafin:FechaFin;"
			+ "porcentajeasignacion:PorcentajeAsignacion;estadoasignacion:EstadoAsignacion";
	private static final String CONSOL = PROYECTO + "valor:Valor Costeo";

	/** Columnas por reporte o módulo. */
	private static final Map<String, String> COLUMNAS = new HashMap<>();
	/** Reportes agrupados: reporte → {módulo de las filas, campos de la agrupación}. */
	private static final Map<String, String[]> AGRUPADOS = new HashMap<>();

	static {
		for (String tipo : new String[] { "presup", "personal", "legal" }) {
			String detalle = tipo.equals("presup") ? PRESUP : tipo.equals("personal") ? PERSONAL : LEGAL;
			COLUMNAS.put("inf_costeo_" + tipo, detalle);
			COLUMNAS.put("inf_costeo_" + tipo + "_consol", CONSOL);
			COLUMNAS.put("inf_consol_costeo_" + tipo, PIVOTE);
			AGRUPADOS.put("inf_costeo_" + tipo + "_consol", new String[] { "inf_costeo_" + tipo, "codigo,descripcion,sgr" });
		}
		AGRUPADOS.put("inf_costeo_personal_tercero", new String[] { "inf_costeo_personal", "num_doc,razon_soc" });
		AGRUPADOS.put("inf_costeo_personal_concep", new String[] { "inf_costeo_personal_concep", "codigo_concepto,descripcion_concepto" });
		COLUMNAS.put("inf_costeo_personal_tercero", "num_doc:Documento;razon_soc:Tercero;valor:Valor Costeo");
		COLUMNAS.put("inf_costeo_personal_concep", "codigo_concepto:Código;descripcion_concepto:Concepto de Nómina;valor:Valor Costeo");
		COLUMNAS.put("inf_costeo_presup_excep", "id_anhos:Año;mes:Mes;" + PROYECTO + "valor:Valor;nro_orden_pago:No. Orden de Pago;"
				+ "fecha_proc:Fecha Pago;id_rp:No. RP;descripcion_obj:Obj. Gasto;rubro:Rubro;motivo:Motivo");
		COLUMNAS.put("inf_costeo_legal_excep", "id_anhos:Año;mes:Mes;" + PROYECTO + "valor:Valor;id_rp:No. RP;razon_soc:Tercero;"
				+ "descripcion_gasto:Elemento de Gasto;fecha_legal:Fecha Legalización;motivo:Motivo");
		COLUMNAS.put("inf_costeo_personal_excep", "id_anhos:Año;mes:Mes;" + PROYECTO + "num_doc:Documento;razon_soc:Tercero;"
				+ "descripcion_concepto:Concepto;valor_nomina:Valor Nómina;porcentaje:Porcentaje;dias_mes:Días;valor:Valor Excluido");
		COLUMNAS.put("inf_general_mensual", "id_anhos:Año;mes:Mes;" + PROYECTO
				+ "valor_presup:Costeo Presupuestal;valor_person:Costeo Personal;valor_total:Total Costeo");
		COLUMNAS.put("inf_porcentaje_asig_recursos", "id_anhos:Año;descripcion:Mes;nroidentificacion:Documento;nomrecurso:Tercero;"
				+ "tipo_recurso:Tipo Recurso;sgccode:Proyecto;porcentajeasignacion:Porcentaje Asignado;fecha_dia:Días del Recurso");
		COLUMNAS.put("ccg_proyec_cent_cost", "ano_fiscal:Año;" + PROYECTO + "estado:Estado;nom_corto:Cod. Centro Costo;nombre:Centro de Costo");
		COLUMNAS.put("vwebsafi_proyectos", PV_PROYECTOS);
		COLUMNAS.put("vwebsafi_recursos", PV_RECURSOS);
		COLUMNAS.put("vwebsafi_proyectos_mensual", "id_anhos:Año;mes:Mes;" + PV_PROYECTOS + ";completo:Usuario;fecha_sys:Fecha Registro");
		COLUMNAS.put("vwebsafi_recursos_mensual", "id_anhos:Año;mes:Mes;" + PV_RECURSOS + ";completo:Usuario;fecha_sys:Fecha Registro");
		COLUMNAS.put("elemento_gasto", "codigo_gasto:Código Gasto;descripcion_gasto:Descripción Gasto;codigo_obj:Código Obj.;"
				+ "descripcion_obj:Objeto Gasto;ano_fiscal_obj:Vigencia Obj.;rubro:Rubro;tipo_comisionado_text:Tipo Comisionado;"
				+ "viatico:Viático;viaje:Viaje;tipo_viatico_leg_text:Tipo Viático Leg.;excep_costeo:Excep. Costeo");
		COLUMNAS.put("objeto_gasto", "ano_fiscal:Vigencia;codigo:Código;descripcion:Descripción;abreviatura:Abreviatura;"
				+ "tipo_text:Tipo Objeto;estado:Estado;cod_rubro:Cod. Rubro;tipo_comisionado_text:Tipo Comisionado;comision:Comisión;"
				+ "viatico:Viático;viaje:Viaje;excep_costeo:Excep. Costeo");
		COLUMNAS.put("rubro_presupuestal", "id_anhos:Vigencia;rubro:Rubro;descripcion:Descripción;completo_clase:Clase;"
				+ "codigo_prog:Cuenta;cod_rub2:Subcuenta;cod_rub3:Obj. Gasto;cod_rub4:Ordinal;cod_rub5:Subordinal;"
				+ "codigo_rubro_comp:Código Rubro;aplica_comision:Aplica Comisión;excep_costeo:Excep. Costeo");
		COLUMNAS.put("rubro_presupuestal_cons", "id_anhos:Vigencia;rubro:Rubro;descripcion:Descripción;excep_costeo:Excep. Costeo");
	}

	private Reportes() {
	}

	/** Filas y columnas del reporte con los criterios de la pantalla. */
	static Listado preparar(Modulos modulos, String servicio, String reporte, Map<String, List<String>> parametros) throws SQLException {
		String[] agrupado = AGRUPADOS.get(reporte);
		String modulo = agrupado != null ? agrupado[0] : modulos.existe(reporte) ? reporte : servicio;
		List<Map<String, Object>> filas = modulos.consultar(modulo, parametros);
		if (agrupado != null) {
			filas = agrupar(filas, agrupado[1].split(","));
		}
		String definicion = COLUMNAS.getOrDefault(reporte, COLUMNAS.get(modulo));
		List<String[]> columnas = new ArrayList<>();
		if (definicion != null) {
			for (String columna : definicion.split(";")) {
				columnas.add(columna.split(":", 2));
			}
		} else if (!filas.isEmpty()) {
			filas.get(0).keySet().forEach(campo -> columnas.add(new String[] { campo, campo }));
		}
		String titulo = Modulos.primero(parametros, "nombre_reporte");
		return new Listado(titulo == null ? reporte : titulo, columnas, filas);
	}

	/** Una fila por grupo con la suma de "valor". */
	private static List<Map<String, Object>> agrupar(List<Map<String, Object>> filas, String[] campos) {
		Map<List<Object>, Map<String, Object>> grupos = new LinkedHashMap<>();
		for (Map<String, Object> fila : filas) {
			List<Object> llave = new ArrayList<>();
			for (String campo : campos) {
				llave.add(fila.get(campo));
			}
			Map<String, Object> grupo = grupos.computeIfAbsent(llave, k -> {
				Map<String, Object> nueva = new LinkedHashMap<>();
				for (int i = 0; i < campos.length; i++) {
					nueva.put(campos[i], k.get(i));
				}
				nueva.put("valor", BigDecimal.ZERO);
				return nueva;
			});
			Object valor = fila.get("valor");
			grupo.put("valor", ((BigDecimal) grupo.get("valor")).add(valor == null ? BigDecimal.ZERO : new BigDecimal(valor.toString())));
		}
		return new ArrayList<>(grupos.values());
	}

	// ---------------------------------------------------------------- PDF

	static byte[] pdf(Listado listado) throws IOException {
		PDType1Font normal = new PDType1Font(Standard14Fonts.FontName.HELVETICA);
		PDType1Font negrita = new PDType1Font(Standard14Fonts.FontName.HELVETICA_BOLD);
		PDRectangle hoja = new PDRectangle(PDRectangle.A4.getHeight(), PDRectangle.A4.getWidth());
		float margen = 30, letra = 7, alto = 11, ancho = hoja.getWidth() - 2 * margen;
		int n = listado.columnas().size();
		List<String[]> textos = new ArrayList<>();
		for (Map<String, Object> fila : listado.filas()) {
			String[] celdas = new String[n];
			for (int j = 0; j < n; j++) {
				celdas[j] = limpiar(texto(listado.columnas().get(j)[0], fila.get(listado.columnas().get(j)[0])));
			}
			textos.add(celdas);
		}
		float[] anchos = new float[n];
		float suma = 0;
		for (int j = 0; j < n; j++) {
			anchos[j] = negrita.getStringWidth(limpiar(listado.columnas().get(j)[1])) * letra / 1000 + 6;
			for (String[] celdas : textos) {
				anchos[j] = Math.max(anchos[j], Math.min(220, normal.getStringWidth(celdas[j]) * letra / 1000 + 6));
			}
			suma += anchos[j];
		}
		for (int j = 0; j < n; j++) {
			anchos[j] = anchos[j] * ancho / Math.max(suma, 1);
		}
		try (PDDocument documento = new PDDocument(); ByteArrayOutputStream salida = new ByteArrayOutputStream()) {
			PDPageContentStream hojaActual = null;
			float y = 0;
			for (int i = 0; i <= textos.size(); i++) {
				if (hojaActual == null || y < margen + alto) {
					if (hojaActual != null) {
						hojaActual.close();
					}
					PDPage pagina = new PDPage(hoja);
					documento.addPage(pagina);
					hojaActual = new PDPageContentStream(documento, pagina);
					y = hoja.getHeight() - margen;
					escribir(hojaActual, negrita, 12, margen, y - 12, limpiar(listado.titulo()));
					escribir(hojaActual, normal, 7, margen, y - 24, "Generado el "
							+ LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")) + " - " + listado.filas().size() + " registros");
					y -= 32;
					hojaActual.setNonStrokingColor(0.85f, 0.85f, 0.85f);
					hojaActual.addRect(margen, y - alto, ancho, alto);
					hojaActual.fill();
					hojaActual.setNonStrokingColor(0f, 0f, 0f);
					fila(hojaActual, negrita, letra, margen, y - alto + 3, anchos,
							listado.columnas().stream().map(c -> limpiar(c[1])).toArray(String[]::new), new boolean[n]);
					y -= alto;
				}
				if (i == textos.size()) {
					if (textos.isEmpty()) {
						escribir(hojaActual, normal, letra, margen, y - alto + 3, "Sin registros para los criterios indicados.");
					}
					break;
				}
				boolean[] derecha = new boolean[n];
				for (int j = 0; j < n; j++) {
					derecha[j] = listado.filas().get(i).get(listado.columnas().get(j)[0]) instanceof Number;
				}
				fila(hojaActual, normal, letra, margen, y - alto + 3, anchos, textos.get(i), derecha);
				hojaActual.setStrokingColor(0.9f, 0.9f, 0.9f);
				hojaActual.moveTo(margen, y - alto);
				hojaActual.lineTo(margen + ancho, y - alto);
				hojaActual.stroke();
				y -= alto;
			}
			hojaActual.close();
			int total = documento.getNumberOfPages();
			for (int p = 0; p < total; p++) {
				try (PDPageContentStream pie = new PDPageContentStream(documento, documento.getPage(p), PDPageContentStream.AppendMode.APPEND, true)) {
					escribir(pie, normal, 7, hoja.getWidth() - margen - 50, margen / 2, "Página " + (p + 1) + " de " + total);
				}
			}
			documento.save(salida);
			return salida.toByteArray();
		}
	}

	private static void fila(PDPageContentStream cs, PDType1Font fuente, float letra, float x, float y, float[] anchos, String[] celdas,
			boolean[] derecha) throws IOException {
		for (int j = 0; j < celdas.length; j++) {
			String t = celdas[j];
			while (!t.isEmpty() && fuente.getStringWidth(t) * letra / 1000 > anchos[j] - 4) {
				t = t.substring(0, t.length() - 1);
			}
			float w = fuente.getStringWidth(t) * letra / 1000;
			escribir(cs, fuente, letra, derecha[j] ? x + anchos[j] - 2 - w : x + 2, y, t);
			x += anchos[j];
		}
	}

	private static void escribir(PDPageContentStream cs, PDType1Font fuente, float letra, float x, float y, String t) throws IOException {
		cs.beginText();
		cs.setFont(fuente, letra);
		cs.newLineAtOffset(x, y);
		cs.showText(t);
		cs.endText();
	}

	/** Solo caracteres que la fuente estándar (WinAnsi) puede dibujar. */
	private static String limpiar(String t) {
		StringBuilder s = new StringBuilder();
		for (char c : t.toCharArray()) {
			s.append(c >= 32 && c < 127 || c >= 160 && c <= 255 ? c : c == '\t' || c == '\n' ? ' ' : '?');
		}
		return s.toString();
	}

	private static String texto(String campo, Object v) {
		if (v == null) {
			return "";
		}
		if (v instanceof Boolean b) {
			return b ? "Sí" : "No";
		}
		if (v instanceof Number && (campo.startsWith("valor") || campo.startsWith("saldo"))) {
			DecimalFormat formato = new DecimalFormat("#,##0.00", DecimalFormatSymbols.getInstance(new Locale("es", "CO")));
			return formato.format(new BigDecimal(v.toString()));
		}
		return v.toString();
	}

	// ---------------------------------------------------------------- XLS

	static byte[] xls(Listado listado) {
		try (HSSFWorkbook libro = new HSSFWorkbook(); ByteArrayOutputStream salida = new ByteArrayOutputStream()) {
			Sheet hoja = libro.createSheet("Reporte");
			Font fuenteTitulo = libro.createFont();
			fuenteTitulo.setBold(true);
			fuenteTitulo.setFontHeightInPoints((short) 13);
			CellStyle titulo = libro.createCellStyle();
			titulo.setFont(fuenteTitulo);
			Font fuenteNegrita = libro.createFont();
			fuenteNegrita.setBold(true);
			CellStyle encabezado = libro.createCellStyle();
			encabezado.setFont(fuenteNegrita);
			encabezado.setFillForegroundColor(IndexedColors.GREY_25_PERCENT.getIndex());
			encabezado.setFillPattern(FillPatternType.SOLID_FOREGROUND);
			CellStyle dinero = libro.createCellStyle();
			dinero.setDataFormat(libro.createDataFormat().getFormat("#,##0.00"));
			hoja.createRow(0).createCell(0).setCellValue(listado.titulo());
			hoja.getRow(0).getCell(0).setCellStyle(titulo);
			hoja.createRow(1).createCell(0).setCellValue("Generado el "
					+ LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")) + " - " + listado.filas().size() + " registros");
			Row cabeza = hoja.createRow(3);
			int[] anchos = new int[listado.columnas().size()];
			for (int j = 0; j < anchos.length; j++) {
				cabeza.createCell(j).setCellValue(listado.columnas().get(j)[1]);
				cabeza.getCell(j).setCellStyle(encabezado);
				anchos[j] = listado.columnas().get(j)[1].length();
			}
			int r = 4;
			for (Map<String, Object> datos : listado.filas()) {
				Row fila = hoja.createRow(r++);
				for (int j = 0; j < anchos.length; j++) {
					String campo = listado.columnas().get(j)[0];
					Object v = datos.get(campo);
					if (v instanceof Number numero) {
						fila.createCell(j).setCellValue(numero.doubleValue());
						if (campo.startsWith("valor") || campo.startsWith("saldo")) {
							fila.getCell(j).setCellStyle(dinero);
						}
					} else if (v != null) {
						fila.createCell(j).setCellValue(texto(campo, v));
					}
					anchos[j] = Math.max(anchos[j], texto(campo, v).length());
				}
			}
			for (int j = 0; j < anchos.length; j++) {
				hoja.setColumnWidth(j, Math.min(60, anchos[j] + 2) * 256);
			}
			libro.write(salida);
			return salida.toByteArray();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
