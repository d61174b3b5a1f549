package br.com.systech.view.gui.clientefornecedor;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.WindowConstants;
import javax.swing.table.AbstractTableModel;

import br.com.systech.classes.beans.Cliente;
import br.com.systech.classes.dao.ClienteDAO;
import br.com.systech.view.gui.Main;

/**
 * Stand-in for the host ERP's client/supplier list (br.com.systech, not available from any
 * registry). A modal window owned by Main listing the clients of ClienteDAO (code and name,
 * sortable by clicking a header), with a search by name. The module subclasses it as a picker:
 * after changeView() the "Selecione (Enter)" button, Enter on the table and a double click call
 * selecionaCliente(), which the subclasses define. The host's client form is not rebuilt.
 */
public class ClienteView extends JDialog {

	private static final long serialVersionUID = 1L;

	protected JTable tabela;
	protected ClienteTableModel clienteTableModel;

	private final ClienteDAO clienteDAO = new ClienteDAO();
	private JTextField campoPesquisa;
	private JButton selecionar;

	public ClienteView(Main main) {
		super(main, true);
		initComponents();
		clienteTableModel.setClientes(clienteDAO.listar());
		setLocationRelativeTo(main);
	}

	/**
	 * Turns the list into a picker: enables "Selecione (Enter)", and with it Enter and double
	 * click on the table.
	 */
	public void changeView() {
		selecionar.setEnabled(true);
	}

	/**
	 * Called when a client is chosen in picker mode. Empty here; the subclasses redefine it.
	 */
	public void selecionaCliente() {
	}

	/**
	 * The text of the cell at view row viewRow (converted to the model row, so sorting is taken
	 * into account) and model column column; null for an empty cell.
	 */
	protected String getTableValue(int viewRow, int column) {
		Object valor = tabela.getModel().getValueAt(tabela.convertRowIndexToModel(viewRow), column);
		return valor == null ? null : valor.toString();
	}

	private void initComponents() {
		setTitle("Clientes / Fornecedores");
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

		campoPesquisa = new JTextField(30);
		campoPesquisa.addActionListener(e -> pesquisar());
		JButton pesquisar = new JButton("Pesquisar");
		pesquisar.addActionListener(e -> pesquisar());
		JPanel painelPesquisa = new JPanel(new FlowLayout(FlowLayout.LEFT));
		painelPesquisa.add(new JLabel("Nome:"));
		painelPesquisa.add(campoPesquisa);
		painelPesquisa.add(pesquisar);

		clienteTableModel = new ClienteTableModel();
		tabela = new JTable(clienteTableModel);
		tabela.setAutoCreateRowSorter(true);
		tabela.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		tabela.getColumnModel().getColumn(0).setPreferredWidth(80);
		tabela.getColumnModel().getColumn(1).setPreferredWidth(420);
		tabela.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				if (e.getClickCount() == 2 && selecionar.isEnabled()) {
					selecionaCliente();
				}
			}
		});
		// Enter selects instead of moving to the next row, but only in picker mode.
		tabela.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "selecionar");
		tabela.getActionMap().put("selecionar", new AbstractAction() {
			private static final long serialVersionUID = 1L;

			@Override
			public void actionPerformed(ActionEvent e) {
				if (selecionar.isEnabled()) {
					selecionaCliente();
				}
			}
		});

		selecionar = new JButton("Selecione (Enter)");
		selecionar.setEnabled(false);
		selecionar.addActionListener(e -> selecionaCliente());
		JButton fechar = new JButton("Fechar (Esc)");
		fechar.addActionListener(e -> dispose());
		JPanel painelBotoes = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		painelBotoes.add(selecionar);
		painelBotoes.add(fechar);

		getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "fechar");
		getRootPane().getActionMap().put("fechar", new AbstractAction() {
			private static final long serialVersionUID = 1L;

			@Override
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});

		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(painelPesquisa, BorderLayout.NORTH);
		getContentPane().add(new JScrollPane(tabela), BorderLayout.CENTER);
		getContentPane().add(painelBotoes, BorderLayout.SOUTH);
		setSize(640, 450);
	}

	private void pesquisar() {
		clienteTableModel.setClientes(clienteDAO.listarFiltro(campoPesquisa.getText()));
	}

	/**
	 * The list's table model: one row per client, columns "codigo" (Código) and "nome" (Nome).
	 */
	public static class ClienteTableModel extends AbstractTableModel {

		private static final long serialVersionUID = 1L;

		private static final String[] CAMPOS = { "codigo", "nome" };
		private static final String[] COLUNAS = { "Código", "Nome" };

		private List<Cliente> clientes = new ArrayList<>();

		public void setClientes(List<Cliente> clientes) {
			this.clientes = new ArrayList<>(clientes);
			fireTableDataChanged();
		}

		/**
		 * The column of the field fieldName ("codigo" → 0, "nome" → 1), or -1 for another name.
		 */
		public int getColumnIndex(String fieldName) {
			for (int i = 0; i < CAMPOS.length; i++) {
				if (CAMPOS[i].equalsIgnoreCase(fieldName)) {
					return i;
				}
			}
			return -1;
		}

		@Override
		public int getRowCount() {
			return clientes.size();
		}

		@Override
		public int getColumnCount() {
			return CAMPOS.length;
		}

		@Override
		public String getColumnName(int column) {
			return COLUNAS[column];
		}

		@Override
		public Class<?> getColumnClass(int column) {
			return column == 0 ? Integer.class : String.class;
		}

		@Override
		public Object getValueAt(int row, int column) {
			Cliente cliente = clientes.get(row);
			return column == 0 ? cliente.getCodigo() : cliente.getNome();
		}
	}
}
