/*
 * Reads and writes the PLANO_CONTA_CATEGORIA table over JDBC and builds the chart-of-accounts tree
 * under each categoria: grupos, their sub grupos and their contas. Each method opens its own
 * connection through ConexaoBanco.conexao(), keeps it and its prepared statement in the two
 * instance fields, and closes both in a finally block, so calls on one instance must not overlap.
 * ClassNotFoundException and SQLException are not rethrown; each opens an ErrorController view and
 * the method returns false, null or the list built so far. The tree loads top-down, one query per
 * parent row, each level on a fresh instance.
 */
package br.com.welrario.infra.dao;

import br.com.welrario.infra.beans.PlanoConta;
import br.com.welrario.infra.beans.PlanoContaCategoria;
import br.com.welrario.infra.beans.PlanoContaGrupo;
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

/**
 * Implements DAO for categorias through inserir, alterar, get and listar, and adds excluir, the
 * free-text listarFiltro, duplicar, and the three loaders that fill the grupo, sub grupo and conta
 * levels below a categoria.
 */
public class PlanoContaCategoriaDAO implements DAO<PlanoContaCategoria>{
    
    /**
     * Connection of the call now running; every method reassigns it, so after a call it holds a
     * closed connection. Tree loading uses new instances instead of this field, so an inner call
     * cannot replace the connection an outer loop is still reading from.
     */
    private Connection conexao;
    /**
     * Statement prepared on conexao by the running method; it has the same lifetime and is closed
     * in the same finally block.
     */
    private PreparedStatement statment;
    static Logger logger = LogManager.getLogger(PlanoContaCategoriaDAO.class);
    
    /**
     * Inserts one categoria with its controle and descricao, leaving CODIGO out of the column list
     * so its value is left to the database. Returns true once executeUpdate finishes without
     * checking the row count, and false after showing the ERRO_INSERIR view.
     */
    @Override
    public boolean inserir(PlanoContaCategoria planocontacategoria) {
        
        try {
            
            conexao = ConexaoBanco.conexao();
            String sql = "INSERT INTO PLANO_CONTA_CATEGORIA (CONTROLE, DESCRICAO) VALUES (?, ?);";
            statment = conexao.prepareStatement(sql);
            
            statment.setString(1, planocontacategoria.getControle());
            statment.setString(2, planocontacategoria.getDescricao());
            statment.executeUpdate();
            
            return true;
            
        } catch (ClassNotFoundException | SQLException ex) {
            
            ErrorController.getViewError(ex, 
                        Mensagem.ERRO_INSERIR.toString(), 
                        Mensagem.ERRO_INSERIR_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
            return false;
        }
        finally{
            // Runs after the return in the try as well as after the catch, so the connection is
            // released on every path; a failure while closing only shows the ERRO_CONEXAO view and
            // does not change the value already being returned.
            try {
                
                if (conexao != null) conexao.close(); 
                if (statment != null) statment.close();
                
            } catch (SQLException ex) {
                
                ErrorController.getViewError(ex, 
                        Mensagem.ERRO_CONEXAO.toString(), 
                        Mensagem.ERRO_CONEXAO_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
            }
        }  
    }

    /**
     * Rewrites controle and descricao of the row whose CODIGO equals
     * planocontacategoria.getCodigo(), bound as an int. The update count is not read: a codigo
     * with no matching row, such as 999 in an empty table, still returns true.
     */
    @Override
    public boolean alterar(PlanoContaCategoria planocontacategoria) {
        
        try {
            
            conexao = ConexaoBanco.conexao();
            String sql = "UPDATE PLANO_CONTA_CATEGORIA SET CONTROLE = ?, DESCRICAO = ? WHERE CODIGO = ?;";
            statment = conexao.prepareStatement(sql);
            
            statment.setString(1, planocontacategoria.getControle());
            statment.setString(2, planocontacategoria.getDescricao());
            statment.setInt(3, planocontacategoria.getCodigo());
            statment.executeUpdate();
            
            return true;
        } catch (ClassNotFoundException | SQLException ex) {
            
            ErrorController.getViewError(ex, 
                        Mensagem.ERRO_ALTERAR.toString(), 
                        Mensagem.ERRO_ALTERAR_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
            return false;
        }
        finally{
            try {
                if (conexao != null) conexao.close();
                if (statment != null) statment.close();
            } catch (SQLException ex) {
                ErrorController.getViewError(ex, 
                        Mensagem.ERRO_CONEXAO.toString(), 
                        Mensagem.ERRO_CONEXAO_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
            }
        }
    }

    /**
     * Deletes the categoria with the given codigo, which arrives as a string and is bound with
     * setString, leaving any conversion for the comparison to the database. Returns true even when
     * no row matched, and false only after an exception and the ERRO_EXCLUIR view.
     */
    public boolean excluir(String codigo) {
        
        try {
            
            conexao = ConexaoBanco.conexao();
            String sql = "DELETE FROM PLANO_CONTA_CATEGORIA WHERE codigo = ?;";
            statment = conexao.prepareStatement(sql);
            statment.setString(1, codigo);
            statment.executeUpdate();
            
            return true;
        } catch (ClassNotFoundException | SQLException ex) {
            
            ErrorController.getViewError(ex, 
                        Mensagem.ERRO_EXCLUIR.toString(), 
                        Mensagem.ERRO_EXCLUIR_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
            return false;
        }
        finally{
            try {
                if (conexao != null) conexao.close();
                if (statment != null) statment.close();
            } catch (SQLException ex) {
                ErrorController.getViewError(ex, 
                        Mensagem.ERRO_CONEXAO.toString(), 
                        Mensagem.ERRO_CONEXAO_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
            }
        }
    }

    /**
     * Loads a single categoria by CODIGO without filling its grupos; only listar and listarFiltro
     * attach the tree. Returns null both when no row matches and when an exception occurs, so
     * callers cannot tell the two apart from the return value alone.
     */
    @Override
    public PlanoContaCategoria get(String CODIGO) {
        
        ResultSet rs;
        
        try {
            
            PlanoContaCategoria planocontacategoria = new PlanoContaCategoria();
            
            conexao = ConexaoBanco.conexao();
            String sql = "SELECT * FROM PLANO_CONTA_CATEGORIA WHERE CODIGO = ?";
            statment = conexao.prepareStatement(sql);

            statment.setString(1, CODIGO);
            
            rs = statment.executeQuery();

            // Only the first row is read; any further rows with the same CODIGO are ignored.
            if (rs.next()) {

                planocontacategoria.setCodigo(rs.getInt("CODIGO"));
                planocontacategoria.setControle(rs.getString("CONTROLE"));
                planocontacategoria.setDescricao(rs.getString("DESCRICAO"));
                
                return planocontacategoria;
            }

            return null;

        } catch (ClassNotFoundException | SQLException ex) {
            
            ErrorController.getViewError(ex, 
                        Mensagem.ERRO_OBTER.toString(), 
                        Mensagem.ERRO_OBTER_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
            return null;
        }
        finally{
            try {
                if (conexao != null) conexao.close();
                if (statment != null) statment.close();
            } catch (SQLException ex) {
                ErrorController.getViewError(ex, 
                        Mensagem.ERRO_CONEXAO.toString(), 
                        Mensagem.ERRO_CONEXAO_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
            }
        }
    }

    /**
     * Returns every categoria with its full grupo, sub grupo and conta tree, in whatever order the
     * database gives, since the query has no ORDER BY. Each level issues one query per parent row
     * on its own connection: two categorias with three grupos each and one sub grupo per grupo
     * cost 1 + 2 + 6 + 6 = 15 connections.
     */
    @Override
    public List<PlanoContaCategoria> listar() {
        
        List<PlanoContaCategoria> lista = new ArrayList<>();
        
        ResultSet rs;

        try {
            conexao = ConexaoBanco.conexao();
            String sql = "SELECT * FROM PLANO_CONTA_CATEGORIA";
            statment = conexao.prepareStatement(sql);
            rs = statment.executeQuery();
            
            while (rs.next()) {
                
                PlanoContaCategoria planocontacategoria = new PlanoContaCategoria();
                
                /*
                 * ENTIDADE
                 */
                planocontacategoria.setCodigo(rs.getInt("CODIGO"));
                planocontacategoria.setControle(rs.getString("CONTROLE"));
                planocontacategoria.setDescricao(rs.getString("DESCRICAO"));
                
                // A new DAO is used so the child query stores its connection and statement in that
                // instance's fields, leaving this loop's conexao, statment and open rs untouched;
                // CODIGO is read as a string and passed on as the grupo filter.
                planocontacategoria.setGrupos(new PlanoContaCategoriaDAO().listarContaGrupoPorCategoria(rs.getString("CODIGO")));
                
                lista.add(planocontacategoria);
            }

        } catch (ClassNotFoundException | SQLException ex) {
           
            ErrorController.getViewError(ex, 
                        Mensagem.ERRO_LISTAR.toString(), 
                        Mensagem.ERRO_LISTAR_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
        }
        finally{
            try {
                if (conexao != null) conexao.close();
                if (statment != null) statment.close();
            } catch (SQLException ex) {
                ErrorController.getViewError(ex, 
                        Mensagem.ERRO_CONEXAO.toString(), 
                        Mensagem.ERRO_CONEXAO_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
            }
        }
        // Reached after errors too: if a query fails partway through the loop, the categorias
        // added so far are returned after the ERRO_LISTAR view; an empty table gives an empty
        // list.
        return lista;
    }
    
    /**
     * Free-text search: the term is matched
     * case-insensitively as a substring against the descriptions of conta, sub grupo, grupo and
     * categoria.
     */
    public List<PlanoContaCategoria> listarFiltro(String filtro) {
        
         List<PlanoContaCategoria> lista = new ArrayList<>();
        
        ResultSet rs;

        try {
            conexao = ConexaoBanco.conexao();
           // The three INNER JOINs keep only categorias that have a grupo with a sub grupo holding
           // at least one conta, so a categoria whose own descricao matches but has no contas
           // below it is not returned. DISTINCT turns the one joined row per conta back into one
           // row per categoria.
           String sql = "SELECT DISTINCT PLANO_CONTA_CATEGORIA.CODIGO, PLANO_CONTA_CATEGORIA.CONTROLE, PLANO_CONTA_CATEGORIA.DESCRICAO FROM PLANO_CONTA_CATEGORIA\n" +

"INNER JOIN plano_conta_grupo\n" +
"on plano_conta_grupo.codigo_plano_conta_categoria = plano_conta_categoria.codigo\n" +

"INNER join plano_conta_sub_grupo\n" +
"on plano_conta_sub_grupo.codigo_plano_conta_grupo = plano_conta_grupo.codigo\n" +

"INNER join plano_conta on plano_conta.codigo_plano_conta_sub_grupo = plano_conta_sub_grupo.codigo\n" +

"where UPPER(plano_conta.descricao) LIKE UPPER(?)\n" +
"or UPPER(plano_conta_sub_grupo.descricao) LIKE UPPER(?)\n" +
"or UPPER(plano_conta_grupo.descricao) LIKE UPPER(?)\n" +
"or UPPER(plano_conta_categoria.descricao) LIKE UPPER(?)";
            
            statment = conexao.prepareStatement(sql);
            // The same pattern is bound to all four placeholders; filtro "caixa" becomes
            // "%caixa%", which with UPPER on both sides matches "Caixa Geral". Any % or _ inside
            // filtro act as LIKE wildcards.
            statment.setString(1,"%" +  filtro + "%");
            statment.setString(2,"%" +  filtro + "%");
            statment.setString(3,"%" +  filtro + "%");
            statment.setString(4,"%" +  filtro + "%");
            
            rs = statment.executeQuery();
            while (rs.next()) {
                
                PlanoContaCategoria planocontacategoria = new PlanoContaCategoria();
                /*
                 * ENTIDADE
                 */
                planocontacategoria.setCodigo(rs.getInt("CODIGO"));
                planocontacategoria.setControle(rs.getString("CONTROLE"));
                planocontacategoria.setDescricao(rs.getString("DESCRICAO"));
                // Each matching categoria gets its complete grupo tree, not only the branches
                // whose descricao matched the term.
                planocontacategoria.setGrupos(new PlanoContaCategoriaDAO().listarContaGrupoPorCategoria(rs.getString("CODIGO")));
                
                lista.add(planocontacategoria);
            }

        } catch (ClassNotFoundException | SQLException ex) {
           
            ErrorController.getViewError(ex, 
                        Mensagem.ERRO_LISTAR.toString(), 
                        Mensagem.ERRO_LISTAR_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
        }
        finally{
            try {
                if (conexao != null) conexao.close();
                if (statment != null) statment.close();
            } catch (SQLException ex) {
                ErrorController.getViewError(ex, 
                        Mensagem.ERRO_CONEXAO.toString(), 
                        Mensagem.ERRO_CONEXAO_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
            }
        }
        return lista;
    }
    
    /**
     * Copies the row with the given codigo into a new row through INSERT ... SELECT, reusing its
     * CONTROLE, DESCRICAO and GRUPOS values while CODIGO is left to the database. If no row has
     * that codigo the SELECT yields nothing, no row is inserted, and the method still returns
     * true.
     */
    public boolean duplicar(String codigo) { 
        
        try {
            conexao = ConexaoBanco.conexao();
            String sql = "INSERT INTO PLANO_CONTA_CATEGORIA (CONTROLE, DESCRICAO, GRUPOS) SELECT CONTROLE, DESCRICAO, GRUPOS FROM PLANO_CONTA_CATEGORIA WHERE CODIGO = ?;";
            statment = conexao.prepareStatement(sql);
            statment.setString(1, codigo);
            statment.executeUpdate();

            return true;
        } catch (ClassNotFoundException | SQLException ex) {
            
            ErrorController.getViewError(ex, 
                        Mensagem.ERRO_EXCLUIR.toString(), 
                        Mensagem.ERRO_EXCLUIR_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
            return false;
        }
        finally{
            try {
                if (conexao != null) conexao.close();
                if (statment != null) statment.close();
            } catch (SQLException ex) {
                ErrorController.getViewError(ex, 
                        Mensagem.ERRO_CONEXAO.toString(), 
                        Mensagem.ERRO_CONEXAO_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
            }
        }
    }
    
    /**
     * Returns the grupos whose CODIGO_PLANO_CONTA_CATEGORIA equals codigoCategoria, each with its
     * sub grupos attached; an unknown codigo, or null, which binds SQL NULL and matches nothing
     * under =, gives an empty list.
     */
    public List<PlanoContaGrupo> listarContaGrupoPorCategoria(String codigoCategoria) {
        
        List<PlanoContaGrupo> lista = new ArrayList<>();

        ResultSet rs;

        try {
            conexao = ConexaoBanco.conexao();
            String sql = "SELECT * FROM PLANO_CONTA_GRUPO WHERE CODIGO_PLANO_CONTA_CATEGORIA = ?";
            statment = conexao.prepareStatement(sql);
            statment.setString(1, codigoCategoria);
            rs = statment.executeQuery();

            while (rs.next()) {

                PlanoContaGrupo planoContaGrupo = new PlanoContaGrupo();

                planoContaGrupo.setCodigo(rs.getInt("CODIGO"));
                planoContaGrupo.setControle(rs.getString("CONTROLE"));
                planoContaGrupo.setDescricao(rs.getString("DESCRICAO"));
                // Descends one level on a fresh instance, for the same reason as in listar,
                // passing this grupo's CODIGO as a string.
                planoContaGrupo.setSubgrupos(new PlanoContaCategoriaDAO().listarContaSubGrupoPorGrupo(rs.getString("CODIGO")));

                lista.add(planoContaGrupo);
            }

        } catch (ClassNotFoundException | SQLException ex) {

            ErrorController.getViewError(ex,
                    Mensagem.ERRO_LISTAR.toString(),
                    Mensagem.ERRO_LISTAR_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
        } finally {
            try {
                if (conexao != null) conexao.close();
                if (statment != null) statment.close();
            } catch (SQLException ex) {
                ErrorController.getViewError(ex,
                        Mensagem.ERRO_CONEXAO.toString(),
                        Mensagem.ERRO_CONEXAO_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
            }
        }
        return lista;
    }

    /**
     * Returns the sub grupos of one grupo with their contas attached; as on the level above, an
     * error leaves the sub grupos read so far in the returned list.
     */
    public List<PlanoContaSubGrupo> listarContaSubGrupoPorGrupo(String codigoGrupo) {

        List<PlanoContaSubGrupo> lista = new ArrayList<>();

        ResultSet rs;

        try {
            conexao = ConexaoBanco.conexao();
            String sql = "SELECT * FROM PLANO_CONTA_SUB_GRUPO WHERE CODIGO_PLANO_CONTA_GRUPO = ?";
            statment = conexao.prepareStatement(sql);
            statment.setString(1, codigoGrupo);
            rs = statment.executeQuery();

            while (rs.next()) {

                PlanoContaSubGrupo planoContaSubGrupo = new PlanoContaSubGrupo();

                planoContaSubGrupo.setCodigo(rs.getInt("CODIGO"));
                planoContaSubGrupo.setControle(rs.getString("CONTROLE"));
                planoContaSubGrupo.setDescricao(rs.getString("DESCRICAO"));
                // Last step down: contas are the leaves of the tree, and
                // listarPlanoContaPorSubGrupo loads nothing below them.
                planoContaSubGrupo.setContas(new PlanoContaCategoriaDAO().listarPlanoContaPorSubGrupo(rs.getString("CODIGO")));

                lista.add(planoContaSubGrupo);
            }

        } catch (ClassNotFoundException | SQLException ex) {

            ErrorController.getViewError(ex,
                    Mensagem.ERRO_LISTAR.toString(),
                    Mensagem.ERRO_LISTAR_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
        } finally {
            try {
                if (conexao != null) conexao.close();
                if (statment != null) statment.close();
            } catch (SQLException ex) {
                ErrorController.getViewError(ex,
                        Mensagem.ERRO_CONEXAO.toString(),
                        Mensagem.ERRO_CONEXAO_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
            }
        }
        return lista;
    }

    /**
     * Returns the contas of one sub grupo with only codigo, controle and descricao filled, sorted
     * by CONTROLE; this is the only level of the tree whose order the query fixes.
     */
    public List<PlanoConta> listarPlanoContaPorSubGrupo(String codigoSubGrupo) {

        List<PlanoConta> lista = new ArrayList<>();

        ResultSet rs;

        try {
            conexao = ConexaoBanco.conexao();
            String sql = "SELECT * FROM PLANO_CONTA WHERE CODIGO_PLANO_CONTA_SUB_GRUPO = ? ORDER BY CONTROLE";
            statment = conexao.prepareStatement(sql);
            statment.setString(1, codigoSubGrupo);
            rs = statment.executeQuery();

            while (rs.next()) {

                PlanoConta planoConta = new PlanoConta();

                planoConta.setCodigo(rs.getInt("CODIGO"));
                planoConta.setControle(rs.getString("CONTROLE"));
                planoConta.setDescricao(rs.getString("DESCRICAO"));

                lista.add(planoConta);
            }

        } catch (ClassNotFoundException | SQLException ex) {

            ErrorController.getViewError(ex,
                    Mensagem.ERRO_LISTAR.toString(),
                    Mensagem.ERRO_LISTAR_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
        } finally {
            try {
                if (conexao != null) conexao.close();
                if (statment != null) statment.close();
            } catch (SQLException ex) {
                ErrorController.getViewError(ex,
                        Mensagem.ERRO_CONEXAO.toString(),
                        Mensagem.ERRO_CONEXAO_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
            }
        }
        return lista;
    }
}
