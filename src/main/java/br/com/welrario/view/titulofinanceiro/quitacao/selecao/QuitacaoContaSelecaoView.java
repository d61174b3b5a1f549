/*
 * Reuses the account listing as a picker for the settlement form: the code in column 0 of the
 * chosen row is looked up through the settlement form's account DAO, and the result replaces the
 * entry in the form's account combo before the picker closes.
 */
package br.com.welrario.view.titulofinanceiro.quitacao.selecao;

import br.com.biblioteca.BibliotecaComponents;
import br.com.welrario.infra.beans.Conta;
import br.com.welrario.view.conta.ContaView;
import br.com.welrario.view.titulofinanceiro.quitacao.QuitacaoGUI;
import br.com.systech.view.gui.Main;

public class QuitacaoContaSelecaoView extends ContaView {
	
	private QuitacaoGUI quitacaoGUI;

	public QuitacaoContaSelecaoView(Main main,QuitacaoGUI quitacaoGUI) {
		super(main);
		this.quitacaoGUI=quitacaoGUI;
	}
	
	@Override
	public void selecionar() {
		if(tabela.getSelectedRow() == -1){
			BibliotecaComponents.alert(this, "Por favor, selecione um registro!");
		}else{
			// The row is converted to model order so that sorting does not change which code is
			// read.
			String codigo = tabela.getModel().getValueAt(
					tabela.convertRowIndexToModel(tabela.getSelectedRow()), 0).toString();
			Conta conta = quitacaoGUI.getContaDAO().get(codigo);
			// The combo is reset before the chosen account is set.
			quitacaoGUI.resetarComboConta();
			quitacaoGUI.setarContaAoCombo(conta);
			dispose();
		}

	}

}
