package br.com.welrario.infra.beans;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * Uma categoria agrupa grupos (este bean), que por sua vez agrupam subgrupos.
 * Por fim, subgrupos agrupam contas.
 * 
 */
@Data
@ToString
public class PlanoContaGrupo {
	private int codigo;
	private String controle;
	private String descricao;
	/**
	 * Links up to the parent category, while subgrupos links down. The category lists its groups,
	 * so only subgrupos takes part in generated equals, hashCode and toString.
	 */
	@EqualsAndHashCode.Exclude
	@ToString.Exclude
	private PlanoContaCategoria codigo_plano_conta_categoria;
	private List<PlanoContaSubGrupo> subgrupos;
}
