/*
 * Reads and writes REGRA_TAXA rows: it can insert, update, delete or copy a row, fetch one by
 * code, by card administrator or by flag rule, and list rows (all of them, by partial code, or
 * through a dynamic filter). Each public method opens its own connection from ConexaoBanco and
 * keeps it and the prepared statement in instance fields, then closes both in finally. Errors are
 * not thrown: they are shown in an ErrorController view, and the method returns false, null or the
 * rows gathered so far. The filter helpers write into whatever statement the calling method has
 * already prepared in those shared fields.
 */
package br.com.welrario.infra.dao;

import br.com.biblioteca.Biblioteca;
import br.com.biblioteca.BibliotecaDatas;
import br.com.filtro.enums.ParamType;
import br.com.filtro.model.ItemComboBox;
import br.com.filtro.model.Param;
import br.com.welrario.infra.beans.RegraTaxa;
import br.com.welrario.infra.beans.enums.RegraBandeira;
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

public class RegraTaxaDAO implements DAO<RegraTaxa>
{

    /**
     * Per-call state shared across methods: every public method overwrites both fields, and
     * processarParametros and processarParametrosCustomizados bind values into the statment
     * currently held, so they work only while listarFiltroPersonalizado has it prepared.
     */
    private Connection conexao;
    private PreparedStatement statment;
    static Logger logger = LogManager.getLogger(RegraTaxaDAO.class);

    /**
     * Binds only the four data columns; CODIGO is not in the column list, so its value is left to
     * the database.
     */
    @Override
    public boolean inserir(RegraTaxa regrataxa)
    {
        try
        {
            conexao = ConexaoBanco.conexao();

            String sql = "INSERT INTO REGRA_TAXA (CODIGO_ADMINISTRADORA_CARTAO, TAXA, VALOR_TRANSACAO, REGRA_BANDEIRA) VALUES (?, ?, ?, ?);";

            statment = conexao.prepareStatement(sql);

            // The administrator is stored as its codigo converted to text, or as SQL NULL when the
            // rule has no administrator.
            statment.setString(1, regrataxa.getCodigo_administradora_cartao() != null ? String.valueOf(regrataxa.getCodigo_administradora_cartao().getCodigo()) : null);
            statment.setBigDecimal(2, regrataxa.getTaxa());
            statment.setBigDecimal(3, regrataxa.getValor_transacao());
            // The flag rule is stored as its enum constant name, the same text that the read
            // methods turn back into a constant with RegraBandeira.valueOf.
            statment.setString(4, regrataxa.getRegra_bandeira().name());

            statment.executeUpdate();

            return true;
        } catch (ClassNotFoundException | SQLException ex)
        {
            // On a driver or SQL failure the error view is shown and false is returned, so the
            // caller can tell the save did not happen.
            ErrorController.getViewError(ex, Mensagem.ERRO_INSERIR.toString(), Mensagem.ERRO_INSERIR_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
            return false;
        } finally
        {
            try
            {
                // This runs in finally, so the connection is closed whether the insert succeeded,
                // failed or returned early.
                if (conexao != null) conexao.close();
                if (statment != null) statment.close();
            } catch (SQLException ex)
            {
                ErrorController.getViewError(ex, Mensagem.ERRO_CONEXAO.toString(), Mensagem.ERRO_CONEXAO_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
            }
        }
    }

    /**
     * Uses the same bindings as inserir plus the row code as the fifth placeholder; the update
     * count is ignored, so true is returned even when no row has that code.
     */
    @Override
    public boolean alterar(RegraTaxa regrataxa)
    {
        try
        {
            conexao = ConexaoBanco.conexao();

            String sql = "UPDATE REGRA_TAXA SET CODIGO_ADMINISTRADORA_CARTAO = ?, TAXA = ?, VALOR_TRANSACAO = ?, REGRA_BANDEIRA = ? WHERE CODIGO = ?;";

            statment = conexao.prepareStatement(sql);

            statment.setString(1, regrataxa.getCodigo_administradora_cartao() != null ? String.valueOf(regrataxa.getCodigo_administradora_cartao().getCodigo()) : null);
            statment.setBigDecimal(2, regrataxa.getTaxa());
            statment.setBigDecimal(3, regrataxa.getValor_transacao());
            statment.setString(4, regrataxa.getRegra_bandeira().name());
            statment.setInt(5, regrataxa.getCodigo());

            statment.executeUpdate();

            return true;
        } catch (ClassNotFoundException | SQLException ex)
        {
            ErrorController.getViewError(ex, Mensagem.ERRO_ALTERAR.toString(), Mensagem.ERRO_ALTERAR_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
            return false;
        } finally
        {
            try
            {
                if (conexao != null) conexao.close();
                if (statment != null) statment.close();
            } catch (SQLException ex)
            {
                ErrorController.getViewError(ex, Mensagem.ERRO_CONEXAO.toString(), Mensagem.ERRO_CONEXAO_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
            }
        }
    }

    /**
     * Deletes by code passed as text; true means the statement ran, not that a row existed,
     * because the update count is not checked.
     */
    public boolean excluir(String codigo)
    {
        try
        {
            conexao = ConexaoBanco.conexao();

            String sql = "DELETE FROM REGRA_TAXA WHERE codigo = ?;";

            statment = conexao.prepareStatement(sql);

            statment.setString(1, codigo);

            statment.executeUpdate();

            return true;
        } catch (ClassNotFoundException | SQLException ex)
        {
            ErrorController.getViewError(ex, Mensagem.ERRO_EXCLUIR.toString(), Mensagem.ERRO_EXCLUIR_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
            return false;
        } finally
        {
            try
            {
                if (conexao != null) conexao.close();
                if (statment != null) statment.close();
            } catch (SQLException ex)
            {
                ErrorController.getViewError(ex, Mensagem.ERRO_CONEXAO.toString(), Mensagem.ERRO_CONEXAO_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
            }
        }
    }

    /**
     * Returns a fully mapped rule, null when no row matches, or null after the error view when the
     * query fails.
     */
    @Override
    public RegraTaxa get(String CODIGO)
    {
        try
        {

            RegraTaxa regrataxa = new RegraTaxa();
            conexao = ConexaoBanco.conexao();

            String sql = "SELECT * FROM REGRA_TAXA WHERE CODIGO = ?";

            statment = conexao.prepareStatement(sql);

            statment.setString(1, CODIGO);

            // Turns the stored administrator code back into an administrator object; each mapped
            // row costs one extra lookup through this DAO.
            AdministradoraCartaoDAO administradoraCartaoDAO = new AdministradoraCartaoDAO();

            ResultSet rs = statment.executeQuery();

            if (rs.next())
            {

                regrataxa.setCodigo(rs.getInt("CODIGO"));
                regrataxa.setCodigo_administradora_cartao(administradoraCartaoDAO.get(rs.getString("CODIGO_ADMINISTRADORA_CARTAO")));
                regrataxa.setTaxa(rs.getBigDecimal("TAXA"));
                regrataxa.setValor_transacao(rs.getBigDecimal("VALOR_TRANSACAO"));
                // valueOf throws IllegalArgumentException when the stored text is not a
                // RegraBandeira constant name, and this catch does not handle that exception.
                regrataxa.setRegra_bandeira(RegraBandeira.valueOf(rs.getString("REGRA_BANDEIRA")));

                return regrataxa;

            } else
            {
                return null;
            }

        } catch (ClassNotFoundException | SQLException ex)
        {
            ErrorController.getViewError(ex, Mensagem.ERRO_OBTER.toString(), Mensagem.ERRO_OBTER_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
        } finally
        {
            try
            {
                if (conexao != null) conexao.close();
                if (statment != null) statment.close();
            } catch (SQLException ex)
            {
                ErrorController.getViewError(ex, Mensagem.ERRO_CONEXAO.toString(), Mensagem.ERRO_CONEXAO_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
            }
        }
        // Reached only when the catch block ran, because both branches inside try return.
        return null;

    }

    /**
     * Maps every row the same way get does; after a failure partway through, the rows already
     * added are still returned.
     */
    @Override
    public List<RegraTaxa> listar()
    {
        List<RegraTaxa> lista = new ArrayList<>();
        try
        {
            conexao = ConexaoBanco.conexao();

            String sql = "SELECT * FROM REGRA_TAXA";

            statment = conexao.prepareStatement(sql);

            AdministradoraCartaoDAO administradoraCartaoDAO = new AdministradoraCartaoDAO();

            ResultSet rs = statment.executeQuery();

            while (rs.next())
            {

                RegraTaxa regrataxa = new RegraTaxa();

                regrataxa.setCodigo(rs.getInt("CODIGO"));
                regrataxa.setCodigo_administradora_cartao(administradoraCartaoDAO.get(rs.getString("CODIGO_ADMINISTRADORA_CARTAO")));
                regrataxa.setTaxa(rs.getBigDecimal("TAXA"));
                regrataxa.setValor_transacao(rs.getBigDecimal("VALOR_TRANSACAO"));
                regrataxa.setRegra_bandeira(RegraBandeira.valueOf(rs.getString("REGRA_BANDEIRA")));

                lista.add(regrataxa);
            }
        } catch (ClassNotFoundException | SQLException ex)
        {
            ErrorController.getViewError(ex, Mensagem.ERRO_LISTAR.toString(), Mensagem.ERRO_LISTAR_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
        } finally
        {
            try
            {
                if (conexao != null) conexao.close();
                if (statment != null) statment.close();
            } catch (SQLException ex)
            {
                ErrorController.getViewError(ex, Mensagem.ERRO_CONEXAO.toString(), Mensagem.ERRO_CONEXAO_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
            }
        }
        return lista;

    }
    
/**
 * Matches codes as text containing the argument: "1" becomes "%1%", which matches codes 1, 10 and
 * 21 alike.
 */
public List<RegraTaxa> listarFiltro(String CODIGO){
        List<RegraTaxa> lista = new ArrayList<>();
        try {
            conexao = ConexaoBanco.conexao();

            String sql = "SELECT * FROM REGRA_TAXA WHERE CODIGO LIKE ?";

            statment = conexao.prepareStatement(sql);

            statment.setString(1, "%" + CODIGO + "%");

            AdministradoraCartaoDAO administradoraCartaoDAO = new AdministradoraCartaoDAO();

            ResultSet rs = statment.executeQuery();

            while (rs.next()) {

                RegraTaxa regrataxa = new RegraTaxa();

                regrataxa.setCodigo(rs.getInt("CODIGO"));
                regrataxa.setCodigo_administradora_cartao(administradoraCartaoDAO.get(rs.getString("CODIGO_ADMINISTRADORA_CARTAO")));
                regrataxa.setTaxa(rs.getBigDecimal("TAXA"));
                regrataxa.setValor_transacao(rs.getBigDecimal("VALOR_TRANSACAO"));
                regrataxa.setRegra_bandeira(RegraBandeira.valueOf(rs.getString("REGRA_BANDEIRA")));

                lista.add(regrataxa);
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
     * Builds the query in three steps. First it discards unusable parameters, then it uncomments
     * the template fragment for each supported parameter name, and then it appends the active
     * custom expressions. Last, it binds values in parameter order and maps each row the way
     * listar does.
     */
    public List<RegraTaxa> listarFiltroPersonalizado(List<Param> parametros, List<FiltroPersonalizado> personalizados)  
     {
        List<RegraTaxa> lista = new ArrayList<>();
        try {
            conexao = ConexaoBanco.conexao();
            // Each filter stays commented out in the SQL until its "--FILTRO_<NOME>" marker is removed
            String sql = "SELECT * FROM REGRA_TAXA WHERE 0=0--FILTRO_CODIGO AND REGRA_TAXA.CODIGO = ? \n";

            // Drops parameters with a null value, DATE parameters whose range
            // verificarParametroData rejects, and any parameter whose name contains CODIGO with
            // the Integer value 0, so these neither enable a filter nor bind a value.
            parametros = parametros.stream().filter((parametro) -> (verificarParametro(parametro))).collect(Collectors.toList());

            List<String> nomesParametros = new ArrayList<>();
            for (Param parametro : parametros) {
                nomesParametros.add(parametro.getName());
                // Only names in this list can remove a marker. With a CODIGO parameter of 5, the
                // line becomes "WHERE 0=0 AND REGRA_TAXA.CODIGO = ?". Without one, "--" hides the
                // condition and "WHERE 0=0" matches every row.
                if (Arrays.asList("CODIGO").contains(parametro.getName())) {
                    sql = sql.replaceFirst("--FILTRO_" + parametro.getName(), "");
                }
            }

            // Appends only active custom filters whose name matches a kept parameter; each begins
            // on a new line, so a "--" marker left in the template, which comments out the rest of
            // its line, cannot hide it.
            if (Biblioteca.verifica(personalizados).isPresent()) {
               sql = personalizados.stream().filter((personalizado) -> personalizado.isAtivo() && nomesParametros.contains(personalizado.getNome())).map((personalizado) -> "\n AND "+personalizado.getExpressao()).reduce(sql, String::concat);
            }

            statment = conexao.prepareStatement(sql);

            // JDBC placeholders start at 1. Each helper returns the next free index, so the order
            // of parametros must match the order of the placeholders in the final SQL: the
            // template condition first, then the custom expressions.
            int index = 1;
            for (Param parametro : parametros) {
                if (!parametro.isCustomParam()) {
                    index = processarParametros(parametro, index);
                } else {
                    // Inactive custom parameters bind nothing and do not advance the index.
                    if (parametro.isAtivo()) {
                        index = processarParametrosCustomizados(parametro, index);
                    }
                }
            }

            AdministradoraCartaoDAO administradoraCartaoDAO = new AdministradoraCartaoDAO();

            ResultSet rs = statment.executeQuery();

            while(rs.next()){

                RegraTaxa regrataxa = new RegraTaxa();

                regrataxa.setCodigo(rs.getInt("CODIGO"));
                regrataxa.setCodigo_administradora_cartao(administradoraCartaoDAO.get(rs.getString("CODIGO_ADMINISTRADORA_CARTAO")));
                regrataxa.setTaxa(rs.getBigDecimal("TAXA"));
                regrataxa.setValor_transacao(rs.getBigDecimal("VALOR_TRANSACAO"));
                regrataxa.setRegra_bandeira(RegraBandeira.valueOf(rs.getString("REGRA_BANDEIRA")));

                lista.add(regrataxa);
            }
        }   catch (ClassNotFoundException | SQLException ex) {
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
     * Binds one parameter by its ParamType and returns the advanced index. It uses one slot for
     * most types, two for DATE, and none when no branch applies: a DATE at index 1 fills 1 and 2
     * and returns 3.
     */
    private int processarParametros(Param parametro, int index) throws SQLException { 
        if (ParamType.STRING == parametro.getType()) {
            statment.setString(index++, (String) parametro.getValue());
        } else if (ParamType.INTEGER == parametro.getType()) {
            statment.setInt(index++, (int) parametro.getValue());
        } else if (ParamType.BOOLEAN == parametro.getType()) {
            // Booleans are bound as the text "S" or "N", not as a SQL boolean.
            statment.setString(index++,((boolean) parametro.getValue()) ? "S" : "N");
        } else if (ParamType.DATE == parametro.getType() && verificarParametroData(parametro)) {
            // The first list element is the range start and the second the end, both bound as
            // "yyyy-MM-dd HH:mm:ss" text.
            String dataIniFormatada = BibliotecaDatas.format(((List<LocalDateTime>) parametro.getValue()).get(0),"yyyy-MM-dd HH:mm:ss");
            String dataFinFormatada = BibliotecaDatas.format(((List<LocalDateTime>) parametro.getValue()).get(1),"yyyy-MM-dd HH:mm:ss");
            statment.setString(index++, dataIniFormatada);
            statment.setString(index++, dataFinFormatada);
        } else if (ParamType.BIGDECIMAL == parametro.getType()) {
            statment.setBigDecimal(index++, (BigDecimal) parametro.getValue());
        } else if (ParamType.LIST == parametro.getType() && parametro.getValue()!=null) {
            ItemComboBox item = (ItemComboBox) parametro.getValue();
            // For combo items it binds the item's codigo, or, when Biblioteca.verifica yields
            // nothing for that, the text of getItem(), or an empty string as the last fallback.
            statment.setString(index++, Biblioteca.verifica(item.getCodigo()).orElse(Biblioteca.verifica(item.getItem().toString()).orElse("")));
        }
        return index;
    }
    
    /**
     * Same bindings as processarParametros, except that a missing value falls back to the
     * parameter's default value and then to a neutral constant: "" for text, 0 for integers,
     * BigDecimal.ZERO for decimals.
     */
    private int processarParametrosCustomizados(Param parametro, int index) throws SQLException {
        if (ParamType.STRING == parametro.getType()) {
            statment.setString(index++, (String) Biblioteca.verifica(parametro.getValue()).orElse(Biblioteca.verifica(parametro.getDefaultValue()).orElse("")));
        } else if (ParamType.BOOLEAN == parametro.getType()) {
            statment.setString(index++, ((boolean) parametro.getValue()) ? "S" : "N");
        } else if (ParamType.INTEGER == parametro.getType()) {
            statment.setInt(index++, (Integer) Biblioteca.verifica(parametro.getValue()).orElse(Biblioteca.verifica(parametro.getDefaultValue()).orElse(0)));
        } else if (ParamType.DATE == parametro.getType()) {
            // An empty date list is filled in place with two copies of the current time, so the
            // parameter's own list changes and a later call sees a range of zero length at that
            // instant.
            List<LocalDateTime> dates = (List<LocalDateTime>) parametro.getValue();
            if (dates.isEmpty()) {
                dates.add(LocalDateTime.now());
                dates.add(LocalDateTime.now());
            }
            String dataIniFormatada = BibliotecaDatas.format(dates.get(0),"yyyy-MM-dd HH:mm:ss");
            String dataFinFormatada = BibliotecaDatas.format(dates.get(1),"yyyy-MM-dd HH:mm:ss");
            statment.setString(index++, dataIniFormatada);
            statment.setString(index++, dataFinFormatada);
        } else if (ParamType.BIGDECIMAL == parametro.getType()) {
            statment.setBigDecimal(index++, Biblioteca.verifica((BigDecimal) parametro.getValue()).orElse(Biblioteca.verifica((BigDecimal) parametro.getDefaultValue()).orElse(BigDecimal.ZERO)));
        } else if (ParamType.LIST == parametro.getType() && parametro.getValue()!=null) {
            ItemComboBox item = (ItemComboBox) Biblioteca.verifica(parametro.getValue()).orElse(Biblioteca.verifica(parametro.getDefaultValue()).orElse(new ItemComboBox("","")));
            statment.setString(index++, Biblioteca.verifica(item.getCodigo()).orElse(Biblioteca.verifica(item.getItem().toString()).orElse("")));
        }
        return index;
    }
    
    /**
     * Decides whether a parameter takes part in the filter. A name containing CODIGO with value 0
     * is dropped, while a value of 7 is kept. The text "0" is also kept, because equals(0)
     * compares against an Integer.
     */
    private static boolean verificarParametro(Param parametro) {
        if (parametro.getValue() == null) {
            return false;
        }
        if (ParamType.DATE == parametro.getType()) {
            return verificarParametroData(parametro);
        }
        return !parametro.getName().contains("CODIGO") || !parametro.getValue().equals(0);
    }

    /**
     * A DATE parameter counts only when Biblioteca.verifica reports its value list as present.
     */
    private static boolean verificarParametroData(Param parametro) {
        return Biblioteca.verifica((List<LocalDateTime>) parametro.getValue()).isPresent();
    }
    
    /**
     * Copies the row's four data columns into a new row with one INSERT ... SELECT, so the copy
     * receives its own CODIGO; when no row matches, nothing is inserted but true is still
     * returned.
     */
    public boolean duplicar(String codigo)
    {
        try
        {
            conexao = ConexaoBanco.conexao();

            String sql = "INSERT INTO REGRA_TAXA (CODIGO_ADMINISTRADORA_CARTAO, TAXA, VALOR_TRANSACAO, REGRA_BANDEIRA) SELECT CODIGO_ADMINISTRADORA_CARTAO, TAXA, VALOR_TRANSACAO, REGRA_BANDEIRA FROM REGRA_TAXA WHERE CODIGO = ?;";

            statment = conexao.prepareStatement(sql);

            statment.setString(1, codigo);

            statment.executeUpdate();

            return true;
        } catch (ClassNotFoundException | SQLException ex)
        {
            ErrorController.getViewError(ex, Mensagem.ERRO_EXCLUIR.toString(), Mensagem.ERRO_EXCLUIR_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
            return false;
        } finally
        {
            try
            {
                if (conexao != null) conexao.close();
                if (statment != null) statment.close();
            } catch (SQLException ex)
            {
                ErrorController.getViewError(ex, Mensagem.ERRO_CONEXAO.toString(), Mensagem.ERRO_CONEXAO_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
            }
        }
    }

/**
 * Returns the first rule found for the administrator code, which is bound as an int. Without ORDER
 * BY, the row chosen among several matches is up to the database, and the administrator object on
 * the result is not filled.
 */
public RegraTaxa getByAdministradora(int CODIGO)
    {
        try
        {

            RegraTaxa regrataxa = new RegraTaxa();
            conexao = ConexaoBanco.conexao();

            String sql = "SELECT * FROM REGRA_TAXA WHERE codigo_administradora_cartao = ?";

            statment = conexao.prepareStatement(sql);

            statment.setInt(1, CODIGO);

            ResultSet rs = statment.executeQuery();

            if (rs.next())
            {

                regrataxa.setCodigo(rs.getInt("CODIGO"));
                regrataxa.setTaxa(rs.getBigDecimal("TAXA"));
                regrataxa.setValor_transacao(rs.getBigDecimal("VALOR_TRANSACAO"));
                regrataxa.setRegra_bandeira(RegraBandeira.valueOf(rs.getString("REGRA_BANDEIRA")));

                return regrataxa;

            } else
            {
                return null;
            }

        } catch (ClassNotFoundException | SQLException ex)
        {
            ErrorController.getViewError(ex, Mensagem.ERRO_OBTER.toString(), Mensagem.ERRO_OBTER_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
        } finally
        {
            try
            {
                if (conexao != null) conexao.close();
                if (statment != null) statment.close();
            } catch (SQLException ex)
            {
                ErrorController.getViewError(ex, Mensagem.ERRO_CONEXAO.toString(), Mensagem.ERRO_CONEXAO_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
            }
        }
        return null;

    }

/**
 * Looks up by the flag rule's constant name and fills only codigo, taxa and valor_transacao; the
 * administrator and the flag rule are not set on the returned object.
 */
public RegraTaxa getByRegraBandeira(RegraBandeira regra)
    {
        try
        {

            RegraTaxa regrataxa = new RegraTaxa();
            conexao = ConexaoBanco.conexao();

            String sql = "SELECT * FROM REGRA_TAXA WHERE REGRA_BANDEIRA = ?";

            statment = conexao.prepareStatement(sql);

            statment.setString(1, regra.name());

            ResultSet rs = statment.executeQuery();

            if (rs.next())
            {

                regrataxa.setCodigo(rs.getInt("CODIGO"));
                regrataxa.setTaxa(rs.getBigDecimal("TAXA"));
                regrataxa.setValor_transacao(rs.getBigDecimal("VALOR_TRANSACAO"));

                return regrataxa;

            } else
            {
                return null;
            }

        } catch (ClassNotFoundException | SQLException ex)
        {
            ErrorController.getViewError(ex, Mensagem.ERRO_OBTER.toString(), Mensagem.ERRO_OBTER_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
        } finally
        {
            try
            {
                if (conexao != null) conexao.close();
                if (statment != null) statment.close();
            } catch (SQLException ex)
            {
                ErrorController.getViewError(ex, Mensagem.ERRO_CONEXAO.toString(), Mensagem.ERRO_CONEXAO_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
            }
        }
        return null;

    }
    
}
