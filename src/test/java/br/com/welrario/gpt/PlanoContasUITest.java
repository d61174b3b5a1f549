/*
 * Launches PlanoContasUI through its main method and waits for its window to show. It checks that
 * both the title and the tree's root label read Plano de Contas, and every window is disposed
 * after the test.
 */
package br.com.welrario.gpt;

import static br.com.welrario.Telas.*;
import static org.junit.jupiter.api.Assertions.*;

import javax.swing.JTree;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class PlanoContasUITest {

	@AfterEach
	void fechar() throws Exception {
		fecharJanelas();
	}

	@Test
	void abreAJanela() throws Exception {
		PlanoContasUI.main(new String[0]);
		PlanoContasUI janela = esperarJanela(PlanoContasUI.class);
		assertEquals("Plano de Contas", janela.getTitle());
		assertEquals("Plano de Contas", naEdt(() -> componente(janela, JTree.class).getModel().getRoot().toString()));
	}
}
