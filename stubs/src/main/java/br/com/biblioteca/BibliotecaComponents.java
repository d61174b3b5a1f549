package br.com.biblioteca;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JSlider;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.RootPaneContainer;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileNameExtensionFilter;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.text.JTextComponent;

import com.toedter.calendar.JDateChooser;
import com.toedter.components.JSpinField;

/**
 * Stand-in for the utility library br.com.biblioteca (not available from any registry).
 * Swing helpers for the project's windows: modal message dialogs, checks for empty inputs,
 * enabling/disabling a form, Enter moving to the next field, Esc closing a window, the window
 * icon, a file chooser and a centered cell renderer.
 *
 * <p>"Input" here means a text component, combo box, button/check box, JDateChooser,
 * JSpinField, JSpinner, JList or JSlider; other containers (panels, scroll panes, tabs) are
 * searched recursively.
 */
public class BibliotecaComponents {

	private static final String ICONE = "/icons/loupe.png";

	private BibliotecaComponents() {
	}

	/** Modal warning dialog titled "Alerta". */
	public static void alert(Component pai, String mensagem) {
		JOptionPane.showMessageDialog(pai, mensagem, "Alerta", JOptionPane.WARNING_MESSAGE);
	}

	/** Modal information dialog titled "Informação". */
	public static void info(Component pai, String mensagem) {
		JOptionPane.showMessageDialog(pai, mensagem, "Informação", JOptionPane.INFORMATION_MESSAGE);
	}

	/** Modal error dialog titled "Erro". */
	public static void error(Component pai, String mensagem) {
		JOptionPane.showMessageDialog(pai, mensagem, "Erro", JOptionPane.ERROR_MESSAGE);
	}

	/**
	 * True when some listed component is empty: a JTextField (or JFormattedTextField) whose text
	 * is blank, a JComboBox with no selection (enabled or not), a JDateChooser without a date.
	 * A JSpinField always has a value, and other kinds are never counted as empty. Shows nothing;
	 * the caller reports it.
	 */
	public static boolean validaComponents(List<Component> componentes) {
		for (Component componente : componentes) {
			if (estaVazio(componente)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * True when some JTextField/JFormattedTextField, JComboBox or JDateChooser found inside the
	 * panels (recursively) is empty, with the same rules as {@link #validaComponents(List)}.
	 * Shows nothing; the callers show "Por favor preencha todos os campos!" themselves.
	 */
	public static boolean validaForm(List<JPanel> paineis) {
		for (JPanel painel : paineis) {
			if (temCampoVazio(painel)) {
				return true;
			}
		}
		return false;
	}

	private static boolean temCampoVazio(Container container) {
		for (Component filho : container.getComponents()) {
			if (filho instanceof JTextField || filho instanceof JComboBox || filho instanceof JDateChooser) {
				if (estaVazio(filho)) {
					return true;
				}
			} else if (filho instanceof Container && !ehEntrada(filho) && temCampoVazio((Container) filho)) {
				return true;
			}
		}
		return false;
	}

	private static boolean estaVazio(Component componente) {
		if (componente instanceof JDateChooser) {
			return ((JDateChooser) componente).getDate() == null;
		}
		if (componente instanceof JComboBox) {
			return ((JComboBox<?>) componente).getSelectedIndex() == -1;
		}
		if (componente instanceof JTextField) {
			String texto = ((JTextField) componente).getText();
			return texto == null || texto.trim().isEmpty();
		}
		return false;
	}

	/** Enables or disables every input inside the container, recursively. */
	public static void enableComponents(Container container, boolean habilitado) {
		for (Component filho : container.getComponents()) {
			if (ehEntrada(filho)) {
				filho.setEnabled(habilitado);
			} else if (filho instanceof Container) {
				enableComponents((Container) filho, habilitado);
			}
		}
	}

	/** Same as {@link #enableComponents(Container, boolean)} for each panel of the list. */
	public static void enableComponents(List<JPanel> paineis, boolean habilitado) {
		for (JPanel painel : paineis) {
			enableComponents(painel, habilitado);
		}
	}

	private static boolean ehEntrada(Component componente) {
		return componente instanceof JTextComponent
				|| componente instanceof JComboBox
				|| componente instanceof AbstractButton
				|| componente instanceof JDateChooser
				|| componente instanceof JSpinField
				|| componente instanceof JSpinner
				|| componente instanceof JList
				|| componente instanceof JSlider;
	}

	/**
	 * Enter in component i moves the focus to component i + 1 (the last one has no successor).
	 * For a JDateChooser the key is read from, and the focus given to, its date editor; for a
	 * JComboBox the key is read from the combo and from its editor; for a JSpinField from its
	 * text field.
	 */
	public static void enterFromList(ArrayList<Component> ordem) {
		for (int i = 0; i < ordem.size() - 1; i++) {
			final Component proximo = ordem.get(i + 1);
			KeyListener enter = new KeyAdapter() {
				@Override
				public void keyPressed(KeyEvent e) {
					if (e.getKeyCode() == KeyEvent.VK_ENTER) {
						alvoDoFoco(proximo).requestFocusInWindow();
					}
				}
			};
			for (Component origem : origensDaTecla(ordem.get(i))) {
				origem.addKeyListener(enter);
			}
		}
	}

	private static List<Component> origensDaTecla(Component componente) {
		List<Component> origens = new ArrayList<>();
		if (componente instanceof JDateChooser) {
			origens.add(((JDateChooser) componente).getDateEditor().getUiComponent());
		} else if (componente instanceof JComboBox) {
			origens.add(componente);
			Component editor = ((JComboBox<?>) componente).getEditor().getEditorComponent();
			if (editor != null) {
				origens.add(editor);
			}
		} else if (componente instanceof JSpinField) {
			adicionarCamposTexto((Container) componente, origens);
		} else {
			origens.add(componente);
		}
		return origens;
	}

	private static void adicionarCamposTexto(Container container, List<Component> campos) {
		for (Component filho : container.getComponents()) {
			if (filho instanceof JTextComponent) {
				campos.add(filho);
			} else if (filho instanceof Container) {
				adicionarCamposTexto((Container) filho, campos);
			}
		}
	}

	private static Component alvoDoFoco(Component componente) {
		if (componente instanceof JDateChooser) {
			return ((JDateChooser) componente).getDateEditor().getUiComponent();
		}
		if (componente instanceof JSpinField) {
			List<Component> campos = new ArrayList<>();
			adicionarCamposTexto((Container) componente, campos);
			if (!campos.isEmpty()) {
				return campos.get(0);
			}
		}
		return componente;
	}

	/** Esc anywhere in the window (a JDialog or JFrame) disposes it. */
	public static void setEscComponent(RootPaneContainer janela) {
		final JRootPane rootPane = janela.getRootPane();
		rootPane.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "ESC");
		rootPane.getActionMap().put("ESC", new AbstractAction("ESC") {
			private static final long serialVersionUID = 1L;

			@Override
			public void actionPerformed(ActionEvent e) {
				Window tela = SwingUtilities.getWindowAncestor(rootPane);
				if (tela != null) {
					tela.dispose();
				}
			}
		});
	}

	/**
	 * Sets the window (a JDialog or JFrame) icon from the resource /icons/loupe.png; does nothing
	 * when the resource is not on the classpath.
	 */
	public static void setIcon(Window janela) {
		URL recurso = BibliotecaComponents.class.getResource(ICONE);
		if (recurso != null) {
			janela.setIconImage(new ImageIcon(recurso).getImage());
		}
	}

	/**
	 * Opens a file chooser in startDir showing only files with the extension (e.g. "ofx",
	 * described as "Tabela OFX") and returns the chosen file's absolute path, or "" when the
	 * user cancels.
	 */
	public static String getPathByFileChooser(Component pai, String diretorioInicial, String descricao, String extensao) {
		JFileChooser seletor = new JFileChooser(diretorioInicial == null ? null : new File(diretorioInicial));
		seletor.setAcceptAllFileFilterUsed(false);
		seletor.setFileFilter(new FileNameExtensionFilter(descricao, extensao));
		if (seletor.showOpenDialog(pai) == JFileChooser.APPROVE_OPTION && seletor.getSelectedFile() != null) {
			return seletor.getSelectedFile().getAbsolutePath();
		}
		return "";
	}

	/** A table cell renderer that centers the text. */
	public static DefaultTableCellRenderer retornCellRendere() {
		DefaultTableCellRenderer renderizador = new DefaultTableCellRenderer();
		renderizador.setHorizontalAlignment(SwingConstants.CENTER);
		return renderizador;
	}
}
