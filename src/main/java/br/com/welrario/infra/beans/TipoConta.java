/*
 * Lombok data bean with a Tipo constant; toString returns only the name.
 */
package br.com.welrario.infra.beans;

import br.com.welrario.infra.beans.enums.Tipo;
import lombok.Data;

@Data
public class TipoConta {

	private int codigo;
	private String nome;
	private String descricao;
	private Tipo tipo;

	@Override
	public String toString() {
		return this.nome;
	}
}
