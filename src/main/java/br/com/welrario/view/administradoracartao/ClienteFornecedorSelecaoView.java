/*
 * Reuses the host's client list to pick a client or supplier for an AdministradoraCartaoGUI: the
 * selected row's code loads a Cliente through the form's DAO, which is set on the form's combo
 * before this window closes.
 */
package br.com.welrario.view.administradoracartao;

import br.com.biblioteca.BibliotecaComponents;
import br.com.systech.classes.beans.Cliente;
import br.com.systech.view.gui.Main;
import br.com.systech.view.gui.clientefornecedor.ClienteView;

/**
 * The host's client list used to pick the cliente/fornecedor of an AdministradoraCartaoGUI.
 */
public class ClienteFornecedorSelecaoView extends ClienteView {

	private AdministradoraCartaoGUI administradoraCartaoGUI;

	public ClienteFornecedorSelecaoView(Main main, AdministradoraCartaoGUI administradoraCartaoGUI) {
		super(main);
		this.administradoraCartaoGUI = administradoraCartaoGUI;
	}

	public void selecionaCliente() {
		if (tabela.getSelectedRow() == -1) {
			BibliotecaComponents.alert(this, "Por favor, selecione um registro!");
		} else {
			// The code column is found by name in the client model; its text must parse as an
			// integer, or parseInt throws NumberFormatException.
			String codigo = this.getTableValue(tabela.getSelectedRow(),
					clienteTableModel.getColumnIndex("codigo"));
			Cliente clienteFornecedor = administradoraCartaoGUI.getClienteFornecedorDAO().getSimple(Integer.parseInt(codigo));
			administradoraCartaoGUI.resetarComboCliente();
			administradoraCartaoGUI.setarClienteAoCombo(clienteFornecedor);
			dispose();
		}
	}
}
