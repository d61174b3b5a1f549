/*
 * Edits one conta padrão in a dialog opened from ContaPadraoView, which supplies the DAO, the main
 * window and the reload after saving. The combos are filled from the empresa and conta DAOs before
 * an existing record's values are selected in them by código. Confirmar checks all four fields and
 * copies them onto the record. It then alters that record, or inserts a new one when none was
 * passed in, and it closes the dialog and reloads the parent list only on success. The two picker
 * views call back into resetarComboConta* and setarContaAoCombo* to refresh a combo and select a
 * conta in it.
 */
package br.com.welrario.view.conta.contapadrao;

import br.com.biblioteca.BibliotecaComponents;
import br.com.welrario.infra.beans.Conta;
import br.com.welrario.infra.beans.ContaPadrao;
import br.com.welrario.infra.comboxmodel.ContaBoxModel;
import br.com.welrario.infra.comboxmodel.EmpresaBoxModel;
import br.com.welrario.infra.dao.ContaDAO;
import br.com.welrario.infra.dao.ContaPadraoDAO;
import br.com.welrario.view.conta.contapadrao.selecao.ContaPadraoDestinoSelecaoView;
import br.com.welrario.view.conta.contapadrao.selecao.ContaPadraoOrigemSelecaoView;
import br.com.systech.classes.beans.Empresa;
import br.com.systech.classes.custom.MyOwnFocusTraversalPolicy;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.IntStream;

import javax.swing.AbstractAction;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

/**
 * Dialog to create or edit a conta padrão: empresa, conta origem and destino (also through
 * ContaPadraoOrigemSelecaoView and ContaPadraoDestinoSelecaoView) and descrição. A null contaPadrao
 * means a new record.
 */
public class ContaPadraoGUI extends JDialog {

    /**
     * Holds the fields checked by confirmar(), in the order empresa, origem, destino, descrição,
     * and is set in setResources().
     */
    private List<Component> componentesValidar;
    private ContaPadraoDAO contaPadraoDAO;
    private ContaDAO contaDAO;
    /**
     * Null while the dialog creates a new record; confirmar() puts a new object here only for the
     * length of an insert attempt.
     */
    private ContaPadrao contaPadrao;
    private final ContaPadraoView contaPadraoView;
    /**
     * The three models are kept so that indexes can be looked up by código and so that the conta
     * lists can be reloaded in place.
     */
    private EmpresaBoxModel empresaBoxModel;
    private ContaBoxModel contaOrigemBoxModel;
    private ContaBoxModel contaDestinoBoxModel;

    public ContaPadraoGUI(ContaPadraoView parent, ContaPadrao contaPadrao, boolean modal) {
        super(parent, modal);
        // Assigned before initComponentsDAO(), which takes its DAO from the parent view.
        this.contaPadraoView = parent;
        this.contaPadrao = contaPadrao;
        initComponentsDAO();
        initComponents();
        setResources();
        // Runs last because it selects entries in the models that setResources() builds, and it
        // passes the modal flag on as the enabled state of the fields.
        preencherCamposTela(contaPadrao, modal);
    }

    private void initComponents() {
        jTabbedPane1 = new JTabbedPane();
        painelGeral = new JPanel();
        empresa = new JComboBox<>();
        conta_origem = new JComboBox<>();
        conta_destino = new JComboBox<>();
        descricao = new JTextField();
        contaOrigemView = new JButton();
        contaDestinoView = new JButton();
        jLabel13 = new JLabel("Empresa");
        jLabel14 = new JLabel("Conta de origem");
        jLabel15 = new JLabel("Conta de destino");
        jLabel16 = new JLabel("Descrição");
        confirmar = new JButton("Confirmar (F3)");
        fechar = new JButton("Fechar (Esc)");

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Cadastro de Conta Padrão");
        jTabbedPane1.setFont(new java.awt.Font("Tahoma", 0, 14));
        for (JLabel label : new JLabel[]{jLabel13, jLabel14, jLabel15, jLabel16}) {
            label.setFont(new java.awt.Font("Tahoma", 0, 14));
        }
        for (Component campo : new Component[]{empresa, conta_origem, conta_destino, descricao}) {
            campo.setFont(new java.awt.Font("Tahoma", 0, 12));
        }
        for (JButton botao : new JButton[]{contaOrigemView, contaDestinoView}) {
            botao.setIcon(new ImageIcon(getClass().getResource("/icons/loupe.png")));
            botao.setMinimumSize(new Dimension(46, 26));
            botao.setPreferredSize(new Dimension(46, 26));
        }
        contaOrigemView.addActionListener(evt -> contaOrigemView());
        contaDestinoView.addActionListener(evt -> contaDestinoView());

        GroupLayout painelGeralLayout = new GroupLayout(painelGeral);
        painelGeral.setLayout(painelGeralLayout);
        painelGeralLayout.setAutoCreateGaps(true);
        painelGeralLayout.setAutoCreateContainerGaps(true);
        painelGeralLayout.setHorizontalGroup(painelGeralLayout.createSequentialGroup()
                .addGroup(painelGeralLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(jLabel13)
                        .addComponent(jLabel14)
                        .addComponent(jLabel15)
                        .addComponent(jLabel16))
                .addGap(18, 18, 18)
                .addGroup(painelGeralLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(empresa, GroupLayout.PREFERRED_SIZE, 250, GroupLayout.PREFERRED_SIZE)
                        .addComponent(conta_origem, GroupLayout.PREFERRED_SIZE, 250, GroupLayout.PREFERRED_SIZE)
                        .addComponent(conta_destino, GroupLayout.PREFERRED_SIZE, 250, GroupLayout.PREFERRED_SIZE)
                        .addComponent(descricao, GroupLayout.PREFERRED_SIZE, 360, GroupLayout.PREFERRED_SIZE))
                .addGroup(painelGeralLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(contaOrigemView, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(contaDestinoView, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)));
        painelGeralLayout.setVerticalGroup(painelGeralLayout.createSequentialGroup()
                .addGroup(painelGeralLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(jLabel13)
                        .addComponent(empresa, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGroup(painelGeralLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                        .addComponent(jLabel14)
                        .addComponent(conta_origem, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(contaOrigemView, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE))
                .addGroup(painelGeralLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                        .addComponent(jLabel15)
                        .addComponent(conta_destino, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(contaDestinoView, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE))
                .addGroup(painelGeralLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(jLabel16)
                        .addComponent(descricao, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)));
        painelGeralLayout.linkSize(SwingConstants.VERTICAL, new Component[]{jLabel13, jLabel14, jLabel15, jLabel16});
        jTabbedPane1.addTab("Geral", painelGeral);

        confirmar.setFont(new java.awt.Font("Tahoma", 0, 12));
        confirmar.addActionListener(evt -> confirmar());
        // Enter on the focused Confirmar button saves, since setOrder() leaves the button out of
        // the Enter chain of the fields.
        confirmar.addKeyListener(new java.awt.event.KeyAdapter() {
            @Override
            public void keyPressed(java.awt.event.KeyEvent evt) {
                if (evt.getKeyCode() == java.awt.event.KeyEvent.VK_ENTER) {
                    confirmar();
                }
            }
        });
        fechar.setFont(new java.awt.Font("Tahoma", 0, 12));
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

    private void contaOrigemView() {
        ContaPadraoOrigemSelecaoView view = new ContaPadraoOrigemSelecaoView(contaPadraoView.getMain(), this);
        // The picker is kept above this dialog, and changeView() puts its list into selection mode
        // before it is shown.
        view.setAlwaysOnTop(true);
        view.changeView();
        view.setVisible(true);
    }

    private void contaDestinoView() {
        ContaPadraoDestinoSelecaoView view = new ContaPadraoDestinoSelecaoView(contaPadraoView.getMain(), this);
        view.setAlwaysOnTop(true);
        view.changeView();
        view.setVisible(true);
    }

    private void initComponentsDAO() {
        // Shares the parent's ContaPadraoDAO, while this dialog keeps its own ContaDAO for the
        // combos.
        contaPadraoDAO = contaPadraoView.getContaPadraoDAO();
        contaDAO = new ContaDAO();
    }

    private void confirmar() {
        // A true result from validaComponents is treated as a missing field and stops the save
        // before anything is written.
        if (BibliotecaComponents.validaComponents(componentesValidar)) {
            BibliotecaComponents.alert(this, "Por favor preencha todos os campos!");
        } else if (contaPadrao != null) {
            // The edit path writes the form values into the record passed in. If alterar fails,
            // the dialog stays open without a message, and the object keeps the new values.
            completaRegistro(contaPadrao);
            if (contaPadraoDAO.alterar(contaPadrao)) {
                BibliotecaComponents.info(this, "Alteração efetuada com sucesso!");
                // The dialog closes first, and then the parent list reloads so that it shows the
                // change.
                this.dispose();
                contaPadraoView.carregarDados();
            }
        } else {
            contaPadrao = new ContaPadrao();
            completaRegistro(contaPadrao);
            if (contaPadraoDAO.inserir(contaPadrao)) {
                BibliotecaComponents.info(this, "Cadastro efetuado com sucesso!");
                this.dispose();
                contaPadraoView.carregarDados();
            } else {
                // Resetting to null after a failed insert keeps the next Confirmar on the insert
                // path, instead of altering a record that was never saved.
                contaPadrao = null;
            }
        }
    }

    /**
     * One query feeds both account combos, each with its own model so that the two selections
     * stay apart.
     */
    private void setResources() {
        BibliotecaComponents.setEscComponent(this);
        setOrder();
        BibliotecaComponents.setIcon(this);
        setF3(this);
        componentesValidar = Arrays.asList(empresa, conta_origem, conta_destino, descricao);
        // Empresas come from the main window's DAO rather than from one owned by this dialog.
        empresaBoxModel = new EmpresaBoxModel(contaPadraoView.getMain().getEmpresaDAO().listar());
        empresa.setModel(empresaBoxModel);
        List<Conta> contas = contaDAO.listarSimple();
        contaOrigemBoxModel = new ContaBoxModel(contas);
        conta_origem.setModel(contaOrigemBoxModel);
        // The destino model is given a copy of the list rather than the same instance the origem
        // model received.
        contaDestinoBoxModel = new ContaBoxModel(new ArrayList<>(contas));
        conta_destino.setModel(contaDestinoBoxModel);
    }

    private void setOrder() {
        List<Component> order = new ArrayList<>();
        order.add(empresa);
        order.add(conta_origem);
        order.add(conta_destino);
        order.add(descricao);
        order.add(confirmar);
        // Tab order runs through the four fields and then Confirmar.
        this.setFocusTraversalPolicy(new MyOwnFocusTraversalPolicy(order));
        // Confirmar is dropped only from the Enter chain that moves focus between the four fields,
        // because the button handles Enter itself.
        order.remove(confirmar);
        // The cast holds because order was created as an ArrayList.
        BibliotecaComponents.enterFromList((ArrayList<Component>) order);
    }

    private void preencherCamposTela(ContaPadrao contapadrao, boolean enabled) {
        if (contapadrao != null) {
            BibliotecaComponents.enableComponents(painelGeral, enabled);
            // An empresa or conta that is absent from its combo list gives -1, which leaves that
            // combo with no selection.
            empresa.setSelectedIndex(getIndexByEmpresa(contapadrao.getCodigo_empresa()));
            conta_origem.setSelectedIndex(getIndexByConta(contapadrao.getCodigo_conta_origem(), contaOrigemBoxModel));
            conta_destino.setSelectedIndex(getIndexByConta(contapadrao.getCodigo_conta_destino(), contaDestinoBoxModel));
            descricao.setText(contapadrao.getDescricao());
        }
    }

    private void completaRegistro(ContaPadrao contapadrao) {
        // The combos are Object-typed, so their selections are cast to the entity types their
        // models hold.
        contapadrao.setCodigo_empresa((Empresa) empresa.getSelectedItem());
        contapadrao.setCodigo_conta_origem((Conta) conta_origem.getSelectedItem());
        contapadrao.setCodigo_conta_destino((Conta) conta_destino.getSelectedItem());
        contapadrao.setDescricao(descricao.getText());
    }

    /**
     * The position of the entry with the same codigo, or -1 (no selection) for none or null.
     */
    private int getIndexByEmpresa(Empresa empresa) {
        List<Empresa> empresas = empresaBoxModel.getLista();
        // Example: with códigos 3, 7 and 9 in the list, an empresa with código 7 gives index 1,
        // and código 5 gives -1.
        return IntStream.range(0, empresas.size())
                .filter(i -> empresa != null && empresas.get(i).getCodigo() == empresa.getCodigo())
                .findFirst().orElse(-1);
    }

    private int getIndexByConta(Conta conta, ContaBoxModel contaBoxModel) {
        // Runs the same lookup against the model passed in, so origem and destino are each
        // searched in their own list.
        List<Conta> contas = contaBoxModel.getLista();
        return IntStream.range(0, contas.size())
                .filter(i -> conta != null && contas.get(i).getCodigo() == conta.getCodigo())
                .findFirst().orElse(-1);
    }

    private void setF3(ContaPadraoGUI gui) {
        JRootPane meurootpane = gui.getRootPane();
        // WHEN_IN_FOCUSED_WINDOW lets F3 save from whichever component in the dialog has focus.
        meurootpane.getInputMap(JPanel.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke("F3"), "F3");
        meurootpane.getActionMap().put("F3", new AbstractAction("F3") {
            @Override
            public void actionPerformed(final ActionEvent e) {
                confirmar();
            }
        });
    }

    public ContaDAO getContaDAO() {
        return contaDAO;
    }

    public void resetarComboContaOrigem() {
        // Reloads from the database so that a conta created meanwhile can be found by
        // setarContaAoComboOrigem(); this method does not reselect the previous entry.
        contaOrigemBoxModel.clear();
        contaOrigemBoxModel.addList(contaDAO.listarSimple());
        conta_origem.setModel(contaOrigemBoxModel);
    }

    public void setarContaAoComboOrigem(Conta conta) {
        // Selects by código in the origem list, and a null conta or one missing from the list
        // clears the selection.
        conta_origem.setSelectedIndex(getIndexByConta(conta, contaOrigemBoxModel));
    }

    public void resetarComboContaDestino() {
        // Does the same reload as resetarComboContaOrigem(), applied to the destino list only.
        contaDestinoBoxModel.clear();
        contaDestinoBoxModel.addList(contaDAO.listarSimple());
        conta_destino.setModel(contaDestinoBoxModel);
    }

    public void setarContaAoComboDestino(Conta conta) {
        // Selects by código in the destino list, with the same -1 outcome for a conta that cannot
        // be found.
        conta_destino.setSelectedIndex(getIndexByConta(conta, contaDestinoBoxModel));
    }

    private JButton confirmar;
    /**
     * These combos are Object-typed, so completaRegistro() casts what they return.
     */
    private JComboBox<Object> conta_destino;
    private JComboBox<Object> conta_origem;
    private JButton contaDestinoView;
    private JButton contaOrigemView;
    private JTextField descricao;
    private JComboBox<Object> empresa;
    private JButton fechar;
    private JLabel jLabel13;
    private JLabel jLabel14;
    private JLabel jLabel15;
    private JLabel jLabel16;
    private JTabbedPane jTabbedPane1;
    private JPanel painelGeral;
}
