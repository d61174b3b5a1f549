/*
 * Declares four fixed constants: ABERTO, FECHADO, PENDENTE and CONCLUIDO.
 */
package br.com.welrario.infra.beans.enums;

public enum StatusFinanceiro {
    ABERTO, FECHADO, PENDENTE , CONCLUIDO
}
