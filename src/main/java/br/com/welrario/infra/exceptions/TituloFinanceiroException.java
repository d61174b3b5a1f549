/*
 * Domain exception for financial title errors, carrying a title, a message and an ErrorLevel to
 * DominiosException.
 */
package br.com.welrario.infra.exceptions;

import br.com.biblioteca.enums.ErrorLevel;
import br.com.systech.classes.exceptions.DominiosException;

public class TituloFinanceiroException extends DominiosException{

	public TituloFinanceiroException(String title, String message, ErrorLevel level) {
		super(title, message, level);
	}

}
