/*
 * Lombok data bean whose toString returns only the description field.
 */
package br.com.welrario.infra.beans;

import lombok.Data;

@Data
public class HistoricoContabil {

	private int codigo;
	private String descricao;

	@Override
	public String toString() {
		return this.descricao;
	}
}
