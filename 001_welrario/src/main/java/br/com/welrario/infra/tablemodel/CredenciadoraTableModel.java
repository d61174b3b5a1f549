/*
 * Presents Credenciadora beans as a three-column JTable of code, name and CNPJ, with each value
 * read directly from the bean and no formatting. addRow and addList modify the backing list and
 * then fire a full data-changed event, so an attached JTable re-reads every cell.
 */
package br.com.welrario.infra.tablemodel;

import br.com.welrario.infra.beans.Credenciadora;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

public class CredenciadoraTableModel extends AbstractTableModel {

    private List<Credenciadora> credenciadoras = new ArrayList<>();

    private String[] colunas = {"Código", "Nome", "CNPJ"};

    Class[] types = new Class[]{
        java.lang.Integer.class, java.lang.String.class, java.lang.String.class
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
        return credenciadoras.size();
    }

    @Override
    public int getColumnCount() {
        return colunas.length;
    }

    @Override
    public Object getValueAt(int linha, int coluna) {
        // List.get throws IndexOutOfBoundsException for a row outside 0 to size minus 1, so the
        // table must be told of every list change before it asks for cells again.
        Credenciadora credenciadora = credenciadoras.get(linha);

        switch (coluna) {
            case 0:
                return credenciadora.getCodigo();
            case 1:
                return credenciadora.getNome();
            case 2:
                return credenciadora.getCnpj();
            default:
                return null;
        }
    }

    public void addRow(Credenciadora credenciadora) {
        this.credenciadoras.add(credenciadora);
        fireTableDataChanged();
    }

    public void addList(List<Credenciadora> credenciadoraList) {
        this.credenciadoras = credenciadoraList;
        fireTableDataChanged();
    }

    public List<Credenciadora> getList() {
        return this.credenciadoras;
    }

}
