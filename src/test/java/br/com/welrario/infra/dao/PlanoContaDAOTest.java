/*
 * Exercises PlanoContaDAO against the live database and its seeded rows. It finds by controle,
 * inserts after the highest controle of subgrupo 2.1.1, duplicates and deletes. It also checks
 * that lookups reading parent levels leave no extra connection open.
 */
package br.com.welrario.infra.dao;

import static org.junit.jupiter.api.Assertions.*;

import java.sql.Connection;
import java.sql.ResultSet;

import org.junit.jupiter.api.Test;

import br.com.systech.classes.configuracao.ConexaoBanco;
import br.com.welrario.infra.beans.PlanoConta;

class PlanoContaDAOTest {

	private final PlanoContaDAO dao = new PlanoContaDAO();

	@Test
	void controleBuscaEDuplicacao() {
		PlanoConta outrasDespesas = dao.getByControle("201");
		assertEquals("2.1.1", outrasDespesas.getCodigo_plano_conta_sub_grupo().getControle());

		// The next free controle in the subgrupo is the highest one plus 1: if the highest under
		// 2.1.1 were 215, the new plano gets 216 and becomes the highest.
		int proximo = dao.getUltimoControle("2.1.1") + 1;
		PlanoConta plano = new PlanoConta();
		plano.setControle(String.valueOf(proximo));
		plano.setDescricao("DESPESA DE TESTE");
		plano.setCodigo_plano_conta_sub_grupo(outrasDespesas.getCodigo_plano_conta_sub_grupo());
		assertTrue(dao.inserir(plano));
		assertEquals(proximo, dao.getUltimoControle("2.1.1"));
		assertEquals("DESPESA DE TESTE", dao.getByControle(String.valueOf(proximo)).getDescricao());
		assertNull(dao.getByControle("999999"));

		// The copy keeps description and subgrupo, and has no controle until the form gives it one
		assertTrue(dao.duplicar(String.valueOf(proximo)));
		PlanoConta copia = dao.get(String.valueOf(dao.getUltimoCodigo()));
		assertEquals("DESPESA DE TESTE", copia.getDescricao());
		assertNull(copia.getControle());
		// The copy has no controle, so the subgrupo's highest controle is still proximo.
		assertEquals(proximo, dao.getUltimoControle("2.1.1"));

		assertTrue(dao.excluir(String.valueOf(proximo)));
		assertNull(dao.getByControle(String.valueOf(proximo)));
	}

	/** A lookup that reads the level above on the same DAO closes its own connection too. */
	@Test
	void consultasEncadeadasFechamSuasConexoes() throws Exception {
		int antes = conexoesAbertas();
		assertEquals(2, new PlanoContaCategoriaDAO().listar().size());
		assertNotNull(dao.get("22").getCodigo_plano_conta_sub_grupo());
		assertEquals("DESPESA", new NaturezaDAO().get("19").getDescricao());
		assertEquals(antes, conexoesAbertas());
	}

	private static int conexoesAbertas() throws Exception {
		try (Connection conexao = ConexaoBanco.conexao();
				ResultSet rs = conexao.createStatement().executeQuery("SELECT COUNT(*) FROM MON$ATTACHMENTS WHERE MON$SYSTEM_FLAG = 0")) {
			rs.next();
			return rs.getInt(1);
		}
	}
}
