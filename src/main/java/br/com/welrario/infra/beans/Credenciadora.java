/*
 * Lombok data bean whose toString returns only the name field.
 */
package br.com.welrario.infra.beans;

import lombok.Data;

@Data
public class Credenciadora {

	private int codigo;
	private String nome;
	private String cnpj;

	@Override
	public String toString() {
		return this.nome;
	}
}
