/*
 * Exercises the bank-statement rules screen. A rule is built in the form with a historico, an
 * origin account, a destination chosen in a selection window and a plan account chosen in a tree.
 * It is then saved, searched, filtered, altered, duplicated and deleted, and each step is checked
 * through ExtratoFinanceiroDAO.
 */
package br.com.welrario.view.extratofinanceiro;

import static br.com.welrario.Telas.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import br.com.welrario.infra.beans.Conta;
import br.com.welrario.infra.beans.ExtratoFinanceiro;
import br.com.welrario.infra.beans.HistoricoContabil;
import br.com.welrario.infra.dao.ExtratoFinanceiroDAO;
import br.com.welrario.infra.dao.HistoricoContabilDAO;
import br.com.welrario.view.extratofinanceiro.selecao.ExtratoFinanceiroContaDestinoSelecaoView;
import br.com.welrario.view.extratofinanceiro.selecao.ExtratoFinanceiroPlanoContaSelecaoView;

class ExtratoFinanceiroViewTest {

	private final ExtratoFinanceiroDAO dao = new ExtratoFinanceiroDAO();

	@AfterEach
	void fechar() throws Exception {
		fecharJanelas();
	}

	@Test
	void regrasDeExtratoPeloMenu() throws Exception {
		// The historico is inserted before the menu opens, so the form's combo can load it.
		HistoricoContabil historico = new HistoricoContabil();
		historico.setDescricao("RECEBIMENTO PIX");
		new HistoricoContabilDAO().inserir(historico);

		abrirPeloMenu("Regras de extrato");
		ExtratoFinanceiroView view = esperarJanela(ExtratoFinanceiroView.class);
		JTable tabela = campo(view, "tabela");

		clicar(view, "Novo");
		ExtratoFinanceiroGUI gui = esperarJanela(ExtratoFinanceiroGUI.class);
		// The combos are read outside the EDT block so later checks can see what the pickers put
		// in them.
		JComboBox<?> origem = campo(gui, "conta_origem");
		JComboBox<?> destino = campo(gui, "conta_destino");
		naEdt(() -> {
			((JTextField) campo(gui, "descricao_bancaria")).setText("X".repeat(258));
			JComboBox<?> historicos = campo(gui, "historico_contabil");
			for (int i = 0; i < historicos.getItemCount(); i++) {
				// Items are compared by their text. The loop does not break, so the last matching
				// item stays selected.
				if ("RECEBIMENTO PIX".equals(String.valueOf(historicos.getItemAt(i)))) {
					historicos.setSelectedIndex(i);
				}
			}
			for (int i = 0; i < origem.getItemCount(); i++) {
				if (((Conta) origem.getItemAt(i)).getCodigo() == 3) {
					origem.setSelectedIndex(i);
				}
			}
		});
		// The destination picker fills the destination combo and leaves the origin one
		clicar((AbstractButton) campo(gui, "contaDestinoView"));
		ExtratoFinanceiroContaDestinoSelecaoView destinos = esperarJanela(ExtratoFinanceiroContaDestinoSelecaoView.class);
		selecionarLinha(campo(destinos, "tabela"), "40");
		clicar(destinos, "Selecione (Enter)");
		esperarFechar(destinos);
		// Picking row 40 must set only the destination, and the origin must keep the 3 chosen
		// earlier.
		assertEquals(40, naEdt(() -> ((Conta) destino.getSelectedItem()).getCodigo()));
		assertEquals(3, naEdt(() -> ((Conta) origem.getSelectedItem()).getCodigo()));
		clicar((AbstractButton) campo(gui, "planoContaView"));
		ExtratoFinanceiroPlanoContaSelecaoView planos = esperarJanela(ExtratoFinanceiroPlanoContaSelecaoView.class);
		// Choosing plan 101 in the tree is expected to save plan codigo 22.
		selecionarNo(planos, "101 - OUTRAS RECEITAS");
		esperarFechar(planos);
		// A descrição the database refuses: the form stays to insert again
		clicar(gui, "Confirmar (F3)");
		fecharErro();
		naEdt(() -> ((JTextField) campo(gui, "descricao_bancaria")).setText("PIX RECEBIDO FULANO"));
		clicar(gui, "Confirmar (F3)");
		assertEquals("Cadastro efetuado com sucesso!", fecharMensagem());
		// The new rule is taken to be the one with the highest codigo.
		String codigo = String.valueOf(dao.getUltimoCodigo());
		ExtratoFinanceiro salva = dao.get(codigo);
		assertEquals("PIX RECEBIDO FULANO", salva.getDescricao_bancaria());
		assertEquals(3, salva.getCodigo_conta_origem().getCodigo());
		assertEquals(40, salva.getCodigo_conta_destino().getCodigo());
		assertEquals("RECEBIMENTO PIX", salva.getCodigo_historico_contabil().getDescricao());
		assertEquals(22, salva.getCodigo_plano_conta().getCodigo());
		assertTrue(codigos(tabela).contains(codigo));

		naEdt(() -> {
			((JTextField) campo(view, "campoPesquisa")).setText(codigo);
			((JButton) campo(view, "pesquisar")).doClick();
		});
		assertTrue(codigos(tabela).contains(codigo));
		clicar(view, "Filtro");
		filtrar("DESCRICAO_BANCARIA", "PIX RECEBIDO FULANO");
		// Filtering by the exact description must leave only this rule.
		assertEquals(List.of(codigo), codigos(tabela));

		selecionarLinha(tabela, codigo);
		clicar(view, "Alterar");
		ExtratoFinanceiroGUI alteracao = esperarJanela(ExtratoFinanceiroGUI.class);
		naEdt(() -> ((JTextField) campo(alteracao, "descricao_bancaria")).setText("PIX RECEBIDO"));
		clicar(alteracao, "Confirmar (F3)");
		assertEquals("Alteração efetuada com sucesso!", fecharMensagem());
		assertEquals("PIX RECEBIDO", dao.get(codigo).getDescricao_bancaria());
		// Changing the description must not lose the destination.
		assertEquals(40, dao.get(codigo).getCodigo_conta_destino().getCodigo());

		selecionarLinha(tabela, codigo);
		clicar(view, "Duplicar");
		responder(JOptionPane.YES_OPTION);
		assertEquals("Registro duplicado!", fecharMensagem());
		ExtratoFinanceiro copia = dao.get(String.valueOf(dao.getUltimoCodigo()));
		// The copy gets a new codigo and keeps the altered description, destination and plan.
		assertNotEquals(salva.getCodigo(), copia.getCodigo());
		assertEquals("PIX RECEBIDO", copia.getDescricao_bancaria());
		assertEquals(40, copia.getCodigo_conta_destino().getCodigo());
		assertEquals(22, copia.getCodigo_plano_conta().getCodigo());

		// The original row is selected again, so the copy survives the deletion.
		selecionarLinha(tabela, codigo);
		clicar(view, "Excluir");
		responder(JOptionPane.YES_OPTION);
		assertEquals("Exclusão efetuada com sucesso!", fecharMensagem());
		assertNull(dao.get(codigo));
	}
}
