package br.com.systech.classes.error;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.KeyboardFocusManager;
import java.awt.Window;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.UIManager;
import javax.swing.WindowConstants;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Stand-in for the host ERP's error window (br.com.systech, not available from any registry).
 * getViewError logs the exception and builds, without showing it, a modal window with the title,
 * the message, an icon for the level and a "Fechar" button; the caller shows it.
 */
public class ErrorController {

	private static final Logger logger = LogManager.getLogger(ErrorController.class);

	/**
	 * level "ALERT" (ErrorLevel.ALERT.toString()) gives a warning icon and a warning log entry; any
	 * other value, null included, gives an error icon and an error log entry. The window belongs
	 * to the active window, if any, so that it stays above the modal screen that failed.
	 */
	public static JDialog getViewError(Exception ex, String title, String message, String level) {
		boolean alerta = "ALERT".equals(level);
		if (alerta) {
			logger.warn(title + ": " + message, ex);
		} else {
			logger.error(title + ": " + message, ex);
		}

		Window dono = KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow();
		JDialog dialog = new JDialog(dono, title, JDialog.ModalityType.APPLICATION_MODAL);
		dialog.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

		Icon icone = UIManager.getIcon(alerta ? "OptionPane.warningIcon" : "OptionPane.errorIcon");
		JLabel labelIcone = new JLabel(icone);
		labelIcone.setVerticalAlignment(JLabel.TOP);

		JTextArea texto = new JTextArea(message);
		texto.setEditable(false);
		texto.setLineWrap(true);
		texto.setWrapStyleWord(true);
		texto.setOpaque(false);
		JScrollPane scroll = new JScrollPane(texto);
		scroll.setBorder(null);
		scroll.setPreferredSize(new Dimension(420, 120));

		JButton fechar = new JButton("Fechar");
		fechar.addActionListener(e -> dialog.dispose());
		JPanel botoes = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		botoes.add(fechar);

		JPanel painel = new JPanel(new BorderLayout(12, 12));
		painel.setBorder(BorderFactory.createEmptyBorder(12, 12, 6, 12));
		painel.add(labelIcone, BorderLayout.WEST);
		painel.add(scroll, BorderLayout.CENTER);
		painel.add(botoes, BorderLayout.SOUTH);

		dialog.setContentPane(painel);
		dialog.getRootPane().setDefaultButton(fechar);
		dialog.pack();
		dialog.setLocationRelativeTo(dono);
		return dialog;
	}
}
