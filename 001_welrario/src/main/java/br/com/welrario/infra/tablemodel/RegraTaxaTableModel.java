/*
 * Turns RegraTaxa beans into four JTable columns: the code, the rate and the per-transaction value
 * as text from BibliotecaBigDecimal, and regra_bandeira as its enum name. addRow and addList
 * update the backing list and then fire a full data-changed event.
 */
package br.com.welrario.infra.tablemodel;

import br.com.biblioteca.BibliotecaBigDecimal;
import br.com.welrario.infra.beans.RegraTaxa;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

public class RegraTaxaTableModel extends AbstractTableModel {

    private List<RegraTaxa> regrataxas = new ArrayList<>();

    private String[] colunas = {"Código", "Taxa", "Valor por Transacao", "Regra da Bandeira"};

    Class[] types = new Class[]{
        java.lang.Integer.class, java.lang.String.class, java.lang.String.class, java.lang.String.class
    };

    @Override
    public Class<?> getColumnClass(int i) {
        return types[i];
    }

    @Override
    public String getColumnName(int i) {
        return colunas[i];
    }

    @Override
    public int getRowCount() {
        return regrataxas.size();
    }

    @Override
    public int getColumnCount() {
        return colunas.length;
    }

    @Override
    public Object getValueAt(int linha, int coluna) {
        RegraTaxa regrataxa = regrataxas.get(linha);

        switch (coluna) {
            case 0:
                return regrataxa.getCodigo();
            case 1:
                // Both amounts go through BibliotecaBigDecimal, so their text form, and how a null
                // amount is handled, come from that helper.
                return BibliotecaBigDecimal.bigDecimalToString(regrataxa.getTaxa());
            case 2:
                return BibliotecaBigDecimal.bigDecimalToString(regrataxa.getValor_transacao());
            case 3:
                // name() returns the enum constant's declared name; a null regra_bandeira throws
                // NullPointerException.
                return regrataxa.getRegra_bandeira().name();
            default:
                return null;
        }
    }

    public void addRow(RegraTaxa regrataxa) {
        this.regrataxas.add(regrataxa);
        fireTableDataChanged();
    }

    /**
     * Keeps the passed list itself rather than copying it, so rows added later by addRow land in
     * the caller's list.
     */
    public void addList(List<RegraTaxa> regrataxaList) {
        this.regrataxas = regrataxaList;
        fireTableDataChanged();
    }

    public List<RegraTaxa> getList() {
        return this.regrataxas;
    }

}
