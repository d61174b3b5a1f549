/*
 * Feeds a Swing table of financial titles: each row is one TituloFinanceiro from an in-memory
 * list, and each column is keyed by a field name in colunas, matched by position to a header in
 * descricaoColunas and a class in types. getValueAt answers the checkbox, payment-type and
 * overdue-days columns directly and reads every other column by reflection on the field of that
 * name, formatting decimals and dates as text. Only the checkbox column is editable; setValueAt
 * stores the tick on the bean, and getFinanceirosSelecionados later filters the list by that flag.
 * addRow and addList change the data and fire a full table refresh.
 */
package br.com.welrario.infra.tablemodel;

import br.com.biblioteca.Biblioteca;
import br.com.biblioteca.BibliotecaBigDecimal;
import br.com.biblioteca.BibliotecaDatas;
import br.com.welrario.infra.beans.TituloFinanceiro;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.swing.table.AbstractTableModel;

public class TituloFinanceiroTableModel extends AbstractTableModel {
    /**
     * Replaced wholesale by addList and handed out by getList, so callers and this model work on
     * the same list object.
     */
    private List<TituloFinanceiro> titulofinanceiros = new ArrayList<TituloFinanceiro>();
    private final String[] descricaoColunas = { "", "Código", "Tipo", "Status", "Origem", "Destino", "Observação",
            "Tipo Pagamento",
            "Cliente / Fornecedor", "Bruto", "Líquido", "Data de Emissão", "Data de Vencimento", "Data de Quitação",
            "Dias Vencidos" };
    private final String[] colunas = { "selected", "codigo", "tipo_financeiro", "status_financeiro",
            "codigo_conta_origem", "codigo_conta_destino", "observacao", "codigo_tipo_pagamento",
            "codigo_cliente_fornecedor", "valor_total_bruto", "valor_total_liquido", "data_emissao", "data_vencimento",
            "data_quitacao", "dias_vencidos" };
    /**
     * Filled in the constructor from colunas and descricaoColunas by index, so both arrays must
     * keep the same length and order; for example "data_vencimento" maps to "Data de Vencimento".
     */
    private final Map<String, String> colunaParaDescricao = new HashMap<>();
    Class[] types = new Class[] { Boolean.class, Integer.class, String.class, String.class, String.class, String.class,
            String.class, String.class, String.class, BigDecimal.class, BigDecimal.class, String.class, String.class,
            String.class, Integer.class };

    public TituloFinanceiroTableModel() {
        for (int i = 0; i < colunas.length; i++) {
            colunaParaDescricao.put(colunas[i], descricaoColunas[i]);
        }
    }

    @Override
    public Class<?> getColumnClass(int i) {
        return types[i];
    }

    @Override
    public boolean isCellEditable(int linha, int coluna) {
        // Only column 0, the selection checkbox, can be edited, which is why setValueAt acts on
        // that column alone.
        return coluna == 0;
    }

    @Override
    public String getColumnName(int i) {
        return descricaoColunas[i];
    }

    @Override
    public int getRowCount() {
        return titulofinanceiros.size();
    }

    @Override
    public int getColumnCount() {
        return descricaoColunas.length;
    }

    @Override
    public Object getValueAt(int linha, int coluna) {
        TituloFinanceiro titulofinanceiro = titulofinanceiros.get(linha);
        if (coluna == 0) {
            return titulofinanceiro.isSelected();
        } else if (coluna == 7) {
            // The payment type is an object, shown by its description; a title without one shows
            // "SEM PAGAMENTO".
            return titulofinanceiro.getCodigo_tipo_pagamento() != null
                    ? titulofinanceiro.getCodigo_tipo_pagamento().getDescricao()
                    : "SEM PAGAMENTO";
        } else if (coluna == 14) {
            return verificarDiasVencidos(titulofinanceiro);
        }
        return processRetornColumn(coluna, titulofinanceiro);
    }

    private Object processRetornColumn(int coluna, TituloFinanceiro titulofinanceiro)
            throws IllegalArgumentException, SecurityException {
        try {
            // The column index picks the field name, so column 9 reads the field
            // valor_total_bruto; a name with no matching field lands in the catch below and gives
            // a null cell.
            Field field = TituloFinanceiro.class.getDeclaredField(colunas[coluna]);
            field.setAccessible(true);
            if (field.getType().isEnum()) {
                return Biblioteca.verifica(field.get(titulofinanceiro)).orElse("");
            }

            // Class.toString yields text such as "class java.math.BigDecimal", which is why the
            // checks below use contains.
            String type = field.getType().toString();

            if (type.contains("java.math.BigDecimal")) {
                return BibliotecaBigDecimal.bigDecimalToStringOrZero((BigDecimal) field.get(titulofinanceiro));
            } else if (type.contains("java.time.LocalDateTime")) {
                // Dates are shown as day/month/year with no time part.
                return Biblioteca.verifica(
                        BibliotecaDatas.format((LocalDateTime) field.get(titulofinanceiro), "dd/MM/yyyy")).orElse("");
            } else {
                return Biblioteca.verifica(field.get(titulofinanceiro)).orElse("");

            }
        } catch (NoSuchFieldException | IllegalAccessException e) {
            return null;
        }
    }

    @Override
    public void setValueAt(Object valor, int linha, int coluna) {
        boolean isChecked = (Boolean) valor;
        if (coluna == 0) {
            titulofinanceiros.get(linha).setSelected(isChecked);
        }
    }

    public void addRow(TituloFinanceiro titulofinanceiro) {
        titulofinanceiros.add(titulofinanceiro);
        // Each change fires a full data-changed event, so the table redraws every row.
        this.fireTableDataChanged();
    }

    public void addList(List<TituloFinanceiro> titulofinanceiroList) {
        this.titulofinanceiros = titulofinanceiroList;
        this.fireTableDataChanged();
    }

    public List<TituloFinanceiro> getList() {
        return titulofinanceiros;
    }

    private long verificarDiasVencidos(TituloFinanceiro titulofinanceiro) {
        // An unpaid title has its days counted from the due date at read time; a paid one shows
        // the stored dias_vencidos value.
        if (titulofinanceiro.getData_quitacao() == null) {
            return BibliotecaDatas.calcularDiferencaDias(titulofinanceiro.getData_vencimento());
        }
        return titulofinanceiro.getDias_vencidos();
    }

    public boolean hasLinhasSelecionadas() {
        return getFinanceirosSelecionados().size() > 1;
    }

    public List<TituloFinanceiro> getFinanceirosSelecionados() {
        // Builds a new list of the rows whose checkbox is ticked, in table order.
        return titulofinanceiros.stream().filter(f -> f.isSelected()).collect(Collectors.toList());
    }

    public Map<String, String> getColunaParaDescricao() {
        return colunaParaDescricao;
    }
}
