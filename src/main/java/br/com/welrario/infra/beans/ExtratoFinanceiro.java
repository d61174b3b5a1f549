/*
 * Links origin and destination Conta with a HistoricoContabil, Natureza and PlanoConta; Lombok
 * @Data supplies accessors and equality.
 */
package br.com.welrario.infra.beans;

import lombok.Data;

@Data
public class ExtratoFinanceiro {

    private int codigo;

    private Conta codigo_conta_origem;

    private HistoricoContabil codigo_historico_contabil;

    private String descricao_bancaria;

    private Conta codigo_conta_destino;

    private Natureza codigo_natureza;

    private PlanoConta codigo_plano_conta;

}
