/*
 * Reuses the bank-account listing as a picker for the financial title form. It reads the code of
 * the selected row, loads the bank account through the form's DAO and replaces the form's combo
 * contents with it. When nothing is selected it warns the user and leaves the window open.
 */
package br.com.welrario.view.titulofinanceiro.selecao;

import br.com.biblioteca.BibliotecaComponents;
import br.com.welrario.infra.beans.ContaBancaria;
import br.com.welrario.view.contabancaria.ContaBancariaView;
import br.com.welrario.view.titulofinanceiro.TituloFinanceiroGUI;
import br.com.systech.view.gui.Main;

public class FinanceiroContaBancariaSelecaoView extends ContaBancariaView {
	
	private TituloFinanceiroGUI titulofinanceiroGUI;

	public FinanceiroContaBancariaSelecaoView(Main main,TituloFinanceiroGUI titulofinanceiroGUI) {
		super(main);
		this.titulofinanceiroGUI=titulofinanceiroGUI;
	}
	
	@Override
	public void selecionar() {
		if(tabela.getSelectedRow() == -1){
			BibliotecaComponents.alert(this, "Por favor, selecione um registro!");
		}else{
			// The row index goes through convertRowIndexToModel because a sorted view can show
			// rows in a different order from the model.
			String codigo = tabela.getModel().getValueAt(
					tabela.convertRowIndexToModel(tabela.getSelectedRow()), 0).toString();
			ContaBancaria contabancaria = titulofinanceiroGUI.getContaBancariaDAO().get(codigo);
			titulofinanceiroGUI.resetarComboContaBancaria();
			titulofinanceiroGUI.setarContaBancariaAoCombo(contabancaria);
			dispose();
		}

	}

}
