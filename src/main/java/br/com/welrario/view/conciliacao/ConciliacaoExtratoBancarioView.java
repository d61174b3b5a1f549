/*
 * A modal dialog lists bank statement entries for a date range, lets the user search or filter
 * them, and links each entry to a financial title. The link is made either by picking an existing
 * title or by generating a new concluded title together with its ledger entry. The constructor
 * depends on a fixed order: the table model is created, then the DAOs, then the widgets, and only
 * then does setResources load the current month into the model and attach it to the table. Every
 * reload path replaces the model's list and then recomputes the totals panel from that same list.
 * Actions find a row through its "codigo" column and reload the full ExtratoBancario through the
 * DAO before deciding anything, so they work on the record as the DAO returns it.
 */
package br.com.welrario.view.conciliacao;

import br.com.biblioteca.Biblioteca;
import br.com.biblioteca.BibliotecaBigDecimal;
import br.com.biblioteca.BibliotecaComponents;
import br.com.biblioteca.BibliotecaDatas;
import br.com.biblioteca.enums.ErrorLevel;
import br.com.filtro.FormFilter;
import br.com.filtro.enums.ParamType;
import br.com.filtro.model.ListParam;
import br.com.filtro.model.Param;
import br.com.welrario.infra.beans.ContaPadrao;
import br.com.welrario.infra.beans.ExtratoBancario;
import br.com.welrario.infra.beans.ExtratoFinanceiro;
import br.com.welrario.infra.beans.LancamentoFinanceiro;
import br.com.welrario.infra.beans.Natureza;
import br.com.welrario.infra.beans.PlanoConta;
import br.com.welrario.infra.beans.TipoPagamento;
import br.com.welrario.infra.beans.TituloFinanceiro;
import br.com.welrario.infra.beans.enums.StatusFinanceiro;
import br.com.welrario.infra.beans.enums.TipoFinanceiro;
import br.com.welrario.infra.dao.ContaDAO;
import br.com.welrario.infra.dao.ExtratoBancarioDAO;
import br.com.welrario.infra.dao.ExtratoFinanceiroDAO;
import br.com.welrario.infra.dao.LancamentoFinanceiroDAO;
import br.com.welrario.infra.dao.TituloFinanceiroDAO;
import br.com.welrario.infra.exceptions.QuitacaoException;
import br.com.welrario.infra.message.QuitacaoMessage;
import br.com.welrario.infra.renders.StatusCellRenderer;
import br.com.welrario.infra.tablemodel.ExtratoBancarioTableModel;
import br.com.welrario.view.conciliacao.selecao.TituloFinanceiroSelecaoView;
import br.com.welrario.view.extratofinanceiro.ExtratoFinanceiroView;
import br.com.welrario.view.titulofinanceiro.TituloFinanceiroView;
import br.com.systech.classes.beans.Cliente;
import br.com.systech.classes.beans.FiltroPersonalizado;
import br.com.systech.classes.dao.FiltroPersonalizadoDAO;
import br.com.systech.classes.error.ErrorController;
import br.com.systech.classes.helpers.FilterPeriodManager;
import br.com.systech.classes.tablemanager.TableManager;
import br.com.systech.view.gui.Main;

import com.toedter.calendar.JDateChooser;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;
import java.util.stream.Collectors;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;

import static java.math.BigDecimal.ZERO;

public class ConciliacaoExtratoBancarioView extends JDialog implements Observer {

    /**
     * Account codes passed to contaDAO.getSimple by getContaPadrao. They fill the default origin
     * and destination accounts when no ExtratoFinanceiro matches the statement history.
     */
    private static final String CONTA_RECEITA = "3";
    private static final String CONTA_DESPESA = "4";
    private static final String CONTA_BANCO = "40";
    /**
     * Identifiers used by parseExtratosToTituloFinanceiro for the default PlanoConta and Natureza
     * of a generated title. A receipt gets OUTRAS_RECEITAS and SALARIO, and any other type gets
     * OUTRAS_DESPESAS and DESPESA.
     */
    private static final int OUTRAS_DESPESAS = 23;
    private static final int OUTRAS_RECEITAS = 22;
    private static final int DESPESA = 19;
    private static final int SALARIO = 21;

    /**
     * Owner window. It also supplies the company and user stamped on generated titles, and it is
     * passed as parent to the financial views opened from here.
     */
    private Main main;
    /**
     * Filter parameters rebuilt on each Filtro click. This view observes the object, and update
     * reads its params back after the form reports a choice.
     */
    private ListParam listParam;
    /**
     * Custom filters fetched when the filter form opens. getParametros appends the active ones to
     * the form, and carregarDadosFiltroPersonalizado passes the whole list to the DAO, so the list
     * must be loaded before either of them runs.
     */
    private List<FiltroPersonalizado> personalizados;
    private FiltroPersonalizadoDAO filtroPersonalizadoDAO;
    private ExtratoBancarioDAO extratobancarioDAO;
    private ExtratoFinanceiroDAO extratoFinanceiroDAO;
    /**
     * Holds the rows shown in the table. carregarTotalizadores reads the same list, so the totals
     * always match the rows loaded last.
     */
    private ExtratoBancarioTableModel extratoBancarioTableModel;
    private TituloFinanceiroDAO tituloFinanceiroDAO;
    private LancamentoFinanceiroDAO lancamentoFinanceiroDAO;
    private ContaDAO contaDAO;
    private JTextField campoPesquisa;
    private JButton conciliar;
    private JDateChooser datafinal;
    private JDateChooser datainicial;
    private JButton desconciliar;
    private JButton fechar;
    private JButton filtro;
    private JButton financeiros;
    private JButton gerarFinanceiro;
    private JLabel jLabel1;
    private JLabel jLabel10;
    private JLabel jLabel11;
    private JLabel jLabel13;
    private JLabel jLabel14;
    private JLabel jLabel2;
    private JLabel jLabel9;
    private JPanel jPanel1;
    private JPanel jPanel5;
    private JScrollPane jScrollPane1;
    private JLabel lblDespesasConciliadas;
    private JLabel lblTotalDespesas;
    private JLabel lblTotalDespesasConciliadas;
    private JLabel lblTotalDiferenca;
    private JLabel lblTotalReceitas;
    private JLabel lblTotalReceitasConciliadas;
    private JLabel lblTotalRegistro;
    private JPanel periodPanel;
    private JButton pesquisar;
    private JButton relacionar;
    private JButton selecionar;
    protected JTable tabela;

    /**
     * The call order is required. init creates the table model, initComponentsDAO creates the
     * DAOs, initComponents builds the widgets, and setResources then needs all three to set the
     * period, load rows and attach the model.
     */
    public ConciliacaoExtratoBancarioView(Main main) {
        // Modal and owned by main, so the code that opens it waits until the dialog is disposed.
        super(main, true);
        init(main);
        initComponentsDAO();
        initComponents();
        setResources();
    }

    /**
     * Builds and lays out all widgets and wires each listener to a handler method below. It runs
     * before setResources because that method writes the date choosers and replaces the table
     * model set here.
     */
    private void initComponents() {

        jPanel1 = new JPanel();
        campoPesquisa = new JTextField();
        pesquisar = new JButton();
        filtro = new JButton();
        periodPanel = new JPanel();
        datainicial = new JDateChooser();
        datafinal = new JDateChooser();
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        fechar = new JButton();
        gerarFinanceiro = new JButton();
        conciliar = new JButton();
        jScrollPane1 = new JScrollPane();
        tabela = new JTable();
        desconciliar = new JButton();
        selecionar = new JButton();
        financeiros = new JButton();
        jPanel5 = new JPanel();
        jLabel9 = new JLabel();
        lblTotalReceitas = new JLabel();
        jLabel10 = new JLabel();
        lblTotalDespesas = new JLabel();
        jLabel11 = new JLabel();
        lblTotalReceitasConciliadas = new JLabel();
        lblDespesasConciliadas = new JLabel();
        lblTotalDespesasConciliadas = new JLabel();
        jLabel13 = new JLabel();
        lblTotalDiferenca = new JLabel();
        jLabel14 = new JLabel();
        lblTotalRegistro = new JLabel();
        relacionar = new JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Conciliação de extrato bancário");
        // The dialog is packed to its layout with this as its lower bound, and resizing is off, so
        // the sizes given in the layout below are the ones the user sees.
        setMinimumSize(new Dimension(771, 422));
        setResizable(false);

        jPanel1.setBorder(javax.swing.BorderFactory.createTitledBorder("pesquisa"));

        campoPesquisa.setFont(new Font("Tahoma", 0, 12));
        // Enter in the search box runs the same search as the loupe button.
        campoPesquisa.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                campoPesquisaKeyPressed(evt);
            }
        });

        pesquisar.setIcon(new ImageIcon(getClass().getResource("/icons/loupe.png")));
        pesquisar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                pesquisarActionPerformed(evt);
            }
        });

        filtro.setText("Filtro");
        filtro.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                filtroActionPerformed(evt);
            }
        });

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(campoPesquisa)
                .addGap(18, 18, 18)
                .addComponent(pesquisar)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(filtro)
                .addContainerGap())
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(filtro, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
                    .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                        .addComponent(campoPesquisa, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(pesquisar, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap(12, Short.MAX_VALUE))
        );

        periodPanel.setBorder(javax.swing.BorderFactory.createTitledBorder("Periodo"));

        datainicial.setFont(new Font("Tahoma", 0, 12));

        datafinal.setFont(new Font("Tahoma", 0, 12));

        jLabel1.setFont(new Font("Tahoma", 0, 12));
        jLabel1.setText("De");

        jLabel2.setFont(new Font("Tahoma", 0, 12));
        jLabel2.setText("Ate");

        GroupLayout periodPanelLayout = new GroupLayout(periodPanel);
        periodPanel.setLayout(periodPanelLayout);
        periodPanelLayout.setHorizontalGroup(
            periodPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(periodPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel1)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(datainicial, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jLabel2)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(datafinal, GroupLayout.PREFERRED_SIZE, 138, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Both date choosers get the same width, the larger of their preferred widths, which
        // includes the 138 set for datafinal in the group above.
        periodPanelLayout.linkSize(SwingConstants.HORIZONTAL, new Component[] {datafinal, datainicial});

        periodPanelLayout.setVerticalGroup(
            periodPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(periodPanelLayout.createSequentialGroup()
                .addGroup(periodPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(datafinal, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel2)
                    .addComponent(jLabel1)
                    .addComponent(datainicial, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(12, 12, 12))
        );

        periodPanelLayout.linkSize(SwingConstants.VERTICAL, new Component[] {datafinal, datainicial});

        fechar.setFont(new Font("Tahoma", 0, 12));
        fechar.setText("Fechar (Esc)");
        fechar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                fecharActionPerformed(evt);
            }
        });

        gerarFinanceiro.setFont(new Font("Tahoma", 0, 12));
        gerarFinanceiro.setText("Gerar financeiro");
        gerarFinanceiro.setMaximumSize(new Dimension(110, 23));
        gerarFinanceiro.setMinimumSize(new Dimension(110, 23));
        gerarFinanceiro.setPreferredSize(new Dimension(110, 23));
        gerarFinanceiro.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                gerarFinanceiroActionPerformed(evt);
            }
        });

        conciliar.setFont(new Font("Tahoma", 0, 12));
        conciliar.setText("Conciliar");
        conciliar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                conciliarActionPerformed(evt);
            }
        });

        tabela.setFont(new Font("Tahoma", 0, 12));
        // Placeholder model; carregarModeloTabela replaces it with extratoBancarioTableModel.
        tabela.setModel(new DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        // Columns keep the widths they are given instead of being squeezed into the viewport. The
        // 200 and 100 widths from carregarPreferenciasColunas therefore hold, and the scroll pane
        // scrolls sideways when the columns are wider than the dialog.
        tabela.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
        // Double-click and Enter on the table share the same routing between selecionar and
        // conciliar.
        tabela.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                tabelaMouseClicked(evt);
            }
        });
        tabela.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                tabelaKeyPressed(evt);
            }
        });
        jScrollPane1.setViewportView(tabela);

        desconciliar.setFont(new Font("Tahoma", 0, 12));
        desconciliar.setText("Desconciliar");
        desconciliar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                desconciliarActionPerformed(evt);
            }
        });

        selecionar.setFont(new Font("Tahoma", 0, 12));
        selecionar.setText("Selecione (Enter)");
        // Starts disabled, and only changeView enables it. While it is disabled, double-click and
        // Enter on the table start conciliar instead of selecionar.
        selecionar.setEnabled(false);
        selecionar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                selecionarActionPerformed(evt);
            }
        });

        financeiros.setFont(new Font("Tahoma", 0, 12));
        financeiros.setText("Financeiros");
        financeiros.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                financeirosActionPerformed(evt);
            }
        });

        jPanel5.setBorder(javax.swing.BorderFactory.createTitledBorder("Totalizadores"));

        jLabel9.setFont(new Font("Tahoma", 0, 12));
        jLabel9.setText("Receitas:");

        lblTotalReceitas.setFont(new Font("Tahoma", 1, 12));
        lblTotalReceitas.setText("0,00");

        jLabel10.setFont(new Font("Tahoma", 0, 12));
        jLabel10.setText("Despesas:");

        lblTotalDespesas.setFont(new Font("Tahoma", 1, 12));
        lblTotalDespesas.setText("0,00");

        jLabel11.setFont(new Font("Tahoma", 0, 12));
        jLabel11.setText("Receitas (Conciliadas)");

        lblTotalReceitasConciliadas.setFont(new Font("Tahoma", 1, 12));
        lblTotalReceitasConciliadas.setText("0,00");

        lblDespesasConciliadas.setFont(new Font("Tahoma", 0, 12));
        lblDespesasConciliadas.setText("Despesas (Conciliadas)");

        lblTotalDespesasConciliadas.setFont(new Font("Tahoma", 1, 12));
        lblTotalDespesasConciliadas.setText("0,00");

        jLabel13.setFont(new Font("Tahoma", 0, 12));
        jLabel13.setText("Diferença");

        lblTotalDiferenca.setFont(new Font("Tahoma", 1, 12));
        lblTotalDiferenca.setText("0,00");

        jLabel14.setFont(new Font("Tahoma", 0, 12));
        jLabel14.setText("Registros");

        lblTotalRegistro.setFont(new Font("Tahoma", 1, 12));
        lblTotalRegistro.setText("00");

        GroupLayout jPanel5Layout = new GroupLayout(jPanel5);
        jPanel5.setLayout(jPanel5Layout);
        jPanel5Layout.setHorizontalGroup(
            jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel5Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addGroup(jPanel5Layout.createSequentialGroup()
                        .addComponent(jLabel11)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(lblTotalReceitasConciliadas))
                    .addGroup(jPanel5Layout.createSequentialGroup()
                        .addComponent(jLabel9)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(lblTotalReceitas)))
                .addGap(85, 85, 85)
                .addGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addGroup(jPanel5Layout.createSequentialGroup()
                        .addComponent(jLabel10)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(lblTotalDespesas))
                    .addGroup(jPanel5Layout.createSequentialGroup()
                        .addComponent(lblDespesasConciliadas)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(lblTotalDespesasConciliadas)))
                .addGap(101, 101, 101)
                .addComponent(jLabel13)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(lblTotalDiferenca)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 101, Short.MAX_VALUE)
                .addComponent(jLabel14)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(lblTotalRegistro)
                .addContainerGap())
        );
        jPanel5Layout.setVerticalGroup(
            jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel5Layout.createSequentialGroup()
                .addGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel9)
                    .addComponent(lblTotalReceitas)
                    .addComponent(jLabel10)
                    .addComponent(lblTotalDespesas))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(jLabel14)
                        .addComponent(lblTotalRegistro))
                    .addGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(jLabel11)
                        .addComponent(lblTotalReceitasConciliadas)
                        .addComponent(lblDespesasConciliadas)
                        .addComponent(lblTotalDespesasConciliadas)
                        .addComponent(jLabel13)
                        .addComponent(lblTotalDiferenca)))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        relacionar.setFont(new Font("Tahoma", 0, 12));
        relacionar.setText("Relacionar");
        relacionar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                relacionarActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                                .addComponent(relacionar, GroupLayout.PREFERRED_SIZE, 108, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(fechar, GroupLayout.PREFERRED_SIZE, 83, GroupLayout.PREFERRED_SIZE))
                            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                                .addComponent(gerarFinanceiro, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(conciliar)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(desconciliar, GroupLayout.PREFERRED_SIZE, 83, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(financeiros, GroupLayout.PREFERRED_SIZE, 108, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(selecionar)
                                .addGap(2, 2, 2)))
                        .addContainerGap())
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(periodPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 0, Short.MAX_VALUE))
                    .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                            .addComponent(jScrollPane1, GroupLayout.Alignment.LEADING)
                            .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addGap(12, 12, 12))
                    .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addComponent(jPanel5, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addContainerGap()))));

        // All seven action buttons share the widest preferred width among them, and the vertical
        // link further down gives them one height, so the two button rows line up.
        layout.linkSize(SwingConstants.HORIZONTAL, new Component[] {conciliar, desconciliar, fechar, financeiros, gerarFinanceiro, relacionar, selecionar});

        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(17, 17, 17)
                .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(6, 6, 6)
                .addComponent(periodPanel, GroupLayout.PREFERRED_SIZE, 47, GroupLayout.PREFERRED_SIZE)
                .addGap(6, 6, 6)
                .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 290, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel5, GroupLayout.PREFERRED_SIZE, 66, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(desconciliar)
                        .addComponent(gerarFinanceiro, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(conciliar)
                        .addComponent(financeiros))
                    .addComponent(selecionar))
                .addGap(12, 12, 12)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(fechar)
                    .addComponent(relacionar))
                .addContainerGap())
        );

        layout.linkSize(SwingConstants.VERTICAL, new Component[] {conciliar, desconciliar, fechar, financeiros, gerarFinanceiro, relacionar, selecionar});

        // pack() sizes the dialog from the layout. The null argument centres it on the screen
        // rather than over main.
        pack();
        setLocationRelativeTo(null);
    }

    /**
     * Only Enter triggers a search, so typing alone does not query the DAO.
     */
    private void campoPesquisaKeyPressed(KeyEvent evt) {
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

    private void gerarFinanceiroActionPerformed(ActionEvent evt) {
        gerarFinanceiro();
    }

    private void conciliarActionPerformed(ActionEvent evt) {
        conciliar();
    }

    private void tabelaMouseClicked(MouseEvent evt) {
        // A double click acts on the row that the first click selected. It calls selecionar when
        // that button is enabled and starts the conciliation flow otherwise.
        if (evt.getClickCount() == 2) {
            if (selecionar.isEnabled()) {
                selecionar();
            } else {
                conciliar();
            }
        }
    }

    private void desconciliarActionPerformed(ActionEvent evt) {
        desconciliar();
    }

    private void filtroActionPerformed(ActionEvent evt) {
        // Custom filters are refetched before getParametros runs, because that method appends the
        // active ones to the list the form shows.
        personalizados = filtroPersonalizadoDAO.listarFiltroPersonalizado(null);
        listParam = new ListParam(getParametros());
        // The form opens modal with this ListParam. When the ListParam notifies its observers,
        // update reloads the table with the chosen params.
        listParam.addObserver(this);
        new FormFilter(this, true, listParam).setVisible(true);
    }

    private void selecionarActionPerformed(ActionEvent evt) {
        selecionar();
    }

    private void tabelaKeyPressed(KeyEvent evt) {
        // Enter on the table uses the same routing as a double click.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            if (selecionar.isEnabled()) {
                selecionar();
            } else {
                conciliar();
            }
        }

    }

    private void financeirosActionPerformed(ActionEvent evt) {
        // With no selection, the title list opens unfiltered.
        if (tabela.getSelectedRow() == -1) {
            new TituloFinanceiroView(main, this).setVisible(true);
            return;
        }

        // The code column is looked up by name in the model. The selected row goes through
        // getTableValue so that a sorted view still maps to the right record.
        String codigo = getTableValue(tabela.getSelectedRow(), extratoBancarioTableModel.getColumnIndex("codigo"));

        // The full record is reloaded instead of read from the row, so the title link comes from
        // the stored state rather than from the table's columns.
        ExtratoBancario extratoBancario = extratobancarioDAO.get(codigo);

        // The filter is the code of the linked title, or an empty string when the statement has no
        // linked title.
        String filtro = String.valueOf(extratoBancario.getCodigo_titulo_financeiro() != null ? extratoBancario.getCodigo_titulo_financeiro().getCodigo() : "");

        new TituloFinanceiroView(main, this,filtro).setVisible(true);
    }

    private void relacionarActionPerformed(ActionEvent evt) {
        // With no selection, the financial statement view opens without a bank entry. Otherwise it
        // receives the freshly loaded record for the selected row, found the same way as in
        // financeirosActionPerformed.
        if (tabela.getSelectedRow() == -1) {
            new ExtratoFinanceiroView(main).setVisible(true);
            return;
        }

        String codigo = getTableValue(tabela.getSelectedRow(), extratoBancarioTableModel.getColumnIndex("codigo"));

        ExtratoBancario extratoBancario = extratobancarioDAO.get(codigo);

        new ExtratoFinanceiroView(main, extratoBancario).setVisible(true);
    }

    @Override
    public void update(Observable observable, Object arg) {
        // Runs when the filter form's ListParam notifies. The DAO receives both the chosen params
        // and the custom filter definitions fetched in filtroActionPerformed.
        carregarDadosFiltroPersonalizado(listParam.getParams());
    }

    public void changeView() {
        // Switches double-click and Enter on the table from conciliar to selecionar, because both
        // handlers test whether this button is enabled.
        selecionar.setEnabled(true);
    }

    public void selecionar() {

    }

    private void init(Main main) {
        this.main = main;
        // The model exists before the widgets so that setResources can fill it and then attach it
        // to the table.
        this.extratoBancarioTableModel = new ExtratoBancarioTableModel();
    }

    /**
     * Every DAO is created here, before setResources, whose first load already calls
     * extratobancarioDAO.
     */
    private void initComponentsDAO() {
        this.filtroPersonalizadoDAO = new FiltroPersonalizadoDAO();
        this.extratobancarioDAO = new ExtratoBancarioDAO();
        this.extratoFinanceiroDAO = new ExtratoFinanceiroDAO();
        this.tituloFinanceiroDAO = new TituloFinanceiroDAO();
        this.contaDAO = new ContaDAO();
        this.lancamentoFinanceiroDAO = new LancamentoFinanceiroDAO();
    }

    /**
     * Runs last in the constructor. The period must be set on the choosers before carregarDados
     * reads them through getParametroPeriodo, and the model is filled before carregarModeloTabela
     * attaches it and styles its columns.
     */
    private void setResources() {
        BibliotecaComponents.setEscComponent(this);
        BibliotecaComponents.setIcon(this);

        // Sets the current month. It runs from day one at 00:00:00.000 to the last day at
        // 23:59:59.999, so in a 30-day month the range ends on day 30 one millisecond before
        // midnight and covers every moment of the month.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMinimum(Calendar.DAY_OF_MONTH));
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        datainicial.setDate(calendar.getTime());

        // The calendar is still in the same month, so getActualMaximum gives that month's length,
        // between 28 and 31.
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 999);
        datafinal.setDate(calendar.getTime());

        carregarDados();

        carregarModeloTabela();

        initFilterPeriod();
    }

    private void initFilterPeriod() {
        // The manager is built on the same two choosers that getParametroPeriodo and getParametros
        // read, so a period set through its popup is the one the next load uses.
        FilterPeriodManager filterPeriodManager = new FilterPeriodManager(datainicial, datafinal);

        JPopupMenu popupMenu = filterPeriodManager.createPeriodPopup();

        // The trigger is checked on both press and release because Swing reports the popup trigger
        // on press on some platforms and on release on others.
        periodPanel.addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                if (e.isPopupTrigger()) {
                    popupMenu.show(periodPanel, e.getX(), e.getY());
                }
            }

            @Override
            public void mouseReleased(MouseEvent e) {
                if (e.isPopupTrigger()) {
                    popupMenu.show(periodPanel, e.getX(), e.getY());
                }
            }
        });
    }

    /**
     * Generates a concluded title from the selected statement and conciliates the two in one step.
     * The order matters: the title is inserted first to get its code, the code is set on the title
     * before efetuarLancamento links the ledger entry to it, and the statement is saved last.
     * Every failure, including an already conciliated statement, ends in the catch and is shown
     * through ErrorController with the exception message.
     */
    public void gerarFinanceiro() {
        try {

            // Se nenhuma linha estiver selecionada, exibe um alerta e retorna
            if (tabela.getSelectedRow() == -1) {
                BibliotecaComponents.alert(this, "Por favor selecione um registro!");
                return;
            }

            // Obtém o código do extrato bancário selecionado na tabela
            String codigo = getTableValue(tabela.getSelectedRow(), extratoBancarioTableModel.getColumnIndex("codigo"));

            // Recupera o objeto ExtratoBancario com base no código
            ExtratoBancario extratoBancario = extratobancarioDAO.get(codigo);

            // Se o extrato já está conciliado, lança uma exceção
            if (extratoBancario.isConciliado()) {
                // The message reads the linked title's code, so this path expects a conciliated
                // statement to carry its title.
                throw new Exception("Conciliação já realizada com o financeiro: " + extratoBancario.getCodigo_titulo_financeiro().getCodigo());
            }

            // Verifica se há um extrato financeiro relacionado
            ExtratoFinanceiro extratoFinanceiro = extratoFinanceiroDAO.getByDescricaoBancaria(extratoBancario.getHistorico_bancario());

            // Converte os dados do extrato bancário e financeiro para um objeto TituloFinanceiro
            TituloFinanceiro tituloFinanceiroParsed = parseExtratosToTituloFinanceiro(extratoBancario, extratoFinanceiro);

            // Insere o título financeiro na base de dados
            int codigoFinanceiro = tituloFinanceiroDAO.inserirFinanceiroFatura(tituloFinanceiroParsed);

            // Verifica se a inserção foi bem-sucedida
            if (codigoFinanceiro != 0) {

                // Atualiza o objeto título financeiro com o código gerado
                tituloFinanceiroParsed.setCodigo(codigoFinanceiro);

                // Vincula o título financeiro ao extrato bancário e marca como conciliado
                extratoBancario.setCodigo_titulo_financeiro(tituloFinanceiroParsed);
                // The flag and the link are set only on this in-memory object. If
                // efetuarLancamento throws next, the object is never saved, and the stored
                // statement stays unconciliated.
                extratoBancario.setConciliado(true);

                // Realiza o lançamento financeiro
                efetuarLancamento(tituloFinanceiroParsed);

                // Salva as alterações no extrato bancário
                if (extratobancarioDAO.conciliarExtratoBancario(extratoBancario)) {
                    // Success is reported only when the save returns true. A false return shows no
                    // message and skips the reload. A zero code from the insert also ends here
                    // with no message.
                    BibliotecaComponents.info(this, "Título financeiro " + codigoFinanceiro +
                            " gerado com sucesso e conciliado com extrato n° " + extratoBancario.getCodigo());
                    // The reload uses the chooser period, not any text search or custom filter
                    // that produced the rows shown before.
                    carregarDados();
                }
            }

        } catch (Exception error) {
            // Gera uma visualização de erro caso ocorra alguma exceção
            ErrorController.getViewError(error, "Erro ao realizar conciliação", error.getMessage(), null).setVisible(true);
        }
    }

    /**
     * Builds the title in memory and saves nothing. Amounts use the absolute statement value, so a
     * statement of -150.00 gives gross, net and paid values of 150.00, and the direction is
     * carried by tipo_financeiro instead of the sign. Emission, due and payment dates all take the
     * statement's emission date, with zero overdue days. With no matching ExtratoFinanceiro, the
     * accounts, plan and nature come from defaults. With a match, its historico contabil
     * description becomes the observation and its non-null fields are copied.
     */
    public TituloFinanceiro parseExtratosToTituloFinanceiro(ExtratoBancario extratoBancario, ExtratoFinanceiro extratoFinanceiro) {
        // Cria uma nova instância de TituloFinanceiro
        TituloFinanceiro titulo = new TituloFinanceiro();

        // Preenche os dados da conta bancária, empresa e cliente com valores padrão
        titulo.setCodigo_conta_bancaria(extratoBancario.getCodigo_conta_bancaria());
        titulo.setCodigo_empresa(main.getEmpresaPrincipal());
        titulo.setCodigo_cliente_fornecedor(new Cliente(1)); // Cliente fixo com ID 1
        titulo.setCodigo_usuario(main.getUsuario());
        titulo.setCodigo_tipo_pagamento(new TipoPagamento(1, "DINHEIRO")); // Pagamento padrão

        // Atribui o tipo e status financeiro conforme o extrato bancário
        titulo.setTipo_financeiro(extratoBancario.getTipo_financeiro());
        // CONCLUIDO, together with a paid value equal to the gross total, describes a title
        // settled in full at creation.
        titulo.setStatus_financeiro(StatusFinanceiro.CONCLUIDO);

        // Define os valores brutos, líquidos e de quitação
        titulo.setValor_total_liquido(extratoBancario.getValor().abs());
        titulo.setValor_total_bruto(extratoBancario.getValor().abs());
        titulo.setValor_quitacao(extratoBancario.getValor().abs());

        // Zera os valores de acréscimo, desconto, juros, multa, imposto e taxa
        titulo.setAcrescimo(ZERO);
        titulo.setDesconto(ZERO);
        titulo.setJuros(ZERO);
        titulo.setMulta(ZERO);
        titulo.setImposto(ZERO);
        titulo.setTaxa(ZERO);

        // Define as datas de emissão, vencimento e quitação conforme a emissão do extrato bancário
        titulo.setData_emissao(extratoBancario.getData_emissao());
        titulo.setData_vencimento(extratoBancario.getData_emissao());
        titulo.setData_quitacao(extratoBancario.getData_emissao());

        // Define dias vencidos como 0 e marca o título como automático e protegido
        titulo.setDias_vencidos(0);
        // These automatic and protected flags are the ones processarDesconciliacao clears when the
        // link is undone.
        titulo.setTitulo_automatico(true);
        titulo.setTitulo_protegido(true);
        titulo.setTitulo_caixa(false);
        titulo.setParcela("");

        // Define a observação conforme a existência de um extrato financeiro
        titulo.setObservacao(extratoFinanceiro == null
                ? extratoBancario.getHistorico_bancario()
                : extratoFinanceiro.getCodigo_historico_contabil().getDescricao());

        // Se o extrato financeiro não existir, define contas e plano de contas padrão
        if (extratoFinanceiro == null) {
            // getContaPadrao builds this pair only for DESPESA and RECEITA.
            ContaPadrao contaPadrao = getContaPadrao(titulo.getTipo_financeiro());
            titulo.setCodigo_conta_origem(contaPadrao.getCodigo_conta_origem());
            titulo.setCodigo_conta_destino(contaPadrao.getCodigo_conta_destino());
            titulo.setCodigo_plano_conta(new PlanoConta(titulo.getTipo_financeiro() == TipoFinanceiro.RECEITA ? OUTRAS_RECEITAS : OUTRAS_DESPESAS));
            titulo.setCodigo_natureza(new Natureza(titulo.getTipo_financeiro() == TipoFinanceiro.RECEITA ? SALARIO : DESPESA));
            return titulo;
        }

        // Se o extrato financeiro existir, utiliza as informações dele
        if (extratoFinanceiro.getCodigo_plano_conta() != null) {
            titulo.setCodigo_plano_conta(extratoFinanceiro.getCodigo_plano_conta());
        }
        if (extratoFinanceiro.getCodigo_conta_origem() != null) {
            titulo.setCodigo_conta_origem(extratoFinanceiro.getCodigo_conta_origem());
        }
        if (extratoFinanceiro.getCodigo_conta_destino() != null) {
            titulo.setCodigo_conta_destino(extratoFinanceiro.getCodigo_conta_destino());
        }
        if (extratoFinanceiro.getCodigo_natureza() != null) {
            titulo.setCodigo_natureza(extratoFinanceiro.getCodigo_natureza());
        }

        return titulo;
    }

    /**
     * Each call runs two contaDAO.getSimple lookups, and nothing is cached between generated
     * titles. The constants, not the type's name, decide which code fills each side.
     */
    private ContaPadrao getContaPadrao(TipoFinanceiro tipoFinanceiro) {
        // Retorna a conta padrão conforme o tipo financeiro (DESPESA ou RECEITA)
        switch (tipoFinanceiro) {
            case DESPESA:
                // Para despesas, conta de origem é banco e conta de destino é despesa
                ContaPadrao contaDespesa = new ContaPadrao();
                contaDespesa.setCodigo_conta_origem(contaDAO.getSimple(CONTA_BANCO));
                contaDespesa.setCodigo_conta_destino(contaDAO.getSimple(CONTA_DESPESA));
                return contaDespesa;
            case RECEITA:
                // Para receitas, conta de origem é receita e conta de destino é banco
                ContaPadrao contaReceita = new ContaPadrao();
                contaReceita.setCodigo_conta_origem(contaDAO.getSimple(CONTA_RECEITA));
                contaReceita.setCodigo_conta_destino(contaDAO.getSimple(CONTA_BANCO));
                return contaReceita;
            default:
                // Retorna null se o tipo financeiro não for nem despesa nem receita
                return null;
        }
    }

    /**
     * Throws QuitacaoException when the DAO reports that the insert failed. gerarFinanceiro relies
     * on this to stop before the statement is saved as conciliated. The title just generated is
     * removed first, so a retry does not leave a second one.
     */
    private void efetuarLancamento(TituloFinanceiro tituloFinanceiro) throws QuitacaoException {
        // Cria um novo lançamento financeiro baseado nos dados do título financeiro
        LancamentoFinanceiro lancamentoFinanceiro = new LancamentoFinanceiro();

        // Completa o registro do lançamento financeiro com os dados do título financeiro
        completaRegistro(lancamentoFinanceiro, tituloFinanceiro);

        // Se ocorrer um erro na inserção do lançamento financeiro, lança uma exceção
        if (!lancamentoFinanceiroDAO.inserir(lancamentoFinanceiro)) {
            tituloFinanceiroDAO.excluir(String.valueOf(tituloFinanceiro.getCodigo()));
            // The exception carries the QuitacaoMessage warning at ERROR level. In gerarFinanceiro
            // it reaches the generic catch, which shows its message.
            throw new QuitacaoException("Erro ao confirmar",
                    QuitacaoMessage.WARNING_LANCAMENTO_NAO_PROCESSADO,
                    ErrorLevel.ERROR);
        }
    }

    /**
     * Copies the title into the ledger entry. Company, origin and destination accounts,
     * counterpart, emission date and observation match the title, and both flags are set. The
     * entry references the title object, so the title must already hold its generated code, as
     * gerarFinanceiro ensures.
     */
    private void completaRegistro(LancamentoFinanceiro lancamentofinanceiro, TituloFinanceiro tituloFinanceiro) {
        lancamentofinanceiro.setCodigo_empresa(tituloFinanceiro.getCodigo_empresa());
        lancamentofinanceiro.setCodigo_conta_origem(tituloFinanceiro.getCodigo_conta_origem());
        lancamentofinanceiro.setCodigo_conta_destino(tituloFinanceiro.getCodigo_conta_destino());
        lancamentofinanceiro.setCodigo_fornecedor(tituloFinanceiro.getCodigo_cliente_fornecedor());
        lancamentofinanceiro.setData(tituloFinanceiro.getData_emissao());
        // Titles from parseExtratosToTituloFinanceiro are already absolute. abs() keeps the entry
        // non-negative for any title passed in.
        lancamentofinanceiro.setValor(tituloFinanceiro.getValor_quitacao().abs());
        lancamentofinanceiro.setDescricao(tituloFinanceiro.getObservacao());
        lancamentofinanceiro.setLancamento_automatico(true);
        lancamentofinanceiro.setLancamento_protegido(true);
        lancamentofinanceiro.setCodigo_titulo_financeiro(tituloFinanceiro);
    }

    /**
     * Manual conciliation. It only checks the selection and the conciliated flag, then hands the
     * freshly loaded statement and this view to TituloFinanceiroSelecaoView. Nothing is written
     * here.
     */
    public void conciliar() {
        try {

            // Se nenhuma linha estiver selecionada, exibe um alerta e retorna
            if (tabela.getSelectedRow() == -1) {
                BibliotecaComponents.alert(this, "Por favor selecione um registro!");
                return;
            }

            // Obtém o código do extrato bancário selecionado na tabela
            String codigo = getTableValue(tabela.getSelectedRow(), extratoBancarioTableModel.getColumnIndex("codigo"));

            // Recupera o objeto ExtratoBancario com base no código
            ExtratoBancario extratoBancario = extratobancarioDAO.get(codigo);

            // Se o extrato bancário já está conciliado, lança uma exceção informando que a conciliação já foi realizada
            if (extratoBancario.isConciliado()) {
                throw new Exception("Conciliação já realizada com o financeiro: " + extratoBancario.getCodigo_titulo_financeiro().getCodigo());
            }

            // Abre a visualização de seleção de título financeiro para realizar a conciliação
            new TituloFinanceiroSelecaoView(this, extratoBancario).setVisible(true);

        } catch (Exception error) {
            // Exibe uma mensagem de erro caso ocorra uma exceção durante o processo
            ErrorController.getViewError(error, "Erro ao realizar conciliação", error.getMessage(), null).setVisible(true);
        }
    }

    public void excluir() {
        BibliotecaComponents.alert(this, "Ação não suportada ainda.");
    }

    /**
     * Undoes a link only after an explicit Yes. No, closing the prompt, or any exception leaves
     * both records as they were. The prompt has a null parent, so it appears centred on the screen
     * rather than over this dialog.
     */
    public void desconciliar() {
        try {
            // Verifica se uma linha da tabela está selecionada
            if (tabela.getSelectedRow() == -1) {
                BibliotecaComponents.alert(this, "Por favor selecione um registro!");
                return;
            }

            // Obtém o código do extrato bancário a partir da linha selecionada na tabela
            String codigo = getTableValue(tabela.getSelectedRow(), extratoBancarioTableModel.getColumnIndex("codigo"));

            // Recupera o objeto ExtratoBancario com base no código
            ExtratoBancario extratoBancario = extratobancarioDAO.get(codigo);

            // Verifica se o extrato bancário está conciliado
            if (!extratoBancario.isConciliado()) {
                // Unconciliated rows are rejected before the prompt, which reads the linked
                // title's code for its text.
                throw new Exception("Conciliação NÃO realizada para o registro selecionado!");
            }

            // Confirmação do usuário para desfazer a conciliação
            int resposta = JOptionPane.showConfirmDialog(null, "Deseja realmente desconciliar esse registro?\n"
                            + "O vínculo com o financeiro n°" + extratoBancario.getCodigo_titulo_financeiro().getCodigo()
                            + " será desfeito!",
                    "Alerta", JOptionPane.YES_NO_OPTION);

            // Se o usuário confirmar, prossegue com a desconciliação
            if (resposta == JOptionPane.YES_OPTION) {
                processarDesconciliacao(extratoBancario);
            }

        } catch (Exception error) {
            // Exibe uma mensagem de erro caso ocorra uma exceção
            ErrorController.getViewError(error, "Erro ao realizar desconciliação", error.getMessage(), null).setVisible(true);
        }
    }

    /**
     * Writes in two steps. The title's automatic and protected flags are cleared first, and only
     * if that update returns true is the statement unlinked and saved. The title itself is not
     * deleted, and a false return from either DAO call ends the method without a message.
     */
    private void processarDesconciliacao(ExtratoBancario extratoBancario) {

        // Obtém o título financeiro relacionado ao extrato bancário
        TituloFinanceiro financeiro = extratoBancario.getCodigo_titulo_financeiro();

        // Atualiza o título financeiro para que não seja mais automático nem protegido
        financeiro.setTitulo_automatico(false);
        financeiro.setTitulo_protegido(false);

        // Registra as alterações no banco de dados
        if (tituloFinanceiroDAO.alterarProtecaoTitulo(financeiro)) {

            // Atualiza o extrato bancário para refletir que a conciliação foi desfeita
            extratoBancario.setConciliado(false); // Define que o extrato não está mais conciliado
            extratoBancario.setCodigo_titulo_financeiro(null); // Remove a referência ao título financeiro

            // Salva as alterações no extrato bancário
            if (extratobancarioDAO.alterar(extratoBancario)) {
                BibliotecaComponents.info(this, "Desconciliação realizada com sucesso!");
                carregarDados();
            }
        }
    }

    public void visualizar() {
        BibliotecaComponents.alert(this, "Visualização não suportada ainda.");
    }

    /**
     * Custom-filter load. It passes the form params together with the definitions fetched when the
     * form opened, then refreshes the totals for the new rows.
     */
    private void carregarDadosFiltroPersonalizado(List<Param> filtros) {
        extratoBancarioTableModel.addList(extratobancarioDAO.listarFiltroPersonalizado(filtros, personalizados));
        carregarTotalizadores();
    }

    /**
     * Text search. A value that Biblioteca.verifica reports as present goes to listarFiltro and
     * ignores the period. Otherwise the table falls back to the chooser period, as in
     * carregarDados.
     */
    private void carregarDadosFiltro(String filtro) {
        extratoBancarioTableModel.addList(Biblioteca.verifica(filtro).isPresent()
                ? extratobancarioDAO.listarFiltro(filtro)
                : extratobancarioDAO.listarFiltroPersonalizado(getParametroPeriodo(), null));
        carregarTotalizadores();
    }

    /**
     * Default load by the chooser period with no custom filters. Each successful generate or
     * unlink calls it, which replaces any text or form filter shown before.
     */
    public void carregarDados() {
        extratoBancarioTableModel.addList(extratobancarioDAO.listarFiltroPersonalizado(getParametroPeriodo(), null));
        carregarTotalizadores();
    }

    /**
     * Replaces the placeholder model with the real one. The table rebuilds its columns from the
     * new model, so carregarPreferenciasColunas must run after setModel or its renderer and widths
     * would be lost.
     */
    private void carregarModeloTabela() {
        tabela.setModel(extratoBancarioTableModel);
        carregarGerenciamentoModeloTabela();
        carregarPreferenciasColunas();
    }

    /**
     * The manager is built only for its effect on the table and the model, and no reference to it
     * is kept. "Código" and "Valor" are the column names handed to it as the chart columns.
     */
    private void carregarGerenciamentoModeloTabela() {
        String[] chartColumnNames = {"Código", "Valor"};
        new TableManager(tabela,
                extratoBancarioTableModel,
                chartColumnNames,
                extratoBancarioTableModel.getColunaParaDescricao(),
                ExtratoBancario.class);
    }

    /**
     * Column indexes are looked up by field name in the model. The status renderer goes on the
     * column whose name is the empty string.
     */
    public void carregarPreferenciasColunas() {
        tabela.getColumnModel().getColumn(extratoBancarioTableModel.getColumnIndex("")).setCellRenderer(new StatusCellRenderer());
        tabela.getColumnModel().getColumn(extratoBancarioTableModel.getColumnIndex("codigo_conta_bancaria")).setPreferredWidth(200);
        tabela.getColumnModel().getColumn(extratoBancarioTableModel.getColumnIndex("codigo_historico_contabil")).setPreferredWidth(200);
        tabela.getColumnModel().getColumn(extratoBancarioTableModel.getColumnIndex("tipo_financeiro")).setPreferredWidth(100);
        tabela.getColumnModel().getColumn(extratoBancarioTableModel.getColumnIndex("historico_bancario")).setPreferredWidth(200);
    }

    /**
     * Totals from the loaded rows. For example, take a conciliated receipt of 100.00, an open
     * receipt of -50.00 and a conciliated expense of -30.00. The buckets are ReceitaConciliada
     * 100.00, Receita 50.00 and DespesaConciliada 30.00. Receitas then shows 150.00, Despesas
     * 30.00, the two conciliated labels 100.00 and 30.00, Diferença 70.00 and Registros 3.
     */
    private void carregarTotalizadores() {
        // Only the rows currently in the model count, so the totals follow the active search or
        // filter.
        List<ExtratoBancario> extratos = extratoBancarioTableModel.getList();

        // Agrupa e soma os valores dos extratos bancários por tipo (despesa, receita, conciliada, etc.)
        Map<String, BigDecimal> totaisPorTipoFinanceiro = extratos.stream()
                .collect(
                        Collectors.groupingBy(extratoBancario -> {
                            // Each row goes into one of four buckets by type and conciliated flag.
                            // Amounts are summed as absolute values, so an expense stored as
                            // -30.00 adds 30.00.
                            if (TipoFinanceiro.RECEITA == extratoBancario.getTipo_financeiro()) {
                                return extratoBancario.isConciliado() ? "ReceitaConciliada" : "Receita";
                            } else if (TipoFinanceiro.DESPESA == extratoBancario.getTipo_financeiro()) {
                                return extratoBancario.isConciliado() ? "DespesaConciliada" : "Despesa";
                            }
                            return null;
                        }, Collectors.reducing(ZERO, extratoBancario
                                -> extratoBancario.getValor().abs(), BigDecimal::add))
                );

        // Obtém os totais de cada tipo ou zero se não houver
        BigDecimal receitasConciliadas = BibliotecaBigDecimal.getBigDecimalOrZero(totaisPorTipoFinanceiro.get("ReceitaConciliada"));
        // A bucket with no rows is missing from the map, and getBigDecimalOrZero turns that into
        // zero, so an empty list shows zero on every label.
        BigDecimal despesasConciliadas = BibliotecaBigDecimal.getBigDecimalOrZero(totaisPorTipoFinanceiro.get("DespesaConciliada"));
        BigDecimal receitas = BibliotecaBigDecimal.getBigDecimalOrZero(totaisPorTipoFinanceiro.get("Receita"));
        BigDecimal despesas = BibliotecaBigDecimal.getBigDecimalOrZero(totaisPorTipoFinanceiro.get("Despesa"));

        // Atualiza as labels com os valores calculados
        lblTotalReceitas.setText(BibliotecaBigDecimal.bigDecimalToStringOrZero(receitas.add(receitasConciliadas)));
        // Receitas and Despesas sum all rows of their type, conciliated or not. The next two
        // labels show the conciliated share alone.
        lblTotalDespesas.setText(BibliotecaBigDecimal.bigDecimalToStringOrZero(despesas.add(despesasConciliadas)));
        lblTotalReceitasConciliadas.setText(BibliotecaBigDecimal.bigDecimalToStringOrZero(receitasConciliadas));
        lblTotalDespesasConciliadas.setText(BibliotecaBigDecimal.bigDecimalToStringOrZero(despesasConciliadas));
        // Diferença uses conciliated amounts only.
        lblTotalDiferenca.setText(
                BibliotecaBigDecimal.bigDecimalToStringOrZero(receitasConciliadas.subtract(despesasConciliadas)));
        lblTotalRegistro.setText(String.valueOf(extratos.size())); // Total de registros
    }

    /**
     * Returns a single DATA_EMISSAO parameter holding a two-element list, start then end, read
     * from the choosers at call time. It has the same shape as the period entry in getParametros
     * but no description.
     */
    private List<Param> getParametroPeriodo() {
        List<Param> parametros = new ArrayList<>();

        List<LocalDateTime> periodo = Arrays.asList(
                BibliotecaDatas.toLocalDateTime(datainicial.getDate()),
                BibliotecaDatas.toLocalDateTime(datafinal.getDate()));

        Param paramPeriodo = new Param();
        paramPeriodo.setName("DATA_EMISSAO");
        paramPeriodo.setType(ParamType.DATE);
        paramPeriodo.setValue(periodo);
        parametros.add(paramPeriodo);

        return parametros;
    }

    /**
     * CODIGO, TIPO_FINANCEIRO, DATA_EMISSAO and CONCILIADO always come first, followed by one
     * entry per active custom filter in the order the DAO returned them. Only the period carries a
     * preset value, taken from the choosers when the form opens.
     */
    private List<Param> getParametros() {
        List<Param> parametros = new ArrayList<>();

        // Parâmetro para o campo "Código" do extrato bancário
        Param param = new Param();
        param.setName("CODIGO");
        param.setDescription("Código");
        param.setType(ParamType.INTEGER);
        parametros.add(param);

        // Parâmetro para o tipo de financeiro (Despesa/Receita)
        Param tipoFinanceiroParam = new Param();
        tipoFinanceiroParam.setName("TIPO_FINANCEIRO");
        tipoFinanceiroParam.setDescription("Tipo de financeiro");
        tipoFinanceiroParam.setType(ParamType.LIST);
        // Wrapped in a new ArrayList, so the options list can grow, unlike the fixed-size list
        // that Arrays.asList returns.
        tipoFinanceiroParam.setObjects(new ArrayList<>(Arrays.asList(TipoFinanceiro.DESPESA, TipoFinanceiro.RECEITA)));
        parametros.add(tipoFinanceiroParam);

        // Parâmetro para o período da data de emissão
        List<LocalDateTime> periodo = Arrays.asList(
                BibliotecaDatas.toLocalDateTime(datainicial.getDate()),
                BibliotecaDatas.toLocalDateTime(datafinal.getDate()));
        Param paramPeriodo = new Param();
        paramPeriodo.setName("DATA_EMISSAO");
        paramPeriodo.setDescription("Data de emissão");
        paramPeriodo.setType(ParamType.DATE);
        paramPeriodo.setValue(periodo);
        parametros.add(paramPeriodo);

        // Parâmetro para verificar se o extrato está conciliado
        Param paramConciliacao = new Param();
        paramConciliacao.setName("CONCILIADO");
        paramConciliacao.setDescription("Conciliado?");
        paramConciliacao.setType(ParamType.BOOLEAN);
        parametros.add(paramConciliacao);

        // Adiciona parâmetros personalizados, se houver
        if (personalizados != null && !personalizados.isEmpty()) {
            // Inactive custom filters are not offered in the form, although the full
            // personalizados list still goes to the DAO on update.
            personalizados.stream().filter(FiltroPersonalizado::isAtivo).forEach(filtroPersonalizado -> {
                Param paramPersonalizado = new Param();
                paramPersonalizado.setName(filtroPersonalizado.getNome());
                paramPersonalizado.setDescription(filtroPersonalizado.getDescricao());
                paramPersonalizado.setType(filtroPersonalizado.getTipo());

                if (ParamType.LIST.equals(filtroPersonalizado.getTipo())) {
                    // LIST options come from splitting getLista on ';'. "A;B;C" gives three
                    // options, and String.split drops trailing empty pieces, so "A;B;" gives two.
                    paramPersonalizado.setObjects(Arrays.asList((Object[]) filtroPersonalizado.getLista().split(";")));
                }
                parametros.add(paramPersonalizado);
            });
        }

        return parametros;
    }

    public Main getMain() {
        return main;
    }

    public JTable getTabela() {
        return tabela;
    }

    /**
     * The view row is converted to a model row before reading, so a sorted table still returns the
     * value of the record the user clicked. The value comes back as text through toString.
     */
    private String getTableValue(int row, int column) {
        return tabela.getModel()
                .getValueAt(tabela.convertRowIndexToModel(row), column).toString();
    }

    /**
     * Public accessors let code that holds this view use the same DAO instances this view uses.
     */
    public TituloFinanceiroDAO getTituloFinanceiroDAO() {
        return tituloFinanceiroDAO;
    }

    public LancamentoFinanceiroDAO getLancamentoFinanceiroDAO() {
        return lancamentoFinanceiroDAO;
    }

    public ExtratoBancarioDAO getExtratobancarioDAO() {
        return extratobancarioDAO;
    }

}
