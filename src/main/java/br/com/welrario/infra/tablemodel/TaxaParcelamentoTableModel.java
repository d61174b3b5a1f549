/*
 * Feeds TaxaParcelamento beans into a five-column Swing table describing installment ranges,
 * spacing and rate. getValueAt picks the bean for the row, and processRetornColumn reads the field
 * whose name is at that column index in colunas through reflection. BigDecimal is turned into text
 * and LocalDateTime into dd/MM/yyyy, while other values and enums pass through unchanged. Callers
 * share the row list through addList and getList, and every add fires a full data-changed event.
 */
package br.com.welrario.infra.tablemodel;

import br.com.biblioteca.BibliotecaBigDecimal;
import br.com.biblioteca.BibliotecaDatas;
import br.com.welrario.infra.beans.TaxaParcelamento;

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

public class TaxaParcelamentoTableModel extends AbstractTableModel {
    /**
     * Becomes the caller's own list after addList, so outside edits change the rows without firing
     * any event.
     */
    private List<TaxaParcelamento> taxaparcelamentos = new ArrayList<>();
    /**
     * Must match fields declared on TaxaParcelamento. Index 1 reads "intervalo_parcela_inicial"
     * under "Parcela Inicial", and index 4 reads "taxa_parcela" under "Taxa".
     */
    private String[] colunas = {"codigo", "intervalo_parcela_inicial", "intervalo_parcela_final", "prazo_entre_parcelas", "taxa_parcela"};
    private String[] descricaoColunas = {"Código", "Parcela Inicial", "Parcela Final", "Prazo", "Taxa"};
    private final Map<String, String> colunaParaDescricao = new HashMap<>();
    /**
     * getColumnClass returns entry i for column i, so entry 4 describes the taxa_parcela column.
     */
    Class[] types = new Class[]{
            Integer.class,
            Integer.class,
            Integer.class,
            Integer.class,
            BigDecimal.class
    };

    public TaxaParcelamentoTableModel() {
        // Both arrays are walked by the same index, so a header added without a matching field
        // name, or the reverse, shifts every later pairing.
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
        return taxaparcelamentos.size();
    }

    @Override
    public int getColumnCount() {
        // Uses the header count; colunas must keep the same five entries for each column to
        // resolve.
        return descricaoColunas.length;
    }

    @Override
    public Object getValueAt(int linha, int coluna) {
        TaxaParcelamento registro = this.taxaparcelamentos.get(linha);
        return processRetornColumn(coluna, registro);
    }

    private Object processRetornColumn(int coluna, TaxaParcelamento registro) throws IllegalArgumentException, SecurityException {
        try {
            // Reflection runs on every cell read; a renamed bean field shows up only when that
            // column renders.
            Field field = TaxaParcelamento.class.getDeclaredField(colunas[coluna]);
            field.setAccessible(true);

            // Enum values bypass the text conversions and are returned as the constant.
            if (field.getType().isEnum()) {
                return field.get(registro);
            }

            String type = field.getType().toString();
            // For the taxa_parcela column, a BigDecimal field comes back as text from
            // bigDecimalToString rather than as a BigDecimal.
            if (type.contains("java.math.BigDecimal")) {
                return BibliotecaBigDecimal.bigDecimalToString((BigDecimal) field.get(registro)); // Metodo para formatar valores de entidade BigDecimal
            }
            if (type.contains("java.time.LocalDateTime")) {
                return BibliotecaDatas.format(((LocalDateTime) field.get(registro)), "dd/MM/yyyy"); // Metodo para formatar valores de entidade LocalDateTime em data DD/MM/AAAA
            }
            return field.get(registro);
        } catch (NoSuchFieldException | IllegalAccessException ex) {
            return null; // Campo não encontrado ou não acessível
        }
    }

    public int getColumnIndex(String columnName) {
        // For example, "prazo_entre_parcelas" gives 3 and an unknown name gives -1.
        OptionalInt indexOptional = IntStream.range(0, colunas.length).filter(i -> colunas[i].equals(columnName)).findFirst();
        return indexOptional.orElse(-1);
    }

    public Map<String, String> getColunaParaDescricao() {
        return colunaParaDescricao;
    }

    public void addRow(TaxaParcelamento taxaparcelamento) {
        this.taxaparcelamentos.add(taxaparcelamento);
        // Reports the whole table as changed, so the view rebuilds every row after one append.
        fireTableDataChanged();
    }

    public void addList(List<TaxaParcelamento> taxaparcelamentoList) {
        this.taxaparcelamentos = taxaparcelamentoList;
        fireTableDataChanged();
    }

    public List<TaxaParcelamento> getList() {
        return taxaparcelamentos;
    }

}
