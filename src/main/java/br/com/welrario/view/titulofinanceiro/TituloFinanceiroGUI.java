/*
 * Runs a Swing dialog that creates, edits, shows read-only or copies one financial title, spread
 * over three tabs for general data, surcharges and deductions, and notes. Construction follows a
 * fixed order: DAOs are created, widgets are built, combo models are filled from the DAOs and
 * mostly left with no selection, and only then is an existing title copied into the widgets.
 * Confirming checks the required widgets and a positive gross value, copies every widget into a
 * title object, derives the net value, and then inserts or updates it through the DAO. On success
 * it closes and asks the owning list view to reload. Lookup buttons open selection dialogs that
 * receive this dialog, and the public resetar and setar methods let such a dialog refill or select
 * a combo.
 */
package br.com.welrario.view.titulofinanceiro;

import br.com.biblioteca.BibliotecaBigDecimal;
import br.com.biblioteca.BibliotecaComponents;
import br.com.biblioteca.enums.ErrorLevel;
import br.com.welrario.infra.beans.CentroResultado;
import br.com.welrario.infra.beans.Conta;
import br.com.welrario.infra.beans.ContaBancaria;
import br.com.welrario.infra.beans.Natureza;
import br.com.welrario.infra.beans.PlanoConta;
import br.com.welrario.infra.beans.TituloFinanceiro;
import br.com.welrario.infra.beans.enums.StatusFinanceiro;
import br.com.welrario.infra.beans.enums.TipoFinanceiro;
import br.com.welrario.infra.comboxmodel.CentroResultadoBoxModel;
import br.com.welrario.infra.comboxmodel.ClienteFornecedorBoxModel;
import br.com.welrario.infra.comboxmodel.ContaBancariaBoxModel;
import br.com.welrario.infra.comboxmodel.ContaBoxModel;
import br.com.welrario.infra.comboxmodel.EmpresaBoxModel;
import br.com.welrario.infra.comboxmodel.NaturezaBoxModel;
import br.com.welrario.infra.comboxmodel.TipoFinanceiroBoxModel;
import br.com.welrario.infra.dao.CentroResultadoDAO;
import br.com.welrario.infra.dao.ContaBancariaDAO;
import br.com.welrario.infra.dao.ContaDAO;
import br.com.welrario.infra.dao.NaturezaDAO;
import br.com.welrario.infra.dao.TituloFinanceiroDAO;
import br.com.welrario.infra.exceptions.TituloFinanceiroException;
import br.com.welrario.infra.message.TituloFinanceiroMessage;
import br.com.welrario.view.titulofinanceiro.selecao.FinanceiroCentroResultadoSelecaoView;
import br.com.welrario.view.titulofinanceiro.selecao.FinanceiroClienteFornecedorSelecaoView;
import br.com.welrario.view.titulofinanceiro.selecao.FinanceiroContaBancariaSelecaoView;
import br.com.welrario.view.titulofinanceiro.selecao.FinanceiroContaSelecaoView;
import br.com.welrario.view.titulofinanceiro.selecao.FinanceiroNaturezaSelecaoView;
import br.com.welrario.view.titulofinanceiro.selecao.FinanceiroPlanoContaSelecaoView;
import br.com.systech.classes.beans.Cliente;
import br.com.systech.classes.beans.Empresa;
import br.com.systech.classes.custom.MyOwnFocusTraversalPolicy;
import br.com.systech.classes.dao.ClienteDAO;
import br.com.systech.classes.dao.EmpresaDAO;
import br.com.systech.classes.error.ErrorController;
import br.com.systech.classes.exceptions.DominiosException;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.stream.IntStream;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;
import javax.swing.text.NumberFormatter;

/**
 * Modal or modeless dialog owned by a TituloFinanceiroView. Whether tituloFinanceiro is null
 * decides the save path in confirmar: null inserts a new record, and non-null updates that same
 * instance.
 */
public class TituloFinanceiroGUI extends javax.swing.JDialog {

    /**
     * Widgets that confirmar passes to BibliotecaComponents.validaComponents. The list is built in
     * setResources, so it stays null until the constructor has run that step.
     */
    private List<Component> componentesValidar;

    /**
     * Owning list view. It supplies the main window, which owns the selection dialogs and provides
     * the user stamped on each saved record. Its carregarDados refreshes the list after a
     * successful save.
     */
    private final TituloFinanceiroView tituloFinanceiroView;

    /**
     * Combo models are created once in setResources. The resetar methods clear and refill these
     * same instances, so the getIndexBy and setar lookups, which read getLista from these fields,
     * always search the list the combo is actually showing.
     */
    private TipoFinanceiroBoxModel tipoBoxModel;
    private EmpresaBoxModel empresaBoxModel;
    private ClienteFornecedorBoxModel clienteFornecedorBoxModel;
    private CentroResultadoBoxModel centroResultadoBoxModel;
    private ContaBancariaBoxModel contaBancariaBoxModel;

    private ContaBoxModel contaOrigemBoxModel;
    private NaturezaBoxModel naturezaBoxModel;

    /**
     * DAO instances are created in initComponentsDAO before any widget exists. setResources uses
     * them to fill the combos, the resetar methods use them to reload, and the public getters hand
     * them out.
     */
    private TituloFinanceiroDAO tituloFinanceiroDAO;
    private EmpresaDAO empresaDAO;
    private CentroResultadoDAO centroResultadoDAO;
    private ContaBancariaDAO contaBancariaDAO;
    private ClienteDAO clienteFornecedorDAO;
    private NaturezaDAO naturezaDAO;
    private ContaDAO contaDAO;

    /**
     * Title being edited, viewed or copied, or null for a new one. A non-null instance is changed
     * in place by completaRegistro before alterar runs, so the caller's object already holds the
     * edited values even if alterar returns false. It also takes the alterar path when the dialog
     * was opened for copying.
     */
    private TituloFinanceiro tituloFinanceiro;
    /**
     * Plan of accounts last placed in plano_conta by getIndexByPlanoConta or
     * setarPlanoContaAoCombo.
     */
    private PlanoConta planoConta;
    private Natureza naturezaFinanceiro;

    /**
     * True opens the dialog with the first tipo financeiro selected, and false selects the second;
     * it is read only in setResources.
     */
    private boolean isReceita;

    /**
     * Same as the six-argument constructor with isCopying false. isEditing controls both the F3
     * binding and whether the loaded fields can be edited.
     */
    public TituloFinanceiroGUI(TituloFinanceiroView parent, TituloFinanceiro tituloFinanceiro, boolean modal, boolean isReceita, boolean isEditing) {
        super(parent, modal);
        tituloFinanceiroView = parent;
        this.tituloFinanceiro = tituloFinanceiro;
        this.isReceita = isReceita;
        // DAOs must exist first because setResources calls listar on them to fill the combos.
        initComponentsDAO();
        initComponents();
        // setResources must run before preencherCamposTela, because the getIndexBy helpers read
        // the box models it creates; swapping these two calls would meet null models.
        setResources(isEditing);
        preencherCamposTela(tituloFinanceiro, isEditing, false);
    }

    /**
     * Variant that also receives isCopying. When it is true and a title is given, the gross value
     * field gets focus with its text selected, ready to be overwritten.
     */
    public TituloFinanceiroGUI(TituloFinanceiroView parent, TituloFinanceiro tituloFinanceiro, boolean modal, boolean isReceita, boolean isEditing, boolean isCopying) {
        super(parent, modal);
        tituloFinanceiroView = parent;
        this.tituloFinanceiro = tituloFinanceiro;
        this.isReceita = isReceita;
        initComponentsDAO();
        initComponents();
        setResources(isEditing);
        preencherCamposTela(tituloFinanceiro, isEditing, isCopying);
    }

    /**
     * Builds every widget, its fonts and listeners, and the three GroupLayout tabs, then packs and
     * centres the dialog. The combos get no data here; setResources assigns their models
     * afterwards.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        jTabbedPane1 = new javax.swing.JTabbedPane();
        painelGeral = new javax.swing.JPanel();
        jLabel21 = new javax.swing.JLabel();
        empresa = new javax.swing.JComboBox<>();
        jLabel22 = new javax.swing.JLabel();
        cliente_fornecedor = new javax.swing.JComboBox<>();
        jLabel23 = new javax.swing.JLabel();
        tipo_financeiro = new javax.swing.JComboBox<>();
        jLabel25 = new javax.swing.JLabel();
        valor_total_bruto = new javax.swing.JFormattedTextField();
        jLabel26 = new javax.swing.JLabel();
        data_emissao = new com.toedter.calendar.JDateChooser();
        jLabel27 = new javax.swing.JLabel();
        data_vencimento = new com.toedter.calendar.JDateChooser();
        jLabel24 = new javax.swing.JLabel();
        plano_conta = new javax.swing.JComboBox<>();
        jLabel28 = new javax.swing.JLabel();
        centro_resultado = new javax.swing.JComboBox<>();
        jLabel29 = new javax.swing.JLabel();
        natureza = new javax.swing.JComboBox<>();
        conta_origem = new javax.swing.JComboBox<>();
        jLabel30 = new javax.swing.JLabel();
        conta_bancaria = new javax.swing.JComboBox<>();
        jLabel31 = new javax.swing.JLabel();
        fornecedorView = new javax.swing.JButton();
        planoContaView = new javax.swing.JButton();
        centroResultadoView = new javax.swing.JButton();
        contaView = new javax.swing.JButton();
        naturezaView = new javax.swing.JButton();
        contaBancariaView = new javax.swing.JButton();
        painelTotalizadores = new javax.swing.JPanel();
        jLabel16 = new javax.swing.JLabel();
        acrescimo = new javax.swing.JFormattedTextField();
        desconto = new javax.swing.JFormattedTextField();
        jLabel17 = new javax.swing.JLabel();
        jLabel18 = new javax.swing.JLabel();
        juros = new javax.swing.JFormattedTextField();
        multa = new javax.swing.JFormattedTextField();
        jLabel19 = new javax.swing.JLabel();
        jLabel20 = new javax.swing.JLabel();
        imposto = new javax.swing.JFormattedTextField();
        jLabel32 = new javax.swing.JLabel();
        taxa = new javax.swing.JFormattedTextField();
        painelObservacao = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        observacao = new javax.swing.JTextArea();
        confirmar = new javax.swing.JButton();
        fechar = new javax.swing.JButton();

        // Closing the window frame disposes the dialog without saving, the same as the fechar
        // button.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Cadastro do título financeiro");

        jTabbedPane1.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N

        jLabel21.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        jLabel21.setText("Empresa");

        empresa.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N

        jLabel22.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        jLabel22.setText("Cliente / Fornecedor");

        cliente_fornecedor.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N

        jLabel23.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        jLabel23.setText("Tipo financeiro");

        tipo_financeiro.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N

        jLabel25.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        jLabel25.setText("Valor");

        // Two decimal places with grouping. The save and validation code reads the raw getText()
        // and converts it with BibliotecaBigDecimal rather than using the formatter's value.
        valor_total_bruto.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new NumberFormatter(new DecimalFormat( "#,##0.00"))));
        valor_total_bruto.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N

        jLabel26.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        jLabel26.setText("Data de emissao");

        data_emissao.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N

        jLabel27.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        jLabel27.setText("Data de vencimento");

        data_vencimento.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N

        jLabel24.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        jLabel24.setText("Plano de conta");

        plano_conta.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        // plano_conta starts disabled, so it is not chosen by typing or dropping down. Its single
        // item is put there by getIndexByPlanoConta or setarPlanoContaAoCombo. It keeps the
        // JComboBox default model, which is a mutable DefaultComboBoxModel, and that is what lets
        // those methods call removeAllItems and addItem.
        plano_conta.setEnabled(false);

        jLabel28.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        jLabel28.setText("Centro de resultados");

        centro_resultado.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N

        jLabel29.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        jLabel29.setText("Natureza");

        natureza.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N

        conta_origem.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N

        jLabel30.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        jLabel30.setText("Conta de origem");

        conta_bancaria.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N

        jLabel31.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        jLabel31.setText("Conta bancária");

        // Each loupe button opens a selection dialog for the combo beside it. All six share this
        // icon and the 46 by 26 size, but the vertical layout below fixes their height at 22.
        fornecedorView.setIcon(new javax.swing.ImageIcon(getClass().getResource("/icons/loupe.png"))); // NOI18N
        fornecedorView.setMinimumSize(new java.awt.Dimension(46, 26));
        fornecedorView.setPreferredSize(new java.awt.Dimension(46, 26));
        fornecedorView.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                fornecedorViewActionPerformed(evt);
            }
        });

        planoContaView.setIcon(new javax.swing.ImageIcon(getClass().getResource("/icons/loupe.png"))); // NOI18N
        planoContaView.setMinimumSize(new java.awt.Dimension(46, 26));
        planoContaView.setPreferredSize(new java.awt.Dimension(46, 26));
        planoContaView.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                planoContaViewActionPerformed(evt);
            }
        });

        centroResultadoView.setIcon(new javax.swing.ImageIcon(getClass().getResource("/icons/loupe.png"))); // NOI18N
        centroResultadoView.setMinimumSize(new java.awt.Dimension(46, 26));
        centroResultadoView.setPreferredSize(new java.awt.Dimension(46, 26));
        centroResultadoView.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                centroResultadoViewActionPerformed(evt);
            }
        });

        contaView.setIcon(new javax.swing.ImageIcon(getClass().getResource("/icons/loupe.png"))); // NOI18N
        contaView.setMinimumSize(new java.awt.Dimension(46, 26));
        contaView.setPreferredSize(new java.awt.Dimension(46, 26));
        contaView.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                contaViewActionPerformed(evt);
            }
        });

        naturezaView.setIcon(new javax.swing.ImageIcon(getClass().getResource("/icons/loupe.png"))); // NOI18N
        naturezaView.setMinimumSize(new java.awt.Dimension(46, 26));
        naturezaView.setPreferredSize(new java.awt.Dimension(46, 26));
        naturezaView.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                naturezaViewActionPerformed(evt);
            }
        });

        contaBancariaView.setIcon(new javax.swing.ImageIcon(getClass().getResource("/icons/loupe.png"))); // NOI18N
        contaBancariaView.setMinimumSize(new java.awt.Dimension(46, 26));
        contaBancariaView.setPreferredSize(new java.awt.Dimension(46, 26));
        contaBancariaView.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                contaBancariaViewActionPerformed(evt);
            }
        });

        // The general tab has two columns of label, 163-pixel field and, in most rows, a lookup
        // button. The left column holds empresa, cliente_fornecedor with its button, tipo, valor
        // and data_emissao, with data_vencimento below. The right column holds centro_resultado,
        // natureza, conta_bancaria, plano_conta and conta_origem, each with its button.
        javax.swing.GroupLayout painelGeralLayout = new javax.swing.GroupLayout(painelGeral);
        painelGeral.setLayout(painelGeralLayout);
        painelGeralLayout.setHorizontalGroup(
                painelGeralLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(painelGeralLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(painelGeralLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                        .addGroup(painelGeralLayout.createSequentialGroup()
                                                .addComponent(jLabel27)
                                                .addGap(18, 18, 18)
                                                .addComponent(data_vencimento, javax.swing.GroupLayout.PREFERRED_SIZE, 163, javax.swing.GroupLayout.PREFERRED_SIZE))
                                        .addGroup(painelGeralLayout.createSequentialGroup()
                                                .addGroup(painelGeralLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                                        .addGroup(painelGeralLayout.createSequentialGroup()
                                                                .addComponent(jLabel22)
                                                                .addGap(18, 18, 18)
                                                                .addComponent(cliente_fornecedor, javax.swing.GroupLayout.PREFERRED_SIZE, 163, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                                                .addComponent(fornecedorView, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                                                        .addGroup(painelGeralLayout.createSequentialGroup()
                                                                .addComponent(jLabel23)
                                                                .addGap(18, 18, 18)
                                                                .addComponent(tipo_financeiro, javax.swing.GroupLayout.PREFERRED_SIZE, 163, javax.swing.GroupLayout.PREFERRED_SIZE))
                                                        .addGroup(painelGeralLayout.createSequentialGroup()
                                                                .addComponent(jLabel26)
                                                                .addGap(18, 18, 18)
                                                                .addComponent(data_emissao, javax.swing.GroupLayout.PREFERRED_SIZE, 163, javax.swing.GroupLayout.PREFERRED_SIZE))
                                                        .addGroup(painelGeralLayout.createSequentialGroup()
                                                                .addComponent(jLabel21)
                                                                .addGap(18, 18, 18)
                                                                .addComponent(empresa, javax.swing.GroupLayout.PREFERRED_SIZE, 163, javax.swing.GroupLayout.PREFERRED_SIZE))
                                                        .addGroup(painelGeralLayout.createSequentialGroup()
                                                                .addComponent(jLabel25)
                                                                .addGap(18, 18, 18)
                                                                .addComponent(valor_total_bruto, javax.swing.GroupLayout.PREFERRED_SIZE, 163, javax.swing.GroupLayout.PREFERRED_SIZE)))
                                                .addGap(12, 12, 12)
                                                .addGroup(painelGeralLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                                        .addGroup(painelGeralLayout.createSequentialGroup()
                                                                .addComponent(jLabel28)
                                                                .addGap(18, 18, 18)
                                                                .addComponent(centro_resultado, javax.swing.GroupLayout.PREFERRED_SIZE, 163, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                                .addGap(18, 18, 18)
                                                                .addComponent(centroResultadoView, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                                                        .addGroup(painelGeralLayout.createSequentialGroup()
                                                                .addComponent(jLabel29)
                                                                .addGap(18, 18, 18)
                                                                .addComponent(natureza, javax.swing.GroupLayout.PREFERRED_SIZE, 163, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                                .addGap(18, 18, 18)
                                                                .addComponent(naturezaView, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                                                        .addGroup(painelGeralLayout.createSequentialGroup()
                                                                .addComponent(jLabel31)
                                                                .addGap(18, 18, 18)
                                                                .addComponent(conta_bancaria, javax.swing.GroupLayout.PREFERRED_SIZE, 163, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                                .addGap(18, 18, 18)
                                                                .addComponent(contaBancariaView, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                                                        .addGroup(painelGeralLayout.createSequentialGroup()
                                                                .addComponent(jLabel24)
                                                                .addGap(18, 18, 18)
                                                                .addComponent(plano_conta, javax.swing.GroupLayout.PREFERRED_SIZE, 163, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                                .addGap(18, 18, 18)
                                                                .addComponent(planoContaView, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                                                        .addGroup(painelGeralLayout.createSequentialGroup()
                                                                .addComponent(jLabel30)
                                                                .addGap(18, 18, 18)
                                                                .addComponent(conta_origem, javax.swing.GroupLayout.PREFERRED_SIZE, 163, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                                .addGap(18, 18, 18)
                                                                .addComponent(contaView, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)))))
                                .addContainerGap(20, Short.MAX_VALUE))
        );
        // Giving the left-column labels one common width makes all left fields start at the same x
        // position whatever the label text length.
        painelGeralLayout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {jLabel21, jLabel22, jLabel23, jLabel25, jLabel26, jLabel27});

        // The same width linking for the right-column labels keeps the right fields aligned with
        // one another.
        painelGeralLayout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {jLabel24, jLabel28, jLabel29, jLabel30, jLabel31});

        // Rows pair one left field with one right field: empresa with plano_conta, cliente with
        // centro_resultado, tipo with natureza, valor with conta_origem, and data_emissao with
        // conta_bancaria. data_vencimento sits alone at the bottom, and each lookup button is
        // fixed at 22 pixels high.
        painelGeralLayout.setVerticalGroup(
                painelGeralLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(painelGeralLayout.createSequentialGroup()
                                .addGap(12, 12, 12)
                                .addGroup(painelGeralLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                                        .addGroup(painelGeralLayout.createSequentialGroup()
                                                .addGroup(painelGeralLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                                        .addGroup(painelGeralLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                                                .addComponent(empresa, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                                .addComponent(jLabel21)
                                                                .addComponent(plano_conta, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                                .addComponent(jLabel24))
                                                        .addComponent(planoContaView, javax.swing.GroupLayout.PREFERRED_SIZE, 22, javax.swing.GroupLayout.PREFERRED_SIZE))
                                                .addGap(12, 12, 12)
                                                .addGroup(painelGeralLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                                                        .addGroup(painelGeralLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                                                .addComponent(cliente_fornecedor, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                                .addComponent(jLabel22)
                                                                .addComponent(centro_resultado, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                                .addComponent(jLabel28))
                                                        .addComponent(fornecedorView, javax.swing.GroupLayout.PREFERRED_SIZE, 22, javax.swing.GroupLayout.PREFERRED_SIZE)))
                                        .addComponent(centroResultadoView, javax.swing.GroupLayout.PREFERRED_SIZE, 22, javax.swing.GroupLayout.PREFERRED_SIZE))
                                .addGap(12, 12, 12)
                                .addGroup(painelGeralLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                        .addGroup(painelGeralLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                                .addComponent(tipo_financeiro, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                .addComponent(jLabel23)
                                                .addComponent(natureza, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                .addComponent(jLabel29))
                                        .addComponent(naturezaView, javax.swing.GroupLayout.PREFERRED_SIZE, 22, javax.swing.GroupLayout.PREFERRED_SIZE))
                                .addGap(12, 12, 12)
                                .addGroup(painelGeralLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                        .addGroup(painelGeralLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                                .addComponent(valor_total_bruto, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                .addComponent(jLabel25)
                                                .addComponent(conta_origem, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                .addComponent(jLabel30))
                                        .addComponent(contaView, javax.swing.GroupLayout.PREFERRED_SIZE, 22, javax.swing.GroupLayout.PREFERRED_SIZE))
                                .addGap(12, 12, 12)
                                .addGroup(painelGeralLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                        .addComponent(data_emissao, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addComponent(jLabel26)
                                        .addGroup(painelGeralLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                                .addComponent(conta_bancaria, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                .addComponent(jLabel31))
                                        .addComponent(contaBancariaView, javax.swing.GroupLayout.PREFERRED_SIZE, 22, javax.swing.GroupLayout.PREFERRED_SIZE))
                                .addGap(18, 18, 18)
                                .addGroup(painelGeralLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                        .addComponent(data_vencimento, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addComponent(jLabel27))
                                .addContainerGap(31, Short.MAX_VALUE))
        );
        // Vertical linking gives the left labels equal heights, so the rows keep even spacing.
        painelGeralLayout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jLabel21, jLabel22, jLabel23, jLabel25, jLabel26, jLabel27});

        painelGeralLayout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jLabel24, jLabel28, jLabel29, jLabel30, jLabel31});

        // Tabs are added in the order Geral, Totalizadores, Observacao, which is the order they
        // appear.
        jTabbedPane1.addTab("Geral", painelGeral);

        jLabel16.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        jLabel16.setText("Acrescimo");

        // The amount fields start showing zero with a comma decimal separator, so they are not
        // blank when confirmar validates them and when completaRegistro parses them into the net
        // value sum.
        acrescimo.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat("#,##0.00"))));
        acrescimo.setText("0,00");
        acrescimo.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N

        desconto.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat("#,##0.00"))));
        desconto.setText("0,00");
        desconto.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N

        jLabel17.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        jLabel17.setText("Desconto");

        jLabel18.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        jLabel18.setText("Juros");

        juros.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat("#,##0.00"))));
        juros.setText("0,00");
        juros.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N

        multa.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat("#,##0.00"))));
        multa.setText("0,00");
        multa.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N

        jLabel19.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        jLabel19.setText("Multa");

        jLabel20.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        jLabel20.setText("Imposto");

        imposto.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat("#,##0.00"))));
        imposto.setText("0,00");
        imposto.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N

        jLabel32.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        jLabel32.setText("Taxa");

        // taxa also starts at zero. It is not in componentesValidar, yet completaRegistro parses
        // it the same way as the validated amounts.
        taxa.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat("#,##0.00"))));
        taxa.setText("0,00");
        taxa.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N

        javax.swing.GroupLayout painelTotalizadoresLayout = new javax.swing.GroupLayout(painelTotalizadores);
        painelTotalizadores.setLayout(painelTotalizadoresLayout);
        // The surcharges tab is one column of label and 163-pixel field pairs. The fixed gaps of
        // 421 and 411 reserve horizontal room to the right of the first rows.
        painelTotalizadoresLayout.setHorizontalGroup(
                painelTotalizadoresLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(painelTotalizadoresLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(painelTotalizadoresLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                        .addGroup(painelTotalizadoresLayout.createSequentialGroup()
                                                .addGroup(painelTotalizadoresLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                                        .addGroup(painelTotalizadoresLayout.createSequentialGroup()
                                                                .addComponent(jLabel16)
                                                                .addGap(18, 18, 18)
                                                                .addComponent(acrescimo, javax.swing.GroupLayout.PREFERRED_SIZE, 163, javax.swing.GroupLayout.PREFERRED_SIZE))
                                                        .addGroup(painelTotalizadoresLayout.createSequentialGroup()
                                                                .addComponent(jLabel17)
                                                                .addGap(18, 18, 18)
                                                                .addComponent(desconto, javax.swing.GroupLayout.PREFERRED_SIZE, 163, javax.swing.GroupLayout.PREFERRED_SIZE)))
                                                .addGap(421, 421, 421))
                                        .addGroup(painelTotalizadoresLayout.createSequentialGroup()
                                                .addGroup(painelTotalizadoresLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                                        .addGroup(painelTotalizadoresLayout.createSequentialGroup()
                                                                .addComponent(jLabel18)
                                                                .addGap(18, 18, 18)
                                                                .addComponent(juros, javax.swing.GroupLayout.PREFERRED_SIZE, 163, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                                .addGap(411, 411, 411))
                                                        .addGroup(painelTotalizadoresLayout.createSequentialGroup()
                                                                .addComponent(jLabel19)
                                                                .addGap(18, 18, 18)
                                                                .addComponent(multa, javax.swing.GroupLayout.PREFERRED_SIZE, 163, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                                .addGap(0, 0, Short.MAX_VALUE)))
                                                .addContainerGap())
                                        .addGroup(painelTotalizadoresLayout.createSequentialGroup()
                                                .addGroup(painelTotalizadoresLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                                                        .addGroup(painelTotalizadoresLayout.createSequentialGroup()
                                                                .addComponent(jLabel20)
                                                                .addGap(18, 18, 18)
                                                                .addComponent(imposto, javax.swing.GroupLayout.PREFERRED_SIZE, 163, javax.swing.GroupLayout.PREFERRED_SIZE))
                                                        .addGroup(painelTotalizadoresLayout.createSequentialGroup()
                                                                .addComponent(jLabel32)
                                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                                .addComponent(taxa, javax.swing.GroupLayout.PREFERRED_SIZE, 163, javax.swing.GroupLayout.PREFERRED_SIZE)))
                                                .addGap(0, 0, Short.MAX_VALUE))))
        );
        // jLabel32, the Taxa label, is not in this link. Its row lines up instead through a
        // stretchable gap inside a parallel group marked not resizable, so the taxa field ends
        // where the imposto field ends.
        painelTotalizadoresLayout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {jLabel16, jLabel17, jLabel18, jLabel19, jLabel20});

        // Rows run top to bottom in the order acrescimo, desconto, juros, multa, imposto, taxa,
        // with 12-pixel gaps and a wider unrelated gap before taxa.
        painelTotalizadoresLayout.setVerticalGroup(
                painelTotalizadoresLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(painelTotalizadoresLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(painelTotalizadoresLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                        .addComponent(acrescimo, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addComponent(jLabel16))
                                .addGap(12, 12, 12)
                                .addGroup(painelTotalizadoresLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                        .addComponent(desconto, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addComponent(jLabel17))
                                .addGap(12, 12, 12)
                                .addGroup(painelTotalizadoresLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                        .addComponent(juros, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addComponent(jLabel18))
                                .addGap(12, 12, 12)
                                .addGroup(painelTotalizadoresLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                        .addComponent(multa, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addComponent(jLabel19))
                                .addGap(12, 12, 12)
                                .addGroup(painelTotalizadoresLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                        .addComponent(imposto, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addComponent(jLabel20))
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                .addGroup(painelTotalizadoresLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                        .addComponent(taxa, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addComponent(jLabel32))
                                .addContainerGap(43, Short.MAX_VALUE))
        );
        // Linking the label heights keeps the rows at the same height.
        painelTotalizadoresLayout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jLabel16, jLabel17, jLabel18, jLabel19, jLabel20});

        jTabbedPane1.addTab("Totalizadores", painelTotalizadores);

        // Twenty columns and five rows only set the text area's preferred size. The scroll pane
        // around it is laid out to grow from 755 by 217 to fill the tab.
        observacao.setColumns(20);
        observacao.setRows(5);
        jScrollPane1.setViewportView(observacao);

        javax.swing.GroupLayout painelObservacaoLayout = new javax.swing.GroupLayout(painelObservacao);
        painelObservacao.setLayout(painelObservacaoLayout);
        painelObservacaoLayout.setHorizontalGroup(
                painelObservacaoLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(painelObservacaoLayout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 755, Short.MAX_VALUE)
                                .addContainerGap())
        );
        painelObservacaoLayout.setVerticalGroup(
                painelObservacaoLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(painelObservacaoLayout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 217, Short.MAX_VALUE)
                                .addContainerGap())
        );

        jTabbedPane1.addTab("Observacao", painelObservacao);

        // The button text mentions F3, but the F3 key is only bound by setF3 when the dialog is
        // opened with isEditing true.
        confirmar.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        confirmar.setText("Confirmar (F3)");
        confirmar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                confirmarActionPerformed(evt);
            }
        });
        // Enter on the focused button confirms. This is needed because setOrder removes confirmar
        // from the Enter navigation chain.
        confirmar.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                confirmarKeyPressed(evt);
            }
        });

        // Closes without saving and without reloading the list view.
        fechar.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        fechar.setText("Fechar (Esc)");
        fechar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                fecharActionPerformed(evt);
            }
        });

        // The tab pane spans the dialog width with container gaps on both sides. The two buttons
        // sit in one row starting 289 pixels from the left edge.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(jTabbedPane1)
                                .addContainerGap())
                        .addGroup(layout.createSequentialGroup()
                                .addGap(289, 289, 289)
                                .addComponent(confirmar)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(fechar)
                                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // The tab pane is fixed at 270 pixels high, and only the gap above the buttons can
        // stretch.
        layout.setVerticalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addGap(12, 12, 12)
                                .addComponent(jTabbedPane1, javax.swing.GroupLayout.PREFERRED_SIZE, 270, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 11, Short.MAX_VALUE)
                                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                        .addComponent(fechar)
                                        .addComponent(confirmar))
                                .addContainerGap())
        );

        // pack comes first so the dialog has its final size when setLocationRelativeTo(null)
        // centres it on the screen.
        pack();
        setLocationRelativeTo(null);
    }

    /**
     * Clicking the button, Enter on it, and F3 all converge on confirmar().
     */
    private void confirmarActionPerformed(java.awt.event.ActionEvent evt) {
        confirmar();
    }

    /**
     * Only the Enter key confirms; other keys pressed on the button are ignored here.
     */
    private void confirmarKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            confirmar();
        }
    }

    /**
     * Disposes only, so nothing entered is written and the parent view is not refreshed.
     */
    private void fecharActionPerformed(java.awt.event.ActionEvent evt) {
        dispose();
    }

    /**
     * Opens the client and supplier selector, owned by the main window and given this dialog.
     * alwaysOnTop keeps it above this dialog. changeView runs before setVisible, so the selector
     * is configured before it is shown. setarClienteAoCombo and resetarComboCliente are the public
     * entry points for pushing a choice back.
     */
    private void fornecedorViewActionPerformed(java.awt.event.ActionEvent evt) {
        FinanceiroClienteFornecedorSelecaoView view = new FinanceiroClienteFornecedorSelecaoView(tituloFinanceiroView.getMain(), this);
        view.setAlwaysOnTop(true);
        view.changeView();
        view.setVisible(true);
    }

    /**
     * Opens the plan-of-accounts selector using the same sequence. Since plano_conta is disabled,
     * this button, through setarPlanoContaAoCombo, is how its value can change while the dialog is
     * open.
     */
    private void planoContaViewActionPerformed(java.awt.event.ActionEvent evt) {
        FinanceiroPlanoContaSelecaoView view = new FinanceiroPlanoContaSelecaoView(tituloFinanceiroView.getMain(), this);
        view.setAlwaysOnTop(true);
        view.changeView();
        view.setVisible(true);
    }

    /**
     * Opens the result-centre selector; the matching public methods are
     * setarCentroResultadoAoCombo and resetarComboCentroResultado.
     */
    private void centroResultadoViewActionPerformed(java.awt.event.ActionEvent evt) {
        FinanceiroCentroResultadoSelecaoView view = new FinanceiroCentroResultadoSelecaoView(tituloFinanceiroView.getMain(), this);
        view.setAlwaysOnTop(true);
        view.changeView();
        view.setVisible(true);
    }

    /**
     * Opens the account selector for conta_origem; the matching public methods are
     * setarContaAoCombo and resetarComboConta.
     */
    private void contaViewActionPerformed(java.awt.event.ActionEvent evt) {
        FinanceiroContaSelecaoView view = new FinanceiroContaSelecaoView(tituloFinanceiroView.getMain(), this);
        view.setAlwaysOnTop(true);
        view.changeView();
        view.setVisible(true);
    }

    /**
     * Opens the natureza selector; the matching public methods are setarNaturezaAoCombo and
     * resetarComboNatureza.
     */
    private void naturezaViewActionPerformed(java.awt.event.ActionEvent evt) {
        FinanceiroNaturezaSelecaoView view = new FinanceiroNaturezaSelecaoView(tituloFinanceiroView.getMain(), this);
        view.setAlwaysOnTop(true);
        view.changeView();
        view.setVisible(true);
    }

    /**
     * Opens the bank account selector; the matching public methods are setarContaBancariaAoCombo
     * and resetarComboContaBancaria.
     */
    private void contaBancariaViewActionPerformed(java.awt.event.ActionEvent evt) {
        FinanceiroContaBancariaSelecaoView view = new FinanceiroContaBancariaSelecaoView(tituloFinanceiroView.getMain(), this);
        view.setAlwaysOnTop(true);
        view.changeView();
        view.setVisible(true);
    }

    private void initComponentsDAO() {
        tituloFinanceiroDAO = tituloFinanceiroView.getTitulofinanceiroDAO();
        tituloFinanceiroDAO = new TituloFinanceiroDAO();
        // Each of these DAOs is a new instance held by this dialog and handed out through the
        // public getters below.
        empresaDAO = new EmpresaDAO();
        centroResultadoDAO = new CentroResultadoDAO();
        contaBancariaDAO = new ContaBancariaDAO();
        clienteFornecedorDAO = new ClienteDAO();
        naturezaDAO = new NaturezaDAO();
        contaDAO = new ContaDAO();
    }

    /**
     * Performs the save. It validates, copies the widgets into a title, calls alterar or inserir,
     * and on success shows a message, disposes, and then reloads the parent list. Any
     * DominiosException raised along the way is shown in an error view, and the dialog stays open
     * with its data intact.
     */
    private void confirmar() {
        try {
            //Primeira Validacao: Validar se os campos estao preenchidos
            if (BibliotecaComponents.validaComponents(componentesValidar)) {
                // A true result from validaComponents is treated as at least one required widget
                // being empty. The exception thrown here goes straight to the catch below, before
                // any title is touched.
                throw new DominiosException("Erro ao confirmar", "Por favor preencha todos os campos!", ErrorLevel.ERROR);
            }

            // Runs before completaRegistro, so a rejected value never reaches the record. For
            // example, 0,00 or -5,00 gives signum 0 or -1 and is rejected, while 150,00 gives 1
            // and passes.
            if (BibliotecaBigDecimal.stringToBigDecimalOrZero(valor_total_bruto.getText()).signum() <= 0)
                throw new TituloFinanceiroException("Erro ao confirmar", TituloFinanceiroMessage.ERROR_VALOR_NEGATIVO, ErrorLevel.ALERT);

            // Edit path: the existing instance is filled and then updated. Disposing before
            // carregarDados closes the dialog first and then refreshes the list it came from.
            if (tituloFinanceiro != null) {
                completaRegistro(tituloFinanceiro);
                // When alterar returns false nothing is shown here, and the dialog stays open with
                // the record already changed in memory.
                if (tituloFinanceiroDAO.alterar(tituloFinanceiro)) {
                    BibliotecaComponents.info(this, "Alteração efetuada com sucesso!");
                    dispose();
                    tituloFinanceiroView.carregarDados();
                }
            } else {
                // The new instance stays out of the field, so after a failed insert (or a value
                // completaRegistro cannot parse) a second confirmar inserts again.
                TituloFinanceiro novo = new TituloFinanceiro();
                completaRegistro(novo);
                // Follows the same success order as the update path: an info message, then
                // dispose, then reload of the list view.
                if (tituloFinanceiroDAO.inserir(novo)) {
                    BibliotecaComponents.info(this, "Cadastro efetuado com sucesso!");
                    dispose();
                    tituloFinanceiroView.carregarDados();
                }
            }
        } catch (DominiosException ex) {
            // The error view receives the exception's own title, message and level. The level text
            // comes from ErrorLevel, for example ERROR for missing fields or ALERT for a
            // non-positive value.
            ErrorController.getViewError(ex, ex.getTitle(), ex.getMessage(), ex.getLevel().toString()).setVisible(true);
        }
    }

    /**
     * Wires keys and focus, builds the validation list, fills each combo model once from its DAO,
     * and picks the opening selections. isEditing only decides the F3 binding here.
     */
    private void setResources(boolean isEditing) {
        BibliotecaComponents.setEscComponent(this);
        setOrder();
        BibliotecaComponents.setIcon(this);
        // F3 works only for dialogs opened with isEditing true. Otherwise the button and Enter on
        // it are the only ways to confirm.
        if (isEditing)
            setF3(this);
        // Fourteen widgets are required. centro_resultado, conta_bancaria, taxa and observacao are
        // left out, so the two combos may be saved empty, which stores null through
        // completaRegistro.
        componentesValidar = Arrays.asList(empresa, cliente_fornecedor, tipo_financeiro, valor_total_bruto, data_emissao, data_vencimento, plano_conta, natureza, conta_origem, acrescimo, desconto, juros, multa, imposto);

        //Inicia as ComboBox Model

        tipoBoxModel = new TipoFinanceiroBoxModel(Arrays.asList(TipoFinanceiro.values()));
        // The model is built from TipoFinanceiro.values(), so the indexes 0 and 1 used below
        // follow the enum's declaration order; reordering the enum changes which type each flag
        // opens with.
        tipo_financeiro.setModel(tipoBoxModel);

        // Each combo is filled once from its DAO here. A record created elsewhere afterwards only
        // appears once the matching resetar method reloads the model.
        empresaBoxModel = new EmpresaBoxModel(empresaDAO.listar());
        empresa.setModel(empresaBoxModel);

        clienteFornecedorBoxModel = new ClienteFornecedorBoxModel(clienteFornecedorDAO.listar());
        cliente_fornecedor.setModel(clienteFornecedorBoxModel);

        centroResultadoBoxModel = new CentroResultadoBoxModel(centroResultadoDAO.listar());
        centro_resultado.setModel(centroResultadoBoxModel);

        contaBancariaBoxModel = new ContaBancariaBoxModel(contaBancariaDAO.listar());
        conta_bancaria.setModel(contaBancariaBoxModel);

        // conta_origem is filled from listarSimple here, while resetarComboConta later reloads it
        // with listar.
        contaOrigemBoxModel = new ContaBoxModel(contaDAO.listarSimple());
        conta_origem.setModel(contaOrigemBoxModel);

        naturezaBoxModel = new NaturezaBoxModel(naturezaDAO.listar());
        natureza.setModel(naturezaBoxModel);

        //Receita seleciona o primeiro tipo financeiro, despesa o segundo
        tipo_financeiro.setSelectedIndex(isReceita ? 0 : 1);

        // Clearing these selections to -1 makes the user pick each one, so the required ones among
        // them fail validation if left untouched. empresa is not cleared here.
        cliente_fornecedor.setSelectedIndex(-1);
        centro_resultado.setSelectedIndex(-1);
        conta_bancaria.setSelectedIndex(-1);
        conta_origem.setSelectedIndex(-1);
        natureza.setSelectedIndex(-1);

    }

    /**
     * Builds the Tab focus order over the general fields followed by the confirm button. The same
     * list, minus confirmar, drives Enter navigation between fields.
     */
    private void setOrder() {
        List<Component> order = new ArrayList<>();
        order.add(empresa);
        order.add(cliente_fornecedor);
        order.add(tipo_financeiro);
        order.add(valor_total_bruto);

        order.add(data_emissao);
        order.add(data_vencimento);
        order.add(plano_conta);
        order.add(centro_resultado);

        order.add(natureza);
        order.add(conta_origem);

        order.add(conta_bancaria);
        order.add(confirmar);

        // The custom policy walks the components in exactly the order of this list.
        setFocusTraversalPolicy(new MyOwnFocusTraversalPolicy(order));

        // confirmar is dropped so Enter moves from field to field without landing on the button.
        // The button handles Enter itself through confirmarKeyPressed. The cast holds because
        // order was created as an ArrayList.
        order.remove(confirmar);
        BibliotecaComponents.enterFromList((ArrayList<Component>) order);
    }

    /**
     * Copies an existing title into the widgets; it does nothing for null. The enabled flag is the
     * constructor's isEditing, so false turns the dialog into a read-only view with confirmar
     * disabled.
     */
    private void preencherCamposTela(TituloFinanceiro titulofinanceiro, boolean enabled, boolean isCopying) {
        if (titulofinanceiro != null) {
            // Enables or disables every widget on the three tabs in one call, according to
            // enabled.
            BibliotecaComponents.enableComponents(Arrays.asList(painelGeral, painelTotalizadores, painelObservacao), enabled);
            confirmar.setEnabled(enabled);
            // Each getIndexBy helper sets the model's selection and returns the matching position.
            // setSelectedIndex then applies it, and -1 leaves the combo with no selection.
            empresa.setSelectedIndex(getIndexByEmpresa(titulofinanceiro.getCodigo_empresa()));
            cliente_fornecedor.setSelectedIndex(getIndexByClienteFornecedor(titulofinanceiro.getCodigo_cliente_fornecedor()));

            tipo_financeiro.setSelectedIndex(getIndexByTipoFinanceiro(titulofinanceiro.getTipo_financeiro()));
            // The stored gross value is written back as text, and confirmar and completaRegistro
            // parse that text again on save.
            valor_total_bruto.setText(BibliotecaBigDecimal.bigDecimalToString(titulofinanceiro.getValor_total_bruto()));

            // LocalDateTime is turned into Date through the system default zone. completaRegistro
            // reverses it with the same zone, so an untouched date is saved with the same local
            // date and time. Both dates must be non-null here.
            data_emissao.setDate(Date.from(titulofinanceiro.getData_emissao().atZone(ZoneId.systemDefault()).toInstant()));
            data_vencimento.setDate(Date.from(titulofinanceiro.getData_vencimento().atZone(ZoneId.systemDefault()).toInstant()));

            // plano_conta always ends up at index 0, because its helper leaves the plan as the
            // combo's only item.
            plano_conta.setSelectedIndex(getIndexByPlanoConta(titulofinanceiro.getCodigo_plano_conta()));
            centro_resultado.setSelectedIndex(getIndexByCentroResultado(titulofinanceiro.getCodigo_centro_resultado()));
            natureza.setSelectedIndex(getIndexByNatureza(titulofinanceiro.getCodigo_natureza()));

            // Each amount is formatted back to text with bigDecimalToString for display and later
            // re-parsing.
            acrescimo.setText(BibliotecaBigDecimal.bigDecimalToString(titulofinanceiro.getAcrescimo()));
            desconto.setText(BibliotecaBigDecimal.bigDecimalToString(titulofinanceiro.getDesconto()));
            juros.setText(BibliotecaBigDecimal.bigDecimalToString(titulofinanceiro.getJuros()));
            multa.setText(BibliotecaBigDecimal.bigDecimalToString(titulofinanceiro.getMulta()));
            imposto.setText(BibliotecaBigDecimal.bigDecimalToString(titulofinanceiro.getImposto()));
            taxa.setText(BibliotecaBigDecimal.bigDecimalToString(titulofinanceiro.getTaxa()));
            observacao.setText(titulofinanceiro.getObservacao());

            // The two account combos are filled only for cash titles or in read-only mode;
            // otherwise they stay cleared from setResources. Since completaRegistro saves every
            // title with titulo_caixa false, a title saved here and later reopened for editing
            // starts with these combos empty.
            if (titulofinanceiro.isTitulo_caixa() || !enabled) {
                conta_origem.setSelectedIndex(getIndexByConta(titulofinanceiro.getCodigo_conta_origem()));
                conta_bancaria.setSelectedIndex(getIndexByContaBancaria(titulofinanceiro.getCodigo_conta_bancaria()));
            }

            // When copying, the gross value field is focused with all its text selected, so typing
            // replaces the old amount.
            if (isCopying) {
                valor_total_bruto.requestFocus();
                valor_total_bruto.selectAll();
            }
        }
    }

    /**
     * Matches by enum constant name and returns the first position, or -1. It also sets the
     * model's selection first. tipo must be non-null because tipo.name() is called inside the
     * filter.
     */
    private int getIndexByTipoFinanceiro(TipoFinanceiro tipo) {
        tipoBoxModel.setSelectedItem(tipo);
        List<TipoFinanceiro> tipos = tipoBoxModel.getLista();
        return IntStream.range(0, tipos.size()).filter(i -> tipos.get(i).name().equals(tipo.name())).findFirst().orElse(-1);
    }

    /**
     * Matches the company by codigo against the model list and returns the first hit, or -1 when
     * the company is not listed. The argument must be non-null.
     */
    private int getIndexByEmpresa(Empresa empresa) {
        empresaBoxModel.setSelectedItem(empresa);
        List<Empresa> empresas = empresaBoxModel.getLista();
        return IntStream.range(0, empresas.size()).filter(i -> empresas.get(i).getCodigo() == empresa.getCodigo()).findFirst().orElse(-1);
    }

    /**
     * Same lookup by codigo for the client or supplier. A null argument fails inside the filter,
     * so the title must carry one.
     */
    private int getIndexByClienteFornecedor(Cliente clienteFornecedor) {
        clienteFornecedorBoxModel.setSelectedItem(clienteFornecedor);
        List<Cliente> clienteFornecedors = clienteFornecedorBoxModel.getLista();
        return IntStream.range(0, clienteFornecedors.size()).filter(i -> clienteFornecedors.get(i).getCodigo() == clienteFornecedor.getCodigo()).findFirst().orElse(-1);
    }

    /**
     * A title without a result centre returns -1 before any lookup, which leaves the combo empty.
     */
    private int getIndexByCentroResultado(CentroResultado centroResultado) {
        if (centroResultado == null) return -1;
        centroResultadoBoxModel.setSelectedItem(centroResultado);
        List<CentroResultado> centroResultados = centroResultadoBoxModel.getLista();
        return IntStream.range(0, centroResultados.size()).filter(i -> centroResultados.get(i).getCodigo() == centroResultado.getCodigo()).findFirst().orElse(-1);
    }

    /**
     * Unlike the centre and bank-account helpers, there is no null guard here, so the title must
     * carry a natureza.
     */
    private int getIndexByNatureza(Natureza natureza) {
        naturezaBoxModel.setSelectedItem(natureza);
        List<Natureza> naturezas = naturezaBoxModel.getLista();
        return IntStream.range(0, naturezas.size()).filter(i -> naturezas.get(i).getCodigo() == natureza.getCodigo()).findFirst().orElse(-1);
    }

    /**
     * No search happens here. The combo's items are replaced by this single plan and 0 is
     * returned, so the caller selects it. The plan is also kept in the planoConta field.
     */
    private int getIndexByPlanoConta(PlanoConta planoConta) {
        this.planoConta = planoConta;
        plano_conta.removeAllItems();
        plano_conta.addItem(planoConta);
        return 0;
    }

    /**
     * Null guard as for the result centre: a title without a bank account gets -1 and an empty
     * combo.
     */
    private int getIndexByContaBancaria(ContaBancaria contaBancaria) {
        if (contaBancaria == null) return -1;
        contaBancariaBoxModel.setSelectedItem(contaBancaria);
        List<ContaBancaria> contaBancarias = contaBancariaBoxModel.getLista();
        return IntStream.range(0, contaBancarias.size()).filter(i -> contaBancarias.get(i).getCodigo() == contaBancaria.getCodigo()).findFirst().orElse(-1);
    }

    /**
     * Looks up conta_origem by codigo. Callers reach it only when the title is a cash title or the
     * view is read-only, and the argument must be non-null.
     */
    private int getIndexByConta(Conta contaOrigem) {
        contaOrigemBoxModel.setSelectedItem(contaOrigem);
        List<Conta> contaOrigems = contaOrigemBoxModel.getLista();
        return IntStream.range(0, contaOrigems.size()).filter(i -> contaOrigems.get(i).getCodigo() == contaOrigem.getCodigo()).findFirst().orElse(-1);
    }

    /**
     * Copies every widget into the given title, overwriting all of these fields even on an edit.
     * It also derives the net value and stamps the current user. confirmar must have validated
     * first, because empty dates or amounts would fail while being converted here.
     */
    private void completaRegistro(TituloFinanceiro titulofinanceiro) {
        // Preenche os campos do objeto "titulofinanceiro" com os valores da tela
        titulofinanceiro.setTipo_financeiro((TipoFinanceiro) tipo_financeiro.getSelectedItem());
        // Every save, an edit included, puts the title back to ABERTO.
        titulofinanceiro.setStatus_financeiro(StatusFinanceiro.ABERTO);
        // The combos are typed Object, so each value is cast to its entity type. A combo with no
        // selection gives null, which is allowed for the combos left out of validation.
        titulofinanceiro.setCodigo_empresa((Empresa) empresa.getSelectedItem());
        titulofinanceiro.setCodigo_cliente_fornecedor((Cliente) cliente_fornecedor.getSelectedItem());
        titulofinanceiro.setCodigo_centro_resultado((CentroResultado) centro_resultado.getSelectedItem());
        titulofinanceiro.setCodigo_natureza((Natureza) natureza.getSelectedItem());
        titulofinanceiro.setCodigo_plano_conta((PlanoConta) plano_conta.getSelectedItem());
        titulofinanceiro.setCodigo_conta_bancaria((ContaBancaria) conta_bancaria.getSelectedItem());
        titulofinanceiro.setCodigo_conta_origem((Conta) conta_origem.getSelectedItem());
        // Amounts are converted with stringToBigDecimal, unlike the OrZero variant confirmar uses
        // for its value check. The fields are assumed to hold parseable text, which their zero
        // starting values and the validation list support.
        titulofinanceiro.setAcrescimo(BibliotecaBigDecimal.stringToBigDecimal(acrescimo.getText()));
        titulofinanceiro.setDesconto(BibliotecaBigDecimal.stringToBigDecimal(desconto.getText()));
        titulofinanceiro.setJuros(BibliotecaBigDecimal.stringToBigDecimal(juros.getText()));
        titulofinanceiro.setMulta(BibliotecaBigDecimal.stringToBigDecimal(multa.getText()));
        titulofinanceiro.setImposto(BibliotecaBigDecimal.stringToBigDecimal(imposto.getText()));
        titulofinanceiro.setTaxa(BibliotecaBigDecimal.stringToBigDecimal(taxa.getText()));

        // Date back to LocalDateTime through the same system zone that preencherCamposTela used
        // for the reverse conversion.
        titulofinanceiro.setData_emissao(data_emissao.getDate().toInstant().atZone(ZoneId.systemDefault()).toLocalDateTime());
        titulofinanceiro.setData_vencimento(data_vencimento.getDate().toInstant().atZone(ZoneId.systemDefault()).toLocalDateTime());

        // All three flags are forced to false on every save, so a title edited here loses any
        // automatic, protected or cash marking it had before.
        titulofinanceiro.setTitulo_automatico(false);
        titulofinanceiro.setTitulo_protegido(false);
        titulofinanceiro.setTitulo_caixa(false);
        // The gross value is read from the same text that confirmar already checked to be
        // positive.
        titulofinanceiro.setValor_total_bruto(BibliotecaBigDecimal.stringToBigDecimal(valor_total_bruto.getText()));
        titulofinanceiro.setObservacao(observacao.getText());

        //Valor liquido: bruto + acrescimo + juros + multa + imposto - taxa - desconto
        BigDecimal valor_liquido = titulofinanceiro.getValor_total_bruto().add(titulofinanceiro.getAcrescimo()).add(titulofinanceiro.getJuros()).add(titulofinanceiro.getMulta()).add(titulofinanceiro.getImposto()).subtract(titulofinanceiro.getTaxa()).subtract(titulofinanceiro.getDesconto());
        // Worked example: gross 1000.00, surcharge 10.00, interest 5.00, fine 2.00, tax 3.00, fee
        // 4.00 and discount 20.00 give 1000 + 10 + 5 + 2 + 3 - 4 - 20 = 996.00. No rounding is
        // applied, so the scale comes from the parsed inputs.
        titulofinanceiro.setValor_total_liquido(valor_liquido);
        // The settled amount is reset to zero on every save, including edits of an existing title.
        titulofinanceiro.setValor_quitacao(BigDecimal.ZERO);
        // The user comes from the main window of the owning view at save time, not from when the
        // dialog opened.
        titulofinanceiro.setCodigo_usuario(tituloFinanceiroView.getMain().getUsuario());
    }

    /**
     * Binds F3 in the root pane's WHEN_IN_FOCUSED_WINDOW input map, so the key confirms from any
     * focused field of this dialog. Calling getRootPane on a JRootPane returns the pane itself, so
     * the action lands in the same pane's action map under the same "F3" key.
     */
    private void setF3(TituloFinanceiroGUI gui) {
        JRootPane meurootpane = gui.getRootPane();
        meurootpane.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_F3, 0), "F3");
        meurootpane.getRootPane().getActionMap().put("F3", new AbstractAction("F3") {
            @Override
            public void actionPerformed(ActionEvent e) {
                confirmar();
            }
        });
    }

    /**
     * This getter and the ones below expose the DAO instances created in initComponentsDAO, for
     * example to the selection dialogs that are constructed with this dialog.
     */
    public NaturezaDAO getNaturezaDAO() {
        return naturezaDAO;
    }

    public CentroResultadoDAO getCentroResultadoDAO() {
        return centroResultadoDAO;
    }

    public ClienteDAO getClienteDAO() {
        return clienteFornecedorDAO;
    }

    public ContaBancariaDAO getContaBancariaDAO() {
        return contaBancariaDAO;
    }

    public ContaDAO getContaDAO() {
        return contaDAO;
    }

    /**
     * Returns the same instance confirmar uses for alterar and inserir.
     */
    public TituloFinanceiroDAO getTituloFinanceiroDAO() {
        return tituloFinanceiroDAO;
    }

    /**
     * Empties the existing model and refills it from the DAO, then sets it on the combo again, so
     * lookups through the field still see the current list. Follow with setarClienteAoCombo to
     * choose an entry.
     */
    public void resetarComboCliente() {
        clienteFornecedorBoxModel.clear();
        clienteFornecedorBoxModel.addList(clienteFornecedorDAO.listar());
        cliente_fornecedor.setModel(clienteFornecedorBoxModel);
    }

    /**
     * Finds the client by codigo in the current model list and selects that position. A client
     * missing from the list gives -1, which clears the combo, so call resetarComboCliente first
     * when the client is new. The argument must be non-null.
     */
    public void setarClienteAoCombo(Cliente clienteFornecedor) {
        clienteFornecedorBoxModel.setSelectedItem(clienteFornecedor);
        List<Cliente> clienteFornecedors = clienteFornecedorBoxModel.getLista();
        int indice = IntStream.range(0, clienteFornecedors.size()).filter(i -> clienteFornecedors.get(i).getCodigo() == clienteFornecedor.getCodigo()).findFirst().orElse(-1);
        cliente_fornecedor.setSelectedIndex(indice);
    }

    /**
     * Reloads the result centres into the same model instance, as resetarComboCliente does for
     * clients.
     */
    public void resetarComboCentroResultado() {
        centroResultadoBoxModel.clear();
        centroResultadoBoxModel.addList(centroResultadoDAO.listar());
        centro_resultado.setModel(centroResultadoBoxModel);
    }

    /**
     * Selects the result centre whose codigo matches, or clears the combo when it is absent from
     * the current list. The argument must be non-null.
     */
    public void setarCentroResultadoAoCombo(CentroResultado centroResultado) {
        centroResultadoBoxModel.setSelectedItem(centroResultado);
        List<CentroResultado> centroResultados = centroResultadoBoxModel.getLista();
        int indice = IntStream.range(0, centroResultados.size()).filter(i -> centroResultados.get(i).getCodigo() == centroResultado.getCodigo()).findFirst().orElse(-1);
        centro_resultado.setSelectedIndex(indice);
    }

    /**
     * Reloads the natureza list into the existing model and sets it on the combo again.
     */
    public void resetarComboNatureza() {
        naturezaBoxModel.clear();
        naturezaBoxModel.addList(naturezaDAO.listar());
        natureza.setModel(naturezaBoxModel);
    }

    /**
     * The parameter shadows the natureza combo field, so the combo is reached through
     * this.natureza. A codigo not in the list clears the selection.
     */
    public void setarNaturezaAoCombo(Natureza natureza) {
        naturezaBoxModel.setSelectedItem(natureza);
        List<Natureza> naturezas = naturezaBoxModel.getLista();
        int indice = IntStream.range(0, naturezas.size()).filter(i -> naturezas.get(i).getCodigo() == natureza.getCodigo()).findFirst().orElse(-1);
        this.natureza.setSelectedIndex(indice);
    }

    /**
     * Reloads the bank accounts into the same model instance.
     */
    public void resetarComboContaBancaria() {
        contaBancariaBoxModel.clear();
        contaBancariaBoxModel.addList(contaBancariaDAO.listar());
        conta_bancaria.setModel(contaBancariaBoxModel);
    }

    /**
     * Selects by codigo, clearing the combo when the account is not in the current list. The
     * argument must be non-null.
     */
    public void setarContaBancariaAoCombo(ContaBancaria contaBancaria) {
        contaBancariaBoxModel.setSelectedItem(contaBancaria);
        List<ContaBancaria> contaBancarias = contaBancariaBoxModel.getLista();
        int indice = IntStream.range(0, contaBancarias.size()).filter(i -> contaBancarias.get(i).getCodigo() == contaBancaria.getCodigo()).findFirst().orElse(-1);
        conta_bancaria.setSelectedIndex(indice);
    }

    /**
     * Reloads conta_origem using contaDAO.listar() into the same model instance.
     */
    public void resetarComboConta() {
        contaOrigemBoxModel.clear();
        contaOrigemBoxModel.addList(contaDAO.listar());
        conta_origem.setModel(contaOrigemBoxModel);
    }

    /**
     * Selects the account by codigo, or clears the combo with -1 when it is absent. The argument
     * must be non-null.
     */
    public void setarContaAoCombo(Conta contaOrigem) {
        contaOrigemBoxModel.setSelectedItem(contaOrigem);
        List<Conta> contaOrigems = contaOrigemBoxModel.getLista();
        int indice = IntStream.range(0, contaOrigems.size()).filter(i -> contaOrigems.get(i).getCodigo() == contaOrigem.getCodigo()).findFirst().orElse(-1);
        conta_origem.setSelectedIndex(indice);
    }

    /**
     * Like getIndexByPlanoConta, this makes the given plan the single item of plano_conta. On an
     * emptied DefaultComboBoxModel, adding the first item also selects it.
     */
    public void setarPlanoContaAoCombo(PlanoConta planoconta) {
        planoConta = planoconta;
        plano_conta.removeAllItems();
        plano_conta.addItem(planoconta);
    }

    /**
     * Lets another class refresh the owning list view without holding a reference to it.
     */
    public void recarregarTabelaTituloView() {
        tituloFinanceiroView.carregarDados();
    }


    /**
     * Widget fields assigned in initComponents. The combos are typed JComboBox<Object>, which is
     * why completaRegistro casts every selected item.
     */
    private javax.swing.JFormattedTextField acrescimo;
    private javax.swing.JButton centroResultadoView;
    private javax.swing.JComboBox<Object> centro_resultado;
    private javax.swing.JComboBox<Object> cliente_fornecedor;
    private javax.swing.JButton confirmar;
    private javax.swing.JButton contaBancariaView;
    private javax.swing.JButton contaView;
    private javax.swing.JComboBox<Object> conta_bancaria;
    private javax.swing.JComboBox<Object> conta_origem;
    private com.toedter.calendar.JDateChooser data_emissao;
    private com.toedter.calendar.JDateChooser data_vencimento;
    private javax.swing.JFormattedTextField desconto;
    private javax.swing.JComboBox<Object> empresa;
    private javax.swing.JButton fechar;
    private javax.swing.JButton fornecedorView;
    private javax.swing.JFormattedTextField imposto;
    private javax.swing.JLabel jLabel16;
    private javax.swing.JLabel jLabel17;
    private javax.swing.JLabel jLabel18;
    private javax.swing.JLabel jLabel19;
    private javax.swing.JLabel jLabel20;
    private javax.swing.JLabel jLabel21;
    private javax.swing.JLabel jLabel22;
    private javax.swing.JLabel jLabel23;
    private javax.swing.JLabel jLabel24;
    private javax.swing.JLabel jLabel25;
    private javax.swing.JLabel jLabel26;
    private javax.swing.JLabel jLabel27;
    private javax.swing.JLabel jLabel28;
    private javax.swing.JLabel jLabel29;
    private javax.swing.JLabel jLabel30;
    private javax.swing.JLabel jLabel31;
    private javax.swing.JLabel jLabel32;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JTabbedPane jTabbedPane1;
    private javax.swing.JFormattedTextField juros;
    private javax.swing.JFormattedTextField multa;
    private javax.swing.JComboBox<Object> natureza;
    private javax.swing.JButton naturezaView;
    private javax.swing.JTextArea observacao;
    private javax.swing.JPanel painelGeral;
    private javax.swing.JPanel painelObservacao;
    private javax.swing.JPanel painelTotalizadores;
    private javax.swing.JButton planoContaView;
    /**
     * Unlike the other combos, plano_conta never receives a custom model; it holds whatever single
     * item was last added to it.
     */
    private javax.swing.JComboBox<Object> plano_conta;
    private javax.swing.JFormattedTextField taxa;
    private javax.swing.JComboBox<Object> tipo_financeiro;
    private javax.swing.JFormattedTextField valor_total_bruto;
}
