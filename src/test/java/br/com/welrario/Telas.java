package br.com.welrario;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTree;
import javax.swing.table.AbstractTableModel;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;
import javax.swing.text.JTextComponent;
import javax.swing.SwingUtilities;

import br.com.filtro.FormFilter;
import br.com.systech.view.gui.Main;

/**
 * Drives the screens in the tests as a person would: opens them from the host menu, clicks their
 * buttons on the event thread, waits for the windows they open and answers their messages.
 */
public final class Telas {

	private static final long ESPERA_MS = 20000;

	private Telas() {
	}

	public static void naEdt(Runnable acao) throws Exception {
		naEdt(() -> {
			acao.run();
			return null;
		});
	}

	public static <T> T naEdt(Callable<T> acao) throws Exception {
		AtomicReference<T> resultado = new AtomicReference<>();
		AtomicReference<Exception> erro = new AtomicReference<>();
		SwingUtilities.invokeAndWait(() -> {
			try {
				resultado.set(acao.call());
			} catch (Exception ex) {
				erro.set(ex);
			}
		});
		if (erro.get() != null) {
			throw erro.get();
		}
		return resultado.get();
	}

	/** Clicks later on the event thread, for a click that opens a modal window. */
	public static void clicar(AbstractButton botao) {
		SwingUtilities.invokeLater(botao::doClick);
	}

	public static void clicar(Container tela, String texto) throws Exception {
		clicar(botao(tela, texto));
	}

	/** The host window, and a click on its menu item named nome. */
	public static Main abrirPeloMenu(String nome) throws Exception {
		Main main = naEdt(Main::new);
		JMenu menu = main.getJMenuBar().getMenu(0);
		for (int i = 0; i < menu.getItemCount(); i++) {
			JMenuItem item = menu.getItem(i);
			if (nome.equals(item.getName())) {
				clicar(item);
				return main;
			}
		}
		throw new AssertionError("Menu sem o item " + nome);
	}

	public static <T extends Window> T esperarJanela(Class<T> tipo) throws Exception {
		return esperarJanela(tipo, janela -> true);
	}

	public static <T extends Window> T esperarJanela(Class<T> tipo, Predicate<T> filtro) throws Exception {
		long fim = System.currentTimeMillis() + ESPERA_MS;
		while (System.currentTimeMillis() < fim) {
			T achada = naEdt(() -> {
				for (Window janela : Window.getWindows()) {
					if (tipo.isInstance(janela) && janela.isShowing() && filtro.test(tipo.cast(janela))) {
						return tipo.cast(janela);
					}
				}
				return null;
			});
			if (achada != null) {
				return achada;
			}
			Thread.sleep(50);
		}
		throw new AssertionError("Nenhuma janela " + tipo.getSimpleName() + " apareceu");
	}

	/** Selects later on the event thread, in the tree of the screen, the node labelled rotulo. */
	public static void selecionarNo(Container tela, String rotulo) {
		SwingUtilities.invokeLater(() -> {
			JTree arvore = componente(tela, JTree.class);
			DefaultMutableTreeNode raiz = (DefaultMutableTreeNode) arvore.getModel().getRoot();
			for (Object no : Collections.list(raiz.depthFirstEnumeration())) {
				if (rotulo.equals(no.toString())) {
					arvore.setSelectionPath(new TreePath(((DefaultMutableTreeNode) no).getPath()));
				}
			}
		});
	}

	public static void esperarFechar(Window janela) throws Exception {
		long fim = System.currentTimeMillis() + ESPERA_MS;
		while (naEdt(janela::isShowing)) {
			if (System.currentTimeMillis() > fim) {
				throw new AssertionError("A janela não fechou");
			}
			Thread.sleep(50);
		}
	}

	/** Waits for a message dialog, answers it with opcao and returns its text. */
	public static String responder(int opcao) throws Exception {
		JDialog dialogo = esperarJanela(JDialog.class, d -> componente(d, JOptionPane.class) != null);
		return naEdt(() -> {
			JOptionPane painel = componente(dialogo, JOptionPane.class);
			String texto = String.valueOf(painel.getMessage());
			painel.setValue(opcao);
			dialogo.dispose();
			return texto;
		});
	}

	/** Waits for an input dialog, types texto in it and confirms. */
	public static void digitar(String texto) throws Exception {
		JDialog dialogo = esperarJanela(JDialog.class, d -> componente(d, JOptionPane.class) != null);
		naEdt(() -> {
			JOptionPane painel = componente(dialogo, JOptionPane.class);
			painel.setInputValue(texto);
			painel.setValue(JOptionPane.OK_OPTION);
			dialogo.dispose();
		});
	}

	/** Waits for an error window of ErrorController, closes it and returns its message. */
	public static String fecharErro() throws Exception {
		JDialog dialogo = esperarJanela(JDialog.class, d -> d.getClass() == JDialog.class && componente(d, JTextArea.class) != null);
		return naEdt(() -> {
			String texto = componente(dialogo, JTextArea.class).getText();
			dialogo.dispose();
			return texto;
		});
	}

	/** Waits for a message dialog, closes it and returns its text. */
	public static String fecharMensagem() throws Exception {
		return responder(JOptionPane.OK_OPTION);
	}

	/** The codes (model column "Código") of the rows the table shows, in view order. */
	public static List<String> codigos(JTable tabela) throws Exception {
		return naEdt(() -> {
			List<String> codigos = new ArrayList<>();
			int coluna = Math.max(0, ((AbstractTableModel) tabela.getModel()).findColumn("Código"));
			for (int linha = 0; linha < tabela.getRowCount(); linha++) {
				codigos.add(String.valueOf(tabela.getModel().getValueAt(tabela.convertRowIndexToModel(linha), coluna)));
			}
			return codigos;
		});
	}

	public static void selecionarLinha(JTable tabela, String codigo) throws Exception {
		int linha = codigos(tabela).indexOf(codigo);
		if (linha < 0) {
			throw new AssertionError("A tabela não mostra o código " + codigo);
		}
		naEdt(() -> tabela.setRowSelectionInterval(linha, linha));
	}

	/**
	 * In the open FormFilter, types texto into the input of the parameter nome (or picks the
	 * entry whose text it is), then confirms.
	 */
	public static void filtrar(String nome, String texto) throws Exception {
		FormFilter filtro = esperarJanela(FormFilter.class);
		naEdt(() -> {
			Component campo = componente(filtro, Component.class, c -> nome.equals(c.getName()));
			if (campo instanceof JComboBox) {
				JComboBox<?> combo = (JComboBox<?>) campo;
				for (int i = 0; i < combo.getItemCount(); i++) {
					if (texto.equals(String.valueOf(combo.getItemAt(i)))) {
						combo.setSelectedIndex(i);
					}
				}
			} else {
				((JTextComponent) campo).setText(texto);
			}
		});
		clicar(filtro, "Filtrar");
	}

	public static AbstractButton botao(Container tela, String texto) {
		AbstractButton botao = componente(tela, AbstractButton.class, b -> texto.equals(b.getText()));
		if (botao == null) {
			throw new AssertionError("Sem o botão " + texto);
		}
		return botao;
	}

	public static <T extends Component> T componente(Container raiz, Class<T> tipo) {
		return componente(raiz, tipo, c -> true);
	}

	public static <T extends Component> T componente(Container raiz, Class<T> tipo, Predicate<T> filtro) {
		for (Component filho : raiz.getComponents()) {
			if (tipo.isInstance(filho) && filtro.test(tipo.cast(filho))) {
				return tipo.cast(filho);
			}
			if (filho instanceof Container) {
				T achado = componente((Container) filho, tipo, filtro);
				if (achado != null) {
					return achado;
				}
			}
		}
		return null;
	}

	/** A private field of a screen, such as one of its inputs. */
	@SuppressWarnings("unchecked")
	public static <T> T campo(Object tela, String nome) {
		Class<?> classe = tela.getClass();
		while (classe != null) {
			try {
				Field campo = classe.getDeclaredField(nome);
				campo.setAccessible(true);
				return (T) campo.get(tela);
			} catch (NoSuchFieldException ex) {
				classe = classe.getSuperclass();
			} catch (IllegalAccessException ex) {
				throw new IllegalStateException(ex);
			}
		}
		throw new AssertionError("Sem o campo " + nome);
	}

	public static void fecharJanelas() throws Exception {
		naEdt(() -> {
			for (Window janela : Window.getWindows()) {
				janela.dispose();
			}
		});
	}
}
