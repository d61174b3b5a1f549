/*
 * Dialog that creates or edits one accounting history record through a single description field; a
 * null record means a new one. The constructor sets up the DAO, builds the layout, wires the
 * keyboard shortcuts and then fills the field if a record was passed. A click on Confirmar, F3, or
 * Enter on the confirm button each call confirmar. That method validates the panel, copies the
 * description into the record, and updates or inserts it through the DAO. On success the dialog
 * closes and tells the parent HistoricoContabilView to reload its data.
 */
package br.com.welrario.view.historicocontabil;

import br.com.biblioteca.BibliotecaComponents;
import br.com.welrario.infra.beans.HistoricoContabil;
import br.com.welrario.infra.dao.HistoricoContabilDAO;
import br.com.systech.classes.custom.MyOwnFocusTraversalPolicy;

import java.awt.Component;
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
import javax.swing.LayoutStyle;

public class HistoricoContabilGUI extends javax.swing.JDialog {

   /**
    * The record being edited. It is null while creating and only becomes a fresh instance during
    * an insert attempt.
    */
   private HistoricoContabil historicoContabil;
   private HistoricoContabilDAO historicoContabilDAO;
   private HistoricoContabilView historicoContabilView;
   private JButton confirmar;
   private JTextField descricao;
   private JButton fechar;
   private JLabel jLabel12;
   private JTabbedPane jTabbedPane1;
   private JPanel painelGeral;

   /**
    * Order matters here: setResources needs the components made by initComponents, and
    * preencherCamposTela needs descricao. The modal flag also serves as the enabled state for an
    * existing record's fields.
    */
   public HistoricoContabilGUI(HistoricoContabilView parent, HistoricoContabil historicoContabil, boolean modal) {
      super( parent, modal );
      this.historicoContabilView = parent;
      this.historicoContabil = historicoContabil;
      initComponentsDAO();
      initComponents();
      setResources();
      this.preencherCamposTela( historicoContabil, modal );
   }

   private void initComponents() {
      this.jTabbedPane1 = new JTabbedPane();
      this.painelGeral = new JPanel();
      this.descricao = new JTextField();
      this.jLabel12 = new JLabel();
      this.confirmar = new JButton();
      this.fechar = new JButton();
      this.setDefaultCloseOperation( JDialog.DISPOSE_ON_CLOSE );
      this.setTitle( "Cadastro de histórico contábil" );
      this.jTabbedPane1.setFont( new java.awt.Font( "Tahoma", 0, 14 ) );
      this.descricao.setFont( new java.awt.Font( "Tahoma", 0, 12 ) );
      this.jLabel12.setFont( new java.awt.Font( "Tahoma", 0, 14 ) );
      this.jLabel12.setText( "Descrição" );
      final GroupLayout painelGeralLayout = new GroupLayout( this.painelGeral );
      this.painelGeral.setLayout( painelGeralLayout );
      painelGeralLayout.setHorizontalGroup( painelGeralLayout.createParallelGroup( Alignment.LEADING ).addGroup( painelGeralLayout.createSequentialGroup()
                  .addContainerGap().addComponent( this.jLabel12 ).addGap( 18, 18, 18 ).addComponent( this.descricao, GroupLayout.DEFAULT_SIZE, 582, Short.MAX_VALUE )
                  .addContainerGap() ) );
      painelGeralLayout.setVerticalGroup( painelGeralLayout.createParallelGroup( Alignment.LEADING ).addGroup( painelGeralLayout.createSequentialGroup()
                  .addContainerGap().addGroup( painelGeralLayout.createParallelGroup( Alignment.BASELINE ).addComponent( this.jLabel12 )
                              .addComponent( this.descricao, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE ) ).addGap( 12, 12, 12 ) ) );
      this.jTabbedPane1.addTab( "Geral", this.painelGeral );
      this.confirmar.setFont( new java.awt.Font( "Tahoma", 0, 12 ) );
      this.confirmar.setText( "Confirmar (F3)" );
      this.confirmar.addActionListener( new java.awt.event.ActionListener() {

         @Override
         public void actionPerformed( java.awt.event.ActionEvent evt ) {
            confirmarActionPerformed( evt );
         }
      } );
      // Besides a click, pressing Enter while the confirm button has focus also confirms.
      this.confirmar.addKeyListener( new java.awt.event.KeyAdapter() {

         @Override
         public void keyPressed( java.awt.event.KeyEvent evt ) {
            confirmarKeyPressed( evt );
         }
      } );
      this.fechar.setFont( new java.awt.Font( "Tahoma", 0, 12 ) );
      this.fechar.setText( "Fechar (Esc)" );
      this.fechar.addActionListener( new java.awt.event.ActionListener() {

         @Override
         public void actionPerformed( java.awt.event.ActionEvent evt ) {
            fecharActionPerformed( evt );
         }
      } );
      final GroupLayout layout = new GroupLayout( this.getContentPane() );
      this.getContentPane().setLayout( layout );
      layout.setHorizontalGroup( layout.createParallelGroup( Alignment.LEADING )
               .addGroup( Alignment.TRAILING, layout.createSequentialGroup().addContainerGap().addComponent( this.jTabbedPane1 ).addContainerGap() )
               .addGroup( layout.createSequentialGroup().addGap( 241, 241, 241 ).addComponent( this.confirmar ).addPreferredGap( LayoutStyle.ComponentPlacement.UNRELATED )
                           .addComponent( this.fechar ).addContainerGap( GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE ) ) );
      layout.setVerticalGroup( layout.createParallelGroup( Alignment.LEADING )
               .addGroup( layout.createSequentialGroup().addGap( 12, 12, 12 ).addComponent( this.jTabbedPane1
                           , GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE
                           , GroupLayout.PREFERRED_SIZE ).addGap( 12, 12, 12 ).addGroup( layout.createParallelGroup( Alignment.BASELINE ).addComponent( this.fechar )
                                       .addComponent( this.confirmar ) ).addGap( 12, 12, 12 ) ) );
      // pack sizes the dialog to its layout before it is centered on screen, since centering uses
      // the current size.
      this.pack();
      this.setLocationRelativeTo( null );
   }

   private void confirmarActionPerformed( final java.awt.event.ActionEvent evt ) {
      this.confirmar();
   }

   private void confirmarKeyPressed( final java.awt.event.KeyEvent evt ) {
      // Other keys on the focused button are ignored.
      if( evt.getKeyCode() == KeyEvent.VK_ENTER ) {
         this.confirmar();
      }
   }

   private void fecharActionPerformed( final java.awt.event.ActionEvent evt ) {
      // Closing only disposes the dialog; the parent list is not reloaded.
      this.dispose();
   }

   /**
    * The DAO is created for each dialog and must exist before confirmar runs.
    */
   private void initComponentsDAO() {
      this.historicoContabilDAO = new HistoricoContabilDAO();
   }

   private void confirmar() {
      // A true result from validaForm counts as a failed check, so nothing is saved and an alert
      // is shown.
      if( BibliotecaComponents.validaForm( Arrays.asList( new JPanel[] { this.painelGeral } ) ) ) {
         BibliotecaComponents.alert( this, "Por favor preencha todos os campos!" );
      } else {
         // A non-null record means editing: its description is overwritten and sent to alterar,
         // and a failed update leaves the dialog open.
         if( this.historicoContabil != null ) {
            this.completaRegistro( this.historicoContabil );
            if( this.historicoContabilDAO.alterar( this.historicoContabil ) ) {
               BibliotecaComponents.info( this, "Alteração efetuada com sucesso!" );
               this.dispose();
               this.historicoContabilView.carregarDados();
            }
         } else {
            this.historicoContabil = new HistoricoContabil();
            this.completaRegistro( this.historicoContabil );
            if( this.historicoContabilDAO.inserir( this.historicoContabil ) ) {
               BibliotecaComponents.info( this, "Cadastro efetuado com sucesso!" );
               this.dispose();
               this.historicoContabilView.carregarDados();
            } else {
               // After a failed insert the field goes back to null, so the next confirm inserts
               // again instead of updating a record that was never saved.
               this.historicoContabil = null;
            }
         }
      }
   }

   private void setResources() {
      BibliotecaComponents.setEscComponent( this );
      this.setOrder();
      BibliotecaComponents.setIcon( this );
      this.setF3( this );
   }

   /**
    * Focus moves from descricao to confirmar. confirmar is dropped from the list before
    * enterFromList, so only descricao gets the Enter handling. The cast holds because the list was
    * built as an ArrayList.
    */
   private void setOrder() {
      final List< Component > order = new ArrayList<>();
      order.add( this.descricao );
      order.add( this.confirmar );
      this.setFocusTraversalPolicy( new MyOwnFocusTraversalPolicy( order ) );
      order.remove( this.confirmar );
      BibliotecaComponents.enterFromList( (ArrayList< Component >) order );
   }

   private void preencherCamposTela( HistoricoContabil historicocontabil, final boolean enabled ) {
      // Nothing is filled for a new record. For an existing one the modal flag is passed as the
      // panel's enabled state.
      if( historicocontabil != null ) {
         BibliotecaComponents.enableComponents( this.painelGeral, enabled );
         this.descricao.setText( historicocontabil.getDescricao() );
      }
   }

   private void completaRegistro( HistoricoContabil historicocontabil ) {
      // Only the description is copied; any other fields of the record keep their values.
      historicocontabil.setDescricao( this.descricao.getText() );
   }

   private void setF3( HistoricoContabilGUI gui ) {
      final JRootPane meurootpane = gui.getRootPane();
      // WHEN_IN_FOCUSED_WINDOW lets F3 fire whichever component in the dialog has focus. The name
      // "F3" links this key binding to the action registered below.
      meurootpane.getInputMap( JComponent.WHEN_IN_FOCUSED_WINDOW ).put( KeyStroke.getKeyStroke( KeyEvent.VK_F3, 0 ), "F3" );
      // getRootPane on a JRootPane returns that same pane, so the action goes into the same root
      // pane's action map.
      meurootpane.getRootPane().getActionMap().put( "F3", new AbstractAction( "F3" ) {

         @Override
         public void actionPerformed( ActionEvent e ) {
            confirmar();
         }
      } );
   }

}
