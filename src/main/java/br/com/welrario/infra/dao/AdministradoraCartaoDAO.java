/*
 * Reads and writes rows of the ADMINISTRADORA_CARTAO table through JDBC prepared statements and
 * maps them to AdministradoraCartao beans. Each public method opens its own connection from
 * ConexaoBanco and keeps it and its statement in shared instance fields. It runs one statement and
 * closes both in a finally block. Driver and database failures are not thrown; they are shown in
 * an ErrorController error window, and the method then returns false, null, 0 or the rows gathered
 * so far. Full loads resolve the bandeira, credenciadora and cliente/fornecedor references through
 * BandeiraDAO, CredenciadoraDAO and ClienteDAO, while getSimples reads only the table's own
 * columns.
 */
package br.com.welrario.infra.dao;

import br.com.biblioteca.Biblioteca;
import br.com.biblioteca.BibliotecaDatas;
import br.com.filtro.enums.ParamType;
import br.com.filtro.model.ItemComboBox;
import br.com.filtro.model.Param;
import br.com.welrario.infra.beans.AdministradoraCartao;
import br.com.welrario.infra.beans.enums.TipoTransacao;
import br.com.systech.classes.beans.FiltroPersonalizado;
import br.com.systech.classes.beans.enuns.Mensagem;
import br.com.systech.classes.configuracao.ConexaoBanco;
import br.com.systech.classes.dao.ClienteDAO;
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

public class AdministradoraCartaoDAO implements DAO<AdministradoraCartao> {

    /**
     * Every method shares this field and reassigns it to a new connection, then closes it in its
     * finally block, so one instance must not run two calls at once.
     */
    private Connection conexao;
    /**
     * Holds the statement of the current call. processarParametros binds values into this field,
     * so the statement must already be prepared before that helper runs.
     */
    private PreparedStatement statment;
    static Logger logger = LogManager.getLogger(AdministradoraCartaoDAO.class);

    /**
     * Inserts a new row without CODIGO, leaving that column to the table. Each reference is bound
     * as the text of its code, or as SQL NULL when the reference is absent. getTipo_transacao must
     * be non-null, since its enum name is the stored text that the readers turn back with
     * TipoTransacao.valueOf. Returns true once executeUpdate completes and false after the error
     * window is shown.
     */
    @Override
    public boolean inserir(final AdministradoraCartao administradoracartao) {

        try {
            conexao = ConexaoBanco.conexao();
            final String sql = "INSERT INTO ADMINISTRADORA_CARTAO (CODIGO_BANDEIRA, CODIGO_CREDENCIADORA, CODIGO_CLIENTE_FORNECEDOR, NOME, DESCRICAO, TIPO_TRANSACAO, DIAS_RECEBIMENTO) VALUES (?, ?, ?, ?, ?, ?, ?);";
            statment = conexao.prepareStatement(sql);
            statment.setString(1, administradoracartao.getCodigo_bandeira() != null ? String.valueOf(administradoracartao.getCodigo_bandeira().getCodigo()) : null);
            statment.setString(2, administradoracartao.getCodigo_credenciadora() != null ? String.valueOf(administradoracartao.getCodigo_credenciadora().getCodigo()) : null);
            statment.setString(3, administradoracartao.getCodigo_cliente_fornecedor() != null ? String.valueOf(administradoracartao.getCodigo_cliente_fornecedor().getCodigo()) : null);
            statment.setString(4, administradoracartao.getNome());
            statment.setString(5, administradoracartao.getDescricao());
            statment.setString(6, administradoracartao.getTipo_transacao().name());
            statment.setInt(7, administradoracartao.getDias_recebimento());

            statment.executeUpdate();

            return true;

        } catch (ClassNotFoundException | SQLException ex) {
            // The driver's message is appended to the generic text, so the window shows the
            // concrete cause of the failure.
            ErrorController.getViewError(ex, Mensagem.ERRO_INSERIR.toString(), Mensagem.ERRO_INSERIR_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
            return false;
        } finally {
            try {
                // Runs on both the success and the failure path. The null checks matter only
                // before any call on this instance has set the fields; later calls find the
                // previous objects, already closed, and JDBC treats closing a closed connection or
                // statement as a no-op.
                if (conexao != null) conexao.close();
                if (statment != null) statment.close();
            } catch (SQLException ex) {
                ErrorController.getViewError(ex, Mensagem.ERRO_CONEXAO.toString(), Mensagem.ERRO_CONEXAO_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
            }
        }

    }

    /**
     * Rewrites every column of the row whose CODIGO matches getCodigo(). It binds the same seven
     * values as inserir, plus the key as parameter 8. Returns true even when no row has that code,
     * because the update count from executeUpdate is not checked.
     */
    @Override
    public boolean alterar(final AdministradoraCartao administradoracartao) {

        try {
            conexao = ConexaoBanco.conexao();
            final String sql = "UPDATE ADMINISTRADORA_CARTAO SET CODIGO_BANDEIRA = ?, CODIGO_CREDENCIADORA = ?, CODIGO_CLIENTE_FORNECEDOR = ?, NOME = ?, DESCRICAO = ?, TIPO_TRANSACAO = ?, DIAS_RECEBIMENTO = ? WHERE CODIGO = ?;";
            statment = conexao.prepareStatement(sql);
            statment.setString(1, administradoracartao.getCodigo_bandeira() != null ? String.valueOf(administradoracartao.getCodigo_bandeira().getCodigo()) : null);
            statment.setString(2, administradoracartao.getCodigo_credenciadora() != null ? String.valueOf(administradoracartao.getCodigo_credenciadora().getCodigo()) : null);
            statment.setString(3, administradoracartao.getCodigo_cliente_fornecedor() != null ? String.valueOf(administradoracartao.getCodigo_cliente_fornecedor().getCodigo()) : null);
            statment.setString(4, administradoracartao.getNome());
            statment.setString(5, administradoracartao.getDescricao());
            statment.setString(6, administradoracartao.getTipo_transacao().name());
            statment.setInt(7, administradoracartao.getDias_recebimento());
            statment.setInt(8, administradoracartao.getCodigo());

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
     * Deletes the row with the given code. Returns true also when nothing matched, since the count
     * returned by executeUpdate is ignored.
     */
    public boolean excluir(final String CODIGO) {

        try {
            conexao = ConexaoBanco.conexao();
            final String sql = "DELETE FROM ADMINISTRADORA_CARTAO WHERE codigo = ?;";
            statment = conexao.prepareStatement(sql);
            statment.setString(1, CODIGO);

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
     * Loads one row by code with its references resolved. The three codes read from the row are
     * passed to BandeiraDAO.get, CredenciadoraDAO.get and ClienteDAO.getClienteFornecedorPorID
     * while the result set is still open. Returns null both when no row matches and after a
     * database error, so callers cannot tell the two cases apart by the return value.
     */
    @Override
    public AdministradoraCartao get(final String CODIGO) {

        try {
            final AdministradoraCartao administradoracartao = new AdministradoraCartao();
            ResultSet rs;
            conexao = ConexaoBanco.conexao();
            final String sql = "SELECT * FROM ADMINISTRADORA_CARTAO WHERE CODIGO = ?";
            statment = conexao.prepareStatement(sql);
            statment.setString(1, CODIGO);
            // The helper DAOs are created before the query, so each reference can be looked up
            // inside the mapping block.
            final BandeiraDAO bandeiraDAO = new BandeiraDAO();
            final CredenciadoraDAO credenciadoraDAO = new CredenciadoraDAO();
            final ClienteDAO clienteFornecedorDAO = new ClienteDAO();

            rs = statment.executeQuery();

            if (rs.next()) {
                administradoracartao.setCodigo(rs.getInt("CODIGO"));
                administradoracartao.setCodigo_bandeira(bandeiraDAO.get(rs.getString("CODIGO_BANDEIRA")));
                administradoracartao.setCodigo_credenciadora(credenciadoraDAO.get(rs.getString("CODIGO_CREDENCIADORA")));
                // getInt turns a SQL NULL cliente/fornecedor code into 0 before the lookup.
                administradoracartao.setCodigo_cliente_fornecedor(clienteFornecedorDAO.getClienteFornecedorPorID(rs.getInt("CODIGO_CLIENTE_FORNECEDOR")));
                administradoracartao.setNome(rs.getString("NOME"));
                administradoracartao.setDescricao(rs.getString("DESCRICAO"));
                // valueOf throws IllegalArgumentException for text that is not an exact
                // TipoTransacao constant name, and NullPointerException for SQL NULL. Neither
                // exception is caught here.
                administradoracartao.setTipo_transacao(TipoTransacao.valueOf(rs.getString("TIPO_TRANSACAO")));
                administradoracartao.setDias_recebimento(rs.getInt("DIAS_RECEBIMENTO"));

                return administradoracartao;
            } else {
                return null;
            }

        } catch (ClassNotFoundException | SQLException ex) {
            ErrorController.getViewError(ex, Mensagem.ERRO_OBTER.toString(), Mensagem.ERRO_OBTER_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
            return null;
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
     * Does the same lookup as get but fills only the table's own columns. The bandeira,
     * credenciadora and cliente/fornecedor references keep whatever a new AdministradoraCartao
     * starts with, and no other DAO is queried.
     */
    public AdministradoraCartao getSimples(final String CODIGO) {

        try {
            final AdministradoraCartao administradoracartao = new AdministradoraCartao();
            ResultSet rs;
            conexao = ConexaoBanco.conexao();
            final String sql = "SELECT * FROM ADMINISTRADORA_CARTAO WHERE CODIGO = ?";
            statment = conexao.prepareStatement(sql);
            statment.setString(1, CODIGO);

            rs = statment.executeQuery();

            if (rs.next()) {
                administradoracartao.setCodigo(rs.getInt("CODIGO"));
                administradoracartao.setNome(rs.getString("NOME"));
                administradoracartao.setDescricao(rs.getString("DESCRICAO"));
                administradoracartao.setTipo_transacao(TipoTransacao.valueOf(rs.getString("TIPO_TRANSACAO")));
                administradoracartao.setDias_recebimento(rs.getInt("DIAS_RECEBIMENTO"));

                return administradoracartao;
            } else {
                return null;
            }

        } catch (ClassNotFoundException | SQLException ex) {
            ErrorController.getViewError(ex, Mensagem.ERRO_OBTER.toString(), Mensagem.ERRO_OBTER_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
            return null;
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
     * Loads every row in the order the database returns them and resolves references per row as
     * get does, so each row costs three further DAO calls. On an error the window is shown and the
     * list holds only the rows mapped before the failure.
     */
    @Override
    public List<AdministradoraCartao> listar() {

        final List<AdministradoraCartao> lista = new ArrayList<>();
        try {
            conexao = ConexaoBanco.conexao();
            final String sql = "SELECT * FROM ADMINISTRADORA_CARTAO";
            statment = conexao.prepareStatement(sql);
            BandeiraDAO bandeiraDAO = new BandeiraDAO();
            CredenciadoraDAO credenciadoraDAO = new CredenciadoraDAO();
            ClienteDAO clienteFornecedorDAO = new ClienteDAO();

            final ResultSet rs = statment.executeQuery();

            while (rs.next()) {
                final AdministradoraCartao administradoracartao = new AdministradoraCartao();
                administradoracartao.setCodigo(rs.getInt("CODIGO"));
                administradoracartao.setCodigo_bandeira(bandeiraDAO.get(rs.getString("CODIGO_BANDEIRA")));
                administradoracartao.setCodigo_credenciadora(credenciadoraDAO.get(rs.getString("CODIGO_CREDENCIADORA")));
                administradoracartao.setCodigo_cliente_fornecedor(clienteFornecedorDAO.getClienteFornecedorPorID(rs.getInt("CODIGO_CLIENTE_FORNECEDOR")));
                administradoracartao.setNome(rs.getString("NOME"));
                administradoracartao.setDescricao(rs.getString("DESCRICAO"));
                administradoracartao.setTipo_transacao(TipoTransacao.valueOf(rs.getString("TIPO_TRANSACAO")));
                administradoracartao.setDias_recebimento(rs.getInt("DIAS_RECEBIMENTO"));

                lista.add(administradoracartao);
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
     * Matches the code as a substring of its text. Because the argument is wrapped in % signs, "1"
     * selects codes such as 1, 10 and 21. A null argument becomes the pattern "%null%" through
     * string concatenation.
     */
    public List<AdministradoraCartao> listarFiltro(final String CODIGO) {

        final List<AdministradoraCartao> lista = new ArrayList<>();
        try {
            conexao = ConexaoBanco.conexao();
            final String sql = "SELECT * FROM ADMINISTRADORA_CARTAO WHERE CODIGO LIKE ?";
            statment = conexao.prepareStatement(sql);
            statment.setString(1, "%" + CODIGO + "%");
            BandeiraDAO bandeiraDAO = new BandeiraDAO();
            CredenciadoraDAO credenciadoraDAO = new CredenciadoraDAO();
            ClienteDAO clienteFornecedorDAO = new ClienteDAO();

            final ResultSet rs = statment.executeQuery();

            while (rs.next()) {
                final AdministradoraCartao administradoracartao = new AdministradoraCartao();
                administradoracartao.setCodigo(rs.getInt("CODIGO"));
                administradoracartao.setCodigo_bandeira(bandeiraDAO.get(rs.getString("CODIGO_BANDEIRA")));
                administradoracartao.setCodigo_credenciadora(credenciadoraDAO.get(rs.getString("CODIGO_CREDENCIADORA")));
                administradoracartao.setCodigo_cliente_fornecedor(clienteFornecedorDAO.getClienteFornecedorPorID(rs.getInt("CODIGO_CLIENTE_FORNECEDOR")));
                administradoracartao.setNome(rs.getString("NOME"));
                administradoracartao.setDescricao(rs.getString("DESCRICAO"));
                administradoracartao.setTipo_transacao(TipoTransacao.valueOf(rs.getString("TIPO_TRANSACAO")));
                administradoracartao.setDias_recebimento(rs.getInt("DIAS_RECEBIMENTO"));

                lista.add(administradoracartao);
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
     * Builds the query in three steps. First it drops unusable parameters, then it enables the
     * template filter lines named by the remaining parameters, and last it appends the expressions
     * of matching custom filters. Values are bound afterwards in parameter order, so the
     * placeholders in the final SQL must appear in that order and count: two for a DATE parameter
     * and one for each other handled type.
     */
    public List<AdministradoraCartao> listarFiltroPersonalizado(
            List<Param> parametros,
            final List<FiltroPersonalizado> personalizados) {

        final List<AdministradoraCartao> lista = new ArrayList<>();
        try {
            conexao = ConexaoBanco.conexao();
            // Optional filter lines are enabled by removing their "--FILTRO_<NAME>" comment prefix
            String sql = "SELECT * FROM ADMINISTRADORA_CARTAO WHERE 0=0\n" +
                    "--FILTRO_CODIGO AND ADMINISTRADORA_CARTAO.CODIGO = ? \n";

            // The parameter list is replaced by its filtered copy, so the binding loop later skips
            // exactly what verificarParametro rejected. For example, CODIGO with value 0 leaves
            // its template line commented out, and all rows are returned.
            parametros = parametros.stream()
              .filter(AdministradoraCartaoDAO::verificarParametro)
              .collect(Collectors.toList());
            final List<String> nomesParametros = new ArrayList<>();
            for(final Param parametro : parametros) {
                nomesParametros.add(parametro.getName());
                // Only CODIGO has a template line. Other parameter names only feed
                // nomesParametros, which decides which custom filters apply.
                if(Arrays.asList("CODIGO").contains(parametro.getName())) {
                    sql = sql.replaceFirst("--FILTRO_" + parametro.getName(), "");
                }
            }

            // reduce starts from the current SQL and appends each selected expression as a new AND
            // line. An entry is used only if it is active and its name is among the kept
            // parameters, and the lines follow the order of the personalizados list.
            if(Biblioteca.verifica(personalizados).isPresent()){
                sql = personalizados.stream()
                    .filter(
                        personalizado -> personalizado.isAtivo() && nomesParametros.contains(personalizado.getNome())
                    )
                    .map(personalizado -> "\n AND " + personalizado.getExpressao())
                    .reduce(sql, String::concat);
            }

            statment = conexao.prepareStatement(sql);
            // JDBC parameter indexes start at 1. processarParametros returns the next free index
            // after each binding.
            int index = 1;

            for(final Param parametro : parametros) {
                index = processarParametros(parametro, index);
            }

            BandeiraDAO bandeiraDAO = new BandeiraDAO();
            CredenciadoraDAO credenciadoraDAO = new CredenciadoraDAO();
            ClienteDAO clienteFornecedorDAO = new ClienteDAO();

            final ResultSet rs = statment.executeQuery();

            while (rs.next()) {
                final AdministradoraCartao administradoracartao = new AdministradoraCartao();
                administradoracartao.setCodigo(rs.getInt("CODIGO"));
                administradoracartao.setCodigo_bandeira(bandeiraDAO.get(rs.getString("CODIGO_BANDEIRA")));
                administradoracartao.setCodigo_credenciadora(credenciadoraDAO.get(rs.getString("CODIGO_CREDENCIADORA")));
                // In this method the cliente/fornecedor reference is looked up with ClienteDAO.get
                // on the column's text, whereas the other readers use getClienteFornecedorPorID on
                // its integer value.
                administradoracartao.setCodigo_cliente_fornecedor(clienteFornecedorDAO.get(rs.getString("CODIGO_CLIENTE_FORNECEDOR")));
                administradoracartao.setNome(rs.getString("NOME"));
                administradoracartao.setDescricao(rs.getString("DESCRICAO"));
                administradoracartao.setTipo_transacao(TipoTransacao.valueOf(rs.getString("TIPO_TRANSACAO")));
                administradoracartao.setDias_recebimento(rs.getInt("DIAS_RECEBIMENTO"));

                lista.add(administradoracartao);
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
     * Binds one parameter according to its ParamType and returns the next free index. A DATE range
     * takes two slots: starting at 3, it binds the start at 3 and the end at 4 and returns 5.
     * Every other handled type takes one slot. An unhandled type, a DATE whose list
     * verificarParametroData rejects, or a LIST with a null value binds nothing and returns the
     * index unchanged.
     */
    private int processarParametros(final Param parametro, int index)
      throws SQLException {

        if(ParamType.STRING == parametro.getType()) {
            statment.setString(index++, (String)parametro.getValue());
            return index;
        }

        if(ParamType.INTEGER == parametro.getType()) {
            statment.setInt(index++, (Integer)parametro.getValue());
            return index;
        }

        if(ParamType.BOOLEAN == parametro.getType()) {
            // Booleans are stored as the text S or N rather than as a SQL boolean.
            statment.setString(index++, (boolean)parametro.getValue() ? "S" : "N" );
            return index;
        }

        if(ParamType.DATE == parametro.getType() && verificarParametroData(parametro)) {
            // Element 0 is the start of the range and element 1 its end, and both are formatted as
            // yyyy-MM-dd HH:mm:ss text. A list with fewer than two elements throws
            // IndexOutOfBoundsException.
            final String dataIniFormatada = BibliotecaDatas.format(((List<LocalDateTime>)parametro.getValue()).get(0), "yyyy-MM-dd HH:mm:ss");
            final String dataFinFormatada = BibliotecaDatas.format(((List<LocalDateTime>)parametro.getValue()).get(1), "yyyy-MM-dd HH:mm:ss");

            statment.setString(index++, dataIniFormatada);
            statment.setString(index++, dataFinFormatada);
            return index;
        }

        if(ParamType.BIGDECIMAL == parametro.getType()) {
            statment.setBigDecimal(index++, (BigDecimal)parametro.getValue());
            return index;
        }

        if(ParamType.LIST == parametro.getType() && parametro.getValue() != null) {
            final ItemComboBox item = (ItemComboBox)parametro.getValue();
             // Prefers the item's code. When verifica yields no value for the code, the item's own
             // text is used, and when neither is present an empty string is bound.
             statment.setString(
               index++,
               Biblioteca
                .verifica(item.getCodigo())
                .orElse(
                  Biblioteca
                    .verifica(item.getItem().toString())
                    .orElse("")
                )
             );
            return index;
        }

        return index;
    }

    /**
     * Decides which parameters take part in the query. Null values are dropped, and DATE values
     * are kept only when verificarParametroData accepts their list. A parameter whose name
     * contains CODIGO is dropped when its value equals the Integer 0. Because the check uses
     * contains, a name such as CODIGO_BANDEIRA with value 0 is dropped too, and equals(0) matches
     * only an Integer, not a Long 0.
     */
    private static boolean verificarParametro(final Param parametro) {
        if(parametro.getValue() == null) {
            return false;
        }

        if(ParamType.DATE == parametro.getType()) {
            return verificarParametroData(parametro);
        }

        return !(parametro.getName().contains("CODIGO") && parametro.getValue().equals(0));
    }

    private static boolean verificarParametroData(final Param parametro) {
        // The value is cast unchecked to a list of LocalDateTime, and Biblioteca.verifica alone
        // decides whether the range counts as set.
        return Biblioteca.verifica((List<LocalDateTime>)parametro.getValue()).isPresent();
    }

    /**
     * Copies one row inside the database with INSERT ... SELECT. Every column except CODIGO is
     * copied, so the copy gets its CODIGO from the table. If no row has the given code, the SELECT
     * yields nothing, no row is inserted, and the method still returns true.
     */
    public boolean duplicar(final String codigo) {
        try {
            conexao = ConexaoBanco.conexao();
            final String sql = "INSERT INTO ADMINISTRADORA_CARTAO (CODIGO_BANDEIRA, CODIGO_CREDENCIADORA, CODIGO_CLIENTE_FORNECEDOR, NOME, DESCRICAO, TIPO_TRANSACAO, DIAS_RECEBIMENTO) SELECT CODIGO_BANDEIRA, CODIGO_CREDENCIADORA, CODIGO_CLIENTE_FORNECEDOR, NOME, DESCRICAO, TIPO_TRANSACAO, DIAS_RECEBIMENTO FROM ADMINISTRADORA_CARTAO WHERE CODIGO = ?;";
            statment = conexao.prepareStatement(sql);
            statment.setString(1, codigo);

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
     * Returns the highest CODIGO in the table, or 0 when the table is empty or the query fails. On
     * an empty table MAX returns SQL NULL, which getInt reports as 0.
     */
    public int getUltimoCodigo() {

    	int codigo = 0;
    	try {
    		conexao = ConexaoBanco.conexao();
    		final String sql = "SELECT MAX(CODIGO) FROM ADMINISTRADORA_CARTAO;";
    		statment = conexao.prepareStatement(sql);
    		final ResultSet rs = statment.executeQuery();
    		if(rs.next()){
    			// The unaliased aggregate is read by the column label max, so the database must
    			// name the MAX column that way. Otherwise getInt throws SQLException, the error
    			// window is shown, and 0 is returned.
    			codigo = rs.getInt("max");
    		}
    	}catch(ClassNotFoundException | SQLException ex) {
			ErrorController.getViewError(ex, Mensagem.ERRO_OBTER.toString(), Mensagem.ERRO_OBTER_MESSAGE.toString(), null).setVisible(true);;
		}finally {
			try {
				if (conexao != null) conexao.close();
				if (statment != null) statment.close();
			} catch (SQLException ex) {
				ErrorController.getViewError(ex, Mensagem.ERRO_CONEXAO.toString(), Mensagem.ERRO_CONEXAO_MESSAGE.toString(), null).setVisible(true);;
			}
		}

    	return (codigo);

    }

}
