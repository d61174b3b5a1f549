/*
 * Loads and saves accounts in the PLANO_CONTA table over JDBC, and looks up PLANO_CONTA_SUB_GRUPO
 * to attach a sub-group when a single account is loaded. Every method follows the same path: open
 * a connection from ConexaoBanco, prepare one parameterized statement, run it, map any rows into
 * beans, then close the connection and statement in finally. The fields conexao and statment are
 * shared state that each call overwrites, so calls on one instance must not overlap. SQL and
 * driver-loading failures never reach the caller. Each one opens an error dialog and the method
 * returns false, null, a list or 0 instead.
 */
package br.com.welrario.infra.dao;

import br.com.welrario.infra.beans.PlanoConta;
import br.com.welrario.infra.beans.PlanoContaSubGrupo;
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

public class PlanoContaDAO implements DAO<PlanoConta> {

    /**
     * Set at the start of every method and closed in its finally block, so it only refers to a
     * live connection while a call is running.
     */
    private Connection conexao;
    /**
     * Holds the single statement of the current call and is closed in the same finally block as
     * conexao.
     */
    private PreparedStatement statment;

    static Logger logger = LogManager.getLogger(PlanoContaDAO.class);

    /**
     * Insere um novo item
     *
     * @param planoconta
     * @return retorna true se tudo correr bem e false se ocorrer alguma erro
     */
    @Override
    public boolean inserir(PlanoConta planoconta) {
        try {
            conexao = ConexaoBanco.conexao();
            // CODIGO is not in the column list, so the database must supply it; getUltimoCodigo
            // can read the highest value back afterwards.
            String sql = "INSERT INTO PLANO_CONTA (CONTROLE, DESCRICAO, CODIGO_PLANO_CONTA_SUB_GRUPO, CONTROLE_SUB_GRUPO) VALUES (?, ?, ?, ?);";
            statment = conexao.prepareStatement(sql);
            statment.setString(1, planoconta.getControle());
            statment.setString(2, planoconta.getDescricao());
            // With no sub-group, both sub-group columns are bound as SQL NULL; otherwise the
            // numeric code is bound as text, so a sub-group with codigo 7 is stored as "7".
            statment.setString(3, planoconta.getCodigo_plano_conta_sub_grupo() != null ? String.valueOf(planoconta.getCodigo_plano_conta_sub_grupo().getCodigo()) : null);
            statment.setString(4, planoconta.getCodigo_plano_conta_sub_grupo() != null ? String.valueOf(planoconta.getCodigo_plano_conta_sub_grupo().getControle()) : null);
            // The affected-row count is not checked, so true means only that the statement ran
            // without throwing.
            statment.executeUpdate();
            return true;
        } catch (ClassNotFoundException | SQLException ex) {
            // The dialog's message is the fixed text with the driver's own error text appended,
            // and the caller only sees false.
            ErrorController.getViewError(ex, Mensagem.ERRO_INSERIR.toString(), Mensagem.ERRO_INSERIR_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
            return false;
        } finally {
            try {
                // This finally block runs on both the success and the error path, including after
                // return true has been chosen.
                if (conexao != null) conexao.close();
                if (statment != null) statment.close();
            } catch (SQLException ex) {
                ErrorController.getViewError(ex, Mensagem.ERRO_CONEXAO.toString(), Mensagem.ERRO_CONEXAO_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
            }
        }
    }

    /**
     * Altera um item já existente
     *
     * @param planoconta
     * @return retorna true se tudo correr bem e false se ocorrer alguma erro
     */
    @Override
    public boolean alterar(PlanoConta planoconta) {
        try {
            conexao = ConexaoBanco.conexao();
            // The row is found by its numeric CODIGO, so CONTROLE itself can be rewritten by this
            // update.
            String sql = "UPDATE PLANO_CONTA SET CONTROLE = ?, DESCRICAO = ?, CODIGO_PLANO_CONTA_SUB_GRUPO = ?, CONTROLE_SUB_GRUPO = ? WHERE CODIGO = ?;";
            statment = conexao.prepareStatement(sql);
            statment.setString(1, planoconta.getControle());
            statment.setString(2, planoconta.getDescricao());
            statment.setString(3, planoconta.getCodigo_plano_conta_sub_grupo() != null ? String.valueOf(planoconta.getCodigo_plano_conta_sub_grupo().getCodigo()) : null);
            statment.setString(4, planoconta.getCodigo_plano_conta_sub_grupo() != null ? String.valueOf(planoconta.getCodigo_plano_conta_sub_grupo().getControle()) : null);
            statment.setInt(5, planoconta.getCodigo());
            // If no row has that CODIGO, nothing changes and the method still returns true.
            statment.executeUpdate();
            return true;
        } catch (ClassNotFoundException | SQLException ex) {
            ErrorController.getViewError(ex, Mensagem.ERRO_ALTERAR.toString(), Mensagem.ERRO_ALTERAR_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
            return false;
        } finally {
            try {
                if (conexao != null) conexao.close();
                if (statment != null) statment.close();
            } catch (SQLException ex) {
                ErrorController.getViewError(ex, Mensagem.ERRO_CONEXAO.toString(), Mensagem.ERRO_CONEXAO_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
            }
        }

    }

    /**
     * Exclui um item já existente
     *
     * @param controle
     * @return retorna true se tudo correr bem e false se ocorrer alguma erro
     */
    public boolean excluir(String controle) {
        try {
            conexao = ConexaoBanco.conexao();
            // Deletes by CONTROLE, not CODIGO, so every row that shares the given value is
            // removed, and the call returns true even when none matched.
            String sql = "DELETE FROM PLANO_CONTA WHERE CONTROLE = ?;";
            statment = conexao.prepareStatement(sql);
            statment.setString(1, controle);
            statment.executeUpdate();
            return true;
        } catch (ClassNotFoundException | SQLException ex) {
            ErrorController.getViewError(ex, Mensagem.ERRO_EXCLUIR.toString(), Mensagem.ERRO_EXCLUIR_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
            return false;
        } finally {
            try {
                if (conexao != null) conexao.close();
                if (statment != null) statment.close();
            } catch (SQLException ex) {
                ErrorController.getViewError(ex, Mensagem.ERRO_CONEXAO.toString(), Mensagem.ERRO_CONEXAO_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
            }
        }
    }

    /**
     * Obtém um determinado item
     *
     * @param CODIGO
     * @return null se a consulta não tiver dados ou retorna um objeto preenchido
     */
    @Override
    public PlanoConta get(String CODIGO) {
        try {
            // The bean is created before the query runs but is returned only when a row is found.
            PlanoConta planoconta = new PlanoConta();
            conexao = ConexaoBanco.conexao();
            String sql = "SELECT * FROM PLANO_CONTA WHERE CODIGO = ?";
            statment = conexao.prepareStatement(sql);
            statment.setString(1, CODIGO);
            ResultSet rs = statment.executeQuery();
            // Only the first matching row is read; any further rows are ignored.
            if (rs.next()) {
                planoconta.setCodigo(rs.getInt("CODIGO"));
                planoconta.setControle(rs.getString("CONTROLE"));
                planoconta.setDescricao(rs.getString("DESCRICAO"));
                // getSubGrupoByControle runs on its own DAO, so it keeps its connection and
                // statement out of the conexao and statment fields this method is using.
                planoconta.setCodigo_plano_conta_sub_grupo(new PlanoContaDAO().getSubGrupoByControle(rs.getString("CONTROLE_SUB_GRUPO")));
                return planoconta;
            }

        } catch (ClassNotFoundException | SQLException ex) {
            ErrorController.getViewError(ex, Mensagem.ERRO_OBTER.toString(), Mensagem.ERRO_OBTER_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
        } finally {
            try {
                if (conexao != null) conexao.close();
                if (statment != null) statment.close();
            } catch (SQLException ex) {
                ErrorController.getViewError(ex, Mensagem.ERRO_CONEXAO.toString(), Mensagem.ERRO_CONEXAO_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
            }
        }
        // Reached both when no row matched and after an error dialog, so a null result does not
        // tell the caller which one happened.
        return null;
    }

    /**
     * Obtém uma lista através de consulta
     *
     * @return uma lista preenchida com os objetos ou uma lista vazia
     */
    @Override
    public List<PlanoConta> listar() {
        // Created before the try block, so an error partway through the loop returns the rows
        // mapped so far rather than an empty list.
        List<PlanoConta> lista = new ArrayList<>();
        try {
            conexao = ConexaoBanco.conexao();
            String sql = "SELECT * FROM PLANO_CONTA";
            statment = conexao.prepareStatement(sql);
            ResultSet rs = statment.executeQuery();
            while (rs.next()) {
                // Only CODIGO, CONTROLE and DESCRICAO are filled; the sub-group stays unset here,
                // unlike in get and getByControle.
                PlanoConta planoconta = new PlanoConta();
                planoconta.setCodigo(rs.getInt("CODIGO"));
                planoconta.setControle(rs.getString("CONTROLE"));
                planoconta.setDescricao(rs.getString("DESCRICAO"));
                lista.add(planoconta);
            }
        } catch (ClassNotFoundException | SQLException ex) {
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
     * Obtém uma lista através de consulta
     *
     * @param CODIGO
     * @return uma lista preenchida com os objetos ou uma lista vazia
     */
    public List<PlanoConta> listarFiltro(String CODIGO) {
        List<PlanoConta> lista = new ArrayList<>();
        try {
            conexao = ConexaoBanco.conexao();
            // CODIGO is matched with LIKE, so the comparison is a text pattern match instead of an
            // equality test.
            String sql = "SELECT * FROM PLANO_CONTA WHERE CODIGO LIKE ?";
            statment = conexao.prepareStatement(sql);
            // The argument is wrapped in wildcards, so "12" matches codes 12, 112 and 120. A null
            // argument becomes the pattern "%null%" through string concatenation.
            statment.setString(1, "%" + CODIGO + "%");
            ResultSet rs = statment.executeQuery();
            while (rs.next()) {
                PlanoConta planoconta = new PlanoConta();
                planoconta.setCodigo(rs.getInt("CODIGO"));
                planoconta.setControle(rs.getString("CONTROLE"));
                planoconta.setDescricao(rs.getString("DESCRICAO"));
                lista.add(planoconta);
            }
        } catch (ClassNotFoundException | SQLException ex) {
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
     * Copies every PLANO_CONTA row whose CONTROLE equals the argument into new rows in the same
     * table, in one INSERT ... SELECT statement.
     */
    public boolean duplicar(String controle) {
        try {
            conexao = ConexaoBanco.conexao();
            // CONTROLE and CODIGO are left out of the copied columns, so the new rows get whatever
            // values the table supplies for them, not the source's values.
            String sql = "INSERT INTO PLANO_CONTA (CONTROLE_SUB_GRUPO, DESCRICAO, CODIGO_PLANO_CONTA_SUB_GRUPO) SELECT CONTROLE_SUB_GRUPO, DESCRICAO, CODIGO_PLANO_CONTA_SUB_GRUPO FROM PLANO_CONTA WHERE CONTROLE = ?;";
            statment = conexao.prepareStatement(sql);
            statment.setString(1, controle);
            // When no row matches, nothing is inserted and the method still returns true.
            statment.executeUpdate();
            return true;
        } catch (ClassNotFoundException | SQLException ex) {
            ErrorController.getViewError(ex, Mensagem.ERRO_INSERIR.toString(), Mensagem.ERRO_INSERIR_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
            return false;
        } finally {
            try {
                if (conexao != null) conexao.close();
                if (statment != null) statment.close();
            } catch (SQLException ex) {
                ErrorController.getViewError(ex, Mensagem.ERRO_CONEXAO.toString(), Mensagem.ERRO_CONEXAO_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
            }
        }
    }

    /**
     * Obtém o último código
     */
    public int getUltimoCodigo() {
        // Stays 0 if the query fails, so 0 is returned on error as well as for an empty table.
        int codigo = 0;
        try {
            conexao = ConexaoBanco.conexao();
            String sql = "SELECT MAX(CODIGO) FROM PLANO_CONTA;";
            statment = conexao.prepareStatement(sql);
            ResultSet rs = statment.executeQuery();
            if (rs.next()) {
                // The aggregate is read by the label "MAX". On an empty table MAX yields SQL NULL,
                // which getInt turns into 0.
                codigo = rs.getInt("MAX");
            }
        } catch (ClassNotFoundException | SQLException ex) {
            // Unlike the other methods, this dialog omits the driver's error text from the
            // message.
            ErrorController.getViewError(ex, Mensagem.ERRO_OBTER.toString(), Mensagem.ERRO_OBTER_MESSAGE.toString(), null).setVisible(true);
        } finally {
            try {
                if (conexao != null) conexao.close();
                if (statment != null) statment.close();
            } catch (SQLException ex) {
                ErrorController.getViewError(ex, Mensagem.ERRO_CONEXAO.toString(), Mensagem.ERRO_CONEXAO_MESSAGE.toString(), null).setVisible(true);
            }
        }
        return codigo;
    }

    /**
     * Obtém um determinado item pelo Controle
     *
     * @param controle
     */
    public PlanoConta getByControle(String controle) {
        try {
            PlanoConta planoconta = new PlanoConta();
            conexao = ConexaoBanco.conexao();
            String sql = "SELECT * FROM PLANO_CONTA WHERE CONTROLE = ?";
            statment = conexao.prepareStatement(sql);
            statment.setString(1, controle);
            ResultSet rs = statment.executeQuery();
            if (rs.next()) {
                planoconta.setCodigo(rs.getInt("CODIGO"));
                planoconta.setControle(rs.getString("CONTROLE"));
                planoconta.setDescricao(rs.getString("DESCRICAO"));
                // The nested lookup runs on a fresh DAO instance, for the same reason given in
                // get.
                planoconta.setCodigo_plano_conta_sub_grupo(new PlanoContaDAO().getSubGrupoByControle(rs.getString("CONTROLE_SUB_GRUPO")));
                return planoconta;
            }

        } catch (ClassNotFoundException | SQLException ex) {
            ErrorController.getViewError(ex, Mensagem.ERRO_OBTER.toString(), Mensagem.ERRO_OBTER_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
        } finally {
            try {
                if (conexao != null) conexao.close();
                if (statment != null) statment.close();
            } catch (SQLException ex) {
                ErrorController.getViewError(ex, Mensagem.ERRO_CONEXAO.toString(), Mensagem.ERRO_CONEXAO_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
            }
        }
        return null;
    }

    /**
     * Loads the sub-group whose CONTROLE equals the argument, filling its code, controle and
     * description, or returns null when none matches or the query fails. get and getByControle
     * call it on a separate instance, so its finally block closes only that instance's connection.
     */
    public PlanoContaSubGrupo getSubGrupoByControle(String controle) {
        try {
            conexao = ConexaoBanco.conexao();
            String sql = "SELECT * FROM PLANO_CONTA_SUB_GRUPO WHERE CONTROLE = ?";
            statment = conexao.prepareStatement(sql);
            statment.setString(1, controle);
            ResultSet rs = statment.executeQuery();
            // Only the first matching sub-group row is mapped.
            if (rs.next()) {
                PlanoContaSubGrupo planoContaSubGrupo = new PlanoContaSubGrupo();
                planoContaSubGrupo.setCodigo(rs.getInt("CODIGO"));
                planoContaSubGrupo.setControle(rs.getString("CONTROLE"));
                planoContaSubGrupo.setDescricao(rs.getString("DESCRICAO"));
                return planoContaSubGrupo;
            }

        } catch (ClassNotFoundException | SQLException ex) {
            ErrorController.getViewError(ex, Mensagem.ERRO_OBTER.toString(), Mensagem.ERRO_OBTER_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
        } finally {
            try {
                if (conexao != null) conexao.close();
                if (statment != null) statment.close();
            } catch (SQLException ex) {
                ErrorController.getViewError(ex, Mensagem.ERRO_CONEXAO.toString(), Mensagem.ERRO_CONEXAO_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
            }
        }
        return null;
    }

    /**
     * Returns the highest CONTROLE among the accounts of one sub-group, or 0 when the sub-group
     * has none or the query fails.
     */
    public int getUltimoControle(String controleSubGrupo) {
        int ultimoControle = 0;
        try {
            conexao = ConexaoBanco.conexao();
            // Rows are filtered by CONTROLE_SUB_GRUPO, the same column that inserir fills from the
            // sub-group's controle.
            String sql = "SELECT MAX(CONTROLE) FROM PLANO_CONTA WHERE CONTROLE_SUB_GRUPO = ?";
            statment = conexao.prepareStatement(sql);
            statment.setString(1, controleSubGrupo);
            ResultSet rs = statment.executeQuery();
            if (rs.next()) {
                // A sub-group with no accounts makes MAX yield SQL NULL, which getInt reads as 0.
                ultimoControle = rs.getInt("MAX");
            }
        } catch (ClassNotFoundException | SQLException ex) {
            ErrorController.getViewError(ex, Mensagem.ERRO_OBTER.toString(), Mensagem.ERRO_OBTER_MESSAGE.toString(), null).setVisible(true);
        } finally {
            try {
                if (conexao != null) conexao.close();
                if (statment != null) statment.close();
            } catch (SQLException ex) {
                ErrorController.getViewError(ex, Mensagem.ERRO_CONEXAO.toString(), Mensagem.ERRO_CONEXAO_MESSAGE.toString(), null).setVisible(true);
            }
        }
        return ultimoControle;
    }

}
