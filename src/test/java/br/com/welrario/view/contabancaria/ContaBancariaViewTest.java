/*
 * Exercises the bank-account screen through its Swing windows: one account is inserted, checked in
 * the list, filtered, altered, duplicated and deleted, with each result read back through
 * ContaBancariaDAO, and the empty-form warning is checked last. After saving, the account is found
 * by its name, and each later step selects its row by the codigo that was saved.
 */
package br.com.welrario.view.contabancaria;

import static br.com.welrario.Telas.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import br.com.nfe.classes.beans.Banco;
import br.com.welrario.infra.beans.ContaBancaria;
import br.com.welrario.infra.dao.ContaBancariaDAO;

class ContaBancariaViewTest {

	private final ContaBancariaDAO dao = new ContaBancariaDAO();

	@AfterEach
	void fechar() throws Exception {
		fecharJanelas();
	}

	@Test
	void contasBancariasPeloMenu() throws Exception {
		abrirPeloMenu("Contas bancárias");
		ContaBancariaView view = esperarJanela(ContaBancariaView.class);
		JTable tabela = view.tabela;

		clicar(view, "Novo");
		ContaBancariaGUI gui = esperarJanela(ContaBancariaGUI.class);
		naEdt(() -> {
			((JTextField) campo(gui, "nome")).setText("X".repeat(151));
			((JTextField) campo(gui, "numero_conta")).setText("000012345678");
			((JTextField) campo(gui, "numero_agencia")).setText("1234");
			((JTextField) campo(gui, "tipo_conta")).setText("CORRENTE");
			// Bank 237 is chosen by scanning the combo items. The loop does not break, so the last
			// item with that code wins, and if none matches the selection does not change.
			JComboBox<?> banco = campo(gui, "banco");
			for (int i = 0; i < banco.getItemCount(); i++) {
				if ("237".equals(((Banco) banco.getItemAt(i)).getBanco())) {
					banco.setSelectedIndex(i);
				}
			}
			((JComboBox<?>) campo(gui, "proprietario")).setSelectedIndex(0);
		});
		// A nome the database refuses: the form stays to insert again
		clicar(gui, "Confirmar (F3)");
		// The error is closed before the name is edited, so the same form can be confirmed again.
		fecharErro();
		naEdt(() -> ((JTextField) campo(gui, "nome")).setText("BRADESCO MOVIMENTO"));
		clicar(gui, "Confirmar (F3)");
		assertEquals("Cadastro efetuado com sucesso!", fecharMensagem());
		// get() fails the test with NoSuchElementException if no account with this name was saved.
		ContaBancaria salva = dao.listar().stream().filter(c -> "BRADESCO MOVIMENTO".equals(c.getNome())).findFirst().get();
		String codigo = String.valueOf(salva.getCodigo());
		assertEquals("237", salva.getBanco().getBanco());
		// Index 0 of the proprietario combo is expected to be the company with codigo 1.
		assertEquals(1, salva.getCodigo_proprietario().getCodigo());
		// The saved bank shows in the list
		selecionarLinha(tabela, codigo);
		// Model column 4 is converted to its view index, so the check still reads the bank column
		// if the columns were moved.
		int coluna = naEdt(() -> tabela.convertColumnIndexToView(4));
		assertEquals("237 - BRADESCO", naEdt(() -> String.valueOf(tabela.getValueAt(tabela.getSelectedRow(), coluna))));

		clicar(view, "Filtro");
		filtrar("NUMERO_AGENCIA", "1234");
		// Filtering NUMERO_AGENCIA by 1234 must leave only the new account.
		assertEquals(List.of(codigo), codigos(tabela));

		selecionarLinha(tabela, codigo);
		clicar(view, "Alterar");
		ContaBancariaGUI alteracao = esperarJanela(ContaBancariaGUI.class);
		assertEquals("237", naEdt(() -> ((Banco) ((JComboBox<?>) campo(alteracao, "banco")).getSelectedItem()).getBanco()));
		naEdt(() -> ((JTextField) campo(alteracao, "nome")).setText("BRADESCO PAGAMENTOS"));
		clicar(alteracao, "Confirmar (F3)");
		assertEquals("Alteração efetuada com sucesso!", fecharMensagem());
		assertEquals("BRADESCO PAGAMENTOS", dao.get(codigo).getNome());

		selecionarLinha(tabela, codigo);
		clicar(view, "Duplicar");
		responder(JOptionPane.YES_OPTION);
		assertEquals("Registro duplicado!", fecharMensagem());
		// The copy keeps the name, so exactly two accounts carry it.
		assertEquals(2, dao.listar().stream().filter(c -> "BRADESCO PAGAMENTOS".equals(c.getNome())).count());

		// The original row is selected again, so only the original is deleted and the copy stays.
		selecionarLinha(tabela, codigo);
		clicar(view, "Excluir");
		responder(JOptionPane.YES_OPTION);
		assertEquals("Exclusão efetuada com sucesso!", fecharMensagem());
		assertNull(dao.get(codigo));

		clicar(view, "Novo");
		ContaBancariaGUI vazio = esperarJanela(ContaBancariaGUI.class);
		clicar(vazio, "Confirmar (F3)");
		assertEquals("Por favor preencha todos os campos!", fecharMensagem());
	}
}
