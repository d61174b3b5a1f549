package br.com.biblioteca;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the utility library br.com.biblioteca (not available from any registry).
 * SQL helper for the DAOs: the "?" placeholders of an INSERT ... VALUES (...). Also holds a
 * placeholder for the DAO source generator.
 */
public class BibliotecaDAO {

	private BibliotecaDAO() {
	}

	/** n placeholders separated by ", ": 3 gives "?, ?, ?"; 0 or less gives "". */
	public static String createQuestionParams(int quantidade) {
		if (quantidade <= 0) {
			return "";
		}
		return String.join(", ", Collections.nCopies(quantidade, "?"));
	}

	/**
	 * Only a placeholder: nothing in the program reaches it (only a private helper of the
	 * project's code-generator Main that main() never calls). Returns a one-line Java comment
	 * naming the class instead of a generated DAO.
	 */
	public static String createDAO(boolean flag, List<String> chaves, List<String> chavesBusca, Class<?> classe) {
		return "// DAO de " + classe.getName() + " nao gerado (stand-in de br.com.biblioteca)";
	}
}
