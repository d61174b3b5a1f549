/*
 * Lists TipoConta beans in a four-column JTable of code, name, description and kind, with the kind
 * shown as its enum constant name. addRow appends a bean and addList swaps in a new list. Both
 * then fire a full data-changed event so an attached table redraws.
 */
package br.com.welrario.infra.tablemodel;

import br.com.welrario.infra.beans.TipoConta;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

public class TipoContaTableModel extends AbstractTableModel {

    private List<TipoConta> tipocontas = new ArrayList<>();

    private String[] colunas = {"Codigo", "Nome", "Descricao", "Tipo"};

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
        return tipocontas.size();
    }

    @Override
    public int getColumnCount() {
        return colunas.length;
    }

    @Override
    public Object getValueAt(int linha, int coluna) {
        TipoConta tipoconta = tipocontas.get(linha);

        switch (coluna) {
            case 0:
                return tipoconta.getCodigo();
            case 1:
                return tipoconta.getNome();
            case 2:
                return tipoconta.getDescricao();
            case 3:
                // Needs a non-null tipo; name() gives the constant's declared name rather than any
                // toString override.
                return tipoconta.getTipo().name();
            default:
                return null;
        }
    }

    public void addRow(TipoConta tipoconta) {
        this.tipocontas.add(tipoconta);
        fireTableDataChanged();
    }

    /**
     * Keeps the passed list itself, so passing null would make the next getRowCount throw
     * NullPointerException.
     */
    public void addList(List<TipoConta> tipocontaList) {
        this.tipocontas = tipocontaList;
        fireTableDataChanged();
    }

    public List<TipoConta> getList() {
        return this.tipocontas;
    }

}
