/*
 * Backs a two-column JTable of code and description for CentroResultado beans, which are held in
 * one list field. addRow appends and addList replaces that list, each followed by a full
 * data-changed event. getList hands back the same list object, so callers can read the current
 * rows.
 */
package br.com.welrario.infra.tablemodel;

import br.com.welrario.infra.beans.CentroResultado;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

public class CentroResultadoTableModel extends AbstractTableModel {

    private List<CentroResultado> lista = new ArrayList<>();

    private String[] colunas = {"Código", "Descrição"};

    Class[] types = new Class[]{
        java.lang.Integer.class, java.lang.String.class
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
        return lista.size();
    }

    @Override
    public int getColumnCount() {
        return colunas.length;
    }

    @Override
    public Object getValueAt(int linha, int coluna) {
        // A row index outside the list's range throws IndexOutOfBoundsException from List.get; any
        // column past 1 gives null.
        CentroResultado centroresultado = lista.get(linha);

        switch (coluna) {
            case 0:
                return centroresultado.getCodigo();
            case 1:
                return centroresultado.getDescricao();
            default:
                return null;
        }
    }

    public void addRow(CentroResultado centroresultado) {
        this.lista.add(centroresultado);
        fireTableDataChanged();
    }

    public void addList(List<CentroResultado> centroresultadoList) {
        this.lista = centroresultadoList;
        fireTableDataChanged();
    }

    public List<CentroResultado> getList() {
        return this.lista;
    }

}
