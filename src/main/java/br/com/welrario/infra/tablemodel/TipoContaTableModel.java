/*
 * Displays TipoConta beans in a four-column Swing table: code, name, description and type.
 * getValueAt takes the row bean and hands it to processRetornColumn. That method finds the field
 * named at that column index in colunas through reflection and returns it converted by its
 * declared type. BigDecimal and LocalDateTime become text, while enums and other values are
 * returned raw. The row list is shared with callers and replaced or extended through addList and
 * addRow, each firing a full refresh.
 */
package br.com.welrario.infra.tablemodel;

import br.com.biblioteca.BibliotecaBigDecimal;
import br.com.biblioteca.BibliotecaDatas;
import br.com.welrario.infra.beans.TipoConta;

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

public class TipoContaTableModel extends AbstractTableModel {
    /**
     * After addList this is the caller's list, not a copy; getList returns the same object.
     */
    private List<TipoConta> tipocontas = new ArrayList<>();
    /**
     * Names of fields declared on TipoConta, paired by index with headers. Column 3 reads "tipo"
     * under "Tipo".
     */
    private String[] colunas = {"codigo", "nome", "descricao", "tipo"};
    private String[] descricaoColunas = {"Código", "Nome", "Descrição", "Tipo"};
    private final Map<String, String> colunaParaDescricao = new HashMap<>();
    /**
     * Indexed by column number in getColumnClass, with entry 3 describing the "tipo" column.
     */
    Class[] types = new Class[]{
            Integer.class,
            String.class,
            String.class,
            String.class
    };

    public TipoContaTableModel() {
        // Produces the map returned by getColunaParaDescricao, e.g. "nome" to "Nome".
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
        return tipocontas.size();
    }

    @Override
    public int getColumnCount() {
        // Counted from headers, so colunas must keep one field name per header.
        return descricaoColunas.length;
    }

    @Override
    public Object getValueAt(int linha, int coluna) {
        TipoConta registro = this.tipocontas.get(linha);
        return processRetornColumn(coluna, registro);
    }

    private Object processRetornColumn(int coluna, TipoConta registro) throws IllegalArgumentException, SecurityException {
        try {
            // Resolved anew for each cell. setAccessible permits reading private bean fields.
            Field field = TipoConta.class.getDeclaredField(colunas[coluna]);
            field.setAccessible(true);

            // If "tipo" is an enum, the constant itself is the cell value, with no conversion to
            // text.
            if (field.getType().isEnum()) {
                return field.get(registro);
            }

            // The type test compares Class.toString text, e.g. "class java.math.BigDecimal".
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
        // "tipo" gives 3; any name outside colunas gives -1.
        OptionalInt indexOptional = IntStream.range(0, colunas.length).filter(i -> colunas[i].equals(columnName)).findFirst();
        return indexOptional.orElse(-1);
    }

    public Map<String, String> getColunaParaDescricao() {
        return colunaParaDescricao;
    }

    public void addRow(TipoConta tipoconta) {
        this.tipocontas.add(tipoconta);
        // A full data-changed event follows each append, so the view reloads all rows.
        fireTableDataChanged();
    }

    public void addList(List<TipoConta> tipocontaList) {
        this.tipocontas = tipocontaList;
        fireTableDataChanged();
    }

    public List<TipoConta> getList() {
        return tipocontas;
    }

}
