/*
 * Drives the chart-of-accounts screen end to end through its Swing windows and checks the results
 * in the database through PlanoContaDAO. One test opens the screen from the menu and searches the
 * four-level tree. It then inserts, alters, duplicates and deletes a level-4 account under
 * subgroup 1.1.1, looking the node up in the tree after each step. The other test checks the
 * warnings for acting on the wrong tree level and for an empty form. The private helpers find a
 * node by its chain of labels, select it, and wait for the tree to be replaced after a Duplicar.
 */
package br.com.welrario.view.conta.planoconta;

import static br.com.welrario.Telas.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.Collections;

import javax.swing.AbstractButton;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import br.com.welrario.infra.beans.PlanoConta;
import br.com.welrario.infra.dao.PlanoContaDAO;

class PlanoContaViewTest {

	/**
	 * Only reads back what the screens saved; every write in these tests goes through the windows.
	 */
	private final PlanoContaDAO dao = new PlanoContaDAO();

	/**
	 * JUnit runs this after each test, passed or failed, so windows one test leaves open are not
	 * picked up by the next.
	 */
	@AfterEach
	void fechar() throws Exception {
		fecharJanelas();
	}

	@Test
	void planoDeContasPeloMenu() throws Exception {
		abrirPeloMenu("Plano de contas");
		PlanoContaView view = esperarJanela(PlanoContaView.class);
		JTree arvore = componente(view, JTree.class);
		// Labels are matched below the tree's root, one per level, each as "code - description".
		assertNotNull(no(arvore, "1 - RECEITAS", "1.1 - RECEITAS OPERACIONAIS", "1.1.1 - RECEITAS DIVERSAS", "101 - OUTRAS RECEITAS"));

		JTextField pesquisa = componente(view, JTextField.class);
		naEdt(() -> {
			pesquisa.setText("outras despesas");
			// The search button is found as a button that carries an icon, not by its text.
			componente(view, AbstractButton.class, b -> b.getIcon() != null).doClick();
		});
		assertEquals("201 - OUTRAS DESPESAS", naEdt(() -> arvore.getLastSelectedPathComponent().toString()));
		// Matching in both categorias, the first match is shown
		naEdt(() -> {
			pesquisa.setText("outras");
			componente(view, AbstractButton.class, b -> b.getIcon() != null).doClick();
		});
		// "outras" matches both 101 and 201, and the selection landing on 101 shows that the
		// search stops at its first hit in tree order.
		assertEquals("101 - OUTRAS RECEITAS", naEdt(() -> arvore.getLastSelectedPathComponent().toString()));

		// Novo under a subgrupo
		selecionar(arvore, "1 - RECEITAS", "1.1 - RECEITAS OPERACIONAIS", "1.1.1 - RECEITAS DIVERSAS");
		clicar(view, "Novo");
		PlanoContaGUI gui = esperarJanela(PlanoContaGUI.class);
		// A descrição the database refuses: the form stays to insert again
		naEdt(() -> ((JTextField) campo(gui, "descricao")).setText("X".repeat(151)));
		clicar(gui, "Confirmar (F3)");
		fecharErro();
		// The controle is read from the form after the description is set, so the checks below
		// follow whatever code the form assigned.
		String controle = naEdt(() -> {
			((JTextField) campo(gui, "descricao")).setText("RECEITA DE TESTE");
			return ((JTextField) campo(gui, "controle")).getText();
		});
		clicar(gui, "Confirmar (F3)");
		assertEquals("Cadastro efetuado com sucesso!", fecharMensagem());
		PlanoConta novo = dao.getByControle(controle);
		assertEquals("RECEITA DE TESTE", novo.getDescricao());
		assertEquals("1.1.1", novo.getCodigo_plano_conta_sub_grupo().getControle());
		String[] caminho = { "1 - RECEITAS", "1.1 - RECEITAS OPERACIONAIS", "1.1.1 - RECEITAS DIVERSAS", controle + " - RECEITA DE TESTE" };
		assertNotNull(no(arvore, caminho));

		// Alterar
		selecionar(arvore, caminho);
		clicar(view, "Alterar");
		PlanoContaGUI alteracao = esperarJanela(PlanoContaGUI.class);
		naEdt(() -> ((JTextField) campo(alteracao, "descricao")).setText("RECEITA ALTERADA"));
		clicar(alteracao, "Confirmar (F3)");
		assertEquals("Alteração efetuada com sucesso!", fecharMensagem());
		assertEquals("RECEITA ALTERADA", dao.getByControle(controle).getDescricao());
		// The array is changed in place so the next steps select the node under its new
		// description.
		caminho[3] = controle + " - RECEITA ALTERADA";
		assertNotNull(no(arvore, caminho));

		// Duplicar: the copy opens in the form with the next controle
		selecionar(arvore, caminho);
		clicar(view, "Duplicar");
		assertTrue(responder(JOptionPane.YES_OPTION).startsWith("Deseja realmente duplicar"));
		assertEquals("Registro duplicado!", fecharMensagem());
		PlanoContaGUI copia = esperarJanela(PlanoContaGUI.class);
		String controleCopia = naEdt(() -> ((JTextField) campo(copia, "controle")).getText());
		clicar(copia, "Confirmar (F3)");
		assertEquals("Alteração efetuada com sucesso!", fecharMensagem());
		assertEquals("RECEITA ALTERADA", dao.getByControle(controleCopia).getDescricao());
		// After Duplicar the view holds a new JTree, so arvore is stale from here on and every
		// later lookup uses reconstruida.
		JTree reconstruida = esperarOutraArvore(view, arvore);
		assertNotNull(no(reconstruida, caminho));
		assertNotNull(no(reconstruida, caminho[0], caminho[1], caminho[2], controleCopia + " - RECEITA ALTERADA"));

		// Excluir the copy
		selecionar(reconstruida, caminho[0], caminho[1], caminho[2], controleCopia + " - RECEITA ALTERADA");
		clicar(view, "Excluir");
		responder(JOptionPane.YES_OPTION);
		assertEquals("Exclusão efetuada com sucesso!", fecharMensagem());
		assertNull(dao.getByControle(controleCopia));
		assertNull(no(reconstruida, caminho[0], caminho[1], caminho[2], controleCopia + " - RECEITA ALTERADA"));
		// Deleting the copy must leave the original account in the database.
		assertNotNull(dao.getByControle(controle));
	}

	@Test
	void alertasDoNivelErrado() throws Exception {
		abrirPeloMenu("Plano de contas");
		PlanoContaView view = esperarJanela(PlanoContaView.class);
		JTree arvore = componente(view, JTree.class);
		selecionar(arvore, "2 - DESPESAS", "2.1 - DESPESAS OPERACIONAIS", "2.1.1 - DESPESAS DIVERSAS", "201 - OUTRAS DESPESAS");
		// A level-4 account is selected, and Novo accepts only a level-3 subgroup.
		clicar(view, "Novo");
		assertEquals("Por favor selecione um subgrupo (Nivel 3)!", fecharMensagem());
		selecionar(arvore, "2 - DESPESAS", "2.1 - DESPESAS OPERACIONAIS", "2.1.1 - DESPESAS DIVERSAS");
		// With a subgroup selected, each of the three actions must give the same level-4 warning.
		for (String acao : new String[] { "Alterar", "Duplicar", "Excluir" }) {
			clicar(view, acao);
			assertEquals("Por favor selecione um plano conta (Nivel 4)!", fecharMensagem());
		}
		// An empty description is refused and nothing is saved
		int ultimo = dao.getUltimoCodigo();
		clicar(view, "Novo");
		PlanoContaGUI gui = esperarJanela(PlanoContaGUI.class);
		clicar(gui, "Confirmar (F3)");
		assertEquals("Por favor preencha todos os campos!", fecharMensagem());
		// After the warning the form must still be open for correction.
		assertTrue(naEdt(gui::isShowing));
		// The last codigo was taken before the attempt, so any insert made despite the warning
		// would change it.
		assertEquals(ultimo, dao.getUltimoCodigo());
	}

	/**
	 * Walks down from the root one label per level, comparing each label with the toString of
	 * every child. If several children share a label the last one is kept, since the loop does not
	 * stop at a match. It returns null as soon as a level has no match, which lets callers assert
	 * that a node is gone, as the Excluir step does. The walk runs inside naEdt, which hands back
	 * the lambda's result.
	 */
	private static DefaultMutableTreeNode no(JTree arvore, String... rotulos) throws Exception {
		return naEdt(() -> {
			DefaultMutableTreeNode atual = (DefaultMutableTreeNode) arvore.getModel().getRoot();
			for (String rotulo : rotulos) {
				DefaultMutableTreeNode proximo = null;
				for (Object filho : Collections.list(atual.children())) {
					if (rotulo.equals(filho.toString())) {
						proximo = (DefaultMutableTreeNode) filho;
					}
				}
				if (proximo == null) {
					return null;
				}
				atual = proximo;
			}
			return atual;
		});
	}

	private static void selecionar(JTree arvore, String... rotulos) throws Exception {
		DefaultMutableTreeNode no = no(arvore, rotulos);
		// The failure message joins the labels with " / " to show which path was not found.
		assertNotNull(no, String.join(" / ", rotulos));
		naEdt(() -> arvore.setSelectionPath(new TreePath(no.getPath())));
	}

	/** Duplicar rebuilds the tree in a new JTree once the form is closed. */
	private static JTree esperarOutraArvore(PlanoContaView view, JTree antiga) throws Exception {
		// Polls up to 200 times with 50 ms pauses, about 10 seconds in all, comparing the current
		// JTree with the old one by reference, and fails with an AssertionError if it never
		// changes.
		for (int i = 0; i < 200; i++) {
			JTree arvore = naEdt(() -> componente(view, JTree.class));
			if (arvore != antiga) {
				return arvore;
			}
			Thread.sleep(50);
		}
		throw new AssertionError("A árvore não foi reconstruída");
	}
}
