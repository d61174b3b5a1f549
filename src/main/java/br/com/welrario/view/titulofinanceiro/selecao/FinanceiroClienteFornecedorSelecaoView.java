/*
 * Lets the user pick a client or supplier from the inherited client table and places it in the
 * client combo of the financial-title screen that opened this view. The code is read from the
 * column the table model names "codigo", the record is loaded through that screen's client DAO,
 * and the combo is reset and filled before the view closes.
 */
package br.com.welrario.view.titulofinanceiro.selecao;

import br.com.biblioteca.BibliotecaComponents;
import br.com.welrario.view.titulofinanceiro.TituloFinanceiroGUI;
import br.com.systech.classes.beans.Cliente;
import br.com.systech.view.gui.Main;
import br.com.systech.view.gui.clientefornecedor.ClienteView;

public class FinanceiroClienteFornecedorSelecaoView extends ClienteView {

	private TituloFinanceiroGUI titulofinanceiroGUI;

	public FinanceiroClienteFornecedorSelecaoView(Main main, TituloFinanceiroGUI titulofinanceiroGUI) {
		super(main);
		this.titulofinanceiroGUI = titulofinanceiroGUI;
	}

	public void selecionaCliente() {
		if (tabela.getSelectedRow() == -1) {
			BibliotecaComponents.alert(this, "Por favor, selecione um registro!");
		} else {

			// The column is looked up by name rather than by a fixed index.
			String codigo = this.getTableValue(tabela.getSelectedRow(),
					clienteTableModel.getColumnIndex("codigo"));

			// The code must be a decimal integer; otherwise Integer.parseInt throws
			// NumberFormatException and the view stays open.
			Cliente clienteFornecedor = titulofinanceiroGUI.getClienteDAO().getSimple(Integer.parseInt(codigo));

			titulofinanceiroGUI.resetarComboCliente();
			titulofinanceiroGUI.setarClienteAoCombo(clienteFornecedor);
			dispose();
		}
	}
}
