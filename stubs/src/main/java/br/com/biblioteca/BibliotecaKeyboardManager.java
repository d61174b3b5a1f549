package br.com.biblioteca;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;
import javax.swing.RootPaneContainer;

import br.com.biblioteca.beans.Keyboard;

/**
 * Stand-in for the utility library br.com.biblioteca (not available from any registry).
 * Installs the shortcut keys of a list window: F2 novo, F3 alterar, F4 excluir, F5 duplicar,
 * F6 visualizar, active anywhere in the window.
 */
public class BibliotecaKeyboardManager {

	private BibliotecaKeyboardManager() {
	}

	/**
	 * Binds the keys in the root pane of the window. The Keyboard must be a JDialog or a JFrame
	 * (a RootPaneContainer); anything else is left untouched.
	 */
	public static void apply(final Keyboard tela) {
		if (!(tela instanceof RootPaneContainer)) {
			return;
		}
		JRootPane rootPane = ((RootPaneContainer) tela).getRootPane();
		InputMap teclas = rootPane.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);
		ActionMap acoes = rootPane.getActionMap();

		ligar(teclas, acoes, KeyEvent.VK_F2, "novo", tela::novo);
		ligar(teclas, acoes, KeyEvent.VK_F3, "alterar", tela::alterar);
		ligar(teclas, acoes, KeyEvent.VK_F4, "excluir", tela::excluir);
		ligar(teclas, acoes, KeyEvent.VK_F5, "duplicar", tela::duplicar);
		ligar(teclas, acoes, KeyEvent.VK_F6, "visualizar", tela::visualizar);
	}

	private static void ligar(InputMap teclas, ActionMap acoes, int tecla, String nome, final Runnable operacao) {
		teclas.put(KeyStroke.getKeyStroke(tecla, 0), nome);
		acoes.put(nome, new AbstractAction(nome) {
			private static final long serialVersionUID = 1L;

			@Override
			public void actionPerformed(ActionEvent e) {
				operacao.run();
			}
		});
	}
}
