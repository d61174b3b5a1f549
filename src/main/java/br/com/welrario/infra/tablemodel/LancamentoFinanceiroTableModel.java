/*
 * Shows LancamentoFinanceiro beans in a seven-column Swing table. Cells come from reflection: the
 * column index chooses a field name in colunas, and processRetornColumn reads that field from the
 * row bean. BigDecimal fields are turned into text and LocalDateTime fields into dd/MM/yyyy. Other
 * values, enums included, are returned raw, so nulls reach the table unchanged. The row list is
 * shared with callers and replaced or extended through addList and addRow, each firing a full
 * refresh.
 */
package br.com.welrario.infra.tablemodel;

import br.com.biblioteca.BibliotecaBigDecimal;
import br.com.biblioteca.BibliotecaDatas;
import br.com.welrario.infra.beans.LancamentoFinanceiro;
import br.com.systech.classes.beans.Cliente;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.OptionalInt;
import java.util.stream.IntStream;

import javax.swing.table.AbstractTableModel;

public class LancamentoFinanceiroTableModel extends AbstractTableModel {
    /**
     * Swapped for the caller's list by addList without copying; getList hands back this same
     * object.
     */
    private List<LancamentoFinanceiro> lancamentofinanceiros = new ArrayList<>();
    /**
     * Each name must be a field declared on LancamentoFinanceiro. Index 5 reads "valor" and shows
     * it under "Valor", the header at the same index.
     */
    private final String[] colunas = {"codigo", "data", "codigo_conta_origem", "codigo_conta_destino", "descricao", "valor", "codigo_fornecedor"};
    private final String[] descricaoColunas = {"Código", "Data", "Conta Origem", "Conta Destino", "Descrição", "Valor", "Fornecedor"};
    private final Map<String, String> colunaParaDescricao = new HashMap<>();
    /**
     * The last entry answers getColumnClass(6), the "codigo_fornecedor" column; the others follow
     * colunas in order.
     */
    private final Class[] types = new Class[]{
            Integer.class,
            String.class,
            String.class,
            String.class,
            String.class,
            String.class,
            Cliente.class
    };

    public LancamentoFinanceiroTableModel() {
        // Relies on colunas and descricaoColunas having the same length, since headers are picked
        // by the same index i.
        for (int i = 0; i < colunas.length; i++) {
            colunaParaDescricao.put(colunas[i], descricaoColunas[i]);
        }
    }

    @Override
    public Class<?> getColumnClass(int i) {
        return types[i];
    }

    @Override
    public String getColumnName(int i) {
        return descricaoColunas[i];
    }

    @Override
    public int getRowCount() {
        return lancamentofinanceiros.size();
    }

    @Override
    public int getColumnCount() {
        // Counts headers rather than field names, so both arrays must stay the same length for
        // getValueAt to find a field for every column.
        return descricaoColunas.length;
    }

    @Override
    public Object getValueAt(int linha, int coluna) {
        LancamentoFinanceiro lancamentofinanceiro = this.lancamentofinanceiros.get(linha);
        return processRetornColumn(coluna, lancamentofinanceiro);
    }

    private Object processRetornColumn(int coluna, LancamentoFinanceiro lancamentofinanceiro) throws IllegalArgumentException, SecurityException {
        try {
            // Only fields declared on LancamentoFinanceiro itself are found. setAccessible opens
            // private ones for reading.
            Field field = LancamentoFinanceiro.class.getDeclaredField(colunas[coluna]);
            field.setAccessible(true);

            // Unlike the date and money branches, an enum is returned as the constant itself, with
            // no conversion to text.
            if (field.getType().isEnum()) {
                return field.get(lancamentofinanceiro);
            }

            String type = field.getType().toString();
            // Matches on Class.toString text such as "class java.math.BigDecimal". The money value
            // goes through bigDecimalToString rather than an or-zero variant.
            if (type.contains("java.math.BigDecimal")) {
                return BibliotecaBigDecimal.bigDecimalToString((BigDecimal) field.get(lancamentofinanceiro)); // Metodo para formatar valores de entidade BigDecimal
            }
            if (type.contains("java.time.LocalDateTime")) {
                // The date reaches format with no null fallback, unlike the plain-value path that
                // some sibling models wrap.
                return BibliotecaDatas.format(((LocalDateTime) field.get(lancamentofinanceiro)), "dd/MM/yyyy"); // Metodo para formatar valores de entidade LocalDateTime em data DD/MM/AAAA
            }
            return field.get(lancamentofinanceiro);
        } catch (NoSuchFieldException | IllegalAccessException ex) {
            return null; // Campo não encontrado ou não acessível
        }
    }

    public int getColumnIndex(String columnName) {
        // Returns the first index whose field name equals the argument: "data" gives 1, and an
        // unknown name gives -1.
        OptionalInt indexOptional = IntStream.range(0, colunas.length).filter(i -> colunas[i].equals(columnName)).findFirst();
        return indexOptional.orElse(-1);
    }

    public void addRow(LancamentoFinanceiro lancamentofinanceiro) {
        this.lancamentofinanceiros.add(lancamentofinanceiro);
        // The whole table is reported as changed, so the view reloads every row after one append.
        fireTableDataChanged();
    }

    public void addList(List<LancamentoFinanceiro> lancamentofinanceiroList) {
        this.lancamentofinanceiros = lancamentofinanceiroList;
        fireTableDataChanged();
    }

    public List<LancamentoFinanceiro> getList() {
        return lancamentofinanceiros;
    }

    public Map<String, String> getColunaParaDescricao() {
        return colunaParaDescricao;
    }
}
