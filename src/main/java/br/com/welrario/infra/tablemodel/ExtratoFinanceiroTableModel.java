/*
 * Adapts a list of ExtratoFinanceiro beans to a Swing table. Each cell is read by reflection:
 * getValueAt takes the bean for the row, and processRetornColumn reads the bean field whose name
 * sits at the same index in colunas. That value is then formatted by type, with empty-string
 * fallbacks for enum, date and plain values. The row list is shared with callers through addList
 * and getList, and each mutation fires a full data-changed event so attached views reload.
 */
package br.com.welrario.infra.tablemodel;

import br.com.biblioteca.Biblioteca;
import br.com.biblioteca.BibliotecaBigDecimal;
import br.com.biblioteca.BibliotecaDatas;
import br.com.welrario.infra.beans.ExtratoFinanceiro;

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

public class ExtratoFinanceiroTableModel extends AbstractTableModel {
    /**
     * Row store. addList swaps in the caller's own list rather than a copy, so the caller and this
     * model then hold the same rows.
     */
    private List<ExtratoFinanceiro> extratolancamentos = new ArrayList<>();
    private String[] descricaoColunas = {"Código", "Origem", "Historico", "Descrição", "Destino"};
    /**
     * Each entry must be a field name declared on ExtratoFinanceiro, at the same index as its
     * header in descricaoColunas. For example, index 2 reads the codigo_historico_contabil field
     * and shows it under "Historico".
     */
    private String[] colunas = {"codigo", "codigo_conta_origem", "codigo_historico_contabil", "descricao_bancaria", "codigo_conta_destino"};
    private final Map<String, String> colunaParaDescricao = new HashMap<>();
    /**
     * Read by column number in getColumnClass, so entries 0 to 4 line up with colunas.
     */
    Class[] types = new Class[]{
            Integer.class,
            String.class,
            String.class,
            String.class,
            String.class,
            String.class
    };

    public ExtratoFinanceiroTableModel() {
        // Pairs each field name with its header by position, e.g. "descricao_bancaria" to
        // "Descrição". descricaoColunas must be at least as long as colunas, or this loop throws.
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
        return extratolancamentos.size();
    }

    @Override
    public int getColumnCount() {
        return colunas.length;
    }

    @Override
    public Object getValueAt(int linha, int coluna) {
        ExtratoFinanceiro extratolancamento = this.extratolancamentos.get(linha);
        return processRetornColumn(coluna, extratolancamento);
    }

    private Object processRetornColumn(int coluna, ExtratoFinanceiro extratolancamento) throws IllegalArgumentException, SecurityException {
        try {
            // getDeclaredField sees only fields declared directly on ExtratoFinanceiro, not
            // inherited ones. setAccessible lets private fields be read.
            Field field = ExtratoFinanceiro.class.getDeclaredField(colunas[coluna]);
            field.setAccessible(true);

            // Enums are tested first, so an enum field is returned as is, or as "" when verifica
            // yields nothing.
            if (field.getType().isEnum()) {
                return Biblioteca.verifica(field.get(extratolancamento)).orElse("");
            }

            // Class.toString gives text like "class java.math.BigDecimal", so the substring tests
            // match on the full type name.
            String type = field.getType().toString();
            if (type.contains("java.math.BigDecimal")) {
                return BibliotecaBigDecimal.bigDecimalToStringOrZero((BigDecimal) field.get(extratolancamento)); // Metodo para formatar valores de entidade BigDecimal
            }
            if (type.contains("java.time.LocalDateTime")) {
                return Biblioteca.verifica(BibliotecaDatas.format(((LocalDateTime) field.get(extratolancamento)), "dd/MM/yyyy")).orElse(""); // Metodo para formatar valores de entidade LocalDateTime em data DD/MM/AAAA
            }
            return Biblioteca.verifica(field.get(extratolancamento)).orElse("");
        } catch (NoSuchFieldException | IllegalAccessException ex) {
            ex.printStackTrace();
            return null; // Campo não encontrado ou não acessível
        }
    }

    public int getColumnIndex(String columnName) {
        // Linear search over field names. "descricao_bancaria" gives 3, and an unknown name gives
        // -1.
        OptionalInt indexOptional = IntStream.range(0, colunas.length).filter(i -> colunas[i].equals(columnName)).findFirst();
        return indexOptional.orElse(-1);
    }

    public void addRow(ExtratoFinanceiro extratolancamento) {
        this.extratolancamentos.add(extratolancamento);
        // Fires a full data-changed event rather than a row-insert event, so the view reloads
        // every row.
        fireTableDataChanged();
    }

    public void addList(List<ExtratoFinanceiro> extratolancamentoList) {
        this.extratolancamentos = extratolancamentoList;
        fireTableDataChanged();
    }

    public List<ExtratoFinanceiro> getList() {
        return extratolancamentos;
    }

    public Map<String, String> getColunaParaDescricao() {
        return colunaParaDescricao;
    }
}
