package br.com.systech.classes.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import br.com.filtro.enums.ParamType;
import br.com.systech.classes.beans.FiltroPersonalizado;
import br.com.systech.classes.beans.enuns.Mensagem;
import br.com.systech.classes.configuracao.ConexaoBanco;
import br.com.systech.classes.error.ErrorController;

/**
 * Stand-in for the host ERP's custom filter DAO (br.com.systech, not available from any
 * registry). Reads the rows of FILTRO_PERSONALIZADO that belong to a screen, opening a connection
 * per call; failures are shown through ErrorController and give the rows read so far.
 */
public class FiltroPersonalizadoDAO {

	/**
	 * The filters whose TELA is tela (a Telas constant's name()), or, when tela is null, the
	 * filters bound to no screen (TELA NULL), in CODIGO order. Inactive filters are returned too,
	 * with isAtivo() false; the screens offer no field for those. A TIPO that is not a ParamType
	 * name is reported as an error.
	 */
	public List<FiltroPersonalizado> listarFiltroPersonalizado(String tela) {
		List<FiltroPersonalizado> lista = new ArrayList<>();
		Connection conexao = null;
		PreparedStatement statment = null;
		try {
			conexao = ConexaoBanco.conexao();
			String sql = "SELECT NOME, DESCRICAO, TIPO, LISTA, EXPRESSAO, ATIVO FROM FILTRO_PERSONALIZADO"
					+ (tela == null ? " WHERE TELA IS NULL" : " WHERE TELA = ?")
					+ " ORDER BY CODIGO";
			statment = conexao.prepareStatement(sql);
			if (tela != null) {
				statment.setString(1, tela);
			}
			ResultSet rs = statment.executeQuery();
			while (rs.next()) {
				FiltroPersonalizado filtro = new FiltroPersonalizado();
				filtro.setNome(rs.getString("NOME"));
				filtro.setDescricao(rs.getString("DESCRICAO"));
				filtro.setTipo(ParamType.valueOf(rs.getString("TIPO").trim()));
				filtro.setLista(rs.getString("LISTA"));
				filtro.setExpressao(rs.getString("EXPRESSAO"));
				filtro.setAtivo("S".equals(rs.getString("ATIVO")));
				lista.add(filtro);
			}
		} catch (ClassNotFoundException | SQLException | IllegalArgumentException ex) {
			ErrorController.getViewError(ex, Mensagem.ERRO_LISTAR.toString(), Mensagem.ERRO_LISTAR_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
		} finally {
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
		return lista;
	}
}
