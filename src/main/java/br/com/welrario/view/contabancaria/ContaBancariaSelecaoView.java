/*
 * Turns the bank account list into a picker: selecionar() looks up the chosen row's record, hands
 * it to the ContaGUI that opened the list, and closes it.
 */
package br.com.welrario.view.contabancaria;

import br.com.biblioteca.BibliotecaComponents;
import br.com.welrario.infra.beans.ContaBancaria;
import br.com.welrario.view.conta.ContaGUI;
import br.com.systech.view.gui.Main;

public class ContaBancariaSelecaoView extends ContaBancariaView {

    private ContaGUI contaGUI;

    public ContaBancariaSelecaoView(Main main, ContaGUI contaGUI) {
        super(main);
        this.contaGUI = contaGUI;
    }

    @Override
    public void selecionar() {
        if (super.tabela.getSelectedRow() == -1) {
            BibliotecaComponents.alert(this, "Por favor, selecione um registro!");
        } else {
            // convertRowIndexToModel maps the visible row to its model row, so sorting or
            // filtering can't pick the wrong record; column 0's value is the lookup key.
            String codigo = super.tabela.getModel().getValueAt(super.tabela.convertRowIndexToModel(super.tabela.getSelectedRow()), 0).toString();
            ContaBancaria contaBancaria = contaGUI.getContaBancariaDAO().get(codigo);
            contaGUI.resetarComboContaBancaria();
            contaGUI.setarContaBancariaAoCombo(contaBancaria);
            dispose();

        }
    }

}
