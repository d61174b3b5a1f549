/*
 * Drives the Naturezas screen from the main menu, checking the table and the database through
 * NaturezaDAO. It expects the codes 19 and 21 in the list and narrows the table first by the
 * search field, then by the filter dialog. It then duplicates row 19 and deletes the copy.
 */
package br.com.welrario.view.natureza;

import static br.com.welrario.Telas.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import br.com.welrario.infra.dao.NaturezaDAO;

class NaturezaViewTest {

	private final NaturezaDAO dao = new NaturezaDAO();

	@AfterEach
	void fechar() throws Exception {
		fecharJanelas();
	}

	@Test
	void naturezasPeloMenu() throws Exception {
		abrirPeloMenu("Naturezas");
		NaturezaView view = esperarJanela(NaturezaView.class);
		JTable tabela = view.tabela;
		assertTrue(codigos(tabela).containsAll(List.of("19", "21")));

		naEdt(() -> {
			((JTextField) campo(view, "campoPesquisa")).setText("21");
			((javax.swing.JButton) campo(view, "pesquisar")).doClick();
		});
		assertEquals(List.of("21"), codigos(tabela));

		clicar(view, "Filtro");
		filtrar("CODIGO", "19");
		assertEquals(List.of("19"), codigos(tabela));

		selecionarLinha(tabela, "19");
		clicar(view, "Duplicar");
		responder(JOptionPane.YES_OPTION);
		assertEquals("Registro duplicado!", fecharMensagem());
		// The duplicate is read back as the highest code the DAO reports, and it is expected to
		// keep the DESPESA description of row 19.
		String copia = String.valueOf(dao.getUltimoCodigo());
		assertEquals("DESPESA", dao.get(copia).getDescricao());
		assertTrue(codigos(tabela).contains(copia));

		selecionarLinha(tabela, copia);
		clicar(view, "Excluir");
		responder(JOptionPane.YES_OPTION);
		assertEquals("Exclusão efetuada com sucesso!", fecharMensagem());
		assertNull(dao.get(copia));
		assertNotNull(dao.get("19"));
	}
}
