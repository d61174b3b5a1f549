/*
 * Reads and writes rows of the CONTA table over JDBC for the account screens. Each public method
 * gets a fresh connection from ConexaoBanco and stores it and its prepared statement in the
 * instance fields. It binds the values, runs the SQL, and closes both in a finally block. Failures
 * are caught and shown in an ErrorController window, and the caller gets false, null or the rows
 * read so far instead of an exception. Flags are stored as "S"/"N" text. Linked records are loaded
 * through TipoContaDAO, TipoPagamentoDAO, ContaBancariaDAO and PlanoContaDAO by their stored
 * codes. Because the connection and statement live in fields, two calls overlapping on one
 * instance would overwrite each other's handles.
 */
package br.com.welrario.infra.dao;

import br.com.biblioteca.Biblioteca;
import br.com.biblioteca.BibliotecaDatas;
import br.com.filtro.enums.ParamType;
import br.com.filtro.model.ItemComboBox;
import br.com.filtro.model.Param;
import br.com.welrario.infra.beans.Conta;
import br.com.systech.classes.beans.FiltroPersonalizado;
import br.com.systech.classes.beans.enuns.Mensagem;
import br.com.systech.classes.configuracao.ConexaoBanco;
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

public class ContaDAO implements DAO<Conta> {

    /**
     * Connection of the call in progress; every method overwrites it, and closeConexao or the
     * inline finally closes whatever it holds.
     */
    private Connection conexao;
    /**
     * Statement of the call in progress; processarParametros and processarParametrosCustomizados
     * bind into it, so it must already be prepared when they run.
     */
    private PreparedStatement statment;
    static Logger logger = LogManager.getLogger(ContaDAO.class);

    /**
     * Inserts a new row from conta, leaving CODIGO out of the column list so the id held in conta
     * is not used. Returns true once executeUpdate completes and false after showing the error
     * window.
     */
    @Override
    public boolean inserir(Conta conta) {
        try {
            conexao = ConexaoBanco.conexao();
            String sql = "INSERT INTO CONTA (ATIVO, DESCRICAO, CODIGO_TIPO_CONTA, CODIGO_TIPO_PAGAMENTO, CODIGO_CONTA_BANCARIA, CODIGO_PLANO_CONTA, EXIBIR_TRANSACOES) VALUES (?, ?, ?, ?, ?, ?, ?);";    
            statment = conexao.prepareStatement(sql);
            
            // The boolean flags become "S" or "N", which the read methods turn back into booleans
            // by comparing with "S".
            statment.setString(1, conta.isAtivo() ? "S" : "N");
            statment.setString(2, conta.getDescricao());
            // Each linked object is stored by its code as text, e.g. a tipo conta with codigo 3
            // binds "3"; a null object binds SQL NULL, so the row has no link.
            statment.setString(3, (conta.getCodigo_tipo_conta() != null ? String.valueOf(conta.getCodigo_tipo_conta().getCodigo()): null));
            statment.setString(4, (conta.getCodigo_tipo_pagamento() != null ? String.valueOf(conta.getCodigo_tipo_pagamento().getCodigo()): null));
            statment.setString(5, (conta.getCodigo_conta_bancaria() != null ? String.valueOf(conta.getCodigo_conta_bancaria().getCodigo()): null));
            statment.setString(6, (conta.getCodigo_plano_conta() != null ? String.valueOf(conta.getCodigo_plano_conta().getCodigo()): null));
            statment.setString(7, conta.isExibir_transacoes() ? "S" : "N");
            
            statment.executeUpdate();
            return true;
        } catch (ClassNotFoundException | SQLException ex) {
            ErrorController.getViewError(ex, Mensagem.ERRO_INSERIR.toString(), Mensagem.ERRO_INSERIR_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
            return false;
        } finally {
            // The finally block runs after either return, so the connection is closed on success
            // and on failure alike.
            closeConexao();
        }
    }
    
    /**
     * Closes the connection first, then the statement. Both closes share one try, so if closing
     * the connection throws, the statement close is skipped and the error is shown as a connection
     * error.
     */
    private void closeConexao(){
        try {
            if (this.conexao != null) this.conexao.close();
            if (this.statment != null) this.statment.close();
        } catch (SQLException ex) {
            ErrorController.getViewError(ex, Mensagem.ERRO_CONEXAO.toString(), Mensagem.ERRO_CONEXAO_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
        }
    }

    /**
     * Uses the same column binding as inserir, with conta's CODIGO as the eighth parameter in the
     * WHERE clause. If no row has that code, zero rows change and the method still returns true.
     */
    @Override
    public boolean alterar(Conta conta) {
        try {
            conexao = ConexaoBanco.conexao();
            String sql = "UPDATE CONTA SET ATIVO = ?, DESCRICAO = ?, CODIGO_TIPO_CONTA = ?, CODIGO_TIPO_PAGAMENTO = ?, CODIGO_CONTA_BANCARIA = ?, CODIGO_PLANO_CONTA = ?, EXIBIR_TRANSACOES = ? WHERE CODIGO = ?;";
            statment = conexao.prepareStatement(sql);
            
            statment.setString(1, conta.isAtivo() ? "S" : "N");
            statment.setString(2, conta.getDescricao());
            statment.setString(3, (conta.getCodigo_tipo_conta() != null ? String.valueOf(conta.getCodigo_tipo_conta().getCodigo()): null));
            statment.setString(4, (conta.getCodigo_tipo_pagamento() != null ? String.valueOf(conta.getCodigo_tipo_pagamento().getCodigo()): null));
            statment.setString(5, (conta.getCodigo_conta_bancaria() != null ? String.valueOf(conta.getCodigo_conta_bancaria().getCodigo()): null));
            statment.setString(6, (conta.getCodigo_plano_conta() != null ? String.valueOf(conta.getCodigo_plano_conta().getCodigo()): null));
            statment.setString(7, conta.isExibir_transacoes() ? "S" : "N");
            statment.setInt(8, conta.getCodigo());
            
            statment.executeUpdate();
            return true;
        } catch (ClassNotFoundException | SQLException ex) {
            ErrorController.getViewError(ex, Mensagem.ERRO_ALTERAR.toString(), Mensagem.ERRO_ALTERAR_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
            return false;
        } finally {
            closeConexao();
        }
    }

    /**
     * Deletes the row whose code matches the given text and returns true even when no row matched.
     */
    public boolean excluir(String codigo) {
        try {
            conexao = ConexaoBanco.conexao();
            String sql = "DELETE FROM CONTA WHERE codigo = ?;";
            statment = conexao.prepareStatement(sql);
            statment.setString(1, codigo);
            statment.executeUpdate();
            return true;
        } catch (ClassNotFoundException | SQLException ex) {
            ErrorController.getViewError(ex, Mensagem.ERRO_EXCLUIR.toString(), Mensagem.ERRO_EXCLUIR_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
            return false;
        } finally{
            closeConexao();
        }
    }

    /**
     * Loads one account with all four linked objects by issuing a get call on each related DAO,
     * and those calls run while this result set is still open. Returns null when no row matches or
     * when an error was shown.
     */
    @Override
    public Conta get(String codigo) {
        try {
            Conta conta = new Conta();
            conexao = ConexaoBanco.conexao();
            String sql = "SELECT * FROM CONTA WHERE CODIGO = ?";
            statment = conexao.prepareStatement(sql);
            statment.setString(1, codigo);
            TipoContaDAO tipoContaDAO = new TipoContaDAO();
            TipoPagamentoDAO tipoPagamentoDAO = new TipoPagamentoDAO();
            ContaBancariaDAO contaBancariaDAO = new ContaBancariaDAO();
            PlanoContaDAO planoContaDAO = new PlanoContaDAO();
            
            ResultSet rs = statment.executeQuery();            
            if(rs.next()){
                conta.setCodigo(rs.getInt("CODIGO"));
                conta.setAtivo(rs.getString("ATIVO").equals("S") ? true : false);
                conta.setDescricao(rs.getString("DESCRICAO"));
                // The stored code is handed to the related DAO as text; a NULL column passes null,
                // and the result is whatever that DAO's get returns for it.
                conta.setCodigo_tipo_conta(tipoContaDAO.get(rs.getString("CODIGO_TIPO_CONTA")));
                conta.setCodigo_tipo_pagamento(tipoPagamentoDAO.get(rs.getString("CODIGO_TIPO_PAGAMENTO")));
                conta.setCodigo_conta_bancaria(contaBancariaDAO.get(rs.getString("CODIGO_CONTA_BANCARIA")));
                conta.setCodigo_plano_conta(planoContaDAO.get(rs.getString("CODIGO_PLANO_CONTA")));
                conta.setExibir_transacoes(rs.getString("EXIBIR_TRANSACOES").equals("S") ? true : false);
                return conta;
            }
        } catch (ClassNotFoundException | SQLException ex) {
            ErrorController.getViewError(ex, Mensagem.ERRO_OBTER.toString(), Mensagem.ERRO_OBTER_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
        } finally{
            closeConexao();
        }  
        return null;
    }

    /**
     * Lists every row but links only the account type; tipo pagamento, conta bancaria and plano
     * conta stay unset, so callers that need them must use get. On an error, the rows read before
     * it are still returned.
     */
    @Override
    public List<Conta> listar() {
        List<Conta> lista = new ArrayList<>();
        try {
            conexao = ConexaoBanco.conexao();
            String sql = "SELECT * FROM CONTA";
            statment = conexao.prepareStatement(sql);
            TipoContaDAO tipoContaDAO = new TipoContaDAO();
            ResultSet rs = statment.executeQuery();
            while (rs.next()) {
                Conta conta = new Conta();
                conta.setCodigo(rs.getInt("CODIGO"));
                conta.setAtivo(rs.getString("ATIVO").equals("S") ? true : false);
                conta.setDescricao(rs.getString("DESCRICAO"));
                conta.setCodigo_tipo_conta(tipoContaDAO.get(rs.getString("CODIGO_TIPO_CONTA")));
                conta.setExibir_transacoes(rs.getString("EXIBIR_TRANSACOES").equals("S") ? true : false);
                lista.add(conta);
            }

        } catch (ClassNotFoundException | SQLException ex) {
            ErrorController.getViewError(ex, Mensagem.ERRO_LISTAR.toString(), Mensagem.ERRO_LISTAR_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
        } finally{
            closeConexao();
        }  
        return lista;
    }
    
    /**
     * Case-insensitive substring search on DESCRICAO. Filtro "luz" binds "%luz%" and matches
     * "Conta de Luz". A null filtro becomes "%null%" through string concatenation, and any % or _
     * in filtro act as wildcards. Only the account type is linked, as in listar.
     */
    public List<Conta> listarFiltro(String filtro) {
        List<Conta> lista = new ArrayList<>();
        try {
            conexao = ConexaoBanco.conexao();
            String sql = "SELECT * FROM CONTA WHERE UPPER(DESCRICAO) LIKE UPPER(?)";
            statment = conexao.prepareStatement(sql);
            statment.setString(1, "%" + filtro + "%");
            TipoContaDAO tipoContaDAO = new TipoContaDAO();
            ResultSet rs = statment.executeQuery();
            while (rs.next()) {
                Conta conta = new Conta();
                conta.setCodigo(rs.getInt("CODIGO"));
                conta.setAtivo(rs.getString("ATIVO").equals("S") ? true : false);
                conta.setDescricao(rs.getString("DESCRICAO"));
                conta.setCodigo_tipo_conta(tipoContaDAO.get(rs.getString("CODIGO_TIPO_CONTA")));
                conta.setExibir_transacoes(rs.getString("EXIBIR_TRANSACOES").equals("S") ? true : false);
                lista.add(conta);
            }

        } catch (ClassNotFoundException | SQLException ex) {
            ErrorController.getViewError(ex, Mensagem.ERRO_LISTAR.toString(), Mensagem.ERRO_LISTAR_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
        } finally{
            closeConexao();
        }  
        return lista;
    }
    
    /**
     * Builds a query from a template in which each optional condition sits on its own line behind
     * a "--FILTRO_<name>" marker, which keeps the line an SQL comment. Removing a marker turns
     * that condition on. Placeholders are then bound in the order of parametros, so fixed
     * parameters must come in template order (CODIGO, ATIVO, DESCRICAO, ...) and before any custom
     * ones. Each custom expression must hold exactly as many placeholders as its Param binds.
     */
    public List<Conta> listarFiltroPersonalizado(List<Param> parametros, List<FiltroPersonalizado> personalizados) {
        List<Conta> lista = new ArrayList<>();
        try {
            conexao = ConexaoBanco.conexao();
            // "0=0" lets every enabled line start with AND. The CODIGO marker follows it without a
            // line break, so enabling that filter gives "WHERE 0=0 AND CONTA.CODIGO = ?".
            // DESCRICAO is matched exactly here, not with LIKE.
            String sql = "SELECT * FROM CONTA WHERE 0=0"
                + "--FILTRO_CODIGO AND CONTA.CODIGO = ? \n"
                + "--FILTRO_ATIVO AND CONTA.ATIVO = ? \n"
                + "--FILTRO_DESCRICAO AND CONTA.DESCRICAO = ? \n"
                + "--FILTRO_CODIGO_TIPO_CONTA AND CONTA.CODIGO_TIPO_CONTA = ? \n"
                + "--FILTRO_CODIGO_TIPO_PAGAMENTO AND CONTA.CODIGO_TIPO_PAGAMENTO = ? \n"
                + "--FILTRO_CODIGO_CONTA_BANCARIA AND CONTA.CODIGO_CONTA_BANCARIA = ? \n"
                + "--FILTRO_CODIGO_PLANO_CONTA AND CONTA.CODIGO_PLANO_CONTA = ? \n"
                + "--FILTRO_EXIBIR_TRANSACOES AND CONTA.EXIBIR_TRANSACOES = ? \n";
            // Drops parameters that carry no selection: null values, date ranges
            // verificarParametroData rejects, and code filters set to 0. For example,
            // CODIGO_PLANO_CONTA = 0 is removed, so its line stays commented and nothing is bound
            // for it.
            parametros = parametros.stream().filter(parametro -> verificarParametro(parametro)).collect(Collectors.toList());
            List<String> nomesParametros = new ArrayList<>();
            for (Param parametro : parametros) {
                nomesParametros.add(parametro.getName());
                List<String> nomesFixos = Arrays.asList("CODIGO","ATIVO","DESCRICAO","CODIGO_TIPO_CONTA","CODIGO_TIPO_PAGAMENTO","CODIGO_CONTA_BANCARIA","CODIGO_PLANO_CONTA","EXIBIR_TRANSACOES");
                // Only names in the fixed list enable a template line. Other names are still
                // recorded in nomesParametros, which decides which custom expressions get
                // appended.
                if(nomesFixos.contains(parametro.getName()))
                    sql = sql.replaceFirst("--FILTRO_" + parametro.getName(), "");
            }
            // Custom expressions are appended only if verifica finds the list present, and each
            // one only if it is active and a kept parameter has its name. Each is prefixed with a
            // line break and AND, e.g. "CONTA.DESCRICAO LIKE ?" becomes "\n AND CONTA.DESCRICAO
            // LIKE ?". The break keeps it out of any still-commented line before it.
            if (Biblioteca.verifica(personalizados).isPresent()) {
                sql = personalizados.stream()
                        .filter(personalizado -> personalizado.isAtivo() && nomesParametros.contains(personalizado.getNome()))
                        .map(personalizado -> "\n AND " + personalizado.getExpressao())
                        .reduce(sql, String::concat);
            }

            statment = conexao.prepareStatement(sql);

            // JDBC indexes start at 1. Each helper returns the next free index, and a date range
            // uses two.
            int index = 1;
            for (Param parametro : parametros) {
                if (!parametro.isCustomParam()) {
                    index = processarParametros(parametro, index);
                } else {
                    // A custom parameter is bound only when active, while its expression was
                    // appended by the FiltroPersonalizado's own flag. Both must agree for the
                    // placeholder count to match.
                    if (parametro.isAtivo()) {
                        index = processarParametrosCustomizados(parametro, index);
                    }
                }
            }
            TipoContaDAO tipoContaDAO = new TipoContaDAO();
            TipoPagamentoDAO tipoPagamentoDAO = new TipoPagamentoDAO();
            ContaBancariaDAO contaBancariaDAO = new ContaBancariaDAO();
            PlanoContaDAO planoContaDAO = new PlanoContaDAO();
            
            ResultSet rs = statment.executeQuery();
            while (rs.next()) {
                Conta conta = new Conta();
                conta.setCodigo(rs.getInt("CODIGO"));
                // Putting "S" first turns a NULL flag column into false instead of calling equals
                // on null.
                conta.setAtivo("S".equals(rs.getString("ATIVO")) ? true : false);
                conta.setDescricao(rs.getString("DESCRICAO"));
                conta.setCodigo_tipo_conta(tipoContaDAO.get(rs.getString("CODIGO_TIPO_CONTA")));
                conta.setCodigo_tipo_pagamento(tipoPagamentoDAO.get(rs.getString("CODIGO_TIPO_PAGAMENTO")));
                conta.setCodigo_conta_bancaria(contaBancariaDAO.get(rs.getString("CODIGO_CONTA_BANCARIA")));
                conta.setCodigo_plano_conta(planoContaDAO.get(rs.getString("CODIGO_PLANO_CONTA")));
                conta.setExibir_transacoes("S".equals(rs.getString("EXIBIR_TRANSACOES")) ? true : false);
                lista.add(conta);
            }

        } catch (ClassNotFoundException | SQLException ex) {
            ErrorController.getViewError(ex, Mensagem.ERRO_LISTAR.toString(), Mensagem.ERRO_LISTAR_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
        } finally {
            // Performs the same close as closeConexao, with the same order and error window.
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
     * Binds one fixed parameter by its ParamType, casting the value to the type it names; a value
     * of another class fails the cast. A DATE binds its first two list entries as "yyyy-MM-dd
     * HH:mm:ss" strings. A LIST binds the item's code, else its item text, else "". A type
     * matching no branch binds nothing and returns the index unchanged.
     */
    private int processarParametros(Param parametro, int index) throws SQLException {
        if (ParamType.STRING == parametro.getType()) {
            statment.setString(index++, (String) parametro.getValue());
        } else if (ParamType.INTEGER == parametro.getType()) {
            statment.setInt(index++, (int) parametro.getValue());
        } else if (ParamType.BOOLEAN == parametro.getType()) {
            statment.setString(index++, ((Boolean) parametro.getValue()) ? "S" : "N");
        } else if (ParamType.DATE == parametro.getType() && verificarParametroData(parametro)) {
            String dataIniFormatada = BibliotecaDatas.format(((List<LocalDateTime>) parametro.getValue()).get(0), "yyyy-MM-dd HH:mm:ss");
            String dataFinFormatada = BibliotecaDatas.format(((List<LocalDateTime>) parametro.getValue()).get(1), "yyyy-MM-dd HH:mm:ss");
            statment.setString(index++, dataIniFormatada);
            statment.setString(index++, dataFinFormatada);
        } else if (ParamType.BIGDECIMAL == parametro.getType()) {
            statment.setBigDecimal(index++, (BigDecimal) parametro.getValue());
        } else if (ParamType.LIST == parametro.getType() && parametro.getValue() != null) {
            ItemComboBox item = (ItemComboBox) parametro.getValue();
            statment.setString(index++, Biblioteca.verifica(item.getCodigo()).orElse(Biblioteca.verifica(item.getItem().toString()).orElse("")));
        }
        return index;
    }

    /**
     * Binds a custom parameter. A missing STRING, INTEGER or BIGDECIMAL value falls back to the
     * parameter's default, then to "", 0 or BigDecimal.ZERO. BOOLEAN has no fallback and needs a
     * non-null value.
     */
    private int processarParametrosCustomizados(Param parametro, int index) throws SQLException {
        if (ParamType.STRING == parametro.getType()) {
            statment.setString(index++, (String) Biblioteca.verifica(parametro.getValue()).orElse(Biblioteca.verifica(parametro.getDefaultValue()).orElse("")));
        } else if (ParamType.BOOLEAN == parametro.getType()) {
            statment.setString(index++, ((Boolean) parametro.getValue()) ? "S" : "N");
        } else if (ParamType.INTEGER == parametro.getType()) {
            statment.setInt(index++, (int) Biblioteca.verifica(parametro.getValue()).orElse(Biblioteca.verifica(parametro.getDefaultValue()).orElse(0)));
        } else if (ParamType.DATE == parametro.getType()) {
            List<LocalDateTime> dates = (List<LocalDateTime>) parametro.getValue();
            // An empty date range is filled in the caller's own list with two readings of the
            // current time, so the Param keeps those two entries afterwards.
            if(dates.isEmpty()){
                dates.add(LocalDateTime.now());
                dates.add(LocalDateTime.now());
            }
            String dataIniFormatada = BibliotecaDatas.format(dates.get(0), "yyyy-MM-dd HH:mm:ss");
            String dataFinFormatada = BibliotecaDatas.format(dates.get(1), "yyyy-MM-dd HH:mm:ss");
            statment.setString(index++, dataIniFormatada);
            statment.setString(index++, dataFinFormatada);
        } else if (ParamType.BIGDECIMAL == parametro.getType()) {
            statment.setBigDecimal(index++, Biblioteca.verifica((BigDecimal) parametro.getValue()).orElse(Biblioteca.verifica((BigDecimal) parametro.getDefaultValue()).orElse(BigDecimal.ZERO)));
        } else if (ParamType.LIST == parametro.getType() && parametro.getValue() != null) {
            ItemComboBox item = (ItemComboBox) Biblioteca.verifica(parametro.getValue()).orElse(Biblioteca.verifica(parametro.getDefaultValue()).orElse(new ItemComboBox("", "")));
            statment.setString(index++, Biblioteca.verifica(item.getCodigo()).orElse(Biblioteca.verifica(item.getItem().toString()).orElse("")));
        }
        return index;
    }

    /**
     * Decides whether a parameter stays in the query. A null value is always dropped, and a date
     * is kept only if verificarParametroData accepts it. Any name containing "CODIGO" is dropped
     * when its value equals Integer 0, e.g. CODIGO_TIPO_CONTA with 0 is dropped and with 5 is
     * kept. A Long 0 does not equal Integer 0 and stays.
     */
    private static boolean verificarParametro(Param parametro) {
        if (parametro.getValue() == null) {
            return false;
        } else if (ParamType.DATE == parametro.getType()) {
            return verificarParametroData(parametro);
        } else {
            return !(parametro.getName().contains("CODIGO") && parametro.getValue().equals(0));
        }
    }
    
    /**
     * True when verifica reports the value, read as a list of LocalDateTime, as present;
     * processarParametros checks this again before binding a date.
     */
    private static boolean verificarParametroData(Param parametro){
        return Biblioteca.verifica((List<LocalDateTime>) parametro.getValue()).isPresent();
    }
    
    /**
     * Copies every column except CODIGO from the row with the given code into a new row in one
     * INSERT ... SELECT. If no row matches, nothing is inserted and true is still returned.
     */
    public boolean duplicar(String codigo) {
        try {
            conexao = ConexaoBanco.conexao();
            String sql = "INSERT INTO CONTA (ATIVO, DESCRICAO, CODIGO_TIPO_CONTA, CODIGO_TIPO_PAGAMENTO, CODIGO_CONTA_BANCARIA, CODIGO_PLANO_CONTA, EXIBIR_TRANSACOES) SELECT ATIVO, DESCRICAO, CODIGO_TIPO_CONTA, CODIGO_TIPO_PAGAMENTO, CODIGO_CONTA_BANCARIA, CODIGO_PLANO_CONTA, EXIBIR_TRANSACOES FROM CONTA WHERE CODIGO = ?;";
            statment = conexao.prepareStatement(sql);
            statment.setString(1, codigo);
            statment.executeUpdate();
            return true;
        } catch (ClassNotFoundException | SQLException ex) {
            ErrorController.getViewError(ex, Mensagem.ERRO_EXCLUIR.toString(), Mensagem.ERRO_EXCLUIR_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
            return false;
        } finally{
            closeConexao();
        }
    }
    
    /**
     * Runs one query and fills only CODIGO and DESCRICAO, with no related lookups; other fields
     * keep the values a new Conta starts with. Returns null when no row matches or an error was
     * shown.
     */
    public Conta getSimple(String codigo) {
        try {
            Conta conta = new Conta();
            conexao = ConexaoBanco.conexao();
            String sql = "SELECT * FROM CONTA WHERE CODIGO = ?";
            statment = conexao.prepareStatement(sql);
            statment.setString(1, codigo);
            
            ResultSet rs = statment.executeQuery();            
            if(rs.next()){
                conta.setCodigo(rs.getInt("CODIGO"));
                conta.setDescricao(rs.getString("DESCRICAO"));
                return conta;
            }
        } catch (ClassNotFoundException | SQLException ex) {
            ErrorController.getViewError(ex, Mensagem.ERRO_OBTER.toString(), ex.getMessage(), null).setVisible(true);
        } finally{
            closeConexao();
        }  
        return null;
    }
    
    /**
     * Lists every row with only CODIGO, ATIVO and DESCRICAO filled and no linked lookups, so it
     * costs a single query. On an error, the rows read so far are returned.
     */
    public List<Conta> listarSimple() {
        List<Conta> lista = new ArrayList<>();
        try {
            conexao = ConexaoBanco.conexao();
            String sql = "SELECT * FROM CONTA";
            statment = conexao.prepareStatement(sql);
            ResultSet rs = statment.executeQuery();
            while (rs.next()) {
                Conta conta = new Conta();
                conta.setCodigo(rs.getInt("CODIGO"));
                conta.setAtivo(rs.getString("ATIVO").equals("S") ? true : false);
                conta.setDescricao(rs.getString("DESCRICAO"));
                lista.add(conta);
            }
        } catch (ClassNotFoundException | SQLException ex) {
            ErrorController.getViewError(ex, Mensagem.ERRO_LISTAR.toString(), Mensagem.ERRO_LISTAR_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
        } finally{
            closeConexao();
        }
        return lista;
    }
}
