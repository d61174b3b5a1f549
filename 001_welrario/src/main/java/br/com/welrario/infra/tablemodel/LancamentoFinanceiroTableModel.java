/*
 * Feeds LancamentoFinanceiro beans to a JTable as seven columns. The BibliotecaDatas and
 * BibliotecaBigDecimal helpers turn the date and the amount into text, and the other cells are raw
 * getter values. addRow appends one entry and addList replaces the backing list; each fires a full
 * data-changed event afterwards.
 */
package br.com.welrario.infra.tablemodel;

import br.com.biblioteca.BibliotecaBigDecimal;
import br.com.biblioteca.BibliotecaDatas;
import br.com.welrario.infra.beans.LancamentoFinanceiro;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

public class LancamentoFinanceiroTableModel extends AbstractTableModel {

    private List<LancamentoFinanceiro> lancamentofinanceiros = new ArrayList<>();

    private final String[] colunas = {"Codigo", "Data", "Conta Origem", "Conta Destino", "Descricao", "Valor", "Fornecedor"};

    /**
     * Final, like colunas, so neither array can be replaced; only column 0 is declared Integer.
     */
    private final Class[] types = new Class[]{
        java.lang.Integer.class, java.lang.String.class, java.lang.String.class, java.lang.String.class, java.lang.String.class, java.lang.String.class, java.lang.String.class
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
        return lancamentofinanceiros.size();
    }

    @Override
    public int getColumnCount() {
        return colunas.length;
    }

    @Override
    public Object getValueAt(int linha, int coluna) {
        LancamentoFinanceiro lancamentofinanceiro = lancamentofinanceiros.get(linha);

        switch (coluna) {
            case 0:
                return lancamentofinanceiro.getCodigo();
            case 1:
                // The date is shown through the fixed day/month/year pattern as text, so any
                // sorter attached to this String column compares it as text, not by date.
                return BibliotecaDatas.format(lancamentofinanceiro.getData(), "dd/MM/yyyy");
            case 2:
                // Columns 2, 3 and 6 show the stored codes of the linked origin account,
                // destination account and supplier, not their names.
                return lancamentofinanceiro.getCodigo_conta_origem();
            case 3:
                return lancamentofinanceiro.getCodigo_conta_destino();
            case 4:
                return lancamentofinanceiro.getDescricao();
            case 5:
                return BibliotecaBigDecimal.bigDecimalToString(lancamentofinanceiro.getValor());
            case 6:
                return lancamentofinanceiro.getCodigo_fornecedor();
            default:
                return null;
        }
    }

    public void addRow(LancamentoFinanceiro lancamentofinanceiro) {
        this.lancamentofinanceiros.add(lancamentofinanceiro);
        fireTableDataChanged();
    }

    /**
     * The given list becomes the backing list by reference, so the caller and this model share it
     * from then on.
     */
    public void addList(List<LancamentoFinanceiro> lancamentofinanceiroList) {
        this.lancamentofinanceiros = lancamentofinanceiroList;
        fireTableDataChanged();
    }

    public List<LancamentoFinanceiro> getList() {
        return this.lancamentofinanceiros;
    }

}
