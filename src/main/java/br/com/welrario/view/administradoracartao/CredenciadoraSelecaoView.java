/*
 * Lists credenciadoras from CredenciadoraDAO in a modal dialog owned by an AdministradoraCartaoGUI
 * and hands the chosen one back to that form. The constructor builds the widgets, binds Esc and
 * the icon, and loads every record into the model before attaching it to the table. Searches pass
 * the field's text to the DAO filter and give the result to the model. Choosing reads the code of
 * the selected row, loads the full record, resets the form's credenciadora combo, sets the record
 * on it and closes.
 */
package br.com.welrario.view.administradoracartao;

import br.com.biblioteca.BibliotecaComponents;
import br.com.welrario.infra.beans.Credenciadora;
import br.com.welrario.infra.dao.CredenciadoraDAO;
import br.com.welrario.infra.tablemodel.CredenciadoraTableModel;

import java.awt.Component;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;

/**
 * Picks the credenciadora of an AdministradoraCartaoGUI: the credenciadoras, searched by name,
 * chosen with "Selecione (Enter)", Enter or a double click.
 */
public class CredenciadoraSelecaoView extends JDialog {

    /**
     * Both the owner of this dialog and the receiver of the chosen record.
     */
    private final AdministradoraCartaoGUI administradoraCartaoGUI;
    /**
     * Each dialog creates its own DAO and model when it is built.
     */
    private final CredenciadoraDAO credenciadoraDAO = new CredenciadoraDAO();
    private final CredenciadoraTableModel credenciadoraTableModel = new CredenciadoraTableModel();
    private JTextField campoPesquisa;
    private JButton pesquisar;
    private JButton selecionar;
    private JButton fechar;
    private JTable tabela;

    /**
     * The true flag makes the dialog modal over the form, so setVisible(true) on it blocks until
     * it closes.
     */
    public CredenciadoraSelecaoView(AdministradoraCartaoGUI administradoraCartaoGUI) {
        super(administradoraCartaoGUI, true);
        this.administradoraCartaoGUI = administradoraCartaoGUI;
        initComponents();
        BibliotecaComponents.setEscComponent(this);
        BibliotecaComponents.setIcon(this);
        // The full list goes into the model before the model is attached to the table.
        credenciadoraTableModel.addList(credenciadoraDAO.listar());
        tabela.setModel(credenciadoraTableModel);
    }

    private void initComponents() {
        // The panel and scroll pane are local, since no other method touches them.
        JPanel jPanel1 = new JPanel();
        JScrollPane jScrollPane1 = new JScrollPane();
        campoPesquisa = new JTextField();
        pesquisar = new JButton();
        selecionar = new JButton("Selecione (Enter)");
        fechar = new JButton("Fechar (Esc)");
        tabela = new JTable();

        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setTitle("Credenciadoras");
        jPanel1.setBorder(BorderFactory.createTitledBorder("pesquisa"));
        campoPesquisa.setFont(new java.awt.Font("Tahoma", 0, 12));
        // Enter in the search field runs the same filter query as the loupe button.
        campoPesquisa.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
                    credenciadoraTableModel.addList(credenciadoraDAO.listarFiltro(campoPesquisa.getText()));
                }
            }
        });
        pesquisar.setIcon(new ImageIcon(getClass().getResource("/icons/loupe.png")));
        pesquisar.addActionListener(evt -> credenciadoraTableModel.addList(credenciadoraDAO.listarFiltro(campoPesquisa.getText())));
        selecionar.setFont(new java.awt.Font("Tahoma", 0, 12));
        selecionar.addActionListener(evt -> selecionar());
        fechar.setFont(new java.awt.Font("Tahoma", 0, 12));
        fechar.addActionListener(evt -> dispose());
        tabela.setFont(new java.awt.Font("Tahoma", 0, 12));
        tabela.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                if (evt.getClickCount() == 2) {
                    selecionar();
                }
            }
        });
        // Enter on the table chooses the row; consuming the event stops JTable's own Enter
        // binding, which would otherwise move the selection to the next row.
        tabela.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
                    evt.consume();
                    selecionar();
                }
            }
        });
        jScrollPane1.setViewportView(tabela);

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(campoPesquisa)
                .addGap(18, 18, 18)
                .addComponent(pesquisar)
                .addContainerGap());
        jPanel1Layout.setVerticalGroup(jPanel1Layout.createSequentialGroup()
                .addGroup(jPanel1Layout.createParallelGroup(Alignment.CENTER)
                        .addComponent(campoPesquisa, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(pesquisar, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(12, Short.MAX_VALUE));

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(Alignment.TRAILING)
                        .addComponent(jPanel1)
                        .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 560, Short.MAX_VALUE)
                        .addGroup(layout.createSequentialGroup()
                                .addComponent(selecionar)
                                .addPreferredGap(ComponentPlacement.UNRELATED)
                                .addComponent(fechar)))
                .addContainerGap());
        // Select and close share one width.
        layout.linkSize(SwingConstants.HORIZONTAL, new Component[]{selecionar, fechar});
        layout.setVerticalGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(12, 12, 12)
                .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 240, GroupLayout.PREFERRED_SIZE)
                .addGap(12, 12, 12)
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(selecionar)
                        .addComponent(fechar))
                .addContainerGap());
        // pack sizes the dialog from the layout before it is centered on the screen.
        pack();
        setLocationRelativeTo(null);
    }

    /**
     * Column 0 of the model holds the code, read after converting the view row to model order so
     * sorting cannot pick the wrong record; with no row selected it only warns and stays open.
     */
    public void selecionar() {
        if (tabela.getSelectedRow() == -1) {
            BibliotecaComponents.alert(this, "Por favor, selecione um registro!");
        } else {
            String codigo = tabela.getModel().getValueAt(tabela.convertRowIndexToModel(tabela.getSelectedRow()), 0).toString();
            Credenciadora credenciadora = credenciadoraDAO.get(codigo);
            administradoraCartaoGUI.resetarComboCredenciadora();
            administradoraCartaoGUI.setarCredenciadoraAoCombo(credenciadora);
            // Disposing last lets the form receive the record before the modal dialog returns
            // control to it.
            dispose();
        }
    }
}
