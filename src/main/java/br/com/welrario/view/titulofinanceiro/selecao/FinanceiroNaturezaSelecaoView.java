/*
 * Reuses the nature listing as a picker for the financial title form. The code of the chosen row
 * is passed to the form's nature DAO through getCodigo. The returned record replaces the combo's
 * contents and the picker closes. It alerts and stays open if no row is selected.
 */
package br.com.welrario.view.titulofinanceiro.selecao;

import br.com.biblioteca.BibliotecaComponents;
import br.com.welrario.infra.beans.Natureza;
import br.com.welrario.view.natureza.NaturezaView;
import br.com.welrario.view.titulofinanceiro.TituloFinanceiroGUI;
import br.com.systech.view.gui.Main;

public class FinanceiroNaturezaSelecaoView extends NaturezaView {
	
	private TituloFinanceiroGUI titulofinanceiroGUI;

	public FinanceiroNaturezaSelecaoView(Main main,TituloFinanceiroGUI titulofinanceiroGUI) {
		super(main);
		this.titulofinanceiroGUI=titulofinanceiroGUI;
	}
	
	@Override
	public void selecionar() {
		if(tabela.getSelectedRow() == -1){
			BibliotecaComponents.alert(this, "Por favor, selecione um registro!");
		}else{
			// Mapping to model order keeps the code correct after the table has been sorted.
			String codigo = tabela.getModel().getValueAt(
					tabela.convertRowIndexToModel(tabela.getSelectedRow()), 0).toString();
			Natureza natureza=titulofinanceiroGUI.getNaturezaDAO().getCodigo(codigo);			
			titulofinanceiroGUI.resetarComboNatureza();
			titulofinanceiroGUI.setarNaturezaAoCombo(natureza);
			dispose();
		}

	}

}
