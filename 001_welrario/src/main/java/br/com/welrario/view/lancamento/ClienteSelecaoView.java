/*
 * Lets the user pick a client from the inherited client table and pushes it into the financial
 * entry screen's supplier combo. Selection reads the row's code, loads the client through that
 * screen's DAO, rebuilds the combo, then closes this window.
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

    public void selecionaCliente() {
        if (super.tabela.getSelectedRow() == -1) {
            BibliotecaComponents.alert(this, "Por favor, selecione um registro!");
        } else {
            // The selected row is a view index, so it is converted to the model index before
            // reading column 0, which holds the numeric code passed to Integer.parseInt.
            String codigo = super.tabela.getModel().getValueAt(super.tabela.convertRowIndexToModel(super.tabela.getSelectedRow()), 0).toString();
            Cliente cliente = lancamentofinanceiroGUI.getClienteDAO().getClientePorID(Integer.parseInt(codigo));

            // The combo is reset before the client is set, so the selection applies to a freshly
            // loaded list.
            lancamentofinanceiroGUI.resetarComboFornecedor();
            lancamentofinanceiroGUI.setarFornecedorAoCombo(cliente);
            dispose();
        }
    }

}
