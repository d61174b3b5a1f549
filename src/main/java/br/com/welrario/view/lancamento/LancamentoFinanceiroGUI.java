/*
 * Builds a single-tab form for one lançamento financeiro and fills its combos from the DAOs. For
 * an existing record it selects entries by codigo and copies the date, value and description into
 * the widgets. The constructor order matters: the DAOs come from the parent list view first,
 * setResources() needs the DAOs and the widgets to install the combo models, and
 * preencherCamposTela() needs those models to find indexes. Confirming by button, Enter on the
 * button or F3 checks the required fields and copies the widgets into the held or a new record
 * through completaRegistro(). It then saves with the list view's DAO, closes the dialog and
 * reloads that view. The lookup buttons open ContaSelecaoView and ClienteSelecaoView in selection
 * mode.
 */
package br.com.welrario.view.lancamento;

import br.com.biblioteca.BibliotecaBigDecimal;
import br.com.biblioteca.BibliotecaComponents;
import br.com.biblioteca.BibliotecaDatas;
import br.com.welrario.infra.beans.Conta;
import br.com.welrario.infra.beans.LancamentoFinanceiro;
import br.com.welrario.infra.comboxmodel.ContaBoxModel;
import br.com.welrario.infra.comboxmodel.EmpresaBoxModel;
import br.com.welrario.infra.comboxmodel.FornecedorBoxModel;
import br.com.welrario.infra.dao.ContaDAO;
import br.com.welrario.infra.dao.LancamentoFinanceiroDAO;
import br.com.systech.classes.beans.Cliente;
import br.com.systech.classes.beans.Empresa;
import br.com.systech.classes.custom.MyOwnFocusTraversalPolicy;
import br.com.systech.classes.dao.ClienteDAO;

import com.toedter.calendar.JDateChooser;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.text.DecimalFormat;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.stream.IntStream;

import javax.swing.AbstractAction;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

/**
 * Dialog to create or edit a lançamento financeiro: empresa, contas origem and destino (also
 * through ContaSelecaoView), fornecedor (through ClienteSelecaoView, optional), data, valor and
 * descrição. A null lancamentoFinanceiro means a new record; an altered one keeps its other
 * fields (ponto de venda, turno, título, flags).
 */
public class LancamentoFinanceiroGUI extends JDialog {

    /**
     * Widgets that must be filled before saving; the fornecedor combo is not among them.
     */
    private List<Component> componentesValidar;
    /**
     * The same DAO instance the list view holds, obtained in initComponentsDAO().
     */
    private LancamentoFinanceiroDAO lancamentoFinanceiroDAO;
    private ContaDAO contaDAO;
    private ClienteDAO clienteDAO;
    /**
     * Null for a new entry. Otherwise it is the record shown, which completaRegistro() overwrites
     * in place before alterar().
     */
    private LancamentoFinanceiro lancamentoFinanceiro;
    /**
     * The owning list view. It supplies the main window, the DAO and the empresa list, and it is
     * reloaded after a save.
     */
    private final LancamentoFinanceiroView lancamentoFinanceiroView;
    private EmpresaBoxModel empresaBoxModel;
    private ContaBoxModel contaOrigemBoxModel;
    private ContaBoxModel contaDestinoBoxModel;
    private FornecedorBoxModel fornecedorBoxModel;

    /**
     * lancamentoFinanceiroView is assigned before initComponentsDAO(), which reads its DAO. modal
     * is also passed to preencherCamposTela() as the enabled flag, so an existing record opened
     * non-modal has its form fields disabled.
     */
    public LancamentoFinanceiroGUI(LancamentoFinanceiroView parent, LancamentoFinanceiro lancamentoFinanceiro, boolean modal) {
        super(parent, modal);
        this.lancamentoFinanceiroView = parent;
        this.lancamentoFinanceiro = lancamentoFinanceiro;
        initComponentsDAO();
        initComponents();
        setResources();
        preencherCamposTela(lancamentoFinanceiro, modal);
    }

    private void initComponents() {
        jTabbedPane1 = new JTabbedPane();
        painelGeral = new JPanel();
        empresa = new JComboBox<>();
        conta_origem = new JComboBox<>();
        conta_destino = new JComboBox<>();
        fornecedor = new JComboBox<>();
        data = new JDateChooser();
        valor = new JFormattedTextField();
        descricao = new JTextField();
        contaOrigemView = new JButton();
        contaDestinoView = new JButton();
        fornecedorView = new JButton();
        jLabel13 = new JLabel("Empresa");
        jLabel14 = new JLabel("Conta de origem");
        jLabel15 = new JLabel("Conta de destino");
        jLabel16 = new JLabel("Fornecedor");
        jLabel17 = new JLabel("Data");
        jLabel18 = new JLabel("Valor");
        jLabel19 = new JLabel("Descrição");
        confirmar = new JButton("Confirmar (F3)");
        fechar = new JButton("Fechar (Esc)");

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Cadastro de Lançamento Financeiro");
        jTabbedPane1.setFont(new java.awt.Font("Tahoma", 0, 14));
        for (JLabel label : new JLabel[]{jLabel13, jLabel14, jLabel15, jLabel16, jLabel17, jLabel18, jLabel19}) {
            label.setFont(new java.awt.Font("Tahoma", 0, 14));
        }
        for (Component campo : new Component[]{empresa, conta_origem, conta_destino, fornecedor, data, valor, descricao}) {
            campo.setFont(new java.awt.Font("Tahoma", 0, 12));
        }
        // valor shows numbers with grouping and two decimals, using the default locale's symbols:
        // 1234.5 displays as 1,234.50 in an English locale.
        valor.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new DecimalFormat("#,##0.00"))));
        for (JButton botao : new JButton[]{contaOrigemView, contaDestinoView, fornecedorView}) {
            botao.setIcon(new ImageIcon(getClass().getResource("/icons/loupe.png")));
            botao.setMinimumSize(new Dimension(46, 26));
            botao.setPreferredSize(new Dimension(46, 26));
        }
        // Each account button hands the lookup its own model and combo: origem with origem,
        // destino with destino.
        contaOrigemView.addActionListener(evt -> contaView(contaOrigemBoxModel, conta_origem));
        contaDestinoView.addActionListener(evt -> contaView(contaDestinoBoxModel, conta_destino));
        fornecedorView.addActionListener(evt -> fornecedorView());

        GroupLayout painelGeralLayout = new GroupLayout(painelGeral);
        painelGeral.setLayout(painelGeralLayout);
        painelGeralLayout.setAutoCreateGaps(true);
        painelGeralLayout.setAutoCreateContainerGaps(true);
        painelGeralLayout.setHorizontalGroup(painelGeralLayout.createSequentialGroup()
                .addGroup(painelGeralLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(jLabel13)
                        .addComponent(jLabel14)
                        .addComponent(jLabel15)
                        .addComponent(jLabel16)
                        .addComponent(jLabel17)
                        .addComponent(jLabel18)
                        .addComponent(jLabel19))
                .addGap(18, 18, 18)
                .addGroup(painelGeralLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(empresa, GroupLayout.PREFERRED_SIZE, 250, GroupLayout.PREFERRED_SIZE)
                        .addComponent(conta_origem, GroupLayout.PREFERRED_SIZE, 250, GroupLayout.PREFERRED_SIZE)
                        .addComponent(conta_destino, GroupLayout.PREFERRED_SIZE, 250, GroupLayout.PREFERRED_SIZE)
                        .addComponent(fornecedor, GroupLayout.PREFERRED_SIZE, 250, GroupLayout.PREFERRED_SIZE)
                        .addComponent(data, GroupLayout.PREFERRED_SIZE, 163, GroupLayout.PREFERRED_SIZE)
                        .addComponent(valor, GroupLayout.PREFERRED_SIZE, 163, GroupLayout.PREFERRED_SIZE)
                        .addComponent(descricao, GroupLayout.PREFERRED_SIZE, 360, GroupLayout.PREFERRED_SIZE))
                .addGroup(painelGeralLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(contaOrigemView, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(contaDestinoView, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(fornecedorView, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)));
        // Each row comes from linha(), which centers its label, field and optional button
        // vertically.
        painelGeralLayout.setVerticalGroup(painelGeralLayout.createSequentialGroup()
                .addGroup(linha(painelGeralLayout, jLabel13, empresa, null))
                .addGroup(linha(painelGeralLayout, jLabel14, conta_origem, contaOrigemView))
                .addGroup(linha(painelGeralLayout, jLabel15, conta_destino, contaDestinoView))
                .addGroup(linha(painelGeralLayout, jLabel16, fornecedor, fornecedorView))
                .addGroup(linha(painelGeralLayout, jLabel17, data, null))
                .addGroup(linha(painelGeralLayout, jLabel18, valor, null))
                .addGroup(linha(painelGeralLayout, jLabel19, descricao, null)));
        // All seven labels share one height, the tallest of them.
        painelGeralLayout.linkSize(SwingConstants.VERTICAL, new Component[]{jLabel13, jLabel14, jLabel15, jLabel16, jLabel17, jLabel18, jLabel19});
        jTabbedPane1.addTab("Geral", painelGeral);

        confirmar.setFont(new java.awt.Font("Tahoma", 0, 12));
        confirmar.addActionListener(evt -> confirmar());
        // Enter on the focused button also confirms, besides the click handled by the action
        // listener.
        confirmar.addKeyListener(new java.awt.event.KeyAdapter() {
            @Override
            public void keyPressed(java.awt.event.KeyEvent evt) {
                if (evt.getKeyCode() == java.awt.event.KeyEvent.VK_ENTER) {
                    confirmar();
                }
            }
        });
        fechar.setFont(new java.awt.Font("Tahoma", 0, 12));
        // Closing discards the form without saving and without reloading the list view.
        fechar.addActionListener(evt -> dispose());

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(jTabbedPane1)
                        .addContainerGap())
                .addGroup(layout.createSequentialGroup()
                        .addComponent(confirmar)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(fechar)));
        layout.setVerticalGroup(layout.createSequentialGroup()
                .addGap(12, 12, 12)
                .addComponent(jTabbedPane1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(12, 12, 12)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(fechar)
                        .addComponent(confirmar))
                .addGap(12, 12, 12));
        pack();
        setLocationRelativeTo(null);
    }

    /**
     * One row of the form: label, input and, when given, its lookup button.
     */
    private static GroupLayout.ParallelGroup linha(GroupLayout layout, JLabel rotulo, Component campo, JButton botao) {
        GroupLayout.ParallelGroup linha = layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                .addComponent(rotulo)
                .addComponent(campo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE);
        // The button, when present, is held to 22 pixels high.
        return botao == null ? linha : linha.addComponent(botao, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE);
    }

    private void contaView(ContaBoxModel contaBoxModel, JComboBox<Object> combo) {
        // The picker is owned by the main window, not by this dialog. It gets the shared ContaDAO
        // plus the model and combo of the side being chosen. setAlwaysOnTop keeps it above this
        // modal form, and changeView() turns on selection mode before the window is shown.
        ContaSelecaoView view = new ContaSelecaoView(lancamentoFinanceiroView.getMain(), contaDAO, contaBoxModel, combo);
        view.setAlwaysOnTop(true);
        view.changeView();
        view.setVisible(true);
    }

    private void fornecedorView() {
        // Receives this dialog, whose public getClienteDAO(), resetarComboFornecedor() and
        // setarFornecedorAoCombo() give the picker access to the fornecedor combo.
        ClienteSelecaoView view = new ClienteSelecaoView(lancamentoFinanceiroView.getMain(), this);
        view.setAlwaysOnTop(true);
        view.changeView();
        view.setVisible(true);
    }

    private void initComponentsDAO() {
        // Reuses the list view's DAO, so inserts and updates go through the same instance that
        // view lists with.
        lancamentoFinanceiroDAO = lancamentoFinanceiroView.getLancamentoFinanceiroDAO();
        contaDAO = new ContaDAO();
        clienteDAO = new ClienteDAO();
    }

    private void confirmar() {
        // validaComponents returning true means a required widget is empty; only the alert is
        // shown and nothing is saved.
        if (BibliotecaComponents.validaComponents(componentesValidar)) {
            BibliotecaComponents.alert(this, "Por favor preencha todos os campos!");
        } else if (lancamentoFinanceiro != null) {
            completaRegistro(lancamentoFinanceiro);
            // On success the dialog is disposed before the list reloads. On a false result the
            // dialog stays open with the entered values and no message.
            if (lancamentoFinanceiroDAO.alterar(lancamentoFinanceiro)) {
                BibliotecaComponents.info(this, "Alteração efetuada com sucesso!");
                this.dispose();
                lancamentoFinanceiroView.carregarDados();
            }
        } else {
            // A new entry starts as an empty LancamentoFinanceiro, so only the form's fields are
            // set on it.
            LancamentoFinanceiro novo = new LancamentoFinanceiro();
            completaRegistro(novo);
            if (lancamentoFinanceiroDAO.inserir(novo)) {
                BibliotecaComponents.info(this, "Cadastro efetuado com sucesso!");
                this.dispose();
                lancamentoFinanceiroView.carregarDados();
            }
        }
    }

    /**
     * Each account combo gets its own list, so the two selections stay apart. The fornecedor
     * starts empty: it is optional.
     */
    private void setResources() {
        BibliotecaComponents.setEscComponent(this);
        setOrder();
        BibliotecaComponents.setIcon(this);
        setF3(this);
        componentesValidar = Arrays.asList(empresa, conta_origem, conta_destino, data, valor, descricao);
        // Empresas come from the main window's EmpresaDAO, reached through the list view.
        empresaBoxModel = new EmpresaBoxModel(lancamentoFinanceiroView.getMain().getEmpresaDAO().listar());
        empresa.setModel(empresaBoxModel);
        List<Conta> contas = contaDAO.listarSimple();
        contaOrigemBoxModel = new ContaBoxModel(contas);
        conta_origem.setModel(contaOrigemBoxModel);
        contaDestinoBoxModel = new ContaBoxModel(new ArrayList<>(contas));
        conta_destino.setModel(contaDestinoBoxModel);
        fornecedorBoxModel = new FornecedorBoxModel(clienteDAO.listar());
        fornecedor.setModel(fornecedorBoxModel);
        // -1 leaves the combo without a selection, so a new entry has no fornecedor unless one is
        // chosen.
        fornecedor.setSelectedIndex(-1);
    }

    private void setOrder() {
        List<Component> order = new ArrayList<>();
        order.add(empresa);
        order.add(conta_origem);
        order.add(conta_destino);
        order.add(fornecedor);
        order.add(data);
        order.add(valor);
        order.add(descricao);
        order.add(confirmar);
        // The focus order runs through the fields in form order and ends on confirmar.
        this.setFocusTraversalPolicy(new MyOwnFocusTraversalPolicy(order));
        // confirmar is taken out before enterFromList(), which gets only the input fields. The
        // cast holds because order was created as an ArrayList.
        order.remove(confirmar);
        BibliotecaComponents.enterFromList((ArrayList<Component>) order);
    }

    private void preencherCamposTela(LancamentoFinanceiro lancamentofinanceiro, boolean enabled) {
        if (lancamentofinanceiro != null) {
            // Only an existing record changes the enabled state; for a new one the form keeps its
            // default state.
            BibliotecaComponents.enableComponents(painelGeral, enabled);
            // A codigo missing from a combo's list gives -1, which clears that combo instead of
            // failing.
            empresa.setSelectedIndex(getIndexByEmpresa(lancamentofinanceiro.getCodigo_empresa()));
            conta_origem.setSelectedIndex(getIndexByConta(lancamentofinanceiro.getCodigo_conta_origem(), contaOrigemBoxModel));
            conta_destino.setSelectedIndex(getIndexByConta(lancamentofinanceiro.getCodigo_conta_destino(), contaDestinoBoxModel));
            fornecedor.setSelectedIndex(getIndexByFornecedor(lancamentofinanceiro.getCodigo_fornecedor()));
            if (lancamentofinanceiro.getData() != null) {
                // The LocalDateTime is placed in the system time zone to build the Date the
                // chooser needs. A null date leaves the chooser empty.
                data.setDate(Date.from(lancamentofinanceiro.getData().atZone(ZoneId.systemDefault()).toInstant()));
            }
            valor.setText(BibliotecaBigDecimal.bigDecimalToString(lancamentofinanceiro.getValor()));
            descricao.setText(lancamentofinanceiro.getDescricao());
        }
    }

    private void completaRegistro(LancamentoFinanceiro lancamentofinanceiro) {
        // Each combo's selected object is stored as is. The fornecedor combo may have no
        // selection, since it is not validated.
        lancamentofinanceiro.setCodigo_empresa((Empresa) empresa.getSelectedItem());
        lancamentofinanceiro.setCodigo_conta_origem((Conta) conta_origem.getSelectedItem());
        lancamentofinanceiro.setCodigo_conta_destino((Conta) conta_destino.getSelectedItem());
        lancamentofinanceiro.setCodigo_fornecedor((Cliente) fornecedor.getSelectedItem());
        // The chooser's Date goes back to LocalDateTime through BibliotecaDatas, the reverse of
        // the conversion in preencherCamposTela().
        lancamentofinanceiro.setData(BibliotecaDatas.toLocalDateTime(data.getDate()));
        // valor's text, in the formatter's pattern, is turned into the BigDecimal by
        // BibliotecaBigDecimal.
        lancamentofinanceiro.setValor(BibliotecaBigDecimal.stringToBigDecimal(valor.getText()));
        lancamentofinanceiro.setDescricao(descricao.getText());
    }

    /**
     * The position of the entry with the same codigo, or -1 (no selection) for none or null.
     */
    private int getIndexByEmpresa(Empresa empresa) {
        List<Empresa> empresas = empresaBoxModel.getLista();
        return IntStream.range(0, empresas.size())
                .filter(i -> empresa != null && empresas.get(i).getCodigo() == empresa.getCodigo())
                .findFirst().orElse(-1);
    }

    /**
     * Searches the given model, so origem and destino each look in their own list. With codes [3,
     * 7, 9], a conta with codigo 7 gives index 1, while codigo 5 or a null conta gives -1.
     */
    private int getIndexByConta(Conta conta, ContaBoxModel contaBoxModel) {
        List<Conta> contas = contaBoxModel.getLista();
        return IntStream.range(0, contas.size())
                .filter(i -> conta != null && contas.get(i).getCodigo() == conta.getCodigo())
                .findFirst().orElse(-1);
    }

    /**
     * Used when loading a record and by setarFornecedorAoCombo(). The search covers only the
     * clientes currently in the model, which resetarComboFornecedor() refreshes.
     */
    private int getIndexByFornecedor(Cliente cliente) {
        List<Cliente> clientes = fornecedorBoxModel.getLista();
        return IntStream.range(0, clientes.size())
                .filter(i -> cliente != null && clientes.get(i).getCodigo() == cliente.getCodigo())
                .findFirst().orElse(-1);
    }

    private void setF3(LancamentoFinanceiroGUI gui) {
        JRootPane meurootpane = gui.getRootPane();
        // WHEN_IN_FOCUSED_WINDOW binds F3 on the root pane, so it confirms whichever field has
        // focus.
        meurootpane.getInputMap(JPanel.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke("F3"), "F3");
        meurootpane.getActionMap().put("F3", new AbstractAction("F3") {
            @Override
            public void actionPerformed(final ActionEvent e) {
                confirmar();
            }
        });
    }

    public ClienteDAO getClienteDAO() {
        return clienteDAO;
    }

    public void resetarComboFornecedor() {
        // The model is emptied and refilled from ClienteDAO.listar(), then set on the combo again
        // so the combo takes up the refilled list.
        fornecedorBoxModel.clear();
        fornecedorBoxModel.addList(clienteDAO.listar());
        fornecedor.setModel(fornecedorBoxModel);
    }

    public void setarFornecedorAoCombo(Cliente cliente) {
        // A cliente absent from the current list gives -1 and clears the combo.
        fornecedor.setSelectedIndex(getIndexByFornecedor(cliente));
    }

    /**
     * The widgets are declared after the methods. initComponents() creates all of them before
     * setResources() uses them.
     */
    private JButton confirmar;
    private JComboBox<Object> conta_destino;
    private JComboBox<Object> conta_origem;
    private JButton contaDestinoView;
    private JButton contaOrigemView;
    private JDateChooser data;
    private JTextField descricao;
    private JComboBox<Object> empresa;
    private JButton fechar;
    private JComboBox<Object> fornecedor;
    private JButton fornecedorView;
    private JLabel jLabel13;
    private JLabel jLabel14;
    private JLabel jLabel15;
    private JLabel jLabel16;
    private JLabel jLabel17;
    private JLabel jLabel18;
    private JLabel jLabel19;
    private JTabbedPane jTabbedPane1;
    private JPanel painelGeral;
    private JFormattedTextField valor;
}
