/*
 * Reads and writes rows of the CREDENCIADORA table (CODIGO, NOME, CNPJ) as Credenciadora beans
 * through JDBC. Every method gets its own connection from ConexaoBanco and keeps it, with its
 * prepared statement, in the two instance fields. It then runs one parameterized SQL statement and
 * closes both in its finally block, so no call depends on another having run first. Failures are
 * never thrown to the caller. Instead each method shows an ErrorController error view, built from
 * Mensagem texts plus the exception message, and then returns false, null or the list built so
 * far.
 */
package br.com.welrario.infra.dao;

import br.com.welrario.infra.beans.Credenciadora;
import br.com.systech.classes.beans.enuns.Mensagem;
import br.com.systech.classes.configuracao.ConexaoBanco;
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

public class CredenciadoraDAO implements DAO<Credenciadora>{
    /**
     * Connection and statement of the call in progress. Each method assigns both at its start and
     * closes them in its finally block, so nothing usable is carried from one call to the next.
     */
    private Connection conexao;
    private PreparedStatement statment;
    static Logger logger = LogManager.getLogger(CredenciadoraDAO.class);
    @Override
    public boolean inserir(final Credenciadora credenciadora) {
        try {
            conexao = ConexaoBanco.conexao();
            String sql = "INSERT INTO CREDENCIADORA (NOME, CNPJ) VALUES (?, ?);";
            statment = conexao.prepareStatement(sql);
            // Parameters are bound by position to match the column list in the SQL text: 1 is NOME
            // and 2 is CNPJ.
            statment.setString(1, credenciadora.getNome());
            statment.setString(2, credenciadora.getCnpj());
            statment.executeUpdate();
            return true;
        } catch (ClassNotFoundException | SQLException ex) {
            ErrorController.getViewError(ex,Mensagem.ERRO_INSERIR.toString(),Mensagem.ERRO_INSERIR_MESSAGE.toString()+ex.getMessage(),null).setVisible(true);
            return false;
        } finally {
            try {
                // Both closes share one try. If closing the connection throws, the statement close
                // is skipped and the connection error view is shown instead.
                if (conexao != null) conexao.close();
                if (statment != null) statment.close();
            } catch (SQLException ex) {
                ErrorController.getViewError(ex,Mensagem.ERRO_CONEXAO.toString(),Mensagem.ERRO_CONEXAO_MESSAGE.toString()+ex.getMessage(),null).setVisible(true);
            }
        }
    }

    @Override
    public boolean alterar(final Credenciadora credenciadora) {
        try {
            conexao = ConexaoBanco.conexao();
            String sql = "UPDATE CREDENCIADORA SET NOME = ?, CNPJ = ? WHERE CODIGO = ?;";
            statment = conexao.prepareStatement(sql);
            statment.setString(1, credenciadora.getNome());
            statment.setString(2, credenciadora.getCnpj());
            statment.setInt(3,credenciadora.getCodigo());
            statment.executeUpdate();
            return true;
        } catch (ClassNotFoundException | SQLException ex) {
            ErrorController.getViewError(ex,Mensagem.ERRO_ALTERAR.toString(),Mensagem.ERRO_ALTERAR_MESSAGE.toString()+ex.getMessage(),null).setVisible(true);
            return false;
        } finally {
            try {
                if (conexao != null) conexao.close();
                if (statment != null) statment.close();
            } catch (SQLException ex) {
                ErrorController.getViewError(ex,Mensagem.ERRO_CONEXAO.toString(),Mensagem.ERRO_CONEXAO_MESSAGE.toString()+ex.getMessage(),null).setVisible(true);
            }
        }
    }

    /**
     * Deletes the row with the given CODIGO. The code is bound as a string here, while alterar
     * binds the bean's int codigo. As in alterar, true is returned even when no row matched.
     */
    public boolean excluir(final String codigo) {
        try {
            conexao = ConexaoBanco.conexao();
            String sql = "DELETE FROM CREDENCIADORA WHERE codigo = ?;";
            statment = conexao.prepareStatement(sql);
            statment.setString(1, codigo);
            statment.executeUpdate();
            return true;
        } catch (ClassNotFoundException | SQLException ex) {
            ErrorController.getViewError(ex,Mensagem.ERRO_EXCLUIR.toString(),Mensagem.ERRO_EXCLUIR_MESSAGE.toString()+ex.getMessage(),null).setVisible(true);
            return false;
        } finally {
            try {
                if (conexao != null) conexao.close();
                if (statment != null) statment.close();
            } catch (SQLException ex) {
                ErrorController.getViewError(ex,Mensagem.ERRO_CONEXAO.toString(),Mensagem.ERRO_CONEXAO_MESSAGE.toString()+ex.getMessage(),null).setVisible(true);
            }
        }
    }
     @Override
    public Credenciadora get(final String CODIGO) {
        Credenciadora credenciadora = new Credenciadora();
        try {
            conexao = ConexaoBanco.conexao();
            String sql = "SELECT * FROM CREDENCIADORA WHERE CODIGO = ?";
            statment = conexao.prepareStatement(sql);
            statment.setString(1, CODIGO);
            ResultSet rs = statment.executeQuery();
            // Only the first row of the result is used; any further rows are ignored.
            if (rs.next()) {
                credenciadora.setCodigo(rs.getInt("CODIGO"));
                credenciadora.setNome(rs.getString("NOME"));
                credenciadora.setCnpj(rs.getString("CNPJ"));
                return credenciadora;
            } else {
                return null;
            }
        } catch (ClassNotFoundException | SQLException ex) {
            ErrorController.getViewError(ex,Mensagem.ERRO_OBTER.toString(),Mensagem.ERRO_OBTER_MESSAGE.toString()+ex.getMessage(),null).setVisible(true);
        } finally {
            try {
                if (conexao != null) conexao.close();
                if (statment != null) statment.close();
            } catch (SQLException ex) {
                ErrorController.getViewError(ex,Mensagem.ERRO_CONEXAO.toString(),Mensagem.ERRO_CONEXAO_MESSAGE.toString()+ex.getMessage(),null).setVisible(true);
            }
        }
        // Reached only through the catch block, because both branches inside the try return.
        return null;
    }
    @Override
    public List<Credenciadora> listar() {
        List<Credenciadora> lista = new ArrayList<>();
        try {
            conexao = ConexaoBanco.conexao();
            String sql = "SELECT * FROM CREDENCIADORA";
            statment = conexao.prepareStatement(sql);
            ResultSet rs = statment.executeQuery();
            while (rs.next()) {
                Credenciadora credenciadora = new Credenciadora();
                credenciadora.setCodigo(rs.getInt("CODIGO"));
                credenciadora.setNome(rs.getString("NOME"));
                credenciadora.setCnpj(rs.getString("CNPJ"));
                lista.add(credenciadora);
            }
        } catch (ClassNotFoundException | SQLException ex) {
            ErrorController.getViewError(ex,Mensagem.ERRO_LISTAR.toString(),Mensagem.ERRO_LISTAR_MESSAGE.toString()+ex.getMessage(),null).setVisible(true);
        } finally {
            try {
                if (conexao != null) conexao.close();
                if (statment != null) statment.close();
            } catch (SQLException ex) {
                    ErrorController.getViewError(ex,Mensagem.ERRO_CONEXAO.toString(),Mensagem.ERRO_CONEXAO_MESSAGE.toString()+ex.getMessage(),null).setVisible(true);
            }
        }
        return lista;
    }
    /**
     * Same row mapping as listar, limited to names that contain the argument. An error returns
     * whatever rows were collected before it.
     */
    public List<Credenciadora> listarFiltro(final String nome) {
        List<Credenciadora> lista = new ArrayList<>();
        try {
            conexao = ConexaoBanco.conexao();
            String sql = "SELECT * FROM CREDENCIADORA WHERE UPPER(NOME) LIKE UPPER(?)";
            statment = conexao.prepareStatement(sql);
            // The argument is matched against NOME. It is wrapped in % so it matches
            // anywhere in the name, and UPPER on both sides ignores case. For example, "ban"
            // matches "Banco Sul". A null argument becomes the text "%null%", and any % or _ the
            // user types acts as a wildcard.
            statment.setString(1, "%" + nome + "%");
            ResultSet rs = statment.executeQuery();
            while (rs.next()) {
                Credenciadora credenciadora = new Credenciadora();
                credenciadora.setCodigo(rs.getInt("CODIGO"));
                credenciadora.setNome(rs.getString("NOME"));
                credenciadora.setCnpj(rs.getString("CNPJ"));
                lista.add(credenciadora);
            }
        } catch (ClassNotFoundException | SQLException ex) {
            ErrorController.getViewError(ex,Mensagem.ERRO_LISTAR.toString(),Mensagem.ERRO_LISTAR_MESSAGE.toString()+ex.getMessage(),null).setVisible(true);
        } finally {
            try {
                if (conexao != null) conexao.close();
                if (statment != null) statment.close();
            } catch (SQLException ex) {
                    ErrorController.getViewError(ex,Mensagem.ERRO_CONEXAO.toString(),Mensagem.ERRO_CONEXAO_MESSAGE.toString()+ex.getMessage(),null).setVisible(true);
            }
        }
        return lista;
    }

    /**
     * Copies NOME and CNPJ of the row with the given CODIGO into a new row with a single INSERT
     * ... SELECT. CODIGO is not copied, so the new row's code is left to the database. If the code
     * matches no row, nothing is inserted and true is still returned. Errors are reported with the
     * ERRO_EXCLUIR texts.
     */
    public boolean duplicar(String codigo) {
        try {
            conexao = ConexaoBanco.conexao();
            String sql = "INSERT INTO CREDENCIADORA (NOME, CNPJ) SELECT NOME, CNPJ FROM CREDENCIADORA WHERE CODIGO = ?;";
            statment = conexao.prepareStatement(sql);
            statment.setString(1, codigo);
            statment.executeUpdate();
            return true;
        } catch (ClassNotFoundException | SQLException ex) {
            ErrorController.getViewError(ex,Mensagem.ERRO_EXCLUIR.toString(),Mensagem.ERRO_EXCLUIR_MESSAGE.toString()+ex.getMessage(),null).setVisible(true);
            return false;
        } finally {
            try {
                if (conexao != null) conexao.close();
                if (statment != null) statment.close();
            } catch (SQLException ex) {
                ErrorController.getViewError(ex,Mensagem.ERRO_CONEXAO.toString(),Mensagem.ERRO_CONEXAO_MESSAGE.toString()+ex.getMessage(),null).setVisible(true);
            }
        }
    }
}
