/*
 * Edits one installment-rate row of a RegraTaxa in a Swing dialog opened from
 * TaxaParcelamentoView, whose DAO it borrows and whose list it reloads after a save. The
 * constructor wires the DAO, builds the form, installs key handling and validation, and then
 * copies an existing record into the fields. Confirming, by the button, by Enter on the button or
 * by F3 anywhere in the window, checks the four fields and copies them into the given record or a
 * fresh one. It then calls alterar or inserir accordingly, and only a true result closes the
 * dialog.
 */
package br.com.welrario.view.administradoracartao.regrataxa.taxaparcelamento;

import br.com.biblioteca.BibliotecaBigDecimal;
import br.com.biblioteca.BibliotecaComponents;
import br.com.welrario.infra.beans.RegraTaxa;
import br.com.welrario.infra.beans.TaxaParcelamento;
import br.com.welrario.infra.dao.TaxaParcelamentoDAO;
import br.com.systech.classes.custom.MyOwnFocusTraversalPolicy;

import com.toedter.components.JSpinField;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.GroupLayout;
import javax.swing.JButton;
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
 * Dialog to create or edit an installment rate of the given regra. A null taxaParcelamento means
 * a new record.
 */
public class TaxaParcelamentoGUI extends JDialog {

    /**
     * The four input fields checked before any save; built in setResources, so it is null until
     * the constructor has run that step.
     */
    private List<Component> componentesValidar;
    /**
     * Comes from the parent view's getTaxaParcelamentoDAO() rather than being created here.
     */
    private TaxaParcelamentoDAO taxaParcelamentoDAO;
    /**
     * The record being edited; confirmar writes the screen values into this same object before
     * calling alterar, so the caller's instance carries them even when alterar returns false.
     */
    private TaxaParcelamento taxaParcelamento;
    private final RegraTaxa regraTaxa;
    /**
     * Parent list screen: the source of the DAO and the target of carregarDados() after each
     * successful save.
     */
    private final TaxaParcelamentoView taxaParcelamentoView;

    public TaxaParcelamentoGUI(TaxaParcelamentoView parent, TaxaParcelamento taxaParcelamento, RegraTaxa regraTaxa, boolean modal) {
        super(parent, modal);
        // Must be assigned before initComponentsDAO(), which reads the DAO from it.
        this.taxaParcelamentoView = parent;
        this.taxaParcelamento = taxaParcelamento;
        this.regraTaxa = regraTaxa;
        initComponentsDAO();
        initComponents();
        // Runs after initComponents() because it hands the created fields to the focus policy, the
        // Enter chain and the validation list; before that they would all be null.
        setResources();
        // Filling comes last because it needs the fields to exist; the modal flag is also passed
        // on as the enabled state of the general panel, for an existing record only.
        preencherCamposTela(taxaParcelamento, modal);
    }

    private void initComponents() {
        jTabbedPane1 = new JTabbedPane();
        painelGeral = new JPanel();
        intervalo_parcela_inicial = new JSpinField();
        intervalo_parcela_final = new JSpinField();
        prazo_entre_parcelas = new JSpinField();
        taxa_parcela = new JFormattedTextField();
        jLabel13 = new JLabel("Parcela inicial");
        jLabel14 = new JLabel("Parcela final");
        jLabel15 = new JLabel("Prazo entre parcelas (dias)");
        jLabel16 = new JLabel("Taxa da parcela (%)");
        confirmar = new JButton("Confirmar (F3)");
        fechar = new JButton("Fechar (Esc)");

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Cadastro de Taxa de Parcelamento");
        jTabbedPane1.setFont(new java.awt.Font("Tahoma", 0, 14));
        for (JLabel label : new JLabel[]{jLabel13, jLabel14, jLabel15, jLabel16}) {
            label.setFont(new java.awt.Font("Tahoma", 0, 14));
        }
        // A minimum of 0 keeps the three spinners from going negative.
        intervalo_parcela_inicial.setMinimum(0);
        intervalo_parcela_final.setMinimum(0);
        prazo_entre_parcelas.setMinimum(0);
        // Shows the rate with exactly two decimals and grouped thousands in the default locale's
        // symbols, e.g. 2.5 shows as 2.50; completaRegistro parses the text, not the formatter's
        // value.
        taxa_parcela.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new DecimalFormat("#,##0.00"))));
        taxa_parcela.setFont(new java.awt.Font("Tahoma", 0, 12));

        GroupLayout painelGeralLayout = new GroupLayout(painelGeral);
        painelGeral.setLayout(painelGeralLayout);
        painelGeralLayout.setAutoCreateGaps(true);
        painelGeralLayout.setAutoCreateContainerGaps(true);
        // Two columns: the labels on the left, an 18-pixel gap, then the four inputs, each with a
        // preferred width of 163 pixels.
        painelGeralLayout.setHorizontalGroup(painelGeralLayout.createSequentialGroup()
                .addGroup(painelGeralLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(jLabel13)
                        .addComponent(jLabel14)
                        .addComponent(jLabel15)
                        .addComponent(jLabel16))
                .addGap(18, 18, 18)
                .addGroup(painelGeralLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(intervalo_parcela_inicial, GroupLayout.PREFERRED_SIZE, 163, GroupLayout.PREFERRED_SIZE)
                        .addComponent(intervalo_parcela_final, GroupLayout.PREFERRED_SIZE, 163, GroupLayout.PREFERRED_SIZE)
                        .addComponent(prazo_entre_parcelas, GroupLayout.PREFERRED_SIZE, 163, GroupLayout.PREFERRED_SIZE)
                        .addComponent(taxa_parcela, GroupLayout.PREFERRED_SIZE, 163, GroupLayout.PREFERRED_SIZE)));
        // One baseline-aligned row per label and input pair, stacked in the same order as the
        // focus traversal.
        painelGeralLayout.setVerticalGroup(painelGeralLayout.createSequentialGroup()
                .addGroup(painelGeralLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(jLabel13)
                        .addComponent(intervalo_parcela_inicial, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGroup(painelGeralLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(jLabel14)
                        .addComponent(intervalo_parcela_final, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGroup(painelGeralLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(jLabel15)
                        .addComponent(prazo_entre_parcelas, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGroup(painelGeralLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(jLabel16)
                        .addComponent(taxa_parcela, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)));
        // Gives the four labels equal heights so the rows line up evenly.
        painelGeralLayout.linkSize(SwingConstants.VERTICAL, new Component[]{jLabel13, jLabel14, jLabel15, jLabel16});
        jTabbedPane1.addTab("Geral", painelGeral);

        confirmar.setFont(new java.awt.Font("Tahoma", 0, 12));
        // The button click and the Enter listener below both route to confirmar(); F3 is bound
        // separately in setF3.
        confirmar.addActionListener(evt -> confirmar());
        // Lets Enter, not only the space bar, trigger the button while it has focus.
        confirmar.addKeyListener(new java.awt.event.KeyAdapter() {
            @Override
            public void keyPressed(java.awt.event.KeyEvent evt) {
                if (evt.getKeyCode() == java.awt.event.KeyEvent.VK_ENTER) {
                    confirmar();
                }
            }
        });
        fechar.setFont(new java.awt.Font("Tahoma", 0, 12));
        // Closes without saving, so neither the record nor the parent list is touched.
        fechar.addActionListener(evt -> dispose());

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The tab pane spans the width between the container gaps, with the two buttons centred
        // beneath it.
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
        // Sizes the dialog to its layout and, with a null argument, centres it on the screen.
        pack();
        setLocationRelativeTo(null);
    }

    private void initComponentsDAO() {
        // Only reads the parent view, so it needs no component yet and can run before
        // initComponents().
        taxaParcelamentoDAO = taxaParcelamentoView.getTaxaParcelamentoDAO();
    }

    private void confirmar() {
        // A true result from validaComponents blocks the save and only shows the fill-all-fields
        // alert; the dialog stays open.
        if (BibliotecaComponents.validaComponents(componentesValidar)) {
            BibliotecaComponents.alert(this, "Por favor preencha todos os campos!");
        } else if (taxaParcelamento != null) {
            completaRegistro(taxaParcelamento);
            if (taxaParcelamentoDAO.alterar(taxaParcelamento)) {
                BibliotecaComponents.info(this, "Alteração efetuada com sucesso!");
                // Disposing before the reload means the list refreshes after this dialog is gone;
                // a false DAO result skips both and leaves the dialog open with no message from
                // this method.
                this.dispose();
                taxaParcelamentoView.carregarDados();
            }
        } else {
            // New-record path: a fresh object receives the same field copy and goes to inserir.
            TaxaParcelamento nova = new TaxaParcelamento();
            completaRegistro(nova);
            if (taxaParcelamentoDAO.inserir(nova)) {
                BibliotecaComponents.info(this, "Cadastro efetuado com sucesso!");
                this.dispose();
                taxaParcelamentoView.carregarDados();
            }
        }
    }

    private void setResources() {
        BibliotecaComponents.setEscComponent(this);
        // The focus order and Enter chaining depend only on the fields already built by
        // initComponents().
        setOrder();
        BibliotecaComponents.setIcon(this);
        // F3 confirms from any focused component in the window.
        setF3(this);
        // Fixed list of the fields handed to validaComponents; a field added to the form is
        // checked only if it is also added here.
        componentesValidar = Arrays.asList(intervalo_parcela_inicial, intervalo_parcela_final, prazo_entre_parcelas, taxa_parcela);
    }

    private void setOrder() {
        List<Component> order = new ArrayList<>();
        order.add(intervalo_parcela_inicial);
        order.add(intervalo_parcela_final);
        order.add(prazo_entre_parcelas);
        order.add(taxa_parcela);
        // The Confirmar button is last in the Tab order, so focus reaches it after the rate field.
        order.add(confirmar);
        this.setFocusTraversalPolicy(new MyOwnFocusTraversalPolicy(order));
        // Removed after the policy is set so enterFromList works on the four inputs only; the
        // button keeps its own Enter listener.
        order.remove(confirmar);
        // The cast holds because order was created as an ArrayList.
        BibliotecaComponents.enterFromList((ArrayList<Component>) order);
    }

    private void preencherCamposTela(TaxaParcelamento taxaparcelamento, boolean enabled) {
        // A null record leaves the fields as they were created.
        if (taxaparcelamento != null) {
            BibliotecaComponents.enableComponents(painelGeral, enabled);
            intervalo_parcela_inicial.setValue(taxaparcelamento.getIntervalo_parcela_inicial());
            intervalo_parcela_final.setValue(taxaparcelamento.getIntervalo_parcela_final());
            prazo_entre_parcelas.setValue(taxaparcelamento.getPrazo_entre_parcelas());
            // The rate is turned into text by BibliotecaBigDecimal, the reverse of the route
            // completaRegistro uses.
            taxa_parcela.setText(BibliotecaBigDecimal.bigDecimalToString(taxaparcelamento.getTaxa_parcela()));
        }
    }

    /**
     * The rate always belongs to the regra the screen was opened for.
     */
    private void completaRegistro(TaxaParcelamento taxaparcelamento) {
        taxaparcelamento.setCodigo_regra_taxa(regraTaxa);
        taxaparcelamento.setIntervalo_parcela_inicial(intervalo_parcela_inicial.getValue());
        taxaparcelamento.setIntervalo_parcela_final(intervalo_parcela_final.getValue());
        taxaparcelamento.setPrazo_entre_parcelas(prazo_entre_parcelas.getValue());
        // The rate is read from the formatted field's text and converted by stringToBigDecimal.
        taxaparcelamento.setTaxa_parcela(BibliotecaBigDecimal.stringToBigDecimal(taxa_parcela.getText()));
    }

    private void setF3(TaxaParcelamentoGUI gui) {
        JRootPane meurootpane = gui.getRootPane();
        // WHEN_IN_FOCUSED_WINDOW makes the binding fire whichever component inside the dialog has
        // focus; the string "F3" is the key linking the input map entry to the action map entry.
        meurootpane.getInputMap(JPanel.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke("F3"), "F3");
        meurootpane.getActionMap().put("F3", new AbstractAction("F3") {
            @Override
            public void actionPerformed(final ActionEvent e) {
                confirmar();
            }
        });
    }

    /**
     * Components created in initComponents(); all are null before it runs.
     */
    private JButton confirmar;
    private JButton fechar;
    private JSpinField intervalo_parcela_final;
    private JSpinField intervalo_parcela_inicial;
    private JLabel jLabel13;
    private JLabel jLabel14;
    private JLabel jLabel15;
    private JLabel jLabel16;
    private JTabbedPane jTabbedPane1;
    private JPanel painelGeral;
    private JSpinField prazo_entre_parcelas;
    private JFormattedTextField taxa_parcela;
}
