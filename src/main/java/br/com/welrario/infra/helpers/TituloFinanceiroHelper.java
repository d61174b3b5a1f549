/*
 * Deletes financial titles, but only after each title passes the same checks: not null, not paid,
 * not protected and not a member of a unification. The two bulk methods remove the link rows of an
 * orçamento or ordem de serviço and then the listed titles in one JDBC transaction. They show any
 * SQL failure in an error dialog and return false. The single-title path loads the title through
 * the DAO and deletes through it. When the DAO reports the title as the original of a unification,
 * the user must confirm and the title is un-unified before deletion. Validation runs before any
 * database change, so a QuitacaoException leaves the data untouched.
 */
package br.com.welrario.infra.helpers;

import br.com.biblioteca.enums.ErrorLevel;
import br.com.welrario.infra.beans.TituloFinanceiro;
import br.com.welrario.infra.dao.TituloFinanceiroDAO;
import br.com.welrario.infra.exceptions.QuitacaoException;
import br.com.welrario.infra.message.QuitacaoMessage;
import br.com.systech.classes.configuracao.ConexaoBanco;
import br.com.systech.classes.error.ErrorController;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.JOptionPane;

public class TituloFinanceiroHelper {

	/**
	 * Used only by the single-title path; the bulk methods open their own connection through
	 * ConexaoBanco instead.
	 */
	private final TituloFinanceiroDAO titulofinanceiroDAO;


	public TituloFinanceiroHelper(TituloFinanceiroDAO titulofinanceiroDAO) {
		this.titulofinanceiroDAO = titulofinanceiroDAO;
	}

	/**
	 * Returns true only after commit, and false after a connection or SQL failure that has already
	 * been shown to the user. The first invalid title throws before any connection is opened.
	 */
	public boolean excluirFinanceirosPorOrcamento(int codigoOrcamento, List<TituloFinanceiro> financeiros)
			throws QuitacaoException {

		for (TituloFinanceiro financeiro : financeiros) {
			validarFinanceiro(financeiro);
		}

		// One "?" per title, in list order; three titles give "?, ?, ?", which the binding loop
		// below fills by position.
		String placeholders = financeiros.stream().map(t -> "?").collect(Collectors.joining(", "));

		Connection conexao = null;

		try {

			conexao = ConexaoBanco.conexao();
			// Auto-commit is off so the link delete and the title delete commit together; if the
			// second fails, the rollback also restores the links.
			conexao.setAutoCommit(false);

			// 1. Deletar da tabela ORCAMENTO_PEDIDO_FINANCEIRO
			String sqlOrcamento = "DELETE FROM ORCAMENTO_PEDIDO_FINANCEIRO WHERE CODIGO_ORCAMENTO_PEDIDO = ?;";
			try (PreparedStatement stmt = conexao.prepareStatement(sqlOrcamento)) {
				stmt.setInt(1, codigoOrcamento);
				stmt.executeUpdate();
			}

			// 2. Construir SQL de exclusão na TITULO_FINANCEIRO
			String sqlFinanceiro = "DELETE FROM TITULO_FINANCEIRO WHERE CODIGO IN (" + placeholders + ")";

			// With no títulos only the links go: "IN ()" is not valid SQL.
			if (!financeiros.isEmpty()) {
				try (PreparedStatement stmt = conexao.prepareStatement(sqlFinanceiro)) {
					int index = 1;
					for (TituloFinanceiro titulo : financeiros) {
						// JDBC parameters are 1-based, so the first title binds to index 1.
						stmt.setInt(index++, titulo.getCodigo());
					}
					stmt.executeUpdate(); // Excluir os títulos financeiros
				}
			}

			conexao.commit();

			return true;
		} catch (ClassNotFoundException | SQLException ex) {

			// A failed rollback gets its own dialog, and the original error is still shown
			// afterwards.
			try {
				if (conexao != null) {
					conexao.rollback(); // Desfaz as alterações em caso de erro
				}
			} catch (SQLException rollbackEx) {
				ErrorController
						.getViewError(rollbackEx, "Erro no rollback",
								"Falha ao reverter a transação: " + rollbackEx.getMessage(), null)
						.setVisible(true);
			}
			ErrorController
					.getViewError(ex, "Erro na exclusão", "Falha ao excluir registros: " + ex.getMessage(), null)
					.setVisible(true);
		} finally {
			// Runs on success too; the return true above is delivered only after the connection is
			// closed here.
			try {
				if (conexao != null)
					conexao.close();
			} catch (SQLException ex) {
				ErrorController.getViewError(ex, "Erro de conexão", "Falha ao fechar a conexão: " + ex.getMessage(),
						null).setVisible(true);
			}
		}
		// Reached only through the catch branch, after the error dialog.
		return false;
	}

	/**
	 * Same flow as the orçamento variant, except that the links are deleted from
	 * ORDEM_SERVICO_FINANCEIRO, filtered on CODIGO_ORCAMENTO_PEDIDO with the codigoOrcamento
	 * argument.
	 */
	public boolean excluirFinanceirosPorOrdemServico(int codigoOrcamento, List<TituloFinanceiro> financeiros)
			throws QuitacaoException {

		for (TituloFinanceiro financeiro : financeiros) {
			validarFinanceiro(financeiro);
		}

		String placeholders = financeiros.stream().map(t -> "?").collect(Collectors.joining(", "));

		Connection conexao = null;

		try {

			conexao = ConexaoBanco.conexao();
			conexao.setAutoCommit(false);

			// 1. Deletar da tabela ORDEM_SERVICO_FINANCEIRO
			String sqlOrcamento = "DELETE FROM ORDEM_SERVICO_FINANCEIRO WHERE CODIGO_ORCAMENTO_PEDIDO = ?;";
			try (PreparedStatement stmt = conexao.prepareStatement(sqlOrcamento)) {
				stmt.setInt(1, codigoOrcamento);
				stmt.executeUpdate();
			}

			// 2. Construir SQL de exclusão na TITULO_FINANCEIRO
			String sqlFinanceiro = "DELETE FROM TITULO_FINANCEIRO WHERE CODIGO IN (" + placeholders + ")";

			// With no títulos only the links go: "IN ()" is not valid SQL.
			if (!financeiros.isEmpty()) {
				try (PreparedStatement stmt = conexao.prepareStatement(sqlFinanceiro)) {
					int index = 1;
					for (TituloFinanceiro titulo : financeiros) {
						stmt.setInt(index++, titulo.getCodigo());
					}
					stmt.executeUpdate(); // Excluir os títulos financeiros
				}
			}

			conexao.commit();

			return true;
		} catch (ClassNotFoundException | SQLException ex) {

			try {
				if (conexao != null) {
					conexao.rollback(); // Desfaz as alterações em caso de erro
				}
			} catch (SQLException rollbackEx) {
				ErrorController
						.getViewError(rollbackEx, "Erro no rollback",
								"Falha ao reverter a transação: " + rollbackEx.getMessage(), null)
						.setVisible(true);
			}
			ErrorController
					.getViewError(ex, "Erro na exclusão", "Falha ao excluir registros: " + ex.getMessage(), null)
					.setVisible(true);
		} finally {
			try {
				if (conexao != null)
					conexao.close();
			} catch (SQLException ex) {
				ErrorController.getViewError(ex, "Erro de conexão", "Falha ao fechar a conexão: " + ex.getMessage(),
						null).setVisible(true);
			}
		}
		return false;
	}

	/**
	 * A null returned by the DAO fails validation and surfaces as a QuitacaoException rather than
	 * a NullPointerException.
	 */
	public boolean processarExcluirFinanceiro(String codigo) throws QuitacaoException {
		TituloFinanceiro titulofinanceiro;

		titulofinanceiro = titulofinanceiroDAO.get(codigo);
		validarFinanceiro(titulofinanceiro);

		// The original of a unification goes through confirmation and un-unification; any other
		// valid title is deleted directly.
		if (titulofinanceiroDAO.verificarTituloUnificadoOriginal(titulofinanceiro)) {
			return processarExcluirTituloUnificado(titulofinanceiro);
		}

		return titulofinanceiroDAO.excluir(codigo);

	}

	/**
	 * The checks run in order and the first failure throws, always at ErrorLevel.ALERT; a null
	 * title is reported with the already-paid message.
	 */
	private void validarFinanceiro(TituloFinanceiro titulofinanceiro) throws QuitacaoException {
		if (titulofinanceiro == null || titulofinanceiro.getData_quitacao() != null) {
			throw new QuitacaoException("Erro ao excluir",
					QuitacaoMessage.WARNING_TITULO_QUITADO, ErrorLevel.ALERT);
		}

		if (titulofinanceiro.isTitulo_protegido()) {
			throw new QuitacaoException("Erro ao excluir",
					QuitacaoMessage.WARNING_TITULO_PROTEGIDO, ErrorLevel.ALERT);
		}

		if (verificarTituloUnificado(titulofinanceiro)) {
			throw new	QuitacaoException("Erro",
					QuitacaoMessage.WARNING_TITULO_UNIFICADO, ErrorLevel.ALERT);
		}
	}

	/**
	 * A title counts as a unification member when it references a renegotiated title whose code is
	 * nonzero; a null reference or code 0 means it is not a member.
	 */
	private boolean verificarTituloUnificado(TituloFinanceiro titulofinanceiro) {
		return titulofinanceiro.getCodigo_titulo_renegociado() != null
				&& titulofinanceiro.getCodigo_titulo_renegociado().getCodigo() != 0;
	}

	private boolean processarExcluirTituloUnificado(TituloFinanceiro titulofinanceiro) {
		int resposta = JOptionPane.showConfirmDialog(null,
				QuitacaoMessage.QUESTION_TITULO_UNIFICADO_ORIGINAL,
				"Aviso", JOptionPane.YES_NO_OPTION);

		// Answering No or closing the dialog cancels the deletion.
		if (resposta != JOptionPane.YES_OPTION) {
			return false;
		}

		// The && short-circuits: if un-unifying returns false, excluir is never called and false
		// is returned.
		return titulofinanceiroDAO.desunificarTituloUnificadoOriginal(titulofinanceiro)
				&& titulofinanceiroDAO.excluir(String.valueOf(titulofinanceiro.getCodigo()));
	}

	}
