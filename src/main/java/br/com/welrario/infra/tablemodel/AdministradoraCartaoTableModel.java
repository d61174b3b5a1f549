/*
 * Backs a Swing JTable with a list of AdministradoraCartao records, one row per record and one
 * column per entry of colunas. Each cell is read by reflection: getValueAt picks the record for
 * the row, and processRetornColumn reads the bean field named colunas[coluna]. BigDecimal and
 * LocalDateTime values are turned into text, and any other value is returned as stored. colunas,
 * descricaoColunas and types are parallel arrays indexed by column, so a new column needs an entry
 * at the same position in each. addRow and addList change the data and then fire a full table
 * refresh.
 */
package br.com.welrario.infra.tablemodel;

import br.com.biblioteca.BibliotecaBigDecimal;
import br.com.biblioteca.BibliotecaDatas;
import br.com.welrario.infra.beans.AdministradoraCartao;
import br.com.welrario.infra.beans.enums.TipoTransacao;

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

public class AdministradoraCartaoTableModel extends AbstractTableModel {

    private List<AdministradoraCartao> administradoracartaos = new ArrayList<AdministradoraCartao>();

    /**
     * Bean field names read by reflection; position i must line up with descricaoColunas[i] and
     * types[i].
     */
    private final String[] colunas = {"codigo", "nome", "tipo_transacao", "dias_recebimento"};
    private String[] descricaoColunas = {"C\u00f3digo", "Nome", "Tipo", "Dias para Recebimento"};

    /**
     * Filled once in the constructor from the two parallel arrays, e.g. "dias_recebimento" maps to
     * "Dias para Recebimento".
     */
    private final Map<String, String> colunaParaDescricao = new HashMap<>();

    /**
     * Returned by getColumnClass, which JTable uses to pick a renderer for each column.
     */
    Class[] types = {Integer.class, String.class, TipoTransacao.class, Integer.class};

    public AdministradoraCartaoTableModel() {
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
        return descricaoColunas[i];
    }

    @Override
    public int getRowCount() {
        return administradoracartaos.size();
    }

    @Override
    public int getColumnCount() {
        return descricaoColunas.length;
    }

    @Override
    public Object getValueAt(int linha, int coluna) {
        // List.get throws IndexOutOfBoundsException when linha is outside 0..size-1.
        AdministradoraCartao registro = administradoracartaos.get(linha);
        return processRetornColumn(coluna, registro);
    }

    private Object processRetornColumn(int coluna, AdministradoraCartao registro) throws IllegalArgumentException, SecurityException {
        try {
            // getDeclaredField sees only fields declared on AdministradoraCartao itself, not
            // inherited ones; an unknown name lands in the catch and the cell value is null.
            Field field = AdministradoraCartao.class.getDeclaredField(this.colunas[coluna]);
            field.setAccessible(true);

            // Enum fields such as tipo_transacao are returned as the constant itself, in line with
            // TipoTransacao.class in types.
            if (field.getType().isEnum()) {
                return field.get(registro);
            }

            // Class.toString yields text like "class java.math.BigDecimal", so the contains checks
            // match on the qualified class name.
            String type = field.getType().toString();
            if (type.contains("java.math.BigDecimal")) {
                return BibliotecaBigDecimal.bigDecimalToString((BigDecimal) field.get(registro));
            } else if (type.contains("java.time.LocalDateTime")) {
                return BibliotecaDatas.format((LocalDateTime) field.get(registro), "dd/MM/yyyy");
            } else {
                return field.get(registro);
            }

        } catch (NoSuchFieldException | IllegalAccessException e) {
            return null;  // Caso o campo não exista ou ocorra uma exceção de acesso ilegal
        }
    }

    /**
     * Matches against colunas, the field names, not the headers: "nome" gives 1, while "Nome"
     * gives -1.
     */
    public int getColumnIndex(String columnName) {
        OptionalInt indexOptional = IntStream.range(0, this.colunas.length)
                .filter(i -> this.colunas[i].equals(columnName))
                .findFirst();
        return indexOptional.orElse(-1); // Retorna -1 se a coluna não foi encontrada
    }

    public void addRow(AdministradoraCartao administradoracartao) {
        administradoracartaos.add(administradoracartao);
        fireTableDataChanged();
    }

    public void addList(List<AdministradoraCartao> administradoracartaoList) {
        // Stores the caller's list itself, not a copy, so the model and the caller share one list
        // from here on.
        this.administradoracartaos = administradoracartaoList;
        fireTableDataChanged();
    }

    public List<AdministradoraCartao> getList() {
        return administradoracartaos;
    }

    public Map<String, String> getColunaParaDescricao() {
        return this.colunaParaDescricao;
    }
}
