package br.com.systech.classes.utilitario.montador;

/**
 * Stand-in for the host ERP's object-building code generator (br.com.systech, not available from
 * any registry). Only the module's developer tool (br.com.welrario.Main) refers to it, from
 * helpers that nothing calls, so it is the plainest stand-in that compiles: it generates nothing
 * and returns a one-line comment naming the class.
 */
public class MontadorObjeto {

	public static String montarObjeto(Class<?> clazz) {
		return "// MontadorObjeto: geração de código não disponível para " + clazz.getName();
	}
}
