/*
 * Account picker for the destination account of an ExtratoFinanceiroGUI: selecionar reads the code
 * in column 0 of the selected row, loads that Conta through the GUI's DAO, resets the destination
 * combo, puts the account in it and closes the window.
 */
package br.com.welrario.view.extratofinanceiro.selecao;

import br.com.biblioteca.BibliotecaComponents;
import br.com.welrario.infra.beans.Conta;
import br.com.welrario.view.conta.ContaView;
import br.com.welrario.view.extratofinanceiro.ExtratoFinanceiroGUI;
import br.com.systech.view.gui.Main;

public class ExtratoFinanceiroContaDestinoSelecaoView extends ContaView {

  private ExtratoFinanceiroGUI extratolancamentoGUI;

  public ExtratoFinanceiroContaDestinoSelecaoView(final Main main, final ExtratoFinanceiroGUI extratolancamentoGUI) {
    super( main );
    this.extratolancamentoGUI = extratolancamentoGUI;
  }

  @Override
  public void selecionar() {
    if( tabela.getSelectedRow() == -1 ) {
      BibliotecaComponents.alert( this, "Por favor, selecione um registro!" );
    } else {
      // convertRowIndexToModel maps the visible row to the model row, so the code read stays
      // correct when the table is sorted or filtered.
      String codigo = tabela.getModel().getValueAt( tabela.convertRowIndexToModel( tabela.getSelectedRow() ), 0 ).toString();
      final Conta conta = extratolancamentoGUI.getContaDAO().get( codigo );
      extratolancamentoGUI.resetarComboContaDestino();
      extratolancamentoGUI.setarContaDestinoAoCombo( conta );

      dispose();
    }
  }
}
