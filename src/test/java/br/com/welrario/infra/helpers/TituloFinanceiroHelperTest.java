/*
 * Creates two RECEITA títulos and links both to document 77, first in the orçamento link table and
 * then in the ordem de serviço one. It deletes them through TituloFinanceiroHelper. A single
 * quitado título must make the call throw QuitacaoException and leave both links; without it,
 * títulos and links are gone. An empty list must return true.
 */
package br.com.welrario.infra.helpers;

import static br.com.welrario.view.titulofinanceiro.TituloFinanceiroViewTest.titulo;
import static org.junit.jupiter.api.Assertions.*;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.time.Duration;
import java.time.LocalDateTime;
import java.util.List;

import org.junit.jupiter.api.Test;

import br.com.systech.classes.configuracao.ConexaoBanco;
import br.com.welrario.infra.beans.TituloFinanceiro;
import br.com.welrario.infra.beans.enums.TipoFinanceiro;
import br.com.welrario.infra.dao.TituloFinanceiroDAO;
import br.com.welrario.infra.exceptions.QuitacaoException;
import br.com.welrario.infra.message.QuitacaoMessage;

/**
 * The calls the host makes when an orçamento or an ordem de serviço is deleted.
 */
class TituloFinanceiroHelperTest {

	private final TituloFinanceiroDAO dao = new TituloFinanceiroDAO();
	private final TituloFinanceiroHelper helper = new TituloFinanceiroHelper(dao);

	@Test
	void excluiOsTitulosDoOrcamentoEDaOrdemDeServico() throws Exception {
		// Both link tables use CODIGO_ORCAMENTO_PEDIDO and CODIGO_TITULO_FINANCEIRO, so one insert
		// and one count query serve each.
		for (String tabela : new String[] { "ORCAMENTO_PEDIDO_FINANCEIRO", "ORDEM_SERVICO_FINANCEIRO" }) {
			int primeiro = titulo(TipoFinanceiro.RECEITA, 1, "10.00", false);
			int segundo = titulo(TipoFinanceiro.RECEITA, 1, "20.00", false);
			vincular(tabela, 77, primeiro);
			vincular(tabela, 77, segundo);
			List<TituloFinanceiro> titulos = List.of(dao.get(String.valueOf(primeiro)), dao.get(String.valueOf(segundo)));

			// A quitado título refuses the whole deletion
			TituloFinanceiro quitado = titulos.get(1);
			// The quitação is set only on the bean in the list and is never saved, so the refusal
			// comes from the títulos handed to the helper.
			quitado.setData_quitacao(LocalDateTime.now());
			QuitacaoException recusa = assertThrows(QuitacaoException.class, () -> excluir(tabela, titulos));
			assertEquals(QuitacaoMessage.WARNING_TITULO_QUITADO, recusa.getMessage());
			assertEquals(2, vinculos(tabela, 77));

			// Clearing it on the same bean lets the same list through.
			quitado.setData_quitacao(null);
			assertTrue(excluir(tabela, titulos));
			assertNull(dao.get(String.valueOf(primeiro)));
			assertNull(dao.get(String.valueOf(segundo)));
			assertEquals(0, vinculos(tabela, 77));

			// A document with no títulos left deletes nothing, and succeeds
			assertTrue(assertTimeoutPreemptively(Duration.ofSeconds(20), () -> excluir(tabela, List.of())));
		}
	}

	private boolean excluir(String tabela, List<TituloFinanceiro> titulos) throws QuitacaoException {
		// The table name's prefix picks the helper method, and both pass document 77.
		return tabela.startsWith("ORCAMENTO") ? helper.excluirFinanceirosPorOrcamento(77, titulos)
				: helper.excluirFinanceirosPorOrdemServico(77, titulos);
	}

	private static void vincular(String tabela, int documento, int titulo) throws Exception {
		// Table names cannot be bound as JDBC parameters, so the name is concatenated, and only
		// the two literal names from the loop reach it.
		try (Connection conexao = ConexaoBanco.conexao();
				PreparedStatement insert = conexao.prepareStatement("INSERT INTO " + tabela + " (CODIGO_ORCAMENTO_PEDIDO, CODIGO_TITULO_FINANCEIRO) VALUES (?, ?)")) {
			insert.setInt(1, documento);
			insert.setInt(2, titulo);
			insert.executeUpdate();
		}
	}

	private static int vinculos(String tabela, int documento) throws Exception {
		try (Connection conexao = ConexaoBanco.conexao();
				PreparedStatement consulta = conexao.prepareStatement("SELECT COUNT(*) FROM " + tabela + " WHERE CODIGO_ORCAMENTO_PEDIDO = ?")) {
			consulta.setInt(1, documento);
			ResultSet rs = consulta.executeQuery();
			rs.next();
			return rs.getInt(1);
		}
	}
}
