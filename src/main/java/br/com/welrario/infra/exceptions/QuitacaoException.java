/*
 * Domain exception for settlement (quitação) errors; TituloFinanceiroHelper throws it when a title
 * must not be deleted.
 */
package br.com.welrario.infra.exceptions;

import br.com.biblioteca.enums.ErrorLevel;
import br.com.systech.classes.exceptions.DominiosException;

public class QuitacaoException extends DominiosException {

	public QuitacaoException(String title, String message, ErrorLevel level) {
		super(title, message, level);
	}
}
