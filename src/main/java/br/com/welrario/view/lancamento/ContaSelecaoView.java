/*
 * Account selection dialog that writes the chosen account into a caller-supplied combo box and its
 * OperacaoBoxModel. On selection it loads the account by the code in column 0, reloads the model
 * from the DAO, installs it on the combo, then selects the matching entry by index.
 */
package br.com.welrario.view.lancamento;

import br.com.biblioteca.BibliotecaComponents;
import br.com.welrario.infra.beans.Conta;
import br.com.welrario.infra.interfaces.OperacaoBoxModel;
import br.com.welrario.view.conta.ContaView;
import br.com.systech.classes.interfaces.DAO;
import br.com.systech.view.gui.Main;

import java.util.List;
import java.util.stream.IntStream;

import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;

public class ContaSelecaoView extends ContaView {

    private DAO dao;
    private OperacaoBoxModel obm;
    private JComboBox jComboBox;

    public ContaSelecaoView(Main main, DAO dao, OperacaoBoxModel obm, JComboBox jComboBox) {
        super(main);
        this.dao = dao;
        this.obm = obm;
        this.jComboBox = jComboBox;
    }

    @Override
    public void selecionar() {
        if (tabela.getSelectedRow() == -1) {
            BibliotecaComponents.alert(this, "Por favor, selecione um registro!");
        } else {
            String codigo = tabela.getModel().getValueAt(tabela.convertRowIndexToModel(tabela.getSelectedRow()), 0).toString();
            // The code is passed to the DAO as a String, unlike the client lookup.
            Object conta = dao.get(codigo);
            // The list is reloaded before selecting, so the index search runs against current
            // data.
            resetarCombo();
            setarItemAoCombo(conta);
            dispose();
        }
    }

    private void setarItemAoCombo(Object conta) {
        ((ComboBoxModel) obm).setSelectedItem(conta);
        List<Conta> lista = obm.getLista();
        // Returns the first position whose account code matches, or -1 when none does; for
        // example, a match at the third entry yields 2.
        int indice = IntStream.range(0, lista.size())
                .filter(i -> lista.get(i).getCodigo() == ((Conta)conta).getCodigo())
                .findFirst()
                .orElse(-1);
        // Swing treats -1 as clearing the combo's selection.
        jComboBox.setSelectedIndex(indice);
    }

    /**
     * Clears and refills the shared model, then reassigns it to the combo so it redraws.
     */
    public void resetarCombo() {
        obm.clear();
        obm.addList(dao.listar());
        jComboBox.setModel((ComboBoxModel) obm);
    }
}
