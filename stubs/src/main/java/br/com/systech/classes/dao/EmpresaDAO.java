package br.com.systech.classes.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import br.com.systech.classes.beans.Empresa;
import br.com.systech.classes.beans.enuns.Mensagem;
import br.com.systech.classes.configuracao.ConexaoBanco;
import br.com.systech.classes.error.ErrorController;

/**
 * Stand-in for the host ERP's company DAO (br.com.systech, not available from any registry).
 * Reads CODIGO and NOME of EMPRESA, opening a connection per call; failures are shown through
 * ErrorController and give null or the rows read so far.
 */
public class EmpresaDAO {

	/**
	 * null when codigo is null or no company has it.
	 */
	public Empresa get(String codigo) {
		if (codigo == null) {
			return null;
		}
		Connection conexao = null;
		PreparedStatement statment = null;
		try {
			conexao = ConexaoBanco.conexao();
			String sql = "SELECT CODIGO, NOME FROM EMPRESA WHERE CODIGO = ?";
			statment = conexao.prepareStatement(sql);
			statment.setString(1, codigo.trim());
			ResultSet rs = statment.executeQuery();
			if (rs.next()) {
				return montarEmpresa(rs);
			}
			return null;
		} catch (ClassNotFoundException | SQLException ex) {
			ErrorController.getViewError(ex, Mensagem.ERRO_OBTER.toString(), Mensagem.ERRO_OBTER_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
			return null;
		} finally {
			fechar(conexao, statment);
		}
	}

	/**
	 * Every company, ordered by name.
	 */
	public List<Empresa> listar() {
		List<Empresa> lista = new ArrayList<>();
		Connection conexao = null;
		PreparedStatement statment = null;
		try {
			conexao = ConexaoBanco.conexao();
			String sql = "SELECT CODIGO, NOME FROM EMPRESA ORDER BY NOME";
			statment = conexao.prepareStatement(sql);
			ResultSet rs = statment.executeQuery();
			while (rs.next()) {
				lista.add(montarEmpresa(rs));
			}
		} catch (ClassNotFoundException | SQLException ex) {
			ErrorController.getViewError(ex, Mensagem.ERRO_LISTAR.toString(), Mensagem.ERRO_LISTAR_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
		} finally {
			fechar(conexao, statment);
		}
		return lista;
	}

	private static Empresa montarEmpresa(ResultSet rs) throws SQLException {
		Empresa empresa = new Empresa(rs.getInt("CODIGO"));
		empresa.setNome(rs.getString("NOME"));
		return empresa;
	}

	private static void fechar(Connection conexao, PreparedStatement statment) {
		try {
			if (statment != null) {
				statment.close();
			}
			if (conexao != null) {
				conexao.close();
			}
		} catch (SQLException ex) {
			ErrorController.getViewError(ex, Mensagem.ERRO_CONEXAO.toString(), Mensagem.ERRO_CONEXAO_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
		}
	}
}
