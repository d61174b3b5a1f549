/*
 * Shows Natureza beans in a Swing table with a code column and a description column. getValueAt
 * takes the row bean and passes it to processRetornColumn. That method finds the field named by
 * colunas at the column index through reflection and returns it formatted by its declared type.
 * Rows live in one list that callers can replace, extend or read back, and each change fires a
 * full data-changed event.
 */
package br.com.welrario.infra.tablemodel;

import br.com.biblioteca.BibliotecaBigDecimal;
import br.com.biblioteca.BibliotecaDatas;
import br.com.welrario.infra.beans.Natureza;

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

public class NaturezaTableModel extends AbstractTableModel {
    /**
     * Holds the caller's list after addList, not a copy, so external changes to it show up on the
     * next repaint.
     */
    private List<Natureza> naturezas = new ArrayList<>();
    /**
     * Must name fields declared on Natureza. Column 0 reads "codigo" under the header "Código".
     */
    private String[] colunas = {"codigo", "descricao"};
    private String[] descricaoColunas = {"Código", "Descrição"};
    private final Map<String, String> colunaParaDescricao = new HashMap<>();
    /**
     * getColumnClass reads this by column index, so entries 0 and 1 describe codigo and descricao.
     */
    Class[] types = new Class[]{
            Integer.class,
            String.class,
            String.class
    };

    public NaturezaTableModel() {
        // Fills the name-to-header map by index, giving "descricao" to "Descrição".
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
        return naturezas.size();
    }

    @Override
    public int getColumnCount() {
        // The column count comes from the header array, so colunas needs at least as many entries
        // for reflection to find a field per column.
        return descricaoColunas.length;
    }

    @Override
    public Object getValueAt(int linha, int coluna) {
        Natureza registro = this.naturezas.get(linha);
        return processRetornColumn(coluna, registro);
    }

    private Object processRetornColumn(int coluna, Natureza registro) throws IllegalArgumentException, SecurityException {
        try {
            // A new reflective lookup on every cell. setAccessible allows reading private fields
            // of the bean.
            Field field = Natureza.class.getDeclaredField(colunas[coluna]);
            field.setAccessible(true);

            // Enum constants come back unchanged before any type-name test runs.
            if (field.getType().isEnum()) {
                return field.get(registro);
            }

            // Relies on Class.toString text, e.g. "class java.time.LocalDateTime", for the
            // substring checks below.
            String type = field.getType().toString();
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
        // Maps a field name back to its column: "descricao" gives 1, and any other string gives
        // -1.
        OptionalInt indexOptional = IntStream.range(0, colunas.length).filter(i -> colunas[i].equals(columnName)).findFirst();
        return indexOptional.orElse(-1);
    }

    public Map<String, String> getColunaParaDescricao() {
        return colunaParaDescricao;
    }


    public void addRow(Natureza natureza) {
        this.naturezas.add(natureza);
        // Fires a full data-changed event, so the view rebuilds all rows rather than inserting
        // one.
        fireTableDataChanged();
    }

    public void addList(List<Natureza> naturezaList) {
        this.naturezas = naturezaList;
        fireTableDataChanged();
    }

    public List<Natureza> getList() {
        return naturezas;
    }

}
