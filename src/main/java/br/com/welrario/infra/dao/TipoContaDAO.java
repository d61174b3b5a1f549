/*
 * Reads and writes rows of the TIPO_CONTA table as TipoConta objects. Each public method opens a
 * new connection from ConexaoBanco, prepares one statement into the shared fields, runs it and
 * closes both in its finally block. SQL and class-loading errors are shown through an
 * ErrorController view and turned into false, null or an empty or partly filled list.
 * listarFiltroPersonalizado builds its SQL by switching on filter lines and appending custom
 * expressions, then binds values through processarParametros. Because the connection and statement
 * live in fields, calls on one instance must not overlap.
 */
package br.com.welrario.infra.dao;

import br.com.biblioteca.Biblioteca;
import br.com.biblioteca.BibliotecaDatas;
import br.com.filtro.enums.ParamType;
import br.com.filtro.model.ItemComboBox;
import br.com.filtro.model.Param;
import br.com.welrario.infra.beans.TipoConta;
import br.com.welrario.infra.beans.enums.Tipo;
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

public class TipoContaDAO implements DAO<TipoConta> {

	/**
	 * Connection and statement shared by every method; processarParametros binds into statment, so
	 * the caller must prepare it first.
	 */
	private Connection conexao;
	private PreparedStatement statment;
	static Logger logger = LogManager.getLogger(TipoContaDAO.class);

	@Override
	public boolean inserir(TipoConta tipoconta) {
		try {
			conexao = ConexaoBanco.conexao();
			String sql = "INSERT INTO TIPO_CONTA (NOME, DESCRICAO, TIPO) VALUES (?, ?, ?);";
			statment = conexao.prepareStatement(sql);
			statment.setString(1, tipoconta.getNome());
			statment.setString(2, tipoconta.getDescricao());
			// The enum constant's name is stored as text, and every reader maps it back with
			// Tipo.valueOf, so stored values must match a constant name exactly.
			statment.setString(3, tipoconta.getTipo().name());
			statment.executeUpdate();
			return true;
		} catch (ClassNotFoundException | SQLException ex) {
			ErrorController.getViewError(ex,  Mensagem.ERRO_INSERIR.toString(), ex.getMessage(), null).setVisible(true);
			return false;
		} finally {
			try {
				if (conexao != null) conexao.close();
				if (statment != null) statment.close();
			} catch (SQLException ex) {
				ErrorController.getViewError(ex, Mensagem.ERRO_CONEXAO.toString(), ex.getMessage(), null).setVisible(true);
			}
		}
	}

	@Override
	public boolean alterar(TipoConta tipoconta) {
		try {
			conexao = ConexaoBanco.conexao();
			String sql = "UPDATE TIPO_CONTA SET NOME = ?, DESCRICAO = ?, TIPO = ? WHERE CODIGO = ?;";
			statment = conexao.prepareStatement(sql);
			statment.setString(1, tipoconta.getNome());
			statment.setString(2, tipoconta.getDescricao());
			statment.setString(3, tipoconta.getTipo().name());
			// CODIGO selects the row to overwrite; if no row matches, executeUpdate changes
			// nothing and the method still returns true.
			statment.setInt(4, tipoconta.getCodigo());
			statment.executeUpdate();
			return true;
		} catch (ClassNotFoundException | SQLException ex) {
			ErrorController.getViewError(ex, Mensagem.ERRO_ALTERAR.toString(), ex.getMessage(), null)
					.setVisible(true);
			return false;
		} finally {
			try {
				if (conexao != null) conexao.close();
				if (statment != null) statment.close();
			} catch (SQLException ex) {
				ErrorController.getViewError(ex, Mensagem.ERRO_CONEXAO.toString(), ex.getMessage(), null)
						.setVisible(true);
			}
		}
	}

	public boolean excluir(String codigo) {
		try {
			conexao = ConexaoBanco.conexao();
			String sql = "DELETE FROM TIPO_CONTA WHERE codigo = ?;";
			statment = conexao.prepareStatement(sql);
			statment.setString(1, codigo);
			// The affected row count is ignored, so deleting a code that does not exist also
			// returns true.
			statment.executeUpdate();
			return true;
		} catch (ClassNotFoundException | SQLException ex) {
			ErrorController.getViewError(ex, Mensagem.ERRO_EXCLUIR.toString(), ex.getMessage(), null)
					.setVisible(true);
			return false;
		} finally {
			try {
				if (conexao != null) conexao.close();
				if (statment != null) statment.close();
			} catch (SQLException ex) {
				ErrorController.getViewError(ex, Mensagem.ERRO_CONEXAO.toString(), ex.getMessage(), null)
						.setVisible(true);
			}
		}
	}

	@Override
	public TipoConta get(String CODIGO) {
		try {
			TipoConta tipoconta = new TipoConta();
			conexao = ConexaoBanco.conexao();
			String sql = "SELECT * FROM TIPO_CONTA WHERE CODIGO = ?";
			statment = conexao.prepareStatement(sql);
			statment.setString(1, CODIGO);
			ResultSet rs = statment.executeQuery();
			// Only the first matching row is read; no match returns null, the same result as an
			// error, so callers cannot tell the two apart.
			if (rs.next()) {
				tipoconta.setCodigo(rs.getInt("CODIGO"));
				tipoconta.setNome(rs.getString("NOME"));
				tipoconta.setDescricao(rs.getString("DESCRICAO"));
				// Tipo.valueOf throws on text that matches no constant, or on NULL. That exception
				// is not caught here; it leaves the method after the finally block has closed the
				// resources.
				tipoconta.setTipo(Tipo.valueOf(rs.getString("TIPO")));
				return tipoconta;
			}
			return null;		
		} catch (ClassNotFoundException | SQLException ex) {
			ErrorController.getViewError(ex, Mensagem.ERRO_OBTER.toString(), ex.getMessage(), null).setVisible(true);
			return null;
		} finally {
			try {
				if (conexao != null) conexao.close();
				if (statment != null) statment.close();
			} catch (SQLException ex) {
				ErrorController.getViewError(ex, Mensagem.ERRO_CONEXAO.toString(), ex.getMessage(), null).setVisible(true);
			}
		}
	}

	@Override
	public List<TipoConta> listar() {
		// The list is created before the try, so on an error the caller gets whatever rows were
		// added before it failed.
		List<TipoConta> lista = new ArrayList<>();
		try {
			conexao = ConexaoBanco.conexao();
			String sql = "SELECT * FROM TIPO_CONTA";
			statment = conexao.prepareStatement(sql);
			ResultSet rs = statment.executeQuery();
			while (rs.next()) {
				TipoConta tipoconta = new TipoConta();
				tipoconta.setCodigo(rs.getInt("CODIGO"));
				tipoconta.setNome(rs.getString("NOME"));
				tipoconta.setDescricao(rs.getString("DESCRICAO"));
				tipoconta.setTipo(Tipo.valueOf(rs.getString("TIPO")));
				lista.add(tipoconta);
			}
		} catch (ClassNotFoundException | SQLException ex) {
			ErrorController.getViewError(ex, Mensagem.ERRO_LISTAR.toString(), ex.getMessage(), null).setVisible(true);
		} finally {
			try {
				if (conexao != null) conexao.close();
				if (statment != null) statment.close();
			} catch (SQLException ex) {
				ErrorController.getViewError(ex, Mensagem.ERRO_CONEXAO.toString(), ex.getMessage(), null).setVisible(true);
			}
		}
		return lista;
	}

	public List<TipoConta> listarFiltro(String CODIGO) {
		List<TipoConta> lista = new ArrayList<>();

		try {
			conexao = ConexaoBanco.conexao();
			String sql = "SELECT * FROM TIPO_CONTA WHERE CODIGO LIKE ?";
			statment = conexao.prepareStatement(sql);
			// The code is wrapped in % for a substring match, so "1" finds codes 1, 10 and 21.
			statment.setString(1, "%" + CODIGO + "%");
			ResultSet rs = statment.executeQuery();
			while (rs.next()) {
				TipoConta tipoconta = new TipoConta();
				tipoconta.setCodigo(rs.getInt("CODIGO"));
				tipoconta.setNome(rs.getString("NOME"));
				tipoconta.setDescricao(rs.getString("DESCRICAO"));
				tipoconta.setTipo(Tipo.valueOf(rs.getString("TIPO")));
				lista.add(tipoconta);
			}
		} catch (ClassNotFoundException | SQLException ex) {
			ErrorController.getViewError(ex, Mensagem.ERRO_LISTAR.toString(), ex.getMessage(), null).setVisible(true);
		} finally {
			try {
				if (conexao != null) conexao.close();
				if (statment != null) statment.close();
			} catch (SQLException ex) {
				ErrorController.getViewError(ex, Mensagem.ERRO_CONEXAO.toString(), ex.getMessage(), null).setVisible(true);
			}
		}
		return lista;
	}

	public List<TipoConta> listarFiltroPersonalizado(List<Param> parametros, List<FiltroPersonalizado> personalizados) {
		List<TipoConta> lista = new ArrayList<>();
		try {
			conexao = ConexaoBanco.conexao();
			// Each filter line stays commented out until its "--FILTRO_<NAME>" marker is removed
			String sql = "SELECT * FROM TIPO_CONTA WHERE 0=0"
				+ "--FILTRO_CODIGO AND TIPO_CONTA.CODIGO = ? \n" 
				+ "--FILTRO_NOME AND TIPO_CONTA.NOME = ? \n" 
				+ "--FILTRO_DESCRICAO AND TIPO_CONTA.DESCRICAO = ? \n" 
				+ "--FILTRO_TIPO AND TIPO_CONTA.TIPO = ? \n";

			// Dropped here: parameters with null values, date parameters whose list fails the
			// check, and parameters whose name contains CODIGO with value 0. Only the survivors
			// switch on filters and are bound.
			parametros = parametros.stream().filter(parametro -> verificarParametro(parametro))
				.collect(Collectors.toList());
			// The names of all kept parameters are collected, including names that match no
			// column; those names can still switch on custom expressions.
			List<String> nomesParametros = new ArrayList<>();
			for (Param parametro : parametros) {
				nomesParametros.add(parametro.getName());

				// Only these four names uncomment a fixed line. replaceFirst reads its first
				// argument as a regular expression, and these plain names match literally.
				if (Arrays.asList("CODIGO", "NOME", "DESCRICAO", "TIPO")
					.contains(parametro.getName())) {
					sql = sql.replaceFirst("--FILTRO_" + parametro.getName(), "");
				}
			}
			
			// Each active custom filter whose name is among the kept parameters is appended as "\n
			// AND expression", in list order, after the fixed lines.
			if (Biblioteca.verifica(personalizados).isPresent()) {
				sql = personalizados.stream().filter(
					personalizado -> personalizado.isAtivo() && nomesParametros.contains(personalizado.getNome()))
					.map(personalizado -> "\n AND " + personalizado.getExpressao()).reduce(sql,
						String::concat);
			}

			statment = conexao.prepareStatement(sql);
			// Placeholders are filled from 1 in parameter-list order. The fixed lines place theirs
			// in the order CODIGO, NOME, DESCRICAO, TIPO, before any custom expressions, so the
			// list must follow that same order.
			int index = 1;
			for (Param parametro : parametros) {
				index = processarParametros(parametro, index);
			}

			ResultSet rs = statment.executeQuery();
			while (rs.next()) {
				TipoConta tipoconta = new TipoConta();
				tipoconta.setCodigo(rs.getInt("CODIGO"));
				tipoconta.setNome(rs.getString("NOME"));
				tipoconta.setDescricao(rs.getString("DESCRICAO"));
				tipoconta.setTipo(Tipo.valueOf(rs.getString("TIPO")));
				lista.add(tipoconta);
			}
		} catch (ClassNotFoundException | SQLException ex) {
			ErrorController.getViewError(ex, Mensagem.ERRO_LISTAR.toString(), Mensagem.ERRO_LISTAR_MESSAGE.toString() +  ex.getMessage(),
					null).setVisible(true);
		} finally {
			try {
				if (conexao != null) conexao.close();
				if (statment != null) statment.close();
			} catch (SQLException ex) {
				ErrorController.getViewError(ex, Mensagem.ERRO_CONEXAO.toString(), Mensagem.ERRO_CONEXAO_MESSAGE.toString() +  ex.getMessage(),
						null).setVisible(true);
			}
		}
		return lista;
	}

	/**
	 * Binds one parameter and returns the next free index. A DATE takes two placeholders: from
	 * index 3 it fills 3 and 4 and returns 5. Other handled types take one. An unhandled type, or
	 * a LIST with a null value, binds nothing and returns the index unchanged.
	 */
	private int processarParametros(Param parametro, int index) throws SQLException {
		if (ParamType.STRING == parametro.getType()) {
			statment.setString(index++, (String) parametro.getValue());
		} else if (ParamType.INTEGER == parametro.getType()) {
			statment.setInt(index++, (Integer) parametro.getValue());

		} else if (ParamType.BOOLEAN == parametro.getType()) {
			// Booleans are bound as the text "S" or "N".
			statment.setString(index++, (boolean) parametro.getValue() ? "S" : "N");			

		} else if (ParamType.DATE == parametro.getType() && verificarParametroData(parametro)) {
			// The first list element is the range start and the second is the end, both sent as
			// "yyyy-MM-dd HH:mm:ss" text. The list needs at least two elements.
			String dataIniFormatada = BibliotecaDatas.format(((List<LocalDateTime>) parametro.getValue()).get(0), "yyyy-MM-dd HH:mm:ss");
			String dataFinFormatada = BibliotecaDatas.format(((List<LocalDateTime>) parametro.getValue()).get(1), "yyyy-MM-dd HH:mm:ss");
			statment.setString(index++, dataIniFormatada);
			statment.setString(index++, dataFinFormatada);
		
		} else if (ParamType.BIGDECIMAL == parametro.getType()) {
			statment.setBigDecimal(index++, (BigDecimal) parametro.getValue());

		} else if (ParamType.LIST == parametro.getType() && parametro.getValue() != null) {
			ItemComboBox item = (ItemComboBox) parametro.getValue();
			// The item's code is used first, then the text of its item, then an empty string.
			statment.setString(index++, Biblioteca.verifica(item.getCodigo()).orElse(Biblioteca.verifica(item.getItem().toString()).orElse("")));

		}
		return index;
	}

	private static boolean verificarParametro(final Param parametro) {
		if (parametro.getValue() == null) {
			return false;
		}

		if (ParamType.DATE == parametro.getType()) {
			return verificarParametroData(parametro);
		}

		// Matches any name that contains CODIGO. equals(0) holds only for an Integer zero, so a
		// Long 0 or the string "0" still passes.
		if (parametro.getName().contains("CODIGO") && parametro.getValue().equals(0)) {
			return false;
		}

		return true;
	}

	private static boolean verificarParametroData(final Param parametro) {
		// A date parameter counts as set when Biblioteca.verifica reports its list as present.
		return Biblioteca.verifica((List<LocalDateTime>) parametro.getValue()).isPresent();
	}

	public boolean duplicar(String codigo) {
		try {
			conexao = ConexaoBanco.conexao();
			// CODIGO is left out of the column list, so the copy receives the code the database
			// assigns. NOME, DESCRICAO and TIPO are copied from the source row.
			String sql = "INSERT INTO TIPO_CONTA (NOME, DESCRICAO, TIPO) " +
				"SELECT NOME, DESCRICAO, TIPO FROM TIPO_CONTA " +
				"WHERE CODIGO = ?;";
			statment = conexao.prepareStatement(sql);
			statment.setString(1, codigo);
			// If no row has the given code, the SELECT yields nothing, nothing is inserted, and
			// true is still returned.
			statment.executeUpdate();
			return true;
		} catch (ClassNotFoundException | SQLException ex) {
			ErrorController.getViewError(ex, Mensagem.ERRO_EXCLUIR.toString(), ex.getMessage(), null)
					.setVisible(true);
			return false;
		} finally {
			try {
				if (conexao != null) conexao.close();
				if (statment != null) statment.close();
			} catch (SQLException ex) {
				ErrorController.getViewError(ex, Mensagem.ERRO_CONEXAO.toString(), ex.getMessage(), null)
						.setVisible(true);
			}
		}
	}

}
