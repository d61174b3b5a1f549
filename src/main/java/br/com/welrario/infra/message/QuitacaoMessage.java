/*
 * User-facing Portuguese texts for settlement and deletion of financial titles, grouped by prefix:
 * ERROR for invalid input or selection, WARNING for blocked operations, QUESTION for yes/no
 * confirmations, INFO for success notices. TituloFinanceiroHelper uses WARNING_TITULO_QUITADO,
 * WARNING_TITULO_PROTEGIDO and WARNING_TITULO_UNIFICADO in its validation, and
 * QUESTION_TITULO_UNIFICADO_ORIGINAL in its confirmation dialog. Multi-line texts rely on "\n" for
 * line breaks in dialogs.
 */
package br.com.welrario.infra.message;

public class QuitacaoMessage {

	public static final String ERROR_VALOR_NEGATIVO       = "O valor recebido deve ser maior que 0";
	/**
	 * Also the message for a title that could not be loaded, because the helper checks null and
	 * paid in one condition.
	 */
	public static final String WARNING_TITULO_QUITADO     = "O titulo não pode ser alterado / excluido pois já está quitado";
	public static final String WARNING_TITULO_JA_QUITADO  = "O Título selecionado já foi quitado!";
	public static final String WARNING_TITULO_NAO_EXISTE  = "O Título selecionado é inexistente!";
	public static final String WARNING_LANCAMENTO_NAO_PROCESSADO = "O lançamento para o título financeiro não pode ser gerado!";

	public static final String ERROR_VALOR_RECEBIDO_MAIOR      = "O valor recebido não deve ser maior que o valor líquido do título";
	public static final String ERROR_NAO_HA_TITULOS            = "Não há títulos selecionados!";
	public static final String ERROR_TITULOS_QUITADOS          = "Existem títulos selecionados que já foram quitados!";
	public static final String ERROR_TITULOS_TIPO_DIFERENTE    = "Não é possível realizar a quitação multipla para tipo de títulos diferentes.\nSelecione apenas RECEITAS ou apenas DESPESAS";
	public static final String ERROR_TITULOS_CLIENTE_FORNECEDOR_DIFERENTE    = "Não é possível realizar a quitação multipla de títulos para cliente / fornecedores diferentes.\nSelecione apenas títulos que pertencem a um único cliente / fornecedor";
	/**
	 * Shown when the title is flagged as protected.
	 */
	public static final String WARNING_TITULO_PROTEGIDO        = "O titulo não pode ser alterado / excluido pois é está protegido";
	public static final String WARNING_TITULO_UNIFICADO        = "Esse título faz parte de uma unificação de titulos e não pode sofrer modificações";
	public static final String WARNING_TITULO_UNIFICADO_ORIGINAL        = "Esse título é original de uma unificação de titulos e não pode sofrer modificações";
	public static final String WARNING_TITULO_UNIFICADO_ORIGINAL_QUITACAO_MULTIPLA = "Existe algum título que é original de uma unificação de titulos e não pode realizar quitação multipla";
	public static final String ERROR_TITULOS_NAO_SELECIONADOS   = "Títulos selecinados não encontrados!";
	public static final String QUESTION_TITULO_UNIFICADO = "Esses títulos se tornaram uma unificação de titulos e será gerado um título único para a quitação.\n\n"
			+ "Deseja realmente continuar a quitação multipla?";
	/**
	 * The helper treats any answer other than Yes as cancellation.
	 */
	public static final String QUESTION_TITULO_UNIFICADO_ORIGINAL = "Esse título é original de uma unificação de titulos.\n\n"
			+ "Deseja realmente continuar a exclusão?\n"
			+ "Atenção: Essa operação não pode ser desfeita.";

	public static final String WARNING_TITULO_CAIXA_CARTAO   = "O Título selecionado foi gerado pelo caixa e deve ser quitado pela tela \"Lançamento cartão\"!";
	public static final String WARNING_TITULO_NAO_GERADO     = "O título não foi gerado. Verifique as tabelas financeiras.";


	/**
	 * Contains the literal token {codigo}; nothing in this class replaces it.
	 */
	public static final String INFO_TITULO_GERADO = "O título {codigo} foi gerado com sucesso. Verifique as financeiros para mais detalhes.";

}
