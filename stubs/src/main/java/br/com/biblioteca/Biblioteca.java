package br.com.biblioteca;

import java.util.Collection;
import java.util.Optional;

/**
 * Stand-in for the utility library br.com.biblioteca (not available from any registry).
 * General helpers: an "is there a value?" check that wraps a value in an Optional, and the
 * conversion of a bean's simple name into its database table name.
 */
public class Biblioteca {

	private Biblioteca() {
	}

	/**
	 * Empty when the value is null, an empty String or an empty Collection; otherwise
	 * {@code Optional.of(valor)}. A String of blanks is not empty.
	 */
	public static <T> Optional<T> verifica(T valor) {
		if (valor == null) {
			return Optional.empty();
		}
		if (valor instanceof String && ((String) valor).isEmpty()) {
			return Optional.empty();
		}
		if (valor instanceof Collection && ((Collection<?>) valor).isEmpty()) {
			return Optional.empty();
		}
		return Optional.of(valor);
	}

	/**
	 * CamelCase simple name to UPPER_SNAKE table name, e.g. "PlanoContaSubGrupo" gives
	 * "PLANO_CONTA_SUB_GRUPO". An underscore goes before an upper-case letter that follows a
	 * lower-case letter or digit, and before the last capital of a run of capitals followed by a
	 * lower-case letter ("XMLNota" gives "XML_NOTA").
	 */
	public static String buildNameTable(String nomeClasse) {
		StringBuilder nomeTabela = new StringBuilder();
		for (int i = 0; i < nomeClasse.length(); i++) {
			char atual = nomeClasse.charAt(i);
			if (i > 0 && Character.isUpperCase(atual)) {
				char anterior = nomeClasse.charAt(i - 1);
				boolean proximoMinusculo = i + 1 < nomeClasse.length() && Character.isLowerCase(nomeClasse.charAt(i + 1));
				if (Character.isLowerCase(anterior) || Character.isDigit(anterior)
						|| (Character.isUpperCase(anterior) && proximoMinusculo)) {
					nomeTabela.append('_');
				}
			}
			nomeTabela.append(Character.toUpperCase(atual));
		}
		return nomeTabela.toString();
	}
}
