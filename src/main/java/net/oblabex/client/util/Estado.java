package net.oblabex.client.util;

/**
 * Valor de un filtro de tres estados (si, no, todos) tal como viaja al servidor.
 */
public enum Estado {
	TRUE("1"), FALSE("0"), TODOS("-1");

	private String estado;

	Estado(String estado) {
		this.estado = estado;
	}

	public String getEstado() {
		return estado;
	}
}
