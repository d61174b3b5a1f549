/*
 * Four constants; values() returns them in this declaration order.
 */
package br.com.welrario.infra.beans.enums;

public enum Tipo {
	RECEITA,
	DESPESA,
	BANCARIA, 
	PATRIMONIO
}
