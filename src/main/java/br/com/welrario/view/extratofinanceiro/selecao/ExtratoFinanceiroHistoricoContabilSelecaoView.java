/*
 * Lets the user choose an accounting history entry for an ExtratoFinanceiroGUI: the code in column
 * 0 of the selected row is loaded through the GUI's HistoricoContabilDAO, and the history combo is
 * reset and set to that record before the window closes. With no row selected it only shows an
 * alert.
 */
package br.com.welrario.view.extratofinanceiro.selecao;

import br.com.biblioteca.BibliotecaComponents;
import br.com.welrario.infra.beans.HistoricoContabil;
import br.com.welrario.view.extratofinanceiro.ExtratoFinanceiroGUI;
import br.com.welrario.view.historicocontabil.HistoricoContabilView;
import br.com.systech.view.gui.Main;

public class ExtratoFinanceiroHistoricoContabilSelecaoView extends HistoricoContabilView {

  private ExtratoFinanceiroGUI extratolancamentoGUI;

  public ExtratoFinanceiroHistoricoContabilSelecaoView(final Main main, final ExtratoFinanceiroGUI extratolancamentoGUI) {
    super( main );
    this.extratolancamentoGUI = extratolancamentoGUI;
  }

  @Override
  public void selecionar() {
    if( tabela.getSelectedRow() == -1 ) {
      BibliotecaComponents.alert( this, "Por favor, selecione um registro!" );
    } else {
      // The view row is converted to the model row before reading, because sorting or filtering
      // can reorder the view.
      String codigo = tabela.getModel().getValueAt( tabela.convertRowIndexToModel( tabela.getSelectedRow() ), 0 ).toString();
      final HistoricoContabil historicocontabil = extratolancamentoGUI.getHistoricoContabilDAO().get( codigo );
      extratolancamentoGUI.resetarComboHistorico();
      extratolancamentoGUI.setarHistoricoAoCombo( historicocontabil );

      dispose();
    }
  }
}
