/*
 * Reuses the result-centre listing as a picker for the financial title form. With a row selected,
 * the code in column 0 is fetched through the form's result-centre DAO, the form's combo is reset
 * and given the record, and the picker closes. With no row selected, an alert appears instead.
 */
package br.com.welrario.view.titulofinanceiro.selecao;

import br.com.biblioteca.BibliotecaComponents;
import br.com.welrario.infra.beans.CentroResultado;
import br.com.welrario.view.centroresultado.CentroResultadoView;
import br.com.welrario.view.titulofinanceiro.TituloFinanceiroGUI;
import br.com.systech.view.gui.Main;

public class FinanceiroCentroResultadoSelecaoView extends CentroResultadoView {
	
	private TituloFinanceiroGUI titulofinanceiroGUI;

	public FinanceiroCentroResultadoSelecaoView(Main main,TituloFinanceiroGUI titulofinanceiroGUI) {
		super(main);
		this.titulofinanceiroGUI=titulofinanceiroGUI;
	}
	
	@Override
	public void selecionar() {
		if(tabela.getSelectedRow() == -1){
			BibliotecaComponents.alert(this, "Por favor, selecione um registro!");
		}else{
			// Column 0 holds the code. Converting to a model index keeps it aligned when the view
			// is sorted.
			String codigo = tabela.getModel().getValueAt(
					tabela.convertRowIndexToModel(tabela.getSelectedRow()), 0).toString();
			CentroResultado centroresultado = titulofinanceiroGUI.getCentroResultadoDAO().get(codigo);
			// The reset comes first, so the combo ends up showing only the newly chosen record.
			titulofinanceiroGUI.resetarComboCentroResultado();
			titulofinanceiroGUI.setarCentroResultadoAoCombo(centroresultado);
			dispose();
		}

	}

}
