/*
 * Reads and writes rows of the NATUREZA_CATEGORIA table, and builds each category with its
 * NATUREZA_GRUPO rows and, under each group, its NATUREZA rows. Each method opens its own
 * connection through ConexaoBanco, runs one prepared statement, and closes the connection and
 * statement in a finally block, so no connection is kept between calls. All methods share the
 * connection and statement instance fields, which is why the nested listing methods run their
 * inner queries on a new DAO instance. Errors never reach the caller: they are shown through an
 * ErrorController view and become false, null, a partial list, or 0.
 */
package br.com.welrario.infra.dao;

import br.com.welrario.infra.beans.Natureza;
import br.com.welrario.infra.beans.NaturezaCategoria;
import br.com.welrario.infra.beans.NaturezaGrupo;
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

public class NaturezaCategoriaDAO implements DAO<NaturezaCategoria> {

	/**
	 * Each call reassigns these fields, so two calls running at once on the same instance would
	 * overwrite each other's connection and statement.
	 */
	private Connection conexao;
	private PreparedStatement statment;

	static Logger logger = LogManager.getLogger(NaturezaCategoriaDAO.class);

	@Override
	public boolean inserir(NaturezaCategoria naturezacategoria) {
		try {
			conexao = ConexaoBanco.conexao();
			// CODIGO is not in the column list, so the database fills it in; getUltimoCodigo can
			// read the largest code afterwards.
			String sql = "INSERT INTO NATUREZA_CATEGORIA (DESCRICAO, CONTROLE) VALUES (?, ?);";
			statment = conexao.prepareStatement(sql);
			statment.setString(1, naturezacategoria.getDescricao());
			statment.setString(2, naturezacategoria.getControle());
			// The update count is not checked, so true means only that no exception was raised.
			statment.executeUpdate();
			return true;
		} catch (ClassNotFoundException | SQLException ex) {
			ErrorController.getViewError(ex, Mensagem.ERRO_INSERIR.toString(), Mensagem.ERRO_INSERIR_MESSAGE.toString()+ex.getMessage(), null).setVisible(true);
			return false;
		} finally {
			try {
				// The finally block runs on success and on failure. The null checks matter on a
				// fresh instance, where a failure in ConexaoBanco.conexao() leaves both fields
				// null.
				if (conexao != null) conexao.close();
				if (statment != null) statment.close();
			} catch (SQLException ex) {
				ErrorController.getViewError(ex, Mensagem.ERRO_CONEXAO.toString(), Mensagem.ERRO_CONEXAO_MESSAGE.toString()+ex.getMessage(), null).setVisible(true);
			}
		}
	}

	@Override
	public boolean alterar(NaturezaCategoria naturezacategoria) {
		try {
			conexao = ConexaoBanco.conexao();
			String sql = "UPDATE NATUREZA_CATEGORIA SET DESCRICAO = ?, CONTROLE = ? WHERE CODIGO = ?;";
			statment = conexao.prepareStatement(sql);
			statment.setString(1, naturezacategoria.getDescricao());
			statment.setString(2, naturezacategoria.getControle());
			// CODIGO is the only key in the WHERE clause. A code that matches no row updates
			// nothing, and the method still returns true.
			statment.setInt(3, naturezacategoria.getCodigo());
			statment.executeUpdate();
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

	public boolean excluir(String codigo) {
		try {
			conexao = ConexaoBanco.conexao();
			String sql = "DELETE FROM NATUREZA_CATEGORIA WHERE codigo = ?;";
			statment = conexao.prepareStatement(sql);
			// The code is bound as a string even though the other methods read CODIGO with getInt,
			// so the database does the conversion.
			statment.setString(1, codigo);
			statment.executeUpdate();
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

	@Override
	public NaturezaCategoria get(String CODIGO) {
		try {
			NaturezaCategoria naturezacategoria = new NaturezaCategoria();
			conexao = ConexaoBanco.conexao();
			String sql = "SELECT * FROM NATUREZA_CATEGORIA WHERE CODIGO = ?";
			statment = conexao.prepareStatement(sql);
			statment.setString(1, CODIGO);
			ResultSet rs = statment.executeQuery();
			if (rs.next()) {
				naturezacategoria.setCodigo(rs.getInt("CODIGO"));
				naturezacategoria.setDescricao(rs.getString("DESCRICAO"));
				naturezacategoria.setControle(rs.getString("CONTROLE"));
				return naturezacategoria;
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

	@Override
	public List<NaturezaCategoria> listar() {
		// The list is created before the try, so an error still returns a list holding the
		// categories added so far.
		List<NaturezaCategoria> lista = new ArrayList<>();
		try {
			conexao = ConexaoBanco.conexao();
			String sql = "SELECT * FROM NATUREZA_CATEGORIA";
			statment = conexao.prepareStatement(sql);
			ResultSet rs = statment.executeQuery();
			while (rs.next()) {
				NaturezaCategoria naturezacategoria = new NaturezaCategoria();
				naturezacategoria.setCodigo(rs.getInt("CODIGO"));
				naturezacategoria.setDescricao(rs.getString("DESCRICAO"));
				naturezacategoria.setControle(rs.getString("CONTROLE"));
				// A new DAO is used for the nested query so that the inner call's connection and
				// statement go into that instance's fields. This instance's fields stay for its
				// own finally block. Each category costs one query plus one per group: two
				// categories with three groups each run 1 + 2 + 6 = 9 queries.
				naturezacategoria.setGrupos(new NaturezaCategoriaDAO().listarNaturezaGruposPorCategoria(rs.getString("CODIGO")));
				lista.add(naturezacategoria);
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
		return lista;
	}

	public List<NaturezaCategoria> listarFiltro(String CODIGO) {
		List<NaturezaCategoria> lista = new ArrayList<>();
		try {
			conexao = ConexaoBanco.conexao();
			String sql = "SELECT * FROM NATUREZA_CATEGORIA WHERE CODIGO LIKE ?";
			statment = conexao.prepareStatement(sql);
			// The code is matched as text anywhere in CODIGO, so "1" returns codes 1, 10 and 21. A
			// null argument becomes the pattern "%null%".
			statment.setString(1, "%" + CODIGO + "%");
			ResultSet rs = statment.executeQuery();
			while (rs.next()) {
				NaturezaCategoria naturezacategoria = new NaturezaCategoria();
				naturezacategoria.setCodigo(rs.getInt("CODIGO"));
				naturezacategoria.setDescricao(rs.getString("DESCRICAO"));
				naturezacategoria.setControle(rs.getString("CONTROLE"));
				// As in listar, a separate instance loads the groups while this instance's result
				// set is still being read.
				naturezacategoria.setGrupos(new NaturezaCategoriaDAO().listarNaturezaGruposPorCategoria(rs.getString("CODIGO")));
				lista.add(naturezacategoria);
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
		return lista;
	}
	
	public boolean duplicar(String codigo){
		try {
			conexao = ConexaoBanco.conexao();
			// Copies DESCRICAO, CONTROLE and GRUPOS from the row with the given code into a new
			// row and leaves CODIGO to the database. The NATUREZA_GRUPO rows that point at the
			// source code are not copied. A code with no row inserts nothing but still returns
			// true.
			String sql = "INSERT INTO NATUREZA_CATEGORIA (DESCRICAO, CONTROLE, GRUPOS) SELECT DESCRICAO, CONTROLE, GRUPOS FROM NATUREZA_CATEGORIA WHERE CODIGO = ?;";
			statment = conexao.prepareStatement(sql);
			statment.setString(1, codigo);
			statment.executeUpdate();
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

	/**
	 * Returns the largest CODIGO, for example 42 when rows 7 and 42 exist. On an empty table MAX
	 * gives SQL NULL, which getInt reads as 0, the same value returned on error.
	 */
	public int getUltimoCodigo() {
		int codigo = 0;
		try {
			conexao = ConexaoBanco.conexao();
			String sql = "SELECT MAX(CODIGO) FROM NATUREZA_CATEGORIA;";
			statment = conexao.prepareStatement(sql);
			ResultSet rs = statment.executeQuery();
			if (rs.next()) {
				// nome da coluna gerada pelo banco para MAX(CODIGO)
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
	 * Loads the groups whose CODIGO_NATUREZA_CATEGORIA equals the given code, each with its
	 * natures, giving a two-level tree. An error midway returns the groups read so far.
	 */
	public List<NaturezaGrupo> listarNaturezaGruposPorCategoria(String CODIGO) {
		List<NaturezaGrupo> lista = new ArrayList<>();
		try {
			conexao = ConexaoBanco.conexao();
			String sql = "SELECT * FROM NATUREZA_GRUPO WHERE CODIGO_NATUREZA_CATEGORIA = ?";
			statment = conexao.prepareStatement(sql);
			statment.setString(1, CODIGO);
			ResultSet rs = statment.executeQuery();
			while (rs.next()) {
				NaturezaGrupo grupo = new NaturezaGrupo();
				grupo.setCodigo(rs.getInt("CODIGO"));
				grupo.setDescricao(rs.getString("DESCRICAO"));
				grupo.setControle(rs.getString("CONTROLE"));
				// A new instance again keeps the inner query's connection and statement out of
				// this instance's fields while rs is still open.
				grupo.setNaturezas(new NaturezaCategoriaDAO().listarNaturezasPorGrupo(rs.getString("CODIGO")));
				lista.add(grupo);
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
		return lista;
	}

	/**
	 * The innermost level: natures are read without children, so this method opens exactly one
	 * connection. An unknown group code gives an empty list.
	 */
	public List<Natureza> listarNaturezasPorGrupo(String CODIGO) {
		List<Natureza> lista = new ArrayList<>();
		try {
			conexao = ConexaoBanco.conexao();
			String sql = "SELECT * FROM NATUREZA WHERE CODIGO_NATUREZA_GRUPO = ?";
			statment = conexao.prepareStatement(sql);
			statment.setString(1, CODIGO);
			ResultSet rs = statment.executeQuery();
			while (rs.next()) {
				Natureza natureza = new Natureza();
				natureza.setCodigo(rs.getInt("CODIGO"));
				natureza.setDescricao(rs.getString("DESCRICAO"));
				natureza.setControle(rs.getString("CONTROLE"));
				lista.add(natureza);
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
		return lista;
	}
}
