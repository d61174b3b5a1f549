/*
 * Swing dialog for creating or editing a Conta record. The constructor takes the DAO for Conta
 * from the parent ContaView and loads the type, payment and bank-account combos from their own
 * DAOs. When a Conta is given, its values are copied into the fields. Confirming by button, Enter
 * on the button, or F3 runs a single validate-then-save path. That path either updates the given
 * Conta or inserts a new one, then closes the dialog and asks the parent to reload. The loupe
 * buttons open selection views that receive this dialog. Its public reset and set methods refresh
 * or select combo entries, and the plan of accounts is kept in a field rather than chosen in its
 * combo.
 */
package br.com.welrario.view.conta;

import br.com.biblioteca.BibliotecaComponents;
import br.com.welrario.infra.beans.Conta;
import br.com.welrario.infra.beans.ContaBancaria;
import br.com.welrario.infra.beans.PlanoConta;
import br.com.welrario.infra.beans.TipoConta;
import br.com.welrario.infra.beans.TipoPagamento;
import br.com.welrario.infra.comboxmodel.ContaBancariaBoxModel;
import br.com.welrario.infra.comboxmodel.TipoContaBoxModel;
import br.com.welrario.infra.comboxmodel.TipoPagamentoBoxModel;
import br.com.welrario.infra.dao.ContaBancariaDAO;
import br.com.welrario.infra.dao.ContaDAO;
import br.com.welrario.infra.dao.TipoContaDAO;
import br.com.welrario.infra.dao.TipoPagamentoDAO;
import br.com.welrario.view.contabancaria.ContaBancariaSelecaoView;
import br.com.welrario.view.tipoconta.TipoContaSelecaoView;
import br.com.systech.classes.custom.MyOwnFocusTraversalPolicy;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.IntStream;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

/**
 * Edit mode versus insert mode is decided only by whether the conta field is null when confirmar
 * runs.
 */
public class ContaGUI extends JDialog {

    /**
     * Components passed to BibliotecaComponents.validaComponents before saving; conta_bancaria and
     * plano_conta are not in this list, so they are not checked by that call.
     */
    private List<Component> componentesValidar;
    /**
     * The plan of accounts written into the record; it changes only through setarPlanoContaAoCombo
     * or when an existing Conta is loaded, and may still be null for a new record.
     */
    private PlanoConta planoConta;
    /**
     * Null means the next confirm inserts; non-null means it updates this same object in place.
     */
    private Conta conta;
    /**
     * Shared with the parent view instead of created here, so inserts and updates go through the
     * parent's DAO instance.
     */
    private ContaDAO contaDAO;
    private TipoContaDAO tipoContaDAO;
    private TipoPagamentoDAO tipoPagamentoDAO;
    private ContaBancariaDAO contaBancariaDAO;
    /**
     * Parent dialog cast to ContaView; used for its DAO, for getMain when opening selection views,
     * and to reload data after a save.
     */
    private ContaView contaView;
    /**
     * The three box models are built once in setResources and are later cleared and refilled in
     * place by the reset methods, so their references never change after construction.
     */
    private TipoContaBoxModel tipoContaBoxModel;
    private TipoPagamentoBoxModel tipoPagamentoBoxModel;
    private ContaBancariaBoxModel contaBancariaBoxModel;

    /**
     * The order of steps is required. DAOs must exist before setResources lists their data. The
     * widgets must exist before their models are set. The box models must exist before
     * preencherCamposTela searches them.
     */
    public ContaGUI(JDialog parent, Conta conta, boolean modal) {
        super(parent, modal);
        // The parent must be a ContaView, otherwise this cast throws ClassCastException before
        // anything else is built.
        this.contaView = (ContaView) parent;
        this.conta = conta;
        initComponentsDAO();
        initComponents();
        setResources();
        // When conta is null no field is touched, so the dialog opens with the defaults set in
        // initComponents and setResources.
        preencherCamposTela(conta, modal);
    }

    private void initComponents() {

        jTabbedPane1 = new JTabbedPane();
        painelGeral = new JPanel();
        descricao = new JTextField();
        jLabel12 = new JLabel();
        jLabel13 = new JLabel();
        ativo = new JComboBox<>();
        tipo_conta = new JComboBox<>();
        tipoContaView = new JButton();
        jLabel14 = new JLabel();
        jLabel15 = new JLabel();
        tipo_pagamento = new JComboBox<>();
        jLabel16 = new JLabel();
        conta_bancaria = new JComboBox<>();
        contaBancariaView = new JButton();
        jLabel17 = new JLabel();
        exibir_transacoes = new JComboBox<>();
        jLabel18 = new JLabel();
        plano_conta = new JComboBox<>();
        planoContaView = new JButton();
        confirmar = new JButton();
        fechar = new JButton();

        // Closing the window disposes only this dialog; nothing is saved on close.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Cadastro de Conta");

        jTabbedPane1.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N

        descricao.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N

        jLabel12.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        jLabel12.setText("Descrição");

        jLabel13.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        jLabel13.setText("Situação");

        ativo.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        // Index 0 ("Ativo") is read back as true in completaRegistro and written from isAtivo() ==
        // true in preencherCamposTela, so the item order must stay as it is.
        ativo.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]{"Ativo", "Inativo"}));

        tipo_conta.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N

        tipoContaView.setIcon(new javax.swing.ImageIcon(getClass().getResource("/icons/loupe.png"))); // NOI18N
        tipoContaView.setMinimumSize(new java.awt.Dimension(46, 26));
        tipoContaView.setPreferredSize(new java.awt.Dimension(46, 26));
        tipoContaView.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                tipoContaViewActionPerformed(evt);
            }
        });

        jLabel14.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        jLabel14.setText("Tipo de Conta");

        jLabel15.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        jLabel15.setText("Tipo de Pagamento");

        tipo_pagamento.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N

        jLabel16.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        jLabel16.setText("Plano de Contas");

        conta_bancaria.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N

        contaBancariaView.setIcon(new javax.swing.ImageIcon(getClass().getResource("/icons/loupe.png"))); // NOI18N
        contaBancariaView.setMinimumSize(new java.awt.Dimension(46, 26));
        contaBancariaView.setPreferredSize(new java.awt.Dimension(46, 26));
        contaBancariaView.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                contaBancariaViewActionPerformed(evt);
            }
        });

        jLabel17.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        jLabel17.setText("Exibir transações");

        exibir_transacoes.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        // Same rule as ativo: index 0 ("Sim") means exibir_transacoes is true in both directions.
        exibir_transacoes.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]{"Sim", "Não"}));

        jLabel18.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        jLabel18.setText("Conta bancária");

        plano_conta.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        // Disabled because it only displays the plan chosen elsewhere; setarPlanoContaAoCombo
        // fills it with exactly one item.
        plano_conta.setEnabled(false);

        planoContaView.setIcon(new javax.swing.ImageIcon(getClass().getResource("/icons/loupe.png"))); // NOI18N
        planoContaView.setMinimumSize(new java.awt.Dimension(46, 26));
        planoContaView.setPreferredSize(new java.awt.Dimension(46, 26));
        planoContaView.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                planoContaViewActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout painelGeralLayout = new javax.swing.GroupLayout(painelGeral);
        painelGeral.setLayout(painelGeralLayout);
        painelGeralLayout.setHorizontalGroup(
                painelGeralLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(painelGeralLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(painelGeralLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                        .addGroup(painelGeralLayout.createSequentialGroup()
                                                .addGroup(painelGeralLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                                        .addComponent(jLabel12)
                                                        .addComponent(jLabel13))
                                                .addGap(18, 18, 18)
                                                .addGroup(painelGeralLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                                        .addComponent(ativo, javax.swing.GroupLayout.PREFERRED_SIZE, 162, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                        .addComponent(descricao, javax.swing.GroupLayout.PREFERRED_SIZE, 514, javax.swing.GroupLayout.PREFERRED_SIZE)))
                                        .addGroup(painelGeralLayout.createSequentialGroup()
                                                .addComponent(jLabel14)
                                                .addGap(18, 18, 18)
                                                .addComponent(tipo_conta, javax.swing.GroupLayout.PREFERRED_SIZE, 290, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                                .addComponent(tipoContaView, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                                        .addGroup(painelGeralLayout.createSequentialGroup()
                                                .addComponent(jLabel15)
                                                .addGap(18, 18, 18)
                                                .addComponent(tipo_pagamento, javax.swing.GroupLayout.PREFERRED_SIZE, 290, javax.swing.GroupLayout.PREFERRED_SIZE))
                                        .addGroup(painelGeralLayout.createSequentialGroup()
                                                .addComponent(jLabel16)
                                                .addGap(18, 18, 18)
                                                .addComponent(plano_conta, javax.swing.GroupLayout.PREFERRED_SIZE, 290, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                .addGap(10, 10, 10)
                                                .addComponent(planoContaView, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                                        .addGroup(painelGeralLayout.createSequentialGroup()
                                                .addComponent(jLabel17)
                                                .addGap(18, 18, 18)
                                                .addComponent(exibir_transacoes, javax.swing.GroupLayout.PREFERRED_SIZE, 162, javax.swing.GroupLayout.PREFERRED_SIZE))
                                        .addGroup(painelGeralLayout.createSequentialGroup()
                                                .addComponent(jLabel18)
                                                .addGap(45, 45, 45)
                                                .addComponent(conta_bancaria, javax.swing.GroupLayout.PREFERRED_SIZE, 290, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                .addGap(10, 10, 10)
                                                .addComponent(contaBancariaView, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)))
                                .addContainerGap(18, Short.MAX_VALUE))
        );

        // Gives labels 12 to 17 one common width so their fields line up; jLabel18 is not linked
        // and its row uses a 45-pixel gap instead of 18.
        painelGeralLayout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[]{jLabel12, jLabel13, jLabel14, jLabel15, jLabel16, jLabel17});

        // Vertically the bank-account row (jLabel18, conta_bancaria) comes before the plan row
        // (jLabel16, plano_conta), even though the horizontal group lists the plan row first; only
        // this vertical group fixes the on-screen order.
        painelGeralLayout.setVerticalGroup(
                painelGeralLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(painelGeralLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(painelGeralLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                        .addComponent(jLabel13)
                                        .addComponent(ativo, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                                .addGap(12, 12, 12)
                                .addGroup(painelGeralLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                        .addComponent(jLabel12)
                                        .addComponent(descricao, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                                .addGap(12, 12, 12)
                                .addGroup(painelGeralLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                        .addComponent(jLabel14)
                                        .addGroup(painelGeralLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                                                .addComponent(tipo_conta, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                .addComponent(tipoContaView, javax.swing.GroupLayout.PREFERRED_SIZE, 22, javax.swing.GroupLayout.PREFERRED_SIZE)))
                                .addGap(12, 12, 12)
                                .addGroup(painelGeralLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                        .addComponent(jLabel15)
                                        .addComponent(tipo_pagamento, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                                .addGroup(painelGeralLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING, false)
                                        .addGroup(painelGeralLayout.createSequentialGroup()
                                                .addGap(12, 12, 12)
                                                .addComponent(jLabel18)
                                                .addGap(17, 17, 17)
                                                .addComponent(jLabel16)
                                                .addGap(17, 17, 17)
                                                .addGroup(painelGeralLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                                        .addComponent(jLabel17)
                                                        .addComponent(exibir_transacoes, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)))
                                        .addGroup(javax.swing.GroupLayout.Alignment.LEADING, painelGeralLayout.createSequentialGroup()
                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                                .addGroup(painelGeralLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                                                        .addComponent(conta_bancaria, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                        .addComponent(contaBancariaView, javax.swing.GroupLayout.PREFERRED_SIZE, 22, javax.swing.GroupLayout.PREFERRED_SIZE))
                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                                .addGroup(painelGeralLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING, false)
                                                        .addComponent(planoContaView, javax.swing.GroupLayout.PREFERRED_SIZE, 22, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                        .addComponent(plano_conta, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))))
                                .addGap(12, 12, 12))
        );

        // Same six labels get a common height, matching the horizontal link above.
        painelGeralLayout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[]{jLabel12, jLabel13, jLabel14, jLabel15, jLabel16, jLabel17});

        jTabbedPane1.addTab("Geral", painelGeral);

        confirmar.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        confirmar.setText("Confirmar (F3)");
        confirmar.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                confirmarActionPerformed(evt);
            }
        });
        // Enter pressed while the Confirmar button has focus also confirms; F3 is bound separately
        // in setF3 for the whole window.
        confirmar.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                confirmarKeyPressed(evt);
            }
        });

        fechar.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        fechar.setText("Fechar (Esc)");
        fechar.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                fecharActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(jTabbedPane1)
                                .addContainerGap())
                        .addGroup(layout.createSequentialGroup()
                                .addGap(241, 241, 241)
                                .addComponent(confirmar)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(fechar)
                                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addGap(12, 12, 12)
                                .addComponent(jTabbedPane1)
                                .addGap(18, 18, 18)
                                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                        .addComponent(fechar)
                                        .addComponent(confirmar))
                                .addContainerGap())
        );

        // pack sizes the dialog from the layouts above. Passing null to setLocationRelativeTo then
        // centres it on the screen.
        pack();
        setLocationRelativeTo(null);
    }

    private void confirmarActionPerformed(ActionEvent evt) {
        confirmar();
    }

    /**
     * Only VK_ENTER triggers a save; every other key pressed on the button is ignored here.
     */
    private void confirmarKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            confirmar();
        }
    }

    /**
     * Discards any edits: nothing from the fields is copied into conta unless confirmar runs.
     */
    private void fecharActionPerformed(ActionEvent evt) {
        this.dispose();
    }

    /**
     * Opens the TipoConta selection. It is the only selection view set always on top.
     */
    private void tipoContaViewActionPerformed(ActionEvent evt) {
        // The selection view gets the main window from the parent and this dialog as a second
        // argument, which gives it access to this dialog's public methods.
        TipoContaSelecaoView view = new TipoContaSelecaoView(contaView.getMain(), this);
        view.setAlwaysOnTop(true);
        view.changeView();
        view.setVisible(true);
    }

    private void contaBancariaViewActionPerformed(ActionEvent evt) {
        ContaBancariaSelecaoView view = new ContaBancariaSelecaoView(contaView.getMain(), this);
        view.changeView();
        view.setVisible(true);
    }

    private void planoContaViewActionPerformed(ActionEvent evt) {
        // PlanoContaSelecaoView is not imported, so it resolves from this same package.
        PlanoContaSelecaoView view = new PlanoContaSelecaoView(contaView.getMain(), this);
        view.changeView();
        view.setVisible(true);
    }

    //---------------- DAO --------------------/
    private void initComponentsDAO() {
        // contaDAO is reused from the parent, while the other three DAOs are new per dialog and
        // exposed through the getters below.
        contaDAO = contaView.getContaDAO();
        tipoContaDAO = new TipoContaDAO();
        tipoPagamentoDAO = new TipoPagamentoDAO();
        contaBancariaDAO = new ContaBancariaDAO();
    }

    //---------------- confirmar --------------------/
    private void confirmar() {
        // A true result from validaComponents is treated as "some field is empty": the alert is
        // shown and nothing is written.
        if (BibliotecaComponents.validaComponents(componentesValidar)) {
            BibliotecaComponents.alert(this, "Por favor preencha todos os campos!");
        } else if (conta != null) {
            // The fields are copied into the existing object before alterar. If alterar returns
            // false, the dialog stays open and conta keeps the edited values.
            completaRegistro(conta);
            if (contaDAO.alterar(conta)) {
                BibliotecaComponents.info(this, "Alteração efetuada com sucesso!");
                // Dispose comes before carregarDados, so the parent reloads after this dialog has
                // closed.
                this.dispose();
                contaView.carregarDados();
            }
        } else {
            // A fresh Conta is created only in insert mode and is stored in the field before the
            // DAO call.
            this.conta = new Conta();
            completaRegistro(conta);
            if (contaDAO.inserir(conta)) {
                BibliotecaComponents.info(this, "Cadastro efetuado com sucesso!");
                this.dispose();
                contaView.carregarDados();
            } else {
                // Reset after a failed insert so the next confirm tries inserir again instead of
                // taking the alterar branch with an unsaved object.
                this.conta = null;
            }
        }
    }

    //---------------- Metodo para auxiliar --------------------/
    private void setResources() {

        BibliotecaComponents.setEscComponent(this);  //fecha quando o usuario digita Esc
        this.setOrder(); //seta a ordem que os componentes receberão o foco (pressionando "Enter");
        BibliotecaComponents.setIcon(this); // coloca o icon padrão
        // Binds F3 anywhere in the focused window to the same confirmar call used by the button.
        this.setF3(this);
        // Arrays.asList gives a fixed-size list, so components cannot be added to or removed from
        // it later.
        this.componentesValidar = Arrays.asList(new Component[]{ativo, descricao, tipo_conta, tipo_pagamento, exibir_transacoes});
        // Each combo model is filled once from its DAO's listar here; the reset methods reload
        // them later.
        this.tipoContaBoxModel = new TipoContaBoxModel(tipoContaDAO.listar());
        this.tipoPagamentoBoxModel = new TipoPagamentoBoxModel(tipoPagamentoDAO.listar());
        this.contaBancariaBoxModel = new ContaBancariaBoxModel(contaBancariaDAO.listar());
        tipo_conta.setModel(this.tipoContaBoxModel);
        tipo_pagamento.setModel(this.tipoPagamentoBoxModel);
        conta_bancaria.setModel(contaBancariaBoxModel);
        // Clears the bank-account selection so a new record starts with none; an existing one is
        // selected afterwards in preencherCamposTela.
        conta_bancaria.setSelectedIndex(-1);
    }

    /**
     * Builds the focus order for the policy and the Enter-to-advance list from one ArrayList.
     */
    private void setOrder() {
        List<Component> order = new ArrayList<>();
        order.add(this.descricao);
        order.add(confirmar);
        setFocusTraversalPolicy(new MyOwnFocusTraversalPolicy(order));
        // Confirmar is removed before the list goes to enterFromList, so that call receives only
        // descricao.
        order.remove(confirmar);
        // The raw ArrayList cast is valid because order was created as an ArrayList above.
        BibliotecaComponents.enterFromList((ArrayList) order);
    }

    /**
     * Copies every field into the given object, overwriting all seven properties. The casts accept
     * null, so a combo with no selection stores null.
     */
    private void completaRegistro(Conta conta) {
        // Index 0 is "Ativo", so ativo is true only for that item; "Inativo" (index 1) gives
        // false.
        conta.setAtivo(ativo.getSelectedIndex() == 0);
        conta.setDescricao(descricao.getText());
        conta.setCodigo_tipo_conta((TipoConta) tipo_conta.getSelectedItem());
        conta.setCodigo_tipo_pagamento((TipoPagamento) tipo_pagamento.getSelectedItem());
        conta.setCodigo_conta_bancaria((ContaBancaria) conta_bancaria.getSelectedItem());
        // Taken from the field, not from the plano_conta combo. The value is whatever
        // setarPlanoContaAoCombo or preencherCamposTela last stored there.
        conta.setCodigo_plano_conta(planoConta);
        conta.setExibir_transacoes(exibir_transacoes.getSelectedIndex() == 0);

    }

    /**
     * Only the conta parameter is used to fill the fields. With a non-null Conta, each combo index
     * is found by matching codigo against its model list.
     */
    private void preencherCamposTela(Conta conta, boolean enabled) {

        if (conta != null) {
            // true maps to index 0 ("Ativo") and false to index 1, the reverse of the mapping in
            // completaRegistro.
            ativo.setSelectedIndex(conta.isAtivo() ? 0 : 1);
            descricao.setText(conta.getDescricao());
            // getIndexByTipoConta calls getCodigo on the record's type, so that type must be
            // non-null whenever the type list is non-empty.
            tipo_conta.setSelectedIndex(getIndexByTipoConta(conta.getCodigo_tipo_conta()));
            tipo_pagamento.setSelectedIndex(getIndexByTipoPagamento(conta.getCodigo_tipo_pagamento()));
            // A null bank account yields -1 from getIndexByContaBancaria, which leaves the combo
            // with no selection.
            conta_bancaria.setSelectedIndex(getIndexByContaBancaria(conta.getCodigo_conta_bancaria()));
            exibir_transacoes.setSelectedIndex(conta.isExibir_transacoes() ? 0 : 1);
            planoConta = conta.getCodigo_plano_conta();
            // This also stores the plan in the planoConta field, so an unchanged edit writes the
            // same plan back.
            setarPlanoContaAoCombo(planoConta);
        }
    }

    /**
     * Marks the item as selected in the model and then returns its position by codigo. Example:
     * codes [3, 7, 9] with codigo 7 returns 1, and codigo 5 returns -1. The first match wins when
     * codes repeat.
     */
    private int getIndexByTipoConta(TipoConta tipoConta) {
        tipoContaBoxModel.setSelectedItem(tipoConta);
        List<TipoConta> tipoContas = tipoContaBoxModel.getLista();
        // -1 from orElse is the JComboBox value for "no selection", so an unknown code clears the
        // combo instead of throwing.
        return IntStream.range(0, tipoContas.size())
                .filter(i -> tipoContas.get(i).getCodigo() == tipoConta.getCodigo())
                .findFirst()
                .orElse(-1);
    }

    /**
     * Same lookup as getIndexByTipoConta, applied to the payment-type model. tipoPagamento must be
     * non-null when the list has entries.
     */
    private int getIndexByTipoPagamento(TipoPagamento tipoPagamento) {
        tipoPagamentoBoxModel.setSelectedItem(tipoPagamento);

        List<TipoPagamento> tipoPagamentos = tipoPagamentoBoxModel.getLista();
        return IntStream.range(0, tipoPagamentos.size())
                .filter(i -> tipoPagamentos.get(i).getCodigo() == tipoPagamento.getCodigo())
                .findFirst()
                .orElse(-1);
    }

    /**
     * The only lookup with a null guard. Without it, the getCodigo call in the filter would fail
     * on records that have no bank account.
     */
    private int getIndexByContaBancaria(ContaBancaria contaBancaria) {

        if (contaBancaria == null) {
            return -1;
        }
        contaBancariaBoxModel.setSelectedItem(contaBancaria);
        List<ContaBancaria> contaBancarias = contaBancariaBoxModel.getLista();
        return IntStream.range(0, contaBancarias.size())
                .filter(i -> contaBancarias.get(i).getCodigo() == contaBancaria.getCodigo())
                .findFirst()
                .orElse(-1);
    }

    /**
     * The stroke goes in the root pane's WHEN_IN_FOCUSED_WINDOW map, so F3 works whichever child
     * has focus.
     */
    private void setF3(final ContaGUI gui) {
        final JRootPane meurootpane = gui.getRootPane();
        meurootpane.getInputMap(javax.swing.JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_F3, 0), "F3");
        // getRootPane on a JRootPane returns that same pane, so the action lands in the same pane
        // whose input map holds the "F3" key.
        meurootpane.getRootPane().getActionMap().put("F3", new AbstractAction("F3") {

            @Override
            public void actionPerformed(ActionEvent e) {
                confirmar();
            }
        });
    }

    /**
     * @return the tipoContaDAO
     */
    public TipoContaDAO getTipoContaDAO() {
        return tipoContaDAO;
    }

    /**
     * @return the tipoPagamentoDAO
     */
    public TipoPagamentoDAO getTipoPagamentoDAO() {
        return tipoPagamentoDAO;
    }

    /**
     * @return the contaBancariaDAO
     */
    public ContaBancariaDAO getContaBancariaDAO() {
        return contaBancariaDAO;
    }

    /**
     * Refills the existing model from the DAO, then sets it on the combo again so the combo shows
     * the new list.
     */
    public void resetarComboTipoConta() {
        tipoContaBoxModel.clear();
        tipoContaBoxModel.addList(tipoContaDAO.listar());
        tipo_conta.setModel(tipoContaBoxModel);
    }

    /**
     * Same clear-and-refill as resetarComboTipoConta, for the bank-account combo.
     */
    public void resetarComboContaBancaria() {
        contaBancariaBoxModel.clear();
        contaBancariaBoxModel.addList(contaBancariaDAO.listar());
        conta_bancaria.setModel(contaBancariaBoxModel);
    }

    /**
     * Selects the given type by codigo using the same search as getIndexByTipoConta. If no code
     * matches, the index is -1 and the combo shows nothing. tipoConta must be non-null when the
     * list is non-empty.
     */
    public void setarTipoContaAoCombo(TipoConta tipoConta) {
        tipoContaBoxModel.setSelectedItem(tipoConta);
        List<TipoConta> tiposConta = tipoContaBoxModel.getLista();
        int indice = IntStream.range(0, tiposConta.size())
                .filter(i -> tiposConta.get(i).getCodigo() == tipoConta.getCodigo())
                .findFirst()
                .orElse(-1);
        // Applying the index through the combo, rather than only through the model, lets the
        // combo's own selection handling run.
        tipo_conta.setSelectedIndex(indice);
    }

    /**
     * Same codigo search as getIndexByContaBancaria, but without its null check, so contaBancaria
     * must be non-null when the list has entries.
     */
    public void setarContaBancariaAoCombo(ContaBancaria contaBancaria) {
        contaBancariaBoxModel.setSelectedItem(contaBancaria);
        List<ContaBancaria> contas = contaBancariaBoxModel.getLista();
        int indice = IntStream.range(0, contas.size())
                .filter(i -> contas.get(i).getCodigo() == contaBancaria.getCodigo())
                .findFirst()
                .orElse(-1);
        conta_bancaria.setSelectedIndex(indice);
    }

    /**
     * Stores the plan for completaRegistro and makes it the single item of the disabled display
     * combo.
     */
    public void setarPlanoContaAoCombo(PlanoConta planoconta) {
        this.planoConta = planoconta;
        // Emptied first so the display never holds more than one plan; addItem on the empty combo
        // then makes the new plan its selection.
        plano_conta.removeAllItems();
        plano_conta.addItem(planoconta);
    }
    // Variables declaration - do not modify                     
    private JComboBox<String> ativo;
    private JButton confirmar;
    private JButton contaBancariaView;
    /**
     * Holds ContaBancaria items from its box model, which completaRegistro casts back to
     * ContaBancaria.
     */
    private JComboBox<Object> conta_bancaria;
    private JTextField descricao;
    private JComboBox<String> exibir_transacoes;
    private JButton fechar;
    private JButton tipoContaView;
    private JLabel jLabel12;
    private JLabel jLabel13;
    private JLabel jLabel14;
    private JLabel jLabel15;
    private JLabel jLabel16;
    private JLabel jLabel17;
    private JLabel jLabel18;
    private JTabbedPane jTabbedPane1;
    private JPanel painelGeral;
    private JButton planoContaView;
    /**
     * Display-only combo: it is disabled and holds at most the one plan added by
     * setarPlanoContaAoCombo.
     */
    private JComboBox<Object> plano_conta;
    private JComboBox<Object> tipo_conta;
    private JComboBox<Object> tipo_pagamento;
    // End of variables declaration                   
}
