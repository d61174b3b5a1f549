package br.com.welrario.infra.beans;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
public class Natureza {
	
	private int codigo;
	private String descricao;
	private String controle;
	@EqualsAndHashCode.Exclude
	private NaturezaGrupo codigo_natureza_grupo; //chave estrangeira dos grupos. A natureza vai estar contida dentro de um grupo
	
	@Override
	public String toString() {
		return this.descricao;
	}
}
