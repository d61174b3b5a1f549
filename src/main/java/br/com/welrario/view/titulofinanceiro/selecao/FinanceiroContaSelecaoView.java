/*
 * Reuses the account listing as a picker for the financial title form. The selected row's code is
 * looked up through the form's account DAO, and the form's account combo is reset and then set to
 * the result before the window closes.
 */
package br.com.welrario.view.titulofinanceiro.selecao;

import br.com.biblioteca.BibliotecaComponents;
import br.com.welrario.infra.beans.Conta;
import br.com.welrario.view.conta.ContaView;
import br.com.welrario.view.titulofinanceiro.TituloFinanceiroGUI;
import br.com.systech.view.gui.Main;

public class FinanceiroContaSelecaoView extends ContaView {
	
	private TituloFinanceiroGUI titulofinanceiroGUI;

	public FinanceiroContaSelecaoView(Main main,TituloFinanceiroGUI titulofinanceiroGUI) {
		super(main);
		this.titulofinanceiroGUI=titulofinanceiroGUI;
	}
	
	@Override
	public void selecionar() {
		if(tabela.getSelectedRow() == -1){
			BibliotecaComponents.alert(this, "Por favor, selecione um registro!");
		}else{
			// Reads the code from column 0 of the model row behind the selected view row.
			String codigo = tabela.getModel().getValueAt(
					tabela.convertRowIndexToModel(tabela.getSelectedRow()), 0).toString();
			Conta conta = titulofinanceiroGUI.getContaDAO().get(codigo);
			titulofinanceiroGUI.resetarComboConta();
			titulofinanceiroGUI.setarContaAoCombo(conta);
			dispose();
		}

	}

}
