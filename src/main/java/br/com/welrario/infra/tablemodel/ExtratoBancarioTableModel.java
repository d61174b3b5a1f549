/*
 * Renders ExtratoBancario records in a JTable, with column 0 holding a colored status panel and
 * the other columns holding record fields. getValueAt answers column 0 by building a
 * StatusCellRenderer colored from isConciliado, and every other column through
 * processRetornColumn, which reads the field named colunas[coluna] by reflection. Unlike the other
 * models, missing values are turned into an empty string or, for BigDecimal, a zero value, and
 * lookup failures print a stack trace before returning null. When column 0 uses StatusCellRenderer
 * as its renderer, its getTableCellRendererComponent adds the panel returned here as a child,
 * which is how the dot appears.
 */
package br.com.welrario.infra.tablemodel;

import br.com.biblioteca.Biblioteca;
import br.com.biblioteca.BibliotecaBigDecimal;
import br.com.biblioteca.BibliotecaDatas;
import br.com.welrario.infra.beans.ExtratoBancario;
import br.com.welrario.infra.renders.StatusCellRenderer;

import java.awt.Color;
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

public class ExtratoBancarioTableModel extends AbstractTableModel {

    /**
     * Hex color strings that Color.decode turns into the status dot colors in getValueAt.
     */
    private static final String VERMELHO = "#cf160e";
    private static final String VERDE = "#0bb8ab";
    private List<ExtratoBancario> extratobancarios = new ArrayList<ExtratoBancario>();

//	OBSERVAÇÃO DESCRICAO É A COLUNA 0 PARA SER RENDERIZADA 
    private final String[] descricaoColunas = {"", "C\u00f3digo", "Conta banc\u00e1ria", "Hist\u00f3rico", "Tipo", "Data de emissao", "Descri\u00e7\u00e3o banc\u00e1ria", "Valor"};
    /**
     * Index 0 is an empty name because column 0 is never resolved by reflection; indexes 1 to 7
     * are ExtratoBancario field names lined up with descricaoColunas.
     */
    private final String[] colunas = {"", "codigo", "codigo_conta_bancaria", "codigo_historico_contabil", "tipo_financeiro", "data_emissao", "historico_bancario","valor"};

    /**
     * Also holds the pair "" to "" coming from the status column.
     */
    private final Map<String, String> colunaParaDescricao = new HashMap<>();

    /**
     * Column 0 reports StatusCellRenderer.class, and codigo reports Integer.class.
     */
    Class[] types = {StatusCellRenderer.class, Integer.class, String.class, String.class, String.class, String.class, String.class, String.class, BigDecimal.class};

    public ExtratoBancarioTableModel() {
        for (int i = 0; i < this.colunas.length; i++) {
            this.colunaParaDescricao.put(this.colunas[i], this.descricaoColunas[i]);
        }
    }

    @Override
    public Class<?> getColumnClass(int i) {
        return types[i];
    }

    @Override
    public String getColumnName(int i) {
        return this.descricaoColunas[i];
    }

    @Override
    public int getRowCount() {
        return extratobancarios.size();
    }

    @Override
    public int getColumnCount() {
        // Counts field names here, where the other models count headers; both arrays have eight
        // entries.
        return colunas.length;
    }

    @Override
    public Object getValueAt(int linha, int coluna) {
        ExtratoBancario extratobancario = extratobancarios.get(linha);
        // Column 0 has no field behind it, so it must be handled before any reflection lookup.
        if (coluna == 0) {
            // Create a StatusCellRenderer and set its color based on the isConciliado property
            StatusCellRenderer statusCell = new StatusCellRenderer();
            // A new panel is built on every call, so on every repaint of the cell. Conciliado rows
            // get VERDE, the rest VERMELHO.
            statusCell.setColor(extratobancario.isConciliado() ? Color.decode(VERDE) : Color.decode(VERMELHO));
            return statusCell;
        } else {
            // Columns 1 and up all go through the reflective field read.
            return processRetornColumn(coluna, extratobancario);
        }
    }

    private Object processRetornColumn(int coluna, ExtratoBancario extratobancario) throws IllegalArgumentException, SecurityException {
        try {
            // Only fields declared on ExtratoBancario itself are found; a failed lookup goes to
            // the catch.
            Field field = ExtratoBancario.class.getDeclaredField(this.colunas[coluna]);
            field.setAccessible(true);

            if (field.getType().isEnum()) {
                // The enum value goes through Biblioteca.verifica, and orElse("") puts an empty
                // string in the cell when no value comes back.
                return Biblioteca.verifica(field.get(extratobancario)).orElse("");
            }

            String type = field.getType().toString();
            if (type.contains("java.math.BigDecimal")) {
                // The OrZero variant gives a zero value rather than nothing when the amount is
                // absent.
                return BibliotecaBigDecimal.bigDecimalToStringOrZero((BigDecimal) field.get(extratobancario));
            } else if (type.contains("java.time.LocalDateTime")) {
                // The date is formatted as "dd/MM/yyyy" first, and the result goes through
                // verifica with "" as the fallback.
                return Biblioteca.verifica(BibliotecaDatas.format((LocalDateTime) field.get(extratobancario), "dd/MM/yyyy")).orElse("");
            } else {
                return Biblioteca.verifica(field.get(extratobancario)).orElse("");
            }

        } catch (NoSuchFieldException | IllegalAccessException e) {
            // Prints the lookup failure to standard error before the cell gets null.
            e.printStackTrace();
            return null;  // Caso o campo não exista ou ocorra uma exceção de acesso ilegal
        }
    }

    /**
     * Because colunas[0] is "", an empty name returns 0, the status column; "valor" returns 7.
     */
    public int getColumnIndex(String columnName) {
        OptionalInt indexOptional = IntStream.range(0, this.colunas.length)
                .filter(i -> this.colunas[i].equals(columnName))
                .findFirst();
        return indexOptional.orElse(-1); // Retorna -1 se a coluna não foi encontrada
    }

    /**
     * Adds an ExtratoBancario to the table model.
     */
    public void addRow(ExtratoBancario extratobancario) {
        extratobancarios.add(extratobancario);
        fireTableDataChanged();
    }

    /**
     * Replaces the table model's contents with a List of ExtratoBancario.
     */
    public void addList(List<ExtratoBancario> extratobancarioList) {
        // The caller's list becomes the data by reference, and fireTableDataChanged makes the
        // table reread every row.
        this.extratobancarios = extratobancarioList;
        fireTableDataChanged();
    }

    /**
     * Returns the List of ExtratoBancario in the table model.
     */
    public List<ExtratoBancario> getList() {
        // Returns the backing list itself, so direct edits fire no table event.
        return extratobancarios;
    }

    public Map<String, String> getColunaParaDescricao() {
        return this.colunaParaDescricao;
    }

}
