/*
 * Shows a modal, fixed-size dialog that lists extrato rules, with a text search, a parameter
 * filter form, and create, edit, duplicate and delete buttons. The one-argument constructor
 * delegates with a null statement. Given a bank statement, carregarDados() restricts the list to
 * rules whose bank description equals the statement's, and novo() passes that description to the
 * editor. Construction keeps the owner and builds the model, creates the DAOs, lays out the
 * widgets, then loads rows and installs the model, in that order. Every load ends with an
 * ExtratoFinanceiroDAO list handed to the table model, and the filter form's ListParam reaches
 * update() because the dialog observes it.
 */
package br.com.welrario.view.extratofinanceiro;

import br.com.biblioteca.BibliotecaComponents;
import br.com.biblioteca.BibliotecaKeyboardManager;
import br.com.biblioteca.beans.Keyboard;
import br.com.filtro.FormFilter;
import br.com.filtro.enums.ParamType;
import br.com.filtro.model.ListParam;
import br.com.filtro.model.Param;
import br.com.welrario.infra.beans.ExtratoBancario;
import br.com.welrario.infra.beans.ExtratoFinanceiro;
import br.com.welrario.infra.dao.ExtratoFinanceiroDAO;
import br.com.welrario.infra.tablemodel.ExtratoFinanceiroTableModel;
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
 * Lists the regras de extrato: each maps a bank statement description to conta origem and
 * destino, histórico, natureza and plano. ExtratoFinanceiroGUI, opened from here, reports back
 * through getExtratolancamentoDAO(), getMain() and carregarDados(). Opened by the conciliação's
 * "Relacionar" with a statement, it lists only the rules of that statement's description, and
 * Novo starts a rule with it.
 */
public class ExtratoFinanceiroView extends JDialog implements Observer, Keyboard {

    /**
     * Replaced by each filtro() call and read in update(); null until Filtro has been clicked.
     */
    private ListParam listParam;
    /**
     * Custom filters for this screen from the last filtro() call; sent to the DAO in update().
     */
    private List<FiltroPersonalizado> personalizados;
    private FiltroPersonalizadoDAO filtroPersonalizadoDAO;
    private Main main;
    /**
     * Final and set once. Null means the plain list; otherwise it drives carregarDados() and
     * novo() for the life of the dialog.
     */
    private final ExtratoBancario extratoBancario;
    private ExtratoFinanceiroTableModel extratoFinanceiroTableModel;
    private ExtratoFinanceiroDAO extratoFinanceiroDAO;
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
    private JTable tabela;

    public ExtratoFinanceiroView(Main main) {
        this(main, null);
    }

    /**
     * The statement is stored before init(), because setResources() calls carregarDados(), which
     * reads it. setResources() also needs the model, DAO and table made by the three calls before
     * it.
     */
    public ExtratoFinanceiroView(Main main, ExtratoBancario extratoBancario) {
        super(main, true);
        this.extratoBancario = extratoBancario;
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
        jScrollPane1 = new JScrollPane();
        tabela = new JTable();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Regras de extrato");
        setMinimumSize(new java.awt.Dimension(771, 422));
        setResizable(false);

        jPanel1.setBorder(BorderFactory.createTitledBorder("pesquisa"));
        campoPesquisa.setFont(new java.awt.Font("Tahoma", 0, 12));
        // Enter in the search box and the magnifier button both run the text search with the box's
        // current text, even when it is empty.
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
        // The search box stretches across the panel; both buttons beside it are fixed at 22 pixels
        // high.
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

        // The five bottom buttons share 12-point Tahoma; the panel buttons keep the default font.
        for (JButton botao : new JButton[]{fechar, novo, alterar, duplicar, excluir}) {
            botao.setFont(new java.awt.Font("Tahoma", 0, 12));
        }
        fechar.addActionListener(evt -> dispose());
        novo.addActionListener(evt -> novo());
        alterar.addActionListener(evt -> alterar());
        duplicar.addActionListener(evt -> duplicar());
        excluir.addActionListener(evt -> excluir());

        tabela.setFont(new java.awt.Font("Tahoma", 0, 12));
        // Double-clicking a row edits it, just as Alterar does.
        tabela.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                if (evt.getClickCount() == 2) {
                    alterar();
                }
            }
        });
        jScrollPane1.setViewportView(tabela);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // Fechar is pushed to the right edge by a gap that starts at 161 pixels and can grow
        // without limit.
        layout.setHorizontalGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                        .addComponent(jPanel1)
                        .addComponent(jScrollPane1)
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
        // The five buttons share the widest width, set by "Fechar (Esc)"; the vertical link gives
        // them one height.
        layout.linkSize(SwingConstants.HORIZONTAL, new Component[]{alterar, duplicar, excluir, fechar, novo});
        // Top to bottom: search panel, 12 pixels, a table area fixed at 290 pixels, 12 pixels,
        // then the buttons on a common baseline.
        layout.setVerticalGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(12, 12, 12)
                .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 290, GroupLayout.PREFERRED_SIZE)
                .addGap(12, 12, 12)
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(fechar)
                        .addComponent(duplicar)
                        .addComponent(novo)
                        .addComponent(alterar)
                        .addComponent(excluir))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
        layout.linkSize(SwingConstants.VERTICAL, new Component[]{alterar, duplicar, excluir, fechar, novo});

        // pack() sizes to the layout within the 771 by 422 minimum, and the null reference centres
        // the dialog on the screen.
        pack();
        setLocationRelativeTo(null);
    }

    /**
     * The custom filters of this screen are read again on each click, and update() queries with
     * the same list.
     */
    private void filtro() {
        personalizados = filtroPersonalizadoDAO.listarFiltroPersonalizado(Telas.EXTRATO_FINANCEIRO.name());
        listParam = new ListParam(getParametros());
        // The dialog registers before the form is shown, so a notification sent while the modal
        // form is open runs update().
        listParam.addObserver(this);
        new FormFilter(this, true, listParam).setVisible(true);
    }

    @Override
    public void update(Observable observable, Object arg) {
        // Reads the listParam field, which is the object just registered, together with the custom
        // filters loaded on the same click.
        extratoFinanceiroTableModel.addList(extratoFinanceiroDAO.listarFiltroPersonalizado(listParam.getParams(), personalizados));
    }

    private void init(Main main) {
        this.main = main;
        // Model first, rows later: it stays empty until setResources() calls carregarDados().
        extratoFinanceiroTableModel = new ExtratoFinanceiroTableModel();
    }

    private void initComponentsDAO() {
        extratoFinanceiroDAO = new ExtratoFinanceiroDAO();
        filtroPersonalizadoDAO = new FiltroPersonalizadoDAO();
    }

    public void novo() {
        // With a statement, the editor receives the statement's bank description along with the
        // null record; without one, it gets only the null record.
        if (extratoBancario != null) {
            new ExtratoFinanceiroGUI(this, null, extratoBancario.getHistorico_bancario(), true).setVisible(true);
        } else {
            new ExtratoFinanceiroGUI(this, null, true).setVisible(true);
        }
    }

    public void alterar() {
        // With nothing selected, getSelectedRow() returns -1 and an alert is shown. Otherwise the
        // rule is read again from the DAO by its code and opened through the constructor without a
        // description, whether or not a statement was given.
        if (tabela.getSelectedRow() != -1) {
            ExtratoFinanceiro extratoFinanceiro = extratoFinanceiroDAO.get(getTableValue(tabela.getSelectedRow(), 0));
            new ExtratoFinanceiroGUI(this, extratoFinanceiro, true).setVisible(true);
        } else {
            BibliotecaComponents.alert(this, "Por favor selecione um registro!");
        }
    }

    public void excluir() {
        if (tabela.getSelectedRow() != -1) {
            // Only an explicit Yes goes on; No or closing the question does nothing.
            int resposta = JOptionPane.showConfirmDialog(null, "Deseja realmente excluir esse registro?", "Alerta", JOptionPane.YES_NO_OPTION);
            if (resposta == JOptionPane.YES_OPTION) {
                // On success the table is reloaded through carregarDados(), so with a statement it
                // again lists only that statement's rules.
                if (extratoFinanceiroDAO.excluir(getTableValue(tabela.getSelectedRow(), 0))) {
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
            // One read of the code feeds both the question and the DAO call, so they match.
            String codigo = getTableValue(tabela.getSelectedRow(), 0);
            int resposta = JOptionPane.showConfirmDialog(null, "Deseja realmente duplicar o registro " + codigo + " ?", "Duplicar", JOptionPane.YES_NO_OPTION);
            // The && skips the DAO unless the answer was Yes; a false result shows no message and
            // keeps the rows.
            if (resposta == JOptionPane.YES_OPTION && extratoFinanceiroDAO.duplicar(codigo)) {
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
        // The text goes to the DAO as typed; matching is up to listarFiltro().
        extratoFinanceiroTableModel.addList(extratoFinanceiroDAO.listarFiltro(filtro));
    }

    /**
     * With a statement, only the rules whose description is the statement's.
     */
    public void carregarDados() {
        if (extratoBancario != null) {
            // A single parameter carries the statement's bank description as its value. No custom
            // filters are passed, so the DAO receives only this one condition.
            Param descricao = parametro("DESCRICAO_BANCARIA", "Descrição bancária", ParamType.STRING);
            descricao.setValue(extratoBancario.getHistorico_bancario());
            // List.of builds an unmodifiable one-element list.
            extratoFinanceiroTableModel.addList(extratoFinanceiroDAO.listarFiltroPersonalizado(List.of(descricao), null));
        } else {
            extratoFinanceiroTableModel.addList(extratoFinanceiroDAO.listar());
        }
    }

    /**
     * In the order of the DAO's filter lines, which bind their values in list order; then one
     * parameter per active custom filter.
     */
    private List<Param> getParametros() {
        List<Param> parametros = new ArrayList<>();
        parametros.add(parametro("CODIGO", "Código", ParamType.INTEGER));
        parametros.add(parametro("CODIGO_CONTA_ORIGEM", "Código da conta de origem", ParamType.INTEGER));
        parametros.add(parametro("CODIGO_HISTORICO_CONTABIL", "Código do histórico", ParamType.INTEGER));
        parametros.add(parametro("DESCRICAO_BANCARIA", "Descrição bancária", ParamType.STRING));
        parametros.add(parametro("CODIGO_CONTA_DESTINO", "Código da conta de destino", ParamType.INTEGER));
        parametros.add(parametro("CODIGO_NATUREZA", "Código da natureza", ParamType.INTEGER));
        // filtro() loads personalizados right before calling this, so null means the DAO returned
        // null. Inactive custom filters are skipped.
        if (personalizados != null) {
            personalizados.stream().filter(FiltroPersonalizado::isAtivo).forEach(filtroPersonalizado -> {
                Param paramPersonalizado = parametro(filtroPersonalizado.getNome(), filtroPersonalizado.getDescricao(), filtroPersonalizado.getTipo());
                if (ParamType.LIST.equals(filtroPersonalizado.getTipo())) {
                    // Options are the text split on semicolons: "P;Q;R" gives three. Trailing
                    // empty pieces vanish, so "P;Q;" gives two.
                    paramPersonalizado.setObjects(Arrays.asList((Object[]) filtroPersonalizado.getLista().split(";")));
                }
                parametros.add(paramPersonalizado);
            });
        }
        return parametros;
    }

    /**
     * Creates a Param with name, label and type only. Callers such as carregarDados() set the
     * value afterwards.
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
        // Loads rows before attaching the model, so the table is filled when first shown. With a
        // statement, only its rules are loaded.
        carregarDados();
        tabela.setModel(extratoFinanceiroTableModel);
        // Placed after setModel() so it receives a table already bound to this model; "Descrição"
        // is the column name it is given.
        new TableManager(tabela, extratoFinanceiroTableModel, new String[]{"Descrição"}, extratoFinanceiroTableModel.getColunaParaDescricao(), ExtratoFinanceiro.class);
        // The model index of "codigo" picks a view column, which matches while the columns keep
        // model order.
        tabela.getColumnModel().getColumn(extratoFinanceiroTableModel.getColumnIndex("codigo")).setCellRenderer(BibliotecaComponents.retornCellRendere());
    }

    public Main getMain() {
        return main;
    }

    public ExtratoFinanceiroDAO getExtratolancamentoDAO() {
        return extratoFinanceiroDAO;
    }

    private String getTableValue(int row, int column) {
        // Turns the view row into a model row through any sorter, then reads model column 0. The
        // returned code is therefore unaffected by sorting or column drags.
        return tabela.getModel().getValueAt(tabela.convertRowIndexToModel(row), column).toString();
    }
}
