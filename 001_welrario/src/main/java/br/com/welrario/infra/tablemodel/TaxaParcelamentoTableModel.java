/*
 * Shows TaxaParcelamento beans in a JTable. Each row gives a code, the start and end of the
 * installment interval, the term between installments and the installment rate. The first four
 * columns are declared Integer, and only the rate is turned into text via BibliotecaBigDecimal.
 * addRow and addList change the backing list and fire a full data-changed event.
 */
package br.com.welrario.infra.tablemodel;

import br.com.biblioteca.BibliotecaBigDecimal;
import br.com.welrario.infra.beans.TaxaParcelamento;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

public class TaxaParcelamentoTableModel extends AbstractTableModel {

    private List<TaxaParcelamento> taxaparcelamentos = new ArrayList<>();

    private String[] colunas = {"Código", "Parcela Inicial", "Parcela Final", "Prazo", "Taxa"};

    /**
     * The four Integer entries let a JTable right-align those columns with its number renderer.
     */
    Class[] types = new Class[]{
        java.lang.Integer.class, java.lang.Integer.class, java.lang.Integer.class, java.lang.Integer.class, java.lang.String.class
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
        return taxaparcelamentos.size();
    }

    @Override
    public int getColumnCount() {
        return colunas.length;
    }

    @Override
    public Object getValueAt(int linha, int coluna) {

        TaxaParcelamento taxaparcelamento = taxaparcelamentos.get(linha);

        switch (coluna) {
            case 0:
                return taxaparcelamento.getCodigo();
            case 1:
                return taxaparcelamento.getIntervalo_parcela_inicial();
            case 2:
                return taxaparcelamento.getIntervalo_parcela_final();
            case 3:
                return taxaparcelamento.getPrazo_entre_parcelas();
            case 4:
                // The rate is the only column converted to text, which matches its String
                // declaration.
                return BibliotecaBigDecimal.bigDecimalToString(taxaparcelamento.getTaxa_parcela());
            default:
                return null;
        }
    }

    public void addRow(TaxaParcelamento taxaparcelamento) {
        this.taxaparcelamentos.add(taxaparcelamento);
        fireTableDataChanged();
    }

    /**
     * Replaces the list by reference, and the full data-changed event makes the table re-read its
     * row count from the new list.
     */
    public void addList(List<TaxaParcelamento> taxaparcelamentoList) {
        this.taxaparcelamentos = taxaparcelamentoList;
        fireTableDataChanged();
    }

    public List<TaxaParcelamento> getList() {
        return this.taxaparcelamentos;
    }

}
