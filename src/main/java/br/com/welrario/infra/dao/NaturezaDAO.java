package br.com.welrario.infra.dao;

import br.com.biblioteca.Biblioteca;
import br.com.biblioteca.BibliotecaDatas;
import br.com.filtro.enums.ParamType;
import br.com.filtro.model.ItemComboBox;
import br.com.filtro.model.Param;
import br.com.welrario.infra.beans.Natureza;
import br.com.welrario.infra.beans.NaturezaCategoria;
import br.com.welrario.infra.beans.NaturezaGrupo;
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
 * Esta classe implementa os métodos de manutenção de acesso ao banco de dados através da conexão do usuário.
 * Serão implementados os métodos comuns de CRUD como consulta por entidade , consulta de lista de entidades,
 * consultar oor codigo , inserir novo registro e alterar um registro existente.
 * 
 * Algumas anotaçoes @Override serão feitas para os métodos sobre escritos da interface DAO.
 * 
 *
 */
public class NaturezaDAO implements DAO<Natureza> {

	/** Váriavel de conexão com o banco de dados. */
	private Connection conexao;

	/** Statment do banco de dados. */
	private PreparedStatement statment;

	/** Váriavel de Loggin . */
	static Logger logger = LogManager.getLogger(NaturezaDAO.class);

	/**
	 * Método responsavel por implementar a inserção de um novo registro no banco de dados.
	 *
	 * @param natureza the natureza
	 * Objeto a ser inserido .
	 * @return -  Retorna TRUE caso consiga inserir o registro no banco de dados
	 * ou retorna FALSE para qualquer outro caso. 
	 */
	@Override
	public boolean inserir(Natureza natureza) {
		
		try {
			// conexao and statment are instance fields reused by every method, so one instance
			// must not run two calls at once.
			conexao = ConexaoBanco.conexao();
			String sql = "INSERT INTO NATUREZA (DESCRICAO, CONTROLE, CONTROLE_GRUPO, CODIGO_NATUREZA_GRUPO) VALUES (?, ?, ?, ?);";
			this.statment = conexao.prepareStatement(sql);
			int index = 1;
			this.statment.setString(index++, natureza.getDescricao());
			this.statment.setString(index++, natureza.getControle());
			// The group is stored twice, by its control and by its code, so it must be set. A null
			// group throws NullPointerException, which is not caught here.
			this.statment.setString(index++, natureza.getCodigo_natureza_grupo().getControle());
			this.statment.setInt(index++, natureza.getCodigo_natureza_grupo().getCodigo());
			this.statment.executeUpdate();
			return true;
		} catch (ClassNotFoundException | SQLException ex) {			
			// Errors are shown in a dialog and turned into a false return; callers never receive
			// the exception.
			ErrorController.getViewError(ex, Mensagem.ERRO_INSERIR.toString(), Mensagem.ERRO_INSERIR_MESSAGE.toString()+ex.getMessage(), null).setVisible(true);
			return false;
		} finally {
			try {
				if (conexao != null) conexao.close();
				if (statment != null) statment.close();
			} catch (SQLException ex) {
				ErrorController.getViewError(ex, Mensagem.ERRO_CONEXAO.toString(), Mensagem.ERRO_CONEXAO_MESSAGE.toString()+ex.getMessage(), null).setVisible(true);							
			}
		}
	
	}

	/**
	 * Método responsavel por implementar a alteração de um registro no banco de dados .
	 *
	 * @param natureza - {@link Natureza} - Objeto com os novos valores a serem armazenados no banco .
	 * @return - Retorna TRUE caso consiga Alterar o registro com sucesso e
	 *         FALSE para qualquer outro caso.
	 */
	@Override
	public boolean alterar(Natureza natureza) {
	
		try {
			conexao = ConexaoBanco.conexao();
			// Only the description changes; control and group stay as inserted. Returns true even
			// when no row has the given code, since the update count is not checked.
			String sql = "UPDATE NATUREZA SET DESCRICAO = ? WHERE CODIGO = ?;";
			this.statment = conexao.prepareStatement(sql);
			this.statment.setString(1, natureza.getDescricao());
			this.statment.setInt(2, natureza.getCodigo());
			this.statment.executeUpdate();
			return true;
		} catch (ClassNotFoundException | SQLException ex) {			
			ErrorController.getViewError(ex, Mensagem.ERRO_ALTERAR.toString(), Mensagem.ERRO_ALTERAR_MESSAGE.toString()+ex.getMessage(), null).setVisible(true);
			return false;
		} finally {
			try {
				if (conexao != null) conexao.close();
				if (statment != null) statment.close();
			} catch (SQLException ex) {
				ErrorController.getViewError(ex, Mensagem.ERRO_CONEXAO.toString(), Mensagem.ERRO_CONEXAO_MESSAGE.toString()+ex.getMessage(), null).setVisible(true);
			}
		}
		
	}
	
	/**
	 * Método responsavel por implementar a exclusao de um registro no banco de dados .
	 * 
	 * @param codigo the codigo
	 * Codigo do registro a ser excluido do banco de dados .
	 * @return - Retorna TRUE caso consiga excluir o registro no banco de dados . 
	 */
	public boolean excluir(String codigo) {

		try {
			conexao = ConexaoBanco.conexao();
			String sql = "DELETE FROM NATUREZA WHERE codigo = ?;";
			this.statment = conexao.prepareStatement(sql);
			this.statment.setString(1, codigo);
			this.statment.executeUpdate();
			return true;
		} catch (ClassNotFoundException | SQLException ex) {
			ErrorController.getViewError(ex, Mensagem.ERRO_EXCLUIR.toString(), Mensagem.ERRO_EXCLUIR_MESSAGE.toString()+ex.getMessage(), null).setVisible(true);
			return false;
		} finally {
			try {
				if (conexao != null) conexao.close();
				if (statment != null) statment.close();
			} catch (SQLException ex) {
				ErrorController.getViewError(ex, Mensagem.ERRO_CONEXAO.toString(), Mensagem.ERRO_CONEXAO_MESSAGE.toString()+ex.getMessage(), null).setVisible(true);
			}
		}
	
	}
	
	/**
	 * Método responsavel por implementar a consulta de um unico registro no banco de dados
	 * por meio do codigo passado .
	 * 
	 * @param CODIGO - {@link String} - String com o codigo do registro a ser consultado no banco de dados .
	 * @return - {@link Natureza} - Retorna o registro desejado caso encontrado no banco de dados.
	 */
	@Override
	public Natureza get(String CODIGO) {
	
		try {
			// Only the first matching row is used. Null is returned when no row matches or a query
			// fails.
			Natureza  novaNatureza = new Natureza(); 
			conexao = ConexaoBanco.conexao();
			String sql = "SELECT * FROM NATUREZA WHERE CODIGO = ?";
			this.statment = conexao.prepareStatement(sql);
			this.statment.setString(1, CODIGO);
			ResultSet rs = this.statment.executeQuery();
			
			while(rs.next()) {
				
				novaNatureza.setCodigo(rs.getInt("CODIGO"));
				novaNatureza.setControle(rs.getString("CONTROLE"));
				novaNatureza.setDescricao(rs.getString("DESCRICAO"));
				// getNaturezaGrupo runs on its own DAO, so this call's conexao and statment are
				// the ones closed in finally.
				novaNatureza.setCodigo_natureza_grupo(new NaturezaDAO().getNaturezaGrupo(rs.getString("CONTROLE_GRUPO")));
				return novaNatureza;
			}
		} catch (ClassNotFoundException | SQLException ex) {			
			ErrorController.getViewError(ex, Mensagem.ERRO_OBTER.toString(), Mensagem.ERRO_OBTER_MESSAGE.toString()+ex.getMessage(), null).setVisible(true);
		} finally {
			try {
				if (conexao != null) conexao.close();
				if (statment != null) statment.close();
			} catch (SQLException ex) {
				ErrorController.getViewError(ex, Mensagem.ERRO_CONEXAO.toString(), Mensagem.ERRO_CONEXAO_MESSAGE.toString()+ex.getMessage(), null).setVisible(true);
			}
		}
		return null;
	}
	
	/**
	 * Método responsavel por implementar a consulta de todos os registro da coluna do banco de dados . 
	 * 
	 * @return - {@link List} - {@link Natureza} - Retorna todos os registros da coluna requisitada no banco de dados . 
	 */
	@Override
	public List<Natureza> listar() {	
		// On failure an empty list is returned, never null. Rows come without their group.
		List<Natureza> lista = new ArrayList<Natureza>();
		try {
			conexao = ConexaoBanco.conexao();
			String sql = "SELECT * FROM NATUREZA";
			this.statment = conexao.prepareStatement(sql);
			ResultSet rs = this.statment.executeQuery();	

			while (rs.next()) {
				Natureza natureza = new Natureza();
				natureza.setCodigo(rs.getInt("CODIGO"));
				natureza.setControle(rs.getString("CONTROLE"));
				natureza.setDescricao(rs.getString("DESCRICAO"));
				lista.add(natureza);
			}
			return lista;
		} catch (ClassNotFoundException | SQLException ex) {
			ErrorController.getViewError(ex, Mensagem.ERRO_LISTAR.toString(), Mensagem.ERRO_LISTAR_MESSAGE.toString()+ex.getMessage(), null).setVisible(true);
		} finally {
			try {
				if (conexao != null) conexao.close();
				if (statment != null) statment.close();
			} catch (SQLException ex) {
				ErrorController.getViewError(ex, Mensagem.ERRO_CONEXAO.toString(), Mensagem.ERRO_CONEXAO_MESSAGE.toString()+ex.getMessage(), null).setVisible(true);
			}
		}
		return lista;
	}
	
	/**
	 * Método responsavel por implementar a consulta de alguns registro da coluna no banco de dados ,
	 * por meio de um parâmetro de pesquisa.
	 *
	 * @param CODIGO the codigo
	 * - String com o codigo do parâmetro de pesquisa .
	 * @return - {@link List} - {@link Natureza} - Retorna alguns registros da coluna requisitada no banco de dados .
	 */
	public List<Natureza> listarFiltro(String CODIGO) {	
			List<Natureza> lista = new ArrayList<Natureza>();
		try {
			conexao = ConexaoBanco.conexao();
			String sql = "SELECT * FROM NATUREZA WHERE CODIGO LIKE ?";
			this.statment = conexao.prepareStatement(sql);
			// The code is matched as a substring, so "1" matches codes 1, 10 and 21. A null
			// argument becomes the literal text "%null%".
			this.statment.setString(1,  "%"+CODIGO+"%");
			ResultSet rs = this.statment.executeQuery();	

			while (rs.next()) {
				Natureza natureza = new Natureza();
				natureza.setCodigo(rs.getInt("CODIGO"));
				natureza.setControle(rs.getString("CONTROLE"));
				natureza.setDescricao(rs.getString("DESCRICAO"));
				lista.add(natureza);
			}
			return lista;
		} catch (ClassNotFoundException | SQLException ex) {
			ErrorController.getViewError(ex, Mensagem.ERRO_LISTAR.toString(), Mensagem.ERRO_LISTAR_MESSAGE.toString()+ex.getMessage(), null).setVisible(true);
		} finally {
			try {
				if (conexao != null) conexao.close();
				if (statment != null) statment.close();
			} catch (SQLException ex) {
				ErrorController.getViewError(ex, Mensagem.ERRO_CONEXAO.toString(), Mensagem.ERRO_CONEXAO_MESSAGE.toString()+ex.getMessage(), null).setVisible(true);
			}
		}
		return lista;
	}

	public List<Natureza> listarFiltroPersonalizado(List<Param> parametros, List<FiltroPersonalizado> personalizados) {
		
		List<Natureza> lista = new ArrayList<Natureza>();
		try {
			
			conexao = ConexaoBanco.conexao();
			   // The "--" turns the rest of this line into an SQL comment, so the CODIGO filter
			   // stays off until its marker is removed. The trailing "\n" ends that comment so
			   // that text appended later is live. Once the marker is removed the line reads
			   // "WHERE 0=0 AND NATUREZA.CODIGO = ?", and 0=0 lets every filter start with AND.
			   String sql = "SELECT * FROM NATUREZA "
						+ "WHERE 0=0"
						+ "--FILTRO_CODIGO AND NATUREZA.CODIGO = ? \n" ; 

			// Drops parameters with null values, date parameters that fail verificarParametroData,
			// and CODIGO parameters set to 0, so later steps never see a null value.
			parametros = parametros.stream().filter(p -> verificarParametro(p)).collect(Collectors.toList());

			List<String> nomesParametros = new ArrayList<String>();

			 for (Param parametro : parametros) {
				nomesParametros.add(parametro.getName());
				// Remove o marcador de comentário para ativar o filtro correspondente
				List<String> nomesFixos = Arrays.asList("CODIGO");
				// Only names listed here have a marker in the SQL; any other name leaves the text
				// unchanged.
				if (nomesFixos.contains(parametro.getName())) {
					sql = sql.replaceFirst("--FILTRO_"+parametro.getName(), "");
				}
			}
			if (Biblioteca.verifica(personalizados).isPresent()) {
				// Each active expression whose name survived the filter goes on its own line,
				// after the marker line. With expressions "X" and "Y" the text ends in "\n AND X\n
				// AND Y".
				sql = personalizados.stream().filter(p -> p.isAtivo() && nomesParametros.contains(p.getNome())).map(p -> "\n AND "+ p.getExpressao()).reduce(sql, String::concat);
			}
			this.statment = conexao.prepareStatement(sql);
			int index = 1;

			// Placeholders are numbered in this loop's order. The parameter list must therefore
			// give the CODIGO filter first, and custom parameters in the same order as their
			// expressions were appended. Each call returns the next free index.
			for (Param parametro : parametros) {
				if (!parametro.isCustomParam()) {
					index = processarParametros(parametro, index);
				} else if (parametro.isAtivo()) {
					index = processarParametrosCustomizados(parametro, index);
				}
			}
			
	
			ResultSet rs = this.statment.executeQuery();

			while (rs.next()) {
				Natureza natureza = new Natureza();
				natureza.setCodigo(rs.getInt("CODIGO"));
				natureza.setControle(rs.getString("CONTROLE"));
				natureza.setDescricao(rs.getString("DESCRICAO"));
				lista.add(natureza);
			}
			return lista;
		} catch (ClassNotFoundException | SQLException ex) {
			ErrorController.getViewError(ex, Mensagem.ERRO_LISTAR.toString(), Mensagem.ERRO_LISTAR_MESSAGE.toString()+ex.getMessage(), null).setVisible(true);
		} finally {
			try {
				if (conexao != null) conexao.close();
				if (statment != null) statment.close();
			} catch (SQLException ex) {
				ErrorController.getViewError(ex, Mensagem.ERRO_CONEXAO.toString(), Mensagem.ERRO_CONEXAO_MESSAGE.toString()+ex.getMessage(), null).setVisible(true);
			}
		}
		return lista;
	}

	private int processarParametros(Param parametro, int index) throws SQLException {
		if (ParamType.STRING == parametro.getType()) {
			this.statment.setString(index++, (String) parametro.getValue());
		} else if (ParamType.INTEGER == parametro.getType()) {
			this.statment.setInt(index++, (Integer) parametro.getValue());
		} else if (ParamType.BOOLEAN == parametro.getType()) {
			// Booleans are stored as the text "S" or "N".
			this.statment.setString(index++, (Boolean) parametro.getValue() == true ? "S" : "N");
		} else if (ParamType.DATE == parametro.getType() && verificarParametroData(parametro)) {
			// A date range fills two placeholders, start then end, as text in "yyyy-MM-dd
			// HH:mm:ss", and moves the index forward by 2. Every other type moves it by 1.
			String dataIniFormatada = BibliotecaDatas.format(((List<LocalDateTime>) parametro.getValue()).get(0), "yyyy-MM-dd HH:mm:ss");  
			String dataFinFormatada = BibliotecaDatas.format(((List<LocalDateTime>) parametro.getValue()).get(1), "yyyy-MM-dd HH:mm:ss") ;  
			this.statment.setString(index++, dataIniFormatada);
			this.statment.setString(index++, dataFinFormatada);
		} else if (ParamType.BIGDECIMAL == parametro.getType()) {
			this.statment.setBigDecimal(index++, (BigDecimal) parametro.getValue());
		} else if (ParamType.LIST == parametro.getType() && parametro.getValue() != null) {
			ItemComboBox item = (ItemComboBox) parametro.getValue();
			// Binds the item's code, falling back to its item text and then to an empty string.
			this.statment.setString(index++, Biblioteca.verifica(item.getCodigo()).orElse(Biblioteca.verifica(item.getItem().toString()).orElse("")));
		}
		return index;
	}
	
	private int processarParametrosCustomizados(Param parametro, int index) throws SQLException {
		if (ParamType.STRING == parametro.getType()) {
			// Custom parameters fall back to their default value, then to "", 0 or
			// BigDecimal.ZERO, so the placeholder is always bound.
			this.statment.setString(index++, (String) Biblioteca.verifica(parametro.getValue()).orElse(Biblioteca.verifica(parametro.getDefaultValue()).orElse("")));
		}else if (ParamType.BOOLEAN == parametro.getType()) {
			// There is no default here; null values never arrive because verificarParametro
			// removed them.
			this.statment.setString(index++, (Boolean) parametro.getValue() == true ? "S" : "N");
		}else if (ParamType.INTEGER == parametro.getType()) {
			this.statment.setInt(index++, (Integer) Biblioteca.verifica(parametro.getValue()).orElse(Biblioteca.verifica(parametro.getDefaultValue()).orElse(0)));
		}else if (ParamType.DATE == parametro.getType()) {
			
			// The date list must hold at least two items, start then end. When it is empty, both
			// bounds become the current time and are added to the caller's list in place, so that
			// list must be modifiable.
			List<LocalDateTime> dates = (List<LocalDateTime>) parametro.getValue(); 
			if (dates.isEmpty()) {
				dates.add(LocalDateTime.now());
				dates.add(LocalDateTime.now());
			}
			
			String dataIniFormatada = BibliotecaDatas.format(dates.get(0), "yyyy-MM-dd HH:mm:ss");  
			String dataFinFormatada = BibliotecaDatas.format(dates.get(1), "yyyy-MM-dd HH:mm:ss") ;  
			
			this.statment.setString(index++, dataIniFormatada);
			this.statment.setString(index++, dataFinFormatada);
		}else if (ParamType.BIGDECIMAL == parametro.getType()) {
			this.statment.setBigDecimal(index++, Biblioteca.verifica((BigDecimal)parametro.getValue()).orElse(Biblioteca.verifica((BigDecimal)parametro.getDefaultValue())
													.orElse(BigDecimal.ZERO)));
		}else if (ParamType.LIST == parametro.getType() && parametro.getValue() != null) {
			ItemComboBox item = (ItemComboBox) Biblioteca.verifica(parametro.getValue()).orElse(Biblioteca.verifica(parametro.getDefaultValue()).orElse(new ItemComboBox("",""))) ;
			this.statment.setString(index++, Biblioteca.verifica(item.getCodigo()).orElse(Biblioteca.verifica(item.getItem().toString()).orElse("")));
		}
		return index;
	}
	
	private static boolean verificarParametro(Param parametro) {
		if (parametro.getValue() == null) {
			return false;
		}
		if (ParamType.DATE == parametro.getType()) {
			return verificarParametroData(parametro);
		}
		// A value of 0 on any name containing "CODIGO" means no filter. equals also compares the
		// boxed type, so only an Integer 0 matches; a Long 0 or the string "0" is kept.
		return !(parametro.getName().contains("CODIGO") && parametro.getValue().equals(0));
	}

	private static boolean verificarParametroData(Param parametro) {
		return Biblioteca.verifica((List<LocalDateTime>) parametro.getValue()).isPresent();
	}

	/**
	 * Método responsavel por implementar a duplicação de um registro no banco de dados .
	 * 
	 * @param codigo the codigo
	 * - CODIGO do registro a ser duplicado no banco de dados .
	 * @return - Retorna TRUE caso consiga duplicar o registro no banco de dados e
	 * FALSE para qualquer outro caso . 
	 */
	public boolean duplicar(String codigo) {
		
		try {
			conexao = ConexaoBanco.conexao();
			// CODIGO is left out of both column lists so the copy takes the column's default. A
			// code with no row inserts nothing and still returns true.
			String sql = "INSERT INTO NATUREZA (CONTROLE, CONTROLE_GRUPO, DESCRICAO, CODIGO_NATUREZA_GRUPO) SELECT CONTROLE, CONTROLE_GRUPO, DESCRICAO, CODIGO_NATUREZA_GRUPO FROM NATUREZA WHERE CODIGO = ?;";
			this.statment = conexao.prepareStatement(sql);
			this.statment.setString(1, codigo);
			this.statment.executeUpdate();
			return true;
		} catch (ClassNotFoundException | SQLException ex) {			
			ErrorController.getViewError(ex, Mensagem.ERRO_INSERIR.toString(), Mensagem.ERRO_INSERIR_MESSAGE.toString()+ex.getMessage(), null).setVisible(true);
			return false;
		} finally {
			try {
				if (conexao != null) conexao.close();
				if (statment != null) statment.close();
			} catch (SQLException ex) {
				ErrorController.getViewError(ex, Mensagem.ERRO_CONEXAO.toString(), Mensagem.ERRO_CONEXAO_MESSAGE.toString()+ex.getMessage(), null).setVisible(true);
			}
		}	
	}

	public int getUltimoCodigo() {
		int codigo = 0;
		try {
			conexao = ConexaoBanco.conexao();
			String sql = "SELECT MAX(CODIGO) FROM NATUREZA;";
			this.statment = conexao.prepareStatement(sql);
			ResultSet rs = this.statment.executeQuery();
			if (rs.next()) {
				// Relies on the database labelling the unaliased aggregate column "max". On an
				// empty table MAX gives NULL, and getInt turns that into 0.
				codigo = rs.getInt("max");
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
		return codigo;
	}
	
	/**
	 * Método responsavel por implementar a consulta de um unico registro no banco de dados de acordo
	 * com o controle passado via parâmetro.
	 * 
	 * @param controle - {@link String} - Controle do registro a ser consultado no banco de dados .
	 * @return - {@link NaturezaGrupo} - Retorna o objeto da coluna caso encontrado no banco de dados.
	 */
	public NaturezaGrupo getNaturezaGrupo(String controle) {
		try {
			NaturezaGrupo grupo = new NaturezaGrupo();
			conexao = ConexaoBanco.conexao();
			String sql = "SELECT * FROM NATUREZA_GRUPO WHERE CONTROLE = ?";
			this.statment = conexao.prepareStatement(sql);
			this.statment.setString(1, controle);
			ResultSet rs = this.statment.executeQuery();
			
			while(rs.next()) {	
				grupo.setCodigo(rs.getInt("CODIGO"));
				grupo.setDescricao(rs.getString("DESCRICAO"));
				grupo.setControle(rs.getString("CONTROLE"));
				// getNaturezaCategoria runs on its own DAO, so this call's conexao and statment
				// are the ones closed in finally.
				grupo.setCodigo_natureza_categoria(new NaturezaDAO().getNaturezaCategoria(rs.getString("CONTROLE_CATEGORIA")));
				return grupo;
			}
		} catch (ClassNotFoundException | SQLException ex) {			
			ErrorController.getViewError(ex, Mensagem.ERRO_LISTAR.toString(), Mensagem.ERRO_LISTAR_MESSAGE.toString()+ex.getMessage(), null).setVisible(true);
		} finally {
			try {
				if (conexao != null) conexao.close();
				if (statment != null) statment.close();
			} catch (SQLException ex) {
				ErrorController.getViewError(ex, Mensagem.ERRO_CONEXAO.toString(), Mensagem.ERRO_CONEXAO_MESSAGE.toString()+ex.getMessage(), null).setVisible(true);
			}
		}
		return null;
	}
	
	/**
	 * Método responsavel por implementar a consulta de um unico registro no banco de dados de acordo
	 * com o controle passado via parâmetro.
	 * 
	 * @param controle - {@link String} - Controle do registro a ser consultado no banco de dados .
	 * @return - {@link NaturezaCategoria} - Retorna o objeto da coluna caso encontrado no banco de dados.
	 */
	public NaturezaCategoria getNaturezaCategoria(String controle) {
		try {
			NaturezaCategoria categoria = new NaturezaCategoria();
			conexao = ConexaoBanco.conexao();
			String sql = "SELECT * FROM NATUREZA_CATEGORIA WHERE CONTROLE = ?";
			this.statment = conexao.prepareStatement(sql);
			this.statment.setString(1, controle);
			ResultSet rs = this.statment.executeQuery();
			
			while(rs.next()) {	
				categoria.setCodigo(rs.getInt("CODIGO"));
				categoria.setDescricao(rs.getString("DESCRICAO"));
				categoria.setControle(rs.getString("CONTROLE"));
				return categoria;
			}
		} catch (ClassNotFoundException | SQLException ex) {			
			ErrorController.getViewError(ex, Mensagem.ERRO_LISTAR.toString(), Mensagem.ERRO_LISTAR_MESSAGE.toString()+ex.getMessage(), null).setVisible(true);
		} finally {
			try {
				if (conexao != null) conexao.close();
				if (statment != null) statment.close();
			} catch (SQLException ex) {
				ErrorController.getViewError(ex, Mensagem.ERRO_CONEXAO.toString(), Mensagem.ERRO_CONEXAO_MESSAGE.toString()+ex.getMessage(), null).setVisible(true);
			}
		}
		return null;
	}
	
	/**
	 * Método responsavel por implementar a consulta de um unico registro no banco de dados de acordo
	 * com o codigo passado via parâmetro.
	 * 
	 * @param CODIGO {@link String} - Codigo do registro a ser consultado no banco de dados .
	 * @return - {@link Natureza} - Retorna o objeto da coluna caso encontrado no banco de dados.
	 */
	public Natureza getCodigo(String CODIGO) {
	
		try {
			Natureza  novaNatureza = new Natureza(); 
			conexao = ConexaoBanco.conexao();
			String sql = "SELECT * FROM NATUREZA WHERE CODIGO = ?";
			this.statment = conexao.prepareStatement(sql);
			this.statment.setString(1, CODIGO);
			ResultSet rs = this.statment.executeQuery();
			
			while(rs.next()) {
				novaNatureza.setCodigo(rs.getInt("CODIGO"));
				novaNatureza.setControle(rs.getString("CONTROLE"));
				novaNatureza.setDescricao(rs.getString("DESCRICAO"));
				return novaNatureza;
			}
		} catch (ClassNotFoundException | SQLException ex) {			
			ErrorController.getViewError(ex, Mensagem.ERRO_OBTER.toString(), Mensagem.ERRO_OBTER_MESSAGE.toString()+ex.getMessage(), null).setVisible(true);
		} finally {
			try {
				if (conexao != null) conexao.close();
				if (statment != null) statment.close();
			} catch (SQLException ex) {
				ErrorController.getViewError(ex, Mensagem.ERRO_CONEXAO.toString(), Mensagem.ERRO_CONEXAO_MESSAGE.toString()+ex.getMessage(), null).setVisible(true);
			}
		}
		return null;
	}
}
