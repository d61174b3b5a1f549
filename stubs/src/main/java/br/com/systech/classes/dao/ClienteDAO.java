package br.com.systech.classes.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import br.com.systech.classes.beans.Cliente;
import br.com.systech.classes.beans.enuns.Mensagem;
import br.com.systech.classes.configuracao.ConexaoBanco;
import br.com.systech.classes.error.ErrorController;

/**
 * Stand-in for the host ERP's client/supplier DAO (br.com.systech, not available from any
 * registry). Reads CODIGO and NOME of CLIENTE, opening a connection per call; failures are shown
 * through ErrorController and give null or the rows read so far. The host's several lookups by
 * code (get, getSimple, getClienteFornecedorPorID, getClientePorID) all read the same row here.
 */
public class ClienteDAO {

	/**
	 * null when codigo is null or no client has it.
	 */
	public Cliente get(String codigo) {
		if (codigo == null) {
			return null;
		}
		Connection conexao = null;
		PreparedStatement statment = null;
		try {
			conexao = ConexaoBanco.conexao();
			String sql = "SELECT CODIGO, NOME FROM CLIENTE WHERE CODIGO = ?";
			statment = conexao.prepareStatement(sql);
			statment.setString(1, codigo.trim());
			ResultSet rs = statment.executeQuery();
			if (rs.next()) {
				return montarCliente(rs);
			}
			return null;
		} catch (ClassNotFoundException | SQLException ex) {
			ErrorController.getViewError(ex, Mensagem.ERRO_OBTER.toString(), Mensagem.ERRO_OBTER_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
			return null;
		} finally {
			fechar(conexao, statment);
		}
	}

	public Cliente getSimple(int codigo) {
		return get(String.valueOf(codigo));
	}

	public Cliente getClienteFornecedorPorID(int codigo) {
		return get(String.valueOf(codigo));
	}

	public Cliente getClientePorID(int codigo) {
		return get(String.valueOf(codigo));
	}

	/**
	 * Every client, ordered by name.
	 */
	public List<Cliente> listar() {
		return listarFiltro("");
	}

	/**
	 * The clients whose name contains nome, ignoring case, ordered by name. An empty nome lists
	 * every client.
	 */
	public List<Cliente> listarFiltro(String nome) {
		List<Cliente> lista = new ArrayList<>();
		Connection conexao = null;
		PreparedStatement statment = null;
		try {
			conexao = ConexaoBanco.conexao();
			String sql = "SELECT CODIGO, NOME FROM CLIENTE WHERE UPPER(COALESCE(NOME, '')) LIKE UPPER(?) ORDER BY NOME";
			statment = conexao.prepareStatement(sql);
			statment.setString(1, "%" + (nome == null ? "" : nome.trim()) + "%");
			ResultSet rs = statment.executeQuery();
			while (rs.next()) {
				lista.add(montarCliente(rs));
			}
		} catch (ClassNotFoundException | SQLException ex) {
			ErrorController.getViewError(ex, Mensagem.ERRO_LISTAR.toString(), Mensagem.ERRO_LISTAR_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
		} finally {
			fechar(conexao, statment);
		}
		return lista;
	}

	private static Cliente montarCliente(ResultSet rs) throws SQLException {
		Cliente cliente = new Cliente(rs.getInt("CODIGO"));
		cliente.setNome(rs.getString("NOME"));
		return cliente;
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
