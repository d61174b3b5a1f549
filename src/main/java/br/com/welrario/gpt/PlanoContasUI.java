/*
 * Opens a window titled "Plano de Contas" that shows a fixed tree of sample nodes inside a scroll
 * pane. The constructor first calls the category DAO's listar and then builds the frame. main
 * creates and shows the frame on the Swing event thread.
 */
package br.com.welrario.gpt;

import br.com.welrario.infra.dao.PlanoContaCategoriaDAO;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;

public class PlanoContasUI extends JFrame {
    private JTree tree;

    public PlanoContasUI() {

        PlanoContaCategoriaDAO planoContaCategoriaDAO = new PlanoContaCategoriaDAO();
        planoContaCategoriaDAO.listar();

        setTitle("Plano de Contas");
        setSize(400, 300);
        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

        // The root holds one group, which holds one subgroup, which holds the two accounts, so the
        // tree is four levels deep.
        DefaultMutableTreeNode root = new DefaultMutableTreeNode("Plano de Contas");
        DefaultMutableTreeNode grupo1 = new DefaultMutableTreeNode("Grupo 1");
        DefaultMutableTreeNode subgrupo1 = new DefaultMutableTreeNode("Subgrupo 1");
        DefaultMutableTreeNode conta1 = new DefaultMutableTreeNode("Conta 1");
        DefaultMutableTreeNode conta2 = new DefaultMutableTreeNode("Conta 2");

        root.add(grupo1);
        grupo1.add(subgrupo1);
        subgrupo1.add(conta1);
        subgrupo1.add(conta2);

        tree = new JTree(root);
        JScrollPane scrollPane = new JScrollPane(tree);

        add(scrollPane);
        // Passing null centres the frame on the screen, and this call comes after setSize so that
        // the 400 by 300 size is used.
        setLocationRelativeTo(null);
    }

    public static void main(String[] args) {
        // Building and showing the frame inside invokeLater keeps all Swing work on the event
        // dispatch thread.
        SwingUtilities.invokeLater(() -> {
            PlanoContasUI planoContasUI = new PlanoContasUI();
            planoContasUI.setVisible(true);
        });
    }
}
