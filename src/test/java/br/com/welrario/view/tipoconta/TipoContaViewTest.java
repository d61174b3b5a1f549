/*
 * Tests the tipo de conta screen from its menu entry. One test runs a full cycle (insert, search,
 * filter, edit, duplicate and delete), checks the table and the database after each step, and ends
 * with an empty form that is refused. The other inserts two types through the DAO and two custom
 * filter rows by SQL. It then checks that a filter on TIPO and an active custom filter narrow the
 * list, while an inactive filter gets no input field.
 */
package br.com.welrario.view.tipoconta;

import static br.com.welrario.Telas.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import br.com.filtro.FormFilter;
import br.com.systech.classes.configuracao.ConexaoBanco;
import br.com.welrario.infra.beans.TipoConta;
import br.com.welrario.infra.beans.enums.Tipo;
import br.com.welrario.infra.dao.TipoContaDAO;

class TipoContaViewTest {

	private final TipoContaDAO dao = new TipoContaDAO();

	@AfterEach
	void fechar() throws Exception {
		fecharJanelas();
	}

	@Test
	void tiposDeContaPeloMenu() throws Exception {
		abrirPeloMenu("Tipos de conta");
		TipoContaView view = esperarJanela(TipoContaView.class);
		JTable tabela = view.tabela;

		// Novo
		clicar(view, "Novo");
		TipoContaGUI gui = esperarJanela(TipoContaGUI.class);
		naEdt(() -> {
			((JTextField) campo(gui, "nome")).setText("X".repeat(101));
			((JTextField) campo(gui, "descricao")).setText("Dinheiro da loja");
			((JComboBox<?>) campo(gui, "tipo")).setSelectedItem(Tipo.PATRIMONIO);
		});
		// A nome the database refuses: the form stays to insert again
		clicar(gui, "Confirmar (F3)");
		// The refused insert shows an error dialog, which must be closed before the same window
		// can take the corrected nome.
		fecharErro();
		naEdt(() -> ((JTextField) campo(gui, "nome")).setText("CAIXA INTERNO"));
		clicar(gui, "Confirmar (F3)");
		assertEquals("Cadastro efetuado com sucesso!", fecharMensagem());
		// The new row is found by its nome rather than by the highest code. If the insert did not
		// happen, Optional.get throws NoSuchElementException.
		TipoConta salvo = dao.listar().stream().filter(t -> "CAIXA INTERNO".equals(t.getNome())).findFirst().get();
		String codigo = String.valueOf(salvo.getCodigo());
		assertEquals(Tipo.PATRIMONIO, salvo.getTipo());
		assertTrue(codigos(tabela).contains(codigo));

		// Pesquisar by code
		naEdt(() -> {
			((JTextField) campo(view, "campoPesquisa")).setText(codigo);
			((javax.swing.JButton) campo(view, "pesquisar")).doClick();
		});
		// A search by code can also match longer codes that contain it (code 3 also matches 13 and
		// 30), so each row is only checked for containing the code.
		assertTrue(codigos(tabela).stream().allMatch(c -> c.contains(codigo)));

		// Filtro on the nome
		clicar(view, "Filtro");
		// The nome is unique at this point, so the filter must leave exactly the new row.
		filtrar("NOME", "CAIXA INTERNO");
		assertEquals(List.of(codigo), codigos(tabela));

		// Alterar
		selecionarLinha(tabela, codigo);
		clicar(view, "Alterar");
		TipoContaGUI alteracao = esperarJanela(TipoContaGUI.class);
		naEdt(() -> ((JTextField) campo(alteracao, "descricao")).setText("Caixa da loja"));
		clicar(alteracao, "Confirmar (F3)");
		assertEquals("Alteração efetuada com sucesso!", fecharMensagem());
		assertEquals("Caixa da loja", dao.get(codigo).getDescricao());

		// Duplicar
		selecionarLinha(tabela, codigo);
		clicar(view, "Duplicar");
		responder(JOptionPane.YES_OPTION);
		assertEquals("Registro duplicado!", fecharMensagem());
		// Duplicating keeps the nome, so two CAIXA INTERNO rows now exist. Only the original code
		// is deleted next, so the copy remains.
		assertEquals(2, dao.listar().stream().filter(t -> "CAIXA INTERNO".equals(t.getNome())).count());

		// Excluir
		selecionarLinha(tabela, codigo);
		clicar(view, "Excluir");
		responder(JOptionPane.YES_OPTION);
		assertEquals("Exclusão efetuada com sucesso!", fecharMensagem());
		assertNull(dao.get(codigo));
		assertFalse(codigos(tabela).contains(codigo));

		// An empty nome is refused
		clicar(view, "Novo");
		TipoContaGUI vazio = esperarJanela(TipoContaGUI.class);
		clicar(vazio, "Confirmar (F3)");
		assertEquals("Por favor preencha todos os campos!", fecharMensagem());
		// After the refusal the form is expected to still be showing; naEdt returns the value read
		// on the event thread.
		assertTrue(naEdt(vazio::isShowing));
	}

	/** The markers of the filled parameters and the active custom filters of the screen narrow the SQL. */
	@Test
	void filtroPersonalizadoDaTela() throws Exception {
		// Each row gives a nome suffix, a descrição and a Tipo constant name. Tipo.valueOf throws
		// IllegalArgumentException for a name that is not a constant.
		for (String[] linha : new String[][] { { "RECEBER", "Contas a receber", "RECEITA" }, { "PAGAR", "Contas a pagar", "DESPESA" } }) {
			TipoConta tipoConta = new TipoConta();
			tipoConta.setNome("FILTRO " + linha[0]);
			tipoConta.setDescricao(linha[1]);
			tipoConta.setTipo(Tipo.valueOf(linha[2]));
			dao.inserir(tipoConta);
		}
		try (Connection conexao = ConexaoBanco.conexao();
				PreparedStatement insert = conexao.prepareStatement(
						"INSERT INTO FILTRO_PERSONALIZADO (TELA, NOME, DESCRICAO, TIPO, EXPRESSAO, ATIVO) VALUES (?, ?, ?, ?, ?, ?)")) {
			// Both filter rows share the same expression and differ only in ATIVO: "S" for
			// DESCRICAO_PARCIAL and "N" for DESCRICAO_INATIVA. Any difference in the dialog
			// therefore comes from that flag alone.
			for (String nome : new String[] { "DESCRICAO_PARCIAL", "DESCRICAO_INATIVA" }) {
				insert.setString(1, "TIPO_CONTA");
				insert.setString(2, nome);
				insert.setString(3, "Descrição contém");
				insert.setString(4, "STRING");
				// The LIKE puts % on both sides of the parameter, so "a receber" matches "Contas a
				// receber" and not "Contas a pagar".
				insert.setString(5, "TIPO_CONTA.DESCRICAO LIKE '%' || ? || '%'");
				insert.setString(6, nome.endsWith("PARCIAL") ? "S" : "N");
				insert.executeUpdate();
			}
		}
		abrirPeloMenu("Tipos de conta");
		TipoContaView view = esperarJanela(TipoContaView.class);

		clicar(view, "Filtro");
		filtrar("TIPO", "DESPESA");
		// Each listed row is read again from the database, so the check covers types from other
		// data as well as the two inserted above.
		assertTrue(codigos(view.tabela).stream().allMatch(c -> dao.get(c).getTipo() == Tipo.DESPESA));

		clicar(view, "Filtro");
		// An inactive filter has no "?" in the SQL, so the dialog offers no field for it
		FormFilter filtro = esperarJanela(FormFilter.class);
		assertNull(naEdt(() -> componente(filtro, Component.class, c -> "DESCRICAO_INATIVA".equals(c.getName()))));
		filtrar("DESCRICAO_PARCIAL", "a receber");
		List<String> codigos = codigos(view.tabela);
		// The test expects exactly one match, the FILTRO RECEBER row inserted above.
		assertEquals(1, codigos.size());
		assertEquals("FILTRO RECEBER", dao.get(codigos.get(0)).getNome());
	}
}
