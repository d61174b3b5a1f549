/*
 * Shows the chart of accounts as a modal tree with four levels under a fixed root (category,
 * group, subgroup, account) and runs create, edit, delete, duplicate and search on it. The
 * constructor's order matters: init creates the root and the subgroup list, initComponentsDAO
 * creates the DAOs, initComponents creates the widgets, and setResources then builds the tree. A
 * tree selection listener keeps nodeSelecionado and nodeLeafSelecionado, which the action methods
 * check against the level constants. Each action finds its record again by the controle parsed
 * from the node's label. alterarNo, inserirNo and excluirNo patch the shown tree around the
 * current selection instead of reloading it.
 */
package br.com.welrario.view.conta.planoconta;

import br.com.biblioteca.Biblioteca;
import br.com.biblioteca.BibliotecaComponents;
import br.com.biblioteca.BibliotecaKeyboardManager;
import br.com.biblioteca.beans.Keyboard;
import br.com.welrario.infra.beans.PlanoConta;
import br.com.welrario.infra.beans.PlanoContaCategoria;
import br.com.welrario.infra.beans.PlanoContaSubGrupo;
import br.com.welrario.infra.dao.PlanoContaCategoriaDAO;
import br.com.welrario.infra.dao.PlanoContaDAO;
import br.com.systech.view.gui.Main;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

public class PlanoContaView extends JDialog implements Keyboard {

	/**
	 * These are the depths returned by getLevel(): the root is 0, categories are 1, groups 2,
	 * subgroups 3 and accounts 4, as built in carregarHierarquia.
	 */
	protected static final int NIVEL_SUBGRUPO = 3;
	protected static final int NIVEL_PLANO_CONTA = 4;
	private Main main;
	/**
	 * This node is reused across reloads: carregarHierarquia empties it and rebuilds its children
	 * rather than creating a new root.
	 */
	private DefaultMutableTreeNode root;
	private PlanoContaCategoriaDAO planoContaCategoriaDAO;
	protected PlanoContaDAO planoContaDAO;
	/**
	 * Holds each subgroup object met while the tree is built. novo looks up a selected subgroup
	 * node here by its label.
	 */
	private List<PlanoContaSubGrupo> subGrupos;
	/**
	 * The last node picked in the tree, at any level. Only the tree selection listener sets it.
	 */
	protected DefaultMutableTreeNode nodeSelecionado;
	/**
	 * Holds the selected node when it has no children, otherwise null. A subgroup with no accounts
	 * is also a leaf, so callers check the level as well.
	 */
	protected DefaultMutableTreeNode nodeLeafSelecionado;
	/**
	 * A new JTree replaces this on each carregarHierarquia. It is null until the first load, so
	 * the search and the *No methods need that load to have run first.
	 */
	private JTree tree;

	public PlanoContaView(Main main) {
		super(main, true);
		init(main);
		initComponentsDAO();
		initComponents();
		// The tree is loaded last because carregarHierarquia needs the root, the DAOs and
		// painelPlanoContas, which the three calls before it create.
		setResources();
	}

	private void initComponents() {
		jPanel1 = new JPanel();
		campoPesquisa = new JTextField();
		pesquisar = new JButton();
		filtro = new JButton();
		fechar = new JButton();
		novo = new JButton();
		alterar = new JButton();
		excluir = new JButton();
		duplicar = new JButton();
		painelPlanoContas = new JPanel();
		selecionar = new JButton();

		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		setMinimumSize(new Dimension(771, 422));
		setResizable(false);
		jPanel1.setBorder(BorderFactory.createTitledBorder("pesquisa"));
		campoPesquisa.setFont(new Font("Tahoma", 0, 12));
		campoPesquisa.addKeyListener(new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent evt) {
				campoPesquisaKeyPressed(evt);
			}
		});
		pesquisar.setIcon(new ImageIcon(getClass().getResource("/icons/loupe.png")));
		pesquisar.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				pesquisarActionPerformed(evt);
			}
		});
		filtro.setText("Filtro");
		filtro.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				filtroActionPerformed(evt);
			}
		});
		GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
		jPanel1.setLayout(jPanel1Layout);
		jPanel1Layout.setHorizontalGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(jPanel1Layout.createSequentialGroup().addContainerGap()
						.addComponent(campoPesquisa, GroupLayout.DEFAULT_SIZE, 587, Short.MAX_VALUE).addGap(18, 18, 18).addComponent(pesquisar)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(filtro)
						.addContainerGap()));
		jPanel1Layout
				.setVerticalGroup(
						jPanel1Layout
								.createParallelGroup(
										GroupLayout.Alignment.LEADING)
								.addGroup(jPanel1Layout.createSequentialGroup()
										.addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
												.addComponent(filtro, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
												.addGroup(jPanel1Layout
														.createParallelGroup(GroupLayout.Alignment.TRAILING)
														.addComponent(campoPesquisa, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(
																pesquisar, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)))
										.addContainerGap(12, Short.MAX_VALUE)));
		fechar.setFont(new Font("Tahoma", 0, 12));
		fechar.setText("Fechar (Esc)");
		fechar.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				fecharActionPerformed(evt);
			}
		});
		novo.setFont(new Font("Tahoma", 0, 12));
		novo.setText("Novo");
		novo.setMaximumSize(new Dimension(110, 23));
		novo.setMinimumSize(new Dimension(110, 23));
		novo.setPreferredSize(new Dimension(110, 23));
		novo.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				novoActionPerformed(evt);
			}
		});
		alterar.setFont(new Font("Tahoma", 0, 12));
		alterar.setText("Alterar");
		alterar.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				alterarActionPerformed(evt);
			}
		});
		excluir.setFont(new Font("Tahoma", 0, 12));
		excluir.setText("Excluir");
		excluir.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				excluirActionPerformed(evt);
			}
		});
		duplicar.setFont(new Font("Tahoma", 0, 12));
		duplicar.setText("Duplicar");
		duplicar.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				duplicarActionPerformed(evt);
			}
		});
		painelPlanoContas.setBorder(BorderFactory.createTitledBorder(null, "Plano de Contas (Hirarquia)", 0, 0,
				new Font("Tahoma", 0, 12)));
		painelPlanoContas.setFont(new Font("Tahoma", 0, 12));
		// A GridLayout with one cell lets the scroll pane added by carregarHierarquia fill the
		// whole panel.
		painelPlanoContas.setLayout(new GridLayout());
		selecionar.setFont(new Font("Tahoma", 0, 12));
		selecionar.setText("Selecione (Enter)");
		// Selection mode stays off until changeView enables it. The tree listener calls selecionar
		// only while this button is enabled.
		selecionar.setEnabled(false);
		selecionar.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				selecionarActionPerformed(evt);
			}
		});
		GroupLayout layout = new GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(layout.createSequentialGroup().addContainerGap().addGroup(layout.createParallelGroup(
						GroupLayout.Alignment.LEADING)
						.addGroup(layout.createSequentialGroup()
								.addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING).addComponent(
										painelPlanoContas, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
										.addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
								.addGap(12, 12, 12))
						.addGroup(GroupLayout.Alignment.TRAILING,
								layout.createSequentialGroup().addComponent(novo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(alterar)
										.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
										.addComponent(duplicar, GroupLayout.PREFERRED_SIZE, 83, GroupLayout.PREFERRED_SIZE).addGap(18, 18, 18).addComponent(excluir)
										.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 68, Short.MAX_VALUE)
										.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
												.addComponent(fechar, GroupLayout.PREFERRED_SIZE, 83, GroupLayout.PREFERRED_SIZE).addComponent(selecionar))
										.addContainerGap()))));
		// All action buttons share one width and one height.
		layout.linkSize(SwingConstants.HORIZONTAL, new Component[] { alterar, duplicar, excluir, fechar, novo, selecionar });
		layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(layout.createSequentialGroup().addGap(17, 17, 17).addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
						.addComponent(painelPlanoContas, GroupLayout.DEFAULT_SIZE, 275, Short.MAX_VALUE).addGap(18, 18, 18)
						.addComponent(selecionar).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
						.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(fechar)
								.addComponent(duplicar).addComponent(novo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(alterar)
								.addComponent(excluir))
						.addContainerGap()));
		// This matches the horizontal link above, so the six buttons also have equal heights.
		layout.linkSize(SwingConstants.VERTICAL, new Component[] { alterar, duplicar, excluir, fechar, novo, selecionar });
		pack();
		setLocationRelativeTo(null);
	}

	private void campoPesquisaKeyPressed(KeyEvent evt) {
		// Only Enter starts the search; other keys just edit the text.
		if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
			carregarTabelaFiltro(campoPesquisa.getText());
		}
	}

	private void pesquisarActionPerformed(ActionEvent evt) {
		carregarTabelaFiltro(campoPesquisa.getText());
	}

	private void fecharActionPerformed(ActionEvent evt) {
		dispose();
	}

	private void novoActionPerformed(ActionEvent evt) {
		novo();
	}

	private void alterarActionPerformed(ActionEvent evt) {
		alterar();
	}

	private void excluirActionPerformed(ActionEvent evt) {
		excluir();
	}

	private void duplicarActionPerformed(ActionEvent evt) {
		duplicar();
	}

	/**
	 * The Filtro button does no filtering; it only shows this notice.
	 */
	private void filtroActionPerformed(ActionEvent evt) {
		BibliotecaComponents.alert(this, "Filtros não disponíveis");
	}

	private void selecionarActionPerformed(ActionEvent evt) {
		selecionar();
	}

	private void init(Main main) {
		this.main = main;
		this.root = new DefaultMutableTreeNode("Plano de Contas");
		subGrupos = new ArrayList<PlanoContaSubGrupo>();
	}

	private void initComponentsDAO() {
		planoContaCategoriaDAO = new PlanoContaCategoriaDAO();
		planoContaDAO = new PlanoContaDAO();
	}

	public void changeView() {
		selecionar.setEnabled(true);
	}

	/**
	 * Does nothing in this class. It is still called by the tree listener and the Selecione button
	 * whenever that button is enabled.
	 */
	public void selecionar() {
	}

	public void novo() {
		// A subgroup sits at depth 3, so new accounts can only be created under a subgroup node.
		if (nodeSelecionado != null && nodeSelecionado.getLevel() == NIVEL_SUBGRUPO) {
			// Buscar o objeto PlanoContaSubGrupo correspondente ao nó selecionado
			PlanoContaSubGrupo planoContaSubGrupo = subGrupos.stream()
					.filter(subGrupo -> (subGrupo.getControle() + " - " + subGrupo.getDescricao()).equals(nodeSelecionado.toString()))
					.findFirst()
					.orElse(null);
			// Verificar se o objeto foi encontrado
			if (!Biblioteca.verifica(planoContaSubGrupo).isPresent()) {
				BibliotecaComponents.error(this, "Não foi possível encontrar o sub grupo! Tente novamente.");
				return;
			}
			// Abrir a tela PlanoContaGUI passando o objeto PlanoContaSubGrupo
			new PlanoContaGUI(this, null, planoContaSubGrupo, true).setVisible(true);
		} else {
			BibliotecaComponents.alert(this, "Por favor selecione um subgrupo (Nivel " + NIVEL_SUBGRUPO + ")!");
		}
	}
	
	public void alterar() {
		// Editing needs an account node, which is a leaf at depth 4.
		if (nodeLeafSelecionado != null && nodeLeafSelecionado.getLevel() == NIVEL_PLANO_CONTA) {
			// The controle is the text before the first hyphen, e.g. "1.2.3 - Caixa" gives "1.2.3 "
			// and then "1.2.3" after trim. A controle that contains a hyphen would be cut short.
			String controle = nodeLeafSelecionado.toString().split("-")[0];
			// The record is reloaded by its trimmed controle, and its subgroup code goes to the
			// form along with it.
			PlanoConta planoConta = planoContaDAO.getByControle(controle.trim());
			new PlanoContaGUI(this, planoConta, 
					planoConta.getCodigo_plano_conta_sub_grupo(), true)
					.setVisible(true);
		} else {
			BibliotecaComponents.alert(this, "Por favor selecione um plano conta (Nivel " + NIVEL_PLANO_CONTA + ")!");
		}
	}

	public void excluir() {
		if (nodeLeafSelecionado != null && nodeLeafSelecionado.getLevel() == NIVEL_PLANO_CONTA) {
			// Confirmation is asked before anything is deleted. Any answer other than Yes does
			// nothing.
			int resposta = JOptionPane.showConfirmDialog(null, "Deseja realmente excluir esse registro?", "Alerta",
					JOptionPane.YES_NO_OPTION);
			if (resposta == JOptionPane.YES_OPTION) {
				String controle = nodeLeafSelecionado.toString().split("-")[0];
				// On success excluirNo removes the node from the open tree instead of reloading
				// the whole hierarchy. On failure the tree stays as it was.
				if (planoContaDAO.excluir(controle.trim())) {
					JOptionPane.showMessageDialog(this, "Exclusão efetuada com sucesso!");
					excluirNo();
				} else {
					BibliotecaComponents.error(this, "Erro ao efetuar exclusão!");
				}
			}
		} else {
			BibliotecaComponents.alert(this, "Por favor selecione um plano conta (Nivel " + NIVEL_PLANO_CONTA + ")!");
		}
	}

	public void duplicar() {
		if (nodeLeafSelecionado != null && nodeLeafSelecionado.getLevel() == NIVEL_PLANO_CONTA) {
			// This value is left untrimmed, so the confirmation text shows the controle with its
			// trailing space. It is trimmed only for the DAO call.
			String controle = nodeLeafSelecionado.toString().split("-")[0];
			int resposta = JOptionPane.showConfirmDialog(null,
					"Deseja realmente duplicar o registro " + controle + " ?", "Duplicar", JOptionPane.YES_NO_OPTION);
			if (resposta == JOptionPane.YES_OPTION) {
				if (planoContaDAO.duplicar(controle.trim())) {
					JOptionPane.showMessageDialog(this, "Registro duplicado!");
					// Loads the record whose code getUltimoCodigo returns, taken as the copy just
					// made, and opens it in the form.
					PlanoConta planoConta = planoContaDAO.get(String.valueOf(planoContaDAO.getUltimoCodigo()));
					new PlanoContaGUI(this, planoConta,
							planoConta.getCodigo_plano_conta_sub_grupo(), true)
							.setVisible(true);
					// The form relabels the selected node, the original's: the tree is rebuilt to
					// show both.
					carregarTabela();
					// The panel's only child was replaced by a new scroll pane, so the panel has
					// to be laid out again.
					painelPlanoContas.revalidate();
				}
			}
		} else {
			BibliotecaComponents.alert(this, "Por favor selecione um plano conta (Nivel " + NIVEL_PLANO_CONTA + ")!");
		}
	}

	public void visualizar() {
		BibliotecaComponents.alert(this, "Visualização não suportada ainda.");
	}

	private void carregarTabelaFiltro(String filtro) {
		// The search always starts at the root, so the first match in depth-first order wins.
		selecionarPlanoConta(filtro, root);
	}

	/**
	 * Depth-first search that selects and scrolls to a node whose label contains the filter,
	 * ignoring case. An empty filter matches the root's first child. The tree must already exist,
	 * so this works only after carregarTabela(). Returns whether a node was selected.
	 */
	public boolean selecionarPlanoConta(String filtro, DefaultMutableTreeNode node) {
		// The cast holds because new JTree(root) wraps the root in a DefaultTreeModel.
		DefaultTreeModel model = (DefaultTreeModel) tree.getModel();
		int childCount = node.getChildCount();
		// Uppercasing both sides makes the match ignore case. For example, the filter "caixa"
		// matches the label "1.1.1 - Caixa".
		filtro = filtro.toUpperCase();

		for (int i = 0; i < childCount; i++) {
			DefaultMutableTreeNode childNode = (DefaultMutableTreeNode) node.getChildAt(i);
			// The first match, here or inside this child's subtree, ends the search at every level.
			if (childNode.toString().toUpperCase().contains(filtro)) {
				TreePath path = new TreePath(model.getPathToRoot(childNode));
				// Setting the selection fires the tree selection listener, so nodeSelecionado and
				// nodeLeafSelecionado follow the search result.
				tree.setSelectionPath(path);
				tree.scrollPathToVisible(path);
				return true;
			}
			// Recursivamente procurar nos filhos
			if (selecionarPlanoConta(filtro, childNode)) {
				return true;
			}
		}
		return false;
	}

	public void carregarTabela() {
		carregarHierarquia();
	}

	private void carregarHierarquia() {
		// The old scroll pane is cleared first. Otherwise the GridLayout would hold the old and
		// new trees side by side.
		painelPlanoContas.removeAll();
		List<PlanoContaCategoria> categorias = planoContaCategoriaDAO.listar();
		// Children are dropped before the rebuild so that a reload does not append a second copy
		// of the hierarchy.
		root.removeAllChildren();
		categorias.forEach(categoria -> {
			// Every level is labelled "controle - descricao". novo, alterar, excluir and duplicar
			// rely on this format to find their record again.
			DefaultMutableTreeNode hierarquiaCategoria = new DefaultMutableTreeNode(
					categoria.getControle() + " - " + categoria.getDescricao());
			categoria.getGrupos().forEach(grupo -> {
				DefaultMutableTreeNode hierarquiaGrupo = new DefaultMutableTreeNode(
						grupo.getControle() + " - " + grupo.getDescricao());
				hierarquiaCategoria.add(hierarquiaGrupo);
				grupo.getSubgrupos().forEach(subgrupo -> {
					DefaultMutableTreeNode hierarquiaSubgrupo = new DefaultMutableTreeNode(
							subgrupo.getControle() + " - " + subgrupo.getDescricao());
					hierarquiaGrupo.add(hierarquiaSubgrupo);
					// Only subgroups are kept as objects; the other levels exist in the tree only
					// as text.
					subGrupos.add(subgrupo);
					subgrupo.getContas().forEach(conta -> {
						DefaultMutableTreeNode hierarquiaConta = new DefaultMutableTreeNode(
								conta.getControle() + " - " + conta.getDescricao());
						hierarquiaSubgrupo.add(hierarquiaConta);
					});
				});
			});
			root.add(hierarquiaCategoria);
		});
		// A new tree is made on each load, so the selection listener is attached again here and
		// any earlier selection is lost.
		tree = new JTree(root);
		tree.addTreeSelectionListener(tse -> {
			// This is null when the selection is cleared. In that case nodeSelecionado becomes
			// null and nodeLeafSelecionado keeps its old value.
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) tree.getLastSelectedPathComponent();
			nodeSelecionado = node;
			if(nodeSelecionado != null) {
				nodeLeafSelecionado = node.isLeaf() ? node : null;
				if(selecionar.isEnabled()) {
					selecionar();
				}
			}			
		});
		// Starts from the rows visible right after the tree is built; the recursion then goes on
		// until every node is expanded.
		expandirTodosPlanos(tree, 0, tree.getRowCount());
		JScrollPane scrollPane = new JScrollPane(tree);
		painelPlanoContas.add(scrollPane);
	}

	/**
	 * Expands each row from startingIndex up to, but not including, rowCount. Expanding adds the
	 * children's rows, so while the row count still changes it recurses on the rows from the old
	 * count to the new one. For example, 3 rows that grow to 8 lead to a second call for rows 3 to
	 * 7, and so on until no row is added.
	 */
	public void expandirTodosPlanos(JTree tree, int startingIndex, int rowCount) {
		for (int i = startingIndex; i < rowCount; ++i) {
			tree.expandRow(i);
		}
		if (tree.getRowCount() != rowCount) {
			expandirTodosPlanos(tree, rowCount, tree.getRowCount());
		}
	}

	private void setResources() {
		BibliotecaKeyboardManager.apply(this);
		BibliotecaComponents.setEscComponent(this);
		BibliotecaComponents.setIcon(this);
		carregarTabela();
	}

	public Main getMain() {
		return main;
	}

	public PlanoContaDAO getPlanoContaDAO() {
		return planoContaDAO;
	}

	public PlanoContaCategoriaDAO getPlanoContaCategoriaDAO() {
		return planoContaCategoriaDAO;
	}

	/**
	 * Relabels the node that is currently selected, not a node found by controle, so the selection
	 * must still be the edited account.
	 */
	public void alterarNo(PlanoConta planoConta) {
		// Obtém o nó selecionado
		DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode) tree.getLastSelectedPathComponent();

		if (selectedNode != null) {
			// Atualiza o user object com as novas informações
			selectedNode.setUserObject(planoConta.getControle() + " - " + planoConta.getDescricao());

			// Notifica o modelo da árvore que o nó foi alterado
			((DefaultTreeModel) tree.getModel()).nodeChanged(selectedNode);
		}
	}

	public void inserirNo(PlanoConta planoConta) {
		// Obtém o nó selecionado ou define o nó raiz se nenhum nó estiver selecionado
		DefaultMutableTreeNode parentNode = (DefaultMutableTreeNode) tree.getLastSelectedPathComponent();
		// With no selection the new node goes straight under the root; otherwise it goes under
		// whichever node is selected, at any level.
		if (parentNode == null) {
			parentNode = root;
		}

		// Cria um novo nó com as informações do plano de conta
		DefaultMutableTreeNode newNode = new DefaultMutableTreeNode(
				planoConta.getControle() + " - " + planoConta.getDescricao());

		// Adiciona o novo nó ao nó pai
		parentNode.add(newNode);

		// Notifica o modelo da árvore que a estrutura foi modificada
		((DefaultTreeModel) tree.getModel()).nodeStructureChanged(parentNode);
	}
	
	/**
	 * Removes the selected node from its parent. The root has no parent, so it is never removed,
	 * and with no selection nothing happens.
	 */
	public void excluirNo() {
	    // Obtém o nó selecionado
	    DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode) tree.getLastSelectedPathComponent();

	    // Verifica se um nó está selecionado
	    if (selectedNode != null && selectedNode.getParent() != null) {
	        // Obtém o nó pai
	        DefaultMutableTreeNode parentNode = (DefaultMutableTreeNode) selectedNode.getParent();

	        // Remove o nó selecionado do pai
	        parentNode.remove(selectedNode);

	        // Notifica o modelo da árvore que a estrutura foi modificada
	        ((DefaultTreeModel) tree.getModel()).nodeStructureChanged(parentNode);
	    }
	}

	/**
	 * These widgets are created in initComponents. carregarHierarquia uses painelPlanoContas and
	 * selecionar, so it has to run after that.
	 */
	private JButton alterar;
	private JTextField campoPesquisa;
	private JButton duplicar;
	private JButton excluir;
	private JButton fechar;
	private JButton filtro;
	private JPanel jPanel1;
	private JButton novo;
	private JPanel painelPlanoContas;
	private JButton pesquisar;
	private JButton selecionar;
}
