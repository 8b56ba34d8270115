package net.oblabex.costeoconoccient;

import java.net.URL;

import com.google.gwt.dev.Compiler;

/**
 * Lanza el compilador GWT. En JDK 17 el compilador ve java.lang.Record del JDK y choca con
 * com.smartgwt.client.data.Record; este cargador de clases lo oculta.
 */
public class CompiladorGwt {

	public static void main(String[] args) throws Exception {
		// The loader must be installed before Compiler.main starts.
		Thread.currentThread().setContextClassLoader(new ClassLoader(CompiladorGwt.class.getClassLoader()) {
			@Override
			public URL getResource(String nombre) {
				// Only the JDK Record class is hidden, so Record resolves to the SmartGWT class.
				// Every other resource still comes from the parent loader.
				return "java/lang/Record.class".equals(nombre) ? null : super.getResource(nombre);
			}
		});
		Compiler.main(args);
	}
}
