/*
 * Holds an account with its type, payment type, bank account and chart-of-accounts entry; @Data
 * supplies accessors, equals and hashCode.
 */
package br.com.welrario.infra.beans;

import lombok.Data;

@Data
public class Conta {

    private int codigo;
    private boolean ativo;
    private String descricao;
    private TipoConta codigo_tipo_conta;
    private TipoPagamento codigo_tipo_pagamento;
    private ContaBancaria codigo_conta_bancaria;
    private PlanoConta codigo_plano_conta;
    private boolean exibir_transacoes;

    public Conta() {
        // Empty
    }

    public Conta(final int codigo){
        this.codigo = codigo;
    }

    @Override
    public String toString() {
        // Shows only the description, which is still null after Conta(int).
        return this.descricao;
    }
}
