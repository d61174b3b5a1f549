/*
 * Edits one bank account record in a dialog. The constructors pick the DAOs, taking them from the
 * parent list view when there is one, then build the Swing form, load the combo models and key
 * bindings, and finally copy an existing record into the fields. Confirming, by the button, by
 * Enter on the button or by F3, first validates the panel. It then either updates the record it
 * was given or inserts a new one with a zero current balance, closes the dialog, and asks the
 * parent view to reload. The contaBancaria field is shared state: null means the next confirm
 * inserts, non-null means it updates.
 */
package br.com.welrario.view.contabancaria;

import br.com.biblioteca.BibliotecaComponents;
import br.com.welrario.infra.beans.ContaBancaria;
import br.com.welrario.infra.comboxmodel.ProprietarioBoxModel;
import br.com.welrario.infra.dao.ContaBancariaDAO;
import br.com.welrario.infra.renders.BancoCellRenderer;
import br.com.nfe.classes.beans.Banco;
import br.com.nfe.classes.comboboxmodel.BancoComboBoxModel;
import br.com.nfe.classes.dao.BancoDAO;
import br.com.systech.classes.beans.Empresa;
import br.com.systech.classes.custom.MyOwnFocusTraversalPolicy;
import br.com.systech.classes.dao.EmpresaDAO;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.IntStream;

import javax.swing.AbstractAction;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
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

public class ContaBancariaGUI extends JDialog {

    private ProprietarioBoxModel proprietarioBoxModel;
    /**
     * Record being edited; it stays null until an insert succeeds, and that null check is what
     * makes confirmar() choose insert over update.
     */
    private ContaBancaria contaBancaria;
    /**
     * Parent list view, or null when built with the two-argument constructor; when null, the DAOs
     * are created fresh and no reload follows a save.
     */
    private ContaBancariaView contaBancariaView;
    private ContaBancariaDAO contaBancariaDAO;
    private BancoDAO bancoDAO;
    private EmpresaDAO empresaDAO;
    private BancoComboBoxModel bancoBoxModel;
    private JComboBox<Object> banco;
    private JButton confirmar;
    private JButton fechar;
    private JLabel jLabel12;
    private JLabel jLabel13;
    private JLabel jLabel14;
    private JLabel jLabel15;
    private JLabel jLabel16;
    private JLabel jLabel17;
    private JTabbedPane jTabbedPane1;
    private JTextField nome;
    private JFormattedTextField numero_agencia;
    private JFormattedTextField numero_conta;
    private JPanel painelGeral;
    private JComboBox<Object> proprietario;
    private JTextField tipo_conta;

    /**
     * Creates new form ContaBancariaGUI
     */
    public ContaBancariaGUI(JDialog formularioPai, ContaBancaria contaBancaria, boolean modal) {
        super(formularioPai, modal);
        // formularioPai must be a ContaBancariaView, or this cast throws ClassCastException.
        this.contaBancariaView = (ContaBancariaView) formularioPai;
        this.contaBancaria = contaBancaria;
        // Order matters here: the view is stored before the DAOs are chosen, the DAOs exist before
        // setResources() lists companies and banks, and the combo models exist before
        // preencherCamposTela() searches them for indexes.
        initComponentsDAO();
        initComponents();
        setResources();
        // The modal flag is also passed on as the enabled state for the panel's fields.
        preencherCamposTela(contaBancaria, modal);
    }

    /**
     * Sets neither contaBancariaView nor the contaBancaria field, so both stay null: confirming
     * takes the insert path and no parent reload follows.
     */
    public ContaBancariaGUI(JDialog formularioPai, ContaBancaria contaBancaria) {
        super(formularioPai, true);
        initComponentsDAO();
        initComponents();
        setResources();
        preencherCamposTela(contaBancaria, true);
    }

    private void initComponents() {

        jTabbedPane1 = new JTabbedPane();
        painelGeral = new JPanel();
        nome = new JTextField();
        jLabel12 = new JLabel();
        jLabel13 = new JLabel();
        jLabel14 = new JLabel();
        jLabel15 = new JLabel();
        jLabel16 = new JLabel();
        tipo_conta = new JTextField();
        jLabel17 = new JLabel();
        proprietario = new JComboBox<>();
        numero_conta = new JFormattedTextField();
        numero_agencia = new JFormattedTextField();
        banco = new JComboBox<>();
        confirmar = new JButton();
        fechar = new JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        jTabbedPane1.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N

        jLabel12.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        jLabel12.setText("Nome");

        jLabel13.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        jLabel13.setText("Numero da Conta");

        jLabel14.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        jLabel14.setText("Agência");

        jLabel15.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        jLabel15.setText("Banco (Código)");

        jLabel16.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        jLabel16.setText("Tipo de Conta");

        jLabel17.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        jLabel17.setText("Proprietário");

        proprietario.setMaximumSize(new java.awt.Dimension(77, 20));
        proprietario.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                proprietarioActionPerformed(evt);
            }
        });

        try {
            // In MaskFormatter '*' accepts any character, so this mask takes exactly twelve
            // characters; ParseException is only thrown for a malformed mask, so it is just
            // printed.
            numero_conta.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.MaskFormatter("************")));
        } catch (ParseException ex) {
            ex.printStackTrace();
        }
        numero_conta.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N

        try {
            // '#' accepts digits only, so the agency field takes exactly four digits.
            numero_agencia.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.MaskFormatter("####")));
        } catch (ParseException ex) {
            ex.printStackTrace();
        }
        numero_agencia.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N

        banco.setMaximumSize(new java.awt.Dimension(77, 20));
        banco.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                bancoActionPerformed(evt);
            }
        });

        GroupLayout painelGeralLayout = new GroupLayout(painelGeral);
        painelGeral.setLayout(painelGeralLayout);
        painelGeralLayout.setHorizontalGroup(
                painelGeralLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(painelGeralLayout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(painelGeralLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addGroup(painelGeralLayout.createSequentialGroup()
                                        .addGroup(painelGeralLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                .addComponent(jLabel16)
                                                .addComponent(jLabel17))
                                        .addGap(18, 18, 18)
                                        .addGroup(painelGeralLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                .addComponent(proprietario, GroupLayout.PREFERRED_SIZE, 272, GroupLayout.PREFERRED_SIZE)
                                                .addComponent(tipo_conta, GroupLayout.PREFERRED_SIZE, 163, GroupLayout.PREFERRED_SIZE))
                                        .addContainerGap())
                                .addGroup(painelGeralLayout.createSequentialGroup()
                                        .addGroup(painelGeralLayout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                                                .addGroup(painelGeralLayout.createSequentialGroup()
                                                        .addComponent(jLabel12)
                                                        .addGap(18, 18, 18)
                                                        .addComponent(nome, GroupLayout.PREFERRED_SIZE, 163, GroupLayout.PREFERRED_SIZE))
                                                .addGroup(painelGeralLayout.createSequentialGroup()
                                                        .addComponent(jLabel15)
                                                        .addGap(18, 18, 18)
                                                        .addComponent(banco, GroupLayout.PREFERRED_SIZE, 163, GroupLayout.PREFERRED_SIZE)))
                                        .addGap(12, 12, 12)
                                        .addGroup(painelGeralLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                .addComponent(jLabel13, GroupLayout.Alignment.TRAILING)
                                                .addComponent(jLabel14, GroupLayout.Alignment.TRAILING))
                                        .addGap(18, 18, 18)
                                        .addGroup(painelGeralLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                .addComponent(numero_agencia, GroupLayout.PREFERRED_SIZE, 102, GroupLayout.PREFERRED_SIZE)
                                                .addComponent(numero_conta, GroupLayout.PREFERRED_SIZE, 143, GroupLayout.PREFERRED_SIZE))
                                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))));
        // Linked components get the largest preferred size in the group, so the fields declared
        // 163, 102 and 143 wide all end up 163 wide; proprietario is left out of the link and
        // keeps 272.
        painelGeralLayout.linkSize(SwingConstants.HORIZONTAL, new Component[] {jLabel12, jLabel13, jLabel14, jLabel15, jLabel16});

        painelGeralLayout.linkSize(SwingConstants.HORIZONTAL, new Component[] {banco, nome, numero_agencia, numero_conta, tipo_conta});

        painelGeralLayout.setVerticalGroup(
                painelGeralLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(painelGeralLayout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(painelGeralLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(jLabel12)
                                .addComponent(nome, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(jLabel13)
                                .addComponent(numero_conta, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addGap(12, 12, 12)
                        .addGroup(painelGeralLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addGroup(painelGeralLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(jLabel14)
                                        .addComponent(numero_agencia, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(banco, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addComponent(jLabel15))
                        .addGap(12, 12, 12)
                        .addGroup(painelGeralLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(jLabel16)
                                .addComponent(tipo_conta, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addGap(12, 12, 12)
                        .addGroup(painelGeralLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(proprietario, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(jLabel17))
                        .addGap(12, 12, 12)));
        painelGeralLayout.linkSize(SwingConstants.VERTICAL, new Component[] {jLabel12, jLabel13, jLabel14, jLabel15, jLabel16});

        painelGeralLayout.linkSize(SwingConstants.VERTICAL, new Component[] {banco, nome, numero_agencia, numero_conta, tipo_conta});

        jTabbedPane1.addTab("Geral", painelGeral);

        confirmar.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        confirmar.setText("Confirmar (F3)");
        confirmar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                confirmarActionPerformed(evt);
            }
        });
        confirmar.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                confirmarKeyPressed(evt);
            }
        });

        fechar.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        fechar.setText("Fechar (Esc)");
        fechar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                fecharActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(jTabbedPane1)
                        .addContainerGap())
                .addGroup(layout.createSequentialGroup()
                        .addGap(224, 224, 224)
                        .addComponent(confirmar)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(fechar)
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addGap(12, 12, 12)
                        .addComponent(jTabbedPane1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addGap(12, 12, 12)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(fechar)
                                .addComponent(confirmar))
                        .addGap(12, 12, 12)));

        // pack() runs first so that the centering below uses the final dialog size; a null
        // argument centers the dialog on the screen.
        pack();
        setLocationRelativeTo(null);
    }

    private void confirmarActionPerformed(java.awt.event.ActionEvent evt) {
        confirmar();

    }

    private void confirmarKeyPressed(java.awt.event.KeyEvent evt) {
        // Enter confirms only while the Confirmar button itself has focus; F3 works from anywhere
        // through the binding made in setF3().
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            confirmar();
        }
    }

    private void fecharActionPerformed(java.awt.event.ActionEvent evt) {
        dispose();
    }

    private void proprietarioActionPerformed(java.awt.event.ActionEvent evt) {
    }

    private void bancoActionPerformed(java.awt.event.ActionEvent evt) {
    }

    private void initComponentsDAO() {
        // With a parent view, its DAO getters are used; without one, new DAO instances are
        // created. The bank DAO is always new.
        contaBancariaDAO = contaBancariaView != null ? contaBancariaView.getContaBancariaDAO() : new ContaBancariaDAO();
        empresaDAO = contaBancariaView != null ? contaBancariaView.getMain().getEmpresaDAO() : new EmpresaDAO();
        bancoDAO = new BancoDAO();
    }

    private void confirmar() {
        // A true result from validaForm is handled as an incomplete form: an alert is shown and
        // nothing is saved.
        if (BibliotecaComponents.validaForm(Arrays.asList(painelGeral))) {
            BibliotecaComponents.alert(this, "Por favor preencha todos os campos!");
        } else if (contaBancaria != null) {
            completaRegistro(contaBancaria);
            if (contaBancariaDAO.alterar(contaBancaria)) {
                BibliotecaComponents.info(this, "Alteração efetuada com sucesso!");
                dispose();
                // The parent list is reloaded after the dialog is disposed, and only when a parent
                // view exists.
                if (contaBancariaView != null) {
                    contaBancariaView.carregarDados();
                }
            }
        } else {
            contaBancaria = new ContaBancaria();
            // A new record starts with a zero current balance, set before the form fields are
            // copied in.
            contaBancaria.setSaldo_atual(BigDecimal.ZERO);
            completaRegistro(contaBancaria);
            if (contaBancariaDAO.inserir(contaBancaria)) {
                BibliotecaComponents.info(this, "Cadastro efetuado com sucesso!");
                dispose();
                if (contaBancariaView != null) {
                    contaBancariaView.carregarDados();
                }

            } else {
                // Resetting to null after a failed insert keeps the next confirm on the insert
                // path, instead of updating a record that was never stored.
                contaBancaria = null;
            }

        }
    }

    private void setResources() {
        BibliotecaComponents.setEscComponent(this);
        // setF3() and the Esc handling register key bindings on this dialog, so they must come
        // after initComponents() has built it.
        setOrder();
        BibliotecaComponents.setIcon(this);
        setF3(this);
        // Both combos are filled from full DAO listings, and preencherCamposTela() relies on these
        // lists for its index lookups.
        proprietarioBoxModel = new ProprietarioBoxModel(empresaDAO.listar());
        proprietario.setModel(proprietarioBoxModel);
        bancoBoxModel = new BancoComboBoxModel(bancoDAO.listar());
        banco.setModel(bancoBoxModel);
        banco.setRenderer(new BancoCellRenderer());
    }

    private void setOrder() {
        // One list drives both the Tab focus order, which ends at Confirmar, and the Enter-to-next
        // chain.
        List<Component> order = new ArrayList<>();
        order.add(nome);
        order.add(numero_conta);
        order.add(numero_agencia);
        order.add(banco);
        order.add(tipo_conta);
        order.add(proprietario);
        order.add(confirmar);
        setFocusTraversalPolicy(new MyOwnFocusTraversalPolicy(order));
        // Confirmar is removed before the list goes to enterFromList, so the Enter chain covers
        // only the six input fields; Enter on the button is handled by confirmarKeyPressed.
        order.remove(confirmar);
        BibliotecaComponents.enterFromList((ArrayList) order);
    }

    /**
     * Copies every field into the given bean and always clears moeda. The selected combo items are
     * cast to Banco and Empresa, so the models must hold those types; an empty selection copies
     * null.
     */
    private void completaRegistro(ContaBancaria contabancaria) {
        contabancaria.setNome(nome.getText());
        contabancaria.setNumero_conta(numero_conta.getText());
        contabancaria.setNumero_agencia(numero_agencia.getText());
        contabancaria.setBanco((Banco) banco.getSelectedItem());
        contabancaria.setTipo_conta(tipo_conta.getText());
        contabancaria.setMoeda(null);
        contabancaria.setCodigo_proprietario((Empresa) proprietario.getSelectedItem());
    }

    /**
     * For a null record nothing is filled, which leaves a blank form for a new entry.
     */
    private void preencherCamposTela(ContaBancaria contabancaria, boolean enabled) {
        if (contabancaria != null) {
            BibliotecaComponents.enableComponents(painelGeral, enabled);
            nome.setText(contabancaria.getNome());
            numero_conta.setText(contabancaria.getNumero_conta());
            numero_agencia.setText(contabancaria.getNumero_agencia());
            banco.setSelectedIndex(getIndexByBanco(contabancaria.getBanco()));
            tipo_conta.setText(contabancaria.getTipo_conta());
            proprietario.setSelectedIndex(getIndexByProprietario(contabancaria.getCodigo_proprietario()));

        }
    }

    /**
     * Selects bancoAtual directly, then returns the index of the first listed bank whose
     * getBanco() equals its own, or -1 if none does; the caller's setSelectedIndex(-1) then clears
     * the selection. bancoAtual must not be null, because getBanco() is called on it. Example:
     * with banks whose getBanco() values are x, y, z and a record holding y, the result is 1.
     */
    private int getIndexByBanco(Banco bancoAtual) {
        banco.setSelectedItem(bancoAtual);
        final List<Banco> bancos = bancoBoxModel.getBancos();
        return IntStream.range(0, bancos.size())
                .filter(i -> bancos.get(i).getBanco().equals(bancoAtual.getBanco()))
                .findFirst()
                .orElse(-1);
    }

    /**
     * Same lookup for the owner, matching getCodigo() with ==. The model's selected item is set
     * first, and the returned index then selects that entry again through the combo.
     */
    private int getIndexByProprietario(Empresa proprietario) {
        proprietarioBoxModel.setSelectedItem(proprietario);
        final List<Empresa> proprietarios = proprietarioBoxModel.getLista();
        return IntStream.range(0, proprietarios.size())
                .filter(i -> proprietarios.get(i).getCodigo() == proprietario.getCodigo())
                .findFirst()
                .orElse(-1);
    }

    /**
     * WHEN_IN_FOCUSED_WINDOW lets F3 fire whichever component in the dialog has focus; the shared
     * name "F3" ties the input map entry to the action below.
     */
    private void setF3(ContaBancariaGUI gui) {
        JRootPane meurootpane = gui.getRootPane();
        meurootpane.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_F3, 0), "F3");
        // getRootPane() on a JRootPane returns that same pane, so the input map and the action map
        // belong to one root pane.
        meurootpane.getRootPane().getActionMap().put("F3", new AbstractAction("F3") {
            @Override
            public void actionPerformed(ActionEvent e) {
                confirmar();
            }
        });
    }
}
