/*
 * Extends the client list so a chosen row is handed back to a financial-entry screen: the row's
 * code is looked up through that screen's DAO, the loaded client goes into its supplier combo, and
 * the list window closes.
 */
package br.com.welrario.view.lancamento;

import br.com.biblioteca.BibliotecaComponents;
import br.com.systech.classes.beans.Cliente;
import br.com.systech.view.gui.Main;
import br.com.systech.view.gui.clientefornecedor.ClienteView;

public class ClienteSelecaoView extends ClienteView {

	private LancamentoFinanceiroGUI lancamentofinanceiroGUI;
	
	
	public ClienteSelecaoView(Main main, LancamentoFinanceiroGUI lancamentofinanceiroGUI) {
		super(main);
		this.lancamentofinanceiroGUI = lancamentofinanceiroGUI;
	}

	public void selecionaCliente()
	{
		// A selected row of -1 means nothing is selected, so the user is warned and the window
		// stays open.
		if (super.tabela.getSelectedRow() == -1)
			BibliotecaComponents.alert(this, "Por favor, selecione um registro!");
		else
		{
			String codigo = getTableValue(tabela.getSelectedRow(), clienteTableModel.getColumnIndex("codigo"));
			Cliente cliente = lancamentofinanceiroGUI.getClienteDAO().get(codigo);
			
			// The combo is reset before the client is set into it.
			lancamentofinanceiroGUI.resetarComboFornecedor();
			lancamentofinanceiroGUI.setarFornecedorAoCombo(cliente);
			
			this.dispose();
		}
	}
}
