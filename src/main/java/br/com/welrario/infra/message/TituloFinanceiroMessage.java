/*
 * Messages for invalid operations and non-positive amounts on financial titles.
 */
package br.com.welrario.infra.message;

public class TituloFinanceiroMessage {

	public static final String WARNING_TITULO_FINANCEIRO = "Operação inválida";
	public static final String ERROR_VALOR_NEGATIVO = "O valor do título deve ser maior que 0";


}
