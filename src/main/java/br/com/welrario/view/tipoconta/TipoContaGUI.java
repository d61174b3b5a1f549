/*
 * Modal dialog that creates a new TipoConta record or edits the one passed in, using the DAO owned
 * by the parent TipoContaView. The constructor order matters: the parent is cast first, because
 * the DAO is read from it; the Swing components are built next, then setResources installs
 * shortcuts, focus order and the Tipo combo model; the fields are filled last. confirmar() is
 * reached from the button, from Enter on the button and from F3. It validates the panel, copies
 * the fields into the bean, inserts or updates through the DAO, then closes and asks the parent to
 * reload its data.
 */
package br.com.welrario.view.tipoconta;

import br.com.biblioteca.BibliotecaComponents;
import br.com.welrario.infra.beans.TipoConta;
import br.com.welrario.infra.beans.enums.Tipo;
import br.com.welrario.infra.comboxmodel.TipoBoxModel;
import br.com.welrario.infra.dao.TipoContaDAO;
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
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

public class TipoContaGUI extends javax.swing.JDialog  {
    //DAO
    private TipoContaDAO tipoContaDAO;
    //Beans    
    private TipoConta tipoConta;
    //Combo box models
    private TipoBoxModel tipoBoxModel;
    private TipoContaView tipoContaView;
    
    public TipoContaGUI(javax.swing.JDialog parent, TipoConta tipoConta, boolean modal) {
        super(parent, modal);
        // The parent must be a TipoContaView, or this cast throws ClassCastException. It has to
        // run before initComponentsDAO, which reads the DAO from this field.
        tipoContaView = (TipoContaView) parent;
        this.tipoConta = tipoConta;
        
        initComponentsDAO();
        initComponents();
        // setResources must come after initComponents, because it configures the fields it
        // creates. It must also come before preencherCamposTela, because getIndexByTipo reads
        // tipoBoxModel, which is only assigned here.
        setResources();
        // The modal flag is reused as the enabled state of the form fields, so an existing record
        // opened non-modally has its panel passed false.
        preencherCamposTela(tipoConta, modal);
    }

    //<editor-fold defaultstate="collapsed" desc="@Methods">    
    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        jTabbedPane1 = new JTabbedPane();
        painelGeral = new JPanel();
        descricao = new JTextField();
        jLabel12 = new JLabel();
        jLabel13 = new JLabel();
        nome = new JTextField();
        jLabel14 = new JLabel();
        tipo = new JComboBox<>();
        confirmar = new JButton();
        fechar = new JButton();
        

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Cadastro de Tipo de Conta");

        jTabbedPane1.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N

        descricao.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N

        jLabel12.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        jLabel12.setText("Descri\u00e7\u00e3o");

        jLabel13.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        jLabel13.setText("Nome");

        nome.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N

        jLabel14.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        jLabel14.setText("Tipo");

        tipo.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N

        GroupLayout painelGeralLayout = new GroupLayout(painelGeral);
        painelGeral.setLayout(painelGeralLayout);
        painelGeralLayout.setHorizontalGroup(
            painelGeralLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(painelGeralLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(painelGeralLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(painelGeralLayout.createSequentialGroup()
                        .addComponent(jLabel12)
                        .addGap(18, 18, 18)
                        .addComponent(descricao, GroupLayout.PREFERRED_SIZE, 321, GroupLayout.PREFERRED_SIZE))
                    .addGroup(painelGeralLayout.createSequentialGroup()
                        .addComponent(jLabel13)
                        .addGap(18, 18, 18)
                        .addComponent(nome, GroupLayout.PREFERRED_SIZE, 162, GroupLayout.PREFERRED_SIZE))
                    .addGroup(painelGeralLayout.createSequentialGroup()
                        .addComponent(jLabel14)
                        .addGap(18, 18, 18)
                        .addComponent(tipo, GroupLayout.PREFERRED_SIZE, 162, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Linking the three label widths makes the nome, descricao and tipo fields start at the
        // same x position.
        painelGeralLayout.linkSize(SwingConstants.HORIZONTAL, new Component[] {jLabel12, jLabel13, jLabel14});

        painelGeralLayout.setVerticalGroup(
            painelGeralLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(painelGeralLayout.createSequentialGroup()
                .addGap(19, 19, 19)
                .addGroup(painelGeralLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel13)
                    .addComponent(nome, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(painelGeralLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel12)
                    .addComponent(descricao, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(painelGeralLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel14)
                    .addComponent(tipo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(12, 12, 12))
        );

        painelGeralLayout.linkSize(SwingConstants.VERTICAL, new Component[] {jLabel12, jLabel13, jLabel14});

        jTabbedPane1.addTab("Geral", painelGeral);

        confirmar.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        confirmar.setText("Confirmar (F3)");
        confirmar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                confirmarActionPerformed(evt);
            }
        });
        confirmar.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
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
                .addGap(112, 112, 112)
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
                .addGap(0, 12, Short.MAX_VALUE))
        );

        pack();
        setLocationRelativeTo(null);
    }

    private void confirmarActionPerformed(ActionEvent evt)
    {
        confirmar();
    }
    
    private void confirmarKeyPressed(KeyEvent evt)
    {
        // Only Enter fires confirm from the button; a click goes through the ActionListener and F3
        // through the root pane binding.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER)
            confirmar();
    } 

    private void fecharActionPerformed(ActionEvent evt) {
        dispose();
    }
    
    private void initComponentsDAO() 
    {
        tipoContaDAO = tipoContaView.getTipoContaDAO();
    }

    private void confirmar() 
    {
        // A true result from validaForm is treated as an incomplete form, so nothing is saved and
        // the dialog stays open.
        if(BibliotecaComponents.validaForm(Arrays.asList(painelGeral)))
            BibliotecaComponents.alert(this, "Por favor preencha todos os campos!");
        else 
        {     
            //Significa que sera uma atualizacao
            if(tipoConta != null) 
            {
                // The edit path writes the screen values straight into the bean received from the
                // caller.
                completaRegistro(tipoConta);
                
                // If the update returns false, there is no message here and the dialog stays open
                // for another try.
                if(tipoContaDAO.alterar(tipoConta)) 
                {
                    BibliotecaComponents.info(this, "Altera\u00e7\u00e3o efetuada com sucesso!");
                    this.dispose();
                    // The parent reload runs after dispose, so the list refreshes once this dialog
                    // has closed.
                    tipoContaView.carregarDados();
                }
            } else { //Cadastro
                
                // This assigns the field, so once the insert succeeds a later confirm in the same
                // dialog would go down the update branch; a failed insert clears it again.
                tipoConta = new TipoConta();
                // The fields are copied into the fresh bean before the insert, so the DAO always
                // receives the current screen values.
                completaRegistro(tipoConta);
                
                if(tipoContaDAO.inserir(tipoConta)) {
                    BibliotecaComponents.info(this, "Cadastro efetuado com sucesso!");
                    this.dispose();
                    
                    tipoContaView.carregarDados();
                } else {
                    tipoConta = null;
                }
            }
        }
    }
    
    /**
     * Função responsável por preencher as caracteristicas(combobox,icone da janela) da mesma.*/
    private void setResources()
    {
        BibliotecaComponents.setEscComponent(this); //Seta a tecla ESC para que a tela feche caso seja pressionado
        setOrder();
        BibliotecaComponents.setIcon(this);
        setF3(this);
        // The combo lists every Tipo constant in declaration order; getIndexByTipo searches this
        // same list.
        tipoBoxModel = new TipoBoxModel(Arrays.asList(Tipo.values()));
        tipo.setModel(tipoBoxModel);             
    }
    
    private void setOrder() 
    {
        // The list order becomes the Tab order: nome, then descricao, then tipo, ending on the
        // confirm button.
        List<Component> order = new ArrayList<>();
        order.add(nome);
        order.add(descricao);
        order.add(tipo);
        order.add(confirmar);
        
        setFocusTraversalPolicy(new MyOwnFocusTraversalPolicy(order));
        
        // confirmar is removed before enterFromList, so Enter navigation is set only for the three
        // inputs. Enter on the button is handled by confirmarKeyPressed. The raw (ArrayList) cast
        // holds because the list was created as an ArrayList.
        order.remove(confirmar);
        BibliotecaComponents.enterFromList((ArrayList) order);
    }
    
    private void completaRegistro(TipoConta tipoconta)
    {
        tipoconta.setNome(nome.getText());
        tipoconta.setDescricao(descricao.getText());
        // The selected item is cast to Tipo; with no selection, getSelectedItem returns null and
        // the bean gets a null tipo.
        tipoconta.setTipo((Tipo) tipo.getSelectedItem());
    }
    
    /**
     * Preenche a tela caso o tipo de conta nao seja null, o que ocorre quando
     * o usuario deseja realizar uma alteraçao de um registro ja cadastrado.*/
    private void preencherCamposTela(TipoConta tipoconta, boolean enabled)
    {
        if(tipoconta!= null)
        {
            // Fields are filled only when a record exists; for a new record they stay empty and
            // enabled as built.
            BibliotecaComponents.enableComponents(painelGeral,enabled);
            nome.setText(tipoconta.getNome());
            descricao.setText(tipoconta.getDescricao());
            tipo.setSelectedIndex(getIndexByTipo(tipoconta.getTipo()));
        }
    }
    
    /**
     * Retorna o indice do objeto Tipo no combobox tipo dado como argumento.*/
    private int getIndexByTipo(Tipo tipo)
    {
        // This also selects the item in the model as a side effect. The search then compares enum
        // names, not references. For example, a tipo at position 1 of getLista returns 1, and a
        // name not in the list returns -1.
        tipoBoxModel.setSelectedItem(tipo);
        List<Tipo> tipos = tipoBoxModel.getLista();
                
        return IntStream.range(0, tipos.size())
                .filter(i -> tipos.get(i).name().equals(tipo.name()))
                .findFirst()
                .orElse(-1);
    }
    
    /**
     * Seta a acao de um clique no botao confirmar quando o usuario pressionar
     * as teclas F3*/   
    private void setF3(TipoContaGUI gui)
    {
         //Tecla de atalho
        JRootPane meurootpane = gui.getRootPane();
        // WHEN_IN_FOCUSED_WINDOW makes F3 work whichever component in the dialog has focus.
        meurootpane.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).
        put(KeyStroke.getKeyStroke(KeyEvent.VK_F3, 0), "F3");
        // getRootPane on a JRootPane returns the pane itself, so the "F3" action lands in the same
        // pane whose input map holds the key.
        meurootpane.getRootPane().getActionMap().put("F3", new AbstractAction("F3") {
            public void actionPerformed(ActionEvent e) {
                confirmar();
            }
        });
    }
    //</editor-fold>
       
    //<editor-fold defaultstate="collapsed" desc="@Variables Declaration"> 
    private JButton confirmar;
    private JTextField descricao;
    private JButton fechar;
    private JLabel jLabel12;
    private JLabel jLabel13;
    private JLabel jLabel14;
    private JTabbedPane jTabbedPane1;
    private JTextField nome;
    private JPanel painelGeral;
    /**
     * The combo is typed as Object so the custom TipoBoxModel can be installed; the selected items
     * are cast back to Tipo in completaRegistro.
     */
    private JComboBox<Object> tipo;
    //</editor-fold>
}
