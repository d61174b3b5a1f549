package br.com.biblioteca.construtores;

/**
 * Stand-in for the utility library br.com.biblioteca (not available from any registry).
 * Only a placeholder: nothing in the program reaches it (only a private helper of the project's
 * code-generator Main that main() never calls).
 */
public class BibliotecaOperacoesCRUD {

	private BibliotecaOperacoesCRUD() {
	}

	/** Placeholder: returns a one-line Java comment naming the class instead of CRUD code. */
	public static String criarOperacoesBasicasCRUD(Class<?> classe) {
		return "// Operacoes CRUD de " + classe.getName() + " nao geradas (stand-in de br.com.biblioteca)";
	}
}
