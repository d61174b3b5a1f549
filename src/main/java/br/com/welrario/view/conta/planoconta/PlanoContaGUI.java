/*
 * A dialog that creates or edits one plan-of-accounts entry under a fixed subgroup. The
 * constructor borrows the DAO from the parent view, builds the form, installs key bindings, puts a
 * generated control number in the read-only control field, and then copies in the values of any
 * existing entry. The confirm paths (button click, Enter on the button, F3) all go through
 * confirmar, which validates the panel, writes the fields into the entry, and calls the DAO. It
 * calls alterar when an entry was supplied and inserir when none was, then closes the dialog and
 * reports the entry back to the parent view.
 */
package br.com.welrario.view.conta.planoconta;

import br.com.biblioteca.Biblioteca;
import br.com.biblioteca.BibliotecaComponents;
import br.com.welrario.infra.beans.PlanoConta;
import br.com.welrario.infra.beans.PlanoContaSubGrupo;
import br.com.welrario.infra.dao.PlanoContaDAO;
import br.com.systech.classes.custom.MyOwnFocusTraversalPolicy;

import java.awt.Component;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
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

public class PlanoContaGUI extends JDialog {

    /**
     * Edited entry, or null in insert mode. Confirming in insert mode sets it to a new object, and
     * a failed insert sets it back to null so the next attempt inserts again instead of calling
     * alterar.
     */
    private PlanoConta planoConta;
    /**
     * Must be non-null, because setResources and preencherCamposTela read its control and
     * description without a check.
     */
    private PlanoContaSubGrupo planoContaSubGrupo;
    private PlanoContaDAO planoContaDAO;

    /**
     * Supplies the DAO and is told about each successful change through alterarNo or inserirNo.
     */
    private final PlanoContaView planoContaView;

    /**
     * Creates new form PlanoContaGUI
     */
    public PlanoContaGUI(final PlanoContaView parent, final PlanoConta planoConta, final PlanoContaSubGrupo planoContaSubGrupo, final boolean modal) {
        super(parent, modal);
        this.planoContaView = parent;
        this.planoConta = planoConta;
        this.planoContaSubGrupo = planoContaSubGrupo;
        // Order matters: setResources needs the DAO and the controle field, so both must exist
        // first. preencherCamposTela runs last so an existing entry's control can replace the
        // generated one.
        initComponentsDAO();
        initComponents();
        setResources();
        preencherCamposTela(planoConta);
    }

    @SuppressWarnings("unchecked")
    private void initComponents() {

        jTabbedPane1 = new JTabbedPane();
        painelGeral = new JPanel();
        // Subgroup control and description fields are disabled and only show the parent subgroup.
        plano_conta_sub_grupo_controle = new JTextField();
        jLabel12 = new JLabel();
        jLabel16 = new JLabel();
        controle = new JTextField();
        descricao = new JTextField();
        jLabel17 = new JLabel();
        plano_conta_sub_grupo_descricao = new JTextField();
        confirmar = new JButton();
        fechar = new JButton();

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

        jTabbedPane1.setFont(new Font("Tahoma", 0, 14));

        plano_conta_sub_grupo_controle.setFont(new Font("Tahoma", 0, 12));
        plano_conta_sub_grupo_controle.setEnabled(false);

        jLabel12.setFont(new Font("Tahoma", 0, 14));
        jLabel12.setText("Subgrupo");

        jLabel16.setFont(new Font("Tahoma", 0, 14));
        jLabel16.setText("Controle");

        controle.setFont(new Font("Tahoma", 0, 12));
        // Disabled so the user cannot edit the control number, which comes from the DAO or from
        // the entry being edited.
        controle.setEnabled(false);

        // Description is the only field the user can edit, and it is the first stop in the focus
        // order.
        descricao.setFont(new Font("Tahoma", 0, 12));

        jLabel17.setFont(new Font("Tahoma", 0, 14));
        jLabel17.setText("Descrição");

        plano_conta_sub_grupo_descricao.setFont(new Font("Tahoma", 0, 12));
        plano_conta_sub_grupo_descricao.setEnabled(false);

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
                            .addComponent(plano_conta_sub_grupo_controle, GroupLayout.PREFERRED_SIZE, 79, GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(ComponentPlacement.RELATED)
                            .addComponent(plano_conta_sub_grupo_descricao))
                        .addGroup(painelGeralLayout.createSequentialGroup()
                            .addComponent(jLabel16)
                            .addGap(18, 18, 18)
                            .addComponent(controle, GroupLayout.PREFERRED_SIZE, 163, GroupLayout.PREFERRED_SIZE)
                            .addGap(0, 213, Short.MAX_VALUE))
                        .addGroup(painelGeralLayout.createSequentialGroup()
                            .addComponent(jLabel17)
                            .addGap(18, 18, 18)
                            .addComponent(descricao)))
                    .addContainerGap())
        );

        // Gives the three labels the same width so the fields after them start in one column.
        painelGeralLayout.linkSize(SwingConstants.HORIZONTAL, new Component[] {jLabel12, jLabel16, jLabel17});

        painelGeralLayout.setVerticalGroup(
            painelGeralLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(painelGeralLayout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(painelGeralLayout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(jLabel12)
                        .addComponent(plano_conta_sub_grupo_controle, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(plano_conta_sub_grupo_descricao, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addGap(18, 18, 18)
                    .addGroup(painelGeralLayout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(jLabel16)
                        .addComponent(controle, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addGap(18, 18, 18)
                    .addGroup(painelGeralLayout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(jLabel17)
                        .addComponent(descricao, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addGap(12, 12, 12))
        );

        // Gives the three labels the same height as well, keeping the rows even.
        painelGeralLayout.linkSize(SwingConstants.VERTICAL, new Component[] {jLabel12, jLabel16, jLabel17});

        jTabbedPane1.addTab("Geral", painelGeral);

        confirmar.setFont(new Font("Tahoma", 0, 12));
        confirmar.setText("Confirmar (F3)");
        confirmar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                confirmarActionPerformed(evt);
            }
        });
        // Lets Enter on the focused confirm button also confirm, not only a click or the button's
        // default key.
        confirmar.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                confirmarKeyPressed(evt);
            }
        });

        fechar.setFont(new Font("Tahoma", 0, 12));
        fechar.setText("Fechar (Esc)");
        fechar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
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
                    .addGap(135, 135, 135)
                    .addComponent(confirmar)
                    .addPreferredGap(ComponentPlacement.UNRELATED)
                    .addComponent(fechar)
                    .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                    .addGap(12, 12, 12)
                    .addComponent(jTabbedPane1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(ComponentPlacement.UNRELATED)
                    .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(fechar)
                        .addComponent(confirmar))
                    .addContainerGap())
        );

        pack();
        // A null argument centres the dialog on the screen and not over the parent view.
        setLocationRelativeTo(null);
    }

    private void confirmarActionPerformed(final java.awt.event.ActionEvent evt) {
        confirmar();
    }

    private void confirmarKeyPressed(final java.awt.event.KeyEvent evt) {
        // Any key other than Enter is ignored here.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            confirmar();
        }
    }

    private void fecharActionPerformed(final java.awt.event.ActionEvent evt) {
        // Closes without saving; the entry and the parent view are left unchanged.
        dispose();
    }

    private void initComponentsDAO() {
        // The DAO belongs to the parent view, so the dialog and the view share one instance.
        this.planoContaDAO = planoContaView.getPlanoContaDAO();

    }

    private JTextField controle;
    private JButton confirmar;
    private JTextField descricao;
    private JButton fechar;
    private JLabel jLabel12;
    private JLabel jLabel16;
    private JLabel jLabel17;
    private JTabbedPane jTabbedPane1;
    private JPanel painelGeral;
    private JTextField plano_conta_sub_grupo_controle;
    private JTextField plano_conta_sub_grupo_descricao;

    private void confirmar() {
        // A true result from validaForm counts as an incomplete form, so nothing is saved and the
        // dialog stays open.
        if (BibliotecaComponents.validaForm(Arrays.asList(painelGeral))) {
            BibliotecaComponents.alert(this, "Por favor preencha todos os campos!");
        } else if (planoConta != null) {
            // Edit mode: the entry passed in is changed in place before it goes to the DAO.
            completaRegistro(planoConta);
            if (planoContaDAO.alterar(planoConta)) {
                BibliotecaComponents.info(this, "Alteração efetuada com sucesso!");
                // The dialog is disposed before the view is told, so the view only updates after a
                // successful save. If alterar returns false, nothing happens here and the dialog
                // stays open.
                dispose();
                planoContaView.alterarNo(planoConta);
            }
        } else {
            planoConta = new PlanoConta();
            completaRegistro(planoConta);
            // Insert mode: the entry is only kept if the DAO reports success.
            if (planoContaDAO.inserir(planoConta)) {
                BibliotecaComponents.info(this, "Cadastro efetuado com sucesso!");
                dispose();
                planoContaView.inserirNo(planoConta);
            } else {
                // Restores insert mode so a retry builds a fresh object and calls inserir again.
                planoConta = null;
            }
        }
    }

    private void setResources() {
        // Shared helpers install the key handling and window icon for this dialog.
        BibliotecaComponents.setEscComponent(this);
        setOrder();
        BibliotecaComponents.setIcon(this);
        setF3(this);
        // Fills the control field with the DAO's last control for this subgroup plus one. For an
        // edited entry with a control present, preencherCamposTela later overwrites this value.
        controle.setText(String.valueOf(planoContaDAO.getUltimoControle(planoContaSubGrupo.getControle()) + 1));

    }

    private void setOrder() {
        // Focus order covers only the description field and the confirm button; the disabled
        // fields are left out.
        List<Component> order = new ArrayList<>();

        order.add(descricao);
        order.add(confirmar);

        setFocusTraversalPolicy(new MyOwnFocusTraversalPolicy(order));
        // Confirm is removed before enterFromList, so that call gets a list holding only the
        // description field. The cast works because the list was created as an ArrayList.
        order.remove(confirmar);
        BibliotecaComponents.enterFromList((ArrayList<Component>) order);
    }

    private void preencherCamposTela(final PlanoConta planoconta) {
        // Subgroup values are shown in both modes, whether or not an entry is given.
        plano_conta_sub_grupo_controle.setText(planoContaSubGrupo.getControle());
        plano_conta_sub_grupo_descricao.setText(planoContaSubGrupo.getDescricao());

        if (planoconta != null) {
            // The entry's control only replaces the generated number when verifica reports it
            // present. Otherwise the value set in setResources stays.
            if (Biblioteca.verifica(planoconta.getControle()).isPresent()) {
                controle.setText(planoconta.getControle());
            }
            // The description is copied as is, with no presence check.
            descricao.setText(planoconta.getDescricao());
        }
    }

    /**
     * Used by both save paths: it copies the control and description text and links the entry to
     * this dialog's subgroup before the DAO call.
     */
    private void completaRegistro(final PlanoConta planoconta) {
        planoconta.setControle(controle.getText());
        planoconta.setDescricao(descricao.getText());
        planoconta.setCodigo_plano_conta_sub_grupo(planoContaSubGrupo);
    }

    private void setF3(final PlanoContaGUI gui) {
        JRootPane meurootpane = gui.getRootPane();
        // Binding F3 with WHEN_IN_FOCUSED_WINDOW lets it fire wherever focus sits inside the
        // dialog, matching the label on the confirm button.
        meurootpane.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_F3, 0), "F3");

        // The action key "F3" must match the one put in the input map above, or the keystroke
        // finds no action.
        meurootpane.getRootPane().getActionMap().put("F3", new AbstractAction("F3") {
            @Override
            public void actionPerformed(final ActionEvent e) {
                confirmar();
            }
        });
    }
}
