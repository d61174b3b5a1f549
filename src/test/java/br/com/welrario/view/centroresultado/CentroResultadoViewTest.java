/*
 * Checks the centros de resultado screen opened from the menu. A centro inserted through the DAO
 * must appear in the table and be found by the DESCRICAO filter. Its copy from Duplicar must then
 * be deletable through the screen. The copy's code is read with getUltimoCodigo right after
 * Duplicar, so the check relies on the copy being the newest row.
 */
package br.com.welrario.view.centroresultado;

import static br.com.welrario.Telas.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.JTable;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import br.com.welrario.infra.beans.CentroResultado;
import br.com.welrario.infra.dao.CentroResultadoDAO;

class CentroResultadoViewTest {

	private final CentroResultadoDAO dao = new CentroResultadoDAO();

	@AfterEach
	void fechar() throws Exception {
		fecharJanelas();
	}

	@Test
	void centrosDeResultadoPeloMenu() throws Exception {
		CentroResultado centro = new CentroResultado();
		centro.setDescricao("LOJA CENTRO");
		dao.inserir(centro);
		String codigo = String.valueOf(dao.getUltimoCodigo());

		abrirPeloMenu("Centros de resultado");
		CentroResultadoView view = esperarJanela(CentroResultadoView.class);
		JTable tabela = view.tabela;
		assertTrue(codigos(tabela).contains(codigo));

		clicar(view, "Filtro");
		filtrar("DESCRICAO", "LOJA CENTRO");
		assertEquals(List.of(codigo), codigos(tabela));

		selecionarLinha(tabela, codigo);
		clicar(view, "Duplicar");
		responder(JOptionPane.YES_OPTION);
		assertEquals("Registro duplicado!", fecharMensagem());
		String copia = String.valueOf(dao.getUltimoCodigo());
		// The copy must carry the original's description under its new code.
		assertEquals("LOJA CENTRO", dao.get(copia).getDescricao());

		selecionarLinha(tabela, copia);
		clicar(view, "Excluir");
		responder(JOptionPane.YES_OPTION);
		assertEquals("Exclusão efetuada com sucesso!", fecharMensagem());
		assertNull(dao.get(copia));
		// The table itself must drop the deleted code, not only the database.
		assertFalse(codigos(tabela).contains(copia));
	}
}
