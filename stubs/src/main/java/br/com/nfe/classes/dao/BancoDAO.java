package br.com.nfe.classes.dao;

import br.com.nfe.classes.beans.Banco;
import br.com.systech.classes.configuracao.ConexaoBanco;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Stand-in for the NF-e library's bank DAO (br.com.nfe, not available from any registry): reads
 * the host table BANCO (CODIGO, BANCO, NOME) through ConexaoBanco, with a new connection per
 * call. Errors are logged and give an empty list or null, so no checked exception leaves it.
 */
public class BancoDAO {

	private static final Logger log = LogManager.getLogger(BancoDAO.class);

	public BancoDAO() {
	}

	/**
	 * Every bank, ordered by its code text.
	 */
	public List<Banco> listar() {
		List<Banco> lista = new ArrayList<>();
		String sql = "SELECT BANCO, NOME FROM BANCO ORDER BY BANCO";
		try (Connection conexao = ConexaoBanco.conexao();
				PreparedStatement statment = conexao.prepareStatement(sql);
				ResultSet rs = statment.executeQuery()) {
			while (rs.next()) {
				lista.add(lerBanco(rs));
			}
		} catch (ClassNotFoundException | SQLException ex) {
			log.error("Erro ao listar os bancos", ex);
		}
		return lista;
	}

	/**
	 * The bank with this code, or null when there is none.
	 */
	public Banco getByBanco(String banco) {
		String sql = "SELECT BANCO, NOME FROM BANCO WHERE BANCO = ?";
		try (Connection conexao = ConexaoBanco.conexao();
				PreparedStatement statment = conexao.prepareStatement(sql)) {
			statment.setString(1, banco);
			try (ResultSet rs = statment.executeQuery()) {
				return rs.next() ? lerBanco(rs) : null;
			}
		} catch (ClassNotFoundException | SQLException ex) {
			log.error("Erro ao obter o banco " + banco, ex);
			return null;
		}
	}

	private static Banco lerBanco(ResultSet rs) throws SQLException {
		Banco registro = new Banco();
		registro.setBanco(rs.getString("BANCO"));
		registro.setNome(rs.getString("NOME"));
		return registro;
	}
}
