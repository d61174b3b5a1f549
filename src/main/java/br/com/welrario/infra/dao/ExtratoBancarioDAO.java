/*
 * Stores and reads bank statement entries in the EXTRATO_BANCARIO table over JDBC. It fills the
 * DAO contract for ExtratoBancario and adds batch insert, duplication, reconciliation and
 * custom-filter queries. Each method opens its own connection through ConexaoBanco.conexao(),
 * keeps it and its prepared statement in the two shared instance fields, and closes both in its
 * finally block, so calls on one instance must not overlap. Errors are not thrown for the caught
 * types: an error view from ErrorController is shown and the method returns false, null, zero or
 * the list read so far. The read methods rebuild linked objects by calling ContaBancariaDAO and
 * HistoricoContabilDAO, plus TituloFinanceiroDAO in get, once per row.
 */
package br.com.welrario.infra.dao;

import br.com.biblioteca.Biblioteca;
import br.com.biblioteca.BibliotecaDatas;
import br.com.filtro.enums.ParamType;
import br.com.filtro.model.ItemComboBox;
import br.com.filtro.model.Param;
import br.com.welrario.infra.beans.ExtratoBancario;
import br.com.welrario.infra.beans.enums.TipoFinanceiro;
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

public class ExtratoBancarioDAO implements DAO<ExtratoBancario> {

	/**
	 * Each method opens a fresh connection into this field and closes it in its own finally block;
	 * the field only carries it from the try to the finally.
	 */
	private Connection conexao;
		
	/**
	 * Each method prepares its statement into this field, and processarParametros binds into it,
	 * so listarFiltroPersonalizado must prepare the statement before calling that helper.
	 */
	private PreparedStatement statment;

	static Logger logger = LogManager.getLogger(ExtratoBancarioDAO.class);
	
	/**
	 * Método de inserção.
	 */
	@Override
	public boolean inserir(ExtratoBancario extratobancario) {
    	try {
			conexao = ConexaoBanco.conexao();
			// CODIGO is left out of the column list, so this insert does not set the row's code.
			// The nine placeholders are filled in the column order below as index++ moves from 1
			// to 9.
			String sql = "INSERT INTO EXTRATO_BANCARIO (UUID, CODIGO_CONTA_BANCARIA, CODIGO_HISTORICO_CONTABIL, TIPO_FINANCEIRO, DATA_EMISSAO, HISTORICO_BANCARIO, CONCILIADO, VALOR, CODIGO_TITULO_FINANCEIRO) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?);";
			
			statment = conexao.prepareStatement(sql);
			
			int index = 1;
		statment.setString(index++, extratobancario.getUuid());
		// References are stored by code as text, and a missing account, ledger history or
		// financial title is written as SQL NULL.
		statment.setString(index++, extratobancario.getCodigo_conta_bancaria()!=null? String.valueOf(extratobancario.getCodigo_conta_bancaria().getCodigo()) : null);
		statment.setString(index++, extratobancario.getCodigo_historico_contabil()!=null? String.valueOf(extratobancario.getCodigo_historico_contabil().getCodigo()) : null);
		// The enum name is stored so that the readers can map it back with Enum.valueOf. A null
		// type throws NullPointerException, which passes to the caller because only
		// ClassNotFoundException and SQLException are caught.
		statment.setString(index++, extratobancario.getTipo_financeiro().name());
		// The issue date is written as text in the same pattern the readers parse with after
		// cutting the value to 19 characters.
		statment.setString(index++, BibliotecaDatas.format(extratobancario.getData_emissao(), "yyyy-MM-dd HH:mm:ss"));
		statment.setString(index++, extratobancario.getHistorico_bancario());
		// Conciliation is kept as the single character S or N, and the readers treat any value
		// other than S as false.
		statment.setString(index++, extratobancario.isConciliado()?"S":"N");
		statment.setBigDecimal(index++, extratobancario.getValor());
		statment.setString(index++, extratobancario.getCodigo_titulo_financeiro()!=null? String.valueOf(extratobancario.getCodigo_titulo_financeiro().getCodigo()) : null);
    	
            statment.executeUpdate();
            // True only means executeUpdate finished; the number of affected rows is not checked.
            return true;
    	} catch (ClassNotFoundException | SQLException ex) {
    		ErrorController.getViewError(ex, Mensagem.ERRO_INSERIR.toString(), Mensagem.ERRO_INSERIR_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);;
    		return false;
		} finally {
			try {
				if (conexao != null) conexao.close();
				if (statment != null) statment.close();
			} catch (SQLException ex) {
				ErrorController.getViewError(ex, Mensagem.ERRO_CONEXAO.toString(), Mensagem.ERRO_CONEXAO_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);;
			}
		}
	}
    
    /**
     * Método de inserção em batch.
     */
    public boolean inserirMultiplos(List<ExtratoBancario> extratosbancario) {
        try {
            conexao = ConexaoBanco.conexao();
            String sql = "INSERT INTO EXTRATO_BANCARIO (UUID, CODIGO_CONTA_BANCARIA, CODIGO_HISTORICO_CONTABIL, TIPO_FINANCEIRO, DATA_EMISSAO, HISTORICO_BANCARIO, CONCILIADO, VALOR, CODIGO_TITULO_FINANCEIRO) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?);";
            
            statment = conexao.prepareStatement(sql);
            // Auto-commit is switched off so that the rows become visible only at the commit
            // below, and a failure on any row lets the catch roll back the whole batch.
            conexao.setAutoCommit(false);
            
            // Every element reuses the same prepared statement with the binding order of inserir,
            // and addBatch records the current values before the next element overwrites them.
            for (ExtratoBancario extratobancario : extratosbancario) {
                int index = 1;
                statment.setString(index++, extratobancario.getUuid());
                statment.setString(index++, extratobancario.getCodigo_conta_bancaria() != null 
                                            ? String.valueOf(extratobancario.getCodigo_conta_bancaria().getCodigo()) 
                                            : null);
                statment.setString(index++, extratobancario.getCodigo_historico_contabil() != null 
                                            ? String.valueOf(extratobancario.getCodigo_historico_contabil().getCodigo()) 
                                            : null);
                statment.setString(index++, extratobancario.getTipo_financeiro().name());
                statment.setString(index++, BibliotecaDatas.format(extratobancario.getData_emissao(), "yyyy-MM-dd HH:mm:ss"));
                statment.setString(index++, extratobancario.getHistorico_bancario());
                statment.setString(index++, extratobancario.isConciliado() ? "S" : "N");
                statment.setBigDecimal(index++, extratobancario.getValor());
                statment.setString(index++, extratobancario.getCodigo_titulo_financeiro() != null 
                                            ? String.valueOf(extratobancario.getCodigo_titulo_financeiro().getCodigo()) 
                                            : null);
                statment.addBatch();
            }
            
            // An empty list queues nothing, so the batch returns an empty array, the commit still
            // runs, 0 is printed and true is returned. The printed number is the count of batched
            // commands, one per element, not a sum of affected rows.
            int[] rowsAffected = statment.executeBatch();
            conexao.commit();
            System.out.println("Registros inseridos: " + rowsAffected.length);
            return true;
        } catch (ClassNotFoundException | SQLException ex) {
            // A rollback is tried only when a connection was obtained. If the rollback itself
            // fails, its trace is printed and the error view is still shown.
            if (conexao != null) {
                try {
                    conexao.rollback();
                } catch (SQLException rollbackEx) {
                    rollbackEx.printStackTrace();
                }
            }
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
    }
    

	/**
	 * Método de alteração.
	 */
	@Override
	public boolean alterar(ExtratoBancario extratobancario) {
		 try {
				conexao = ConexaoBanco.conexao();
				// UUID and every other column are overwritten, so the caller must pass the full
				// current state, and a field left null becomes NULL in the row. The WHERE code is
				// the tenth placeholder.
				String sql = "UPDATE EXTRATO_BANCARIO SET UUID = ?, CODIGO_CONTA_BANCARIA = ?, CODIGO_HISTORICO_CONTABIL = ?, TIPO_FINANCEIRO = ?, DATA_EMISSAO = ?, HISTORICO_BANCARIO = ?, CONCILIADO = ?, VALOR = ?, CODIGO_TITULO_FINANCEIRO = ? WHERE CODIGO = ?;";
				
				statment = conexao.prepareStatement(sql);
				
			int index=1;
			statment.setString(index++, extratobancario.getUuid());
			statment.setString(index++, extratobancario.getCodigo_conta_bancaria()!=null? String.valueOf(extratobancario.getCodigo_conta_bancaria().getCodigo()) : null);
			statment.setString(index++, extratobancario.getCodigo_historico_contabil()!=null? String.valueOf(extratobancario.getCodigo_historico_contabil().getCodigo()) : null);
			statment.setString(index++, extratobancario.getTipo_financeiro().name());
			statment.setString(index++, BibliotecaDatas.format(extratobancario.getData_emissao(), "yyyy-MM-dd HH:mm:ss"));
			statment.setString(index++, extratobancario.getHistorico_bancario());
			statment.setString(index++, extratobancario.isConciliado()?"S":"N");
			statment.setBigDecimal(index++, extratobancario.getValor());
			statment.setString(index++, extratobancario.getCodigo_titulo_financeiro()!=null? String.valueOf(extratobancario.getCodigo_titulo_financeiro().getCodigo()) : null);
			// The entry's own code selects the row. If no row has it, nothing changes and true is
			// still returned.
			statment.setInt(index++, extratobancario.getCodigo());
				
	            statment.executeUpdate();
	            return true;
		 } catch (ClassNotFoundException | SQLException ex) {
			 ErrorController.getViewError(ex, Mensagem.ERRO_ALTERAR.toString(), Mensagem.ERRO_ALTERAR_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);;
			 return false;
		 } finally {
				try {
					if (conexao != null) conexao.close();
					if (statment != null) statment.close();
				} catch (SQLException ex) {
					ErrorController.getViewError(ex, Mensagem.ERRO_CONEXAO.toString(), Mensagem.ERRO_CONEXAO_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);;
				}
			}
	}

	/**
	 * método de exclusão.
	 */
	public boolean excluir(String codigo) {
		 try {
				conexao = ConexaoBanco.conexao();
				String sql = "DELETE FROM EXTRATO_BANCARIO WHERE codigo = ?;";
				
				statment = conexao.prepareStatement(sql);
				
				// The code is bound as text here, while other methods bind CODIGO as an int. A
				// code that matches no row still yields true.
				statment.setString(1, codigo);
	            
	            statment.executeUpdate();
	            return true;
		 } catch (ClassNotFoundException | SQLException ex) {
			 ErrorController.getViewError(ex, Mensagem.ERRO_EXCLUIR.toString(), Mensagem.ERRO_EXCLUIR_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);;
			 return false;
		 } finally {
				try {
					if (conexao != null) conexao.close();
					if (statment != null) statment.close();
				} catch (SQLException ex) {
					ErrorController.getViewError(ex, Mensagem.ERRO_CONEXAO.toString(), Mensagem.ERRO_CONEXAO_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);;
				}
			}
	}

	/**
	 * método que recupera o ExtratoBancario através do seu código.
	 */
	@Override
	public ExtratoBancario get(String CODIGO) {
		try {
			// The entry is created before the query but returned only inside the loop, so a
			// missing row or an error ends at the null return below.
			ExtratoBancario extratobancario=new ExtratoBancario();
		    conexao = ConexaoBanco.conexao();
		    String sql = "SELECT * FROM EXTRATO_BANCARIO WHERE CODIGO = ?";
		    statment = conexao.prepareStatement(sql);
		    statment.setString(1, CODIGO);
		    // These DAOs are created once and called for each row, and every call runs its own
		    // lookup.
		    ContaBancariaDAO contaBancariaDAO = new ContaBancariaDAO();
		    HistoricoContabilDAO historicoContabilDAO = new HistoricoContabilDAO();
			TituloFinanceiroDAO tituloFinanceiroDAO = new TituloFinanceiroDAO();
		    ResultSet rs = statment.executeQuery();
		    // The method returns inside the loop, so only the first row is read, which relies on
		    // CODIGO being unique.
		    while (rs.next()) {
		    	extratobancario.setCodigo(rs.getInt("CODIGO"));
		    	extratobancario.setUuid(rs.getString("UUID"));
		    	extratobancario.setCodigo_conta_bancaria(contaBancariaDAO.get(rs.getString("CODIGO_CONTA_BANCARIA")));
		    	extratobancario.setCodigo_historico_contabil(historicoContabilDAO.get(rs.getString("CODIGO_HISTORICO_CONTABIL")));
		    	
		    	// TIPO_FINANCEIRO must hold the exact name of a TipoFinanceiro constant, as
		    	// inserir writes it. A null or unknown value makes Enum.valueOf throw an exception
		    	// that is not among the caught types.
		    	extratobancario.setTipo_financeiro(Enum.valueOf(TipoFinanceiro.class, rs.getString("TIPO_FINANCEIRO")));
		    	// A NULL date stays null. Otherwise the text is cut to its first 19 characters,
		    	// which drops any fractional seconds or suffix after the seconds, and is parsed
		    	// with the pattern used for writing. The stored text must therefore have at least
		    	// 19 characters.
		    	extratobancario.setData_emissao((rs.getString("DATA_EMISSAO")!=null)?BibliotecaDatas.parseWithTime(rs.getString("DATA_EMISSAO").substring(0, 19), "yyyy-MM-dd HH:mm:ss"):null);		    	
		    	extratobancario.setHistorico_bancario(rs.getString("HISTORICO_BANCARIO"));
		    	
		    	// Any value other than S, NULL included, reads as not conciliated.
		    	extratobancario.setConciliado("S".equals(rs.getString("CONCILIADO")));
		    	extratobancario.setValor(rs.getBigDecimal("VALOR"));
		    	// getInt returns 0 for a NULL column, so an entry without a financial title passes
		    	// 0 to getSimples.
		    	extratobancario.setCodigo_titulo_financeiro(tituloFinanceiroDAO.getSimples(rs.getInt("CODIGO_TITULO_FINANCEIRO")));
		    	return extratobancario;
		    }
		} catch (ClassNotFoundException | SQLException ex) {
			ErrorController.getViewError(ex, Mensagem.ERRO_OBTER.toString(), Mensagem.ERRO_OBTER_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);;
		} finally {
			try {
				if (conexao != null) conexao.close();
				if (statment != null) statment.close();
			} catch (SQLException ex) {
				ErrorController.getViewError(ex, Mensagem.ERRO_CONEXAO.toString(), Mensagem.ERRO_CONEXAO_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);;
			}
		}
		// Reached when no row matched or when a caught exception was shown.
		return null;
	}

	/**
	 * método que lista todas as ExtratoBancarioes cadastradas no banco.
	 */
	@Override
	public List<ExtratoBancario> listar() {
		// The list is created before the try, so the caller always gets a list: empty when the
		// table has no rows, or holding the rows read before a failure.
		List<ExtratoBancario> lista = new ArrayList<>();
		try {
		    conexao = ConexaoBanco.conexao();
		    String sql = "SELECT * FROM EXTRATO_BANCARIO";
		    statment = conexao.prepareStatement(sql);
		    ContaBancariaDAO contaBancariaDAO = new ContaBancariaDAO();
		    HistoricoContabilDAO historicoContabilDAO = new HistoricoContabilDAO();
		    ResultSet rs = statment.executeQuery();
		    while (rs.next()) {
		    	// Unlike get, the list methods leave the financial title unset on each entry.
		    	ExtratoBancario extratobancario=new ExtratoBancario();
		    	extratobancario.setCodigo(rs.getInt("CODIGO"));
		    	extratobancario.setUuid(rs.getString("UUID"));
		    	extratobancario.setCodigo_conta_bancaria(contaBancariaDAO.get(rs.getString("CODIGO_CONTA_BANCARIA")));
		    	extratobancario.setCodigo_historico_contabil(historicoContabilDAO.get(rs.getString("CODIGO_HISTORICO_CONTABIL")));
		    	
		    	extratobancario.setTipo_financeiro(Enum.valueOf(TipoFinanceiro.class, rs.getString("TIPO_FINANCEIRO")));
		    	extratobancario.setData_emissao((rs.getString("DATA_EMISSAO")!=null)?BibliotecaDatas.parseWithTime(rs.getString("DATA_EMISSAO").substring(0, 19), "yyyy-MM-dd HH:mm:ss"):null);		    	
		    	extratobancario.setHistorico_bancario(rs.getString("HISTORICO_BANCARIO"));
		    	
		    	extratobancario.setConciliado("S".equals(rs.getString("CONCILIADO")));
		    	extratobancario.setValor(rs.getBigDecimal("VALOR"));
		    	lista.add(extratobancario);
		    }
		} catch (ClassNotFoundException | SQLException ex) {
			ErrorController.getViewError(ex, Mensagem.ERRO_LISTAR.toString(), Mensagem.ERRO_LISTAR_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);;
		} finally {
			try {
				if (conexao != null) conexao.close();
				if (statment != null) statment.close();
			} catch (SQLException ex) {
				ErrorController.getViewError(ex, Mensagem.ERRO_CONEXAO.toString(), Mensagem.ERRO_CONEXAO_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);;
			}
		}
		return lista;
	}

	/**
	 * metódo que lista os ExtratoBancarioes do banco por filtro.
	 */
	public List<ExtratoBancario> listarFiltro(String CODIGO) {
		List<ExtratoBancario> lista = new ArrayList<>();
		try {
		    conexao = ConexaoBanco.conexao();
		    String sql = "SELECT * FROM EXTRATO_BANCARIO WHERE CODIGO LIKE ?";
		    statment = conexao.prepareStatement(sql);
		    int index = 1;
		    // CODIGO is matched as a substring. For input 5 the pattern %5% also matches codes
		    // such as 15 or 50, and a null argument becomes the literal pattern %null%.
		    statment.setString(index++, "%" + CODIGO + "%");
		    ContaBancariaDAO contaBancariaDAO = new ContaBancariaDAO();
		    HistoricoContabilDAO historicoContabilDAO = new HistoricoContabilDAO();
		    ResultSet rs = statment.executeQuery();
		    while (rs.next()) {
		    	ExtratoBancario extratobancario=new ExtratoBancario();
		    	extratobancario.setCodigo(rs.getInt("CODIGO"));
		    	extratobancario.setUuid(rs.getString("UUID"));
		    	extratobancario.setCodigo_conta_bancaria(contaBancariaDAO.get(rs.getString("CODIGO_CONTA_BANCARIA")));
		    	extratobancario.setCodigo_historico_contabil(historicoContabilDAO.get(rs.getString("CODIGO_HISTORICO_CONTABIL")));
		    	
		    	extratobancario.setTipo_financeiro(Enum.valueOf(TipoFinanceiro.class, rs.getString("TIPO_FINANCEIRO")));
		    	extratobancario.setData_emissao((rs.getString("DATA_EMISSAO")!=null)?BibliotecaDatas.parseWithTime(rs.getString("DATA_EMISSAO").substring(0, 19), "yyyy-MM-dd HH:mm:ss"):null);		    	
		    	extratobancario.setHistorico_bancario(rs.getString("HISTORICO_BANCARIO"));
		    	
		    	extratobancario.setConciliado("S".equals(rs.getString("CONCILIADO")));
		    	extratobancario.setValor(rs.getBigDecimal("VALOR"));
		    	lista.add(extratobancario);
		    }
		} catch (ClassNotFoundException | SQLException ex) {
			ErrorController.getViewError(ex, Mensagem.ERRO_LISTAR.toString(), Mensagem.ERRO_LISTAR_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);;
		} finally {
			try {
				if (conexao != null) conexao.close();
				if (statment != null) statment.close();
			} catch (SQLException ex) {
				ErrorController.getViewError(ex, Mensagem.ERRO_CONEXAO.toString(), Mensagem.ERRO_CONEXAO_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);;
			}
		}
		return lista;
	}

	/**
	 * metódo que lista as ExtratoBancarioes por meio de um filtro personalizado.
	 */
	public List<ExtratoBancario> listarFiltroPersonalizado(List<Param> parametros, List<FiltroPersonalizado> personalizados) {
		List<ExtratoBancario> lista = new ArrayList<>();
		try {
		    conexao = ConexaoBanco.conexao();
		    // Each optional filter sits on its own line after a -- comment marker, so the SQL
		    // ignores it until the marker is removed. The first marker follows 0=0 with no gap, so
		    // removing --FILTRO_CODIGO leaves WHERE 0=0 AND EXTRATO_BANCARIO.CODIGO = ? in force.
		    // The always-true 0=0 lets each enabled line begin with AND.
		    String sql = "SELECT * FROM EXTRATO_BANCARIO WHERE 0=0"
		    		+ "--FILTRO_CODIGO AND EXTRATO_BANCARIO.CODIGO = ? \n"
		    		+ "--FILTRO_TIPO_FINANCEIRO AND EXTRATO_BANCARIO.TIPO_FINANCEIRO = ? \n"
		    		+ "--FILTRO_DATA_EMISSAO AND EXTRATO_BANCARIO.DATA_EMISSAO BETWEEN ? AND ? \n"
		    		+ "--FILTRO_CONCILIADO AND EXTRATO_BANCARIO.CONCILIADO = ? \n"
		    		;
		    
		    // Parameters without a usable value are dropped first, so their line is not enabled
		    // and no value is bound for them.
		    parametros=parametros.stream()
		    		.filter(parametro->verificarParametro(parametro))
		    		.collect(Collectors.toList());
		    
		    List<String> nomesParametros = new ArrayList<>();
	        for (Param parametro : parametros) {
	        	nomesParametros.add(parametro.getName());
	        	// Only these four names enable a template line. Other names are still kept in
	        	// nomesParametros and bound below, so a custom expression must supply their
	        	// placeholders.
	        	if(Arrays.asList("CODIGO", "TIPO_FINANCEIRO", "DATA_EMISSAO", "CONCILIADO").contains(parametro.getName())) {
	        		// replaceFirst takes a regular expression, which matches these fixed names
	        		// literally. Deleting the marker activates the rest of its line.
	        		sql = sql.replaceFirst("--FILTRO_" + parametro.getName(), "");
	        	}
			}
		    
		   // Custom expressions are added after the template lines, each as a new AND clause, and
		   // only when the expression is active and its name matches a kept parameter. reduce
		   // starts from the current SQL and joins the clauses in list order.
		   if(Biblioteca.verifica(personalizados).isPresent()) {
		    	sql=personalizados.stream()
		    			.filter(personalizado -> personalizado.isAtivo() && nomesParametros.contains(personalizado.getNome()))
		    			.map(personalizado -> "\n AND " + personalizado.getExpressao())
		    			.reduce(sql, String::concat);
		    }
		    
		    statment = conexao.prepareStatement(sql);
		    int index = 1;
		       
	       // Values are bound in the order of parametros, but the placeholders run in template
	       // order (CODIGO, TIPO_FINANCEIRO, DATA_EMISSAO, CONCILIADO) and then through the custom
	       // expressions, so the caller's list must follow that order. With CODIGO and
	       // DATA_EMISSAO, for example, CODIGO takes position 1 and the date range takes 2 and 3.
	       for (Param parametro : parametros) {
	    	   index = processarParametros(parametro, index);
	       }
	       
		    
	       ContaBancariaDAO contaBancariaDAO = new ContaBancariaDAO();
		    HistoricoContabilDAO historicoContabilDAO = new HistoricoContabilDAO();
	        ResultSet rs = statment.executeQuery();
		    
		    while (rs.next()) {
		    	ExtratoBancario extratobancario=new ExtratoBancario();
		    	extratobancario.setCodigo(rs.getInt("CODIGO"));
		    	extratobancario.setUuid(rs.getString("UUID"));
		    	extratobancario.setCodigo_conta_bancaria(contaBancariaDAO.get(rs.getString("CODIGO_CONTA_BANCARIA")));
		    	extratobancario.setCodigo_historico_contabil(historicoContabilDAO.get(rs.getString("CODIGO_HISTORICO_CONTABIL")));
		    	
		    	extratobancario.setTipo_financeiro(Enum.valueOf(TipoFinanceiro.class, rs.getString("TIPO_FINANCEIRO")));
		    	extratobancario.setData_emissao((rs.getString("DATA_EMISSAO")!=null)?BibliotecaDatas.parseWithTime(rs.getString("DATA_EMISSAO").substring(0, 19), "yyyy-MM-dd HH:mm:ss"):null);		    	
		    	extratobancario.setHistorico_bancario(rs.getString("HISTORICO_BANCARIO"));
		    	
		    	extratobancario.setConciliado("S".equals(rs.getString("CONCILIADO")));
		    	extratobancario.setValor(rs.getBigDecimal("VALOR"));
		    	lista.add(extratobancario);
		    }
		} catch (ClassNotFoundException | SQLException ex) {
			ErrorController.getViewError(ex, Mensagem.ERRO_LISTAR.toString(), Mensagem.ERRO_LISTAR_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);;
		} finally {
			try {
				if (conexao != null) conexao.close();
				if (statment != null) statment.close();
			} catch (SQLException ex) {
				ErrorController.getViewError(ex, Mensagem.ERRO_CONEXAO.toString(), Mensagem.ERRO_CONEXAO_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);;
			}
		}
		return lista;
	}
	
	/**
	 * método que verifica o tipo de parâmetro e o adiciona na variável dinâmica statement.
	 */
	private int processarParametros(Param parametro, int index) throws SQLException {
		// Each branch binds as many values as the parameter's SQL line has placeholders and
		// returns the next free position. A type that no branch handles binds nothing and returns
		// index unchanged.
		if (ParamType.STRING==parametro.getType()) {
			statment.setString(index++, (String) parametro.getValue());
			return index;
		} else 	if (ParamType.INTEGER==parametro.getType()) {
			statment.setInt(index++, (Integer) parametro.getValue());
			return index;
		} else if(ParamType.BOOLEAN==parametro.getType()) {
			// Booleans are bound as S or N to match the CONCILIADO encoding the writers use.
			statment.setString(index++, ((Boolean) parametro.getValue())?"S":"N");
			return index;
		} else if (ParamType.DATE==parametro.getType() && verificarParametroData(parametro)) {
		    String dataIniFormatada = BibliotecaDatas.format((LocalDateTime) (((List) parametro.getValue()).get(0)), "yyyy-MM-dd HH:mm:ss");
		    String dataFinFormatada = BibliotecaDatas.format((LocalDateTime) (((List) parametro.getValue()).get(1)), "yyyy-MM-dd HH:mm:ss");
		    statment.setString(index++, dataIniFormatada);
		    statment.setString(index++, dataFinFormatada);
		    return index;
		} else if (ParamType.BIGDECIMAL==parametro.getType()) {
			statment.setBigDecimal(index++, (BigDecimal) parametro.getValue());
			return index;
		} else if(ParamType.LIST==parametro.getType() && parametro.getValue()!=null) {
			ItemComboBox item = (ItemComboBox) parametro.getValue();
			statment.setString(index++, Biblioteca.verifica(item.getCodigo()).orElse(Biblioteca.verifica(item.getItem().toString()).orElse("")));
			return index;
		}
	
		return index;
	}

	/**
	 * método que verifica se o parâmetro apresentar valor não nulo.
	 */
	private static boolean verificarParametro(Param parametro) {
		// A null value always excludes the parameter.
		if(parametro.getValue()==null) {
			return false;
		}else if(ParamType.DATE==parametro.getType()) {
			// A date parameter is kept only when Biblioteca.verifica reports its range list as
			// present.
			return verificarParametroData(parametro);
		}
		
		// A parameter whose name contains CODIGO and whose value equals the Integer 0 counts as
		// unset, so CODIGO=0 is dropped and its template line stays commented. A Long zero or the
		// text 0 does not equal Integer 0 and is kept.
		return !(parametro.getName().contains("CODIGO") && parametro.getValue().equals(0));
	}
	
	/**
	 * método que verifica se o parâmetro do tipo data apresenta datas válidas.
	 */
	private static boolean verificarParametroData(Param parametro) {
		
		// The raw List is not checked element by element here; processarParametros later casts
		// elements 0 and 1 to LocalDateTime.
		return Biblioteca.verifica((List) parametro.getValue()).isPresent();
	}

	/**
	 * método que duplica o ExtratoBancario através do seu código.
	 */
	public boolean duplicar(String codigo) {
		 try {
				conexao = ConexaoBanco.conexao();
				// INSERT ... SELECT copies every column except CODIGO, UUID included, so the new
				// row gets its own code but the same UUID. An unknown code selects nothing,
				// inserts no row and still returns true.
				String sql = "INSERT INTO EXTRATO_BANCARIO (UUID, CODIGO_CONTA_BANCARIA, CODIGO_HISTORICO_CONTABIL, TIPO_FINANCEIRO, DATA_EMISSAO, HISTORICO_BANCARIO, CONCILIADO, VALOR, CODIGO_TITULO_FINANCEIRO) SELECT UUID, CODIGO_CONTA_BANCARIA, CODIGO_HISTORICO_CONTABIL, TIPO_FINANCEIRO, DATA_EMISSAO, HISTORICO_BANCARIO, CONCILIADO, VALOR, CODIGO_TITULO_FINANCEIRO FROM EXTRATO_BANCARIO WHERE CODIGO = ?;";

				statment = conexao.prepareStatement(sql);
				statment.setString(1, codigo);

				statment.executeUpdate();
				return true;
		 } catch (ClassNotFoundException | SQLException ex) {
			 ErrorController.getViewError(ex, Mensagem.ERRO_INSERIR.toString(), Mensagem.ERRO_INSERIR_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);;
			 return false;
		 } finally {
			 try {
				 if (conexao != null) conexao.close();
				 if (statment != null) statment.close();
			 } catch (SQLException ex) {
					ErrorController.getViewError(ex, Mensagem.ERRO_CONEXAO.toString(), Mensagem.ERRO_CONEXAO_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);;
			 }
		 }
	}

	/**
	 * método que retorna o último código utilizado.
	 */
	public int getUltimoCodigo() {
		int codigo=0;
		try {
			conexao = ConexaoBanco.conexao();
			// The error messages in this method leave out the exception text, unlike the other
			// methods.
			String sql = "SELECT MAX(CODIGO) FROM EXTRATO_BANCARIO;";
			statment = conexao.prepareStatement(sql);
			ResultSet rs = statment.executeQuery();
			if (rs.next()) {
				// The unlabelled aggregate is read by the label max, so the database must name
				// MAX(CODIGO) that way. On an empty table MAX is NULL and getInt gives 0, the same
				// value returned after an error.
				codigo= rs.getInt("max");
			}
		} catch (ClassNotFoundException | SQLException ex) {
			ErrorController.getViewError(ex, Mensagem.ERRO_OBTER.toString(), Mensagem.ERRO_OBTER_MESSAGE.toString(), null).setVisible(true);;
		} finally {
			try {
				if (conexao != null) conexao.close();
				if (statment != null) statment.close();
			} catch (SQLException ex) {
				ErrorController.getViewError(ex, Mensagem.ERRO_CONEXAO.toString(), Mensagem.ERRO_CONEXAO_MESSAGE.toString(), null).setVisible(true);;
			}
		}
		return codigo;
	}

	/**
	 * método que verifica se o ExtratoBancario está conciliado no fluxo financeiro.
	 */
	public boolean verificarExtratoConciliado(ExtratoBancario extratobancario) {
		 try {
				conexao = ConexaoBanco.conexao();
				// An entry counts as conciliated when its row exists and carries a financial title
				// code; the CONCILIADO flag is not read.
				String sql = "SELECT COUNT(*) FROM EXTRATO_BANCARIO WHERE CODIGO = ? AND CODIGO_TITULO_FINANCEIRO IS NOT NULL"; 

				statment = conexao.prepareStatement(sql);
				
				statment.setInt(1, extratobancario.getCodigo());

				ResultSet rs = statment.executeQuery();
	            if (rs.next()) {
	                // The count is read by the label COUNT. A missing row, a zero count or an
	                // exception all give false.
	                return rs.getInt("COUNT") > 0;
	            }
		 } catch (ClassNotFoundException | SQLException ex) {
			 ErrorController.getViewError(ex, Mensagem.ERRO_INSERIR.toString(), Mensagem.ERRO_OBTER_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);;
			 return false;
		 } finally {
				try {
					if (conexao != null) conexao.close();
					if (statment != null) statment.close();
				} catch (SQLException ex) {
					ErrorController.getViewError(ex, Mensagem.ERRO_CONEXAO.toString(), Mensagem.ERRO_CONEXAO_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);;
				}
		 }
	 return false;
	}

	/**
	 * método que permite a conciliação do ExtratoBancario
	 */
	public boolean conciliarExtratoBancario(ExtratoBancario extratobancario) {
		 try {
				conexao = ConexaoBanco.conexao();
				// The flag and the title link are set in one statement, so
				// verificarExtratoConciliado sees both change together.
				String sql = "UPDATE EXTRATO_BANCARIO SET CONCILIADO = 'S', CODIGO_TITULO_FINANCEIRO = ? WHERE CODIGO = ?;";
				
				statment = conexao.prepareStatement(sql);
				
				int index=1;
				// The financial title must be non-null. Its code is bound as text, while the
				// entry's own code is bound as an int.
				statment.setString(index++, String.valueOf(extratobancario.getCodigo_titulo_financeiro().getCodigo()));
				statment.setInt(index++, extratobancario.getCodigo());
	            
	            statment.executeUpdate();
	            return true;
		 } catch (ClassNotFoundException | SQLException ex) {
			 ErrorController.getViewError(ex, Mensagem.ERRO_ALTERAR.toString(), Mensagem.ERRO_ALTERAR_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);;
			 return false;
		 } finally {
				try {
					if (conexao != null) conexao.close();
					if (statment != null) statment.close();
				} catch (SQLException ex) {
					ErrorController.getViewError(ex, Mensagem.ERRO_CONEXAO.toString(), Mensagem.ERRO_CONEXAO_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);;
				}
			}
	}

	/**
	 * método que verifica se o ExtratoBancario está vinculado ao fluxo financeiro.
	 */
	public boolean verificarVinculoFinanceiro(ExtratoBancario extratobancario) {
		 try {
				conexao = ConexaoBanco.conexao();
				// Searches the whole table for any entry linked to this title, the given entry
				// included, so a title already attached to it also counts.
				String sql = "SELECT COUNT(*) FROM EXTRATO_BANCARIO WHERE CODIGO_TITULO_FINANCEIRO = ?;";
	            
				statment = conexao.prepareStatement(sql);
				
				// A null financial title throws NullPointerException here, which is not among the
				// caught types.
				statment.setInt(1, extratobancario.getCodigo_titulo_financeiro().getCodigo());

				ResultSet rs = statment.executeQuery();
				
				if (rs.next()) {
	                return rs.getInt("COUNT") > 0;
	            }
		 } catch (ClassNotFoundException | SQLException ex) {
			 ErrorController.getViewError(ex, Mensagem.ERRO_INSERIR.toString(), Mensagem.ERRO_OBTER_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);;
			 return false;
		 } finally {
				try {
					if (conexao != null) conexao.close();
					if (statment != null) statment.close();
				} catch (SQLException ex) {
					ErrorController.getViewError(ex, Mensagem.ERRO_CONEXAO.toString(), Mensagem.ERRO_CONEXAO_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);;
				}
			}
		 
		 // Reached only when the count query returns no row.
		 return false;
	 
	}

}
