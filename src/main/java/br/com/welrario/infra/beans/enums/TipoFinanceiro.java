/*
 * Declares three fixed constants: RECEITA, DESPESA and UNIFICADO.
 */
package br.com.welrario.infra.beans.enums;

public enum TipoFinanceiro {
	RECEITA, DESPESA, UNIFICADO
}
