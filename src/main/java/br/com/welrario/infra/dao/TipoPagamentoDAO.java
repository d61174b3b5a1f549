/*
 * Reads and writes payment types in the TIPO_PAGAMENTO table over JDBC, getting a new connection
 * from ConexaoBanco on every call. Each method stores that connection and one parameterized
 * statement in the shared conexao and statment fields, runs the statement, and closes both in a
 * finally block, so no connection outlives a call. Reads map each row to a TipoPagamento and turn
 * the OPERADORA column into a client record through the held ClienteDAO. Failures are not thrown
 * to the caller: an ErrorController view is shown, and the method returns false, null or the list
 * built so far.
 */
package br.com.welrario.infra.dao;

import br.com.welrario.infra.beans.TipoPagamento;
import br.com.systech.classes.beans.enuns.Mensagem;
import br.com.systech.classes.configuracao.ConexaoBanco;
import br.com.systech.classes.dao.ClienteDAO;
import br.com.systech.classes.error.ErrorController;
import br.com.systech.classes.interfaces.DAO;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Instances keep per-call JDBC state in fields, so each call replaces whatever the previous call
 * left there.
 */
public class TipoPagamentoDAO implements DAO<TipoPagamento> {

    /**
     * Turns the OPERADORA column into a client object whenever rows are read; it is fixed once per
     * instance.
     */
    private final ClienteDAO clienteDAO;
    /**
     * Connection of the current call, reassigned at the start of every method and closed in that
     * method's finally block.
     */
    private Connection conexao;
    private PreparedStatement statment;
    static Logger logger = LogManager.getLogger(TipoPagamentoDAO.class);
   
    /**
     * Builds its own ClienteDAO for operator lookups.
     */
    public TipoPagamentoDAO() {
        this.clienteDAO = new ClienteDAO();
    }
    
    /**
     * Uses the given ClienteDAO for operator lookups, for example a shared instance.
     */
    public TipoPagamentoDAO(ClienteDAO clienteDAO) {
        this.clienteDAO = clienteDAO;
    }

    /**
     * Inserts a row from the bean's auxiliary code, TEF, operator and description. CODIGO is not
     * in the column list, so its value is left to the database. Returns true once executeUpdate
     * finishes, and false after the error view has been shown.
     */
    @Override
    public boolean inserir(TipoPagamento tipopagamento) {
        try {
            conexao = ConexaoBanco.conexao();
            String sql = "INSERT INTO TIPO_PAGAMENTO (CODIGO_AUXILIAR, TEF, OPERADORA, DESCRICAO) VALUES (?, ?, ?, ?);";
            // Placeholders are bound by position, and positions 1 to 4 follow the order of the
            // column list.
            statment = conexao.prepareStatement(sql);
            statment.setString(1, tipopagamento.getCodigo_auxiliar());
            statment.setString(2, tipopagamento.getTef());
            // A missing operator is written as SQL NULL, as in alterar.
            statment.setString(3, tipopagamento.getOperadora() == null ? null : String.valueOf(tipopagamento.getOperadora().getCodigo()));
            statment.setString(4, tipopagamento.getDescricao());
            statment.executeUpdate();
            return true;
        } catch (ClassNotFoundException | SQLException ex) {
            ErrorController.getViewError(ex,
                    Mensagem.ERRO_INSERIR.toString(), "", null)
                    .setVisible(true);
            return false;
        } finally {
            try {
                if (conexao != null) conexao.close();
                if (statment != null) statment.close();
            } catch (SQLException ex) {
                ErrorController.getViewError(ex,
                        Mensagem.ERRO_CONEXAO.toString(), "", null)
                        .setVisible(true);
            }
        }
    }

    /**
     * Rewrites all four editable columns of the row whose CODIGO equals the bean's codigo. The
     * operator is stored as the text of its codigo, so operator 7 becomes "7".
     */
    @Override
    public boolean alterar(TipoPagamento tipopagamento) {
        try {
            conexao = ConexaoBanco.conexao();
            String sql = "UPDATE TIPO_PAGAMENTO SET CODIGO_AUXILIAR = ?,  TEF = ?, OPERADORA = ?, DESCRICAO = ? WHERE (CODIGO = ?);";

            statment = conexao.prepareStatement(sql);

            statment.setString(1, tipopagamento.getCodigo_auxiliar());
            statment.setString(2, tipopagamento.getTef());
            statment.setString(3, tipopagamento.getOperadora() == null?null:
                    String.valueOf(tipopagamento.getOperadora().getCodigo()));
            statment.setString(4, tipopagamento.getDescricao());
            // Parameter 5 binds the WHERE key, after the four SET values.
            statment.setInt(5, tipopagamento.getCodigo());
            statment.executeUpdate();
            // True means the statement ran. A CODIGO with no matching row updates zero rows and
            // still returns true.
            return true;
        } catch (ClassNotFoundException | SQLException ex) {
            ErrorController.getViewError(ex,
                    Mensagem.ERRO_ALTERAR.toString(), "", null)
                    .setVisible(true);
            return false;
        } finally {
            try {
                if (conexao != null) conexao.close();
                if (statment != null) statment.close();
            } catch (SQLException ex) {
                ErrorController.getViewError(ex,
                        Mensagem.ERRO_CONEXAO.toString(), "", null)
                        .setVisible(true);
            }
        }
    }

    /**
     * Deletes by CODIGO and binds the id as a string. Like alterar, it returns true even when no
     * row matched.
     */
    public boolean excluir(String id) {
        try {
            conexao = ConexaoBanco.conexao();
            String sql = "DELETE FROM TIPO_PAGAMENTO WHERE codigo = ?;";
            statment = conexao.prepareStatement(sql);
            statment.setString(1, id);
            statment.executeUpdate();
            return true;
        } catch (ClassNotFoundException | SQLException ex) {
            ErrorController.getViewError(ex,
                    Mensagem.ERRO_EXCLUIR.toString(), "", null)
                    .setVisible(true);
            return false;
        } finally {
            try {
                if (conexao != null) conexao.close();
                if (statment != null) statment.close();
            } catch (SQLException ex) {
                ErrorController.getViewError(ex,
                        Mensagem.ERRO_CONEXAO.toString(), "", null)
                        .setVisible(true);
            }
        }
    }

    /**
     * Loads one payment type by CODIGO and resolves its operator through clienteDAO.get, which
     * receives the OPERADORA column as text. Returns null both when no row matches and after an
     * error, so the result alone cannot tell the two cases apart.
     */
    @Override
    public TipoPagamento get(String id) {
        try {
            TipoPagamento tipopagamento = new TipoPagamento();
            conexao = ConexaoBanco.conexao();
            String sql = "SELECT * FROM TIPO_PAGAMENTO WHERE CODIGO = ?";
            statment = conexao.prepareStatement(sql);
            statment.setString(1, id);
            ResultSet rs = statment.executeQuery();
            // Only the first matching row is read.
            if (rs.next()) {
                tipopagamento.setCodigo_auxiliar(rs.getString("CODIGO_AUXILIAR"));
                tipopagamento.setTef(rs.getString("TEF"));
                // One extra lookup per row goes through clienteDAO for the operator.
                tipopagamento.setOperadora(this.clienteDAO.get(rs.getString("OPERADORA")));
                tipopagamento.setCodigo(rs.getInt("CODIGO"));
                tipopagamento.setDescricao(rs.getString("DESCRICAO"));
                return tipopagamento;
            }
            return null;
        } catch (ClassNotFoundException | SQLException ex) {
            ErrorController.getViewError(ex,
                    Mensagem.ERRO_OBTER.toString(), "", null)
                    .setVisible(true);
            return null;
        } finally {
            try {
                if (conexao != null) conexao.close();
                if (statment != null) statment.close();
            } catch (SQLException ex) {
                ErrorController.getViewError(ex,
                        Mensagem.ERRO_CONEXAO.toString(), "", null)
                        .setVisible(true);
            }
        }
    }

    /**
     * Returns every payment type ordered by the numeric value of CODIGO_AUXILIAR, so "2" sorts
     * before "10", where a text sort would put "10" first. Each row triggers one clienteDAO.get
     * call for its operator.
     */
    @Override
    public List<TipoPagamento> listar() {
        List<TipoPagamento> lista = new ArrayList<>();
        try {
            conexao = ConexaoBanco.conexao();
            String sql = "SELECT * FROM TIPO_PAGAMENTO ORDER BY CAST(CODIGO_AUXILIAR AS INTEGER)";
            statment = conexao.prepareStatement(sql);
            ResultSet rs = statment.executeQuery();
            while (rs.next()) {
                TipoPagamento tipopagamento = new TipoPagamento();
                tipopagamento.setCodigo_auxiliar(rs.getString("CODIGO_AUXILIAR"));
                tipopagamento.setTef(rs.getString("TEF"));
                tipopagamento.setOperadora(this.clienteDAO.get(rs.getString("OPERADORA")));
                tipopagamento.setCodigo(rs.getInt("CODIGO"));
                tipopagamento.setDescricao(rs.getString("DESCRICAO"));
                lista.add(tipopagamento);
            }
        } catch (ClassNotFoundException | SQLException ex) {
            // After an error the list still holds the rows mapped before it, possibly none, and it
            // is returned as is.
            ErrorController.getViewError(ex,
                    Mensagem.ERRO_LISTAR.toString(), "", null)
                    .setVisible(true);
        } finally {
            try {
                if (conexao != null) conexao.close();
                if (statment != null) statment.close();
            } catch (SQLException ex) {
                ErrorController.getViewError(ex,
                        Mensagem.ERRO_CONEXAO.toString(), "", null)
                        .setVisible(true);
            }
        }
        // The list is never null, so callers can iterate it even after a failure.
        return lista;
    }

    /**
     * Case-insensitive substring search on DESCRICAO, ordered by CODIGO. Because both sides pass
     * through UPPER, "cart" and "CART" match the same rows.
     */
    public List<TipoPagamento> listarFiltro(String texto) {
        List<TipoPagamento> lista = new ArrayList<>();
        try {
            conexao = ConexaoBanco.conexao();
            String sql = "SELECT * FROM TIPO_PAGAMENTO WHERE UPPER(DESCRICAO) LIKE UPPER(?) ORDER BY CODIGO;";
            statment = conexao.prepareStatement(sql);
            // The text is wrapped in % wildcards, so "cart" becomes "%cart%". An empty text gives
            // "%%", which matches every non-null description.
            statment.setString(1, "%" + texto + "%");
            ResultSet rs = statment.executeQuery();
            while (rs.next()) {
                TipoPagamento tipopagamento = new TipoPagamento();
                tipopagamento.setCodigo_auxiliar(rs.getString("CODIGO_AUXILIAR"));
                tipopagamento.setTef(rs.getString("TEF"));
                // Unlike listar and get, the operator is loaded with clienteDAO.getSimple from the
                // column read as an int. Per JDBC, a SQL NULL there reads as 0.
                tipopagamento.setOperadora(this.clienteDAO.getSimple(rs.getInt("OPERADORA")));
                tipopagamento.setCodigo(rs.getInt("CODIGO"));
                tipopagamento.setDescricao(rs.getString("DESCRICAO"));
                lista.add(tipopagamento);
            }
        } catch (ClassNotFoundException | SQLException ex) {
            ErrorController.getViewError(ex,
                    Mensagem.ERRO_LISTAR.toString(), "", null)
                    .setVisible(true);
        } finally {
            try {
                if (conexao != null) conexao.close();
                if (statment != null) statment.close();
            } catch (SQLException ex) {
                ErrorController.getViewError(ex,
                        Mensagem.ERRO_CONEXAO.toString(), "", null)
                        .setVisible(true);
            }
        }
        return lista;
    }
    
    /**
     * Looks up by CODIGO_AUXILIAR instead of CODIGO and returns the first match, or null when
     * there is none or an error occurs.
     */
    public TipoPagamento getPorCodigoAuxiliar(String id) {
        try {
            TipoPagamento tipopagamento = new TipoPagamento();
            conexao = ConexaoBanco.conexao();
            String sql = "SELECT * FROM TIPO_PAGAMENTO WHERE CODIGO_AUXILIAR = ?";
            statment = conexao.prepareStatement(sql);
            statment.setString(1, id);
            ResultSet rs = statment.executeQuery();
            if (rs.next()) {
                tipopagamento.setCodigo_auxiliar(rs.getString("CODIGO_AUXILIAR"));
                tipopagamento.setTef(rs.getString("TEF"));
                // The operator is resolved with getSimple and an int key, as in listarFiltro,
                // rather than with get as in the CODIGO lookup.
                tipopagamento.setOperadora(this.clienteDAO.getSimple(rs.getInt("OPERADORA")));
                tipopagamento.setCodigo(rs.getInt("CODIGO"));
                tipopagamento.setDescricao(rs.getString("DESCRICAO"));
                return tipopagamento;
            }
            return null;
        } catch (ClassNotFoundException | SQLException ex) {
            ErrorController.getViewError(ex,
                    Mensagem.ERRO_OBTER.toString(), "", null)
                    .setVisible(true);
            return null;
        } finally {
            try {
                if (conexao != null) conexao.close();
                if (statment != null) statment.close();
            } catch (SQLException ex) {
                ErrorController.getViewError(ex,
                        Mensagem.ERRO_CONEXAO.toString(), "", null)
                        .setVisible(true);
            }
        }
    }
    
    /**
     * Reads by CODIGO like get, but maps only CODIGO_AUXILIAR, CODIGO and DESCRICAO. TEF and
     * operator stay as a new TipoPagamento leaves them, and no ClienteDAO lookup is made.
     */
    public TipoPagamento getDescricao(String id) {
        try {
            TipoPagamento tipopagamento = new TipoPagamento();
            conexao = ConexaoBanco.conexao();
            String sql = "SELECT * FROM TIPO_PAGAMENTO WHERE CODIGO = ?";
            statment = conexao.prepareStatement(sql);
            statment.setString(1, id);
            ResultSet rs = statment.executeQuery();
            // As in get, only the first matching row is used, and no match yields null.
            if (rs.next()) {
                tipopagamento.setCodigo_auxiliar(rs.getString("CODIGO_AUXILIAR"));
                tipopagamento.setCodigo(rs.getInt("CODIGO"));
                tipopagamento.setDescricao(rs.getString("DESCRICAO"));
                return tipopagamento;
            }
            return null;
        } catch (ClassNotFoundException | SQLException ex) {
            ErrorController.getViewError(ex,
                    Mensagem.ERRO_OBTER.toString(), "", null)
                    .setVisible(true);
            return null;
        } finally {
            try {
                if (conexao != null) conexao.close();
                if (statment != null) statment.close();
            } catch (SQLException ex) {
                ErrorController.getViewError(ex,
                        Mensagem.ERRO_CONEXAO.toString(), "", null)
                        .setVisible(true);
            }
        }
    }

}
