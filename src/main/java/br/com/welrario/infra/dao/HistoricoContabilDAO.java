/*
 * Reads and writes HISTORICO_CONTABIL rows through JDBC, mapping the CODIGO and DESCRICAO columns
 * onto HistoricoContabil beans. Every public method opens its own connection from ConexaoBanco,
 * keeps it and its statement in the shared instance fields, and closes both in a finally block.
 * Failures are reported through ErrorController's error view and turned into false, null, zero or
 * a partial list instead of being thrown. listarFiltroPersonalizado builds its SQL from a template
 * whose filter lines stay commented out until a matching parameter unlocks them, then binds values
 * through the two processar helpers, which write into the shared statement.
 */
package br.com.welrario.infra.dao;

import br.com.biblioteca.Biblioteca;
import br.com.biblioteca.BibliotecaDatas;
import br.com.filtro.enums.ParamType;
import br.com.filtro.model.ItemComboBox;
import br.com.filtro.model.Param;
import br.com.welrario.infra.beans.HistoricoContabil;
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
 * JDBC access for HISTORICO_CONTABIL, in the shape of CentroResultadoDAO.
 */
public class HistoricoContabilDAO implements DAO<HistoricoContabil>{
    
    /**
     * Each public method replaces this with a fresh connection from ConexaoBanco and closes it in
     * its finally block before returning.
     */
    private Connection conexao;
    /**
     * Holds the statement last prepared; processarParametros and processarParametrosCustomizados
     * bind into it, so they must run after listarFiltroPersonalizado prepares its query and before
     * it executes.
     */
    private PreparedStatement statment;
    
  
    static Logger logger = LogManager.getLogger(HistoricoContabilDAO.class);
    @Override
    public boolean inserir(HistoricoContabil historicocontabil) {
        try{
            conexao = ConexaoBanco.conexao();
            // CODIGO is not part of the insert, so the row's code comes from the database, not
            // from the bean.
            String sql = "INSERT INTO HISTORICO_CONTABIL "
                    + "(DESCRICAO)"
                     + " VALUES (?);";
            
            statment = conexao.prepareStatement(sql);
            
            statment.setString(1, historicocontabil.getDescricao());
      
          
            statment.executeUpdate();
            
            return true;
            
        }catch(ClassNotFoundException | SQLException ex){
            ErrorController.getViewError(ex, Mensagem.ERRO_INSERIR.toString(), Mensagem.ERRO_INSERIR_MESSAGE.toString() + ex.getMessage(),null).setVisible(true);
            return false;
        }finally{
            // Closes the connection and then the statement on success and on failure alike; an
            // exception while closing goes to the error view as a connection error and does not
            // change the value already chosen for return.
            try {
                if (conexao != null) conexao.close();
                if (statment != null) statment.close();
            } catch (SQLException ex) {
                ErrorController.getViewError(ex, Mensagem.ERRO_CONEXAO.toString(), Mensagem.ERRO_CONEXAO_MESSAGE.toString() + ex.getMessage(),null).setVisible(true);
           }
        }
    }

    

    @Override
    public boolean alterar(HistoricoContabil historicocontabil) {
        try{
            conexao = ConexaoBanco.conexao();
            String sql = "UPDATE HISTORICO_CONTABIL"
                    + " SET DESCRICAO = ?"
                    + " WHERE CODIGO = ?;";

            statment = conexao.prepareStatement(sql);
             
            statment.setString(1, historicocontabil.getDescricao());
            statment.setInt(2, historicocontabil.getCodigo());
            statment.executeUpdate();
            
            // True means only that no exception occurred; an UPDATE whose CODIGO matches no row
            // also ends here.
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
     * The code is bound as text against CODIGO; like alterar, it returns true even when no row was
     * deleted.
     */
    public boolean excluir(String codigo) {
       try{
               
            conexao = ConexaoBanco.conexao();
            String sql = "DELETE FROM HISTORICO_CONTABIL WHERE codigo = ?;";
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
         * Returns the mapped row, or null when no row has this code; a query failure also yields
         * null after the error view is shown, so null alone cannot tell the two apart.
         */
        @Override
    public HistoricoContabil get(String CODIGO) {
        try{
          HistoricoContabil historicocontabil = new HistoricoContabil();
          conexao = ConexaoBanco.conexao();
            String sql = "SELECT * FROM HISTORICO_CONTABIL WHERE CODIGO = ?";
            statment = conexao.prepareStatement(sql);
            statment.setString(1, CODIGO);
            ResultSet rs = statment.executeQuery();
            if(rs.next()){
                historicocontabil.setCodigo(rs.getInt("CODIGO"));

              historicocontabil.setDescricao(rs.getString("DESCRICAO"));

            }else{
              return null;
            }
             return historicocontabil;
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
    
    @Override
    public List<HistoricoContabil> listar() {
        // Created outside the try so that on a failure the caller still gets the rows mapped
        // before it, or an empty list.
        List<HistoricoContabil> lista = new ArrayList<>();
        try{
            conexao = ConexaoBanco.conexao();
            String sql = "SELECT * FROM HISTORICO_CONTABIL";
            
            statment = conexao.prepareStatement(sql);
            
            ResultSet rs = statment.executeQuery();
            
            while(rs.next()){
              HistoricoContabil historicocontabil = new HistoricoContabil();
              historicocontabil.setCodigo(rs.getInt("CODIGO"));

              historicocontabil.setDescricao(rs.getString("DESCRICAO"));

              lista.add(historicocontabil);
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

    public List<HistoricoContabil> listarFiltro(String CODIGO) {

        List<HistoricoContabil> lista = new ArrayList<>();
        try{
            conexao = ConexaoBanco.conexao();
            // Matches by substring rather than equality: a CODIGO argument of 1 is bound as the
            // pattern %1%.
            String sql = "SELECT * FROM HISTORICO_CONTABIL WHERE CODIGO LIKE ?";
            statment = conexao.prepareStatement(sql);
            statment.setString(1, "%" + CODIGO + "%");
            ResultSet rs = statment.executeQuery();
            
            while(rs.next()){
              HistoricoContabil historicocontabil = new HistoricoContabil();
              historicocontabil.setCodigo(rs.getInt("CODIGO"));

              historicocontabil.setDescricao(rs.getString("DESCRICAO"));
              lista.add(historicocontabil);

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

    public List<HistoricoContabil> listarFiltroPersonalizado(List<Param> parametros, List<FiltroPersonalizado> personalizados) {
        List<HistoricoContabil> lista = new ArrayList<>();
        try{
            conexao = ConexaoBanco.conexao();
            // Each filter line starts with an SQL line comment that runs to its newline, so it
            // stays inert until its --FILTRO_ marker is removed, and 0=0 lets every unlocked line
            // begin with AND. With only CODIGO=5 kept, the query becomes WHERE 0=0 AND
            // HISTORICO_CONTABIL.CODIGO = ? with 5 bound, while the DESCRICAO line stays commented
            // out.
            String sql = "SELECT * FROM HISTORICO_CONTABIL WHERE 0=0--FILTRO_CODIGO AND HISTORICO_CONTABIL.CODIGO = ? \n"
                                            +"--FILTRO_DESCRICAO AND HISTORICO_CONTABIL.DESCRICAO = ? \n";
            // Drops parameters with no value, date parameters whose list fails
            // verificarParametroData, and parameters whose name contains CODIGO with value 0, so
            // none of these unlock a line or bind a value.
            parametros = parametros.stream().filter(parametro -> verificarParametro(parametro)).collect(Collectors.toList());
            List<String> nomesParametros = new ArrayList<>();
            for(Param parametro : parametros){
                nomesParametros.add(parametro.getName());
                // Only CODIGO and DESCRICAO have template lines; other kept names are still
                // recorded in nomesParametros, where they can enable personalized expressions.
                if(Arrays.asList("CODIGO","DESCRICAO").contains(parametro.getName())){
                sql = sql.replaceFirst("--FILTRO_"+parametro.getName(), "");
                }
            }
            if(Biblioteca.verifica(personalizados).isPresent()){
               // Appends, in list order, each active personalized expression whose nome matches a
               // kept parameter name, as a new line starting with AND; the newline ending the
               // template's last line keeps these outside its comment.
               sql = personalizados.stream().filter(personalizado -> personalizado.isAtivo()&&(nomesParametros.contains(personalizado.getNome()))).map(personalizado -> "\n AND "+personalizado.getExpressao()).reduce(sql, String::concat);
            }
            statment = conexao.prepareStatement(sql);
            // Placeholders are numbered from 1 in the order the parameters are listed, so that
            // order has to match the order of the ? marks in the built SQL; each helper returns
            // the next free index.
            int index = 1;
            for(Param parametro : parametros){
            if(!parametro.isCustomParam()){
            index = processarParametros(parametro, index);
            }else{
                // A custom parameter that is not active binds nothing and leaves index unchanged.
                if(parametro.isAtivo()){
                index = processarParametrosCustomizados(parametro, index);
                }
            }
            }
           ResultSet rs = statment.executeQuery();
            while(rs.next()){
              HistoricoContabil historicocontabil = new HistoricoContabil();
              historicocontabil.setCodigo(rs.getInt("CODIGO"));

              historicocontabil.setDescricao(rs.getString("DESCRICAO"));

              lista.add(historicocontabil);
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
     * Binds one parameter at index and returns the next free index: most types take one slot, a
     * DATE range takes two and a type with no branch takes none. Booleans are stored as S or N.
     */
    private int processarParametros(Param parametro, int index) throws SQLException {
        if (ParamType.STRING == parametro.getType()){
        statment.setString(index++, (String)parametro.getValue());
        }else if (ParamType.INTEGER == parametro.getType()){
        statment.setInt(index++, (Integer)parametro.getValue());
        }else if (ParamType.BOOLEAN == parametro.getType()){
        statment.setString(index++, (Boolean)(parametro.getValue())?"S":"N");
        }else if (ParamType.DATE == parametro.getType()) {
            // A date range fills two placeholders with its first and second values formatted as
            // yyyy-MM-dd HH:mm:ss; starting at index 2 it binds 2 and 3 and returns 4. A list that
            // fails the check binds nothing.
            if(verificarParametroData(parametro)) {
                      String dataIniFormatada = BibliotecaDatas.format(((List<LocalDateTime>) parametro.getValue()).get(0), "yyyy-MM-dd HH:mm:ss");
                      String dataFinFormatada = BibliotecaDatas.format(((List<LocalDateTime>) parametro.getValue()).get(1), "yyyy-MM-dd HH:mm:ss");
                statment.setString(index++, dataIniFormatada);
                statment.setString(index++, dataFinFormatada);
            }
        } else if (ParamType.BIGDECIMAL == parametro.getType()){
        statment.setBigDecimal(index++, (BigDecimal)parametro.getValue());
        } else if (ParamType.LIST == parametro.getType()&&parametro.getValue()!=null){
        // Binds the item's codigo, falling back to the text of its item and then to an empty
        // string when the checks yield nothing.
        ItemComboBox item = (ItemComboBox)parametro.getValue();
            statment.setString(index++, Biblioteca.verifica(item.getCodigo()).orElse(Biblioteca.verifica(item.getItem().toString()).orElse("")));
            }
        return index;
        }
    
     /**
      * Binds like processarParametros, but a missing value falls back to the parameter's default
      * and then to an empty string, 0 or BigDecimal.ZERO, so STRING, INTEGER and BIGDECIMAL
      * parameters still fill their slot when unset.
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
            // An empty range gets the current time for both bounds, added to the parameter's own
            // list, so that list is no longer empty on later calls.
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
     * Decides whether a parameter takes part in the query: null values never do, dates defer to
     * verificarParametroData, and everything else does unless its name contains CODIGO and its
     * value equals the Integer 0.
     */
    private static boolean verificarParametro(Param parametro) {
        if (parametro.getValue() == null) {
            return false;
        } else if (ParamType.DATE == parametro.getType()) { 
            return verificarParametroData(parametro);
        } else {
            // A CODIGO parameter of 0 is dropped, while one of 7 is kept.
            return !(parametro.getName().contains("CODIGO") && parametro.getValue().equals(0));
        }
    }
    
    /**
     * Only the presence check from Biblioteca.verifica on the value list decides; the number of
     * dates is not checked here.
     */
    private static boolean verificarParametroData(Param parametro) {
        return Biblioteca.verifica((List<LocalDateTime>) parametro.getValue()).isPresent();
    }
    
    /**
     * Copies the DESCRICAO of the row with this code into a new row whose CODIGO the database
     * supplies; a code with no row inserts nothing yet still returns true.
     */
    public boolean duplicar(String codigo) {
        try{
            conexao = ConexaoBanco.conexao();
            String sql = "INSERT INTO HISTORICO_CONTABIL (DESCRICAO) SELECT DESCRICAO FROM HISTORICO_CONTABIL WHERE CODIGO = ?;";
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
     * Returns the highest CODIGO in the table, or 0 when the query fails.
     */
    public int getUltimoCodigo() {
        int codigo = 0;
        
        try{
            conexao = ConexaoBanco.conexao();
            String sql = "SELECT MAX(CODIGO) FROM HISTORICO_CONTABIL;";
            statment = conexao.prepareStatement(sql);
            
            ResultSet rs = statment.executeQuery();
            
            if(rs.next()){
            // Read by the column label max rather than by position; when the table is empty MAX
            // yields NULL, which getInt returns as 0.
            codigo = rs.getInt("max");
            }
            
        }catch(ClassNotFoundException | SQLException ex){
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
