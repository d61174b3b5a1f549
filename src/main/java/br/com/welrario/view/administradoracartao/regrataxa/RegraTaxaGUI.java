/*
 * Shows a dialog for creating or editing one fee rule: an administrative rate, a per-transaction
 * value, an application type and, for one application type, a card administrator. The constructor
 * runs its setup in a fixed order: it takes the DAO from the parent view, builds the widgets,
 * installs the combo models and key bindings, then copies an existing record into the fields.
 * Confirming validates the inputs and writes the fields into a record with completaRegistro. It
 * then calls alterar for an existing record or inserir for a new one, and on success disposes the
 * dialog and asks the parent view to reload. Selected index 4 of the application-type combo
 * decides whether the administrator combo is visible, required and stored.
 */
package br.com.welrario.view.administradoracartao.regrataxa;

import br.com.biblioteca.Biblioteca;
import br.com.biblioteca.BibliotecaBigDecimal;
import br.com.biblioteca.BibliotecaComponents;
import br.com.welrario.infra.beans.AdministradoraCartao;
import br.com.welrario.infra.beans.RegraTaxa;
import br.com.welrario.infra.beans.enums.RegraBandeira;
import br.com.welrario.infra.comboxmodel.AdministradoraCartaoBoxModel;
import br.com.welrario.infra.comboxmodel.RegraBandeiraBoxModel;
import br.com.welrario.infra.dao.AdministradoraCartaoDAO;
import br.com.welrario.infra.dao.RegraTaxaDAO;
import br.com.systech.classes.custom.MyOwnFocusTraversalPolicy;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JTabbedPane;
import javax.swing.KeyStroke;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

/**
 * The dialog's parent must be the RegraTaxaView that lists the rules, since the constructor casts
 * it and later calls back into it.
 */
public class RegraTaxaGUI extends JDialog {

    /**
     * Alert shown when application-type index 4 is chosen but no administrator is selected.
     */
    private static final String SELECIONE_ADMINISTRADORA_CARTAO = "Ao usar o tipo de aplicação como específico é necessário preencher a administradora do cartão!";
    /**
     * Fields checked for emptiness on confirm; this list is built in setResources, so it is null
     * until setup finishes.
     */
    private List<Component> componentesValidar;
    private RegraBandeiraBoxModel regraBandeiraBoxModel;
    private RegraTaxaDAO regraTaxaDAO;
    private AdministradoraCartaoDAO administradoraCartaoDAO;
    private AdministradoraCartaoBoxModel administradoraCartaoBoxModel;
    /**
     * The record being edited; null means the dialog inserts a new record instead.
     */
    private RegraTaxa regraTaxa;
    /**
     * Set by casting the parent frame, so a parent of any other type makes the constructor throw
     * ClassCastException.
     */
    private RegraTaxaView regraTaxaView;

    /**
     * The call order matters: initComponentsDAO reads regraTaxaView, setResources needs the built
     * widgets and the administrator DAO, and preencherCamposTela needs the combo models. The modal
     * flag also becomes the enabled flag for the form panel, so a non-modal dialog shows an
     * existing record with the panel disabled.
     */
    public RegraTaxaGUI(java.awt.Frame parent, RegraTaxa regraTaxa, boolean modal) {
        super(parent, modal);
        this.regraTaxaView = (RegraTaxaView) parent;
        this.regraTaxa = regraTaxa;
        initComponentsDAO();
        initComponents();
        setResources();
        preencherCamposTela(regraTaxa, modal);
    }

    /**
     * Only creates widgets, fonts and layout; both combos stay without their real models until
     * setResources runs.
     */
    private void initComponents() {

        jTabbedPane1 = new javax.swing.JTabbedPane();
        painelGeral = new javax.swing.JPanel();
        taxa = new javax.swing.JFormattedTextField();
        jLabel13 = new javax.swing.JLabel();
        jLabel14 = new javax.swing.JLabel();
        valor_transacao = new javax.swing.JFormattedTextField();
        jLabel15 = new javax.swing.JLabel();
        regra_bandeira = new javax.swing.JComboBox<>();
        labelAdministradora = new javax.swing.JLabel();
        administradora_cartao = new javax.swing.JComboBox<>();
        confirmar = new javax.swing.JButton();
        fechar = new javax.swing.JButton();

        // Closing the window disposes it without saving, the same as the Fechar button.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Cadastro de Regras de Taxa");
        setMinimumSize(new java.awt.Dimension(704, 212));

        jTabbedPane1.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N

        // Both numeric fields format with two fixed decimals and grouping. For example, 1234.5
        // shows as 1,234.50, with the separator characters taken from the default locale.
        taxa.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new DecimalFormat("#,##0.00"))));
        taxa.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N

        jLabel13.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        jLabel13.setText("Taxa administrativa (%)");

        jLabel14.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        jLabel14.setText("Valor por transação");

        valor_transacao.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new DecimalFormat("#,##0.00"))));
        valor_transacao.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N

        jLabel15.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        jLabel15.setText("Tipo de aplicação");

        regra_bandeira.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        // Also fires on programmatic setSelectedIndex calls, so loading a record updates the
        // administrator combo's visibility too.
        regra_bandeira.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                regra_bandeiraActionPerformed(evt);
            }
        });

        labelAdministradora.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        labelAdministradora.setText("Administradora");

        administradora_cartao.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N

        GroupLayout painelGeralLayout = new GroupLayout(painelGeral);
        painelGeral.setLayout(painelGeralLayout);
        painelGeralLayout.setHorizontalGroup(
            painelGeralLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(painelGeralLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(painelGeralLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(painelGeralLayout.createSequentialGroup()
                        .addComponent(jLabel13)
                        .addGap(18, 18, 18)
                        .addComponent(taxa, GroupLayout.PREFERRED_SIZE, 163, GroupLayout.PREFERRED_SIZE))
                    .addGroup(painelGeralLayout.createSequentialGroup()
                        .addGroup(painelGeralLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel14)
                            .addComponent(jLabel15))
                        .addGap(18, 18, 18)
                        .addGroup(painelGeralLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                            .addComponent(valor_transacao, GroupLayout.DEFAULT_SIZE, 163, Short.MAX_VALUE)
                            .addComponent(regra_bandeira, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addGap(18, 18, 18)
                        .addComponent(labelAdministradora)
                        .addGap(18, 18, 18)
                        .addComponent(administradora_cartao, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                .addContainerGap())
        );

        // Gives the three left labels one common width so the fields beside them line up.
        painelGeralLayout.linkSize(SwingConstants.HORIZONTAL, new Component[] {jLabel13, jLabel14, jLabel15});

        painelGeralLayout.setVerticalGroup(
            painelGeralLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(painelGeralLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(painelGeralLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(taxa, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel13))
                .addGap(18, 18, 18)
                .addGroup(painelGeralLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(valor_transacao, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel14))
                .addGap(18, 18, 18)
                .addGroup(painelGeralLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(painelGeralLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(administradora_cartao, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(labelAdministradora))
                    .addGroup(painelGeralLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(regra_bandeira, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabel15)))
                .addGap(12, 12, 12))
        );

        painelGeralLayout.linkSize(SwingConstants.VERTICAL, new Component[] {jLabel13, jLabel14, jLabel15});

        jTabbedPane1.addTab("Geral", painelGeral);

        confirmar.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        confirmar.setText("Confirmar (F3)");
        confirmar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                confirmarActionPerformed(evt);
            }
        });
        // Pressing Enter while the confirm button has focus takes the same path as clicking it.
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
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(12, 12, 12)
                .addComponent(jTabbedPane1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(12, 12, 12)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(fechar)
                    .addComponent(confirmar))
                .addGap(12, 12, 12))
        );

        pack();
        // A null argument centers the dialog on the screen rather than over the parent.
        setLocationRelativeTo(null);
    }

    private void confirmarActionPerformed(java.awt.event.ActionEvent evt) {
        confirmar();
    }

    /**
     * Every key other than Enter is ignored here; F3 is bound separately in setF3.
     */
    private void confirmarKeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == java.awt.event.KeyEvent.VK_ENTER) {
            confirmar();
        }

    }

    private void fecharActionPerformed(java.awt.event.ActionEvent evt) {
        dispose();
    }

    private void regra_bandeiraActionPerformed(java.awt.event.ActionEvent evt) {
        // Index 4 shows the administrator field; any other index hides it and clears its
        // selection.
        enableAdministradoraOption(regra_bandeira.getSelectedIndex() == 4);
    }

    private void initComponentsDAO() {
        // Uses the parent view's DAO instance, so regraTaxaView must already be assigned when this
        // runs.
        regraTaxaDAO = regraTaxaView.getRegraTaxaDAO();
        administradoraCartaoDAO = new AdministradoraCartaoDAO();
    }

    /**
     * Checks run in order, and each failure alerts and returns, leaving the dialog open. A true
     * result from validaComponents counts as a missing field; the administrator is checked only
     * for index 4. Success in either branch disposes the dialog before the parent reloads its
     * data.
     */
    private void confirmar() {
        if (BibliotecaComponents.validaComponents(componentesValidar)) {
            BibliotecaComponents.alert(this, "Por favor preencha todos os campos!");
            return;
        }

        // Index -1 means no administrator is selected; for any application type other than index 4
        // this check is skipped.
        if (regra_bandeira.getSelectedIndex() == 4 && administradora_cartao.getSelectedIndex() == -1) {
            BibliotecaComponents.alert(this, SELECIONE_ADMINISTRADORA_CARTAO);
            return;
        }

        // Edit mode writes the screen values into the caller's own instance before saving. If
        // alterar returns false, the instance keeps the new values and the dialog stays open with
        // no message from this method.
        if (regraTaxa != null) {
            completaRegistro(regraTaxa);
            if (regraTaxaDAO.alterar(regraTaxa)) {
                BibliotecaComponents.info(this, "Alteração efetuada com sucesso!");
                this.dispose();
                regraTaxaView.carregarDados();
            }
        } else {
            // Insert mode builds a fresh record; nothing is kept on the dialog, so confirming
            // twice would insert twice if inserir failed the first time and then succeeded.
            RegraTaxa nova = new RegraTaxa();
            completaRegistro(nova);
            if (regraTaxaDAO.inserir(nova)) {
                BibliotecaComponents.info(this, "Cadastro efetuado com sucesso!");
                this.dispose();
                regraTaxaView.carregarDados();
            }
        }
    }

    /**
     * Installs the Esc, focus, icon and F3 bindings, then the combo models, and starts with the
     * administrator field hidden.
     */
    private void setResources() {
        BibliotecaComponents.setEscComponent(this);
        setOrder();
        BibliotecaComponents.setIcon(this);
        setF3(this);

        // The administrator combo is left out here because it is optional; confirmar checks it
        // separately, only for index 4.
        componentesValidar = Arrays.asList(taxa,
                valor_transacao,
                regra_bandeira);

        // The combo lists every RegraBandeira constant in declaration order, so the index 4 checks
        // depend on that order.
        regraBandeiraBoxModel = new RegraBandeiraBoxModel(Arrays.asList(RegraBandeira.values()));
        regra_bandeira.setModel(regraBandeiraBoxModel);

        // Loads all administrators once, when the dialog opens; administrators added later won't
        // appear until it is reopened.
        administradoraCartaoBoxModel = new AdministradoraCartaoBoxModel(administradoraCartaoDAO.listar().stream().collect(Collectors.toList()));
        administradora_cartao.setModel(administradoraCartaoBoxModel);
        // Hidden until the application-type listener selects index 4, including during
        // preencherCamposTela.
        labelAdministradora.setVisible(false);
        administradora_cartao.setVisible(false);
    }

    /**
     * Focus moves from rate to transaction value to application type to confirm; the administrator
     * combo is not in this sequence.
     */
    private void setOrder() {
        List<Component> order = new ArrayList<>();
        order.add(taxa);
        order.add(valor_transacao);
        order.add(regra_bandeira);

        order.add(confirmar);
        this.setFocusTraversalPolicy(new MyOwnFocusTraversalPolicy(order));

        // The confirm button is removed before Enter navigation is set up, so Enter moves only
        // between the input fields.
        order.remove(confirmar);
        // The raw cast succeeds because order was created as an ArrayList above.
        BibliotecaComponents.enterFromList((ArrayList) order);
    }

    /**
     * With a null record nothing happens, so insert mode starts with blank, enabled fields.
     */
    private void preencherCamposTela(RegraTaxa regrataxa, boolean enabled) {
        if (regrataxa != null) {
            BibliotecaComponents.enableComponents(painelGeral, enabled);
            taxa.setText(BibliotecaBigDecimal.bigDecimalToString(regrataxa.getTaxa()));
            valor_transacao.setText(BibliotecaBigDecimal.bigDecimalToString(regrataxa.getValor_transacao()));
            // This runs before the administrator line on purpose. Selecting the type fires the
            // listener, and a non-4 index clears the administrator combo, which would wipe a
            // selection made first.
            regra_bandeira.setSelectedIndex(getIndexByRegraBandeira(regrataxa.getRegra_bandeira()));
            // A record without an administrator code gets index -1, which leaves the combo empty.
            administradora_cartao.setSelectedIndex(Biblioteca.verifica(regrataxa.getCodigo_administradora_cartao()).isPresent()
                    ? getIndexByAdministradoraCartao(regrataxa.getCodigo_administradora_cartao())
                    : -1);
        }
    }

    private void enableAdministradoraOption(boolean enable) {
        labelAdministradora.setVisible(enable);
        administradora_cartao.setVisible(enable);
        if (!enable) {
            // Clearing on hide keeps a stale administrator from showing if index 4 is picked
            // again; completaRegistro already stores null for other types.
            administradora_cartao.setSelectedIndex(-1);
        }
    }

    /**
     * Also sets the model's selected item as a side effect, then returns the first position whose
     * codigo matches, or -1 if there is none. For example, with codigos 7, 9 and 12 loaded, a
     * record pointing to 9 yields 1.
     */
    private int getIndexByAdministradoraCartao(AdministradoraCartao administradoraCartao) {
        administradoraCartaoBoxModel.setSelectedItem(administradoraCartao);
        List<Object> administradoraCartaos = administradoraCartaoBoxModel.getLista();
        return IntStream.range(0, administradoraCartaos.size())
                .filter(i -> ((AdministradoraCartao) administradoraCartaos.get(i)).getCodigo() == administradoraCartao.getCodigo())
                .findFirst()
                .orElse(-1);
    }

    /**
     * Matches by enum constant name and returns -1 when the constant is absent; the caller then
     * passes -1 to setSelectedIndex, which clears the selection.
     */
    private int getIndexByRegraBandeira(RegraBandeira regraBandeira) {
        regraBandeiraBoxModel.setSelectedItem(regraBandeira);
        List<RegraBandeira> regraBandeiras = regraBandeiraBoxModel.getLista();
        return IntStream.range(0, regraBandeiras.size())
                .filter(i -> regraBandeiras.get(i).name().equals(regraBandeira.name()))
                .findFirst()
                .orElse(-1);
    }

    /**
     * Copies every field, so any change made in the dialog overwrites the record. The
     * administrator is stored only for index 4; at index 2, for example, it is set to null
     * whatever the hidden combo holds.
     */
    private void completaRegistro(RegraTaxa regrataxa) {
        regrataxa.setTaxa(BibliotecaBigDecimal.stringToBigDecimal(taxa.getText()));
        regrataxa.setValor_transacao(BibliotecaBigDecimal.stringToBigDecimal(valor_transacao.getText()));
        regrataxa.setRegra_bandeira((RegraBandeira) regra_bandeira.getSelectedItem());
        regrataxa.setCodigo_administradora_cartao(regra_bandeira.getSelectedIndex() != 4 ? null : (AdministradoraCartao) administradora_cartao.getSelectedItem());
    }

    /**
     * Binds F3 in the WHEN_IN_FOCUSED_WINDOW map, so it confirms whichever component in the dialog
     * has focus.
     */
    private void setF3(RegraTaxaGUI gui) {
        Action acaoConfirmar = new AbstractAction("F3") {

            @Override
            public void actionPerformed(final ActionEvent e) {
                confirmar();
            }

        };

        JRootPane meurootpane = gui.getRootPane();
        meurootpane.getInputMap(JPanel.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke("F3"), "F3");
        // Calling getRootPane on a JRootPane returns that same pane, so the action lands in the
        // same root pane as the key binding.
        meurootpane.getRootPane().getActionMap().put("F3", acaoConfirmar);
    }

    /**
     * Widget fields are assigned in initComponents, which must run before any method that touches
     * them.
     */
    private JComboBox<Object> administradora_cartao;
    private JButton confirmar;
    private JButton fechar;
    private JLabel jLabel13;
    private JLabel jLabel14;
    private JLabel jLabel15;
    private JTabbedPane jTabbedPane1;
    private JLabel labelAdministradora;
    private JPanel painelGeral;
    private JComboBox<Object> regra_bandeira;
    private JFormattedTextField taxa;
    private JFormattedTextField valor_transacao;
}
