/*
 * Uses the chart-of-accounts tree as a picker for the financial title form. Only a node at level
 * NIVEL_PLANO_CONTA is accepted. Its control code is taken from the node text, looked up through
 * planoContaDAO, and the result is passed to the form's combo before the window closes.
 */
package br.com.welrario.view.titulofinanceiro.selecao;

import br.com.biblioteca.BibliotecaComponents;
import br.com.welrario.infra.beans.PlanoConta;
import br.com.welrario.view.conta.planoconta.PlanoContaView;
import br.com.welrario.view.titulofinanceiro.TituloFinanceiroGUI;
import br.com.systech.view.gui.Main;

public class FinanceiroPlanoContaSelecaoView extends PlanoContaView {
	
	private TituloFinanceiroGUI titulofinanceiroGUI;

	public FinanceiroPlanoContaSelecaoView(Main main,TituloFinanceiroGUI titulofinanceiroGUI) {
		super(main);
		this.titulofinanceiroGUI=titulofinanceiroGUI;
	}
	
	@Override
	public void selecionar() {
		// Both a null selection and a node at any other tree level lead to the alert, so only
		// nodes at the plan-account level can be chosen.
		if ((nodeLeafSelecionado!=null) && (nodeLeafSelecionado.getLevel()==NIVEL_PLANO_CONTA)){
			   // The control code is the text before the first hyphen. For example, "1.01 - Cash"
			   // gives "1.01 ", and the trim below turns that into "1.01".
			   String controle = nodeLeafSelecionado.toString().split("-")[0];
			   PlanoConta planoconta = planoContaDAO.getByControle(controle.trim());
			   titulofinanceiroGUI.setarPlanoContaAoCombo(planoconta);
			   dispose();
		    }else	 
		    {
			 BibliotecaComponents.alert(this, "Por favor selecione um plano conta (Nivel 4)!");
		    }

	}
}
