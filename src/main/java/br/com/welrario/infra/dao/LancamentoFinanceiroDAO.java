/*
 * Reads and writes rows of the LANCAMENTO_FINANCEIRO table through JDBC, turning them into
 * LancamentoFinanceiro beans and back. Each public method opens its own connection from
 * ConexaoBanco and prepares one statement. It keeps both in the instance fields conexao and
 * statment and closes them in a finally block. Failures are not thrown: they open an
 * ErrorController error view, and the method returns false, null or the rows read so far. Related
 * beans are stored as their codes, flags as 'S' or 'N', and dates as "yyyy-MM-dd HH:mm:ss" text,
 * and the custom search builds its SQL by uncommenting template clauses before binding values in
 * list order.
 */
package br.com.welrario.infra.dao;

import br.com.biblioteca.Biblioteca;
import br.com.biblioteca.BibliotecaDatas;
import br.com.filtro.enums.ParamType;
import br.com.filtro.model.ItemComboBox;
import br.com.filtro.model.Param;
import br.com.welrario.infra.beans.LancamentoFinanceiro;
import br.com.systech.classes.beans.FiltroPersonalizado;
import br.com.systech.classes.beans.PontoVenda;
import br.com.systech.classes.beans.Turno;
import br.com.systech.classes.beans.enuns.Mensagem;
import br.com.systech.classes.configuracao.ConexaoBanco;
import br.com.systech.classes.dao.ClienteDAO;
import br.com.systech.classes.dao.EmpresaDAO;
import br.com.systech.classes.error.ErrorController;
import br.com.systech.classes.interfaces.DAO;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Fulfils the generic DAO contract for LancamentoFinanceiro and adds its own delete, copy, check
 * and filtered-list queries.
 */
public class LancamentoFinanceiroDAO implements DAO<LancamentoFinanceiro> {

    /**
     * Connection for the call now running; each method assigns it again and closes it in its
     * finally block.
     */
    private Connection conexao;
    /**
     * Statement for the call now running. processarParametros binds values into this field, so it
     * only works after listarFiltroPersonalizado has prepared the statement.
     */
    private PreparedStatement statment;
    static Logger logger = LogManager.getLogger(LancamentoFinanceiroDAO.class);
    
    @Override
    public boolean inserir(LancamentoFinanceiro lancamentofinanceiro) {
        try {
            conexao = ConexaoBanco.conexao();
            String sql = "INSERT INTO LANCAMENTO_FINANCEIRO (CODIGO_EMPRESA, CODIGO_CONTA_ORIGEM, CODIGO_CONTA_DESTINO, CODIGO_FORNECEDOR, CODIGO_PONTO_VENDA, CODIGO_TURNO, DATA_PONTO_VENDA, DATA, VALOR, DESCRICAO, LANCAMENTO_AUTOMATICO, LANCAMENTO_PROTEGIDO, CODIGO_TITULO_FINANCEIRO) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?);";
            statment = conexao.prepareStatement(sql);
            int index = 1;
            // Optional references are stored by their code. A missing bean binds SQL NULL instead
            // of calling getCodigo on null.
            statment.setString(index++, lancamentofinanceiro.getCodigo_empresa() != null ? String.valueOf(lancamentofinanceiro.getCodigo_empresa().getCodigo()) : null);
            statment.setString(index++, lancamentofinanceiro.getCodigo_conta_origem() != null ? String.valueOf(lancamentofinanceiro.getCodigo_conta_origem().getCodigo()) : null);
            statment.setString(index++, lancamentofinanceiro.getCodigo_conta_destino() != null ? String.valueOf(lancamentofinanceiro.getCodigo_conta_destino().getCodigo()) : null);
            statment.setString(index++, lancamentofinanceiro.getCodigo_fornecedor() != null ? String.valueOf(lancamentofinanceiro.getCodigo_fornecedor().getCodigo()) : null);
            statment.setString(index++, lancamentofinanceiro.getCodigo_ponto_venda() != null ? String.valueOf(lancamentofinanceiro.getCodigo_ponto_venda().getCodigo_ponto_venda()) : null);
            statment.setString(index++, lancamentofinanceiro.getCodigo_turno() != null ? String.valueOf(lancamentofinanceiro.getCodigo_turno().getCodigo_turno()) : null);
            // The point-of-sale date is optional and becomes NULL when absent. The main date below
            // is formatted without a null check.
            statment.setString(index++, lancamentofinanceiro.getData_ponto_venda() != null ? BibliotecaDatas.format(lancamentofinanceiro.getData_ponto_venda(), "yyyy-MM-dd HH:mm:ss") : null);
            statment.setString(index++, BibliotecaDatas.format(lancamentofinanceiro.getData(), "yyyy-MM-dd HH:mm:ss"));
            statment.setBigDecimal(index++, lancamentofinanceiro.getValor());
            statment.setString(index++, lancamentofinanceiro.getDescricao());
            // Booleans are stored as the single characters 'S' or 'N', the same values that
            // excluir and verificarLancamento test for.
            statment.setString(index++, lancamentofinanceiro.isLancamento_automatico() ? "S" : "N");
            statment.setString(index++, lancamentofinanceiro.isLancamento_protegido() ? "S" : "N");
            statment.setString(index++, lancamentofinanceiro.getCodigo_titulo_financeiro() != null ? String.valueOf(lancamentofinanceiro.getCodigo_titulo_financeiro().getCodigo()) : null);
            // The update count is not checked. The method reports true whenever the statement runs
            // without an exception.
            statment.executeUpdate();
            return true;
        } catch (ClassNotFoundException | java.sql.SQLException ex) {
            // On failure the error view is shown and false is returned; the finally block below
            // still closes the connection and statement.
            ErrorController.getViewError(ex, Mensagem.ERRO_INSERIR.toString(), ex.getMessage(), null).setVisible(true);
            return false;
        } finally {
            try {
                if (conexao != null) conexao.close();
                if (statment != null) statment.close();
            } catch (SQLException ex) {
                ErrorController.getViewError(ex, Mensagem.ERRO_CONEXAO.toString(), ex.getMessage(), null).setVisible(true);
            }
        }
    }

    @Override
    public boolean alterar(LancamentoFinanceiro lancamentofinanceiro) {
        try {
            conexao = ConexaoBanco.conexao();
            String sql = "UPDATE LANCAMENTO_FINANCEIRO SET CODIGO_EMPRESA = ?, CODIGO_CONTA_ORIGEM = ?, CODIGO_CONTA_DESTINO = ?, CODIGO_FORNECEDOR = ?, CODIGO_PONTO_VENDA = ?, CODIGO_TURNO = ?, DATA_PONTO_VENDA = ?, DATA = ?, VALOR = ?, DESCRICAO = ?, LANCAMENTO_AUTOMATICO = ?, LANCAMENTO_PROTEGIDO = ?, CODIGO_TITULO_FINANCEIRO = ? WHERE CODIGO = ?;";
            statment = conexao.prepareStatement(sql);
            // Positions 1 to 13 follow the SET list in order, and position 14 is the WHERE key.
            // Adding a column shifts the key to a new position.
            statment.setString(1, lancamentofinanceiro.getCodigo_empresa() != null ? String.valueOf(lancamentofinanceiro.getCodigo_empresa().getCodigo()) : null);
            statment.setString(2, lancamentofinanceiro.getCodigo_conta_origem() != null ? String.valueOf(lancamentofinanceiro.getCodigo_conta_origem().getCodigo()) : null);
            statment.setString(3, lancamentofinanceiro.getCodigo_conta_destino() != null ? String.valueOf(lancamentofinanceiro.getCodigo_conta_destino().getCodigo()) : null);
            statment.setString(4, lancamentofinanceiro.getCodigo_fornecedor() != null ? String.valueOf(lancamentofinanceiro.getCodigo_fornecedor().getCodigo()) : null);
            statment.setString(5, lancamentofinanceiro.getCodigo_ponto_venda() != null ? String.valueOf(lancamentofinanceiro.getCodigo_ponto_venda().getCodigo_ponto_venda()) : null);
            statment.setString(6, lancamentofinanceiro.getCodigo_turno() != null ? String.valueOf(lancamentofinanceiro.getCodigo_turno().getCodigo_turno()) : null);
            statment.setString(7, lancamentofinanceiro.getData_ponto_venda() != null ? BibliotecaDatas.format(lancamentofinanceiro.getData_ponto_venda(), "yyyy-MM-dd HH:mm:ss") : null);
            statment.setString(8, BibliotecaDatas.format(lancamentofinanceiro.getData(), "yyyy-MM-dd HH:mm:ss"));
            statment.setBigDecimal(9, lancamentofinanceiro.getValor());
            statment.setString(10, lancamentofinanceiro.getDescricao());
            statment.setString(11, lancamentofinanceiro.isLancamento_automatico() ? "S" : "N");
            statment.setString(12, lancamentofinanceiro.isLancamento_protegido() ? "S" : "N");
            statment.setString(13, lancamentofinanceiro.getCodigo_titulo_financeiro() != null ? String.valueOf(lancamentofinanceiro.getCodigo_titulo_financeiro().getCodigo()) : null);
            // If no row has this code, nothing changes and the method still returns true.
            statment.setInt(14, lancamentofinanceiro.getCodigo());
            statment.executeUpdate();
            return true;
        } catch (ClassNotFoundException | java.sql.SQLException ex) {
            ErrorController.getViewError(ex, Mensagem.ERRO_ALTERAR.toString(), ex.getMessage(), null).setVisible(true);
            return false;
        } finally {
            try {
                if (conexao != null) conexao.close();
                if (statment != null) statment.close();
            } catch (SQLException ex) {
                ErrorController.getViewError(ex, Mensagem.ERRO_CONEXAO.toString(), ex.getMessage(), null).setVisible(true);
            }
        }
    }

    /**
     * Deletes one entry, but only when it is neither automatic nor protected. If the guard filters
     * the row out, no row is removed and true is still returned. Callers can use
     * verificarLancamento first to tell these cases apart.
     */
    public boolean excluir(String CODIGO) {
        try {
            conexao = ConexaoBanco.conexao();
            // The flag conditions are part of the WHERE clause, so a protected entry survives even
            // when its code matches.
            String sql = "DELETE FROM LANCAMENTO_FINANCEIRO WHERE codigo = ? AND LANCAMENTO_AUTOMATICO <> 'S' AND LANCAMENTO_PROTEGIDO <> 'S';";
            statment = conexao.prepareStatement(sql);
            statment.setString(1, CODIGO);
            statment.executeUpdate();
            return true;
        } catch (ClassNotFoundException | java.sql.SQLException ex) {
            ErrorController.getViewError(ex, Mensagem.ERRO_EXCLUIR.toString(), ex.getMessage(), null).setVisible(true);
            return false;
        } finally {
            try {
                if (conexao != null) conexao.close();
                if (statment != null) statment.close();
            } catch (SQLException ex) {
                ErrorController.getViewError(ex, Mensagem.ERRO_CONEXAO.toString(), ex.getMessage(), null).setVisible(true);
            }
        }
    }

    @Override
    public LancamentoFinanceiro get(String CODIGO) {
        ResultSet rs;
        try {
            LancamentoFinanceiro lancamentofinanceiro = new LancamentoFinanceiro();
            conexao = ConexaoBanco.conexao();
            String sql = "SELECT * FROM LANCAMENTO_FINANCEIRO WHERE CODIGO = ?";
            statment = conexao.prepareStatement(sql);
            statment.setString(1, CODIGO);
            // These helper DAOs resolve the stored codes into full beans. Each lookup runs its own
            // query while this result set is still open.
            EmpresaDAO empresaDAO = new EmpresaDAO();
            ContaDAO contaDAO = new ContaDAO();
            ClienteDAO clienteDAO = new ClienteDAO();
            TituloFinanceiroDAO tituloFinanceiroDAO = new TituloFinanceiroDAO();
            rs = statment.executeQuery();
            // CODIGO is expected to be unique, so only the first row is read.
            if (rs.next()) {
                lancamentofinanceiro.setCodigo(rs.getInt("CODIGO"));
                lancamentofinanceiro.setCodigo_empresa(empresaDAO.get(rs.getString("CODIGO_EMPRESA")));
                lancamentofinanceiro.setCodigo_conta_origem(contaDAO.get(rs.getString("CODIGO_CONTA_ORIGEM")));
                lancamentofinanceiro.setCodigo_conta_destino(contaDAO.get(rs.getString("CODIGO_CONTA_DESTINO")));
                lancamentofinanceiro.setCodigo_fornecedor(clienteDAO.get(rs.getString("CODIGO_FORNECEDOR")));
                // The point of sale and shift are built only from their codes, not loaded. JDBC
                // getInt returns 0 for SQL NULL, so a missing code becomes a bean with code 0
                // rather than null.
                lancamentofinanceiro.setCodigo_ponto_venda(new PontoVenda(rs.getInt("CODIGO_PONTO_VENDA")));
                lancamentofinanceiro.setCodigo_turno(new Turno(rs.getInt("CODIGO_TURNO")));
                // The stored text is cut to its first 19 characters, the length of "yyyy-MM-dd
                // HH:mm:ss". Anything after that, such as fractional seconds, is dropped before
                // parsing.
                lancamentofinanceiro.setData_ponto_venda(rs.getString("DATA_PONTO_VENDA") != null ? BibliotecaDatas.parse(rs.getString("DATA_PONTO_VENDA").substring(0, 19), "yyyy-MM-dd HH:mm:ss") : null);
                lancamentofinanceiro.setData(rs.getString("DATA") != null ? BibliotecaDatas.parse(rs.getString("DATA").substring(0, 19), "yyyy-MM-dd HH:mm:ss") : null);
                lancamentofinanceiro.setValor(rs.getBigDecimal("VALOR"));
                lancamentofinanceiro.setDescricao(rs.getString("DESCRICAO"));
                // The flag columns are compared as "S", so any other value reads as false. A NULL
                // flag would fail here because equals is called on the column value.
                lancamentofinanceiro.setLancamento_automatico(rs.getString("LANCAMENTO_AUTOMATICO").equals("S"));
                lancamentofinanceiro.setLancamento_protegido(rs.getString("LANCAMENTO_PROTEGIDO").equals("S"));
                // The financial title is resolved through its DAO from the stored code, whatever
                // that lookup returns for a NULL code.
                lancamentofinanceiro.setCodigo_titulo_financeiro(tituloFinanceiroDAO.get(rs.getString("CODIGO_TITULO_FINANCEIRO")));
                return lancamentofinanceiro;
            }
        } catch (ClassNotFoundException | java.sql.SQLException ex) {
            ErrorController.getViewError(ex, Mensagem.ERRO_OBTER.toString(), ex.getMessage(), null).setVisible(true);
        } finally {
            try {
                if (conexao != null) conexao.close();
                if (statment != null) statment.close();
            } catch (SQLException ex) {
                ErrorController.getViewError(ex, Mensagem.ERRO_CONEXAO.toString(), ex.getMessage(), null).setVisible(true);
            }
        }
        // Reached when no row matched or after an error was shown.
        return null;
    }

    @Override
    public List<LancamentoFinanceiro> listar() {
        List<LancamentoFinanceiro> lista = new ArrayList<>();
        ResultSet rs;
        try {
            conexao = ConexaoBanco.conexao();
            String sql = "SELECT * FROM LANCAMENTO_FINANCEIRO";
            statment = conexao.prepareStatement(sql);
            ContaDAO contaDAO = new ContaDAO();
            ClienteDAO clienteDAO = new ClienteDAO();
            rs = statment.executeQuery();
            while (rs.next()) {
                LancamentoFinanceiro lancamentofinanceiro = new LancamentoFinanceiro();
                lancamentofinanceiro.setCodigo(rs.getInt("CODIGO"));
                lancamentofinanceiro.setCodigo_conta_origem(contaDAO.getSimple(rs.getString("CODIGO_CONTA_ORIGEM")));
                lancamentofinanceiro.setCodigo_conta_destino(contaDAO.getSimple(rs.getString("CODIGO_CONTA_DESTINO")));
                // The supplier code is read with getInt, so a NULL column reaches getSimple as 0.
                lancamentofinanceiro.setCodigo_fornecedor(clienteDAO.getSimple(rs.getInt("CODIGO_FORNECEDOR")));
                lancamentofinanceiro.setData(rs.getString("DATA") != null ? BibliotecaDatas.parse(rs.getString("DATA").substring(0, 19), "yyyy-MM-dd HH:mm:ss") : null);
                lancamentofinanceiro.setValor(rs.getBigDecimal("VALOR"));
                lancamentofinanceiro.setDescricao(rs.getString("DESCRICAO"));
                lancamentofinanceiro.setLancamento_automatico(rs.getString("LANCAMENTO_AUTOMATICO").equals("S"));
                lancamentofinanceiro.setLancamento_protegido(rs.getString("LANCAMENTO_PROTEGIDO").equals("S"));
                lista.add(lancamentofinanceiro);
            }
        } catch (ClassNotFoundException | java.sql.SQLException ex) {
            ErrorController.getViewError(ex, Mensagem.ERRO_LISTAR.toString(), ex.getMessage(), null).setVisible(true);
        } finally {
            try {
                if (conexao != null) conexao.close();
                if (statment != null) statment.close();
            } catch (SQLException ex) {
                ErrorController.getViewError(ex, Mensagem.ERRO_CONEXAO.toString(), ex.getMessage(), null).setVisible(true);
            }
        }
        // After an error this still returns the rows collected before the failure, possibly an
        // empty list.
        return lista;
    }

    /**
     * Matches entries whose code contains the given text anywhere, because it is wrapped in % on
     * both sides. For example, "12" matches codes 12, 112 and 120. The rows are mapped the same
     * way as in listar.
     */
    public List<LancamentoFinanceiro> listarFiltro(String CODIGO) {
        List<LancamentoFinanceiro> lista = new ArrayList<>();
        ResultSet rs;
        try {
            conexao = ConexaoBanco.conexao();
            String sql = "SELECT * FROM LANCAMENTO_FINANCEIRO WHERE CODIGO LIKE ?";
            statment = conexao.prepareStatement(sql);
            statment.setString(1, "%" + CODIGO + "%");
            ContaDAO contaDAO = new ContaDAO();
            ClienteDAO clienteDAO = new ClienteDAO();
            rs = statment.executeQuery();
            while (rs.next()) {
                LancamentoFinanceiro lancamentofinanceiro = new LancamentoFinanceiro();
                lancamentofinanceiro.setCodigo(rs.getInt("CODIGO"));
                lancamentofinanceiro.setCodigo_conta_origem(contaDAO.getSimple(rs.getString("CODIGO_CONTA_ORIGEM")));
                lancamentofinanceiro.setCodigo_conta_destino(contaDAO.getSimple(rs.getString("CODIGO_CONTA_DESTINO")));
                lancamentofinanceiro.setCodigo_fornecedor(clienteDAO.getSimple(rs.getInt("CODIGO_FORNECEDOR")));
                lancamentofinanceiro.setData(rs.getString("DATA") != null ? BibliotecaDatas.parse(rs.getString("DATA").substring(0, 19), "yyyy-MM-dd HH:mm:ss") : null);
                lancamentofinanceiro.setValor(rs.getBigDecimal("VALOR"));
                lancamentofinanceiro.setDescricao(rs.getString("DESCRICAO"));
                lancamentofinanceiro.setLancamento_automatico(rs.getString("LANCAMENTO_AUTOMATICO").equals("S"));
                lancamentofinanceiro.setLancamento_protegido(rs.getString("LANCAMENTO_PROTEGIDO").equals("S"));
                lista.add(lancamentofinanceiro);
            }
        } catch (ClassNotFoundException | java.sql.SQLException ex) {
            ErrorController.getViewError(ex, Mensagem.ERRO_LISTAR.toString(), ex.getMessage(), null).setVisible(true);
        } finally {
            try {
                if (conexao != null) conexao.close();
                if (statment != null) statment.close();
            } catch (SQLException ex) {
                ErrorController.getViewError(ex, Mensagem.ERRO_CONEXAO.toString(), ex.getMessage(), null).setVisible(true);
            }
        }
        return lista;
    }

    /**
     * Builds a filtered query from a template and the caller's parameters, then maps rows like
     * listar. Placeholders are bound in the order of the filtered parameter list. That list must
     * follow the order of the placeholders in the final SQL: CODIGO, then CODIGO_FORNECEDOR, then
     * DATA, then any custom expressions in the order of personalizados.
     */
    public List<LancamentoFinanceiro> listarFiltroPersonalizado(final List<Param> parametros, List<FiltroPersonalizado> personalizados) {
        List<LancamentoFinanceiro> lista = new ArrayList<>();
        ResultSet rs;
        try {
            conexao = ConexaoBanco.conexao();
            // Each optional clause sits behind a "--" line comment, so it is ignored until its
            // marker is removed. The first clause shares a line with "WHERE 0=0", and that
            // always-true condition lets every clause start with AND.
            String sql = "SELECT * FROM LANCAMENTO_FINANCEIRO WHERE 0=0--FILTRO_CODIGO AND LANCAMENTO_FINANCEIRO.CODIGO = ? \n"
                    + "--FILTRO_CODIGO_FORNECEDOR AND LANCAMENTO_FINANCEIRO.CODIGO_FORNECEDOR = ? \n"
                    + "--FILTRO_DATA AND LANCAMENTO_FINANCEIRO.DATA BETWEEN ? AND ? \n";
            // Drops parameters with no usable value (see verificarParametro), so their clauses
            // stay commented out and no value is bound for them.
            final List<Param> parametrosFiltrados = parametros.stream().filter(parametro -> verificarParametro(parametro)).collect(Collectors.toList());
            List<String> nomesParametros = new ArrayList<>();
            for (Param parametro : parametrosFiltrados) {
                // Names are collected for every kept parameter, not just the three template ones,
                // so custom expressions can be enabled by any parameter name.
                nomesParametros.add(parametro.getName());
                //Esse metodo substitui na consulta o comentario pelo and quando o valor do parametro está preenchido
                //Ex.: --FILTRO_CODIGO AND LANCAMENTO_FINANCEIRO.CODIGO = ? 
                if (Arrays.asList("CODIGO", "CODIGO_FORNECEDOR", "DATA").contains(parametro.getName())) {
                    // Removing the marker leaves the AND clause as live SQL. replaceFirst matters
                    // for CODIGO, because "--FILTRO_CODIGO" is also the start of
                    // "--FILTRO_CODIGO_FORNECEDOR". The first match is the CODIGO marker, which
                    // comes earlier in the template.
                    sql = sql.replaceFirst("--FILTRO_" + parametro.getName(), "");
                }
            }

            //Ira inserir o filtro personalizado, verificando aqivo está ativo e o nome do parametro filtrado está contido na lista de filtros personalizados.
            if (Biblioteca.verifica(personalizados).isPresent()) {
                // Appends each active custom expression whose name matches a kept parameter, each
                // on a new line starting with AND. The expression text goes into the SQL as it is,
                // and any placeholders in it take the next bind positions.
                sql = personalizados.stream()
                        .filter(personalizado -> personalizado.isAtivo() && nomesParametros.contains(personalizado.getNome()) )
                        .map(personalizado -> "\n AND " + personalizado.getExpressao())
                        .reduce(sql, String::concat);
            }

            // The SQL must be complete before preparing, since the template edits and custom
            // expressions change the placeholder count.
            statment = conexao.prepareStatement(sql);

            int index = 1;
            // Each call returns the next free position. For example, a STRING code followed by a
            // DATE range binds positions 1, 2 and 3 and leaves index at 4.
            for (Param parametro : parametrosFiltrados) {
                index = processarParametros(parametro, index);
            }
            ContaDAO contaDAO = new ContaDAO();
            ClienteDAO clienteDAO = new ClienteDAO();
            rs = statment.executeQuery();
            while (rs.next()) {
                LancamentoFinanceiro lancamentofinanceiro = new LancamentoFinanceiro();
                lancamentofinanceiro.setCodigo(rs.getInt("CODIGO"));
                lancamentofinanceiro.setCodigo_conta_origem(contaDAO.getSimple(rs.getString("CODIGO_CONTA_ORIGEM")));
                lancamentofinanceiro.setCodigo_conta_destino(contaDAO.getSimple(rs.getString("CODIGO_CONTA_DESTINO")));
                lancamentofinanceiro.setCodigo_fornecedor(clienteDAO.getSimple(rs.getInt("CODIGO_FORNECEDOR")));
                lancamentofinanceiro.setData(rs.getString("DATA") != null ? BibliotecaDatas.parse(rs.getString("DATA").substring(0, 19), "yyyy-MM-dd HH:mm:ss") : null);
                lancamentofinanceiro.setValor(rs.getBigDecimal("VALOR"));
                lancamentofinanceiro.setDescricao(rs.getString("DESCRICAO"));
                lancamentofinanceiro.setLancamento_automatico(rs.getString("LANCAMENTO_AUTOMATICO").equals("S"));
                lancamentofinanceiro.setLancamento_protegido(rs.getString("LANCAMENTO_PROTEGIDO").equals("S"));
                lista.add(lancamentofinanceiro);
            }
        } catch (ClassNotFoundException | java.sql.SQLException ex) {
            // This path adds the ERRO_LISTAR_MESSAGE text before the driver message, unlike the
            // other list methods.
            ErrorController.getViewError(ex, Mensagem.ERRO_LISTAR.toString(), Mensagem.ERRO_LISTAR_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
        } finally {
            try {
                if (conexao != null) conexao.close();
                if (statment != null) statment.close();
            } catch (SQLException ex) {
                ErrorController.getViewError(ex, Mensagem.ERRO_CONEXAO.toString(), Mensagem.ERRO_CONEXAO_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
            }
        }
        return lista;
    }

    /**
     * Binds one parameter at the given position into the shared statement and returns the next
     * free position. A DATE range takes two positions, for the BETWEEN bounds. Any other handled
     * type takes one. A type not covered, a LIST with a null value or a DATE that fails its check
     * binds nothing and returns index unchanged.
     */
    private int processarParametros(Param parametro, int index) throws SQLException {
        if (ParamType.STRING == (parametro.getType())) {
            statment.setString(index++, (String) parametro.getValue());
            return index;
        } else if (ParamType.INTEGER == (parametro.getType())) {
            // The cast assumes an Integer value for INTEGER parameters; any other value type fails
            // here.
            statment.setInt(index++, (int) parametro.getValue());
            return index;
        } else if (ParamType.BOOLEAN == (parametro.getType())) {
            // Booleans use the same 'S'/'N' encoding as the flag columns.
            statment.setString(index++, ((boolean) parametro.getValue()) ? "S" : "N");
            return index;
        } else if (ParamType.DATE == (parametro.getType()) && verificarParametroData(parametro)) {
            // The value must be a list whose first two elements are the start and end of the
            // range, in that order.
            String dataIniFormatada = BibliotecaDatas.format(((List<LocalDateTime>) parametro.getValue()).get(0), "yyyy-MM-dd HH:mm:ss");
            String dataFinFormatada = BibliotecaDatas.format(((List<LocalDateTime>) parametro.getValue()).get(1), "yyyy-MM-dd HH:mm:ss");
            statment.setString(index++, dataIniFormatada);
            statment.setString(index++, dataFinFormatada);
            return index;
        } else if (ParamType.BIGDECIMAL == (parametro.getType())) {
            statment.setBigDecimal(index++, (BigDecimal) parametro.getValue());
            return index;
        } else if ((ParamType.LIST == parametro.getType()) && parametro.getValue() != null) {
            ItemComboBox item = ((ItemComboBox) parametro.getValue());
            // Binds the item's code when verifica finds one. Otherwise it binds the item's text,
            // and if that is also absent it binds an empty string.
            statment.setString(index++, Biblioteca.verifica(item.getCodigo()).orElse(Biblioteca.verifica(item.getItem().toString()).orElse("")));
            return index;

        }
        return index;
    }

    /**
     * Decides whether a parameter takes part in the query. A null value always excludes it, and
     * DATE parameters depend on their range check. Otherwise a parameter whose name contains
     * "CODIGO" is dropped only when its value equals the Integer 0. So CODIGO_FORNECEDOR=0 is
     * dropped, CODIGO_FORNECEDOR=5 is kept, and a parameter named VALOR with value 0 is kept.
     */
    private static boolean verificarParametro(Param parametro) {
        if (parametro.getValue() == null) {
            return false;
        }
        if (ParamType.DATE == (parametro.getType())) {
            return verificarParametroData(parametro);
        }
        return !parametro.getName().contains("CODIGO") || !parametro.getValue().equals(0);
    }

    /**
     * Asks Biblioteca.verifica about the value, cast to a list of date-times. processarParametros
     * calls this again before reading elements 0 and 1.
     */
    private static boolean verificarParametroData(Param parametro) {
        return Biblioteca.verifica((List<LocalDateTime>) parametro.getValue()).isPresent();
    }

    /**
     * Copies an entry with INSERT ... SELECT in one statement. CODIGO is left out so the copy gets
     * its own key. Both flags are reset to 'N' so the copy can be edited or deleted.
     * CODIGO_TITULO_FINANCEIRO is not copied, so the copy is not linked to any financial title.
     */
    public boolean duplicar(String CODIGO) {
        try {
            conexao = ConexaoBanco.conexao();
            String sql = "INSERT INTO LANCAMENTO_FINANCEIRO (CODIGO_EMPRESA, CODIGO_CONTA_ORIGEM, CODIGO_CONTA_DESTINO, CODIGO_FORNECEDOR, CODIGO_PONTO_VENDA, CODIGO_TURNO, DATA_PONTO_VENDA, DATA, VALOR, DESCRICAO, LANCAMENTO_AUTOMATICO, LANCAMENTO_PROTEGIDO) SELECT CODIGO_EMPRESA, CODIGO_CONTA_ORIGEM, CODIGO_CONTA_DESTINO, CODIGO_FORNECEDOR, CODIGO_PONTO_VENDA, CODIGO_TURNO, DATA_PONTO_VENDA, DATA, VALOR, DESCRICAO, 'N', 'N' FROM LANCAMENTO_FINANCEIRO WHERE CODIGO = ?;";
            statment = conexao.prepareStatement(sql);
            statment.setString(1, CODIGO);
            statment.executeUpdate();
            return true;
        } catch (ClassNotFoundException | java.sql.SQLException ex) {
            ErrorController.getViewError(ex, Mensagem.ERRO_EXCLUIR.toString(), ex.getMessage(), null).setVisible(true);
            return false;
        } finally {
            try {
                if (conexao != null) conexao.close();
                if (statment != null) statment.close();
            } catch (SQLException ex) {
                ErrorController.getViewError(ex, Mensagem.ERRO_CONEXAO.toString(), ex.getMessage(), null).setVisible(true);
            }
        }
    }

    /**
     * Returns true when the entry exists and is automatic or protected, the same condition that
     * makes excluir leave it in place. An unknown code, or any error, returns false.
     */
    public boolean verificarLancamento(String CODIGO) {
        ResultSet rs;
        try {
            conexao = ConexaoBanco.conexao();
            String sql = "SELECT COUNT(*) FROM LANCAMENTO_FINANCEIRO WHERE codigo = ? AND (LANCAMENTO_AUTOMATICO = 'S' OR LANCAMENTO_PROTEGIDO = 'S');";
            statment = conexao.prepareStatement(sql);
            statment.setString(1, CODIGO);
            rs = statment.executeQuery();
            if (rs.next()) {
                // The count is read by the column label COUNT, so the result depends on the
                // database naming the COUNT(*) column that way.
                return rs.getInt("COUNT") > 0;
            }
        } catch (ClassNotFoundException | java.sql.SQLException ex) {
            ErrorController.getViewError(ex, Mensagem.ERRO_EXCLUIR.toString(), ex.getMessage(), null).setVisible(true);
        } finally {
            try {
                if (conexao != null) conexao.close();
                if (statment != null) statment.close();
            } catch (SQLException ex) {
                ErrorController.getViewError(ex, Mensagem.ERRO_CONEXAO.toString(), ex.getMessage(), null).setVisible(true);
            }
        }
        // Reached only when an exception was shown, because COUNT(*) always returns one row.
        return false;
    }

    /**
     * Deletes every entry linked to the given financial title. Unlike excluir, it ignores the
     * automatic and protected flags.
     */
    public boolean excluirLancamentoPorFinanceiro(String CODIGO_FINANCEIRO) {
        try {
            conexao = ConexaoBanco.conexao();
            String sql = "DELETE FROM LANCAMENTO_FINANCEIRO WHERE CODIGO_TITULO_FINANCEIRO = ?;";
            statment = conexao.prepareStatement(sql);
            statment.setString(1, CODIGO_FINANCEIRO);
            statment.executeUpdate();
            return true;
        } catch (ClassNotFoundException | java.sql.SQLException ex) {
            ErrorController.getViewError(ex, Mensagem.ERRO_EXCLUIR.toString(), ex.getMessage(), null).setVisible(true);
            return false;
        } finally {
            try {
                if (conexao != null) conexao.close();
                if (statment != null) statment.close();
            } catch (SQLException ex) {
                ErrorController.getViewError(ex, Mensagem.ERRO_CONEXAO.toString(), ex.getMessage(), null).setVisible(true);
            }
        }
    }

    /**
     * Deletes the entries of every financial title whose FATURA row carries the given
     * CODIGO_NFE_COMPRA. The flags are ignored here too.
     */
    public boolean excluirLancamentoPorFinanceiroFatura(String CHAVE) {
        try {
            conexao = ConexaoBanco.conexao();
            // The subquery selects the title codes through FATURA, so one call can remove the
            // entries of several titles.
            String sql = "DELETE FROM LANCAMENTO_FINANCEIRO WHERE CODIGO_TITULO_FINANCEIRO IN (SELECT CODIGO_TITULO_FINANCEIRO FROM FATURA WHERE CODIGO_NFE_COMPRA = ?);";
            statment = conexao.prepareStatement(sql);
            statment.setString(1, CHAVE);
            statment.executeUpdate();
            return true;
        } catch (ClassNotFoundException | java.sql.SQLException ex) {
            ErrorController.getViewError(ex, Mensagem.ERRO_EXCLUIR.toString(), ex.getMessage(), null).setVisible(true);
            return false;
        } finally {
            try {
                if (conexao != null) conexao.close();
                if (statment != null) statment.close();
            } catch (SQLException ex) {
                ErrorController.getViewError(ex, Mensagem.ERRO_CONEXAO.toString(), ex.getMessage(), null).setVisible(true);
            }
        }
    }

}
