package br.com.systech.classes.tablemanager;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableRowSorter;

/**
 * Stand-in for the host ERP's table manager (br.com.systech, not available from any registry).
 * Built only for its effects on the table: clicking a header sorts the rows (a TableRowSorter
 * over the model), and right-clicking the header opens a menu with one check box per column that
 * hides or shows it. The host's charts and saved preferences are not rebuilt, so
 * chartColumnNames, fieldToHeader and beanClass are not used.
 */
public class TableManager {

	private final JTable table;

	/** Widths of the hidden columns, by model index, to restore them when shown again. */
	private final Map<Integer, Integer> larguras = new HashMap<>();

	public TableManager(JTable table, AbstractTableModel model, String[] chartColumnNames, Map<String, String> fieldToHeader, Class<?> beanClass) {
		this.table = table;
		table.setRowSorter(new TableRowSorter<>(model));
		table.getTableHeader().addMouseListener(new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent e) {
				mostrarMenu(e);
			}

			@Override
			public void mouseReleased(MouseEvent e) {
				mostrarMenu(e);
			}
		});
	}

	/**
	 * The menu is rebuilt on each opening so that it follows the current columns.
	 */
	private void mostrarMenu(MouseEvent e) {
		if (!e.isPopupTrigger()) {
			return;
		}
		JPopupMenu menu = new JPopupMenu();
		TableColumnModel colunas = table.getColumnModel();
		for (int i = 0; i < colunas.getColumnCount(); i++) {
			TableColumn coluna = colunas.getColumn(i);
			int indiceModelo = coluna.getModelIndex();
			String nome = String.valueOf(coluna.getHeaderValue());
			if (nome.isBlank()) {
				nome = "Coluna " + (indiceModelo + 1);
			}
			JCheckBoxMenuItem item = new JCheckBoxMenuItem(nome, !larguras.containsKey(indiceModelo));
			item.addActionListener(evento -> alternar(coluna, item.isSelected()));
			menu.add(item);
		}
		menu.show(e.getComponent(), e.getX(), e.getY());
	}

	/**
	 * A hidden column stays in the column model with zero width, so the screens that look columns
	 * up by model index in the column model still find them.
	 */
	private void alternar(TableColumn coluna, boolean visivel) {
		int indiceModelo = coluna.getModelIndex();
		if (visivel) {
			Integer largura = larguras.remove(indiceModelo);
			coluna.setMaxWidth(Integer.MAX_VALUE);
			coluna.setMinWidth(15);
			coluna.setPreferredWidth(largura != null ? largura : 75);
			coluna.setResizable(true);
		} else if (!larguras.containsKey(indiceModelo)) {
			larguras.put(indiceModelo, coluna.getWidth());
			coluna.setResizable(false);
			coluna.setMinWidth(0);
			coluna.setMaxWidth(0);
			coluna.setPreferredWidth(0);
		}
	}
}
