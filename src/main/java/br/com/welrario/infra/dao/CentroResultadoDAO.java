/*
 * Reads and writes rows of the CENTRO_RESULTADO table, which holds a code and a description, over
 * JDBC and maps them to CentroResultado beans. Each public method opens a new connection from
 * ConexaoBanco and keeps it and its prepared statement in the two instance fields. It runs one SQL
 * statement and closes both in a finally block. Errors are not thrown: they open an
 * ErrorController view, and the method then returns false, null, the list built so far, or 0. The
 * custom-filter query enables marked SQL lines for the parameters given, appends active custom
 * expressions, and then binds values in parameter order through two helpers that share the
 * statement field and a running index.
 */
package br.com.welrario.infra.dao;

import br.com.biblioteca.Biblioteca;
import br.com.biblioteca.BibliotecaDatas;
import br.com.filtro.enums.ParamType;
import br.com.filtro.model.ItemComboBox;
import br.com.filtro.model.Param;
import br.com.welrario.infra.beans.CentroResultado;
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

/**
 * Implements the generic DAO contract for CentroResultado. excluir, listarFiltro,
 * listarFiltroPersonalizado, duplicar and getUltimoCodigo are extra public operations beyond the
 * overridden ones.
 */
public class CentroResultadoDAO implements DAO<CentroResultado>{
    
    /**
     * Every method overwrites this field and closes it when it finishes, so nothing carries over
     * from one call to the next.
     */
    private Connection conexao;
    /**
     * The binding helpers write into this field, so they only work while listarFiltroPersonalizado
     * has a statement prepared here.
     */
    private PreparedStatement statment;
    
  
    static Logger logger = LogManager.getLogger(CentroResultadoDAO.class);
    /**
     * Only DESCRICAO is inserted, so the row's CODIGO is left for the database to supply. The
     * method returns true once executeUpdate finishes without an exception.
     */
    @Override
    public boolean inserir(CentroResultado centroresultado) {
        try{
            conexao = ConexaoBanco.conexao();
            String sql = "INSERT INTO CENTRO_RESULTADO "
                    + "(DESCRICAO)"
                     + " VALUES (?);";
            
            statment = conexao.prepareStatement(sql);
            
            statment.setString(1, centroresultado.getDescricao());
      
          
            statment.executeUpdate();
            
            return true;
            
        }catch(ClassNotFoundException | SQLException ex){
            // The driver's message is appended to the user-facing text so the error view shows the
            // cause.
            ErrorController.getViewError(ex, Mensagem.ERRO_INSERIR.toString(), Mensagem.ERRO_INSERIR_MESSAGE.toString() + ex.getMessage(),null).setVisible(true);
            return false;
        }finally{
            try {
                if (conexao != null) conexao.close();
                if (statment != null) statment.close();
            } catch (SQLException ex) {
                ErrorController.getViewError(ex, Mensagem.ERRO_CONEXAO.toString(), Mensagem.ERRO_CONEXAO_MESSAGE.toString() + ex.getMessage(),null).setVisible(true);
           }
        }
    }

    

    /**
     * The row is chosen by the bean's integer code. The update count is not checked, so a code
     * that matches no row still returns true.
     */
    @Override
    public boolean alterar(CentroResultado centroresultado) {
        try{
            conexao = ConexaoBanco.conexao();
            String sql = "UPDATE CENTRO_RESULTADO"
                    + " SET DESCRICAO = ?"
                    + " WHERE CODIGO = ?;";

            statment = conexao.prepareStatement(sql);
             
            statment.setString(1, centroresultado.getDescricao());
            statment.setInt(2, centroresultado.getCodigo());
            statment.executeUpdate();
            
            return true;
        }catch(ClassNotFoundException | SQLException ex){
            ErrorController.getViewError(ex, Mensagem.ERRO_ALTERAR.toString(), Mensagem.ERRO_ALTERAR_MESSAGE.toString() + ex.getMessage(),null).setVisible(true);
            return false;
        }finally{
            try {
                if (conexao != null) conexao.close();
                if (statment != null) statment.close();
            } catch (SQLException ex) {
                ErrorController.getViewError(ex, Mensagem.ERRO_CONEXAO.toString(), Mensagem.ERRO_CONEXAO_MESSAGE.toString() + ex.getMessage(),null).setVisible(true);
           }
        }
    }

    /**
     * The code arrives as text and is bound with setString. As in alterar, the method returns true
     * even when no row was deleted.
     */
    public boolean excluir(String codigo) {
       try{
               
            conexao = ConexaoBanco.conexao();
            String sql = "DELETE FROM CENTRO_RESULTADO WHERE codigo = ?;";
            statment = conexao.prepareStatement(sql);
            statment.setString(1, codigo);
            statment.executeUpdate();
            return true;
        }catch(ClassNotFoundException | SQLException ex){
            ErrorController.getViewError(ex, Mensagem.ERRO_EXCLUIR.toString(), Mensagem.ERRO_EXCLUIR_MESSAGE.toString() + ex.getMessage(),null).setVisible(true);
            return false;
        }finally{
            try {
                if (conexao != null) conexao.close();
                if (statment != null) statment.close();
            } catch (SQLException ex) {
                ErrorController.getViewError(ex, Mensagem.ERRO_CONEXAO.toString(), Mensagem.ERRO_CONEXAO_MESSAGE.toString() + ex.getMessage(),null).setVisible(true);
           }
        }
    }

        /**
         * Returns null both when no row matches and when an error occurs, so a caller cannot tell
         * the two apart from the result alone.
         */
        @Override
    public CentroResultado get(String CODIGO) {
        try{
          CentroResultado centroresultado = new CentroResultado();
          conexao = ConexaoBanco.conexao();
            String sql = "SELECT * FROM CENTRO_RESULTADO WHERE CODIGO = ?";
            statment = conexao.prepareStatement(sql);
            statment.setString(1, CODIGO);
            ResultSet rs = statment.executeQuery();
            // Only the first matching row is read into the bean.
            if(rs.next()){
                centroresultado.setCodigo(rs.getInt("CODIGO"));

              centroresultado.setDescricao(rs.getString("DESCRICAO"));

            }else{
              return null;
            }
             return centroresultado;
        }catch(ClassNotFoundException | SQLException ex){
              ErrorController.getViewError(ex, Mensagem.ERRO_OBTER.toString(), Mensagem.ERRO_OBTER_MESSAGE.toString() + ex.getMessage(),null).setVisible(true);
              return null;
        }finally{
            try {
                if (conexao != null) conexao.close();
                if (statment != null) statment.close();
            } catch (SQLException ex) {
                ErrorController.getViewError(ex, Mensagem.ERRO_CONEXAO.toString(), Mensagem.ERRO_CONEXAO_MESSAGE.toString() + ex.getMessage(),null).setVisible(true);
           }
        }
    }
    
    /**
     * The list is never null: if an error occurs partway, it holds the rows mapped before the
     * failure, or none at all.
     */
    @Override
    public List<CentroResultado> listar() {
        List<CentroResultado> lista = new ArrayList<>();
        try{
            conexao = ConexaoBanco.conexao();
            String sql = "SELECT * FROM CENTRO_RESULTADO";
            
            statment = conexao.prepareStatement(sql);
            
            ResultSet rs = statment.executeQuery();
            
            while(rs.next()){
              CentroResultado centroresultado = new CentroResultado();
              centroresultado.setCodigo(rs.getInt("CODIGO"));

              centroresultado.setDescricao(rs.getString("DESCRICAO"));

              lista.add(centroresultado);
               }
            
            
        }catch(ClassNotFoundException | SQLException ex){
             ErrorController.getViewError(ex, Mensagem.ERRO_LISTAR.toString(), Mensagem.ERRO_LISTAR_MESSAGE.toString() + ex.getMessage(),null).setVisible(true);
        }finally{
            try {
                if (conexao != null) conexao.close();
                if (statment != null) statment.close();
            } catch (SQLException ex) {
                ErrorController.getViewError(ex, Mensagem.ERRO_CONEXAO.toString(), Mensagem.ERRO_CONEXAO_MESSAGE.toString() + ex.getMessage(),null).setVisible(true);
           }
        }
        return lista;
    }

    /**
     * The code is matched as a substring: the argument "1" gives the pattern "%1%", which matches
     * codes such as 1, 10 and 21. A null argument becomes the literal pattern "%null%" through
     * string concatenation.
     */
    public List<CentroResultado> listarFiltro(String CODIGO) {

        List<CentroResultado> lista = new ArrayList<>();
        try{
            conexao = ConexaoBanco.conexao();
            String sql = "SELECT * FROM CENTRO_RESULTADO WHERE CODIGO LIKE ?";
            statment = conexao.prepareStatement(sql);
            statment.setString(1, "%" + CODIGO + "%");
            ResultSet rs = statment.executeQuery();
            
            while(rs.next()){
              CentroResultado centroresultado = new CentroResultado();
              centroresultado.setCodigo(rs.getInt("CODIGO"));

              centroresultado.setDescricao(rs.getString("DESCRICAO"));
              lista.add(centroresultado);

              }
        }catch(ClassNotFoundException | SQLException ex){
           ErrorController.getViewError(ex, Mensagem.ERRO_LISTAR.toString(), Mensagem.ERRO_LISTAR_MESSAGE.toString() + ex.getMessage(),null).setVisible(true);
        }finally{
            try {
                if (conexao != null) conexao.close();
                if (statment != null) statment.close();
            } catch (SQLException ex) {
                ErrorController.getViewError(ex, Mensagem.ERRO_CONEXAO.toString(), Mensagem.ERRO_CONEXAO_MESSAGE.toString() + ex.getMessage(),null).setVisible(true);
           }
        }
        return lista;
    }

    /**
     * Builds the query in stages: it removes unusable parameters, enables the built-in conditions,
     * and appends custom expressions. It then binds values positionally and maps each row into the
     * returned list.
     */
    public List<CentroResultado> listarFiltroPersonalizado(List<Param> parametros, List<FiltroPersonalizado> personalizados) {
        List<CentroResultado> lista = new ArrayList<>();
        try{
            conexao = ConexaoBanco.conexao();
            // Cada condição fica comentada por "--FILTRO_<NOME>" até que o parâmetro correspondente seja informado
            String sql = "SELECT * FROM CENTRO_RESULTADO WHERE 0=0--FILTRO_CODIGO AND CENTRO_RESULTADO.CODIGO = ? \n"
                                            +"--FILTRO_DESCRICAO AND CENTRO_RESULTADO.DESCRICAO = ? \n";
            // Drops parameters with a null value, date parameters whose list fails the check, and
            // CODIGO-named parameters equal to 0. Reassigning the variable makes the binding loop
            // below walk this same filtered list.
            parametros = parametros.stream().filter(parametro -> verificarParametro(parametro)).collect(Collectors.toList());
            List<String> nomesParametros = new ArrayList<>();
            for(Param parametro : parametros){
                nomesParametros.add(parametro.getName());
                // Only these two names enable a built-in condition. Every other name is only
                // recorded, so that matching custom filters can be appended.
                if(Arrays.asList("CODIGO","DESCRICAO").contains(parametro.getName())){
                sql = sql.replaceFirst("--FILTRO_"+parametro.getName(), "");
                }
            }
            if(Biblioteca.verifica(personalizados).isPresent()){
               // The reduce starts from the current SQL and appends "\n AND <expression>" for each
               // active custom filter whose name is among the supplied parameters, in the order of
               // the personalizados list.
               sql = personalizados.stream().filter(personalizado -> personalizado.isAtivo()&&(nomesParametros.contains(personalizado.getNome()))).map(personalizado -> "\n AND "+personalizado.getExpressao()).reduce(sql, String::concat);
            }
            statment = conexao.prepareStatement(sql);
            // JDBC positions start at 1. Each helper returns the next free position, so
            // placeholders are filled in the order the parameters appear in the list.
            int index = 1;
            for(Param parametro : parametros){
            // An inactive custom parameter is skipped and does not advance the index.
            if(!parametro.isCustomParam()){
            index = processarParametros(parametro, index);
            }else{
                if(parametro.isAtivo()){
                index = processarParametrosCustomizados(parametro, index);
                }
            }
            }
           ResultSet rs = statment.executeQuery();
            while(rs.next()){
              CentroResultado centroresultado = new CentroResultado();
              centroresultado.setCodigo(rs.getInt("CODIGO"));

              centroresultado.setDescricao(rs.getString("DESCRICAO"));

              lista.add(centroresultado);
            }
        }catch(ClassNotFoundException | SQLException ex){
           ErrorController.getViewError(ex, Mensagem.ERRO_LISTAR.toString(), Mensagem.ERRO_LISTAR_MESSAGE.toString() + ex.getMessage(),null).setVisible(true);
        }finally{
            try {
                if (conexao != null) conexao.close();
                if (statment != null) statment.close();
            } catch (SQLException ex) {
                ErrorController.getViewError(ex, Mensagem.ERRO_CONEXAO.toString(), Mensagem.ERRO_CONEXAO_MESSAGE.toString() + ex.getMessage(),null).setVisible(true);
           }
        }
        return lista;
    }
    
    /**
     * Binds one parameter according to its type and returns the advanced index. Most types take
     * one position, and a DATE takes two, start then end. A DATE that fails the check, a LIST with
     * a null value, or an unlisted type leaves the index unchanged.
     */
    private int processarParametros(Param parametro, int index) throws SQLException {
        if (ParamType.STRING == parametro.getType()){
        statment.setString(index++, (String)parametro.getValue());
        }else if (ParamType.INTEGER == parametro.getType()){
        statment.setInt(index++, (Integer)parametro.getValue());
        }else if (ParamType.BOOLEAN == parametro.getType()){
        // Booleans are stored as the text flags "S" and "N".
        statment.setString(index++, (Boolean)(parametro.getValue())?"S":"N");
        }else if (ParamType.DATE == parametro.getType()) {
            if(verificarParametroData(parametro)) {
                      // The two ends of the range are sent as text in the "yyyy-MM-dd HH:mm:ss"
                      // pattern rather than as SQL timestamps.
                      String dataIniFormatada = BibliotecaDatas.format(((List<LocalDateTime>) parametro.getValue()).get(0), "yyyy-MM-dd HH:mm:ss");
                      String dataFinFormatada = BibliotecaDatas.format(((List<LocalDateTime>) parametro.getValue()).get(1), "yyyy-MM-dd HH:mm:ss");
                statment.setString(index++, dataIniFormatada);
                statment.setString(index++, dataFinFormatada);
            }
        } else if (ParamType.BIGDECIMAL == parametro.getType()){
        statment.setBigDecimal(index++, (BigDecimal)parametro.getValue());
        } else if (ParamType.LIST == parametro.getType()&&parametro.getValue()!=null){
        ItemComboBox item = (ItemComboBox)parametro.getValue();
            // Binds the item's code. If verifica gives nothing for it, the item's toString is
            // used, and failing that, an empty string.
            statment.setString(index++, Biblioteca.verifica(item.getCodigo()).orElse(Biblioteca.verifica(item.getItem().toString()).orElse("")));
            }
        return index;
        }
    
     /**
      * Works like processarParametros, except that a missing value falls back to the parameter's
      * default value and then to "", 0 or BigDecimal.ZERO. Each DATE always takes two positions
      * here.
      */
     private int processarParametrosCustomizados(Param parametro, int index) throws SQLException{
        if (ParamType.STRING == parametro.getType()) {
            statment.setString(index++, (String) Biblioteca.verifica(parametro.getValue()).orElse(Biblioteca.verifica(parametro.getDefaultValue()).orElse("")));
             
        } else if (ParamType.BOOLEAN == parametro.getType()) {
            statment.setString(index++, (Boolean)parametro.getValue()?"S":"N");
        } else if (ParamType.INTEGER == parametro.getType()) {
            statment.setInt(index++, (Integer) Biblioteca.verifica(parametro.getValue()).orElse(Biblioteca.verifica(parametro.getDefaultValue()).orElse(0)));

        } else if (ParamType.DATE == parametro.getType()) {
            List<LocalDateTime> dates = (List<LocalDateTime>) parametro.getValue();
            // An empty date list is filled with two current timestamps, so the range becomes "now
            // to now" instead of failing on get(0).
            if (dates.isEmpty()) {
                dates.add(LocalDateTime.now());
                dates.add(LocalDateTime.now());
            }
            String dataIniFormatada = BibliotecaDatas.format(dates.get(0), "yyyy-MM-dd HH:mm:ss");
            String dataFinFormatada = BibliotecaDatas.format(dates.get(1), "yyyy-MM-dd HH:mm:ss");
            statment.setString(index++, dataIniFormatada);
            statment.setString(index++, dataFinFormatada);
            
        } else if (ParamType.BIGDECIMAL == parametro.getType()) {
            statment.setBigDecimal(index++, Biblioteca.verifica((BigDecimal)parametro.getValue()).orElse(Biblioteca.verifica((BigDecimal)parametro.getDefaultValue()).orElse(BigDecimal.ZERO)));
        } else if (ParamType.LIST == parametro.getType() && parametro.getValue() != null) {
            ItemComboBox item = (ItemComboBox) Biblioteca.verifica(parametro.getValue()).orElse(Biblioteca.verifica(parametro.getDefaultValue()).orElse(new ItemComboBox("","")));
            statment.setString(index++, Biblioteca.verifica(item.getCodigo()).orElse(Biblioteca.verifica(item.getItem().toString()).orElse("")));
        }
        return index;
    }
    
    /**
     * The checks run in order. A null value is rejected first, then dates must pass
     * verificarParametroData, and any other parameter is kept unless its name contains "CODIGO"
     * and its value equals Integer 0. For example, a parameter named "CODIGO_X" with value 0 is
     * dropped.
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
    
    private static boolean verificarParametroData(Param parametro) {
        // The value is cast to a list of dates, and the parameter is kept only when verifica
        // reports that list as present.
        return Biblioteca.verifica((List<LocalDateTime>) parametro.getValue()).isPresent();
    }
    
    /**
     * Copies the description of the given row into a new row, which gets its own code. If the code
     * matches nothing, the SELECT yields no rows, nothing is inserted, and the method still
     * returns true.
     */
    public boolean duplicar(String codigo) {
        try{
            conexao = ConexaoBanco.conexao();
            String sql = "INSERT INTO CENTRO_RESULTADO (DESCRICAO) SELECT DESCRICAO FROM CENTRO_RESULTADO WHERE CODIGO = ?;";
            statment = conexao.prepareStatement(sql);
            statment.setString(1, codigo);
            statment.executeUpdate();
            return true;
        }catch(ClassNotFoundException | SQLException ex){
            ErrorController.getViewError(ex, Mensagem.ERRO_INSERIR.toString(), Mensagem.ERRO_INSERIR_MESSAGE.toString() + ex.getMessage(),null).setVisible(true);
            return false;
        }finally{
            try {
                if (conexao != null) conexao.close();
                if (statment != null) statment.close();
            } catch (SQLException ex) {
                ErrorController.getViewError(ex, Mensagem.ERRO_CONEXAO.toString(), Mensagem.ERRO_CONEXAO_MESSAGE.toString() + ex.getMessage(),null).setVisible(true);
           }
        }
    }

    /**
     * Returns the highest CODIGO. It returns 0 on an empty table, because MAX yields SQL NULL and
     * getInt maps that to 0, and also after an error.
     */
    public int getUltimoCodigo() {
        int codigo = 0;
        
        try{
            conexao = ConexaoBanco.conexao();
            String sql = "SELECT MAX(CODIGO) FROM CENTRO_RESULTADO;";
            statment = conexao.prepareStatement(sql);
            
            ResultSet rs = statment.executeQuery();
            
            if(rs.next()){
            codigo = rs.getInt("max");
            }
            
        }catch(ClassNotFoundException | SQLException ex){
           // Unlike the other methods, this error text does not include the exception message.
           ErrorController.getViewError(ex, Mensagem.ERRO_OBTER.toString(), Mensagem.ERRO_OBTER_MESSAGE.toString(),null).setVisible(true);
        }finally{
            try {
                if (conexao != null) conexao.close();
                if (statment != null) statment.close();
            } catch (SQLException ex) {
                ErrorController.getViewError(ex, Mensagem.ERRO_CONEXAO.toString(), Mensagem.ERRO_CONEXAO_MESSAGE.toString(),null).setVisible(true);
           }
        }
        return codigo;

    }

    
    
    
}
