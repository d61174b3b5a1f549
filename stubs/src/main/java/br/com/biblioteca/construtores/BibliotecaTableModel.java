package br.com.biblioteca.construtores;

/**
 * Stand-in for the utility library br.com.biblioteca (not available from any registry).
 * Only a placeholder: nothing in the program reaches it (only a private helper of the project's
 * code-generator Main that main() never calls).
 */
public class BibliotecaTableModel {

	private BibliotecaTableModel() {
	}

	/** Placeholder: returns a one-line Java comment naming the class instead of a TableModel. */
	public static String generateTableModel(Class<?> classe) {
		return "// TableModel de " + classe.getName() + " nao gerado (stand-in de br.com.biblioteca)";
	}
}
