/*
 * Lists the two inventory kinds, each carrying the display title returned by getTitulo.
 */
package net.oblabex.costeoconoccient.client.mod.transaction;

public enum TipoInventario {

	INVENTARIO_DEVOLUTIVO("Inventario Devolutivo"), 
	INVENTARIO_CONSUMO("Inventario Consumo");
	
	private String titulo;
	private TipoInventario(String titulo){
		this.titulo = titulo;
	}
	public String getTitulo() {
		return titulo;
	}
}
