/*
 * Reuses the account-type list as a picker: the chosen row's code fetches the record through
 * ContaGUI's DAO, resets ContaGUI's combo, sets the record on it and closes.
 */
package br.com.welrario.view.tipoconta;

import br.com.biblioteca.BibliotecaComponents;
import br.com.welrario.infra.beans.TipoConta;
import br.com.welrario.view.conta.ContaGUI;
import br.com.systech.view.gui.Main;

public class TipoContaSelecaoView extends TipoContaView {
    private ContaGUI contaGUI;
    
    public TipoContaSelecaoView(Main main, ContaGUI contaGUI) {
        super(main);
        this.contaGUI = contaGUI;
    }
    
    @Override
    public void selecionar() {
        if (super.tabela.getSelectedRow() == -1) 
            BibliotecaComponents.alert(this, "Por favor, selecione um registro!");
        else {
            // convertRowIndexToModel maps the visible row to the model row, so sorting still reads
            // the right code from column 0.
            String codigo = super.tabela.getModel().
                    getValueAt(super.tabela.convertRowIndexToModel(super.tabela.getSelectedRow()), 0).toString();
            TipoConta tipoConta = contaGUI.getTipoContaDAO().get(codigo);
            contaGUI.resetarComboTipoConta();
            contaGUI.setarTipoContaAoCombo(tipoConta);
            dispose();
        }
    }
    
}
