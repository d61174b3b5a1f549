/*
 * Checked exception carrying only a message, so callers must catch or declare it.
 */
package br.com.welrario.infra.exceptions;

public class LancamentoException extends Exception {

    public LancamentoException(String message) {
        super(message);
    }
    
}
