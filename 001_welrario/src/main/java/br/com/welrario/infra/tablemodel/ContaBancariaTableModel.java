/*
 * Shows ContaBancaria beans in a JTable with five columns: code, name, account, agency and bank,
 * each read straight from the bean's getters with no formatting. addRow appends and addList swaps
 * the whole backing list. Both then fire a full data-changed event, which makes a JTable redraw
 * every row and drop its selection.
 */
package br.com.welrario.infra.tablemodel;

import br.com.welrario.infra.beans.ContaBancaria;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

public class ContaBancariaTableModel extends AbstractTableModel {

    private List<ContaBancaria> contabancarias = new ArrayList<>();

    private String[] colunas = {"Codigo", "Nome", "Conta", "Agencia", "Banco"};

    /**
     * Indexed like colunas; a JTable reads these classes to choose each column's renderer, so only
     * the code column is right-aligned as a number.
     */
    Class[] types = new Class[]{
        java.lang.Integer.class, java.lang.String.class, java.lang.String.class, java.lang.String.class, java.lang.String.class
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
        return contabancarias.size();
    }

    @Override
    public int getColumnCount() {
        return colunas.length;
    }

    @Override
    public Object getValueAt(int linha, int coluna) {
        ContaBancaria contabancaria = contabancarias.get(linha);

        switch (coluna) {
            case 0:
                return contabancaria.getCodigo();
            case 1:
                return contabancaria.getNome();
            case 2:
                return contabancaria.getNumero_conta();
            case 3:
                return contabancaria.getNumero_agencia();
            case 4:
                return contabancaria.getBanco();
            default:
                return null;
        }
    }

    public void addRow(ContaBancaria contabancaria) {
        this.contabancarias.add(contabancaria);
        fireTableDataChanged();
    }

    public void addList(List<ContaBancaria> contabancariaList) {
        this.contabancarias = contabancariaList;
        fireTableDataChanged();
    }

    /**
     * Returns the live backing list; edits made through it fire no event, so the table is not told
     * until something calls a fire method.
     */
    public List<ContaBancaria> getList() {
        return this.contabancarias;
    }

}
