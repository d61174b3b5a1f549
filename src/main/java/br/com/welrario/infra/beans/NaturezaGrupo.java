package br.com.welrario.infra.beans;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@Data
public class NaturezaGrupo {
	
	private int codigo;
	private String descricao;
	private String controle;
	@EqualsAndHashCode.Exclude
	@ToString.Exclude
	private NaturezaCategoria codigo_natureza_categoria; //chave estrangeira. Cada grupo vai estar contido dentro de uma categoria
	private List<Natureza> naturezas;	
		
}
