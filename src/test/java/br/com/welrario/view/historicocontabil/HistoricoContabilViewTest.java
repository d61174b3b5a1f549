/*
 * Exercises the historico contábil screen through its windows. A description the database refuses
 * is followed by a valid insert, and the record is then searched, filtered, altered, duplicated
 * and deleted. Each step is checked through HistoricoContabilDAO and the codigos shown in the
 * table, and the empty-form warning is checked last.
 */
package br.com.welrario.view.historicocontabil;

import static br.com.welrario.Telas.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import br.com.welrario.infra.beans.HistoricoContabil;
import br.com.welrario.infra.dao.HistoricoContabilDAO;

class HistoricoContabilViewTest {

	private final HistoricoContabilDAO dao = new HistoricoContabilDAO();

	@AfterEach
	void fechar() throws Exception {
		fecharJanelas();
	}

	@Test
	void historicosContabeisPeloMenu() throws Exception {
		abrirPeloMenu("Históricos contábeis");
		HistoricoContabilView view = esperarJanela(HistoricoContabilView.class);
		JTable tabela = view.tabela;

		clicar(view, "Novo");
		HistoricoContabilGUI gui = esperarJanela(HistoricoContabilGUI.class);
		// A descrição the database refuses: the form stays to insert again
		naEdt(() -> ((JTextField) campo(gui, "descricao")).setText("X".repeat(256)));
		clicar(gui, "Confirmar (F3)");
		fecharErro();
		naEdt(() -> ((JTextField) campo(gui, "descricao")).setText("TARIFA BANCARIA"));
		clicar(gui, "Confirmar (F3)");
		assertEquals("Cadastro efetuado com sucesso!", fecharMensagem());
		// The new record is taken to be the one with the highest codigo.
		String codigo = String.valueOf(dao.getUltimoCodigo());
		assertEquals("TARIFA BANCARIA", dao.get(codigo).getDescricao());
		assertTrue(codigos(tabela).contains(codigo));

		naEdt(() -> {
			((JTextField) campo(view, "campoPesquisa")).setText(codigo);
			((javax.swing.JButton) campo(view, "pesquisar")).doClick();
		});
		assertTrue(codigos(tabela).contains(codigo));
		// Each row left by the search must contain the typed codigo as text. A partial match is
		// therefore allowed: searching 7 may also keep 17.
		assertTrue(codigos(tabela).stream().allMatch(c -> c.contains(codigo)));

		clicar(view, "Filtro");
		filtrar("DESCRICAO", "TARIFA BANCARIA");
		assertEquals(List.of(codigo), codigos(tabela));

		selecionarLinha(tabela, codigo);
		clicar(view, "Alterar");
		HistoricoContabilGUI alteracao = esperarJanela(HistoricoContabilGUI.class);
		naEdt(() -> ((JTextField) campo(alteracao, "descricao")).setText("TARIFA DE MANUTENCAO"));
		clicar(alteracao, "Confirmar (F3)");
		assertEquals("Alteração efetuada com sucesso!", fecharMensagem());
		assertEquals("TARIFA DE MANUTENCAO", dao.get(codigo).getDescricao());

		selecionarLinha(tabela, codigo);
		clicar(view, "Duplicar");
		responder(JOptionPane.YES_OPTION);
		assertEquals("Registro duplicado!", fecharMensagem());
		// The copy is read as the record with the highest codigo after Duplicar.
		HistoricoContabil copia = dao.get(String.valueOf(dao.getUltimoCodigo()));
		assertEquals("TARIFA DE MANUTENCAO", copia.getDescricao());
		// The copy must carry a codigo of its own.
		assertNotEquals(codigo, String.valueOf(copia.getCodigo()));

		selecionarLinha(tabela, codigo);
		clicar(view, "Excluir");
		responder(JOptionPane.YES_OPTION);
		assertEquals("Exclusão efetuada com sucesso!", fecharMensagem());
		assertNull(dao.get(codigo));
		// After the deletion the table no longer lists the original.
		assertFalse(codigos(tabela).contains(codigo));

		clicar(view, "Novo");
		HistoricoContabilGUI vazio = esperarJanela(HistoricoContabilGUI.class);
		clicar(vazio, "Confirmar (F3)");
		assertEquals("Por favor preencha todos os campos!", fecharMensagem());
	}
}
