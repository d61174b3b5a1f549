/*
 * Reads and writes EXTRATO_LANCAMENTO rows over JDBC, mapping each row to an ExtratoFinanceiro
 * whose account, history, nature and chart-of-accounts references are loaded through the other
 * DAOs from the stored codes. Every public method opens its own connection from ConexaoBanco,
 * stores it and its statement in the shared instance fields, runs one statement and closes both in
 * finally. Failures are not thrown to the caller. They are shown through ErrorController, after
 * which write methods return false, single-row reads return null and list reads return what was
 * collected so far. listarFiltroPersonalizado builds its WHERE clause from a template whose
 * conditions start disabled as SQL comments, and binds values through processarParametros after
 * verificarParametro has dropped empty ones.
 */
package br.com.welrario.infra.dao;

import br.com.biblioteca.Biblioteca;
import br.com.biblioteca.BibliotecaDatas;
import br.com.filtro.enums.ParamType;
import br.com.filtro.model.ItemComboBox;
import br.com.filtro.model.Param;
import br.com.welrario.infra.beans.ExtratoFinanceiro;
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

public class ExtratoFinanceiroDAO implements DAO<ExtratoFinanceiro> {

    /**
     * These fields hold the connection and statement of the call in progress; each method
     * reassigns them and its finally block closes them, and processarParametros binds onto
     * statment, so it only works after the calling method has prepared it.
     */
    private Connection conexao;
    private PreparedStatement statment;
    static Logger logger = LogManager.getLogger(ExtratoFinanceiroDAO.class);

    /**
     * Inserts one row with six columns, leaving CODIGO out of the list so its value comes from the
     * table. Each reference object is written as the text of its getCodigo(), and a null reference
     * is bound as SQL NULL. Returns true whenever no exception occurred, without checking the
     * update count.
     */
    @Override
    public boolean inserir(ExtratoFinanceiro extratolancamento) {
        try {
            conexao = ConexaoBanco.conexao();
            String sql = "INSERT INTO EXTRATO_LANCAMENTO (CODIGO_CONTA_ORIGEM, CODIGO_HISTORICO_CONTABIL, "
                    + "DESCRICAO_BANCARIA, CODIGO_CONTA_DESTINO, CODIGO_NATUREZA, CODIGO_PLANO_CONTA) "
                    + "VALUES (?, ?, ?, ?, ?, ?);";
            statment = conexao.prepareStatement(sql);

            int index = 1;

            // index++ walks placeholders 1 to 6 in the same order as the column list; reordering
            // these lines without reordering the columns would store values in the wrong columns.
            statment.setString(index++, extratolancamento.getCodigo_conta_origem() != null ? String.valueOf(extratolancamento.getCodigo_conta_origem().getCodigo()) : null);
            statment.setString(index++, extratolancamento.getCodigo_historico_contabil() != null ? String.valueOf(extratolancamento.getCodigo_historico_contabil().getCodigo()) : null);
            statment.setString(index++, extratolancamento.getDescricao_bancaria());
            statment.setString(index++, extratolancamento.getCodigo_conta_destino() != null ? String.valueOf(extratolancamento.getCodigo_conta_destino().getCodigo()) : null);
            statment.setString(index++, extratolancamento.getCodigo_natureza() != null ? String.valueOf(extratolancamento.getCodigo_natureza().getCodigo()) : null);
            statment.setString(index++, extratolancamento.getCodigo_plano_conta() != null ? String.valueOf(extratolancamento.getCodigo_plano_conta().getCodigo()) : null);

            statment.executeUpdate();
        } catch (ClassNotFoundException | SQLException ex) {
            // The error is shown and false is returned; the finally block still runs and closes
            // the resources.
            ErrorController.getViewError(ex, Mensagem.ERRO_INSERIR.toString(),
                    Mensagem.ERRO_INSERIR_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
            return false;
        } finally {
            // A failure while closing is only reported and does not change the value already
            // chosen for return.
            try {
                if (conexao != null) conexao.close();
                if (statment != null) statment.close();
            } catch (SQLException ex) {
                ErrorController.getViewError(ex, Mensagem.ERRO_CONEXAO.toString(),
                        Mensagem.ERRO_CONEXAO_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
            }
        }
        return true;
    }

    /**
     * Overwrites the same six columns as inserir on the row whose CODIGO matches. Returns true
     * even when no row has that code, since the update count is ignored.
     */
    @Override
    public boolean alterar(ExtratoFinanceiro extratolancamento) {
        try {
            conexao = ConexaoBanco.conexao();
            String sql = "UPDATE EXTRATO_LANCAMENTO SET CODIGO_CONTA_ORIGEM = ?," +
                    " CODIGO_HISTORICO_CONTABIL = ?, DESCRICAO_BANCARIA = ?, " +
                    "CODIGO_CONTA_DESTINO = ?, CODIGO_NATUREZA = ?, CODIGO_PLANO_CONTA = ? " +
                    "WHERE CODIGO = ?;";

            statment = conexao.prepareStatement(sql);

            int index = 1;

            statment.setString(index++, extratolancamento.getCodigo_conta_origem() != null ? String.valueOf(extratolancamento.getCodigo_conta_origem().getCodigo()) : null);
            statment.setString(index++, extratolancamento.getCodigo_historico_contabil() != null ? String.valueOf(extratolancamento.getCodigo_historico_contabil().getCodigo()) : null);
            statment.setString(index++, extratolancamento.getDescricao_bancaria());
            statment.setString(index++, extratolancamento.getCodigo_conta_destino() != null ? String.valueOf(extratolancamento.getCodigo_conta_destino().getCodigo()) : null);
            statment.setString(index++, extratolancamento.getCodigo_natureza() != null ? String.valueOf(extratolancamento.getCodigo_natureza().getCodigo()) : null);
            statment.setString(index++, extratolancamento.getCodigo_plano_conta() != null ? String.valueOf(extratolancamento.getCodigo_plano_conta().getCodigo()) : null);

            // The key is bound last, at position 7, after the six SET values, and as an int, while
            // excluir, get and duplicar bind the code as text.
            statment.setInt(index++, extratolancamento.getCodigo());

            statment.executeUpdate();
        } catch (ClassNotFoundException | SQLException ex) {
            ErrorController.getViewError(ex, Mensagem.ERRO_ALTERAR.toString(),
                    Mensagem.ERRO_ALTERAR_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
            return false;
        } finally {
            try {
                if (conexao != null) conexao.close();
                if (statment != null) statment.close();
            } catch (SQLException ex) {
                ErrorController.getViewError(ex, Mensagem.ERRO_CONEXAO.toString(),
                        Mensagem.ERRO_CONEXAO_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
            }
        }
        return true;
    }

    /**
     * Deletes the row with the given code; a code that matches nothing still returns true.
     */
    public boolean excluir(String codigo) {
        try {
            conexao = ConexaoBanco.conexao();

            String sql = "DELETE FROM EXTRATO_LANCAMENTO WHERE codigo = ?;";

            statment = conexao.prepareStatement(sql);
            statment.setString(1, codigo);

            statment.executeUpdate();

        } catch (ClassNotFoundException | SQLException ex) {
            ErrorController.getViewError(ex, Mensagem.ERRO_EXCLUIR.toString(),
                    Mensagem.ERRO_EXCLUIR_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
            return false;
        } finally {
            try {
                if (conexao != null) conexao.close();
                if (statment != null) statment.close();
            } catch (SQLException ex) {
                ErrorController.getViewError(ex, Mensagem.ERRO_CONEXAO.toString(),
                        Mensagem.ERRO_CONEXAO_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
            }
        }
        return true;
    }

    /**
     * Loads one full row, resolving both accounts, history, nature and chart-of-accounts codes
     * through their DAOs while this connection is still open. Returns null when no row matches or
     * the query fails.
     */
    @Override
    public ExtratoFinanceiro get(String CODIGO) {

        try {
            ExtratoFinanceiro extratolancamento = new ExtratoFinanceiro();

            conexao = ConexaoBanco.conexao();

            String sql = "SELECT * FROM EXTRATO_LANCAMENTO WHERE CODIGO = ?";

            statment = conexao.prepareStatement(sql);
            statment.setString(1, CODIGO);

            // The helper DAOs are created once per call and contaDAO serves both the origin and
            // the destination account.
            ContaDAO contaDAO = new ContaDAO();
            HistoricoContabilDAO historicoContabilDAO = new HistoricoContabilDAO();
            NaturezaDAO naturezaDAO = new NaturezaDAO();
            PlanoContaDAO planoContaDAO = new PlanoContaDAO();

            ResultSet rs = statment.executeQuery();
            if (rs.next()) {
                extratolancamento.setCodigo(rs.getInt("CODIGO"));
                extratolancamento.setCodigo_conta_origem(contaDAO.get(rs.getString("CODIGO_CONTA_ORIGEM")));
                extratolancamento.setCodigo_historico_contabil(historicoContabilDAO.get(rs.getString("CODIGO_HISTORICO_CONTABIL")));
                extratolancamento.setDescricao_bancaria(rs.getString("DESCRICAO_BANCARIA"));
                extratolancamento.setCodigo_conta_destino(contaDAO.get(rs.getString("CODIGO_CONTA_DESTINO")));
                // Nature is looked up through getCodigo, unlike the other references, which use
                // get.
                extratolancamento.setCodigo_natureza(naturezaDAO.getCodigo(rs.getString("CODIGO_NATUREZA")));
                extratolancamento.setCodigo_plano_conta(planoContaDAO.get(rs.getString("CODIGO_PLANO_CONTA")));

                return extratolancamento;
            }

        } catch (ClassNotFoundException | SQLException ex) {
            ErrorController.getViewError(ex, Mensagem.ERRO_OBTER.toString(),
                    Mensagem.ERRO_OBTER_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
        } finally {
            try {
                if (conexao != null) conexao.close();
                if (statment != null) statment.close();
            } catch (SQLException ex) {
                ErrorController.getViewError(ex, Mensagem.ERRO_CONEXAO.toString(),
                        Mensagem.ERRO_CONEXAO_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
            }
        }
        return null;
    }

    /**
     * Returns the first row whose DESCRICAO_BANCARIA contains the argument, filling only the code,
     * history and description; the accounts, nature and chart-of-accounts stay as a new
     * ExtratoFinanceiro leaves them.
     */
    public ExtratoFinanceiro getByDescricao(String Descricao) {

        try {
            ExtratoFinanceiro extratolancamento = new ExtratoFinanceiro();

            conexao = ConexaoBanco.conexao();

            String sql = "SELECT * FROM EXTRATO_LANCAMENTO WHERE DESCRICAO_BANCARIA LIKE ?";

            statment = conexao.prepareStatement(sql);
            // Wrapping in % makes a substring match: the argument TED gives %TED%. A null argument
            // is concatenated as the text null.
            statment.setString(1, "%" + Descricao + "%");

            HistoricoContabilDAO historicoContabilDAO = new HistoricoContabilDAO();

            ResultSet rs = statment.executeQuery();
            if (rs.next()) {
                extratolancamento.setCodigo(rs.getInt("CODIGO"));
                extratolancamento.setCodigo_historico_contabil(historicoContabilDAO.get(rs.getString("CODIGO_HISTORICO_CONTABIL")));
                extratolancamento.setDescricao_bancaria(rs.getString("DESCRICAO_BANCARIA"));

                return extratolancamento;
            }

        } catch (ClassNotFoundException | SQLException ex) {
            ErrorController.getViewError(ex, Mensagem.ERRO_OBTER.toString(),
                    Mensagem.ERRO_OBTER_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
        } finally {
            try {
                if (conexao != null) conexao.close();
                if (statment != null) statment.close();
            } catch (SQLException ex) {
                ErrorController.getViewError(ex, Mensagem.ERRO_CONEXAO.toString(),
                        Mensagem.ERRO_CONEXAO_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
            }
        }
        return null;
    }

    /**
     * Same substring lookup as getByDescricao, but maps every reference as get does. With several
     * matches only the first row the database returns is used, and no ORDER BY fixes which one
     * that is.
     */
    public ExtratoFinanceiro getByDescricaoBancaria(String Descricao) {

        try {
            ExtratoFinanceiro extratolancamento = new ExtratoFinanceiro();

            conexao = ConexaoBanco.conexao();

            String sql = "SELECT * FROM EXTRATO_LANCAMENTO WHERE DESCRICAO_BANCARIA LIKE ?";

            statment = conexao.prepareStatement(sql);
            statment.setString(1, "%" + Descricao + "%");

            ContaDAO contaDAO = new ContaDAO();
            HistoricoContabilDAO historicoContabilDAO = new HistoricoContabilDAO();
            NaturezaDAO naturezaDAO = new NaturezaDAO();
            PlanoContaDAO planoContaDAO = new PlanoContaDAO();

            ResultSet rs = statment.executeQuery();
            if (rs.next()) {
                extratolancamento.setCodigo(rs.getInt("CODIGO"));
                extratolancamento.setCodigo_conta_origem(contaDAO.get(rs.getString("CODIGO_CONTA_ORIGEM")));
                extratolancamento.setCodigo_historico_contabil(historicoContabilDAO.get(rs.getString("CODIGO_HISTORICO_CONTABIL")));
                extratolancamento.setDescricao_bancaria(rs.getString("DESCRICAO_BANCARIA"));
                extratolancamento.setCodigo_conta_destino(contaDAO.get(rs.getString("CODIGO_CONTA_DESTINO")));
                extratolancamento.setCodigo_natureza(naturezaDAO.getCodigo(rs.getString("CODIGO_NATUREZA")));
                extratolancamento.setCodigo_plano_conta(planoContaDAO.get(rs.getString("CODIGO_PLANO_CONTA")));

                return extratolancamento;
            }

        } catch (ClassNotFoundException | SQLException ex) {
            ErrorController.getViewError(ex, Mensagem.ERRO_OBTER.toString(),
                    Mensagem.ERRO_OBTER_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
        } finally {
            try {
                if (conexao != null) conexao.close();
                if (statment != null) statment.close();
            } catch (SQLException ex) {
                ErrorController.getViewError(ex, Mensagem.ERRO_CONEXAO.toString(),
                        Mensagem.ERRO_CONEXAO_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
            }
        }
        return null;
    }

    /**
     * Lists every row, using the getSimple lookup for both accounts plus history and description;
     * nature and chart-of-accounts are not set. On an error the rows already added are still
     * returned, so an empty list means either no rows or a failure before the first one.
     */
    @Override
    public List<ExtratoFinanceiro> listar() {
        List<ExtratoFinanceiro> lista = new ArrayList<>();

        try {
            conexao = ConexaoBanco.conexao();

            String sql = "SELECT * FROM EXTRATO_LANCAMENTO";

            statment = conexao.prepareStatement(sql);

            ContaDAO contaDAO = new ContaDAO();
            HistoricoContabilDAO historicoContabilDAO = new HistoricoContabilDAO();

            ResultSet rs = statment.executeQuery();
            while (rs.next()) {
                ExtratoFinanceiro extratolancamento = new ExtratoFinanceiro();
                extratolancamento.setCodigo(rs.getInt("CODIGO"));
                extratolancamento.setCodigo_conta_origem(contaDAO.getSimple(rs.getString("CODIGO_CONTA_ORIGEM")));
                extratolancamento.setCodigo_historico_contabil(historicoContabilDAO.get(rs.getString("CODIGO_HISTORICO_CONTABIL")));
                extratolancamento.setDescricao_bancaria(rs.getString("DESCRICAO_BANCARIA"));
                extratolancamento.setCodigo_conta_destino(contaDAO.getSimple(rs.getString("CODIGO_CONTA_DESTINO")));

                lista.add(extratolancamento);
            }

        } catch (ClassNotFoundException | SQLException ex) {
            ErrorController.getViewError(ex, Mensagem.ERRO_LISTAR.toString(),
                    Mensagem.ERRO_LISTAR_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
        } finally {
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
     * Same mapping as listar, limited to rows whose CODIGO matches the pattern built from the
     * argument, so the argument 1 becomes %1% and is a partial match rather than an exact code.
     */
    public List<ExtratoFinanceiro> listarFiltro(String CODIGO) {
        List<ExtratoFinanceiro> lista = new ArrayList<>();

        try {
            conexao = ConexaoBanco.conexao();

            String sql = "SELECT * FROM EXTRATO_LANCAMENTO WHERE CODIGO LIKE ?";

            statment = conexao.prepareStatement(sql);

            int index = 1;

            statment.setString(index++, "%" + CODIGO + "%");

            ContaDAO contaDAO = new ContaDAO();
            HistoricoContabilDAO historicoContabilDAO = new HistoricoContabilDAO();

            ResultSet rs = statment.executeQuery();
            while (rs.next()) {
                ExtratoFinanceiro extratolancamento = new ExtratoFinanceiro();

                extratolancamento.setCodigo(rs.getInt("CODIGO"));
                extratolancamento.setCodigo_conta_origem(contaDAO.getSimple(rs.getString("CODIGO_CONTA_ORIGEM")));
                extratolancamento.setCodigo_historico_contabil(historicoContabilDAO.get(rs.getString("CODIGO_HISTORICO_CONTABIL")));
                extratolancamento.setDescricao_bancaria(rs.getString("DESCRICAO_BANCARIA"));
                extratolancamento.setCodigo_conta_destino(contaDAO.getSimple(rs.getString("CODIGO_CONTA_DESTINO")));

                lista.add(extratolancamento);
            }

        } catch (ClassNotFoundException | SQLException ex) {
            ErrorController.getViewError(ex, Mensagem.ERRO_LISTAR.toString(),
                    Mensagem.ERRO_LISTAR_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
        } finally {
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
     * Builds a filtered query from the parameters and optional custom expressions, then maps rows
     * as listar does. parametros must not be null: the stream call would throw a
     * NullPointerException, which the catch block does not handle.
     */
    public List<ExtratoFinanceiro> listarFiltroPersonalizado(List<Param> parametros, List<FiltroPersonalizado> personalizados) {
        List<ExtratoFinanceiro> lista = new ArrayList<>();

        try {
            conexao = ConexaoBanco.conexao();

            // Each condition follows a --FILTRO_<name> marker, so it sits inside an SQL line
            // comment up to its newline and is inactive; 0=0 keeps the WHERE valid when none is
            // enabled. Removing a marker turns its line into a live AND condition.
            String sql = "SELECT * FROM EXTRATO_LANCAMENTO WHERE 0=0--FILTRO_CODIGO AND EXTRATO_LANCAMENTO.CODIGO = ? \n"
                    + "--FILTRO_CODIGO_CONTA_ORIGEM AND EXTRATO_LANCAMENTO.CODIGO_CONTA_ORIGEM = ? \n"
                    + "--FILTRO_CODIGO_HISTORICO_CONTABIL AND EXTRATO_LANCAMENTO.CODIGO_HISTORICO_CONTABIL = ? \n"
                    + "--FILTRO_DESCRICAO_BANCARIA AND EXTRATO_LANCAMENTO.DESCRICAO_BANCARIA = ? \n"
                    + "--FILTRO_CODIGO_CONTA_DESTINO AND EXTRATO_LANCAMENTO.CODIGO_CONTA_DESTINO = ? \n"
                    + "--FILTRO_CODIGO_NATUREZA AND EXTRATO_LANCAMENTO.CODIGO_NATUREZA = ? \n";

            // Parameters with no usable value are dropped first, so they neither enable a
            // condition nor take a placeholder.
            parametros = parametros.stream().filter(parametro -> verificarParametro(parametro)).collect(Collectors.toList());
            List<String> nomesParametros = new ArrayList<>();
            for (Param parametro : parametros) {
                nomesParametros.add(parametro.getName());
                // Only these six names enable a built-in condition. replaceFirst removes the first
                // occurrence, and the CODIGO marker comes before the longer --FILTRO_CODIGO_
                // markers, so a CODIGO parameter hits its own line. Other names still get bound
                // below and can still enable custom expressions.
                if (Arrays.asList("CODIGO", "CODIGO_CONTA_ORIGEM", "CODIGO_HISTORICO_CONTABIL", "DESCRICAO_BANCARIA", "CODIGO_CONTA_DESTINO", "CODIGO_NATUREZA").contains(parametro.getName())) {
                    sql = sql.replaceFirst("--FILTRO_" + parametro.getName(), "");
                }
            }

            // A custom expression is appended only when it is active and its nome matches a
            // parameter kept above. Each is added on a new line starting with AND, in list order,
            // after every built-in condition.
            if (Biblioteca.verifica(personalizados).isPresent()) {
                sql = personalizados.stream().filter(personalizado -> personalizado.isAtivo() && nomesParametros.contains(personalizado.getNome()))
                        .map(personalizado -> "\n AND " + personalizado.getExpressao())
                        .reduce(sql, String::concat);

            }

            statment = conexao.prepareStatement(sql);

            // Placeholders are bound in parameter list order, so that order must match the order
            // of the ? marks in the final SQL. Example: an INTEGER CODIGO_CONTA_ORIGEM of 5 and a
            // STRING DESCRICAO_BANCARIA of TED enable two lines and bind setInt(1, 5) then
            // setString(2, "TED"). If the account value were 0 it would be dropped, and TED would
            // bind at 1.
            int index = 1;
            for (Param parametro : parametros) {
                index = processarParametros(parametro, index);
            }

            ContaDAO contaDAO = new ContaDAO();
            HistoricoContabilDAO historicoContabilDAO = new HistoricoContabilDAO();

            ResultSet rs = statment.executeQuery();
            while (rs.next()) {
                ExtratoFinanceiro extratolancamento = new ExtratoFinanceiro();

                extratolancamento.setCodigo(rs.getInt("CODIGO"));
                extratolancamento.setCodigo_conta_origem(contaDAO.getSimple(rs.getString("CODIGO_CONTA_ORIGEM")));
                extratolancamento.setCodigo_historico_contabil(historicoContabilDAO.get(rs.getString("CODIGO_HISTORICO_CONTABIL")));
                extratolancamento.setDescricao_bancaria(rs.getString("DESCRICAO_BANCARIA"));
                extratolancamento.setCodigo_conta_destino(contaDAO.getSimple(rs.getString("CODIGO_CONTA_DESTINO")));

                lista.add(extratolancamento);
            }

        } catch (ClassNotFoundException | SQLException ex) {
            ErrorController.getViewError(ex, Mensagem.ERRO_LISTAR.toString(),
                    Mensagem.ERRO_LISTAR_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
        } finally {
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
     * Binds one parameter at position index and returns the next free position, converting by
     * ParamType. Most types take one placeholder, DATE takes two, and a type with no branch binds
     * nothing and returns index unchanged. Each cast assumes the value matches its declared type;
     * a mismatch throws ClassCastException, which the caller's catch does not handle.
     */
    private int processarParametros(Param parametro, int index) throws SQLException {
        if (ParamType.STRING == parametro.getType()) {
            statment.setString(index++, (String) parametro.getValue());

        } else if (ParamType.INTEGER == parametro.getType()) {
            statment.setInt(index++, (Integer) parametro.getValue());

        } else if (ParamType.BOOLEAN == parametro.getType()) {
            // Booleans are stored as the letters S and N, so true binds "S".
            statment.setString(index++, (Boolean) parametro.getValue() ? "S" : "N");
        } else if (ParamType.DATE == parametro.getType()) {
            // A date range binds two placeholders, start then end, from elements 0 and 1 of the
            // list, as text in yyyy-MM-dd HH:mm:ss form; index advances by 2.
            if (verificarParametroData(parametro)) {
                String dataIniFormatada = BibliotecaDatas.format(((List<LocalDateTime>) parametro.getValue()).get(0), "yyyy-MM-dd HH:mm:ss");
                String dataFinFormatada = BibliotecaDatas.format(((List<LocalDateTime>) parametro.getValue()).get(1), "yyyy-MM-dd HH:mm:ss");
                statment.setString(index++, dataIniFormatada);
                statment.setString(index++, dataFinFormatada);
            }
        } else if (ParamType.BIGDECIMAL == parametro.getType()) {
            statment.setBigDecimal(index++, (BigDecimal) parametro.getValue());
        } else if (ParamType.LIST == parametro.getType()) {
            if (parametro.getValue() != null) {
                ItemComboBox item = (ItemComboBox) parametro.getValue();
                // Binds the item's codigo when Biblioteca.verifica yields it, else the item's
                // text, else an empty string.
                statment.setString(index++, Biblioteca.verifica(item.getCodigo()).orElse(Biblioteca.verifica(item.getItem().toString()).orElse("")));
            }
        }

        return index;
    }

    /**
     * Decides whether a parameter takes part in the filter. Null values are dropped, dates go
     * through verificarParametroData, and for any other type a name containing CODIGO with the
     * value 0 is dropped. So CODIGO_NATUREZA=0 means no filter, while DESCRICAO_BANCARIA with an
     * empty string is kept.
     */
    private static boolean verificarParametro(Param parametro) {
        if (parametro.getValue() == null) {
            return false;
        } else {
            if (ParamType.DATE == parametro.getType()) {
                return verificarParametroData(parametro);
            } else {
                // equals(0) compares against an Integer, so only an Integer zero matches; a Long 0
                // or the text "0" is kept.
                return !parametro.getName().contains("CODIGO") || (!parametro.getValue().equals(0));
            }
        }
    }

    /**
     * Casts the value to a list of LocalDateTime and accepts it when Biblioteca.verifica reports
     * it present; processarParametros then reads two elements from it.
     */
    private static boolean verificarParametroData(Param parametro) {
        return Biblioteca.verifica((List<LocalDateTime>) parametro.getValue()).isPresent();
    }

    /**
     * Copies one row with a single INSERT ... SELECT, so the data never passes through Java.
     * CODIGO is not in the column list, so the copy gets the value the table assigns. A code that
     * matches nothing inserts nothing and still returns true.
     */
    public boolean duplicar(String codigo) {
        try {
            conexao = ConexaoBanco.conexao();
            String sql = "INSERT INTO EXTRATO_LANCAMENTO (CODIGO_CONTA_ORIGEM, CODIGO_HISTORICO_CONTABIL, "
                    + "DESCRICAO_BANCARIA, CODIGO_CONTA_DESTINO, CODIGO_NATUREZA, CODIGO_PLANO_CONTA) "
                    + "SELECT CODIGO_CONTA_ORIGEM, CODIGO_HISTORICO_CONTABIL, "
                    + "DESCRICAO_BANCARIA, CODIGO_CONTA_DESTINO, CODIGO_NATUREZA, CODIGO_PLANO_CONTA "
                    + "FROM EXTRATO_LANCAMENTO WHERE CODIGO = ?;";
            statment = conexao.prepareStatement(sql);
            statment.setString(1, codigo);

            statment.executeUpdate();
        } catch (ClassNotFoundException | SQLException ex) {
            ErrorController.getViewError(ex, Mensagem.ERRO_INSERIR.toString(),
                    Mensagem.ERRO_INSERIR_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
            return false;
        } finally {
            try {
                if (conexao != null) conexao.close();
                if (statment != null) statment.close();
            } catch (SQLException ex) {
                ErrorController.getViewError(ex, Mensagem.ERRO_CONEXAO.toString(),
                        Mensagem.ERRO_CONEXAO_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
            }
        }
        return true;
    }

    /**
     * Returns the highest CODIGO, read through the column label max, or 0 when the query fails.
     * For an empty table MAX yields SQL NULL, which getInt also turns into 0, so the result alone
     * does not tell the two cases apart.
     */
    public int getUltimoCodigo() {
        int codigo = 0;
        try {
            conexao = ConexaoBanco.conexao();

            String sql = "SELECT MAX(CODIGO) FROM EXTRATO_LANCAMENTO;";
            statment = conexao.prepareStatement(sql);

            ResultSet rs = statment.executeQuery();

            if (rs.next()) {
                codigo = rs.getInt("max");
            }
        } catch (ClassNotFoundException | SQLException ex) {
            ErrorController.getViewError(ex, Mensagem.ERRO_OBTER.toString(),
                    Mensagem.ERRO_OBTER_MESSAGE.toString(), null).setVisible(true);
        } finally {
            try {
                if (conexao != null) conexao.close();
                if (statment != null) statment.close();
            } catch (SQLException ex) {
                ErrorController.getViewError(ex, Mensagem.ERRO_CONEXAO.toString(),
                        Mensagem.ERRO_CONEXAO_MESSAGE.toString(), null).setVisible(true);
            }
        }
        return codigo;
    }
}
