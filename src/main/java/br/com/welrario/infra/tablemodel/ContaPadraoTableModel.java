/*
 * Adapts a list of ContaPadrao records to a JTable, showing code, description, origin and
 * destination columns. For every cell, getValueAt takes the record at the row index and
 * processRetornColumn looks up, by reflection, the ContaPadrao field whose name is
 * colunas[coluna]. That method returns enums as they are, BigDecimal through BibliotecaBigDecimal,
 * LocalDateTime as "dd/MM/yyyy" text and anything else unchanged. The data list is replaced by
 * addList or extended by addRow, and either call triggers a full refresh.
 */
package br.com.welrario.infra.tablemodel;

import br.com.biblioteca.BibliotecaBigDecimal;
import br.com.biblioteca.BibliotecaDatas;
import br.com.welrario.infra.beans.ContaPadrao;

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

public class ContaPadraoTableModel extends AbstractTableModel {

    private List<ContaPadrao> contapadraos = new ArrayList<ContaPadrao>();

    /**
     * Field names on ContaPadrao in column order; index i here pairs with descricaoColunas[i] and
     * types[i].
     */
    private String[] colunas = {"codigo", "descricao", "codigo_conta_origem", "codigo_conta_destino"};
    private String[] descricaoColunas = {"C\u00f3digo", "Descri\u00e7\u00e3o", "Origem", "Destino"};

    /**
     * Built in the constructor, e.g. "codigo_conta_origem" maps to "Origem".
     */
    private final Map<String, String> colunaParaDescricao = new HashMap<>();

    /**
     * Consulted by getColumnClass, which the JTable calls to choose per-column rendering.
     */
    Class[] types = {Integer.class, String.class, String.class, String.class};

    public ContaPadraoTableModel() {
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
        return contapadraos.size();
    }

    @Override
    public int getColumnCount() {
        return descricaoColunas.length;
    }

    @Override
    public Object getValueAt(int linha, int coluna) {
        // A row index outside the list makes List.get throw IndexOutOfBoundsException.
        ContaPadrao registro = contapadraos.get(linha);
        return processRetornColumn(coluna, registro);
    }

    private Object processRetornColumn(int coluna, ContaPadrao registro) throws IllegalArgumentException, SecurityException {
        try {
            // getDeclaredField searches only ContaPadrao's own declared fields; a name not found
            // leads to the catch and a null cell.
            Field field = ContaPadrao.class.getDeclaredField(this.colunas[coluna]);
            // Lets field.get read the value even when the field is not public.
            field.setAccessible(true);
            
            if (field.getType().isEnum()) {
            	return field.get(registro);
            }                                    
            
            // For a BigDecimal field this string is "class java.math.BigDecimal", which the first
            // contains test matches.
            String type = field.getType().toString();
            if (type.contains("java.math.BigDecimal")) { 
            	return BibliotecaBigDecimal.bigDecimalToString((BigDecimal) field.get(registro));
            } else if (type.contains("java.time.LocalDateTime")) { 
            	// A LocalDateTime value comes out as day/month/year text, e.g. "05/03/2024".
            	return BibliotecaDatas.format((LocalDateTime)field.get(registro), "dd/MM/yyyy");
            } else {
            	return field.get(registro);
            }           
            
			
		} catch (NoSuchFieldException | IllegalAccessException e) {
			return null;  // Caso o campo não exista ou ocorra uma exceção de acesso ilegal
		}        
    }

    /**
     * Looks up field names, not headers: "descricao" returns 1, and anything unmatched returns -1.
     */
    public int getColumnIndex(String columnName) {
        OptionalInt indexOptional = IntStream.range(0, this.colunas.length)
                .filter(i -> this.colunas[i].equals(columnName))
                .findFirst();
        return indexOptional.orElse(-1); // Retorna -1 se a coluna não foi encontrada
    }

    public Map<String, String> getColunaParaDescricao() {
        return this.colunaParaDescricao;
    }    

    public void addRow(ContaPadrao contapadrao) {
          contapadraos.add(contapadrao);
          fireTableDataChanged();
    }

    public void addList(List<ContaPadrao> contapadraoList) {
          // Takes over the caller's list by reference, so both sides see the same elements.
          this.contapadraos = contapadraoList;
          fireTableDataChanged();
    }

    /**
     * Hands out the backing list itself; editing it directly fires no table event.
     */
    public List<ContaPadrao> getList() {
          return contapadraos;
    }
}
