/*
 * User-facing Portuguese messages for reversal (estorno) checks: not yet paid, multiple reversal,
 * failed entry removal and titles created by the cash register.
 */
package br.com.welrario.infra.message;

public class EstornoMessage {

	public static final String WARNING_TITULO_NAO_QUITADO        = "O título financeiro não pode ser estornado, pois não foi quitado ainda.";
	public static final String WARNING_TITULO_ESTORNO_MULTIPLO =  "Não é possível fazer estorno multiplo";
	public static final String WARNING_LANCAMENTO_NAO_PROCESSADO = "O lançamento para o título financeiro não pôde ser excluído!";
	public static final String WARNING_TITULO_CAIXA               = "O título financeiro não pode ser estornado, pois foi criado pelo caixa.";
}
