/*
 * Walks the contas padrão screen. A conta padrão is built through the form with the origem and
 * destino pickers and saved after one refused attempt. It is then searched, filtered, edited,
 * duplicated and deleted, with each step checked through ContaPadraoDAO. The test ends by trying
 * to delete row 1, which must be refused with two dialogs and left in place. The seeded rows 1 and
 * 2 are part of the expected lists.
 */
package br.com.welrario.view.conta.contapadrao;

import static br.com.welrario.Telas.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import br.com.welrario.infra.beans.ContaPadrao;
import br.com.welrario.infra.dao.ContaPadraoDAO;
import br.com.welrario.view.conta.contapadrao.selecao.ContaPadraoDestinoSelecaoView;
import br.com.welrario.view.conta.contapadrao.selecao.ContaPadraoOrigemSelecaoView;

class ContaPadraoViewTest {

	private final ContaPadraoDAO dao = new ContaPadraoDAO();

	@AfterEach
	void fechar() throws Exception {
		fecharJanelas();
	}

	@Test
	void contasPadraoPeloMenu() throws Exception {
		abrirPeloMenu("Contas padrão");
		ContaPadraoView view = esperarJanela(ContaPadraoView.class);
		JTable tabela = campo(view, "tabela");

		clicar(view, "Novo");
		ContaPadraoGUI gui = esperarJanela(ContaPadraoGUI.class);
		// A description of 151 characters, refused at the first Confirmar below.
		naEdt(() -> ((JTextField) campo(gui, "descricao")).setText("X".repeat(151)));
		clicar((AbstractButton) campo(gui, "contaOrigemView"));
		ContaPadraoOrigemSelecaoView origens = esperarJanela(ContaPadraoOrigemSelecaoView.class);
		selecionarLinha(campo(origens, "tabela"), "3");
		clicar(origens, "Selecione (Enter)");
		esperarFechar(origens);
		clicar((AbstractButton) campo(gui, "contaDestinoView"));
		ContaPadraoDestinoSelecaoView destinos = esperarJanela(ContaPadraoDestinoSelecaoView.class);
		selecionarLinha(campo(destinos, "tabela"), "40");
		clicar(destinos, "Selecione (Enter)");
		esperarFechar(destinos);
		// A descrição the database refuses: the form stays to insert again
		clicar(gui, "Confirmar (F3)");
		fecharErro();
		naEdt(() -> ((JTextField) campo(gui, "descricao")).setText("TRANSFERENCIA"));
		clicar(gui, "Confirmar (F3)");
		assertEquals("Cadastro efetuado com sucesso!", fecharMensagem());
		String codigo = String.valueOf(dao.getUltimoCodigo());
		ContaPadrao salva = dao.get(codigo);
		assertEquals("TRANSFERENCIA", salva.getDescricao());
		// No step chose the empresa, yet the saved row has empresa 1.
		assertEquals(1, salva.getCodigo_empresa().getCodigo());
		assertEquals(3, salva.getCodigo_conta_origem().getCodigo());
		assertEquals(40, salva.getCodigo_conta_destino().getCodigo());
		// The seeded rows 1 and 2 must be listed next to the new one.
		assertTrue(codigos(tabela).containsAll(List.of("1", "2", codigo)));

		naEdt(() -> {
			((JTextField) campo(view, "campoPesquisa")).setText("transf");
			((JButton) campo(view, "pesquisar")).doClick();
		});
		assertEquals(List.of(codigo), codigos(tabela));
		clicar(view, "Filtro");
		filtrar("CODIGO_CONTA_ORIGEM", "40");
		// Only seeded row 2 has origem 40. The new row has origem 3, so it is filtered out.
		assertEquals(List.of("2"), codigos(tabela));

		// Reloads the full list after the filter, so the new row can be selected again.
		naEdt(view::carregarDados);
		selecionarLinha(tabela, codigo);
		clicar(view, "Alterar");
		ContaPadraoGUI alteracao = esperarJanela(ContaPadraoGUI.class);
		naEdt(() -> ((JTextField) campo(alteracao, "descricao")).setText("TRANSFERENCIA ENTRE CONTAS"));
		clicar(alteracao, "Confirmar (F3)");
		assertEquals("Alteração efetuada com sucesso!", fecharMensagem());
		assertEquals("TRANSFERENCIA ENTRE CONTAS", dao.get(codigo).getDescricao());
		assertEquals(40, dao.get(codigo).getCodigo_conta_destino().getCodigo());

		selecionarLinha(tabela, codigo);
		clicar(view, "Duplicar");
		responder(JOptionPane.YES_OPTION);
		assertEquals("Registro duplicado!", fecharMensagem());
		// The copy is read as the newest row.
		ContaPadrao copia = dao.get(String.valueOf(dao.getUltimoCodigo()));
		assertNotEquals(salva.getCodigo(), copia.getCodigo());
		assertEquals("TRANSFERENCIA ENTRE CONTAS", copia.getDescricao());
		assertEquals(3, copia.getCodigo_conta_origem().getCodigo());

		selecionarLinha(tabela, codigo);
		clicar(view, "Excluir");
		responder(JOptionPane.YES_OPTION);
		assertEquals("Exclusão efetuada com sucesso!", fecharMensagem());
		assertNull(dao.get(codigo));

		// A system conta padrão (code up to 56) is refused with the DAO's message
		selecionarLinha(tabela, "1");
		clicar(view, "Excluir");
		responder(JOptionPane.YES_OPTION);
		// The first dialog is found by its JTextArea, which holds the DAO's message. It is
		// disposed before the general error message is read.
		JDialog erro = esperarJanela(JDialog.class, d -> componente(d, JTextArea.class) != null);
		assertEquals("Não é possível excluir registros padrões!", naEdt(() -> componente(erro, JTextArea.class).getText()));
		naEdt(erro::dispose);
		assertEquals("Erro ao efetuar exclusão!", fecharMensagem());
		assertNotNull(dao.get("1"));
	}
}
