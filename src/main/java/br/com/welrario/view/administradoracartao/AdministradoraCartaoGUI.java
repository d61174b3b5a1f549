/*
 * A dialog for creating or editing a card administrator record, bound to the
 * AdministradoraCartaoView frame that opens it. The constructor's order matters: the DAOs are
 * fetched first because setResources fills the combo models from them, and the fields are filled
 * last because that needs those models. The administradoraCartao field picks the mode: null means
 * confirmar inserts a new bean, anything else means it updates that bean. On success it disposes
 * and tells the parent to reload. The public combo methods let selection dialogs opened from here
 * refresh a list or pick an entry.
 */
package br.com.welrario.view.administradoracartao;

import br.com.biblioteca.BibliotecaComponents;
import br.com.welrario.infra.beans.AdministradoraCartao;
import br.com.welrario.infra.beans.Bandeira;
import br.com.welrario.infra.beans.Credenciadora;
import br.com.welrario.infra.beans.enums.TipoTransacao;
import br.com.welrario.infra.comboxmodel.BandeiraBoxModel;
import br.com.welrario.infra.comboxmodel.ClienteFornecedorBoxModel;
import br.com.welrario.infra.comboxmodel.CredenciadoraBoxModel;
import br.com.welrario.infra.comboxmodel.TipoTransacaoBoxModel;
import br.com.welrario.infra.dao.AdministradoraCartaoDAO;
import br.com.welrario.infra.dao.BandeiraDAO;
import br.com.welrario.infra.dao.CredenciadoraDAO;
import br.com.systech.classes.beans.Cliente;
import br.com.systech.classes.custom.MyOwnFocusTraversalPolicy;
import br.com.systech.classes.dao.ClienteDAO;

import com.toedter.components.JSpinField;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.IntStream;

import javax.swing.AbstractAction;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

public class AdministradoraCartaoGUI extends JDialog {

    /**
     * Components checked by BibliotecaComponents.validaComponents before saving;
     * cliente_fornecedor is not among them, so it may stay empty.
     */
    private List<Component> componentesValidar;

    /**
     * Record being edited, or null while a new one is typed; confirmar fills it in place and sets
     * it back to null if an insert fails.
     */
    private AdministradoraCartao administradoraCartao;

    /**
     * The parent frame, cast in the constructor, so this dialog can only be opened from an
     * AdministradoraCartaoView; it supplies the shared DAO, the main frame and the list reload.
     */
    private AdministradoraCartaoView administradoraCartaoView;

    /**
     * Taken from the parent view rather than created here, so saves go through the same DAO the
     * parent reloads from.
     */
    private AdministradoraCartaoDAO administradoraCartaoDAO;

    private BandeiraDAO bandeiraDAO;

    private CredenciadoraDAO credenciadoraDAO;

    private ClienteDAO clienteFornecedorDAO;

    /**
     * The four combo models are kept as fields because the index lookups and the reset methods
     * read and refill their lists after setResources builds them.
     */
    private BandeiraBoxModel bandeiraBoxModel;

    private CredenciadoraBoxModel credenciadoraBoxModel;

    private ClienteFornecedorBoxModel clienteFornecedorBoxModel;

    private TipoTransacaoBoxModel tipoTransacaoBoxModel;

    private JComboBox<Object> bandeira;

    private JComboBox<Object> cliente_fornecedor;

    private JButton confirmar;

    private JComboBox<Object> credenciadora;

    private JButton credenciadoraView;

    private JTextField descricao;

    /**
     * Integer spinner whose value is copied straight into dias_recebimento of the bean.
     */
    private JSpinField dias_recebimento;

    private JButton fechar;

    private JButton fornecedorView;

    private JLabel jLabel12;

    private JLabel jLabel13;

    private JLabel jLabel14;

    private JLabel jLabel15;

    private JLabel jLabel16;

    private JLabel jLabel17;

    private JLabel jLabel18;

    private JTabbedPane jTabbedPane1;

    private JTextField nome;

    private JPanel painelGeral;

    private JComboBox<Object> tipo_transacao;

    /**
     * Steps must run in this order: initComponentsDAO before setResources (which calls listar on
     * the DAOs), initComponents before setResources (which sets models on the combos), and
     * preencherCamposTela last. The modal flag is also handed on as the enabled argument for the
     * panel's components.
     */
    public AdministradoraCartaoGUI(Frame parent, AdministradoraCartao administradoraCartao, boolean modal) {
        super(parent, modal);

        this.administradoraCartaoView = (AdministradoraCartaoView) parent;
        this.administradoraCartao = administradoraCartao;

        this.initComponentsDAO();
        this.initComponents();
        this.setResources();
        this.preencherCamposTela(administradoraCartao, modal);
    }

    /**
     * Builds every widget and the two GroupLayouts: the "Geral" tab holds seven label and input
     * rows, with the two magnifier buttons beside credenciadora and cliente_fornecedor. Confirmar
     * and Fechar sit under the tab. Only layout and listener wiring happens here; data and key
     * bindings come later in setResources.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        jTabbedPane1 = new JTabbedPane();
        painelGeral = new JPanel();
        nome = new JTextField();
        jLabel12 = new JLabel();
        jLabel14 = new JLabel();
        tipo_transacao = new JComboBox<>();
        fornecedorView = new JButton();
        jLabel15 = new JLabel();
        bandeira = new JComboBox<>();
        jLabel16 = new JLabel();
        credenciadora = new JComboBox<>();
        credenciadoraView = new JButton();
        jLabel17 = new JLabel();
        cliente_fornecedor = new JComboBox<>();
        jLabel13 = new JLabel();
        descricao = new JTextField();
        jLabel18 = new JLabel();
        dias_recebimento = new JSpinField();
        confirmar = new JButton();
        fechar = new JButton();

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Cadastro de Administradora de Cartão");
        // Minimum and maximum are the same, so the dialog asks for a fixed 704 x 335 size.
        setMaximumSize(new Dimension(704, 335));
        setMinimumSize(new Dimension(704, 335));

        jTabbedPane1.setFont(new Font("Tahoma", Font.PLAIN, 14));

        nome.setFont(new Font("Tahoma", Font.PLAIN, 12));

        jLabel12.setFont(new Font("Tahoma", Font.PLAIN, 14));
        jLabel12.setText("Nome");

        jLabel14.setFont(new Font("Tahoma", Font.PLAIN, 14));
        jLabel14.setText("Tipo de transação");

        tipo_transacao.setFont(new Font("Tahoma", Font.PLAIN, 12));

        fornecedorView.setIcon(new ImageIcon(getClass().getResource("/icons/loupe.png"))); // NOI18N
        fornecedorView.setMinimumSize(new Dimension(46, 26));
        fornecedorView.setPreferredSize(new Dimension(46, 26));
        fornecedorView.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                fornecedorViewActionPerformed(evt);
            }
        });

        jLabel15.setFont(new Font("Tahoma", Font.PLAIN, 14));
        jLabel15.setText("Bandeira");

        bandeira.setFont(new Font("Tahoma", Font.PLAIN, 12));

        jLabel16.setFont(new Font("Tahoma", Font.PLAIN, 14));
        jLabel16.setText("Credenciadora");

        credenciadora.setFont(new Font("Tahoma", Font.PLAIN, 12));

        credenciadoraView.setIcon(new ImageIcon(getClass().getResource("/icons/loupe.png"))); // NOI18N
        credenciadoraView.setMinimumSize(new Dimension(46, 26));
        credenciadoraView.setPreferredSize(new Dimension(46, 26));
        credenciadoraView.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                credenciadoraViewActionPerformed(evt);
            }
        });

        jLabel17.setFont(new Font("Tahoma", Font.PLAIN, 14));
        jLabel17.setText("Cliente / Fornecedor");

        cliente_fornecedor.setFont(new Font("Tahoma", Font.PLAIN, 12));

        jLabel13.setFont(new Font("Tahoma", Font.PLAIN, 14));
        jLabel13.setText("Descrição");

        descricao.setFont(new Font("Tahoma", Font.PLAIN, 12));

        jLabel18.setFont(new Font("Tahoma", Font.PLAIN, 14));
        jLabel18.setText("Dias para recebimento");

        dias_recebimento.setPreferredSize(new Dimension(29, 21));

        GroupLayout painelGeralLayout = new GroupLayout(painelGeral);
        painelGeral.setLayout(painelGeralLayout);
        painelGeralLayout.setHorizontalGroup(
            painelGeralLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(painelGeralLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(painelGeralLayout.createParallelGroup(Alignment.LEADING)
                    .addGroup(painelGeralLayout.createSequentialGroup()
                        .addComponent(jLabel12)
                        .addGap(18, 18, 18)
                        .addComponent(nome, GroupLayout.PREFERRED_SIZE, 163, GroupLayout.PREFERRED_SIZE))
                    .addGroup(painelGeralLayout.createSequentialGroup()
                        .addComponent(jLabel14)
                        .addGap(18, 18, 18)
                        .addComponent(tipo_transacao, GroupLayout.PREFERRED_SIZE, 290, GroupLayout.PREFERRED_SIZE))
                    .addGroup(painelGeralLayout.createSequentialGroup()
                        .addComponent(jLabel15)
                        .addGap(18, 18, 18)
                        .addComponent(bandeira, GroupLayout.PREFERRED_SIZE, 290, GroupLayout.PREFERRED_SIZE))
                    .addGroup(painelGeralLayout.createSequentialGroup()
                        .addComponent(jLabel16)
                        .addGap(18, 18, 18)
                        .addComponent(credenciadora, GroupLayout.PREFERRED_SIZE, 290, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(ComponentPlacement.UNRELATED)
                        .addComponent(credenciadoraView, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addGroup(painelGeralLayout.createSequentialGroup()
                        .addComponent(jLabel17)
                        .addGap(18, 18, 18)
                        .addComponent(cliente_fornecedor, GroupLayout.PREFERRED_SIZE, 290, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(ComponentPlacement.UNRELATED)
                        .addComponent(fornecedorView, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addGroup(painelGeralLayout.createSequentialGroup()
                        .addComponent(jLabel13)
                        .addGap(18, 18, 18)
                        .addComponent(descricao, GroupLayout.PREFERRED_SIZE, 163, GroupLayout.PREFERRED_SIZE))
                    .addGroup(painelGeralLayout.createSequentialGroup()
                        .addComponent(jLabel18)
                        .addGap(18, 18, 18)
                        .addComponent(dias_recebimento, GroupLayout.PREFERRED_SIZE, 163, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap(169, Short.MAX_VALUE))
        );

        // All seven labels take the width of the widest one, so every input starts at the same x
        // position.
        painelGeralLayout.linkSize(SwingConstants.HORIZONTAL, new Component [] {jLabel12, jLabel13, jLabel14, jLabel15, jLabel16, jLabel17, jLabel18});

        painelGeralLayout.setVerticalGroup(
            painelGeralLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(painelGeralLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(painelGeralLayout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(jLabel12)
                    .addComponent(nome, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(12, 12, 12)
                .addGroup(painelGeralLayout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(jLabel13)
                    .addComponent(descricao, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(12, 12, 12)
                .addGroup(painelGeralLayout.createParallelGroup(Alignment.LEADING)
                    .addComponent(jLabel14)
                    .addGroup(painelGeralLayout.createSequentialGroup()
                        .addGap(1, 1, 1)
                        .addComponent(tipo_transacao, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .addGap(12, 12, 12)
                .addGroup(painelGeralLayout.createParallelGroup(Alignment.LEADING)
                    .addComponent(jLabel15)
                    .addComponent(bandeira, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(12, 12, 12)
                .addGroup(painelGeralLayout.createParallelGroup(Alignment.LEADING)
                    .addComponent(jLabel16)
                    .addGroup(painelGeralLayout.createParallelGroup(Alignment.TRAILING)
                        .addComponent(credenciadora, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(credenciadoraView, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)))
                .addGap(12, 12, 12)
                .addGroup(painelGeralLayout.createParallelGroup(Alignment.LEADING)
                    .addComponent(jLabel17)
                    .addComponent(cliente_fornecedor, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(fornecedorView, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE))
                .addGap(12, 12, 12)
                .addGroup(painelGeralLayout.createParallelGroup(Alignment.LEADING)
                    .addComponent(jLabel18)
                    .addComponent(dias_recebimento, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(12, 12, 12))
        );

        // Same linking vertically, so every label row has the same height.
        painelGeralLayout.linkSize(SwingConstants.VERTICAL, new Component [] {jLabel12, jLabel13, jLabel14, jLabel15, jLabel16, jLabel17, jLabel18});

        jTabbedPane1.addTab("Geral", painelGeral);

        confirmar.setFont(new Font("Tahoma", Font.PLAIN, 12));
        confirmar.setText("Confirmar (F3)");
        confirmar.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                confirmarActionPerformed(evt);
            }
        });
        // A key listener only fires while confirmar has focus; that is how Enter on the button
        // saves, separate from the F3 binding on the root pane.
        confirmar.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                confirmarKeyPressed(evt);
            }
        });

        fechar.setFont(new Font("Tahoma", Font.PLAIN, 12));
        fechar.setText("Fechar (Esc)");
        fechar.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                fecharActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGroup(Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jTabbedPane1)
                .addContainerGap())
            .addGroup(layout.createSequentialGroup()
                .addGap(224, 224, 224)
                .addComponent(confirmar)
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addComponent(fechar)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // The tab pane is fixed at 276 pixels tall; together with the 12 pixel gaps this is what
        // fits the fixed 335 pixel dialog height.
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(12, 12, 12)
                .addComponent(jTabbedPane1, GroupLayout.PREFERRED_SIZE, 276, GroupLayout.PREFERRED_SIZE)
                .addGap(12, 12, 12)
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(fechar)
                    .addComponent(confirmar))
                .addGap(0, 12, Short.MAX_VALUE))
        );

        // pack must come first so the dialog knows its size; setLocationRelativeTo(null) then
        // centers it on the screen.
        pack();
        setLocationRelativeTo(null);
    }// </editor-fold>

    private void confirmarActionPerformed(ActionEvent evt) {//GEN-FIRST:event_confirmarActionPerformed
        this.confirmar();
    }//GEN-LAST:event_confirmarActionPerformed

    /**
     * Only Enter is acted on; any other key pressed on the focused button is ignored.
     */
    private void confirmarKeyPressed(KeyEvent evt) {//GEN-FIRST:event_confirmarKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            this.confirmar();
        }
    }//GEN-LAST:event_confirmarKeyPressed

    /**
     * Closes without saving; nothing typed is copied into the bean.
     */
    private void fecharActionPerformed(ActionEvent evt) {//GEN-FIRST:event_fecharActionPerformed
        this.dispose();
    }//GEN-LAST:event_fecharActionPerformed

    /**
     * The selector gets the parent's main frame as its owner and this dialog as a reference. The
     * public resetarComboCliente and setarClienteAoCombo methods below are the hooks available to
     * a holder of that reference.
     */
    private void fornecedorViewActionPerformed(ActionEvent evt) {//GEN-FIRST:event_fornecedorViewActionPerformed
        ClienteFornecedorSelecaoView view = new ClienteFornecedorSelecaoView(administradoraCartaoView.getMain(), this);
        view.changeView();
        view.setVisible(true);
    }//GEN-LAST:event_fornecedorViewActionPerformed

    /**
     * Opens the credenciadora selector with this dialog as its reference;
     * resetarComboCredenciadora and setarCredenciadoraAoCombo are the matching hooks.
     */
    private void credenciadoraViewActionPerformed(ActionEvent evt) {//GEN-FIRST:event_credenciadoraViewActionPerformed
        new CredenciadoraSelecaoView(this).setVisible(true);
    }//GEN-LAST:event_credenciadoraViewActionPerformed

    /**
     * Must run before setResources, since the combo models are built from these DAOs' listar
     * results.
     */
    private void initComponentsDAO() {
        administradoraCartaoDAO = administradoraCartaoView.getAdministradoracartaoDAO();
        bandeiraDAO = new BandeiraDAO();
        credenciadoraDAO = new CredenciadoraDAO();
        clienteFornecedorDAO = new ClienteDAO();
    }

    /**
     * Shared by the button click, Enter on the button and the F3 binding. It validates, then
     * updates or inserts depending on whether administradoraCartao is null. On success it disposes
     * first and then asks the parent to reload its data.
     */
    private void confirmar() {
        // A true result from validaComponents is treated as "some listed component is empty", so
        // nothing is saved and the dialog stays open.
        if (BibliotecaComponents.validaComponents(componentesValidar)) {
            BibliotecaComponents.alert(this, "Por favor preencha todos os campos!");
        }//Alterar cadastro
        else if (administradoraCartao != null) {
            // The existing bean is changed in place before alterar; if alterar returns false, no
            // message is shown and the dialog stays open with the bean already holding the edited
            // values.
            this.completaRegistro(administradoraCartao);

            if (administradoraCartaoDAO.alterar(administradoraCartao)) {
                BibliotecaComponents.info(this, "Alteração efetuada com sucesso!");
                this.dispose();
                administradoraCartaoView.carregarDados();
            }
        }
        //Inserir cadastro
        else {
            // A fresh bean is created only on this path; the field is assigned before inserir, so
            // a successful insert leaves the dialog holding the saved record.
            administradoraCartao = new AdministradoraCartao();
            this.completaRegistro(administradoraCartao);

            if (administradoraCartaoDAO.inserir(administradoraCartao)) {
                BibliotecaComponents.info(this, "Cadastro efetuado com sucesso!");
                this.dispose();
                administradoraCartaoView.carregarDados();
            } else {
                // Resetting to null keeps a failed insert from turning the next Confirmar press
                // into an alterar of a record that was never stored.
                administradoraCartao = null;
            }
        }
    }

    /**
     * Runs after initComponents, so every widget exists, and before preencherCamposTela, which
     * needs the models built here.
     */
    private void setResources() {
        BibliotecaComponents.setEscComponent(this); //Finaliza tela com ESC
        setOrder(); // ordering focus
        BibliotecaComponents.setIcon(this); //Aplicar ícone
        this.setF3(this); //Aplica F3
        // Arrays.asList gives a fixed-size list; a field added to the form is only validated if it
        // is added here.
        componentesValidar = Arrays.asList(nome, descricao, tipo_transacao, bandeira, credenciadora, dias_recebimento); //Configura os itens que serão validados

        // Each listar runs once when the dialog opens, so the combos show a snapshot; records
        // created elsewhere appear only after the reset methods below are called.
        bandeiraBoxModel = new BandeiraBoxModel(bandeiraDAO.listar());
        credenciadoraBoxModel = new CredenciadoraBoxModel(credenciadoraDAO.listar());
        clienteFornecedorBoxModel = new ClienteFornecedorBoxModel(clienteFornecedorDAO.listar());
        // The transaction types come from the enum itself in declaration order, not from a DAO.
        tipoTransacaoBoxModel = new TipoTransacaoBoxModel(Arrays.asList(TipoTransacao.values()));

        bandeira.setModel(bandeiraBoxModel);
        credenciadora.setModel(credenciadoraBoxModel);
        tipo_transacao.setModel(tipoTransacaoBoxModel);
        cliente_fornecedor.setModel(clienteFornecedorBoxModel);

        // Index -1 clears every combo, so a new record starts with nothing chosen and validation
        // catches any combo left untouched.
        bandeira.setSelectedIndex(-1);
        tipo_transacao.setSelectedIndex(-1);
        credenciadora.setSelectedIndex(-1);
        cliente_fornecedor.setSelectedIndex(-1);
    }

    /**
     * Fixes the Tab order of the form: the fields from top to bottom, then confirmar.
     */
    private void setOrder() {
        List<Component> order = new ArrayList<>(); // this will hold the correct ordering
        order.add(nome);
        order.add(descricao);
        order.add(tipo_transacao);
        order.add(bandeira);
        order.add(credenciadora);
        order.add(cliente_fornecedor);
        order.add(dias_recebimento);
        order.add(confirmar);
        setFocusTraversalPolicy(new MyOwnFocusTraversalPolicy(order));
        // confirmar is taken out before the list goes to enterFromList, so that helper only sees
        // the input fields; Enter on confirmar is handled by its own key listener. The raw cast
        // works because order was created as an ArrayList.
        order.remove(confirmar);
        BibliotecaComponents.enterFromList((ArrayList) order);
    }

    /**
     * Copies every widget into the given bean in place. The casts assume the combo models hold
     * Bandeira, Credenciadora, Cliente and TipoTransacao objects. An unselected combo gives null,
     * which the cast lets through, so an empty cliente_fornecedor is stored as null.
     */
    private void completaRegistro(AdministradoraCartao administradoracartao) {
        //Seta a bandeira selecionada no combobox bandeira
        administradoracartao.setCodigo_bandeira((Bandeira) bandeira.getSelectedItem());

        //Seta a credenciadora selecionada no combobox credenciadora
        administradoracartao.setCodigo_credenciadora((Credenciadora) credenciadora.getSelectedItem());

        //Seta cliente fornecedor ao bean Form
        administradoracartao.setCodigo_cliente_fornecedor((Cliente) cliente_fornecedor.getSelectedItem());

        //Copia os conteúdos dos componentes da tela para o bean
        administradoracartao.setNome(nome.getText());
        administradoracartao.setDescricao(descricao.getText());
        administradoracartao.setTipo_transacao((TipoTransacao) tipo_transacao.getSelectedItem());
        administradoracartao.setDias_recebimento(dias_recebimento.getValue());
    }

    /**
     * With a null record nothing changes, and the form keeps the blank state left by setResources.
     * Otherwise each combo is positioned by matching codes against the model's own list, because
     * the bean's objects need not be the same instances the model holds.
     */
    private void preencherCamposTela(AdministradoraCartao administradoracartao, boolean enabled) {
        if (administradoracartao != null) {
            //Altera propriedede enabled aos componentes da tela
            BibliotecaComponents.enableComponents(painelGeral, enabled);

            //Define índice do Combo Bandeira
            bandeira.setSelectedIndex(getIndexByBandeira(administradoracartao.getCodigo_bandeira()));

            //Define índice do Combo Credeciadora
            credenciadora.setSelectedIndex(getIndexByCredenciadora(administradoracartao.getCodigo_credenciadora()));

            //Define índice do Combo Cliente / Fornecedor
            cliente_fornecedor.setSelectedIndex(getIndexByClienteFornecedor(administradoracartao.getCodigo_cliente_fornecedor()));

            //Define conteúdos aos componentes na tela
            nome.setText(administradoracartao.getNome());
            descricao.setText(administradoracartao.getDescricao());
            tipo_transacao.setSelectedIndex(getIndexByTipoTransacao(administradoracartao.getTipo_transacao()));
            // JSpinField takes the stored int directly; no range is applied here.
            dias_recebimento.setValue(administradoracartao.getDias_recebimento());
        }
    }

    // Métodos usados para manusear o ComboBoxModel
    //------------------------------------------------------------------------------------------------------------------
    private int getIndexByBandeira(Bandeira bandeira) {
        bandeiraBoxModel.setSelectedItem(bandeira);
        List<Bandeira> bandeiras = bandeiraBoxModel.getLista();
        return IntStream.range(0, bandeiras.size())
                .filter(i -> bandeiras.get(i).getCodigo() == bandeira.getCodigo())
                .findFirst()
                .orElse(-1);
    }

    /**
     * Same lookup as getIndexByBandeira, matching Credenciadora by getCodigo and returning -1 when
     * no entry has that code.
     */
    private int getIndexByCredenciadora(Credenciadora credenciadora) {
        credenciadoraBoxModel.setSelectedItem(credenciadora);
        List<Credenciadora> credenciadoras = credenciadoraBoxModel.getLista();
        return IntStream.range(0, credenciadoras.size())
                .filter(i -> credenciadoras.get(i).getCodigo() == credenciadora.getCodigo())
                .findFirst()
                .orElse(-1);
    }

    private int getIndexByClienteFornecedor(Cliente clienteFornecedor) {
        // The cliente is optional, so a record saved without one leaves the combo empty.
        if (clienteFornecedor == null) {
            return -1;
        }
        // Past the null check the lookup matches getIndexByBandeira: it finds the first list entry
        // whose getCodigo equals the client's, or returns -1.
        clienteFornecedorBoxModel.setSelectedItem(clienteFornecedor);
        List<Cliente> clienteFornecedors = clienteFornecedorBoxModel.getLista();
        return IntStream.range(0, clienteFornecedors.size())
                .filter(i -> clienteFornecedors.get(i).getCodigo() == clienteFornecedor.getCodigo())
                .findFirst()
                .orElse(-1);
    }

    /**
     * Matches by enum name(). Since the model was filled from TipoTransacao.values(), the index
     * found is the constant's position in declaration order.
     */
    private int getIndexByTipoTransacao(TipoTransacao tipoTransacao) {
        tipoTransacaoBoxModel.setSelectedItem(tipoTransacao);
        List<TipoTransacao> tipoTransacaos = tipoTransacaoBoxModel.getLista();
        return IntStream.range(0, tipoTransacaos.size())
                .filter(i -> tipoTransacaos.get(i).name().equals(tipoTransacao.name()))
                .findFirst()
                .orElse(-1);
    }
    // FIM -- Métodos usados para manusear o ComboBoxModel
    //------------------------------------------------------------------------------------------------------------------

    private void setF3(AdministradoraCartaoGUI gui) {
        // The binding uses WHEN_IN_FOCUSED_WINDOW, so F3 triggers confirmar whichever component
        // inside the dialog has focus. The "F3" string links the input map entry to the action map
        // entry below.
        JRootPane meurootpane = gui.getRootPane();
        meurootpane.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_F3, 0), "F3");
        // getRootPane on a JRootPane returns that same pane, so the action goes into the same
        // pane's action map as the key binding above.
        meurootpane.getRootPane().getActionMap().put("F3", new AbstractAction("F3") {
            @Override
            public void actionPerformed(ActionEvent e) {
                confirmar();
            }
        });
    }

    /**
     * Exposes this dialog's client DAO to code holding a reference to the dialog.
     */
    public ClienteDAO getClienteFornecedorDAO() {
        return clienteFornecedorDAO;
    }

    /**
     * Refills the existing model from a fresh listar instead of replacing it.
     * getIndexByClienteFornecedor and setarClienteAoCombo keep reading the same model's list, so a
     * client created after the dialog opened becomes selectable.
     */
    public void resetarComboCliente() {
        clienteFornecedorBoxModel.clear();
        clienteFornecedorBoxModel.addList(clienteFornecedorDAO.listar());
        cliente_fornecedor.setModel(clienteFornecedorBoxModel);
    }

    /**
     * Looks up the client by code in the model's current list, as getIndexByClienteFornecedor
     * does, and applies the index. A client not yet in the list gives -1 and clears the combo, so
     * resetarComboCliente must run first for a newly created client.
     */
    public void setarClienteAoCombo(Cliente cliente) {
        clienteFornecedorBoxModel.setSelectedItem(cliente);
        List<Cliente> clienteFornecedores = clienteFornecedorBoxModel.getLista();
        int indice = IntStream.range(0, clienteFornecedores.size())
                .filter(i -> clienteFornecedores.get(i).getCodigo() == cliente.getCodigo())
                .findFirst()
                .orElse(-1);
        cliente_fornecedor.setSelectedIndex(indice);
    }

    /**
     * Refills the credenciadora model in place from a fresh listar, the same way
     * resetarComboCliente does for clients.
     */
    public void resetarComboCredenciadora() {
        credenciadoraBoxModel.clear();
        credenciadoraBoxModel.addList(credenciadoraDAO.listar());
        credenciadora.setModel(credenciadoraBoxModel);
    }

    /**
     * Selects the credenciadora whose getCodigo matches, or clears the combo with -1 when the list
     * lacks it. The parameter hides the field of the same name, which is why the combo is reached
     * through this.
     */
    public void setarCredenciadoraAoCombo(Credenciadora credenciadora) {
        credenciadoraBoxModel.setSelectedItem(credenciadora);
        List<Credenciadora> credenciadoras = credenciadoraBoxModel.getLista();
        int indice = IntStream.range(0, credenciadoras.size())
                .filter(i -> credenciadoras.get(i).getCodigo() == credenciadora.getCodigo())
                .findFirst()
                .orElse(-1);
        this.credenciadora.setSelectedIndex(indice);
    }

}
