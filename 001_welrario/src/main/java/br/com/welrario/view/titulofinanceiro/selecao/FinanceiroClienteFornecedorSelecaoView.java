/*
 * Turns the client and supplier listing into a picker for a financial title form. On confirm it
 * reads the code of the chosen row, loads that record through the form's DAO, clears the form's
 * combo, puts the record in it and closes.
 */
package br.com.welrario.view.titulofinanceiro.selecao;

import br.com.biblioteca.BibliotecaComponents;
import br.com.welrario.view.titulofinanceiro.TituloFinanceiroGUI;
import br.com.systech.classes.beans.Cliente;
import br.com.systech.view.gui.Main;
import br.com.systech.view.gui.clientefornecedor.ClienteView;

public class FinanceiroClienteFornecedorSelecaoView extends ClienteView{
	
	private TituloFinanceiroGUI titulofinanceiroGUI;
	
	
	public FinanceiroClienteFornecedorSelecaoView(Main main,TituloFinanceiroGUI titulofinanceiroGUI) {
		super(main);
		this.titulofinanceiroGUI=titulofinanceiroGUI;
	}

	public void selecionaCliente(){
		 
		 // getSelectedRow returns -1 when no row is selected, so the user gets an alert and the
		 // window stays open.
		 if (super.tabela.getSelectedRow()==-1){
			 BibliotecaComponents.alert(this,"Por favor, selecione um registro!");
		 }else
		 {
			 // The view row is mapped to a model row so that column 0 gives the right code even
			 // when the table is sorted; the code must parse as an int, or parseInt throws.
			 String codigo=super.tabela.getModel().getValueAt(super.tabela.convertRowIndexToModel(super.tabela.getSelectedRow()), 0).toString();
			 Cliente cliente = titulofinanceiroGUI.getClienteDAO().getClienteFornecedorPorID(Integer.parseInt(codigo));
			 titulofinanceiroGUI.resetarComboCliente();
			 titulofinanceiroGUI.setarClienteAoCombo(cliente);
			 dispose();
		 }

	 }

}
