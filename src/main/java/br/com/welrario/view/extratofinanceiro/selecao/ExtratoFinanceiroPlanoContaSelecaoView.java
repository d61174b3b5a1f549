/*
 * Picks a plan-of-accounts entry from the inherited tree and passes it to an ExtratoFinanceiroGUI.
 * Only a selected node at level NIVEL_PLANO_CONTA is accepted; in any other case an alert is shown
 * and the window stays open. Unlike the list pickers, this one does not reset the combo before
 * setting it.
 */
package br.com.welrario.view.extratofinanceiro.selecao;

import br.com.biblioteca.BibliotecaComponents;
import br.com.welrario.infra.beans.PlanoConta;
import br.com.welrario.view.conta.planoconta.PlanoContaView;
import br.com.welrario.view.extratofinanceiro.ExtratoFinanceiroGUI;
import br.com.systech.view.gui.Main;

public class ExtratoFinanceiroPlanoContaSelecaoView extends PlanoContaView {

  private ExtratoFinanceiroGUI extratofinanceiroGUI;

  public ExtratoFinanceiroPlanoContaSelecaoView(final Main main, final ExtratoFinanceiroGUI extratofinanceiroGUI) {
    super( main );
    this.extratofinanceiroGUI = extratofinanceiroGUI;
  }

  @Override
  public void selecionar() {
    if( (this.nodeLeafSelecionado != null) && (this.nodeLeafSelecionado.getLevel() == NIVEL_PLANO_CONTA) ) {
      // The control code is the text before the first hyphen, trimmed below: a node shown as
      // "1.1.01 - Caixa" gives "1.1.01".
      final String controle = nodeLeafSelecionado.toString().split( "-" )[0];
      final PlanoConta planoconta = this.planoContaDAO.getByControle( controle.trim() );
      extratofinanceiroGUI.setarPlanoContaAoCombo( planoconta );

      dispose();
    } else {
      BibliotecaComponents.alert( this, "Por favor selecione um plano conta (Nivel 4)!" );
    }
  }
}
