/*
 * Adapts a list of AdministradoraCartao beans to a Swing JTable. The JTable calls getRowCount,
 * getColumnCount and getValueAt to draw cells, while addRow and addList change the backing list
 * and then fire a full data-changed event so the view redraws. The colunas and types arrays share
 * indexes, so column i is titled colunas[i] and declared as types[i].
 */
package br.com.welrario.infra.tablemodel;

import br.com.welrario.infra.beans.AdministradoraCartao;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * Read-only table model over AdministradoraCartao beans, with one row per bean in list order.
 */
public class AdministradoraCartaoTableModel extends AbstractTableModel {

    private List<AdministradoraCartao> administradoracartaos = new ArrayList<>();

    /**
     * Header titles; the length of this array sets the column count, so types and the getValueAt
     * switch must keep the same order and size.
     */
    private String[] colunas = {"Código", "Nome", "Tipo", "Dias para Recebimento"};

    Class[] types = new Class[]{
        java.lang.Integer.class, java.lang.String.class, java.lang.String.class, java.lang.Integer.class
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
        return administradoracartaos.size();
    }

    @Override
    public int getColumnCount() {
        return colunas.length;
    }

    @Override
    public Object getValueAt(int linha, int coluna) {
        AdministradoraCartao administradoracartao = administradoracartaos.get(linha);

        switch (coluna) {
            case 0:
                return administradoracartao.getCodigo();
            case 1:
                return administradoracartao.getNome();
            case 2:
                // Needs a non-null tipo_transacao; name() yields the enum constant's declared
                // name.
                return administradoracartao.getTipo_transacao().name();
            case 3:
                return administradoracartao.getDias_recebimento();
            default:
                return null;
        }
    }

    public void addRow(AdministradoraCartao administradoracartao) {
        this.administradoracartaos.add(administradoracartao);
        fireTableDataChanged();
    }

    /**
     * Keeps the caller's list itself, not a copy, so later addRow calls add to that same list and
     * it must accept additions.
     */
    public void addList(List<AdministradoraCartao> administradoracartaoList) {
        this.administradoracartaos = administradoracartaoList;
        fireTableDataChanged();
    }

    public List<AdministradoraCartao> getList() {
        return this.administradoracartaos;
    }

}
