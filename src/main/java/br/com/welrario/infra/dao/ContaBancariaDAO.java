/*
 * Stores and reads bank accounts in the CONTA_BANCARIA table over JDBC, turning each row into a
 * ContaBancaria whose bank and owning company are loaded through BancoDAO and EmpresaDAO. Every
 * public method opens its own connection from ConexaoBanco, prepares one statement, and closes
 * both in a finally block. Database and driver errors are shown to the user through
 * ErrorController and reported back as false, null or whatever rows were read before the error.
 * The custom filter search builds its SQL by uncommenting fixed fragments and appending user
 * expressions, then passes the prepared statement to the two private binders, which fill
 * placeholders in order.
 */
package br.com.welrario.infra.dao;

import br.com.biblioteca.Biblioteca;
import br.com.biblioteca.BibliotecaDatas;
import br.com.filtro.enums.ParamType;
import br.com.filtro.model.ItemComboBox;
import br.com.filtro.model.Param;
import br.com.welrario.infra.beans.ContaBancaria;
import br.com.nfe.classes.dao.BancoDAO;
import br.com.systech.classes.beans.FiltroPersonalizado;
import br.com.systech.classes.beans.enuns.Mensagem;
import br.com.systech.classes.configuracao.ConexaoBanco;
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

public class ContaBancariaDAO implements DAO<ContaBancaria> {

    /**
     * Shared by every method: each call overwrites it with a fresh connection, and the finally
     * block closes it before the method returns.
     */
    private Connection conexao;
    /**
     * Kept as a field rather than a local so the private binders processarParametros and
     * processarParametrosCustomizados can set placeholders on the statement that
     * listarFiltroPersonalizado prepared; they must only run after it is assigned.
     */
    private PreparedStatement statment;
    static Logger logger = LogManager.getLogger(ContaBancariaDAO.class);

    @Override
    public boolean inserir(ContaBancaria contabancaria) {
        try {
            conexao = ConexaoBanco.conexao();
            String sql = "INSERT INTO CONTA_BANCARIA (NOME, NUMERO_CONTA, NUMERO_AGENCIA, BANCO, TIPO_CONTA, MOEDA, SALDO_ATUAL, CODIGO_PROPRIETARIO) VALUES (?, ?, ?, ?, ?, ?, ?, ?);";
            statment = conexao.prepareStatement(sql);
            statment.setString(1, contabancaria.getNome());
            statment.setString(2, contabancaria.getNumero_conta());
            statment.setString(3, contabancaria.getNumero_agencia());
            statment.setString(4, contabancaria.getBanco().getBanco());
            statment.setString(5, contabancaria.getTipo_conta());
            statment.setString(6, contabancaria.getMoeda());
            statment.setBigDecimal(7, contabancaria.getSaldo_atual());
            statment.setInt(8, contabancaria.getCodigo_proprietario().getCodigo());
            statment.executeUpdate();
            return true;
        } catch (ClassNotFoundException | SQLException ex) {
            // Shows the failure in a dialog and tells the caller nothing was saved.
            ErrorController.getViewError(ex, Mensagem.ERRO_INSERIR.toString(),
                    ex.getMessage(), null).setVisible(true);
            return false;
        } finally {
            try {
                if (conexao != null) conexao.close();
                if (statment != null) statment.close();
            } catch (SQLException ex) {
                ErrorController.getViewError(ex, Mensagem.ERRO_CONEXAO.toString(),
                        ex.getMessage(), null).setVisible(true);
            }
        }

    }

    @Override
    public boolean alterar(ContaBancaria contabancaria) {
        try {
            conexao = ConexaoBanco.conexao();
            String sql = "UPDATE CONTA_BANCARIA SET NOME = ?, NUMERO_CONTA = ?, NUMERO_AGENCIA = ?, BANCO = ?, TIPO_CONTA = ?, MOEDA = ?, SALDO_ATUAL = ?, CODIGO_PROPRIETARIO = ? WHERE CODIGO = ?;";
            statment = conexao.prepareStatement(sql);
            statment.setString(1, contabancaria.getNome());
            statment.setString(2, contabancaria.getNumero_conta());
            statment.setString(3, contabancaria.getNumero_agencia());
            statment.setString(4, contabancaria.getBanco().getBanco());
            statment.setString(5, contabancaria.getTipo_conta());
            statment.setString(6, contabancaria.getMoeda());
            statment.setBigDecimal(7, contabancaria.getSaldo_atual());
            statment.setInt(8, contabancaria.getCodigo_proprietario().getCodigo());
            statment.setInt(9, contabancaria.getCodigo());
            statment.executeUpdate();
            return true;
        } catch (ClassNotFoundException | SQLException ex) {
            ErrorController.getViewError(ex, Mensagem.ERRO_ALTERAR.toString(), ex.getMessage(), null).setVisible(true);
            return false;
        } finally {
            try {
                if (conexao != null) conexao.close();
                if (statment != null) statment.close();
            } catch (SQLException ex) {
                ErrorController.getViewError(ex, Mensagem.ERRO_CONEXAO.toString(),
                        ex.getMessage(), null).setVisible(true);
            }
        }

    }

    /**
     * Deletes by a code passed as a string; as with alterar, true means the statement ran, not
     * that a row existed.
     */
    public boolean excluir(String codigo) {
        try {
            conexao = ConexaoBanco.conexao();
            String sql = "DELETE FROM CONTA_BANCARIA WHERE codigo = ?;";
            statment = conexao.prepareStatement(sql);
            statment.setString(1, codigo);
            statment.executeUpdate();
            return true;
        } catch (ClassNotFoundException | SQLException ex) {
            ErrorController.getViewError(ex, Mensagem.ERRO_EXCLUIR.toString(), ex.getMessage(), null).setVisible(true);
            return false;
        } finally {
            try {
                if (conexao != null) conexao.close();
                if (statment != null) statment.close();
            } catch (SQLException ex) {
                ErrorController.getViewError(ex, Mensagem.ERRO_CONEXAO.toString(),
                        ex.getMessage(), null).setVisible(true);
            }
        }

    }

    //Método sem sql injection
    @Override
    public ContaBancaria get(String codigo) {
        try {
            // Created before the query so it can be filled field by field; it is only returned
            // when a row was found.
            ContaBancaria contabancaria = new ContaBancaria();

            conexao = ConexaoBanco.conexao();

            String sql = "SELECT * FROM CONTA_BANCARIA WHERE CODIGO = ?";

            statment = conexao.prepareStatement(sql);

            statment.setString(1, codigo);

            EmpresaDAO empresaDAO = new EmpresaDAO();

            BancoDAO bancoDAO = new BancoDAO();

            ResultSet rs = statment.executeQuery();

            // No matching row returns null.
            if (rs.next()) {
                contabancaria.setCodigo(rs.getInt("CODIGO"));
                contabancaria.setNome(rs.getString("NOME"));
                contabancaria.setNumero_conta(rs.getString("NUMERO_CONTA"));
                contabancaria.setNumero_agencia(rs.getString("NUMERO_AGENCIA"));
                // The stored bank code is resolved back to a full bank object, and the owner code
                // below to a company, through their own DAOs for this one row.
                contabancaria.setBanco(bancoDAO.getByBanco(rs.getString("BANCO")));
                contabancaria.setTipo_conta(rs.getString("TIPO_CONTA"));
                contabancaria.setMoeda(rs.getString("MOEDA"));
                contabancaria.setSaldo_atual(rs.getBigDecimal("SALDO_ATUAL"));
                contabancaria.setCodigo_proprietario(empresaDAO.get(rs.getString("CODIGO_PROPRIETARIO")));
                return contabancaria;
            }

        } catch (ClassNotFoundException | SQLException ex) {
            ErrorController.getViewError(ex, Mensagem.ERRO_OBTER.toString(), ex.getMessage(), null).setVisible(true);
        } finally {
            try {
                if (conexao != null) conexao.close();
                if (statment != null) statment.close();
            } catch (SQLException ex) {
                ErrorController.getViewError(ex, Mensagem.ERRO_CONEXAO.toString(),
                        ex.getMessage(), null).setVisible(true);
            }
        }
        // Reached when no row matched or after an error dialog, so callers must handle null.
        return null;
    }

    /**
     * Finds an account whose BANCO column equals the given bank code; here codigo names the bank,
     * not the account key. The inner join keeps only accounts whose bank code exists in BANCO, and
     * since the join condition makes both BANCO columns equal, reading "BANCO" gives the same
     * value from either table.
     */
    public ContaBancaria getByBanco(String codigo) {
        try {
            ContaBancaria contabancaria = new ContaBancaria();

            conexao = ConexaoBanco.conexao();

            String sql = "SELECT * FROM CONTA_BANCARIA INNER JOIN BANCO ON BANCO.BANCO = CONTA_BANCARIA.BANCO WHERE CONTA_BANCARIA.BANCO = ?";

            statment = conexao.prepareStatement(sql);

            statment.setString(1, codigo);

            EmpresaDAO empresaDAO = new EmpresaDAO();

            BancoDAO bancoDAO = new BancoDAO();

            ResultSet rs = statment.executeQuery();

            // Only the first matching row is used even if several accounts share the bank; null
            // comes back when none match.
            if (rs.next()) {
                contabancaria.setCodigo(rs.getInt("CODIGO"));
                contabancaria.setNome(rs.getString("NOME"));
                contabancaria.setNumero_conta(rs.getString("NUMERO_CONTA"));
                contabancaria.setNumero_agencia(rs.getString("NUMERO_AGENCIA"));
                contabancaria.setBanco(bancoDAO.getByBanco(rs.getString("BANCO")));
                contabancaria.setTipo_conta(rs.getString("TIPO_CONTA"));
                contabancaria.setMoeda(rs.getString("MOEDA"));
                contabancaria.setSaldo_atual(rs.getBigDecimal("SALDO_ATUAL"));
                contabancaria.setCodigo_proprietario(empresaDAO.get(rs.getString("CODIGO_PROPRIETARIO")));
                return contabancaria;
            }

        } catch (ClassNotFoundException | SQLException ex) {
            ErrorController.getViewError(ex, Mensagem.ERRO_OBTER.toString(), ex.getMessage(), null).setVisible(true);
        } finally {
            try {
                if (conexao != null) conexao.close();
                if (statment != null) statment.close();
            } catch (SQLException ex) {
                ErrorController.getViewError(ex, Mensagem.ERRO_CONEXAO.toString(),
                        ex.getMessage(), null).setVisible(true);
            }
        }
        return null;
    }

    @Override
    public List<ContaBancaria> listar() {
        List<ContaBancaria> lista = new ArrayList();
        try {
            conexao = ConexaoBanco.conexao();
            String sql = "SELECT * FROM CONTA_BANCARIA";
            statment = conexao.prepareStatement(sql);

            EmpresaDAO empresaDAO = new EmpresaDAO();

            BancoDAO bancoDAO = new BancoDAO();

            ResultSet rs = statment.executeQuery();

            while (rs.next()) {
                ContaBancaria contabancaria = new ContaBancaria();
                contabancaria.setCodigo(rs.getInt("CODIGO"));
                contabancaria.setNome(rs.getString("NOME"));
                contabancaria.setNumero_conta(rs.getString("NUMERO_CONTA"));
                contabancaria.setNumero_agencia(rs.getString("NUMERO_AGENCIA"));
                // Each row triggers its own bank and company lookup, so the work grows with the
                // number of accounts.
                contabancaria.setBanco(bancoDAO.getByBanco(rs.getString("BANCO")));
                contabancaria.setTipo_conta(rs.getString("TIPO_CONTA"));
                contabancaria.setMoeda(rs.getString("MOEDA"));
                contabancaria.setSaldo_atual(rs.getBigDecimal("SALDO_ATUAL"));
                contabancaria.setCodigo_proprietario(empresaDAO.get(rs.getString("CODIGO_PROPRIETARIO")));
                lista.add(contabancaria);
            }

        } catch (ClassNotFoundException | SQLException ex) {
            ErrorController.getViewError(ex, Mensagem.ERRO_LISTAR.toString(), ex.getMessage(), null).setVisible(true);
        } finally {
            try {
                if (conexao != null) conexao.close();
                if (statment != null) statment.close();
            } catch (SQLException ex) {
                ErrorController.getViewError(ex, Mensagem.ERRO_CONEXAO.toString(),
                        ex.getMessage(), null).setVisible(true);
            }
        }
        return lista;
    }

    /**
     * Matches accounts whose code contains the given text rather than equals it.
     */
    public List<ContaBancaria> listarFiltro(String codigo) {
        List<ContaBancaria> lista = new ArrayList();
        try {
            conexao = ConexaoBanco.conexao();
            String sql = "SELECT * FROM CONTA_BANCARIA WHERE CODIGO LIKE ?";
            statment = conexao.prepareStatement(sql);
            // Wraps the input in wildcards, so "1" becomes "%1%" and can match codes such as 1, 10
            // or 21, depending on how the database compares the numeric column to text. A null
            // input becomes the pattern "%null%".
            statment.setString(1, "%" + codigo + "%");

            EmpresaDAO empresaDAO = new EmpresaDAO();

            BancoDAO bancoDAO = new BancoDAO();

            ResultSet rs = statment.executeQuery();

            while (rs.next()) {
                ContaBancaria contabancaria = new ContaBancaria();
                contabancaria.setCodigo(rs.getInt("CODIGO"));
                contabancaria.setNome(rs.getString("NOME"));
                contabancaria.setNumero_conta(rs.getString("NUMERO_CONTA"));
                contabancaria.setNumero_agencia(rs.getString("NUMERO_AGENCIA"));
                contabancaria.setBanco(bancoDAO.getByBanco(rs.getString("BANCO")));
                contabancaria.setTipo_conta(rs.getString("TIPO_CONTA"));
                contabancaria.setMoeda(rs.getString("MOEDA"));
                contabancaria.setSaldo_atual(rs.getBigDecimal("SALDO_ATUAL"));
                contabancaria.setCodigo_proprietario(empresaDAO.get(rs.getString("CODIGO_PROPRIETARIO")));
                lista.add(contabancaria);
            }

        } catch (ClassNotFoundException | SQLException ex) {
            ErrorController.getViewError(ex, Mensagem.ERRO_LISTAR.toString(), ex.getMessage(), null).setVisible(true);
        } finally {
            try {
                if (conexao != null) conexao.close();
                if (statment != null) statment.close();
            } catch (SQLException ex) {
                ErrorController.getViewError(ex, Mensagem.ERRO_CONEXAO.toString(),
                        ex.getMessage(), null).setVisible(true);
            }
        }
        return lista;
    }

    /**
     * Searches with any mix of the fixed column filters and user-defined expressions, keeping
     * every value as a bound parameter. Only parameters that pass verificarParametro take part;
     * the fragments of the rest stay commented out.
     */
    public List<ContaBancaria> listarFiltroPersonalizado(List<Param> parametros, List<FiltroPersonalizado> personalizados) {
        List<ContaBancaria> lista = new ArrayList();

        try {
            conexao = ConexaoBanco.conexao();
            // Each fragment starts with a SQL line comment marker, so it is ignored until its
            // "--FILTRO_" tag is removed. The first fragment follows "0=0" on the same line, so
            // removing "--FILTRO_CODIGO" yields "WHERE 0=0 AND CONTA_BANCARIA.CODIGO = ?"; the 0=0
            // lets every enabled fragment start with AND.
            String sql = "SELECT * FROM CONTA_BANCARIA WHERE 0=0"
                    + "--FILTRO_CODIGO AND CONTA_BANCARIA.CODIGO = ? \n"
                    + "--FILTRO_NOME AND CONTA_BANCARIA.NOME = ? \n"
                    + "--FILTRO_NUMERO_CONTA AND CONTA_BANCARIA.NUMERO_CONTA = ? \n"
                    + "--FILTRO_NUMERO_AGENCIA AND CONTA_BANCARIA.NUMERO_AGENCIA = ? \n"
                    + "--FILTRO_BANCO AND CONTA_BANCARIA.BANCO = ? \n"
                    + "--FILTRO_TIPO_CONTA AND CONTA_BANCARIA.TIPO_CONTA = ? \n"
                    + "--FILTRO_MOEDA AND CONTA_BANCARIA.MOEDA = ? \n"
                    + "--FILTRO_SALDO_ATUAL AND CONTA_BANCARIA.SALDO_ATUAL = ? \n"
                    + "--FILTRO_CODIGO_PROPRIETARIO AND CONTA_BANCARIA.CODIGO_PROPRIETARIO = ? \n";

            // Drops null values, rejected date ranges and code filters set to 0 before both the
            // SQL and the bindings are built, so both passes walk the same list.
            parametros = parametros.stream().filter(parametro -> verificarParametro(parametro)).collect(Collectors.toList());

            List<String> nomesParametros = new ArrayList<>();

            for (Param parametro : parametros) {

                nomesParametros.add(parametro.getName());

                // Only these names map to fragments; other names are still recorded in
                // nomesParametros so custom expressions can be matched against them.
                if (Arrays.asList("CODIGO", "NOME", "NUMERO_CONTA", "NUMERO_AGENCIA", "BANCO", "TIPO_CONTA",
                        "MOEDA", "SALDO_ATUAL", "CODIGO_PROPRIETARIO").contains(parametro.getName())) {
                    // replaceFirst removes the earliest match, which matters for CODIGO:
                    // "--FILTRO_CODIGO" is also the start of "--FILTRO_CODIGO_PROPRIETARIO", but
                    // the CODIGO line comes first in the string and is the one uncommented. With
                    // NOME and MOEDA passed, only those two lines become live conditions.
                    sql = sql.replaceFirst("--FILTRO_" + parametro.getName(), "");
                }

            }
            // Appends, each on its own line, " AND " plus the expression of every active custom
            // filter whose name is among the kept parameters, after all the fixed fragments.
            if (Biblioteca.verifica(personalizados).isPresent()) {
                sql = personalizados.stream().filter(personalizado -> personalizado.isAtivo()
                        && nomesParametros.contains(personalizado.getNome()))
                        .map(personalizado -> "\n" + " AND " + personalizado.getExpressao())
                        .reduce(sql, String::concat);
            }

            statment = conexao.prepareStatement(sql);

            // JDBC placeholders count from 1; each binder returns the next free index, so
            // placeholders are filled in the order of the kept parameter list.
            int index = 1;

            for (Param parametro : parametros) {
                if (!parametro.isCustomParam()) {
                    index = processarParametros(parametro, index);
                } else {
                    // Custom parameters are bound only when active, matching the isAtivo check
                    // used when their expressions were appended.
                    if (parametro.isAtivo()) {
                        index = processarParametrosCustomizados(parametro, index);
                    }
                }
            }

            ResultSet rs = statment.executeQuery();

            BancoDAO bancoDAO = new BancoDAO();

            // Unlike listar, these beans don't get their owning company loaded.
            while (rs.next()) {
                ContaBancaria contabancaria = new ContaBancaria();
                contabancaria.setCodigo(rs.getInt("CODIGO"));
                contabancaria.setNome(rs.getString("NOME"));
                contabancaria.setNumero_conta(rs.getString("NUMERO_CONTA"));
                contabancaria.setNumero_agencia(rs.getString("NUMERO_AGENCIA"));
                contabancaria.setBanco(bancoDAO.getByBanco(rs.getString("BANCO")));
                contabancaria.setTipo_conta(rs.getString("TIPO_CONTA"));
                contabancaria.setMoeda(rs.getString("MOEDA"));
                contabancaria.setSaldo_atual(rs.getBigDecimal("SALDO_ATUAL"));
                lista.add(contabancaria);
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
     * Binds one fixed-filter value by its type and returns the index after the placeholders it
     * used. A date range takes two placeholders, start then end, both formatted as "yyyy-MM-dd
     * HH:mm:ss"; every other type takes one. A type with no branch, or a LIST with a null value,
     * binds nothing and returns the index unchanged.
     */
    private int processarParametros(Param parametro, int index) throws SQLException {
        if (ParamType.STRING == parametro.getType()) {
            statment.setString(index++, (String) parametro.getValue());
            return index;
        }

        if (ParamType.INTEGER == parametro.getType()) {
            statment.setInt(index++, (Integer) parametro.getValue());
            return index;
        }

        if (ParamType.BOOLEAN == parametro.getType()) {
            // Booleans are stored as "S" or "N" text rather than a SQL boolean.
            statment.setString(index++, ((boolean) parametro.getValue()) ? "S" : "N");
            return index;
        }

        if (ParamType.DATE == parametro.getType()) {
            // A date parameter failing this check falls through the remaining branches and binds
            // nothing.
            if (verificarParametroData(parametro)) {
                String dataIniFormatada = BibliotecaDatas.format(((List<LocalDateTime>) parametro.getValue()).get(0), "yyyy-MM-dd HH:mm:ss");
                String dataFinFormatada = BibliotecaDatas.format(((List<LocalDateTime>) parametro.getValue()).get(1), "yyyy-MM-dd HH:mm:ss");
                statment.setString(index++, dataIniFormatada);
                statment.setString(index++, dataFinFormatada);
                return index;
            }
        }

        if (ParamType.BIGDECIMAL == parametro.getType()) {
            statment.setBigDecimal(index++, (BigDecimal) parametro.getValue());
            return index;
        }

        // A combo item binds its code, falling back to its display text and then to an empty
        // string.
        if (ParamType.LIST == parametro.getType() && parametro.getValue() != null) {
            ItemComboBox item = (ItemComboBox) parametro.getValue();
            statment.setString(index++, Biblioteca.verifica(item.getCodigo())
                    .orElse(Biblioteca.verifica(item.getItem().toString()).orElse("")));
            return index;
        }

        return index;
    }

    /**
     * Binds a custom-filter value the same way, but falls back to the parameter's default and then
     * to "", 0 or zero for strings, integers and decimals, so an active custom expression still
     * gets a value. Booleans have no fallback and need a non-null value.
     */
    private int processarParametrosCustomizados(Param parametro, int index) throws SQLException {
        if (ParamType.STRING == parametro.getType()) {
            statment.setString(index++, (String) Biblioteca.verifica(parametro.getValue())
                    .orElse(Biblioteca.verifica(parametro.getDefaultValue()).orElse("")));
            return index;
        }

        if (ParamType.BOOLEAN == parametro.getType()) {
            statment.setString(index++, ((boolean) parametro.getValue()) ? "S" : "N");
            return index;
        }

        if (ParamType.INTEGER == parametro.getType()) {
            statment.setInt(index++, (int) Biblioteca.verifica(parametro.getValue())
                    .orElse(Biblioteca.verifica(parametro.getDefaultValue()).orElse(0)));
            return index;
        }

        if (ParamType.DATE == parametro.getType()) {
            List<LocalDateTime> dates = (List<LocalDateTime>) parametro.getValue();

            // An empty range is filled in place with the current time twice, so the caller's list
            // must be mutable and afterwards holds these two values; start and end differ only by
            // the moment each now() call ran.
            if (dates.isEmpty()) {
                dates.add(LocalDateTime.now());
                dates.add(LocalDateTime.now());
            }

            String dataIniFormatada = BibliotecaDatas.format(dates.get(0), "yyyy-MM-dd HH:mm:ss");
            String dataFinFormatada = BibliotecaDatas.format(dates.get(1), "yyyy-MM-dd HH:mm:ss");
            statment.setString(index++, dataIniFormatada);
            statment.setString(index++, dataFinFormatada);
            return index;
        }

        if (ParamType.BIGDECIMAL == parametro.getType()) {
            statment.setBigDecimal(index++, Biblioteca.verifica((BigDecimal) parametro.getValue())
                    .orElse(Biblioteca.verifica((BigDecimal) parametro.getDefaultValue()).orElse(BigDecimal.ZERO)));
            return index;
        }

        if (ParamType.LIST == parametro.getType() && parametro.getValue() != null) {
            // The default is consulted when verifica reports the value as absent; a blank item is
            // the last resort and binds an empty string.
            ItemComboBox item = (ItemComboBox) Biblioteca.verifica(parametro.getValue())
                    .orElse(Biblioteca.verifica(parametro.getDefaultValue()).orElse(new ItemComboBox("", "")));
            statment.setString(index++, Biblioteca.verifica(item.getCodigo())
                    .orElse(Biblioteca.verifica(item.getItem().toString()).orElse("")));
            return index;
        }

        return index;
    }

    /**
     * Decides whether a parameter takes part in the custom search. Null values are out, and dates
     * depend on verificarParametroData. A parameter whose name contains CODIGO is out when its
     * value equals Integer 0, so CODIGO_PROPRIETARIO set to 0 means no owner filter rather than
     * owner 0.
     */
    private static boolean verificarParametro(Param parametro) {
        if (parametro.getValue() == null) {
            return false;
        }
        if (ParamType.DATE == parametro.getType()) {
            return verificarParametroData(parametro);
        }
        return (!parametro.getName().contains("CODIGO") || !parametro.getValue().equals(0));
    }

    /**
     * Accepts a date parameter when Biblioteca.verifica reports its list as present; the cast
     * expects the value to be a List of LocalDateTime.
     */
    private static boolean verificarParametroData(Param parametro) {

        return Biblioteca.verifica((List<LocalDateTime>) parametro.getValue()).isPresent();
    }

    /**
     * Copies the row with the given code into a new row through INSERT ... SELECT, leaving CODIGO
     * out so the copy gets its own code from the table. If no row matches, nothing is inserted and
     * true is still returned.
     */
    public boolean duplicar(String codigo) {
        try {
            conexao = ConexaoBanco.conexao();
            String sql = "INSERT INTO CONTA_BANCARIA (NOME, NUMERO_CONTA, NUMERO_AGENCIA, BANCO, TIPO_CONTA, MOEDA, SALDO_ATUAL, CODIGO_PROPRIETARIO) SELECT NOME, NUMERO_CONTA, NUMERO_AGENCIA, BANCO, TIPO_CONTA, MOEDA, SALDO_ATUAL, CODIGO_PROPRIETARIO FROM CONTA_BANCARIA WHERE CODIGO = ?;";
            statment = conexao.prepareStatement(sql);
            statment.setString(1, codigo);
            statment.executeUpdate();
            return true;
        } catch (ClassNotFoundException | SQLException ex) {
            ErrorController.getViewError(ex, Mensagem.ERRO_EXCLUIR.toString(), ex.getMessage(), null).setVisible(true);
            return false;
        } finally {
            try {
                if (conexao != null) conexao.close();
                if (statment != null) statment.close();
            } catch (SQLException ex) {
                ErrorController.getViewError(ex, Mensagem.ERRO_CONEXAO.toString(),
                        ex.getMessage(), null).setVisible(true);
            }
        }
    }

}
