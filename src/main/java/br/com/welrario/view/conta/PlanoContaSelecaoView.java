/*
 * Narrows the inherited plano de contas tree to picking one node at the NIVEL_PLANO_CONTA level
 * and passing its plano to the ContaGUI that opened the picker.
 */
package br.com.welrario.view.conta;

import br.com.biblioteca.BibliotecaComponents;
import br.com.welrario.infra.beans.PlanoConta;
import br.com.welrario.view.conta.planoconta.PlanoContaView;
import br.com.systech.view.gui.Main;

/**
 * The plano de contas tree used to pick the plano of a ContaGUI.
 */
public class PlanoContaSelecaoView extends PlanoContaView {

  private ContaGUI contaGUI;

  public PlanoContaSelecaoView(final Main main, final ContaGUI contaGUI) {
    super( main );
    this.contaGUI = contaGUI;
  }

  @Override
  public void selecionar() {
    // No selection, or a node at any other level, gets the alert and keeps the picker open.
    if( (this.nodeLeafSelecionado != null) && (this.nodeLeafSelecionado.getLevel() == NIVEL_PLANO_CONTA) ) {
      // The node text is cut at the first hyphen and trimmed to get the controle; for example,
      // "1.1.01 - Caixa" gives "1.1.01".
      final String controle = nodeLeafSelecionado.toString().split( "-" )[0];
      final PlanoConta planoconta = this.planoContaDAO.getByControle( controle.trim() );
      contaGUI.setarPlanoContaAoCombo( planoconta );

      dispose();
    } else {
      BibliotecaComponents.alert( this, "Por favor selecione um plano conta (Nivel 4)!" );
    }
  }
}
