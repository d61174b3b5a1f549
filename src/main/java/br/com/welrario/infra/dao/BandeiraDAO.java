/*
 * Runs insert, update, delete, lookup, listing and copy operations on the BANDEIRA table and maps
 * its rows to Bandeira objects. Each method opens its own connection through ConexaoBanco,
 * prepares one parameterized statement, runs it, and closes the connection and statement in a
 * finally block. While a call runs, both are held in the two instance fields. No exception leaves
 * these methods: a ClassNotFoundException or SQLException opens an error window from
 * ErrorController, and the method returns false, null or the list built so far. Errors raised
 * while closing are shown with the connection messages.
 */
package br.com.welrario.infra.dao;

import br.com.welrario.infra.beans.Bandeira;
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

public class BandeiraDAO implements DAO<Bandeira> {

    /**
     * Each method assigns these fields at its start and closes them in its finally block, so they
     * only hold meaning during a single call.
     */
    private Connection conexao;
    private PreparedStatement statment;

    static Logger logger = LogManager.getLogger(BandeiraDAO.class);

    @Override
    public boolean inserir(final Bandeira bandeira) {
        try {
            conexao = ConexaoBanco.conexao();
            // CODIGO is not in the column list, so the key of the new row is left to the database.
            String sql = "INSERT INTO BANDEIRA (NOME, CODIGO_SEFAZ) VALUES (?, ?);";
            statment = conexao.prepareStatement(sql);
            statment.setString(1, bandeira.getNome());
            statment.setString(2, bandeira.getCodigo_sefaz());
            statment.executeUpdate();
            // True only means executeUpdate raised no exception; the update count is not checked.
            return true;
        } catch (ClassNotFoundException | SQLException ex) {
            // The window title comes from the enum, and the body is the enum text with the
            // driver's message appended.
            ErrorController.getViewError(ex, Mensagem.ERRO_INSERIR.toString(), Mensagem.ERRO_INSERIR_MESSAGE
                    .toString() + ex.getMessage(), null).setVisible(true);
            return false;
        } finally {
            // This block runs after the return in try as well as after a failure. The null checks
            // cover a failure before the connection or statement was assigned.
            try {
                if (conexao != null) conexao.close();
                if (statment != null) statment.close();
            } catch (SQLException ex) {
                ErrorController.getViewError(ex, Mensagem.ERRO_CONEXAO.toString(),
                        Mensagem.ERRO_CONEXAO_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
            }
        }

    }

    @Override
    public boolean alterar(final Bandeira bandeira) {
        try {
            conexao = ConexaoBanco.conexao();
            // The parameters are bound in SQL order: name, SEFAZ code, then the integer key. If no
            // row has that CODIGO, the update changes zero rows and the method still returns true.
            String sql = "UPDATE BANDEIRA SET NOME = ?, CODIGO_SEFAZ = ? WHERE CODIGO = ?;";
            statment = conexao.prepareStatement(sql);
            statment.setString(1, bandeira.getNome());
            statment.setString(2, bandeira.getCodigo_sefaz());
            statment.setInt(3, bandeira.getCodigo());
            statment.executeUpdate();
            return true;
        } catch (ClassNotFoundException | SQLException ex) {
            ErrorController.getViewError(ex, Mensagem.ERRO_ALTERAR.toString(),
                    Mensagem.ERRO_ALTERAR_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
            return false;
        }finally {
            try {
                if (conexao != null) conexao.close();
                if (statment != null) statment.close();
            } catch (SQLException ex) {
                ErrorController.getViewError(ex, Mensagem.ERRO_CONEXAO.toString(),
                        Mensagem.ERRO_CONEXAO_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
            }
        }
    }

    /**
     * Binds the key as text with setString, whereas alterar binds it with setInt. Deleting a code
     * that does not exist affects zero rows and still returns true.
     */
    public boolean excluir(String codigo) {
        try {
            conexao = ConexaoBanco.conexao();
            String sql = "DELETE FROM BANDEIRA WHERE codigo = ?;";
            statment = conexao.prepareStatement(sql);
            statment.setString(1, codigo);
            statment.executeUpdate();
            return true;
        } catch (ClassNotFoundException | SQLException ex) {
            ErrorController.getViewError(ex, Mensagem.ERRO_EXCLUIR.toString(),
                    Mensagem.ERRO_EXCLUIR_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
            return false;
        }finally {
            try {
                if (conexao != null) conexao.close();
                if (statment != null) statment.close();
            } catch (SQLException ex) {
                ErrorController.getViewError(ex, Mensagem.ERRO_CONEXAO.toString(),
                        Mensagem.ERRO_CONEXAO_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
            }
        }
    }

    @Override
    public Bandeira get(String CODIGO) {
        try {
            // Created before the query runs, but returned only when a row is found.
            Bandeira bandeira = new Bandeira();
            conexao = ConexaoBanco.conexao();
            String sql = "SELECT * FROM BANDEIRA WHERE CODIGO = ?";
            statment = conexao.prepareStatement(sql);
            statment.setString(1, CODIGO);
            ResultSet rs = statment.executeQuery();

            // Only the first row is read. The three columns are copied by name into the bean.
            if (rs.next()) {
                bandeira.setCodigo(rs.getInt("CODIGO"));
                bandeira.setNome(rs.getString("NOME"));
                bandeira.setCodigo_sefaz(rs.getString("CODIGO_SEFAZ"));
                return bandeira;
            }

            return null;

        } catch (ClassNotFoundException | SQLException ex) {
            ErrorController.getViewError(ex, Mensagem.ERRO_OBTER.toString(), Mensagem.ERRO_OBTER_MESSAGE
                    .toString() + ex.getMessage(), null).setVisible(true);
            return null;
        }finally {
            try {
                if (conexao != null) conexao.close();
                if (statment != null) statment.close();
            } catch (SQLException ex) {
                ErrorController.getViewError(ex, Mensagem.ERRO_CONEXAO.toString(),
                        Mensagem.ERRO_CONEXAO_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
            }
        }
    }

    @Override
    public List<Bandeira> listar() {
        // Declared outside the try so that it is returned on every path. After an error it holds
        // the rows mapped before the exception, or none if the connection or query failed.
        List<Bandeira> lista = new ArrayList<>();
        try {
            conexao = ConexaoBanco.conexao();
            String sql = "SELECT * FROM BANDEIRA";
            statment = conexao.prepareStatement(sql);
            ResultSet rs = statment.executeQuery();

            // Each row gets a fresh Bandeira, so the list never holds the same object twice.
            while (rs.next()) {
                Bandeira bandeira = new Bandeira();
                bandeira.setCodigo(rs.getInt("CODIGO"));
                bandeira.setNome(rs.getString("NOME"));
                bandeira.setCodigo_sefaz(rs.getString("CODIGO_SEFAZ"));
                lista.add(bandeira);
            }

        } catch (ClassNotFoundException | SQLException ex) {
            ErrorController.getViewError(ex, Mensagem.ERRO_LISTAR.toString(),
                    Mensagem.ERRO_LISTAR_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
        }finally {
            try {
                if (conexao != null) conexao.close();
                if (statment != null) statment.close();
            } catch (SQLException ex) {
                ErrorController.getViewError(ex, Mensagem.ERRO_CONEXAO.toString(),
                        Mensagem.ERRO_CONEXAO_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
            }
        }
        return lista;
    }

    /**
     * Uses the same query as get but collects every matching row. When nothing matches, it returns
     * an empty list rather than null.
     */
    public List<Bandeira> listarFiltro(String CODIGO) {
        List<Bandeira> lista = new ArrayList<>();
        try {
            conexao = ConexaoBanco.conexao();
            String sql = "SELECT * FROM BANDEIRA WHERE CODIGO = ?";
            statment = conexao.prepareStatement(sql);
            statment.setString(1, CODIGO);
            ResultSet rs = statment.executeQuery();

            while (rs.next()) {
                Bandeira bandeira = new Bandeira();
                bandeira.setCodigo(rs.getInt("CODIGO"));
                bandeira.setNome(rs.getString("NOME"));
                bandeira.setCodigo_sefaz(rs.getString("CODIGO_SEFAZ"));
                lista.add(bandeira);
            }

        } catch (ClassNotFoundException | SQLException ex) {
            ErrorController.getViewError(ex, Mensagem.ERRO_LISTAR.toString(), Mensagem.ERRO_LISTAR_MESSAGE
                    .toString() + ex.getMessage(), null).setVisible(true);
        }finally {
            try {
                if (conexao != null) conexao.close();
                if (statment != null) statment.close();
            } catch (SQLException ex) {
                ErrorController.getViewError(ex, Mensagem.ERRO_CONEXAO.toString(),
                        Mensagem.ERRO_CONEXAO_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
            }
        }
        return lista;
    }
    
    public boolean duplicar(String codigo) {
        try {
            conexao = ConexaoBanco.conexao();
            // Copies NOME and CODIGO_SEFAZ from the row with the given CODIGO into a new row,
            // whose own CODIGO is left to the database. For example, if code "5" exists, one new
            // row with the same name and SEFAZ code is added. If "5" does not exist, the SELECT
            // yields nothing, no row is inserted, and the method still returns true.
            String sql = "INSERT INTO BANDEIRA (NOME, CODIGO_SEFAZ) SELECT NOME, CODIGO_SEFAZ FROM BANDEIRA WHERE CODIGO = ?;";
            statment = conexao.prepareStatement(sql);
            statment.setString(1, codigo);
            statment.executeUpdate();
            return true;
        } catch (ClassNotFoundException | SQLException ex) {
            // A failed copy is reported with the ERRO_EXCLUIR message pair and the driver's
            // message.
            ErrorController.getViewError(ex, Mensagem.ERRO_EXCLUIR.toString(),
                    Mensagem.ERRO_EXCLUIR_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
            return false;
        } finally {
            try {
                // Runs on the success and failure paths alike, so the connection from this call is
                // closed before the method returns.
                if (conexao != null) conexao.close();
                if (statment != null) statment.close();
            } catch (SQLException ex) {
                ErrorController.getViewError(ex, Mensagem.ERRO_CONEXAO.toString(),
                        Mensagem.ERRO_CONEXAO_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
            }
        }
    }
   
}
