package net.oblabex.client.util.tools;

import com.google.gwt.core.client.JavaScriptObject;
import com.smartgwt.client.widgets.Label;
import com.smartgwt.client.widgets.grid.ListGrid;
import com.smartgwt.client.widgets.layout.VLayout;

/**
 * Grilla de resultados con su titulo.
 */
public class ListGridSH extends VLayout {

	private Label titulo = new Label();
	private ListGrid listGrid = new ListGrid();

	public ListGridSH() {
		setWidth100();
		setHeight(420);
		titulo.setHeight(22);
		// The title stays hidden until setTituloGrilla gives it text.
		titulo.setVisible(false);
		listGrid.setWidth100();
		listGrid.setHeight("*");
		listGrid.setAlternateRecordStyles(true);
		addMember(titulo);
	}

	/** La grilla se agrega al crear el contenedor, cuando quien la define ya fijo su configuracion inicial (agrupacion). */
	@Override
	public JavaScriptObject getOrCreateJsObj() {
		// The grid is added only on first creation, so it is never added twice and always sits
		// below the title.
		if (!isCreated()) {
			addMember(listGrid);
		}
		return super.getOrCreateJsObj();
	}

	public void setTituloGrilla(String texto) {
		titulo.setContents("<b>" + texto + "</b>");
		titulo.setVisible(true);
	}

	public ListGrid getListGrid() {
		return listGrid;
	}
}
