/*
 * Lays out RegraTaxa beans as a four-column Swing table: code, rate, per-transaction value and
 * card-brand rule. Each cell read takes the row bean, resolves the bean field named by colunas at
 * that column index through reflection and formats it by type. BigDecimal becomes text and
 * LocalDateTime becomes dd/MM/yyyy; enums and everything else are returned as is. The row list is
 * shared with callers, and each change through addRow or addList fires a full refresh.
 */
package br.com.welrario.infra.tablemodel;

import br.com.biblioteca.BibliotecaBigDecimal;
import br.com.biblioteca.BibliotecaDatas;
import br.com.welrario.infra.beans.RegraTaxa;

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

public class RegraTaxaTableModel extends AbstractTableModel {
    /**
     * addList replaces this with the caller's list itself, and getList returns it directly, so
     * both sides share the rows.
     */
    private List<RegraTaxa> regrataxas = new ArrayList<>();
    /**
     * Field names on RegraTaxa, matched by index with descricaoColunas. Index 2 reads
     * "valor_transacao" under "Valor por Transacao".
     */
    private String[] colunas = {"codigo", "taxa", "valor_transacao", "regra_bandeira"};
    private String[] descricaoColunas = {"Código", "Taxa", "Valor por Transacao", "Regra da Bandeira"};
    private final Map<String, String> colunaParaDescricao = new HashMap<>();
    /**
     * Returned by getColumnClass for the same index as colunas. Entries 1 and 2 cover the taxa and
     * valor_transacao columns.
     */
    Class[] types = new Class[]{
            Integer.class,
            BigDecimal.class,
            BigDecimal.class,
            String.class
    };

    public RegraTaxaTableModel() {
        // Builds the lookup used by getColunaParaDescricao, e.g. "regra_bandeira" to "Regra da
        // Bandeira".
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
        return regrataxas.size();
    }

    @Override
    public int getColumnCount() {
        // Counted from headers, so colunas must have a field name for each of the four headers.
        return descricaoColunas.length;
    }

    @Override
    public Object getValueAt(int linha, int coluna) {
        RegraTaxa registro = this.regrataxas.get(linha);
        return processRetornColumn(coluna, registro);
    }

    private Object processRetornColumn(int coluna, RegraTaxa registro) throws IllegalArgumentException, SecurityException {
        try {
            // getDeclaredField ignores inherited fields, so each name must be declared on
            // RegraTaxa itself.
            Field field = RegraTaxa.class.getDeclaredField(colunas[coluna]);
            field.setAccessible(true);

            // Checked first, so an enum field such as a brand rule, if typed that way, shows its
            // constant unchanged.
            if (field.getType().isEnum()) {
                return field.get(registro);
            }

            String type = field.getType().toString();
            // When the taxa field is a BigDecimal, its value is turned into text here by
            // bigDecimalToString before the table sees it.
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
        // "taxa" gives 1; names outside colunas give -1.
        OptionalInt indexOptional = IntStream.range(0, colunas.length).filter(i -> colunas[i].equals(columnName)).findFirst();
        return indexOptional.orElse(-1);
    }

    public Map<String, String> getColunaParaDescricao() {
        return colunaParaDescricao;
    }

    public void addRow(RegraTaxa regrataxa) {
        this.regrataxas.add(regrataxa);
        fireTableDataChanged();
    }

    public void addList(List<RegraTaxa> regrataxaList) {
        // Later addRow calls append to this same caller-owned list.
        this.regrataxas = regrataxaList;
        fireTableDataChanged();
    }

    public List<RegraTaxa> getList() {
        return regrataxas;
    }

}
