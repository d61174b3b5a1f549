/*
 * Lists Conta beans in a JTable, mapping each bean to four display columns and converting values
 * to text where a column is declared as String. Rows change only through addRow, which appends,
 * and addList, which replaces the list; each then fires a full data-changed event.
 */
package br.com.welrario.infra.tablemodel;

import br.com.welrario.infra.beans.Conta;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

public class ContaTableModel extends AbstractTableModel {

    private List<Conta> contas = new ArrayList<>();

    private String[] colunas = {"Codigo", "Ativo", "Descricao", "Tipo Conta"};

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
        return contas.size();
    }

    @Override
    public int getColumnCount() {
        return colunas.length;
    }

    @Override
    public Object getValueAt(int linha, int coluna) {
        Conta conta = contas.get(linha);

        switch (coluna) {
            case 0:
                return conta.getCodigo();
            case 1:
                // The boolean flag is shown as the word ATIVO or INATIVO, which is why column 1 is
                // declared String.
                return conta.isAtivo() ? "ATIVO" : "INATIVO";
            case 2:
                return conta.getDescricao();
            case 3:
                // Follows the linked account-type bean to its name, so a null codigo_tipo_conta
                // throws NullPointerException here.
                return conta.getCodigo_tipo_conta().getNome();
            default:
                return null;
        }
    }

    public void addRow(Conta conta) {
        this.contas.add(conta);
        fireTableDataChanged();
    }

    public void addList(List<Conta> contaList) {
        this.contas = contaList;
        fireTableDataChanged();
    }

    public List<Conta> getList() {
        return this.contas;
    }

}
