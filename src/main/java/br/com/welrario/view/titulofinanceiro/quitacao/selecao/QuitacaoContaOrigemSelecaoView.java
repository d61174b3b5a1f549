/*
 * Lets the user pick an account from the inherited account table and places it in the
 * origin-account combo of the settlement screen that opened this view, then closes the view.
 */
package br.com.welrario.view.titulofinanceiro.quitacao.selecao;

import br.com.biblioteca.BibliotecaComponents;
import br.com.welrario.infra.beans.Conta;
import br.com.welrario.view.conta.ContaView;
import br.com.welrario.view.titulofinanceiro.quitacao.QuitacaoGUI;
import br.com.systech.view.gui.Main;

public class QuitacaoContaOrigemSelecaoView extends ContaView {

	private QuitacaoGUI quitacaoGUI;

	public QuitacaoContaOrigemSelecaoView(Main main, QuitacaoGUI quitacaoGUI) {
		super(main);
		this.quitacaoGUI = quitacaoGUI;
	}

	@Override
	public void selecionar() {

		if (tabela.getSelectedRow() == -1) {
			BibliotecaComponents.alert(this, "Por favor, selecione um registro!");
		} else {

			// The view row is mapped to the model row so that a sorted or filtered table still
			// yields the code, from column 0, of the record the user clicked.
			String codigo = tabela.getModel().getValueAt(tabela.convertRowIndexToModel(tabela.getSelectedRow()), 0)
					.toString();

			Conta conta = quitacaoGUI.getContaDAO().get(codigo);

			// The combo is cleared before the chosen account is set, so it holds only that
			// account.
			quitacaoGUI.resetarComboContaOrigem();
			quitacaoGUI.setarContaAoComboOrigem(conta);
			dispose();
		}
	}
}
