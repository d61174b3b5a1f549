/*
 * Reads and writes rows of the CONTA_PADRAO table and maps each row to a ContaPadrao holding a
 * company, an origin account, a destination account and a description. Each database method opens
 * a connection through ConexaoBanco and prepares one statement into the shared fields conexao and
 * statment. It runs the statement and closes both in its finally block, so calls on one instance
 * must not overlap. Failures are not thrown to the caller; they are shown through
 * ErrorController's error view, and the method then returns false, null, an empty or partial list,
 * or zero. Company and account objects are rebuilt from the stored codes through EmpresaDAO and
 * ContaDAO. listarFiltroPersonalizado builds its WHERE clause from a commented SQL template, with
 * verificarParametro choosing the parameters and processarParametros binding them.
 */
package br.com.welrario.infra.dao;

import br.com.biblioteca.Biblioteca;
import br.com.biblioteca.BibliotecaDatas;
import br.com.filtro.enums.ParamType;
import br.com.filtro.model.ItemComboBox;
import br.com.filtro.model.Param;
import br.com.welrario.infra.beans.ContaPadrao;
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

public class ContaPadraoDAO implements DAO<ContaPadrao> {

    /**
     * Connection of the call in progress. Each database method reassigns it at the start and
     * closes it in its finally block, so no connection stays open between calls.
     */
    private Connection conexao;
    /**
     * Statement of the call in progress. processarParametros binds into this field, so it must
     * already hold the statement prepared by listarFiltroPersonalizado when that helper runs.
     */
    private PreparedStatement statment;

    static Logger logger = LogManager.getLogger(ContaPadraoDAO.class);

    /**
     * Inserts one row without a CODIGO value, leaving the key to the table. Each referenced object
     * is stored as String.valueOf of its getCodigo(), and a null reference binds SQL NULL. Returns
     * true once executeUpdate completes and false after showing the insert error.
     */
    @Override
    public boolean inserir(ContaPadrao contapadrao) {
        try {
            conexao = ConexaoBanco.conexao();
            String sql = "INSERT INTO CONTA_PADRAO (CODIGO_EMPRESA, CODIGO_CONTA_ORIGEM, CODIGO_CONTA_DESTINO, DESCRICAO) VALUES (?, ?, ?, ?);";
            statment = conexao.prepareStatement(sql);
            
            int index = 1;

            // A company whose getCodigo() is 3 is bound as the string "3" at position 1. The
            // origin and destination accounts follow at positions 2 and 3, and the description at
            // 4.
            statment.setString(index++, contapadrao.getCodigo_empresa() != null ? String.valueOf(contapadrao.getCodigo_empresa().getCodigo()) : null);
            statment.setString(index++, contapadrao.getCodigo_conta_origem() != null ? String.valueOf(contapadrao.getCodigo_conta_origem().getCodigo()) : null);
            statment.setString(index++, contapadrao.getCodigo_conta_destino() != null ? String.valueOf(contapadrao.getCodigo_conta_destino().getCodigo()) : null);
            statment.setString(index++, contapadrao.getDescricao());

            statment.executeUpdate();
            return true;
        } catch (ClassNotFoundException | SQLException ex) {
            ErrorController.getViewError(ex, Mensagem.ERRO_INSERIR.toString(),
                    (Mensagem.ERRO_INSERIR_MESSAGE.toString()) + (ex.getMessage()), null).setVisible(true);
            return false;

        } finally {

            try {
                if (conexao != null) conexao.close();
                if (statment != null) statment.close();
            } catch (SQLException ex) {
                ErrorController.getViewError(ex, Mensagem.ERRO_CONEXAO.toString(),
                        (Mensagem.ERRO_CONEXAO_MESSAGE.toString()) + (ex.getMessage()), null).setVisible(true);
            }
        }
    }

    /**
     * Rewrites every column of the row whose CODIGO equals contapadrao.getCodigo(). The code is
     * bound last, at position 5, to match the WHERE placeholder. Returns true even when no row has
     * that code, because the affected-row count is not checked.
     */
    @Override
    public boolean alterar(ContaPadrao contapadrao) {
        try {
            conexao = ConexaoBanco.conexao();
            String sql = "UPDATE CONTA_PADRAO SET CODIGO_EMPRESA = ?, CODIGO_CONTA_ORIGEM = ?, CODIGO_CONTA_DESTINO = ?, DESCRICAO = ? WHERE CODIGO = ?;";
            statment = conexao.prepareStatement(sql);
            
            int index = 1;

            statment.setString(index++, contapadrao.getCodigo_empresa() != null ? String.valueOf(contapadrao.getCodigo_empresa().getCodigo()) : null);
            statment.setString(index++, contapadrao.getCodigo_conta_origem() != null ? String.valueOf(contapadrao.getCodigo_conta_origem().getCodigo()) : null);
            statment.setString(index++, contapadrao.getCodigo_conta_destino() != null ? String.valueOf(contapadrao.getCodigo_conta_destino().getCodigo()) : null);
            statment.setString(index++, contapadrao.getDescricao());
            statment.setInt(index++, contapadrao.getCodigo());

            statment.executeUpdate();
            return true;
        } catch (ClassNotFoundException | SQLException ex) {
            ErrorController.getViewError(ex, Mensagem.ERRO_ALTERAR.toString(),
                    (Mensagem.ERRO_ALTERAR_MESSAGE.toString()) + (ex.getMessage()), null).setVisible(true);
            return false;

        } finally {

            try {
                if (conexao != null) conexao.close();
                if (statment != null) statment.close();
            } catch (SQLException ex) {
                ErrorController.getViewError(ex, Mensagem.ERRO_CONEXAO.toString(),
                        (Mensagem.ERRO_CONEXAO_MESSAGE.toString()) + (ex.getMessage()), null).setVisible(true);
            }
        }
    }

    /**
     * Deletes the row with the given code but refuses any code up to 56. For example, "56" or "10"
     * raise the IllegalArgumentException and are shown as an exclusion error, while "57" reaches
     * the DELETE. A null or non-numeric code makes Integer.parseInt throw NumberFormatException,
     * which extends IllegalArgumentException, so the second catch shows the parse message instead.
     */
    public boolean excluir(String CODIGO) {
        try {
             // The check runs before ConexaoBanco.conexao(), so a rejected code never sends a
             // statement to the database.
             if (Integer.parseInt(CODIGO) <= 56) {
                throw new IllegalArgumentException("Não é possível excluir registros padrões!");
            }
            conexao = ConexaoBanco.conexao();
            String sql = "DELETE FROM CONTA_PADRAO WHERE codigo = ?;";
            statment = conexao.prepareStatement(sql);
            statment.setString(1, CODIGO);

            statment.executeUpdate();
            return true;
        } catch (ClassNotFoundException | SQLException ex) {
            ErrorController.getViewError(ex, Mensagem.ERRO_EXCLUIR.toString(),
                    (Mensagem.ERRO_EXCLUIR_MESSAGE.toString()) + (ex.getMessage()), null).setVisible(true);
            return false;
        } catch (IllegalArgumentException ex) {
           ErrorController.getViewError(ex, Mensagem.ERRO_EXCLUIR.toString(), ex.getMessage(), null).setVisible(true);
           return false;
        }  finally {

            try {
                // the connection may not have been opened when the code is rejected before it
                if (conexao != null) {
                    conexao.close();
                }
                if (statment != null) {
                    statment.close();
                }
            } catch (SQLException ex) {
                ErrorController.getViewError(ex, Mensagem.ERRO_CONEXAO.toString(),
                        (Mensagem.ERRO_CONEXAO_MESSAGE.toString()) + (ex.getMessage()), null).setVisible(true);
            }
        }
    }

    /**
     * Builds the full object for one code: the company through EmpresaDAO.get, both accounts
     * through ContaDAO.getSimple, and the description. Returns null when no row matches or after
     * an error. The early return inside the if still passes through the finally block, which
     * closes the connection.
     */
    @Override
    public ContaPadrao get(String CODIGO) {
        try {
            ContaPadrao contapadrao = new ContaPadrao();
            conexao = ConexaoBanco.conexao();
            String sql = "SELECT * FROM CONTA_PADRAO WHERE CODIGO = ?";
            statment = conexao.prepareStatement(sql);

            statment.setString(1, CODIGO);
            EmpresaDAO empresaDAO = new EmpresaDAO();
            ContaDAO contaDAO = new ContaDAO();

            ResultSet rs = statment.executeQuery();
            if (rs.next()) {
                // Only the first matching row is read, and rs.next() returning false falls through
                // to the null return after the finally block.
                contapadrao.setCodigo(rs.getInt("CODIGO"));
			    contapadrao.setCodigo_empresa(empresaDAO.get(rs.getString("CODIGO_EMPRESA")));
			    contapadrao.setCodigo_conta_origem(contaDAO.getSimple(rs.getString("CODIGO_CONTA_ORIGEM")));
			    contapadrao.setCodigo_conta_destino(contaDAO.getSimple(rs.getString("CODIGO_CONTA_DESTINO")));
			    contapadrao.setDescricao(rs.getString("DESCRICAO"));
                return contapadrao;
            }

        } catch (ClassNotFoundException | SQLException ex) {
            ErrorController.getViewError(ex, Mensagem.ERRO_OBTER.toString(),
                    (Mensagem.ERRO_OBTER_MESSAGE.toString()) + (ex.getMessage()), null).setVisible(true);

        } finally {

            try {
                if (conexao != null) conexao.close();
                if (statment != null) statment.close();
            } catch (SQLException ex) {
                ErrorController.getViewError(ex, Mensagem.ERRO_CONEXAO.toString(),
                        (Mensagem.ERRO_CONEXAO_MESSAGE.toString()) + (ex.getMessage()), null).setVisible(true);
            }
        }
        return null;
    }

    /**
     * Lighter form of get that fills only the code and the two accounts. The company and
     * description of the returned object stay unset, so callers that need them must use get.
     */
    public ContaPadrao getSimple(String CODIGO) {
        try {
            ContaPadrao contapadrao = new ContaPadrao();
            conexao = ConexaoBanco.conexao();
            String sql = "SELECT * FROM CONTA_PADRAO WHERE CODIGO = ?";
            statment = conexao.prepareStatement(sql);

            statment.setString(1, CODIGO);
            ContaDAO contaDAO = new ContaDAO();

            ResultSet rs = statment.executeQuery();
            if (rs.next()) {
                contapadrao.setCodigo(rs.getInt("CODIGO"));
			    contapadrao.setCodigo_conta_origem(contaDAO.getSimple(rs.getString("CODIGO_CONTA_ORIGEM")));
			    contapadrao.setCodigo_conta_destino(contaDAO.getSimple(rs.getString("CODIGO_CONTA_DESTINO")));
                return contapadrao;
            }

        } catch (ClassNotFoundException | SQLException ex) {
            ErrorController.getViewError(ex, Mensagem.ERRO_OBTER.toString(),
                    (Mensagem.ERRO_OBTER_MESSAGE.toString()) + (ex.getMessage()), null).setVisible(true);

        } finally {

            try {
                if (conexao != null) conexao.close();
                if (statment != null) statment.close();
            } catch (SQLException ex) {
                ErrorController.getViewError(ex, Mensagem.ERRO_CONEXAO.toString(),
                        (Mensagem.ERRO_CONEXAO_MESSAGE.toString()) + (ex.getMessage()), null).setVisible(true);
            }
        }
        return null;
    }

    /**
     * Returns every row in the order the database delivers them. Each object gets its code, both
     * accounts and description but no company. If an error occurs partway, the list still holds
     * the rows read before the error.
     */
    @Override
    public List<ContaPadrao> listar() {
        List<ContaPadrao> lista = new ArrayList<>();
        try {
            conexao = ConexaoBanco.conexao();
            String sql = "SELECT * FROM CONTA_PADRAO";
            statment = conexao.prepareStatement(sql);
    
            ContaDAO contaDAO = new ContaDAO();

            
            ResultSet rs = statment.executeQuery();
            while (rs.next()) {
                ContaPadrao contapadrao = new ContaPadrao();
                contapadrao.setCodigo(rs.getInt("CODIGO"));
                    contapadrao.setCodigo_conta_origem(contaDAO.getSimple(rs.getString("CODIGO_CONTA_ORIGEM")));
                    contapadrao.setCodigo_conta_destino(contaDAO.getSimple(rs.getString("CODIGO_CONTA_DESTINO")));
                contapadrao.setDescricao(rs.getString("DESCRICAO"));
                lista.add(contapadrao);
            }

        } catch (ClassNotFoundException | SQLException ex) {
            ErrorController.getViewError(ex, Mensagem.ERRO_LISTAR.toString(),
                    (Mensagem.ERRO_LISTAR_MESSAGE.toString()) + (ex.getMessage()), null).setVisible(true);

        } finally {

            try {
                if (conexao != null) conexao.close();
                if (statment != null) statment.close();
            } catch (SQLException ex) {
                ErrorController.getViewError(ex, Mensagem.ERRO_CONEXAO.toString(),
                        (Mensagem.ERRO_CONEXAO_MESSAGE.toString()) + (ex.getMessage()), null).setVisible(true);
            }
        }
        return lista;
    }

    /**
     * Uses the same mapping as listar, without the company. filtro is concatenated as is, so a
     * null filtro searches for the text "%null%", and any % or _ inside it acts as a LIKE
     * wildcard.
     */
    public List<ContaPadrao> listarFiltro(String filtro) {
        List<ContaPadrao> lista = new ArrayList<>();
        try {
            conexao = ConexaoBanco.conexao();
            String sql = "SELECT * FROM CONTA_PADRAO WHERE UPPER(DESCRICAO) LIKE UPPER(?)";
            statment = conexao.prepareStatement(sql);
            // Case-insensitive substring match on DESCRICAO. An empty
            // string matches every row.
            statment.setString(1, "%" + filtro + "%");
    
            ContaDAO contaDAO = new ContaDAO();

            
            ResultSet rs = statment.executeQuery();
            while (rs.next()) {
                ContaPadrao contapadrao = new ContaPadrao();
                contapadrao.setCodigo(rs.getInt("CODIGO"));
                contapadrao.setCodigo_conta_origem(contaDAO.getSimple(rs.getString("CODIGO_CONTA_ORIGEM")));
                contapadrao.setCodigo_conta_destino(contaDAO.getSimple(rs.getString("CODIGO_CONTA_DESTINO")));
                contapadrao.setDescricao(rs.getString("DESCRICAO"));
                lista.add(contapadrao);
            }

        } catch (ClassNotFoundException | SQLException ex) {
            ErrorController.getViewError(ex, Mensagem.ERRO_LISTAR.toString(),
                    (Mensagem.ERRO_LISTAR_MESSAGE.toString()) + (ex.getMessage()), null).setVisible(true);

        } finally {

            try {
                if (conexao != null) conexao.close();
                if (statment != null) statment.close();
            } catch (SQLException ex) {
                ErrorController.getViewError(ex, Mensagem.ERRO_CONEXAO.toString(),
                        (Mensagem.ERRO_CONEXAO_MESSAGE.toString()) + (ex.getMessage()), null).setVisible(true);
            }
        }
        return lista;
    }    

    /**
     * Runs a SELECT whose optional equality conditions are switched on by parameter name and
     * extended by active custom expressions. It then binds the kept parameters in list order and
     * maps each row with the company included.
     */
    public List<ContaPadrao> listarFiltroPersonalizado(List<Param> parametros, List<FiltroPersonalizado> personalizados) {
List<ContaPadrao> lista = new ArrayList<>();
        try {
            conexao = ConexaoBanco.conexao();
            // Each optional condition follows a -- marker, so it is an SQL line comment until its
            // "--FILTRO_<name>" prefix is removed. The trailing \n ends each comment line, and
            // WHERE 0=0 keeps the statement valid when no condition is enabled.
            String sql = "SELECT * FROM CONTA_PADRAO WHERE 0=0--FILTRO_CODIGO AND CONTA_PADRAO.CODIGO = ? \n"
            + "--FILTRO_CODIGO_EMPRESA AND CONTA_PADRAO.CODIGO_EMPRESA = ? \n"
            + "--FILTRO_CODIGO_CONTA_ORIGEM AND CONTA_PADRAO.CODIGO_CONTA_ORIGEM = ? \n"
            + "--FILTRO_CODIGO_CONTA_DESTINO AND CONTA_PADRAO.CODIGO_CONTA_DESTINO = ? \n"
            + "--FILTRO_DESCRICAO AND CONTA_PADRAO.DESCRICAO = ? \n";

            // Parameters rejected by verificarParametro are removed here, so they neither enable a
            // condition nor take a bind position.
            parametros = parametros
                    .stream()
                    .filter(parametro -> verificarParametro(parametro))
                    .collect(Collectors.toList());

            List<String> nomesParametros = new ArrayList<>();
            for (Param parametro : parametros) {
                nomesParametros.add(parametro.getName());
                // Example: kept parameters CODIGO_CONTA_ORIGEM=7 and DESCRICAO="X" strip two
                // markers. The SQL becomes WHERE 0=0 ... AND CONTA_PADRAO.CODIGO_CONTA_ORIGEM = ?
                // ... AND CONTA_PADRAO.DESCRICAO = ?, while the other three lines stay commented
                // out. replaceFirst removes only the first match, and the CODIGO line comes before
                // the longer CODIGO_* markers, so removing "--FILTRO_CODIGO" never touches them.
                if (Arrays.asList("CODIGO", "CODIGO_EMPRESA", "CODIGO_CONTA_ORIGEM", "CODIGO_CONTA_DESTINO", "DESCRICAO").contains(parametro.getName())) {
                    sql = sql.replaceFirst("--FILTRO_" + parametro.getName(), "");
                }
            }

            // A custom expression is appended only if it is active and its name matches a kept
            // parameter. Each expression starts on a new line, so it never falls inside a
            // commented template line. A kept parameter whose name is not one of the five columns
            // enables no template condition, so its value is bound to a placeholder inside such an
            // expression.
            if (Biblioteca.verifica(personalizados).isPresent()) {
                sql = personalizados
                        .stream()
                        .filter(personalizado -> personalizado.isAtivo() && nomesParametros.contains(personalizado.getNome()))
                        .map(personalizado -> "\n " + "AND " + personalizado.getExpressao())
                        .reduce(sql, String::concat);
            }

            // Placeholders are numbered in template order, then in the order of the appended
            // expressions. Because binding follows the order of the parametros list, callers must
            // supply parameters in that same order or values land on the wrong conditions.
            statment = conexao.prepareStatement(sql);
            int index = 1;
            for (Param parametro : parametros) {
                // Each call returns the next free position, so a DATE parameter advances the index
                // by two and most other types by one.
                index = processarParametros(parametro, index);
            }

            EmpresaDAO empresaDAO = new EmpresaDAO();
			ContaDAO contaDAO = new ContaDAO();

            ResultSet rs = statment.executeQuery();
            while (rs.next()) {
                ContaPadrao contapadrao = new ContaPadrao();
                contapadrao.setCodigo(rs.getInt("CODIGO"));
                    // Unlike listar and listarFiltro, this path also loads the company for every
                    // row.
                    contapadrao.setCodigo_empresa(empresaDAO.get(rs.getString("CODIGO_EMPRESA")));
                    contapadrao.setCodigo_conta_origem(contaDAO.getSimple(rs.getString("CODIGO_CONTA_ORIGEM")));
                    contapadrao.setCodigo_conta_destino(contaDAO.getSimple(rs.getString("CODIGO_CONTA_DESTINO")));
                contapadrao.setDescricao(rs.getString("DESCRICAO"));
                lista.add(contapadrao);
            }

        } catch (ClassNotFoundException | SQLException ex) {
            ErrorController.getViewError(ex, Mensagem.ERRO_LISTAR.toString(),
                    (Mensagem.ERRO_LISTAR_MESSAGE.toString()) + (ex.getMessage()), null).setVisible(true);

        } finally {

            try {
                if (conexao != null) conexao.close();
                if (statment != null) statment.close();
            } catch (SQLException ex) {
                ErrorController.getViewError(ex, Mensagem.ERRO_CONEXAO.toString(),
                        (Mensagem.ERRO_CONEXAO_MESSAGE.toString()) + (ex.getMessage()), null).setVisible(true);
            }
        }
        return lista;
    }

    /**
     * Binds one parameter at index according to its ParamType and returns the next free index.
     * BOOLEAN is stored as "S" or "N". A type outside these branches, or a LIST whose value is
     * null, binds nothing and returns index unchanged. A DATE whose value list
     * verificarParametroData rejects also binds nothing and returns index unchanged.
     */
    private int processarParametros(Param parametro, int index) throws SQLException {
        if (ParamType.STRING == parametro.getType()) {
            statment.setString(index++, (String) parametro.getValue());
        } else if (ParamType.INTEGER == parametro.getType()) {
            statment.setInt(index++, (Integer) parametro.getValue());
        } else if (ParamType.BOOLEAN == parametro.getType()) {
            statment.setString(index++, ((boolean) parametro.getValue() ? "S" : "N"));
        } else if (ParamType.DATE == parametro.getType()) {
            if (verificarParametroData(parametro)) {
                // A DATE value is a list of at least two LocalDateTime values, start then end,
                // bound as "yyyy-MM-dd HH:mm:ss" strings at index and index+1. For example, index
                // 2 fills positions 2 and 3 and returns 4.
                String dataIniFormatada = BibliotecaDatas.format((LocalDateTime) ((List) parametro.getValue()).get(0), "yyyy-MM-dd HH:mm:ss");
                String dataFinFormatada = BibliotecaDatas.format((LocalDateTime) ((List) parametro.getValue()).get(1), "yyyy-MM-dd HH:mm:ss");
                statment.setString(index++, dataIniFormatada);
                statment.setString(index++, dataFinFormatada);
            }
        } else if (ParamType.BIGDECIMAL == parametro.getType()) {
            statment.setBigDecimal(index++, (BigDecimal) parametro.getValue());
        } else if (ParamType.LIST == parametro.getType()) {
            if (parametro.getValue() != null) {
                ItemComboBox item = (ItemComboBox) parametro.getValue();
                // The item's code is used when Biblioteca.verifica yields it. Otherwise the item's
                // toString() is used, and the empty string is the last fallback.
                statment.setString(index++, Biblioteca.verifica(item.getCodigo()).orElse(Biblioteca.verifica(item.getItem().toString()).orElse("")));
            }
        }
        return index;
    }

    /**
     * Decides whether a parameter takes part in the filter. A null value is dropped, and a DATE is
     * kept only when verificarParametroData accepts its list. Any other parameter is dropped only
     * when its name contains CODIGO and its value equals 0, so CODIGO_EMPRESA=0 means no company
     * filter.
     */
    private static boolean verificarParametro(Param parametro) {
        if (parametro.getValue() == null) {
            return false;
        } else if (ParamType.DATE == parametro.getType()) {
            return verificarParametroData(parametro);
        } else {
            // equals(0) compares with an Integer 0, so the rule applies only to Integer values; a
            // string "0" or a Long 0 is kept.
            return !((parametro.getName().contains("CODIGO")) && (parametro.getValue().equals(0)));
        }
    }

    /**
     * Accepts the value when Biblioteca.verifica of the cast list yields a value. Both
     * verificarParametro and processarParametros call this, so they apply the same rule.
     */
    private static boolean verificarParametroData(Param parametro) {
        return Biblioteca.verifica((List) parametro.getValue()).isPresent();
    }

    /**
     * Copies the row with the given code through INSERT ... SELECT, leaving CODIGO to the table as
     * inserir does. When no row matches, nothing is inserted and the method still returns true.
     */
    public boolean duplicar(String CODIGO) {
        try {
            conexao = ConexaoBanco.conexao();
            String sql = "INSERT INTO CONTA_PADRAO (CODIGO_EMPRESA, CODIGO_CONTA_ORIGEM, CODIGO_CONTA_DESTINO, DESCRICAO) SELECT CODIGO_EMPRESA, CODIGO_CONTA_ORIGEM, CODIGO_CONTA_DESTINO, DESCRICAO FROM CONTA_PADRAO WHERE CODIGO = ?;";
            statment = conexao.prepareStatement(sql);
            statment.setString(1, CODIGO);
            statment.executeUpdate();
            return true;
        } catch (ClassNotFoundException | SQLException ex) {
            ErrorController.getViewError(ex, Mensagem.ERRO_INSERIR.toString(),
                    (Mensagem.ERRO_INSERIR_MESSAGE.toString()) + (ex.getMessage()), null).setVisible(true);
            return false;

        } finally {

            try {
                if (conexao != null) conexao.close();
                if (statment != null) statment.close();
            } catch (SQLException ex) {
                ErrorController.getViewError(ex, Mensagem.ERRO_CONEXAO.toString(),
                        (Mensagem.ERRO_CONEXAO_MESSAGE.toString()) + (ex.getMessage()), null).setVisible(true);
            }
        }
    }

    /**
     * Returns the highest CODIGO in the table. It returns 0 when the query fails, and SQL NULL
     * also reads as 0 through getInt.
     */
    public int getUltimoCodigo() {
        int codigo = 0;
        try {
            conexao = ConexaoBanco.conexao();
            String sql = "SELECT MAX(CODIGO) FROM CONTA_PADRAO;";
            statment = conexao.prepareStatement(sql);
            ResultSet rs = statment.executeQuery();
            if (rs.next()) {
                // The aggregate is read by the column label max rather than by position, so the
                // driver must expose MAX(CODIGO) under that name; adding an alias to the query
                // would require changing this label.
                codigo = rs.getInt("max");
            }
        } catch (ClassNotFoundException | SQLException ex) {
            ErrorController.getViewError(ex, Mensagem.ERRO_OBTER.toString(),
                    (Mensagem.ERRO_OBTER_MESSAGE.toString()), null).setVisible(true);
        } finally {
            try {
                if (conexao != null) conexao.close();
                if (statment != null) statment.close();
            } catch (SQLException ex) {
                ErrorController.getViewError(ex, Mensagem.ERRO_CONEXAO.toString(),
                        (Mensagem.ERRO_CONEXAO_MESSAGE.toString()), null).setVisible(true);
            }
        }
        return codigo;
    }


}
