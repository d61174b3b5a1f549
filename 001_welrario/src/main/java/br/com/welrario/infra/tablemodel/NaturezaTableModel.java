/*
 * Displays Natureza beans in a three-column JTable of code, description and control value, with
 * each cell read directly from the bean. Changes go through addRow, which appends, or addList,
 * which replaces the list. Both fire a full data-changed event so the view re-reads its rows.
 */
package br.com.welrario.infra.tablemodel;

import br.com.welrario.infra.beans.Natureza;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

public class NaturezaTableModel extends AbstractTableModel {

    private List<Natureza> naturezas = new ArrayList<>();

    private String[] colunas = {"Código", "Descrição", "Controle"};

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
        return naturezas.size();
    }

    @Override
    public int getColumnCount() {
        return colunas.length;
    }

    @Override
    public Object getValueAt(int linha, int coluna) {
        Natureza natureza = naturezas.get(linha);

        switch (coluna) {
            case 0:
                return natureza.getCodigo();
            case 1:
                return natureza.getDescricao();
            case 2:
                return natureza.getControle();
            default:
                return null;
        }
    }

    public void addRow(Natureza natureza) {
        this.naturezas.add(natureza);
        fireTableDataChanged();
    }

    public void addList(List<Natureza> naturezaList) {
        this.naturezas = naturezaList;
        fireTableDataChanged();
    }

    /**
     * Exposes the live list; removing through it skips the change event, which leaves the view's
     * row count stale until another event is fired.
     */
    public List<Natureza> getList() {
        return this.naturezas;
    }

}
