package br.com.welrario.infra.beans;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * A categoria listing its grupos, each pointing back to it, as a bean graph of the plano de contas
 * and of the naturezas.
 */
class CategoriaGrupoTest {

	@Test
	void grupoQueApontaParaACategoriaNaoRecursa() {
		assertEquals(planoConta(), planoConta());
		assertEquals(planoConta().hashCode(), planoConta().hashCode());
		assertTrue(planoConta().toString().contains("subgrupos=[PlanoContaSubGrupo(codigo=3"));
		assertEquals(natureza(), natureza());
		assertEquals(natureza().hashCode(), natureza().hashCode());
		assertTrue(natureza().toString().contains("grupos=[NaturezaGrupo(codigo=2"));
	}

	/** Categoria 1, its grupo 2 and the grupo's subgrupo 3, each child pointing to its parent. */
	private static PlanoContaCategoria planoConta() {
		PlanoContaCategoria categoria = new PlanoContaCategoria();
		categoria.setCodigo(1);
		PlanoContaGrupo grupo = new PlanoContaGrupo();
		grupo.setCodigo(2);
		grupo.setCodigo_plano_conta_categoria(categoria);
		categoria.setGrupos(List.of(grupo));
		PlanoContaSubGrupo subgrupo = new PlanoContaSubGrupo();
		subgrupo.setCodigo(3);
		subgrupo.setCodigo_plano_conta_grupo(grupo);
		grupo.setSubgrupos(List.of(subgrupo));
		return categoria;
	}

	private static NaturezaCategoria natureza() {
		NaturezaCategoria categoria = new NaturezaCategoria();
		categoria.setCodigo(1);
		NaturezaGrupo grupo = new NaturezaGrupo();
		grupo.setCodigo(2);
		grupo.setCodigo_natureza_categoria(categoria);
		categoria.setGrupos(List.of(grupo));
		return categoria;
	}
}
