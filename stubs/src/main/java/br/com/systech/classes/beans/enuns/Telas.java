package br.com.systech.classes.beans.enuns;

/**
 * Stand-in for the host ERP's screen keys (br.com.systech, not available from any registry). A
 * constant's name() is the value of FILTRO_PERSONALIZADO.TELA for the custom filters of that
 * screen.
 */
public enum Telas {
	TAXA_PARCELAMENTO, TIPO_CONTA, CONTA_BANCARIA, CONTA, HISTORICO_CONTABIL, NATUREZA, CENTRO_RESULTADO, ADMINISTRADORA_CARTAO,
	REGRA_TAXA, TITULO_FINANCEIRO, EXTRATO_FINANCEIRO, CONTA_PADRAO, LANCAMENTO_FINANCEIRO
}
