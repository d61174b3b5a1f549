/*
 * Presents HistoricoContabil beans as a two-column Swing table, code and description. getValueAt
 * picks the row bean, then processRetornColumn reads the field named by colunas at that column
 * index through reflection and formats it by its declared type. Null values fall back to an empty
 * string through verifica. addRow and addList change the shared row list and then fire a full
 * table refresh.
 */
package br.com.welrario.infra.tablemodel;

import br.com.biblioteca.Biblioteca;
import br.com.biblioteca.BibliotecaBigDecimal;
import br.com.biblioteca.BibliotecaDatas;
import br.com.welrario.infra.beans.HistoricoContabil;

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

public class HistoricoContabilTableModel extends AbstractTableModel {
    /**
     * Replaced outright by addList and handed out directly by getList. Edits made through either
     * reference are seen by this model, but the view does not repaint until an event fires.
     */
    private List<HistoricoContabil> historicocontabils = new ArrayList<>();
    private String[] descricaoColunas = {"Código", "Descrição"};
    /**
     * Names must match fields declared on HistoricoContabil exactly. Column 1 reads the descricao
     * field and is headed "Descrição".
     */
    private String[] colunas = {"codigo", "descricao"};
    private final Map<String, String> colunaParaDescricao = new HashMap<>();
    /**
     * getColumnClass indexes this array with the column number, so entry 0 describes codigo and
     * entry 1 describes descricao.
     */
    Class[] types = new Class[]{
            Integer.class,
            String.class,
    };

    public HistoricoContabilTableModel() {
        // Builds the field-name-to-header map that getColunaParaDescricao exposes, e.g. "codigo"
        // to "Código".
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
        return historicocontabils.size();
    }

    @Override
    public int getColumnCount() {
        return colunas.length;
    }

    @Override
    public Object getValueAt(int linha, int coluna) {
        HistoricoContabil historicocontabil = this.historicocontabils.get(linha);
        return processRetornColumn(coluna, historicocontabil);
    }

    private Object processRetornColumn(int coluna, HistoricoContabil historicocontabil) throws IllegalArgumentException, SecurityException {
        try {
            // Looked up again on every cell read, so a renamed bean field shows up as a failed
            // lookup at render time, not at construction.
            Field field = HistoricoContabil.class.getDeclaredField(colunas[coluna]);
            field.setAccessible(true);

            // The enum test runs before the type-name tests. An enum value comes back unchanged,
            // or as "" when verifica yields nothing.
            if (field.getType().isEnum()) {
                return Biblioteca.verifica(field.get(historicocontabil)).orElse("");
            }

            // Compares the text of the field's Class, e.g. "class java.math.BigDecimal", by
            // substring.
            String type = field.getType().toString();
            if (type.contains("java.math.BigDecimal")) {
                return BibliotecaBigDecimal.bigDecimalToStringOrZero((BigDecimal) field.get(historicocontabil)); // Metodo para formatar valores de entidade BigDecimal
            }
            if (type.contains("java.time.LocalDateTime")) {
                return Biblioteca.verifica(BibliotecaDatas.format(((LocalDateTime) field.get(historicocontabil)), "dd/MM/yyyy")).orElse(""); // Metodo para formatar valores de entidade LocalDateTime em data DD/MM/AAAA
            }
            return Biblioteca.verifica(field.get(historicocontabil)).orElse("");
        } catch (NoSuchFieldException | IllegalAccessException ex) {
            ex.printStackTrace();
            return null; // Campo não encontrado ou não acessível
        }
    }

    public int getColumnIndex(String columnName) {
        // Returns the position of a field name, so "descricao" gives 1 and anything not in colunas
        // gives -1.
        OptionalInt indexOptional = IntStream.range(0, colunas.length).filter(i -> colunas[i].equals(columnName)).findFirst();
        return indexOptional.orElse(-1);
    }

    public void addRow(HistoricoContabil historicocontabil) {
        this.historicocontabils.add(historicocontabil);
        fireTableDataChanged();
    }

    public void addList(List<HistoricoContabil> historicocontabilList) {
        // The new list becomes the row store itself; later addRow calls append to the caller's
        // list.
        this.historicocontabils = historicocontabilList;
        fireTableDataChanged();
    }

    public List<HistoricoContabil> getList() {
        return historicocontabils;
    }

    public Map<String, String> getColunaParaDescricao() {
        return colunaParaDescricao;
    }
}
