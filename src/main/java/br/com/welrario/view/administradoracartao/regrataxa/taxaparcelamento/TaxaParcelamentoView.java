/*
 * Lists the installment rates that belong to one fee rule and lets the user search, create, edit,
 * duplicate and delete them. The constructor runs in a fixed order: it stores the main window and
 * creates the table model, creates the DAOs, builds the Swing components, and then `setResources`
 * loads the rows and installs the model on the table. Every query passes the rule's code, so the
 * window never shows rates from other rules. Free-text search and the custom filter both refill
 * the shared table model. The custom filter reads the `personalizados` list that the Filtro button
 * loaded, and the new parameters come back through `update`. New, edit and duplicate open
 * `TaxaParcelamentoGUI` with this window as its parent.
 */
package br.com.welrario.view.administradoracartao.regrataxa.taxaparcelamento;

import br.com.biblioteca.BibliotecaComponents;
import br.com.biblioteca.BibliotecaKeyboardManager;
import br.com.biblioteca.beans.Keyboard;
import br.com.filtro.FormFilter;
import br.com.filtro.enums.ParamType;
import br.com.filtro.model.ListParam;
import br.com.filtro.model.Param;
import br.com.welrario.infra.beans.RegraTaxa;
import br.com.welrario.infra.beans.TaxaParcelamento;
import br.com.welrario.infra.dao.TaxaParcelamentoDAO;
import br.com.welrario.infra.tablemodel.TaxaParcelamentoTableModel;
import br.com.systech.classes.beans.FiltroPersonalizado;
import br.com.systech.classes.beans.enuns.Telas;
import br.com.systech.classes.dao.FiltroPersonalizadoDAO;
import br.com.systech.classes.tablemanager.TableManager;
import br.com.systech.view.gui.Main;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;

public class TaxaParcelamentoView extends JFrame implements Observer, Keyboard {
    
    /**
     * Replaced with a new instance each time the Filtro button is pressed, with this window
     * registered on it as observer; `update` reads its parameters back.
     */
    private ListParam listParam;
    /**
     * Null until the Filtro button is first pressed. It is then reloaded on every press and read
     * both to build the filter form and to run the custom query.
     */
    private List<FiltroPersonalizado> personalizados;
    private FiltroPersonalizadoDAO filtroPersonalizadoDAO;
    private Main main;
    private TaxaParcelamentoTableModel taxaParcelamentoTableModel;
    private TaxaParcelamentoDAO taxaParcelamentoDAO;
    /**
     * Fixed for the window's lifetime; its code is sent with every query this window makes.
     */
    private final RegraTaxa regraTaxa;
    private JButton alterar;
    private JTextField campoPesquisa;
    private JButton duplicar;
    private JButton excluir;
    private JButton fechar;
    private JButton filtro;
    private JPanel jPanel1;
    private JScrollPane jScrollPane1;
    private JLabel labelRegraTaxa;
    private JButton novo;
    private JButton pesquisar;
    private JTable tabela;
    
    public TaxaParcelamentoView(Main main, RegraTaxa regraTaxa) {
        this.regraTaxa = regraTaxa;
        // Must run before `setResources`, which fills the table model created here.
        init(main);
        initComponentsDAO();
        // `setResources` needs the table and label built here, so it has to come after this call.
        initComponents();
        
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
        jScrollPane1 = new JScrollPane();
        tabela = new JTable();
        excluir = new JButton();
        duplicar = new JButton();
        labelRegraTaxa = new JLabel();

        // Closing the window releases only this frame, not the application.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Taxa de parcelamentos");
        // Together with `setResizable(false)`, this keeps the frame at the size the layout below
        // computes.
        setMinimumSize(new java.awt.Dimension(771, 422));
        setResizable(false);

        jPanel1.setBorder(BorderFactory.createTitledBorder("pesquisa"));

        campoPesquisa.setFont(new java.awt.Font("Tahoma", 0, 12));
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
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(campoPesquisa)
                .addGap(18, 18, 18)
                .addComponent(pesquisar)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(filtro)
                .addContainerGap())
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(filtro, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
                    .addGroup(jPanel1Layout.createParallelGroup(Alignment.TRAILING)
                        .addComponent(campoPesquisa, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(pesquisar, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap(12, Short.MAX_VALUE))
        );

        fechar.setFont(new java.awt.Font("Tahoma", 0, 12));
        fechar.setText("Fechar (Esc)");
        fechar.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                fecharActionPerformed(evt);
            }
        });

        novo.setFont(new java.awt.Font("Tahoma", 0, 12));
        novo.setText("Novo");
        novo.setMaximumSize(new java.awt.Dimension(110, 23));
        novo.setMinimumSize(new java.awt.Dimension(110, 23));
        novo.setPreferredSize(new java.awt.Dimension(110, 23));
        novo.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                novoActionPerformed(evt);
            }
        });

        alterar.setFont(new java.awt.Font("Tahoma", 0, 12));
        alterar.setText("Alterar");
        alterar.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                alterarActionPerformed(evt);
            }
        });

        tabela.setFont(new java.awt.Font("Tahoma", 0, 12));
        // A placeholder model with no rows or columns, later replaced by the rate model in
        // `carregarModeloTabela`.
        tabela.setModel(new DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        tabela.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                tabelaMouseClicked(evt);
            }
        });
        jScrollPane1.setViewportView(tabela);

        excluir.setFont(new java.awt.Font("Tahoma", 0, 12));
        excluir.setText("Excluir");
        excluir.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                excluirActionPerformed(evt);
            }
        });

        duplicar.setFont(new java.awt.Font("Tahoma", 0, 12));
        duplicar.setText("Duplicar");
        duplicar.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                duplicarActionPerformed(evt);
            }
        });

        labelRegraTaxa.setFont(new java.awt.Font("Tahoma", 0, 12));
        labelRegraTaxa.setText("REGRA DA TAXA");

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addGap(2, 2, 2)
                        .addComponent(novo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(ComponentPlacement.UNRELATED)
                        .addComponent(alterar)
                        .addPreferredGap(ComponentPlacement.UNRELATED)
                        .addComponent(duplicar, GroupLayout.PREFERRED_SIZE, 83, GroupLayout.PREFERRED_SIZE)
                        .addGap(18, 18, 18)
                        .addComponent(excluir)
                        .addPreferredGap(ComponentPlacement.RELATED, 161, Short.MAX_VALUE)
                        .addComponent(fechar, GroupLayout.PREFERRED_SIZE, 83, GroupLayout.PREFERRED_SIZE)
                        .addContainerGap())
                    .addGroup(Alignment.TRAILING, layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(Alignment.TRAILING)
                            .addComponent(jPanel1, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(jScrollPane1))
                        .addGap(12, 12, 12))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(labelRegraTaxa)
                        .addGap(0, 0, Short.MAX_VALUE))))
        );

        layout.linkSize(SwingConstants.HORIZONTAL, new Component[] {alterar, duplicar, excluir, fechar, novo});

        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(labelRegraTaxa)
                .addGap(5, 5, 5)
                .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(12, 12, 12)
                .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 290, GroupLayout.PREFERRED_SIZE)
                .addGap(12, 12, 12)
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(fechar)
                    .addComponent(duplicar)
                    .addComponent(novo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(alterar)
                    .addComponent(excluir))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        layout.linkSize(SwingConstants.VERTICAL, new Component[] {alterar, duplicar, excluir, fechar, novo});

        // `pack` sizes the frame from the layout before `setLocationRelativeTo(null)` centres it
        // on the screen.
        pack();
        setLocationRelativeTo(null);
    }
    
    private void campoPesquisaKeyPressed(KeyEvent evt) {
        // Only Enter starts a search, the same one the loupe button runs; other keys just type.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            carregarDadosFiltro(campoPesquisa.getText());
        }
    }
    
    private void pesquisarActionPerformed(ActionEvent evt) {
        carregarDadosFiltro(campoPesquisa.getText());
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
    
    private void tabelaMouseClicked(MouseEvent evt) {
        // Only an exact click count of 2 opens the editor. The first click of the pair has already
        // selected the row, so `alterar` finds a selection.
        if (evt.getClickCount() == 2) {
            alterar();
        }
    }
    
    private void excluirActionPerformed(ActionEvent evt) {
        excluir();
    }
    
    private void duplicarActionPerformed(ActionEvent evt) {
        duplicar();
    }
    
    private void filtroActionPerformed(ActionEvent evt) {
        // The custom filter definitions are reloaded for this screen on every press, so changes
        // made elsewhere show up the next time the form opens.
        personalizados = filtroPersonalizadoDAO.listarFiltroPersonalizado(Telas.TAXA_PARCELAMENTO.name());
        // The form is given CODIGO plus one parameter per active custom filter, built from the
        // list just loaded.
        listParam = new ListParam(getParametros());
        listParam.addObserver(this);
        
        new FormFilter(this, true, listParam).setVisible(true);
    }
    
    @Override
    public void update(Observable observable, Object arg) {
        carregarDadosFiltroPersonalizado(listParam.getParams());
    }
    
    private void init(Main main) {
        this.main = main;
        taxaParcelamentoTableModel = new TaxaParcelamentoTableModel();
    }
    
    private void initComponentsDAO() {
        taxaParcelamentoDAO = new TaxaParcelamentoDAO();
        filtroPersonalizadoDAO = new FiltroPersonalizadoDAO();
    }
    
    public void novo() {
        // Opens the editor with null where `alterar` passes a loaded record, together with the
        // rule, so anything created there belongs to this rule.
        new TaxaParcelamentoGUI(this, null, regraTaxa, true).setVisible(true);
    }
    
    public void alterar() {
        // `getSelectedRow` returns -1 when nothing is selected; all three row actions check for
        // this before reading column 0.
        if (tabela.getSelectedRow() != -1) {
            String codigo = getTableValue(tabela.getSelectedRow(), 0);
            // The record is read again through the DAO by its code, so the editor gets stored data
            // rather than the table's copy of the row.
            TaxaParcelamento taxaparcelamento = taxaParcelamentoDAO.get(codigo);
            new TaxaParcelamentoGUI(this, taxaparcelamento, regraTaxa, true).setVisible(true);
        } else {
            BibliotecaComponents.alert(this, "Por favor selecione um registro!");
        }
    }
    
    public void excluir() {
        if (tabela.getSelectedRow() != -1) {
            int resposta = JOptionPane.showConfirmDialog(null, "Deseja realmente excluir esse registro?", "Alerta", JOptionPane.YES_NO_OPTION);
            // Closing the dialog returns CLOSED_OPTION (-1), so it
            // counts as no. A null parent centres the dialog on the screen, not on this frame.
            if (resposta == JOptionPane.YES_OPTION) {
                String codigo = getTableValue(tabela.getSelectedRow(), 0);
                // The table is reloaded only when the DAO reports success. On failure the rows
                // stay as they were and an error is shown.
                if (taxaParcelamentoDAO.excluir(codigo)) {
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
        if(tabela.getSelectedRow() != -1){
            // The code is read before the confirmation dialog so the prompt can name the record
            // being copied.
            String codigo = getTableValue(tabela.getSelectedRow(), 0);
            int resposta = JOptionPane.showConfirmDialog(null, "Deseja realmente duplicar o registro " + codigo + " ?", "Duplicar", JOptionPane.YES_NO_OPTION);
            // Only YES duplicates. NO and closing the dialog do nothing.
            if (resposta == JOptionPane.YES_OPTION) {
                if (taxaParcelamentoDAO.duplicar(codigo)) {
                    JOptionPane.showMessageDialog(this, "Registro duplicado!");
                    carregarDados();
                    // The editor opens with the copy: the regra's rate with the highest code.
                    TaxaParcelamento taxaparcelamento = taxaParcelamentoDAO.listarFiltro("", String.valueOf(regraTaxa.getCodigo())).stream()
                            .max(Comparator.comparingInt(TaxaParcelamento::getCodigo)).get();
                    new TaxaParcelamentoGUI(this, taxaparcelamento, regraTaxa, true).setVisible(true);
                }
            }
        }else{
            BibliotecaComponents.alert(this, "Por favor selecione um registro!");
        }
    }
    
    public void visualizar() {
        BibliotecaComponents.alert(this, "Visualização não suportada ainda.");
    }
    
    private void carregarDadosFiltro(String filtro) {
        // The text typed in the search field and this window's rule code both go to the DAO, so
        // the search stays within the rule.
        taxaParcelamentoTableModel.addList(taxaParcelamentoDAO.listarFiltro(filtro, String.valueOf(regraTaxa.getCodigo())));
    }
    
    public void carregarDadosFiltroPersonalizado(List<Param> filtros) {
        // The window keeps to its regra. Values bind in template order, so the regra follows CODIGO.
        List<Param> parametros = new ArrayList<>(filtros);
        Param regra = new Param();
        regra.setName("CODIGO_REGRA_TAXA");
        regra.setType(ParamType.INTEGER);
        // Fills in the value directly, unlike the user's parameters, which come from the filter
        // form.
        regra.setValue(regraTaxa.getCodigo());
        parametros.add(1, regra);
        taxaParcelamentoTableModel.addList(
                taxaParcelamentoDAO.listarFiltroPersonalizado(parametros, personalizados)
        );
    }
    
    public void carregarDados() {
        // Same rule-scoped query as the search, with an empty filter text. Used at startup and
        // after a delete or duplicate.
        taxaParcelamentoTableModel.addList(taxaParcelamentoDAO.listarFiltro("", String.valueOf(regraTaxa.getCodigo())));
    }
    
    /**
     * CODIGO is always the first parameter, followed by one per active custom filter, in DAO order. A
     * null or empty custom list leaves only CODIGO.
     */
    private List<Param> getParametros() {
        List<Param> parametros = new ArrayList<>();
        Param param = new Param();
        param.setName("CODIGO");
        param.setDescription("Código");
        param.setType(ParamType.INTEGER);
        parametros.add(param);
        if (personalizados != null && !personalizados.isEmpty()) {
            // Inactive filters are dropped, so they get no field in the form and take no part in
            // the custom query.
            personalizados.stream().filter(FiltroPersonalizado::isAtivo).forEach((filtroPersonalizado) -> {
                Param paramPersonalizado = new Param();
                paramPersonalizado.setName(filtroPersonalizado.getNome());
                paramPersonalizado.setDescription(filtroPersonalizado.getDescricao());
                paramPersonalizado.setType(filtroPersonalizado.getTipo());
                if (ParamType.LIST.equals(filtroPersonalizado.getTipo())) {
                    // A list-type filter's options come from its `lista` text split on semicolons.
                    // For example, "A;B;C" gives three options, while "A;B;" gives two, because
                    // `split` drops trailing empty strings.
                    paramPersonalizado.setObjects(Arrays.asList((Object[]) filtroPersonalizado.getLista().split(";")));
                }
                parametros.add(paramPersonalizado);
            });
        }
        return parametros;
    }
    
    private void setResources() {
        // Sets up the keyboard handling, closing on Esc and the window icon from the shared
        // library. The data is loaded only after that.
        BibliotecaKeyboardManager.apply(this);
        BibliotecaComponents.setEscComponent(this);
        BibliotecaComponents.setIcon(this);
        
        carregarDados();
        // Called after `carregarDados`, which fills the model that is then installed on the table.
        carregarModeloTabela();
        // Replaces the placeholder text set in `initComponents` with the rule's number.
        labelRegraTaxa.setText("Regra da Taxa: n\u00b0 " + regraTaxa.getCodigo());
    }
    
    private void carregarModeloTabela() {
        // Installing the model replaces the placeholder's empty column set. That has to happen
        // before `carregarPreferenciasColunas` looks up the codigo column, or that column would
        // not exist yet.
        tabela.setModel(taxaParcelamentoTableModel);
        carregarGerenciamentoModeloTabela();
        carregarPreferenciasColunas();
    }
    
    private void carregarGerenciamentoModeloTabela() {
        String[] chartColumnNames = new String[]{
            "Nome",
            "Dias para Recebimento"
        };
        // The `TableManager` instance is not stored. It is built from the table, the model, the
        // two names above, the model's column-to-description mapping and the bean class.
        new TableManager(tabela, taxaParcelamentoTableModel, chartColumnNames, taxaParcelamentoTableModel.getColunaParaDescricao(), TaxaParcelamento.class);
    }
    
    public void carregarPreferenciasColunas() {
        // Looks up the codigo column by name through the model rather than by a fixed index, then
        // gives it the renderer supplied by `BibliotecaComponents`.
        tabela.getColumnModel().getColumn(taxaParcelamentoTableModel.getColumnIndex("codigo")).
                setCellRenderer(BibliotecaComponents.retornCellRendere());
    }
    
    public Main getMain() {
        return main;
    }
    
    public JTable getTabela() {
        return tabela;
    }
    
    private String getTableValue(int row, int column){
        // `convertRowIndexToModel` maps the selected view row to the model row. In a sorted or
        // filtered view, selected row 3 can be model row 7. Column 0 of the model is read as the
        // record's code, and the value is turned into a string with `toString`.
        return tabela.getModel().getValueAt(tabela.convertRowIndexToModel(row), column).toString();
    }
    
    public TaxaParcelamentoDAO getTaxaParcelamentoDAO() {
        // Returns the same DAO instance this window uses for its own queries.
        return taxaParcelamentoDAO;
    }
}
