package br.com.biblioteca;

import java.util.List;

/**
 * Stand-in for the utility library br.com.biblioteca (not available from any registry).
 * Only a placeholder: nothing in the program reaches it (only private helpers of the project's
 * code-generator Main that main() never calls).
 */
public class BibliotecaDatabase {

	private BibliotecaDatabase() {
	}

	/** Placeholder: returns a one-line SQL comment naming the class instead of a CREATE TABLE. */
	public static String generateCreateTable(Class<?> classe, List<String> chavesPrimarias, List<String> chavesEstrangeiras) {
		return "-- CREATE TABLE de " + classe.getName() + " nao gerado (stand-in de br.com.biblioteca)";
	}
}
