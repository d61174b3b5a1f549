/*
 * Shows a modal, fixed-size dialog that lists contas bancárias, with a text search, a parameter
 * filter form, and create, edit, duplicate and delete buttons. It can also act as a picker. The
 * constructor keeps the owner and makes the table model, creates both DAOs, builds the widgets,
 * then loads all rows and installs the model; each step relies on the one before. Every load path
 * ends with a ContaBancariaDAO list handed to the table model. A disabled "Selecione (Enter)"
 * button marks list mode. Once changeView() enables it, a double click and Enter on the table call
 * selecionar() instead of editing, and subclasses supply selecionar() and read the protected
 * table.
 */
package br.com.welrario.view.contabancaria;

import br.com.biblioteca.BibliotecaComponents;
import br.com.biblioteca.BibliotecaKeyboardManager;
import br.com.biblioteca.beans.Keyboard;
import br.com.filtro.FormFilter;
import br.com.filtro.enums.ParamType;
import br.com.filtro.model.ListParam;
import br.com.filtro.model.Param;
import br.com.welrario.infra.beans.ContaBancaria;
import br.com.welrario.infra.dao.ContaBancariaDAO;
import br.com.welrario.infra.tablemodel.ContaBancariaTableModel;
import br.com.systech.classes.beans.FiltroPersonalizado;
import br.com.systech.classes.beans.enuns.Telas;
import br.com.systech.classes.dao.FiltroPersonalizadoDAO;
import br.com.systech.classes.tablemanager.TableManager;
import br.com.systech.view.gui.Main;

import java.awt.Component;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;

/**
 * Lists the contas bancárias. ContaBancariaGUI, opened from here, reports back through
 * getContaBancariaDAO(), getMain() and carregarDados(); ContaBancariaSelecaoView uses it as a
 * picker after changeView().
 */
public class ContaBancariaView extends JDialog implements Observer, Keyboard {

    /**
     * Created anew by every filtro() call and read by update(); null before the first Filtro
     * click.
     */
    private ListParam listParam;
    /**
     * This screen's custom filters as filtro() last loaded them; they go to the DAO in update().
     */
    private List<FiltroPersonalizado> personalizados;
    private FiltroPersonalizadoDAO filtroPersonalizadoDAO;
    private Main main;
    private ContaBancariaTableModel contaBancariaTableModel;
    private ContaBancariaDAO contaBancariaDAO;
    private JButton alterar;
    private JTextField campoPesquisa;
    private JButton duplicar;
    private JButton excluir;
    private JButton fechar;
    private JButton filtro;
    private JPanel jPanel1;
    private JScrollPane jScrollPane1;
    private JButton novo;
    private JButton pesquisar;
    private JButton selecionar;
    /**
     * Protected so that subclasses acting as pickers can read the current selection.
     */
    protected JTable tabela;

    /**
     * setResources() must come last, because it uses the model, the DAO and the table created by
     * the three calls before it.
     */
    public ContaBancariaView(Main main) {
        super(main, true);
        init(main);
        initComponentsDAO();
        initComponents();
        setResources();
    }

    private void initComponents() {
        jPanel1 = new JPanel();
        campoPesquisa = new JTextField();
        pesquisar = new JButton();
        filtro = new JButton();
        fechar = new JButton("Fechar (Esc)");
        novo = new JButton("Novo");
        alterar = new JButton("Alterar");
        duplicar = new JButton("Duplicar");
        excluir = new JButton("Excluir");
        selecionar = new JButton("Selecione (Enter)");
        jScrollPane1 = new JScrollPane();
        tabela = new JTable();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Contas bancárias");
        setMinimumSize(new java.awt.Dimension(771, 422));
        setResizable(false);

        jPanel1.setBorder(BorderFactory.createTitledBorder("pesquisa"));
        campoPesquisa.setFont(new java.awt.Font("Tahoma", 0, 12));
        // Enter in the search box and the magnifier button both search with the box's text exactly
        // as typed, even when empty.
        campoPesquisa.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
                    carregarDadosFiltro(campoPesquisa.getText());
                }
            }
        });
        pesquisar.setIcon(new ImageIcon(getClass().getResource("/icons/loupe.png")));
        pesquisar.addActionListener(evt -> carregarDadosFiltro(campoPesquisa.getText()));
        filtro.setText("Filtro");
        filtro.addActionListener(evt -> filtro());

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        // The search box takes the spare width of the panel. The two buttons beside it are held 22
        // pixels high by the vertical group.
        jPanel1Layout.setHorizontalGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(campoPesquisa)
                .addGap(18, 18, 18)
                .addComponent(pesquisar)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(filtro)
                .addContainerGap());
        jPanel1Layout.setVerticalGroup(jPanel1Layout.createSequentialGroup()
                .addGroup(jPanel1Layout.createParallelGroup(Alignment.CENTER)
                        .addComponent(campoPesquisa, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(pesquisar, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
                        .addComponent(filtro, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(12, Short.MAX_VALUE));

        // The 12-point Tahoma font covers the six bottom buttons, selecionar included, but not the
        // search or Filtro buttons.
        for (JButton botao : new JButton[]{fechar, novo, alterar, duplicar, excluir, selecionar}) {
            botao.setFont(new java.awt.Font("Tahoma", 0, 12));
        }
        fechar.addActionListener(evt -> dispose());
        novo.addActionListener(evt -> novo());
        alterar.addActionListener(evt -> alterar());
        duplicar.addActionListener(evt -> duplicar());
        excluir.addActionListener(evt -> excluir());
        // Off until changeView() puts the list in selection mode.
        selecionar.setEnabled(false);
        selecionar.addActionListener(evt -> selecionar());

        tabela.setFont(new java.awt.Font("Tahoma", 0, 12));
        // The button's enabled state is the mode flag. In selection mode a double click picks the
        // row; otherwise it opens the row for editing, as Alterar does.
        tabela.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                if (evt.getClickCount() == 2) {
                    if (selecionar.isEnabled()) {
                        selecionar();
                    } else {
                        alterar();
                    }
                }
            }
        });
        // Enter on the table only matters in selection mode. Consuming it stops JTable's own Enter
        // binding, which would move the selection to the next row. In list mode Enter is left to
        // that binding.
        tabela.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                if (evt.getKeyCode() == KeyEvent.VK_ENTER && selecionar.isEnabled()) {
                    evt.consume();
                    selecionar();
                }
            }
        });
        jScrollPane1.setViewportView(tabela);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // selecionar sits alone at the right under the table, above the button row. The gap before
        // Fechar starts at 161 pixels and can grow, so Fechar stays at the right edge.
        layout.setHorizontalGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                        .addComponent(jPanel1)
                        .addComponent(jScrollPane1)
                        .addComponent(selecionar, Alignment.TRAILING)
                        .addGroup(layout.createSequentialGroup()
                                .addComponent(novo)
                                .addPreferredGap(ComponentPlacement.UNRELATED)
                                .addComponent(alterar)
                                .addPreferredGap(ComponentPlacement.UNRELATED)
                                .addComponent(duplicar)
                                .addGap(18, 18, 18)
                                .addComponent(excluir)
                                .addPreferredGap(ComponentPlacement.RELATED, 161, Short.MAX_VALUE)
                                .addComponent(fechar)))
                .addContainerGap());
        // All six buttons take the widest preferred width, which "Selecione (Enter)" is likely to
        // set; the vertical link below gives them a common height.
        layout.linkSize(SwingConstants.HORIZONTAL, new Component[]{alterar, duplicar, excluir, fechar, novo, selecionar});
        // Top to bottom: search panel, 12 pixels, the 290-pixel table, 12 pixels, selecionar, a
        // wider gap, then the remaining buttons on a shared baseline.
        layout.setVerticalGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(12, 12, 12)
                .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 290, GroupLayout.PREFERRED_SIZE)
                .addGap(12, 12, 12)
                .addComponent(selecionar)
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(fechar)
                        .addComponent(duplicar)
                        .addComponent(novo)
                        .addComponent(alterar)
                        .addComponent(excluir))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
        layout.linkSize(SwingConstants.VERTICAL, new Component[]{alterar, duplicar, excluir, fechar, novo, selecionar});

        // pack() fits the layout, the 771 by 422 minimum still holds, and the null reference
        // centres the dialog on the screen.
        pack();
        setLocationRelativeTo(null);
    }

    /**
     * The custom filters of this screen are read again on each click, and update() queries with
     * the same list.
     */
    private void filtro() {
        personalizados = filtroPersonalizadoDAO.listarFiltroPersonalizado(Telas.CONTA_BANCARIA.name());
        listParam = new ListParam(getParametros());
        // Registering before the modal form opens lets its notification reach update() while the
        // form is still showing.
        listParam.addObserver(this);
        new FormFilter(this, true, listParam).setVisible(true);
    }

    @Override
    public void update(Observable observable, Object arg) {
        // Reads the listParam field, which is the object this dialog just observed, and passes
        // along the custom filters loaded on the same click.
        contaBancariaTableModel.addList(contaBancariaDAO.listarFiltroPersonalizado(listParam.getParams(), personalizados));
    }

    private void init(Main main) {
        this.main = main;
        // The model is built before the widgets but gets rows only in setResources().
        contaBancariaTableModel = new ContaBancariaTableModel();
    }

    private void initComponentsDAO() {
        contaBancariaDAO = new ContaBancariaDAO();
        filtroPersonalizadoDAO = new FiltroPersonalizadoDAO();
    }

    /**
     * Selection mode: "Selecione (Enter)", Enter on the table and a double click call
     * selecionar(), which the pickers override.
     */
    public void changeView() {
        // Nothing here turns selection mode off again; the button stays enabled for the rest of
        // the dialog's life.
        selecionar.setEnabled(true);
    }

    public void selecionar() {
    }

    /**
     * Passes a null record, whereas alterar() passes one loaded from the DAO.
     */
    public void novo() {
        new ContaBancariaGUI(this, null, true).setVisible(true);
    }

    public void alterar() {
        // Without a selection getSelectedRow() returns -1 and only an alert is shown. Otherwise
        // the record is read again from the DAO by its code.
        if (tabela.getSelectedRow() != -1) {
            ContaBancaria contaBancaria = contaBancariaDAO.get(getTableValue(tabela.getSelectedRow(), 0));
            new ContaBancariaGUI(this, contaBancaria, true).setVisible(true);
        } else {
            BibliotecaComponents.alert(this, "Por favor selecione um registro!");
        }
    }

    public void excluir() {
        if (tabela.getSelectedRow() != -1) {
            // Anything but an explicit Yes, closing the question included, leaves the record in
            // place.
            int resposta = JOptionPane.showConfirmDialog(null, "Deseja realmente excluir esse registro?", "Alerta", JOptionPane.YES_NO_OPTION);
            if (resposta == JOptionPane.YES_OPTION) {
                // The message follows the DAO's boolean. A success reloads the full list, so any
                // search or filter result on screen is replaced.
                if (contaBancariaDAO.excluir(getTableValue(tabela.getSelectedRow(), 0))) {
                    JOptionPane.showMessageDialog(this, "Exclusão efetuada com sucesso!");
                    carregarDados();
                } else {
                    BibliotecaComponents.error(this, "Erro ao efetuar exclusão!");
                }
            }
        } else {
            BibliotecaComponents.alert(this, "Por favor selecione um registro!");
        }
    }

    public void duplicar() {
        if (tabela.getSelectedRow() != -1) {
            // The same code string appears in the question and goes to the DAO, so the user
            // confirms exactly the record that gets copied.
            String codigo = getTableValue(tabela.getSelectedRow(), 0);
            int resposta = JOptionPane.showConfirmDialog(null, "Deseja realmente duplicar o registro " + codigo + " ?", "Duplicar", JOptionPane.YES_NO_OPTION);
            // The DAO is reached only after Yes. A false result shows nothing and keeps the
            // current rows.
            if (resposta == JOptionPane.YES_OPTION && contaBancariaDAO.duplicar(codigo)) {
                JOptionPane.showMessageDialog(this, "Registro duplicado!");
                carregarDados();
            }
        } else {
            BibliotecaComponents.alert(this, "Por favor selecione um registro!");
        }
    }

    public void visualizar() {
        BibliotecaComponents.alert(this, "Visualização não suportada ainda.");
    }

    private void carregarDadosFiltro(String filtro) {
        // Sends the raw text to the DAO, which decides how it matches.
        contaBancariaTableModel.addList(contaBancariaDAO.listarFiltro(filtro));
    }

    public void carregarDados() {
        // Always the complete list: it runs at start-up and after each successful delete or
        // duplicate.
        contaBancariaTableModel.addList(contaBancariaDAO.listar());
    }

    /**
     * In the order of the DAO's filter lines, which bind their values in list order; then one
     * parameter per active custom filter.
     */
    private List<Param> getParametros() {
        List<Param> parametros = new ArrayList<>();
        parametros.add(parametro("CODIGO", "Código", ParamType.INTEGER));
        parametros.add(parametro("NOME", "Nome", ParamType.STRING));
        parametros.add(parametro("NUMERO_CONTA", "Número da conta", ParamType.STRING));
        parametros.add(parametro("NUMERO_AGENCIA", "Número da agência", ParamType.STRING));
        parametros.add(parametro("BANCO", "Banco (código)", ParamType.STRING));
        // Since filtro() loads personalizados just before, null here means the DAO returned null.
        // Only active custom filters are added.
        if (personalizados != null) {
            personalizados.stream().filter(FiltroPersonalizado::isAtivo).forEach(filtroPersonalizado -> {
                Param paramPersonalizado = parametro(filtroPersonalizado.getNome(), filtroPersonalizado.getDescricao(), filtroPersonalizado.getTipo());
                if (ParamType.LIST.equals(filtroPersonalizado.getTipo())) {
                    // The semicolon-separated text becomes the option list: "X;Y" gives two
                    // options. Trailing empty pieces are dropped by String.split.
                    paramPersonalizado.setObjects(Arrays.asList((Object[]) filtroPersonalizado.getLista().split(";")));
                }
                parametros.add(paramPersonalizado);
            });
        }
        return parametros;
    }

    /**
     * Builds a Param with name, label and type and no value; the form or a caller sets the value
     * later.
     */
    private static Param parametro(String nome, String descricao, ParamType tipo) {
        Param param = new Param();
        param.setName(nome);
        param.setDescription(descricao);
        param.setType(tipo);
        return param;
    }

    private void setResources() {
        BibliotecaKeyboardManager.apply(this);
        BibliotecaComponents.setEscComponent(this);
        BibliotecaComponents.setIcon(this);
        // Rows are loaded before the model is attached, so the first paint already shows them.
        carregarDados();
        tabela.setModel(contaBancariaTableModel);
        // Comes after setModel() so it works on a table already showing this model; the column
        // names given are "Nome" and "Banco".
        new TableManager(tabela, contaBancariaTableModel, new String[]{"Nome", "Banco"}, contaBancariaTableModel.getColunaParaDescricao(), ContaBancaria.class);
        // The index of model column "codigo" is used to pick a view column; they agree while no
        // column has been moved.
        tabela.getColumnModel().getColumn(contaBancariaTableModel.getColumnIndex("codigo")).setCellRenderer(BibliotecaComponents.retornCellRendere());
    }

    public Main getMain() {
        return main;
    }

    public ContaBancariaDAO getContaBancariaDAO() {
        return contaBancariaDAO;
    }

    private String getTableValue(int row, int column) {
        // Maps the view row through any row sorter to the model row, then reads model column 0.
        // Sorting rows or dragging columns therefore never changes which code is returned.
        return tabela.getModel().getValueAt(tabela.convertRowIndexToModel(row), column).toString();
    }
}
