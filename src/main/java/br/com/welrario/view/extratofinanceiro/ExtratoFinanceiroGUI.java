/*
 * Builds a Swing dialog that creates or edits one ExtratoFinanceiro record from six fields: origin
 * and destination accounts, accounting history, bank description, natureza and plano de conta.
 * Construction runs in a fixed order: the DAOs are taken or created, the widgets are laid out, the
 * combo models are loaded from the DAOs and the keyboard bindings are set, and only then are the
 * fields filled from the record passed in. Confirming copies the selections back into the record.
 * It inserts the record when the field is null and updates it otherwise, then closes and asks the
 * parent view to reload. Magnifier buttons open selection windows, and the public reset and set
 * methods reload a combo from its DAO or select a given item by codigo.
 */
package br.com.welrario.view.extratofinanceiro;

import br.com.biblioteca.BibliotecaComponents;
import br.com.welrario.infra.beans.Conta;
import br.com.welrario.infra.beans.ExtratoFinanceiro;
import br.com.welrario.infra.beans.HistoricoContabil;
import br.com.welrario.infra.beans.Natureza;
import br.com.welrario.infra.beans.PlanoConta;
import br.com.welrario.infra.comboxmodel.ContaBoxModel;
import br.com.welrario.infra.comboxmodel.HistoricoContabilBoxModel;
import br.com.welrario.infra.comboxmodel.NaturezaBoxModel;
import br.com.welrario.infra.dao.ContaDAO;
import br.com.welrario.infra.dao.ExtratoFinanceiroDAO;
import br.com.welrario.infra.dao.HistoricoContabilDAO;
import br.com.welrario.infra.dao.NaturezaDAO;
import br.com.welrario.view.extratofinanceiro.selecao.ExtratoFinanceiroContaDestinoSelecaoView;
import br.com.welrario.view.extratofinanceiro.selecao.ExtratoFinanceiroContaOrigemSelecaoView;
import br.com.welrario.view.extratofinanceiro.selecao.ExtratoFinanceiroHistoricoContabilSelecaoView;
import br.com.welrario.view.extratofinanceiro.selecao.ExtratoFinanceiroNaturezaSelecaoView;
import br.com.welrario.view.extratofinanceiro.selecao.ExtratoFinanceiroPlanoContaSelecaoView;
import br.com.systech.classes.custom.MyOwnFocusTraversalPolicy;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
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

/**
 * The parent ExtratoFinanceiroView is passed to the JDialog constructor as owner and is also the
 * source of the shared ExtratoFinanceiroDAO and of the main frame handed to every selection
 * window.
 */
public class ExtratoFinanceiroGUI extends JDialog {

    /**
     * Parent view. getExtratolancamentoDAO, getMain and carregarDados are called on it, the last
     * after each successful save so it shows the stored data.
     */
    private final ExtratoFinanceiroView extratoLancamentoView;
    /**
     * Record being edited; null means a new one. confirmar assigns the freshly created object here
     * before inserting, so after a successful insert the field is no longer null.
     */
    private ExtratoFinanceiro extratoLancamento;
    /**
     * Taken from the parent rather than created here, so inserts and updates go through the
     * parent's DAO instance.
     */
    private ExtratoFinanceiroDAO extratoLancamentoDAO;
    /**
     * Created in initComponentsDAO and reused by setResources and the resetarCombo methods to
     * reload lists; each is also exposed through a getter.
     */
    private HistoricoContabilDAO historicoContabilDAO;
    private ContaDAO contaDAO;
    private NaturezaDAO naturezaDAO;
    /**
     * Origin and destination use separate ContaBoxModel instances, so each combo keeps its own
     * selection even though both start from the same fetched list.
     */
    private ContaBoxModel contaOrigemBoxModel;
    private HistoricoContabilBoxModel historicoContabilBoxModel;
    private ContaBoxModel contaDestinoBoxModel;
    private NaturezaBoxModel naturezaBoxModel;

    /**
     * The order of the four calls matters. setResources reads contaDAO and the combos, which exist
     * only after initComponentsDAO and initComponents. preencherCamposTela needs the models that
     * setResources builds. The modal flag sets the dialog's modality and is also the enabled flag
     * for the panel's components when a record is shown.
     */
    public ExtratoFinanceiroGUI(ExtratoFinanceiroView parent, ExtratoFinanceiro extratoLancamento, boolean modal) {
        super(parent, modal);
        this.extratoLancamentoView = parent;
        this.extratoLancamento = extratoLancamento;
        this.initComponentsDAO();
        this.initComponents();
        this.setResources();
        this.preencherCamposTela(extratoLancamento, modal);
    }
    
    /**
     * Runs the same sequence as the other constructor, then overwrites the bank description with
     * historicoExtrato. That text therefore replaces the record's own description, and it is set
     * even when the record is null.
     */
    public ExtratoFinanceiroGUI(ExtratoFinanceiroView parent, ExtratoFinanceiro extratoLancamento, String historicoExtrato, boolean modal) {
        super(parent, modal);
        this.extratoLancamentoView = parent;
        this.extratoLancamento = extratoLancamento;
        this.initComponentsDAO();
        this.initComponents();
        this.setResources();
        this.preencherCamposTela(extratoLancamento, modal);
        this.descricao_bancaria.setText(historicoExtrato);
    }    
    
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Every widget is created before any is configured, since the layout code below refers to
        // all of them.
        jTabbedPane1 = new JTabbedPane();
        painelGeral = new JPanel();
        descricao_bancaria = new JTextField();
        jLabel12 = new JLabel();
        conta_origem = new JComboBox<>();
        jLabel14 = new JLabel();
        jLabel17 = new JLabel();
        historico_contabil = new JComboBox<>();
        jLabel18 = new JLabel();
        conta_destino = new JComboBox<>();
        natureza = new JComboBox<>();
        jLabel19 = new JLabel();
        contaOrigemView = new JButton();
        historicoView = new JButton();
        contaDestinoView = new JButton();
        naturezaView = new JButton();
        plano_conta = new JComboBox<>();
        jLabel20 = new JLabel();
        planoContaView = new JButton();
        confirmar = new JButton();
        fechar = new JButton();

        // Closing from the title bar disposes the dialog, the same as the Fechar button, and saves
        // nothing.
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        setTitle("Cadastro do extrato financeiro");

        jTabbedPane1.setFont(new Font("Tahoma", 0, 14)); // NOI18N

        descricao_bancaria.setFont(new Font("Tahoma", 0, 12)); // NOI18N

        jLabel12.setFont(new Font("Tahoma", 0, 14)); // NOI18N
        jLabel12.setText("Descrição bancária");

        conta_origem.setFont(new Font("Tahoma", 0, 12)); // NOI18N

        jLabel14.setFont(new Font("Tahoma", 0, 14)); // NOI18N
        jLabel14.setText("Conta de origem");

        jLabel17.setFont(new Font("Tahoma", 0, 14)); // NOI18N
        jLabel17.setText("Histórico");

        historico_contabil.setFont(new Font("Tahoma", 0, 12)); // NOI18N

        jLabel18.setFont(new Font("Tahoma", 0, 14)); // NOI18N
        jLabel18.setText("Conta de destino");

        conta_destino.setFont(new Font("Tahoma", 0, 12)); // NOI18N

        natureza.setFont(new Font("Tahoma", 0, 12)); // NOI18N

        jLabel19.setFont(new Font("Tahoma", 0, 14)); // NOI18N
        jLabel19.setText("Natureza");

        // The loupe icon is loaded from the classpath. getResource returns null when
        // /icons/loupe.png is absent, and ImageIcon then throws, so the dialog cannot be built
        // without that resource.
        contaOrigemView.setIcon(new ImageIcon(getClass().getResource("/icons/loupe.png"))); // NOI18N
        contaOrigemView.setMinimumSize(new Dimension(46, 26));
        contaOrigemView.setPreferredSize(new Dimension(46, 26));
        contaOrigemView.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                contaOrigemViewActionPerformed(evt);
            }
        });

        historicoView.setIcon(new ImageIcon(getClass().getResource("/icons/loupe.png"))); // NOI18N
        historicoView.setMinimumSize(new Dimension(46, 26));
        historicoView.setPreferredSize(new Dimension(46, 26));
        historicoView.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                historicoViewActionPerformed(evt);
            }
        });

        contaDestinoView.setIcon(new ImageIcon(getClass().getResource("/icons/loupe.png"))); // NOI18N
        contaDestinoView.setMinimumSize(new Dimension(46, 26));
        contaDestinoView.setPreferredSize(new Dimension(46, 26));
        contaDestinoView.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                contaDestinoViewActionPerformed(evt);
            }
        });

        naturezaView.setIcon(new ImageIcon(getClass().getResource("/icons/loupe.png"))); // NOI18N
        naturezaView.setMinimumSize(new Dimension(46, 26));
        naturezaView.setPreferredSize(new Dimension(46, 26));
        naturezaView.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                naturezaViewActionPerformed(evt);
            }
        });

        plano_conta.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        // Disabled so the user cannot pick from it directly. Its contents come only from
        // getIndexByPlanoConta and setarPlanoContaAoCombo, each of which leaves exactly one item
        // in it.
        plano_conta.setEnabled(false);

        jLabel20.setFont(new Font("Tahoma", 0, 14)); // NOI18N
        jLabel20.setText("Plano de conta");

        planoContaView.setIcon(new ImageIcon(getClass().getResource("/icons/loupe.png"))); // NOI18N
        planoContaView.setMinimumSize(new Dimension(46, 26));
        planoContaView.setPreferredSize(new Dimension(46, 26));
        planoContaView.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                planoContaViewActionPerformed(evt);
            }
        });

        GroupLayout painelGeralLayout = new GroupLayout(painelGeral);
        painelGeral.setLayout(painelGeralLayout);
        // Horizontal layout: each row is a label, an 18-pixel gap, the field and, for combos, a
        // loupe button. The plano de conta and destination rows share a parallel group so their
        // two buttons line up in one column. The trailing container gap of 177 pixels leaves free
        // space on the right.
        painelGeralLayout.setHorizontalGroup(
            painelGeralLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(painelGeralLayout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(painelGeralLayout.createParallelGroup(Alignment.LEADING)
                        .addGroup(painelGeralLayout.createSequentialGroup()
                            .addComponent(jLabel19)
                            .addGap(18, 18, 18)
                            .addComponent(natureza, 0, 163, Short.MAX_VALUE)
                            .addGap(18, 18, 18)
                            .addComponent(naturezaView, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addGroup(painelGeralLayout.createSequentialGroup()
                            .addComponent(jLabel17)
                            .addGap(18, 18, 18)
                            .addComponent(historico_contabil, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addGap(18, 18, 18)
                            .addComponent(historicoView, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addGroup(painelGeralLayout.createSequentialGroup()
                            .addComponent(jLabel12)
                            .addGap(18, 18, 18)
                            .addComponent(descricao_bancaria, GroupLayout.PREFERRED_SIZE, 360, GroupLayout.PREFERRED_SIZE))
                        .addGroup(painelGeralLayout.createSequentialGroup()
                            .addComponent(jLabel14)
                            .addGap(18, 18, 18)
                            .addComponent(conta_origem, GroupLayout.PREFERRED_SIZE, 200, GroupLayout.PREFERRED_SIZE)
                            .addGap(18, 18, 18)
                            .addComponent(contaOrigemView, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addGroup(painelGeralLayout.createSequentialGroup()
                            .addGroup(painelGeralLayout.createParallelGroup(Alignment.TRAILING, false)
                                .addGroup(Alignment.LEADING, painelGeralLayout.createSequentialGroup()
                                    .addComponent(jLabel20)
                                    .addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .addComponent(plano_conta, GroupLayout.PREFERRED_SIZE, 200, GroupLayout.PREFERRED_SIZE))
                                .addGroup(Alignment.LEADING, painelGeralLayout.createSequentialGroup()
                                    .addComponent(jLabel18)
                                    .addGap(18, 18, 18)
                                    .addComponent(conta_destino, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                            .addGap(18, 18, 18)
                            .addGroup(painelGeralLayout.createParallelGroup(Alignment.LEADING)
                                .addComponent(planoContaView, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(contaDestinoView, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))))
                    .addContainerGap(177, Short.MAX_VALUE))
        );
        // Gives all six labels one width and all five combos one width, so fields and buttons
        // align across rows. The description field keeps its fixed 360 pixels because it is not
        // linked.
        painelGeralLayout.linkSize(SwingConstants.HORIZONTAL, new Component[] {jLabel12, jLabel14, jLabel17, jLabel18, jLabel19, jLabel20});
        painelGeralLayout.linkSize(SwingConstants.HORIZONTAL, new Component[] {conta_destino, conta_origem, historico_contabil, natureza, plano_conta});

        // Vertical layout stacks the rows from origin account down to natureza. Each label and
        // combo align on the text baseline, and the loupe buttons are pinned to 22 pixels high,
        // below their 26-pixel preferred height.
        painelGeralLayout.setVerticalGroup(
            painelGeralLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(painelGeralLayout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(painelGeralLayout.createParallelGroup(Alignment.TRAILING)
                        .addGroup(painelGeralLayout.createParallelGroup(Alignment.BASELINE)
                            .addComponent(conta_origem, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel14))
                        .addComponent(contaOrigemView, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE))
                    .addGap(18, 18, 18)
                    .addGroup(painelGeralLayout.createParallelGroup(Alignment.TRAILING)
                        .addGroup(painelGeralLayout.createParallelGroup(Alignment.BASELINE)
                            .addComponent(historico_contabil, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel17))
                        .addComponent(historicoView, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE))
                    .addGap(18, 18, 18)
                    .addGroup(painelGeralLayout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(jLabel12)
                        .addComponent(descricao_bancaria, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addGap(18, 18, 18)
                    .addGroup(painelGeralLayout.createParallelGroup(Alignment.LEADING)
                        .addGroup(painelGeralLayout.createParallelGroup(Alignment.BASELINE)
                            .addComponent(conta_destino, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel18))
                        .addComponent(contaDestinoView, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE))
                    .addGap(12, 12, 12)
                    .addGroup(painelGeralLayout.createParallelGroup(Alignment.LEADING)
                        .addGroup(painelGeralLayout.createParallelGroup(Alignment.BASELINE)
                            .addComponent(plano_conta, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel20))
                        .addComponent(planoContaView, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE))
                    .addGap(12, 12, 12)
                    .addGroup(painelGeralLayout.createParallelGroup(Alignment.TRAILING)
                        .addGroup(painelGeralLayout.createParallelGroup(Alignment.BASELINE)
                            .addComponent(natureza, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel19))
                        .addComponent(naturezaView, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE))
                    .addContainerGap())
        );
        // The same linking applied vertically, so the labels share one height and the combos share
        // one height.
        painelGeralLayout.linkSize(SwingConstants.VERTICAL, new Component[] {jLabel12, jLabel14, jLabel17, jLabel18, jLabel19, jLabel20});
        painelGeralLayout.linkSize(SwingConstants.VERTICAL, new Component[] {conta_destino, conta_origem, historico_contabil, natureza, plano_conta});

        // The single tab holds every input field, and confirmar validates this panel.
        jTabbedPane1.addTab("Geral", painelGeral);

        confirmar.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        confirmar.setText("Confirmar (F3)");
        // Both the button action and Enter on this button lead to confirmar; F3 anywhere in the
        // window is bound separately in setF3.
        confirmar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                confirmarActionPerformed(evt);
            }
        });
        confirmar.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                confirmarKeyPressed(evt);
            }
        });

        fechar.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        fechar.setText("Fechar (Esc)");
        fechar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                fecharActionPerformed(evt);
            }
        });

        // Content pane: the tab panel spans the width at a fixed 270 pixels high, with Confirmar
        // and Fechar below it starting 241 pixels from the left edge.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
                .addGroup(Alignment.TRAILING, layout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(jTabbedPane1)
                    .addContainerGap())
                .addGroup(layout.createSequentialGroup()
                    .addGap(241, 241, 241)
                    .addComponent(confirmar)
                    .addPreferredGap(ComponentPlacement.UNRELATED)
                    .addComponent(fechar)
                    .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                    .addGap(12, 12, 12)
                    .addComponent(jTabbedPane1, GroupLayout.PREFERRED_SIZE, 270, GroupLayout.PREFERRED_SIZE)
                    .addGap(12, 12, 12)
                    .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(fechar)
                        .addComponent(confirmar))
                    .addGap(0, 10, Short.MAX_VALUE))
        );

        // pack must run first so the dialog has its final size; setLocationRelativeTo(null) then
        // centres that size on the screen.
        pack();
        setLocationRelativeTo(null);
    }// </editor-fold>//GEN-END:initComponents

    private void confirmarActionPerformed(ActionEvent evt) {//GEN-FIRST:event_confirmarActionPerformed
        this.confirmar();
    }//GEN-LAST:event_confirmarActionPerformed

    private void confirmarKeyPressed(KeyEvent evt) {//GEN-FIRST:event_confirmarKeyPressed
        // Under the default look and feel a button fires its action on Space, not Enter, so this
        // listener adds Enter as a way to confirm while the button has focus.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            this.confirmar();
        }
    }//GEN-LAST:event_confirmarKeyPressed

    private void fecharActionPerformed(ActionEvent evt) {//GEN-FIRST:event_fecharActionPerformed
        // Discards the dialog without saving. The record is untouched because completaRegistro
        // only runs inside confirmar.
        dispose();
    }//GEN-LAST:event_fecharActionPerformed

    private void contaOrigemViewActionPerformed(ActionEvent evt) {//GEN-FIRST:event_contaOrigemViewActionPerformed
        // Each loupe handler follows the same steps: build the selection window from the parent's
        // main frame and this dialog, keep it above other windows, and call changeView before
        // showing it.
        ExtratoFinanceiroContaOrigemSelecaoView view = new ExtratoFinanceiroContaOrigemSelecaoView(extratoLancamentoView.getMain(), this);        
        view.setAlwaysOnTop(true);
        view.changeView();
        view.setVisible(true);
    }//GEN-LAST:event_contaOrigemViewActionPerformed

    private void historicoViewActionPerformed(ActionEvent evt) {//GEN-FIRST:event_historicoViewActionPerformed
        ExtratoFinanceiroHistoricoContabilSelecaoView view = new ExtratoFinanceiroHistoricoContabilSelecaoView(extratoLancamentoView.getMain(), this);
        view.setAlwaysOnTop(true);
        view.changeView();
        view.setVisible(true);
    }//GEN-LAST:event_historicoViewActionPerformed

    private void contaDestinoViewActionPerformed(ActionEvent evt) {//GEN-FIRST:event_contaDestinoViewActionPerformed
        ExtratoFinanceiroContaDestinoSelecaoView view = new ExtratoFinanceiroContaDestinoSelecaoView(extratoLancamentoView.getMain(), this);
        view.setAlwaysOnTop(true);
        view.changeView();
        view.setVisible(true);
    }//GEN-LAST:event_contaDestinoViewActionPerformed

    private void naturezaViewActionPerformed(ActionEvent evt) {//GEN-FIRST:event_naturezaViewActionPerformed
        ExtratoFinanceiroNaturezaSelecaoView view = new ExtratoFinanceiroNaturezaSelecaoView(extratoLancamentoView.getMain(), this);
        view.setAlwaysOnTop(true);
        view.changeView();
        view.setVisible(true);
    }//GEN-LAST:event_naturezaViewActionPerformed
    
    /**
     * Same steps for the plano de conta window. This button stays enabled even though its combo is
     * disabled.
     */
    private void planoContaViewActionPerformed(ActionEvent evt) {//GEN-FIRST:event_planoContaViewActionPerformed
        ExtratoFinanceiroPlanoContaSelecaoView view = new ExtratoFinanceiroPlanoContaSelecaoView(extratoLancamentoView.getMain(), this);
        view.setAlwaysOnTop(true);
        view.changeView();
        view.setVisible(true);        
    }//GEN-LAST:event_planoContaViewActionPerformed

    private void initComponentsDAO() {
        // Reading the parent's DAO requires extratoLancamentoView to be assigned first, which both
        // constructors do before calling this. The other three DAOs are new instances created by
        // this dialog.
        this.extratoLancamentoDAO = extratoLancamentoView.getExtratolancamentoDAO();
        this.historicoContabilDAO = new HistoricoContabilDAO();
        this.contaDAO = new ContaDAO();        
        this.naturezaDAO = new NaturezaDAO();
    }

    private void confirmar() {
        // A true result from validaForm on the panel leads to the fill-all-fields alert and
        // nothing is saved; a false result lets the save proceed.
        if (BibliotecaComponents.validaForm(Arrays.asList(new JPanel[]{painelGeral}))) {
            BibliotecaComponents.alert(this, "Por favor preencha todos os campos!");
        } else {
            // An existing record is updated in place. completaRegistro overwrites its fields
            // before alterar, so even when alterar returns false the object already carries the
            // edited values and the dialog stays open.
            if (extratoLancamento != null) {                                
                this.completaRegistro(extratoLancamento);
                if (extratoLancamentoDAO.alterar(extratoLancamento)) {
                    BibliotecaComponents.info(this, "Alteração efetuada com sucesso!");                    
                    // The dialog is disposed before the parent reloads, so carregarDados runs
                    // after this window is gone.
                    dispose();
                    extratoLancamentoView.carregarDados();
                }
            } else {
                // The new object is kept in the field once inserted; a failed insert clears it, so
                // the next confirm inserts again.
                extratoLancamento = new ExtratoFinanceiro();
                this.completaRegistro(extratoLancamento);
                if (extratoLancamentoDAO.inserir(extratoLancamento)) {
                    BibliotecaComponents.info(this, "Cadastro efetuado com sucesso!");                    
                    dispose();
                    extratoLancamentoView.carregarDados();                    
                } else {
                    extratoLancamento = null;
                }
            }
        }
    }
    
    private void setResources() {
        // Esc, focus order, window icon and F3 are wired before the combos are loaded; none of
        // these steps uses the lists.
        BibliotecaComponents.setEscComponent(this);        
        this.setOrder();
        BibliotecaComponents.setIcon(this);
        this.setF3(this);                
        // One call fetches the accounts, and that same list is handed to both account models.
        List<Conta> contas = this.contaDAO.listarSimple();
        this.contaOrigemBoxModel = new ContaBoxModel(contas);
        this.conta_origem.setModel(this.contaOrigemBoxModel);
        this.contaDestinoBoxModel = new ContaBoxModel(contas);
        this.conta_destino.setModel(this.contaDestinoBoxModel);
        // History and natureza lists come from this dialog's own DAOs. After this step every combo
        // except plano_conta has a loaded model, and plano_conta keeps its default empty model
        // until a plano de conta is placed in it.
        this.historicoContabilBoxModel = new HistoricoContabilBoxModel(this.historicoContabilDAO.listar());
        this.historico_contabil.setModel(this.historicoContabilBoxModel);
        this.naturezaBoxModel = new NaturezaBoxModel(this.naturezaDAO.listar());
        this.natureza.setModel(this.naturezaBoxModel);
    }
    
    private void setOrder() {
        // Focus order is origin account, history, description, destination account, natureza, then
        // Confirmar. plano_conta is left out.
        List<Component> order = new ArrayList<>();
        order.add(this.conta_origem);
        order.add(this.historico_contabil);
        order.add(this.descricao_bancaria);
        order.add(this.conta_destino);
        order.add(this.natureza);
        order.add(this.confirmar);
        setFocusTraversalPolicy(new MyOwnFocusTraversalPolicy(order));
        // Confirmar is removed before the list goes to enterFromList, so that call receives only
        // the five input fields. Enter on the button is handled by confirmarKeyPressed. The raw
        // ArrayList cast holds because the list was created as an ArrayList.
        order.remove(confirmar);
        BibliotecaComponents.enterFromList((ArrayList) order);
    }    
    
    private void preencherCamposTela(ExtratoFinanceiro extratolancamento, boolean enabled) {        
        // With a null record nothing is filled, and each combo keeps the selection its model
        // starts with. The panel's enabled state changes only when a record is present.
        if (extratolancamento != null) {
            BibliotecaComponents.enableComponents(this.painelGeral, enabled);            
            // Each getIndexBy method sets the model's selected item and returns an index.
            // setSelectedIndex with that index then decides the final selection, and -1 leaves
            // none.
            this.conta_origem.setSelectedIndex(this.getIndexByConta(extratolancamento.getCodigo_conta_origem(), contaOrigemBoxModel));
            this.historico_contabil.setSelectedIndex(this.getIndexByHistoricoContabil(extratolancamento.getCodigo_historico_contabil()));
            this.descricao_bancaria.setText(extratolancamento.getDescricao_bancaria());
            this.conta_destino.setSelectedIndex(this.getIndexByConta(extratolancamento.getCodigo_conta_destino(), contaDestinoBoxModel));
            this.natureza.setSelectedIndex(this.getIndexByNatureza(extratolancamento.getCodigo_natureza()));
            // getIndexByPlanoConta replaces the combo's items with the record's plano de conta
            // alone and returns 0, so that single item becomes selected.
            this.plano_conta.setSelectedIndex(this.getIndexByPlanoConta(extratolancamento.getCodigo_plano_conta()));
        }
    }
    
    /**
     * Returns the position of the first entry whose codigo equals the given one, or -1 when none
     * matches. The caller passes the result to setSelectedIndex, and -1 leaves the combo with no
     * selection. Matching by codigo rather than by object means the combo ends up holding the
     * list's own instance, not the one read from the record. The model's selected item set here is
     * replaced by whatever that index selects. conta must not be null when the list has
     * entries, because the filter calls getCodigo on it.
     */
    private int getIndexByConta(Conta conta, ContaBoxModel contaBoxModel) {
        contaBoxModel.setSelectedItem(conta);
        List<Conta> contas = contaBoxModel.getLista();
        return IntStream.range(0, contas.size())
                .filter(i -> contas.get(i).getCodigo() == conta.getCodigo())
                .findFirst().orElse(-1);
    }

    /**
     * Same lookup as getIndexByConta, run against the history model. Example: model codigos 4, 9,
     * 12 and a record codigo of 9 give index 1; a codigo of 5 matches nothing and gives -1.
     * historicoContabil must be non-null when the list has entries.
     */
    private int getIndexByHistoricoContabil(HistoricoContabil historicoContabil) {
        this.historicoContabilBoxModel.setSelectedItem(historicoContabil);
        List<HistoricoContabil> historicoContabils = this.historicoContabilBoxModel.getLista();
        return IntStream.range(0, historicoContabils.size())
                .filter(i -> historicoContabils.get(i).getCodigo() == historicoContabil.getCodigo())
                .findFirst().orElse(-1);
    }
    
    /**
     * Same lookup against the natureza model. Codigos are compared with ==, and if two entries
     * share a codigo the first position wins.
     */
    private int getIndexByNatureza(Natureza natureza) {
        this.naturezaBoxModel.setSelectedItem(natureza);
        List<Natureza> naturezas = this.naturezaBoxModel.getLista();
        return IntStream.range(0, naturezas.size())
                .filter(i -> naturezas.get(i).getCodigo() == natureza.getCodigo())
                .findFirst().orElse(-1);
    }
    
    /**
     * The combo is cleared and given exactly one item, the record's plano de conta, so the
     * returned index is always 0.
     */
    private int getIndexByPlanoConta(PlanoConta planoConta) {        
        this.plano_conta.removeAllItems();
        this.plano_conta.addItem(planoConta);
        return 0;
    }
    
    /**
     * Copies each combo's current selection, and the description text, into the record, replacing
     * whatever it held. The combos are typed Object, so each value is cast to its bean type, and a
     * combo with no selection yields null, which is passed to the setter.
     */
    private void completaRegistro(ExtratoFinanceiro extratolancamento) {                
        extratolancamento.setCodigo_conta_origem((Conta) conta_origem.getSelectedItem());
        extratolancamento.setCodigo_historico_contabil((HistoricoContabil) historico_contabil.getSelectedItem());
        extratolancamento.setDescricao_bancaria(descricao_bancaria.getText());
        extratolancamento.setCodigo_conta_destino((Conta) conta_destino.getSelectedItem());
        extratolancamento.setCodigo_natureza((Natureza) natureza.getSelectedItem());
        // For a new record plano_conta stays empty unless a plano de conta has been placed in it,
        // and in that case getSelectedItem returns null here.
        extratolancamento.setCodigo_plano_conta((PlanoConta) plano_conta.getSelectedItem());        
    }
    
    private void setF3(ExtratoFinanceiroGUI gui) {
        // The binding is registered for WHEN_IN_FOCUSED_WINDOW, so F3 confirms whichever component
        // in the dialog has focus, running the same confirmar as the button.
        JRootPane meurootpane = gui.getRootPane();
        meurootpane.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_F3, 0), "F3");
        // getRootPane on a JRootPane returns that same pane, so the action goes into the action
        // map of the pane whose input map holds the F3 key; the two are linked by the shared key
        // F3.
        meurootpane.getRootPane().getActionMap().put("F3", new AbstractAction("F3") {
            @Override
            public void actionPerformed(ActionEvent e) {
                confirmar();
            }
        });
    }
    
    // <editor-fold defaultstate="collapsed" desc="Getters e atualização dos combos">
    public ExtratoFinanceiroDAO getExtratoLancamentoDAO() {
        // These getters expose the DAOs this dialog works with. The account, natureza and history
        // DAOs are the same instances the resetarCombo methods reload from.
        return extratoLancamentoDAO;
    }

    public ContaDAO getContaDAO() {
        return contaDAO;
    }

    public NaturezaDAO getNaturezaDAO() {
        return naturezaDAO;
    }
    
    public HistoricoContabilDAO getHistoricoContabilDAO() {
        return historicoContabilDAO;
    }

    public void resetarComboConta() {
        // Clears and refills the origin model from a fresh query, then sets that same model on the
        // combo again. The destination combo has its own model and is reloaded only by
        // resetarComboContaDestino.
        this.contaOrigemBoxModel.clear();
        this.contaOrigemBoxModel.addList(this.contaDAO.listarSimple());
        this.conta_origem.setModel(this.contaOrigemBoxModel);
    }
    
    public void setarContaAoCombo(Conta contaOrigem) {
        // Same lookup as getIndexByConta, applied directly to the origin combo. Example: accounts
        // with codigos 10, 20, 30 and contaOrigem codigo 30 select index 2, while an account
        // absent from the list gives -1 and clears the selection. contaOrigem must be non-null
        // when the list is not empty.
        this.contaOrigemBoxModel.setSelectedItem(contaOrigem);
        List<Conta> contaOrigems = this.contaOrigemBoxModel.getLista();
        int indice = IntStream.range(0, contaOrigems.size())
                .filter(i -> contaOrigems.get(i).getCodigo() == contaOrigem.getCodigo())
                .findFirst().orElse(-1);
        conta_origem.setSelectedIndex(indice);        
    }
    
    public void resetarComboContaDestino() {
        this.contaDestinoBoxModel.clear();
        this.contaDestinoBoxModel.addList(this.contaDAO.listarSimple());
        this.conta_destino.setModel(this.contaDestinoBoxModel);
    }
    
    /**
     * Destination counterpart of setarContaAoCombo, touching only the destination model and combo.
     */
    public void setarContaDestinoAoCombo(Conta contaDestino) {
        this.contaDestinoBoxModel.setSelectedItem(contaDestino);
        List<Conta> contasDestino = this.contaDestinoBoxModel.getLista();
        int indice = IntStream.range(0, contasDestino.size())
                .filter(i -> contasDestino.get(i).getCodigo() == contaDestino.getCodigo())
                .findFirst().orElse(-1);
        conta_destino.setSelectedIndex(indice);
    }
    
    /**
     * Reloads the history list through this dialog's HistoricoContabilDAO, using the same steps as
     * resetarComboConta.
     */
    public void resetarComboHistorico() {
        this.historicoContabilBoxModel.clear();
        this.historicoContabilBoxModel.addList(this.historicoContabilDAO.listar());
        this.historico_contabil.setModel(this.historicoContabilBoxModel);
    }
    
    /**
     * Selects by codigo in the history combo and leaves no selection when the item is not in the
     * current list.
     */
    public void setarHistoricoAoCombo(HistoricoContabil historicoContabil) {
        this.historicoContabilBoxModel.setSelectedItem(historicoContabil);
        List<HistoricoContabil> historicos = this.historicoContabilBoxModel.getLista();
        int indice = IntStream.range(0, historicos.size())
                .filter(i -> historicos.get(i).getCodigo() == historicoContabil.getCodigo())
                .findFirst().orElse(-1);
        historico_contabil.setSelectedIndex(indice);        
    }
    
    /**
     * Reloads the natureza list from this dialog's NaturezaDAO and sets the same model on the
     * combo again.
     */
    public void resetarComboNatureza() {
        this.naturezaBoxModel.clear();
        this.naturezaBoxModel.addList(this.naturezaDAO.listar());
        this.natureza.setModel(this.naturezaBoxModel);
    }
    
    /**
     * The parameter shadows the natureza combo field, which is why the last step names
     * this.natureza explicitly.
     */
    public void setarNaturezaAoCombo(Natureza natureza) {
        this.naturezaBoxModel.setSelectedItem(natureza);
        List<Natureza> naturezas = this.naturezaBoxModel.getLista();
        int indice = IntStream.range(0, naturezas.size())
                .filter(i -> naturezas.get(i).getCodigo() == natureza.getCodigo())
                .findFirst().orElse(-1);
        this.natureza.setSelectedIndex(indice);        
    }
    
    /**
     * Replaces the disabled combo's content with the given plano de conta alone. removeAllItems
     * clears the default model's selection, and with that model addItem then selects a non-null
     * first item.
     */
    public void setarPlanoContaAoCombo(PlanoConta planoconta) {
        this.plano_conta.removeAllItems();
        this.plano_conta.addItem(planoconta);
    }    
    // </editor-fold>     
    
    // <editor-fold defaultstate="collapsed" desc="Variables Declaration">//GEN-BEGIN:variables
    private JButton confirmar;
    private JButton contaDestinoView;
    private JButton contaOrigemView;
    /**
     * The combos hold Object so each can take its own box model; completaRegistro casts the
     * selections back to their bean types.
     */
    private JComboBox<Object> conta_destino;
    private JComboBox<Object> conta_origem;
    private JTextField descricao_bancaria;
    private JButton fechar;
    private JButton historicoView;
    private JComboBox<Object> historico_contabil;
    private JLabel jLabel12;
    private JLabel jLabel14;
    private JLabel jLabel17;
    private JLabel jLabel18;
    private JLabel jLabel19;
    private JLabel jLabel20;
    private JTabbedPane jTabbedPane1;
    private JComboBox<Object> natureza;
    private JButton naturezaView;
    private JPanel painelGeral;
    private JButton planoContaView;
    private JComboBox<Object> plano_conta;
    // End of variables declaration//GEN-END:variables
    // </editor-fold>    
}
