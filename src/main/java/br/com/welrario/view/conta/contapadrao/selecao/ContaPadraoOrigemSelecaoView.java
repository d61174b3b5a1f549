/*
 * Account picker for the origin side of a ContaPadraoGUI. Confirming a row in the inherited
 * account table loads that Conta through the GUI's DAO, puts it in the origin combo and closes the
 * dialog.
 */
package br.com.welrario.view.conta.contapadrao.selecao;

import br.com.biblioteca.BibliotecaComponents;
import br.com.welrario.infra.beans.Conta;
import br.com.welrario.view.conta.ContaView;
import br.com.welrario.view.conta.contapadrao.ContaPadraoGUI;
import br.com.systech.view.gui.Main;

public class ContaPadraoOrigemSelecaoView extends ContaView {

	private ContaPadraoGUI contapadraoGUI;

	public ContaPadraoOrigemSelecaoView(Main main, ContaPadraoGUI contapadraoGUI) {
		super(main);
		this.contapadraoGUI = contapadraoGUI;
	}

	@Override
	public void selecionar() {
		if (tabela.getSelectedRow() == -1) {
			BibliotecaComponents.alert(this, "Por favor, selecione um registro!");
		} else {
			// The view row is mapped to the model row so that the right code is read even when the
			// table is sorted or filtered. The value in column 0 is the code passed to the DAO.
			String codigo = tabela.getModel().getValueAt(tabela.convertRowIndexToModel(tabela.getSelectedRow()), 0)
					.toString();
			Conta conta = contapadraoGUI.getContaDAO().get(codigo);
			contapadraoGUI.resetarComboContaOrigem();
			contapadraoGUI.setarContaAoComboOrigem(conta);
			dispose();
		}
	}

}
