/*
 * Domain exception for reversal (estorno) errors; passes title, message and error level straight
 * to DominiosException.
 */
package br.com.welrario.infra.exceptions;

import br.com.biblioteca.enums.ErrorLevel;
import br.com.systech.classes.exceptions.DominiosException;

public class EstornoException extends DominiosException{

	public EstornoException(String title, String message, ErrorLevel level) {
		super(title, message, level);
	}

}
