/*
 * Renders TituloFinanceiro beans as nine JTable columns. The type and status enums become their
 * names, BibliotecaBigDecimal turns the gross and net totals into text, and BibliotecaDatas turns
 * the three dates into dd/MM/yyyy text. Only the code and the overdue-day count stay numeric,
 * matching the Integer entries in types. addRow and addList change the backing list and then fire
 * a full data-changed event.
 */
package br.com.welrario.infra.tablemodel;

import br.com.biblioteca.BibliotecaBigDecimal;
import br.com.biblioteca.BibliotecaDatas;
import br.com.welrario.infra.beans.TituloFinanceiro;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

public class TituloFinanceiroTableModel extends AbstractTableModel {

    private List<TituloFinanceiro> titulofinanceiros = new ArrayList<>();

    /**
     * Nine titles, index-aligned with the nine types entries and the nine cases of getValueAt.
     */
    private String[] colunas = {"Código", "Tipo", "Status", "Bruto", "Líquido", "Data de Emissao", "Data de Vencimento", "Data de Quitacao", "Dias Vencidos"};

    Class[] types = new Class[]{
        java.lang.Integer.class,
        java.lang.String.class,
        java.lang.String.class,
        java.lang.String.class,
        java.lang.String.class,
        java.lang.String.class,
        java.lang.String.class,
        java.lang.String.class,
        java.lang.Integer.class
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
        return titulofinanceiros.size();
    }

    @Override
    public int getColumnCount() {
        return colunas.length;
    }

    @Override
    public Object getValueAt(int linha, int coluna) {
        TituloFinanceiro titulofinanceiro = titulofinanceiros.get(linha);

        switch (coluna) {
            case 0:
                return titulofinanceiro.getCodigo();
            case 1:
                // Both enum columns need non-null values, since name() is called directly on them.
                return titulofinanceiro.getTipo_financeiro().name();
            case 2:
                return titulofinanceiro.getStatus_financeiro().name();
            case 3:
                return BibliotecaBigDecimal.bigDecimalToString(titulofinanceiro.getValor_total_bruto());
            case 4:
                return BibliotecaBigDecimal.bigDecimalToString(titulofinanceiro.getValor_total_liquido());
            case 5:
                return BibliotecaDatas.format(titulofinanceiro.getData_emissao(), "dd/MM/yyyy");
            case 6:
                return BibliotecaDatas.format(titulofinanceiro.getData_vencimento(), "dd/MM/yyyy");
            case 7:
                // Only data_quitacao is null-checked: when it is null the cell shows an empty
                // string and the formatter is not called, while the emission and due dates go to
                // the formatter as they are.
                return titulofinanceiro.getData_quitacao() != null ? BibliotecaDatas.format(titulofinanceiro.getData_quitacao(), "dd/MM/yyyy") : "";
            case 8:
                // Shown as the bean reports it; nothing here computes the count from the dates.
                return titulofinanceiro.getDias_vencidos();
            default:
                return null;
        }
    }

    public void addRow(TituloFinanceiro titulofinanceiro) {
        this.titulofinanceiros.add(titulofinanceiro);
        fireTableDataChanged();
    }

    /**
     * Shares the caller's list instead of copying it, so later addRow calls modify that list.
     */
    public void addList(List<TituloFinanceiro> titulofinanceiroList) {
        this.titulofinanceiros = titulofinanceiroList;
        fireTableDataChanged();
    }

    public List<TituloFinanceiro> getList() {
        return this.titulofinanceiros;
    }

}
