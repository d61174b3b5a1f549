/*
 * Persists financial titles to the TITULO_FINANCEIRO table through JDBC: plain create, update and
 * delete, lookups at several levels of detail, filtered listings, and derived inserts that copy a
 * title (duplicate, monthly recurrence, remaining balance) or build and undo unified titles. Every
 * public method opens a connection from ConexaoBanco into the shared conexao field and prepares
 * SQL into the shared statment field. It binds parameters by a running index, runs the statement
 * and closes both in its finally block, so an instance serves one call at a time. Related rows are
 * turned into beans through other DAOs or as shallow objects holding only a code. Failures are
 * caught, shown as an error dialog through ErrorController, and turned into false, null, 0 or an
 * empty or partial list.
 */
package br.com.welrario.infra.dao;

import br.com.biblioteca.Biblioteca;
import br.com.biblioteca.BibliotecaDAO;
import br.com.biblioteca.BibliotecaDatas;
import br.com.filtro.enums.ParamType;
import br.com.filtro.model.ItemComboBox;
import br.com.filtro.model.Param;
import br.com.welrario.infra.beans.TipoPagamento;
import br.com.welrario.infra.beans.TituloFinanceiro;
import br.com.welrario.infra.beans.enums.StatusFinanceiro;
import br.com.welrario.infra.beans.enums.TipoFinanceiro;
import br.com.systech.classes.beans.Cliente;
import br.com.systech.classes.beans.Empresa;
import br.com.systech.classes.beans.FiltroPersonalizado;
import br.com.systech.classes.beans.Usuario;
import br.com.systech.classes.beans.enuns.Mensagem;
import br.com.systech.classes.configuracao.ConexaoBanco;
import br.com.systech.classes.dao.ClienteDAO;
import br.com.systech.classes.dao.EmpresaDAO;
import br.com.systech.classes.error.ErrorController;
import br.com.systech.classes.interfaces.DAO;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Implements the generic DAO contract for TituloFinanceiro and adds title-specific operations;
 * each method is self-contained apart from the two shared JDBC fields below.
 */
public class TituloFinanceiroDAO implements DAO<TituloFinanceiro> {

    /**
     * Connection for the current call only; each method overwrites it on entry and closes it in
     * its finally block, so nothing survives between calls.
     */
    private Connection conexao;
    /**
     * Statement for the current call; processarParametros binds into it, so it must already be
     * prepared by listarFiltroPersonalizado when that helper runs.
     */
    private PreparedStatement statment;
    static Logger logger = LogManager.getLogger(TituloFinanceiroDAO.class);

    /**
     * Inserts one title with all 32 columns and reports success as a boolean; the generated key is
     * not read back, so callers that need the new code use inserirTituloUnificado,
     * inserirFinanceiroFatura or getUltimoCodigo instead.
     */
    @Override
    public boolean inserir(TituloFinanceiro titulofinanceiro) {
        try {
            conexao = ConexaoBanco.conexao();
            // The column list and the placeholders must stay in the same order as the setter calls
            // below: 32 columns, 32 question marks, and index runs from 1 to 32. Adding a column
            // means adding its name, one placeholder and one setter at the same position.
            String sql = "INSERT INTO TITULO_FINANCEIRO (TIPO_FINANCEIRO, STATUS_FINANCEIRO, CODIGO_TITULO_ORIGINAL, CODIGO_EMPRESA, CODIGO_CLIENTE_FORNECEDOR, CODIGO_CENTRO_RESULTADO, CODIGO_NATUREZA, CODIGO_PLANO_CONTA, CODIGO_CONTA_BANCARIA, CODIGO_CONTA_ORIGEM, CODIGO_CONTA_DESTINO, VALOR_TOTAL_LIQUIDO, VALOR_TOTAL_BRUTO, ACRESCIMO, DESCONTO, JUROS, MULTA, IMPOSTO, DATA_EMISSAO, DATA_VENCIMENTO, DATA_QUITACAO, DIAS_VENCIDOS, TITULO_AUTOMATICO, TITULO_PROTEGIDO, VALOR_QUITACAO, TAXA, CODIGO_TIPO_PAGAMENTO, CODIGO_TITULO_RENEGOCIADO, TITULO_CAIXA, CODIGO_USUARIO, PARCELA, OBSERVACAO) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?);";
            this.statment = this.conexao.prepareStatement(sql);
            int index = 1; // INDICE FOR DO PREPARED STATEMENT
            this.statment.setString(index++, titulofinanceiro.getTipo_financeiro().name());
            this.statment.setString(index++, titulofinanceiro.getStatus_financeiro().name());
            // Each link to another record is bound as the text of that record's code, or SQL NULL
            // when the link object is null; for example a company with code 7 is written as "7".
            this.statment.setString(index++, titulofinanceiro.getCodigo_titulo_original() != null ? String.valueOf(titulofinanceiro.getCodigo_titulo_original().getCodigo()) : null);
            this.statment.setString(index++, titulofinanceiro.getCodigo_empresa() != null ? String.valueOf(titulofinanceiro.getCodigo_empresa().getCodigo()) : null);
            this.statment.setString(index++, titulofinanceiro.getCodigo_cliente_fornecedor() != null ? String.valueOf(titulofinanceiro.getCodigo_cliente_fornecedor().getCodigo()) : null);
            this.statment.setString(index++, titulofinanceiro.getCodigo_centro_resultado() != null ? String.valueOf(titulofinanceiro.getCodigo_centro_resultado().getCodigo()) : null);
            this.statment.setString(index++, titulofinanceiro.getCodigo_natureza() != null ? String.valueOf(titulofinanceiro.getCodigo_natureza().getCodigo()) : null);
            this.statment.setString(index++, titulofinanceiro.getCodigo_plano_conta() != null ? String.valueOf(titulofinanceiro.getCodigo_plano_conta().getCodigo()) : null);
            this.statment.setString(index++, titulofinanceiro.getCodigo_conta_bancaria() != null ? String.valueOf(titulofinanceiro.getCodigo_conta_bancaria().getCodigo()) : null);
            this.statment.setString(index++, titulofinanceiro.getCodigo_conta_origem() != null ? String.valueOf(titulofinanceiro.getCodigo_conta_origem().getCodigo()) : null);
            this.statment.setString(index++, titulofinanceiro.getCodigo_conta_destino() != null ? String.valueOf(titulofinanceiro.getCodigo_conta_destino().getCodigo()) : null);
            this.statment.setBigDecimal(index++, titulofinanceiro.getValor_total_liquido());
            this.statment.setBigDecimal(index++, titulofinanceiro.getValor_total_bruto());
            this.statment.setBigDecimal(index++, titulofinanceiro.getAcrescimo());
            this.statment.setBigDecimal(index++, titulofinanceiro.getDesconto());
            this.statment.setBigDecimal(index++, titulofinanceiro.getJuros());
            this.statment.setBigDecimal(index++, titulofinanceiro.getMulta());
            this.statment.setBigDecimal(index++, titulofinanceiro.getImposto());
            // Emission and due dates are written as text in the yyyy-MM-dd HH:mm:ss layout, the
            // same layout the readers parse back, so fractions of a second are not stored from
            // this path.
            this.statment.setString(index++, BibliotecaDatas.format(titulofinanceiro.getData_emissao(), "yyyy-MM-dd HH:mm:ss"));
            this.statment.setString(index++, BibliotecaDatas.format(titulofinanceiro.getData_vencimento(), "yyyy-MM-dd HH:mm:ss"));
            // Payment date is optional: an unpaid title writes SQL NULL here, which
            // getTituloVinculadoQuitado relies on through its DATA_QUITACAO IS NOT NULL test.
            this.statment.setString(index++, titulofinanceiro.getData_quitacao() != null
                    ? BibliotecaDatas.format(titulofinanceiro.getData_quitacao(), "yyyy-MM-dd HH:mm:ss")
                    : null);
            // Stored as the int held in the bean; nothing here recomputes overdue days from the
            // due date.
            this.statment.setInt(index++, titulofinanceiro.getDias_vencidos());
            // Boolean flags are stored as "S" or "N"; the readers map only "S" back to true, so
            // any other stored text reads as false.
            this.statment.setString(index++, titulofinanceiro.isTitulo_automatico() ? "S" : "N");
            this.statment.setString(index++, titulofinanceiro.isTitulo_protegido() ? "S" : "N");
            this.statment.setBigDecimal(index++, titulofinanceiro.getValor_quitacao());
            this.statment.setBigDecimal(index++, titulofinanceiro.getTaxa());
            this.statment.setString(index++, titulofinanceiro.getCodigo_tipo_pagamento() != null
                    ? String.valueOf(titulofinanceiro.getCodigo_tipo_pagamento().getCodigo())
                    : null);
            this.statment.setString(index++, titulofinanceiro.getCodigo_titulo_renegociado() != null
                    ? String.valueOf(titulofinanceiro.getCodigo_titulo_renegociado().getCodigo())
                    : null);
            this.statment.setString(index++, titulofinanceiro.isTitulo_caixa() ? "S" : "N");
            // The user link is required: getCodigo_usuario() is dereferenced without a null check,
            // so a title without a user raises a NullPointerException, which the catch below does
            // not handle.
            this.statment.setInt(index++, titulofinanceiro.getCodigo_usuario().getId());
            this.statment.setString(index++, titulofinanceiro.getParcela());
            this.statment.setString(index++, titulofinanceiro.getObservacao());

            // The row count is not checked, so success only means no exception was thrown.
            this.statment.executeUpdate();
            return true;

        } catch (ClassNotFoundException | SQLException ex) {
            ErrorController.getViewError(ex, Mensagem.ERRO_INSERIR.toString(), Mensagem.ERRO_INSERIR_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
            return false;
        } finally {
            // Cleanup runs on both success and failure; a failure while closing shows a connection
            // error dialog but does not change the value already returned.
            try {
                if (this.conexao != null) this.conexao.close();
                if (this.statment != null) this.statment.close();
            } catch (SQLException ex) {
                ErrorController.getViewError(ex, Mensagem.ERRO_CONEXAO.toString(), Mensagem.ERRO_CONEXAO_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
            }
        }
    }

    /**
     * Overwrites every stored column of the row whose CODIGO matches the bean, using the same
     * binding order as inserir plus the key as the 33rd parameter. Fields left null in the bean
     * become SQL NULL, so callers should load the title with get before editing it.
     */
    @Override
    public boolean alterar(TituloFinanceiro titulofinanceiro) {
        try {
            conexao = ConexaoBanco.conexao();
            // If no row has this CODIGO the update affects nothing and the method still returns
            // true.
            String sql = "UPDATE TITULO_FINANCEIRO SET TIPO_FINANCEIRO = ?, STATUS_FINANCEIRO = ?, CODIGO_TITULO_ORIGINAL = ?, CODIGO_EMPRESA = ?, CODIGO_CLIENTE_FORNECEDOR = ?, CODIGO_CENTRO_RESULTADO = ?, CODIGO_NATUREZA = ?, CODIGO_PLANO_CONTA = ?, CODIGO_CONTA_BANCARIA = ?, CODIGO_CONTA_ORIGEM = ?, CODIGO_CONTA_DESTINO = ?, VALOR_TOTAL_LIQUIDO = ?, VALOR_TOTAL_BRUTO = ?, ACRESCIMO = ?, DESCONTO = ?, JUROS = ?, MULTA = ?, IMPOSTO = ?, DATA_EMISSAO = ?, DATA_VENCIMENTO = ?, DATA_QUITACAO = ?, DIAS_VENCIDOS = ?, TITULO_AUTOMATICO = ?, TITULO_PROTEGIDO = ?, VALOR_QUITACAO = ?, TAXA = ?, CODIGO_TIPO_PAGAMENTO = ?, CODIGO_TITULO_RENEGOCIADO = ?, TITULO_CAIXA = ?, CODIGO_USUARIO = ?, PARCELA = ?, OBSERVACAO = ? WHERE CODIGO = ?;";
            this.statment = this.conexao.prepareStatement(sql);
            int index = 1; // INDICE FOR DO PREPARED STATEMENT
            this.statment.setString(index++, titulofinanceiro.getTipo_financeiro().name());
            this.statment.setString(index++, titulofinanceiro.getStatus_financeiro().name());
            this.statment.setString(index++, titulofinanceiro.getCodigo_titulo_original() != null ? String.valueOf(titulofinanceiro.getCodigo_titulo_original().getCodigo()) : null);
            this.statment.setString(index++, titulofinanceiro.getCodigo_empresa() != null ? String.valueOf(titulofinanceiro.getCodigo_empresa().getCodigo()) : null);
            this.statment.setString(index++, titulofinanceiro.getCodigo_cliente_fornecedor() != null ? String.valueOf(titulofinanceiro.getCodigo_cliente_fornecedor().getCodigo()) : null);
            this.statment.setString(index++, titulofinanceiro.getCodigo_centro_resultado() != null ? String.valueOf(titulofinanceiro.getCodigo_centro_resultado().getCodigo()) : null);
            this.statment.setString(index++, titulofinanceiro.getCodigo_natureza() != null ? String.valueOf(titulofinanceiro.getCodigo_natureza().getCodigo()) : null);
            this.statment.setString(index++, titulofinanceiro.getCodigo_plano_conta() != null ? String.valueOf(titulofinanceiro.getCodigo_plano_conta().getCodigo()) : null);
            this.statment.setString(index++, titulofinanceiro.getCodigo_conta_bancaria() != null ? String.valueOf(titulofinanceiro.getCodigo_conta_bancaria().getCodigo()) : null);
            this.statment.setString(index++, titulofinanceiro.getCodigo_conta_origem() != null ? String.valueOf(titulofinanceiro.getCodigo_conta_origem().getCodigo()) : null);
            this.statment.setString(index++, titulofinanceiro.getCodigo_conta_destino() != null ? String.valueOf(titulofinanceiro.getCodigo_conta_destino().getCodigo()) : null);
            this.statment.setBigDecimal(index++, titulofinanceiro.getValor_total_liquido());
            this.statment.setBigDecimal(index++, titulofinanceiro.getValor_total_bruto());
            this.statment.setBigDecimal(index++, titulofinanceiro.getAcrescimo());
            this.statment.setBigDecimal(index++, titulofinanceiro.getDesconto());
            this.statment.setBigDecimal(index++, titulofinanceiro.getJuros());
            this.statment.setBigDecimal(index++, titulofinanceiro.getMulta());
            this.statment.setBigDecimal(index++, titulofinanceiro.getImposto());
            this.statment.setString(index++, BibliotecaDatas.format(titulofinanceiro.getData_emissao(), "yyyy-MM-dd HH:mm:ss"));
            this.statment.setString(index++, BibliotecaDatas.format(titulofinanceiro.getData_vencimento(), "yyyy-MM-dd HH:mm:ss"));
            this.statment.setString(index++, titulofinanceiro.getData_quitacao() != null
                    ? BibliotecaDatas.format(titulofinanceiro.getData_quitacao(), "yyyy-MM-dd HH:mm:ss")
                    : null);
            this.statment.setInt(index++, titulofinanceiro.getDias_vencidos());
            this.statment.setString(index++, titulofinanceiro.isTitulo_automatico() ? "S" : "N");
            this.statment.setString(index++, titulofinanceiro.isTitulo_protegido() ? "S" : "N");
            this.statment.setBigDecimal(index++, titulofinanceiro.getValor_quitacao());
            this.statment.setBigDecimal(index++, titulofinanceiro.getTaxa());
            this.statment.setString(index++, titulofinanceiro.getCodigo_tipo_pagamento() != null
                    ? String.valueOf(titulofinanceiro.getCodigo_tipo_pagamento().getCodigo())
                    : null);
            this.statment.setString(index++, titulofinanceiro.getCodigo_titulo_renegociado() != null
                    ? String.valueOf(titulofinanceiro.getCodigo_titulo_renegociado().getCodigo())
                    : null);
            this.statment.setString(index++, titulofinanceiro.isTitulo_caixa() ? "S" : "N");
            this.statment.setInt(index++, titulofinanceiro.getCodigo_usuario().getId());
            this.statment.setString(index++, titulofinanceiro.getParcela());
            this.statment.setString(index++, titulofinanceiro.getObservacao());
            // The key is bound last because WHERE CODIGO = ? is the final placeholder in the
            // statement.
            this.statment.setInt(index++, titulofinanceiro.getCodigo());

            this.statment.executeUpdate();
            return true;
        } catch (ClassNotFoundException | SQLException ex) {
            ErrorController.getViewError(ex, Mensagem.ERRO_ALTERAR.toString(), Mensagem.ERRO_ALTERAR_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
            return false;
        } finally {
            try {
                if (this.conexao != null) this.conexao.close();
                if (this.statment != null) this.statment.close();
            } catch (SQLException ex) {
                ErrorController.getViewError(ex, Mensagem.ERRO_CONEXAO.toString(), Mensagem.ERRO_CONEXAO_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
            }
        }
    }

    /**
     * Touches only the merge-related columns of one title: it links the title to the unified title
     * held in getCodigo_titulo_renegociado (or clears the link when that is null) and stores the
     * status and type the caller set on the bean. desunificarTituloUnificadoOriginal reverses the
     * link for all titles of a unified title at once.
     */
    public boolean alterarParaTituloUnificado(TituloFinanceiro titulofinanceiro) {
        try {
            conexao = ConexaoBanco.conexao();
            String sql = "UPDATE TITULO_FINANCEIRO SET CODIGO_TITULO_RENEGOCIADO = ?, STATUS_FINANCEIRO = ?, TIPO_FINANCEIRO = ? WHERE CODIGO = ?;";
            this.statment = this.conexao.prepareStatement(sql);
            int index = 1; // INDICE FOR DO PREPARED STATEMENT
            this.statment.setString(index++, titulofinanceiro.getCodigo_titulo_renegociado() != null ? String.valueOf(titulofinanceiro.getCodigo_titulo_renegociado().getCodigo()) : null);
            this.statment.setString(index++, titulofinanceiro.getStatus_financeiro().name());
            this.statment.setString(index++, titulofinanceiro.getTipo_financeiro().name());
            
            this.statment.setInt(index++, titulofinanceiro.getCodigo());

            this.statment.executeUpdate();
            return true;
        } catch (ClassNotFoundException | SQLException ex) {
            ErrorController.getViewError(ex, Mensagem.ERRO_ALTERAR.toString(), Mensagem.ERRO_ALTERAR_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
            return false;
        } finally {
            try {
                if (this.conexao != null) this.conexao.close();
                if (this.statment != null) this.statment.close();
            } catch (SQLException ex) {
                ErrorController.getViewError(ex, Mensagem.ERRO_CONEXAO.toString(), Mensagem.ERRO_CONEXAO_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
            }
        }
    }
    
    /**
     * Updates only the automatic and protected flags of one title, leaving all other columns as
     * stored; both flags are written, so the caller must set both on the bean.
     */
    public boolean alterarProtecaoTitulo(TituloFinanceiro titulofinanceiro) {
        try {
            conexao = ConexaoBanco.conexao();
            String sql = "UPDATE TITULO_FINANCEIRO SET TITULO_AUTOMATICO = ?, TITULO_PROTEGIDO = ? WHERE CODIGO = ?;";
            statment = conexao.prepareStatement(sql);

            int index = 1; // INDICE FOR DO PREPARED STATEMENT
            statment.setString(index++, titulofinanceiro.isTitulo_automatico() ? "S" : "N");
            statment.setString(index++, titulofinanceiro.isTitulo_protegido() ? "S" : "N");
            statment.setInt(index++, titulofinanceiro.getCodigo());

            statment.executeUpdate();
            return true;
        } catch (ClassNotFoundException | SQLException ex) {
            ErrorController.getViewError(ex, Mensagem.ERRO_ALTERAR.toString(), Mensagem.ERRO_ALTERAR_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
            return false;
        } finally {
            try {
                if (conexao != null) conexao.close();
                if (statment != null) statment.close();
            } catch (SQLException ex) {
                ErrorController.getViewError(ex, Mensagem.ERRO_CONEXAO.toString(), Mensagem.ERRO_CONEXAO_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
            }
        }
    }

    /**
     * Deletes the title whose code equals the given text; a code that matches nothing still
     * returns true. Titles that point to it through CODIGO_TITULO_ORIGINAL are not removed here;
     * excluirTituloVinculado does that.
     */
    public boolean excluir(String codigo) {
        try {
            conexao = ConexaoBanco.conexao();
            String sql = "DELETE FROM TITULO_FINANCEIRO WHERE codigo = ?;";
            this.statment = this.conexao.prepareStatement(sql);
            this.statment.setString(1, codigo);
            this.statment.executeUpdate();
            return true;
        } catch (ClassNotFoundException | SQLException ex) {
            ErrorController.getViewError(ex, Mensagem.ERRO_EXCLUIR.toString(), Mensagem.ERRO_EXCLUIR_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
            return false;
        } finally {
            try {
                if (this.conexao != null) this.conexao.close();
                if (this.statment != null) this.statment.close();
            } catch (SQLException ex) {
                ErrorController.getViewError(ex, Mensagem.ERRO_CONEXAO.toString(), Mensagem.ERRO_CONEXAO_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
            }
        }
    }

    /**
     * Loads one title with every column and its links resolved through the related DAOs; returns
     * null when no row has this code or when an error occurs.
     */
    @Override
    public TituloFinanceiro get(String CODIGO) {
        try {
            TituloFinanceiro titulofinanceiro = new TituloFinanceiro();
            conexao = ConexaoBanco.conexao();
            String sql = "SELECT * FROM TITULO_FINANCEIRO WHERE CODIGO = ?";
            statment = conexao.prepareStatement(sql);
            statment.setString(1, CODIGO);

            // These DAOs are created once per call and each lookup below goes through them, so one
            // get call issues one query per related record in addition to the main select.
            EmpresaDAO empresaDAO = new EmpresaDAO();
            ClienteDAO clienteFornecedorDAO = new ClienteDAO();
            CentroResultadoDAO centroResultadoDAO = new CentroResultadoDAO();
            NaturezaDAO naturezaDAO = new NaturezaDAO();
            PlanoContaDAO planoContaDAO = new PlanoContaDAO();
            ContaBancariaDAO contaBancariaDAO = new ContaBancariaDAO();
            ContaDAO contaDAO = new ContaDAO();
            TipoPagamentoDAO tipoPagamentoDAO = new TipoPagamentoDAO();

            ResultSet rs = statment.executeQuery();
            // At most one row is expected because the lookup is by CODIGO; only the first row is
            // read.
            if (rs.next()) {

                titulofinanceiro.setCodigo(rs.getInt("CODIGO"));
                // The stored text must match an enum constant name exactly, because valueOf throws
                // IllegalArgumentException for any other text and that exception is not caught
                // here.
                titulofinanceiro.setTipo_financeiro(TipoFinanceiro.valueOf(rs.getString("TIPO_FINANCEIRO")));
                titulofinanceiro.setStatus_financeiro(StatusFinanceiro.valueOf(rs.getString("STATUS_FINANCEIRO")));
                // A missing link (SQL NULL) gives null, so saving the title writes NULL again. The
                // same applies to the renegociado link.
                titulofinanceiro.setCodigo_titulo_original(rs.getObject("CODIGO_TITULO_ORIGINAL") != null ? new TituloFinanceiro(rs.getInt("CODIGO_TITULO_ORIGINAL")) : null);
                // Company, cost centre, nature, chart of accounts, bank account, origin and
                // destination accounts and payment type are passed to their DAOs as the raw column
                // text, which is null when the column is SQL NULL; what each DAO returns for null
                // is decided there.
                titulofinanceiro.setCodigo_empresa(empresaDAO.get(rs.getString("CODIGO_EMPRESA")));
                // Client or supplier uses getInt, which yields 0 for SQL NULL, so a title without
                // a client asks the client DAO for code 0.
                titulofinanceiro.setCodigo_cliente_fornecedor(clienteFornecedorDAO.getSimple(rs.getInt("CODIGO_CLIENTE_FORNECEDOR")));
                titulofinanceiro.setCodigo_centro_resultado(centroResultadoDAO.get(rs.getString("CODIGO_CENTRO_RESULTADO")));
                titulofinanceiro.setCodigo_natureza(naturezaDAO.getCodigo(rs.getString("CODIGO_NATUREZA")));
                titulofinanceiro.setCodigo_plano_conta(planoContaDAO.get(rs.getString("CODIGO_PLANO_CONTA")));
                titulofinanceiro.setCodigo_conta_bancaria(contaBancariaDAO.get(rs.getString("CODIGO_CONTA_BANCARIA")));
                titulofinanceiro.setCodigo_conta_origem(contaDAO.get(rs.getString("CODIGO_CONTA_ORIGEM")));
                titulofinanceiro.setCodigo_conta_destino(contaDAO.get(rs.getString("CODIGO_CONTA_DESTINO")));
                titulofinanceiro.setCodigo_tipo_pagamento(tipoPagamentoDAO.get(rs.getString("CODIGO_TIPO_PAGAMENTO")));
                titulofinanceiro.setCodigo_titulo_renegociado(rs.getObject("CODIGO_TITULO_RENEGOCIADO") != null ? new TituloFinanceiro(rs.getInt("CODIGO_TITULO_RENEGOCIADO")) : null);
                
                titulofinanceiro.setValor_total_liquido(rs.getBigDecimal("VALOR_TOTAL_LIQUIDO"));
                titulofinanceiro.setValor_total_bruto(rs.getBigDecimal("VALOR_TOTAL_BRUTO"));
                titulofinanceiro.setValor_quitacao(rs.getBigDecimal("VALOR_QUITACAO"));
                titulofinanceiro.setAcrescimo(rs.getBigDecimal("ACRESCIMO"));
                titulofinanceiro.setDesconto(rs.getBigDecimal("DESCONTO"));
                titulofinanceiro.setJuros(rs.getBigDecimal("JUROS"));
                titulofinanceiro.setMulta(rs.getBigDecimal("MULTA"));
                titulofinanceiro.setImposto(rs.getBigDecimal("IMPOSTO"));
                titulofinanceiro.setTaxa(rs.getBigDecimal("TAXA"));
                titulofinanceiro.setParcela(rs.getString("PARCELA"));
                
                // Stored dates are cut to their first 19 characters, the length of yyyy-MM-dd
                // HH:mm:ss, so a value such as one ending in ":45.123" loses its fraction before
                // parsing; stored text shorter than 19 characters makes substring throw.
                titulofinanceiro.setData_emissao(rs.getString("DATA_EMISSAO") != null
                        ? BibliotecaDatas.parse(rs.getString("DATA_EMISSAO").substring(0, 19), "yyyy-MM-dd HH:mm:ss")
                        : null);
                
                titulofinanceiro.setData_vencimento(rs.getString("DATA_VENCIMENTO") != null
                        ? BibliotecaDatas.parse(rs.getString("DATA_VENCIMENTO").substring(0, 19), "yyyy-MM-dd HH:mm:ss")
                        : null);
                
                titulofinanceiro.setData_quitacao(rs.getString("DATA_QUITACAO") != null
                        ? BibliotecaDatas.parse(rs.getString("DATA_QUITACAO").substring(0, 19), "yyyy-MM-dd HH:mm:ss")
                        : null);
                
                titulofinanceiro.setDias_vencidos(rs.getInt("DIAS_VENCIDOS"));
                // These flag columns must not be SQL NULL, since equals is called on the value
                // read; "S" gives true and "N" or any other text gives false.
                titulofinanceiro.setTitulo_automatico(rs.getString("TITULO_AUTOMATICO").equals("S")); // TITULO AUTOMATICO
                titulofinanceiro.setTitulo_protegido(rs.getString("TITULO_PROTEGIDO").equals("S")); // TITULO PROTEGIDO
                titulofinanceiro.setTitulo_caixa(rs.getString("TITULO_CAIXA").equals("S")); // TITULO CAIXA
                // The user is returned as a shallow Usuario holding only its id; no user query is
                // made.
                titulofinanceiro.setCodigo_usuario(new Usuario(rs.getInt("CODIGO_USUARIO")));
                titulofinanceiro.setObservacao(rs.getString("OBSERVACAO"));

                return titulofinanceiro;

            }

        } catch (ClassNotFoundException | SQLException ex) {
            ErrorController.getViewError(ex, Mensagem.ERRO_OBTER.toString(), Mensagem.ERRO_OBTER_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
        } finally {
            try {
                if (conexao != null) conexao.close();
                if (statment != null) statment.close();
            } catch (SQLException ex) {
                ErrorController.getViewError(ex, Mensagem.ERRO_CONEXAO.toString(), Mensagem.ERRO_CONEXAO_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
            }
        }
        // Reached when no row matched or after an error dialog, so null covers both cases.
        return null;
    }

    /**
     * Lists every title ordered by CODIGO with a reduced field set: code, client, both title
     * links, type, status, net and gross totals, dates, overdue days and remarks. Other columns
     * stay unset in the beans.
     */
    @Override
    public List<TituloFinanceiro> listar() {
        List<TituloFinanceiro> lista = new ArrayList<>();
        try {
            conexao = ConexaoBanco.conexao();
            String sql = "SELECT * FROM TITULO_FINANCEIRO ORDER BY CODIGO";
            statment = conexao.prepareStatement(sql);

            ResultSet rs = statment.executeQuery();

            ClienteDAO clienteDAO = new ClienteDAO();

            // Each row triggers one client lookup through getSimple. If an exception is raised
            // mid-loop, the rows already added stay in the returned list after the error dialog.
            while (rs.next()) {
                TituloFinanceiro titulofinanceiro = new TituloFinanceiro();
                titulofinanceiro.setCodigo(rs.getInt("CODIGO"));

                titulofinanceiro.setCodigo_cliente_fornecedor(clienteDAO.getSimple(rs.getInt("CODIGO_CLIENTE_FORNECEDOR")));
                titulofinanceiro.setCodigo_titulo_renegociado(rs.getObject("CODIGO_TITULO_RENEGOCIADO") != null ? new TituloFinanceiro(rs.getInt("CODIGO_TITULO_RENEGOCIADO")) : null);
                titulofinanceiro.setTipo_financeiro(TipoFinanceiro.valueOf(rs.getString("TIPO_FINANCEIRO")));
                titulofinanceiro.setStatus_financeiro(StatusFinanceiro.valueOf(rs.getString("STATUS_FINANCEIRO")));
                titulofinanceiro.setCodigo_titulo_original(rs.getObject("CODIGO_TITULO_ORIGINAL") != null ? new TituloFinanceiro(rs.getInt("CODIGO_TITULO_ORIGINAL")) : null);

                titulofinanceiro.setValor_total_liquido(rs.getBigDecimal("VALOR_TOTAL_LIQUIDO"));
                titulofinanceiro.setValor_total_bruto(rs.getBigDecimal("VALOR_TOTAL_BRUTO"));

                titulofinanceiro.setData_emissao(rs.getString("DATA_EMISSAO") != null
                        ? BibliotecaDatas.parse(rs.getString("DATA_EMISSAO").substring(0, 19), "yyyy-MM-dd HH:mm:ss")
                        : null);
                titulofinanceiro.setData_vencimento(rs.getString("DATA_VENCIMENTO") != null
                        ? BibliotecaDatas.parse(rs.getString("DATA_VENCIMENTO").substring(0, 19), "yyyy-MM-dd HH:mm:ss")
                        : null);
                titulofinanceiro.setData_quitacao(rs.getString("DATA_QUITACAO") != null
                        ? BibliotecaDatas.parse(rs.getString("DATA_QUITACAO").substring(0, 19), "yyyy-MM-dd HH:mm:ss")
                        : null);
                titulofinanceiro.setDias_vencidos(rs.getInt("DIAS_VENCIDOS"));

                titulofinanceiro.setObservacao(rs.getString("OBSERVACAO"));

                lista.add(titulofinanceiro);
            }

        } catch (ClassNotFoundException | SQLException ex) {
            // An error before the first row leaves the list empty rather than null, so callers can
            // iterate the result without a null check.
            ErrorController.getViewError(ex, Mensagem.ERRO_LISTAR.toString(), Mensagem.ERRO_LISTAR_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
        } finally {
            try {
                if (conexao != null) conexao.close();
                if (statment != null) statment.close();
            } catch (SQLException ex) {
                ErrorController.getViewError(ex, Mensagem.ERRO_CONEXAO.toString(), Mensagem.ERRO_CONEXAO_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
            }
        }
        // RETORNA A LISTA COM O OBJETO ADICIONADO AO FINAL DE LA
        return lista;
    }

    /**
     * Lists titles whose code contains the given text anywhere, ordered by CODIGO, with the same
     * reduced fields as listar plus the origin and destination accounts.
     */
    public List<TituloFinanceiro> listarFiltro(String CODIGO) {
        List<TituloFinanceiro> lista = new ArrayList<>();
        try {
            conexao = ConexaoBanco.conexao();

            String sql = "SELECT * FROM TITULO_FINANCEIRO WHERE CODIGO LIKE ? ORDER BY CODIGO";
            statment = conexao.prepareStatement(sql);

            // The text is wrapped in % wildcards, so "12" matches codes 12, 112 and 120; an empty
            // string matches every row, and a null argument becomes the pattern "%null%" through
            // string concatenation.
            statment.setString(1, "%" + CODIGO + "%");

            ResultSet rs = statment.executeQuery();

            ClienteDAO clienteDAO = new ClienteDAO();
            ContaDAO contaDAO = new ContaDAO();

            while (rs.next()) { // ENQUANTO TIVER ALGUM PROXIMO REGISTRO

                TituloFinanceiro titulofinanceiro = new TituloFinanceiro();
                titulofinanceiro.setCodigo(rs.getInt("CODIGO"));

                titulofinanceiro.setCodigo_cliente_fornecedor(clienteDAO.getSimple(rs.getInt("CODIGO_CLIENTE_FORNECEDOR")));
                titulofinanceiro.setCodigo_titulo_renegociado(rs.getObject("CODIGO_TITULO_RENEGOCIADO") != null ? new TituloFinanceiro(rs.getInt("CODIGO_TITULO_RENEGOCIADO")) : null);
                titulofinanceiro.setTipo_financeiro(TipoFinanceiro.valueOf(rs.getString("TIPO_FINANCEIRO")));
                titulofinanceiro.setStatus_financeiro(StatusFinanceiro.valueOf(rs.getString("STATUS_FINANCEIRO")));
                titulofinanceiro.setCodigo_titulo_original(rs.getObject("CODIGO_TITULO_ORIGINAL") != null ? new TituloFinanceiro(rs.getInt("CODIGO_TITULO_ORIGINAL")) : null);
                titulofinanceiro.setCodigo_conta_origem(contaDAO.getSimple(rs.getString("CODIGO_CONTA_ORIGEM")));
                titulofinanceiro.setCodigo_conta_destino(contaDAO.getSimple(rs.getString("CODIGO_CONTA_DESTINO")));

                titulofinanceiro.setValor_total_liquido(rs.getBigDecimal("VALOR_TOTAL_LIQUIDO"));
                titulofinanceiro.setValor_total_bruto(rs.getBigDecimal("VALOR_TOTAL_BRUTO"));

                titulofinanceiro.setData_emissao(rs.getString("DATA_EMISSAO") != null
                        ? BibliotecaDatas.parse(rs.getString("DATA_EMISSAO").substring(0, 19), "yyyy-MM-dd HH:mm:ss")
                        : null);
                titulofinanceiro.setData_vencimento(rs.getString("DATA_VENCIMENTO") != null
                        ? BibliotecaDatas.parse(rs.getString("DATA_VENCIMENTO").substring(0, 19), "yyyy-MM-dd HH:mm:ss")
                        : null);
                titulofinanceiro.setData_quitacao(rs.getString("DATA_QUITACAO") != null
                        ? BibliotecaDatas.parse(rs.getString("DATA_QUITACAO").substring(0, 19), "yyyy-MM-dd HH:mm:ss")
                        : null);
                titulofinanceiro.setDias_vencidos(rs.getInt("DIAS_VENCIDOS"));

                titulofinanceiro.setObservacao(rs.getString("OBSERVACAO"));

                lista.add(titulofinanceiro);

            }

        } catch (ClassNotFoundException | SQLException ex) {
            ErrorController.getViewError(ex, Mensagem.ERRO_LISTAR.toString(), Mensagem.ERRO_LISTAR_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
        } finally {
            try {
                if (conexao != null) conexao.close();
                if (statment != null) statment.close();
            } catch (SQLException ex) {
                ErrorController.getViewError(ex, Mensagem.ERRO_CONEXAO.toString(), Mensagem.ERRO_CONEXAO_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
            }
        }
        // RETORNA A LISTA COM O OBJETO ADICIONADO AO FINAL DE LA
        return lista;
    }

    /**
     * Builds the query from a template whose optional conditions are SQL line comments, turns on
     * the lines whose parameters were filled, appends the active custom expressions, and then
     * binds the parameter values in list order. The parameters must therefore be given in the same
     * order as their placeholders appear in the final SQL: template lines first in template order,
     * then the custom expressions.
     */
    public List<TituloFinanceiro> listarFiltroPersonalizado(List<Param> parametros, List<FiltroPersonalizado> personalizados) {
        List<TituloFinanceiro> lista = new ArrayList<>();
        try {
            conexao = ConexaoBanco.conexao();
            // Each optional condition sits on its own line behind a "--FILTRO_<name>" marker, so
            // it is an SQL comment until the marker is removed. WHERE 0 = 0 is always true and
            // lets every enabled line start with AND.
            String sql = "SELECT * FROM TITULO_FINANCEIRO \n"
                    + "WHERE 0 = 0 \n"
                    + "--FILTRO_CODIGO AND TITULO_FINANCEIRO.CODIGO = ? \n"
                    + "--FILTRO_TIPO_FINANCEIRO AND TITULO_FINANCEIRO.TIPO_FINANCEIRO = ? \n"
                    + "--FILTRO_STATUS_FINANCEIRO AND TITULO_FINANCEIRO.STATUS_FINANCEIRO = ? \n"
                    + "--FILTRO_CLIENTE_FORNECEDOR AND TITULO_FINANCEIRO.CODIGO_CLIENTE_FORNECEDOR = ? \n"
                    + "--FILTRO_TIPO_PAGAMENTO AND TITULO_FINANCEIRO.CODIGO_TIPO_PAGAMENTO = ? \n"
                    + "--FILTRO_DATA_EMISSAO AND TITULO_FINANCEIRO.DATA_EMISSAO BETWEEN ? AND ? \n"
                    + "--FILTRO_DATA_VENCIMENTO AND TITULO_FINANCEIRO.DATA_VENCIMENTO BETWEEN ? AND ? \n"
                    + "--FILTRO_DATA_QUITACAO AND TITULO_FINANCEIRO.DATA_QUITACAO BETWEEN ? AND ? ";

            // Filtra parâmetros que foram utilizados
            parametros = parametros.stream()
                    .filter(parametro -> verificarParametro(parametro))
                    .collect(Collectors.toList());
            // Adiciona os nomes dos parâmetros em uma lista
            List<String> nomesParametros = new ArrayList<>();
            // Only parameters that passed verificarParametro reach this loop, and their names are
            // collected for matching against the custom filters below.
            for (Param parametro : parametros) {
                nomesParametros.add(parametro.getName());

                // Names outside this list have no template line; they still get bound by
                // processarParametros later, so they must correspond to placeholders inside the
                // custom expressions.
                if (Arrays.asList("CODIGO",
                        "TIPO_FINANCEIRO",
                        "STATUS_FINANCEIRO",
                        "CLIENTE_FORNECEDOR",
                        "TIPO_PAGAMENTO",
                        "DATA_EMISSAO",
                        "DATA_VENCIMENTO",
                        "DATA_QUITACAO").contains(parametro.getName())) {
                    // Removing the marker turns the comment into live SQL. For example, a filled
                    // STATUS_FINANCEIRO parameter turns its line into " AND
                    // TITULO_FINANCEIRO.STATUS_FINANCEIRO = ?", while unfilled lines stay
                    // comments.
                    sql = sql.replaceFirst("--FILTRO_" + parametro.getName(), "");
                }
            }

            // Se há filtro personalizado
            if (Biblioteca.verifica(personalizados).isPresent()) {
                // Custom expressions are appended in list order, each on a new line prefixed with
                // AND, but only those marked active whose name matches a filled parameter; the
                // newline keeps them out of a trailing template comment.
                sql = personalizados.stream()
                        .filter(personalizado -> personalizado.isAtivo() && nomesParametros.contains(personalizado.getNome()))
                        .map(personalizado -> "\n AND " + personalizado.getExpressao())
                        .reduce(sql, String::concat);
            }

            // The leading newline is needed because the last template line has no line break;
            // without it an unfilled DATA_QUITACAO comment would swallow the ORDER BY clause.
            sql = sql + "\n ORDER BY CODIGO";

            statment = conexao.prepareStatement(sql);

            // Atribui valores dos parâmetros ao objeto PreparedStatement
            int index = 1;
            // processarParametros returns the next free index: most types consume one placeholder,
            // while a date range consumes two for its BETWEEN.
            for (Param parametro : parametros) {
                index = processarParametros(parametro, index);
            }

            ResultSet rs = statment.executeQuery();

            ClienteDAO clienteDAO = new ClienteDAO();
            TipoPagamentoDAO tipoPagamentoDAO = new TipoPagamentoDAO();
            ContaDAO contaDAO = new ContaDAO();

            while (rs.next()) {

                TituloFinanceiro titulofinanceiro = new TituloFinanceiro();
                titulofinanceiro.setCodigo(rs.getInt("CODIGO"));

                // Unlike get, these links are loaded through getSimple and getDescricao of the
                // related DAOs, one query per link per row.
                titulofinanceiro.setCodigo_cliente_fornecedor(
                        clienteDAO.getSimple(
                                rs.getInt("CODIGO_CLIENTE_FORNECEDOR")));
                // The title links are wrapped without a null check, and getInt returns 0 for SQL
                // NULL, so a title without a link carries a TituloFinanceiro with code 0 here
                // instead of null.
                titulofinanceiro.setCodigo_titulo_renegociado(
                        new TituloFinanceiro(
                                rs.getInt("CODIGO_TITULO_RENEGOCIADO")));

                titulofinanceiro.setTipo_financeiro(
                        TipoFinanceiro.valueOf(
                                rs.getString("TIPO_FINANCEIRO")));

                titulofinanceiro.setStatus_financeiro(
                        StatusFinanceiro.valueOf(
                                rs.getString("STATUS_FINANCEIRO")));

                // Payment type is resolved by getDescricao from the raw column text, which is null
                // when the title has no payment type.
                titulofinanceiro.setCodigo_tipo_pagamento(
                        tipoPagamentoDAO.getDescricao(
                                rs.getString("CODIGO_TIPO_PAGAMENTO")));

                titulofinanceiro.setCodigo_titulo_original(
                        new TituloFinanceiro(
                                rs.getInt("CODIGO_TITULO_ORIGINAL")));

                titulofinanceiro.setCodigo_conta_origem(
                        contaDAO.getSimple(
                                rs.getString("CODIGO_CONTA_ORIGEM")));
                titulofinanceiro.setCodigo_conta_destino(
                        contaDAO.getSimple(
                                rs.getString("CODIGO_CONTA_DESTINO")));

                titulofinanceiro.setValor_total_liquido(
                        rs.getBigDecimal("VALOR_TOTAL_LIQUIDO"));

                titulofinanceiro.setValor_total_bruto(
                        rs.getBigDecimal("VALOR_TOTAL_BRUTO"));

                titulofinanceiro.setData_emissao(
                        rs.getString("DATA_EMISSAO") != null
                        ? BibliotecaDatas.parse(
                                rs.getString("DATA_EMISSAO").substring(0, 19),
                                "yyyy-MM-dd HH:mm:ss"
                        )
                        : null);

                titulofinanceiro.setData_vencimento(
                        rs.getString("DATA_VENCIMENTO") != null
                        ? BibliotecaDatas.parse(
                                rs.getString("DATA_VENCIMENTO").substring(0, 19),
                                "yyyy-MM-dd HH:mm:ss"
                        )
                        : null);

                titulofinanceiro.setData_quitacao(
                        rs.getString("DATA_QUITACAO") != null
                        ? BibliotecaDatas.parse(
                                rs.getString("DATA_QUITACAO").substring(0, 19),
                                "yyyy-MM-dd HH:mm:ss"
                        )
                        : null);
                titulofinanceiro.setDias_vencidos(rs.getInt("DIAS_VENCIDOS"));

                titulofinanceiro.setObservacao(rs.getString("OBSERVACAO"));

                lista.add(titulofinanceiro);

            }

        } catch (ClassNotFoundException | SQLException ex) {
            ErrorController.getViewError(
                    ex,
                    Mensagem.ERRO_LISTAR.toString(),
                    Mensagem.ERRO_LISTAR_MESSAGE.toString() + ex.getMessage(),
                    null)
                    .setVisible(true);
        } finally {
            try {
                if (conexao != null) conexao.close();
                if (statment != null) statment.close();
            } catch (SQLException ex) {
                ErrorController.getViewError(
                        ex,
                        Mensagem.ERRO_CONEXAO.toString(),
                        Mensagem.ERRO_CONEXAO_MESSAGE.toString() + ex.getMessage(),
                        null)
                        .setVisible(true);
            }
        }
        // RETORNA A LISTA COM O OBJETO ADICIONADO AO FINAL DE LA
        return lista;
    }

    /**
     * Binds one filter parameter at the given position according to its declared ParamType and
     * returns the next free position. The statment field must already be prepared with the final
     * SQL.
     */
    private int processarParametros(Param parametro, int index) throws SQLException {

        // The value is cast to the Java type implied by ParamType; a value of another type makes
        // the cast throw ClassCastException, which is not an SQLException.
        if (ParamType.STRING == parametro.getType()) {
            statment.setString(index++, (String) parametro.getValue());
            return index;

        } else if (ParamType.INTEGER == parametro.getType()) {
            statment.setInt(index++, (int) parametro.getValue());
            return index;

        } else if (ParamType.BOOLEAN == parametro.getType()) {
            // Booleans are bound as "S" or "N" to match how the flag columns are stored.
            statment.setString(index++, (boolean) parametro.getValue() ? "S" : "N");
            return index;

        } else if (ParamType.DATE == parametro.getType() && verificarParametroData(parametro)) {
            // A date filter holds a list with the range start at position 0 and end at position 1;
            // a list with fewer than two entries makes get throw.
            LocalDateTime dataIni = ((List<LocalDateTime>) parametro.getValue()).get(0);
            LocalDateTime dataFin = ((List<LocalDateTime>) parametro.getValue()).get(1);
            // Hora do inicio do dia (00:00:00.000)
            dataIni = dataIni
                    .withHour(0)
                    .withMinute(0)
                    .withSecond(0)
                    .withNano(0);
            // Hora do fim do dia (23:59:59)
            dataFin = dataFin
                    .withHour(23)
                    .withMinute(59)
                    .withSecond(59)
                    .withNano(999);

            // Formatting to seconds drops the nanoseconds set above. A range from day A at 14:30
            // to day B at 08:00 is bound as A 00:00:00 and B 23:59:59, so BETWEEN covers both
            // whole days.
            String dataIniFormatada = BibliotecaDatas.format(dataIni, "yyyy-MM-dd HH:mm:ss");
            String dataFinFormatada = BibliotecaDatas.format(dataFin, "yyyy-MM-dd HH:mm:ss");
            statment.setString(index++, dataIniFormatada);
            statment.setString(index++, dataFinFormatada);
            return index;

        } else if (ParamType.BIGDECIMAL == parametro.getType()) {
            statment.setBigDecimal(index++, (BigDecimal) parametro.getValue());
            return index;

        } else if (ParamType.LIST == parametro.getType() && parametro.getValue() != null) {
            // Obtém item preenchido no JComboBox
            ItemComboBox item = (ItemComboBox) parametro.getValue();
            // A combo-box item is bound by its code when verifica finds one, otherwise by its
            // displayed text, otherwise by an empty string.
            statment.setString(index++, Biblioteca.verifica(
                    item.getCodigo()).orElse(
                            Biblioteca.verifica(item.getItem().toString()).orElse("")
                    )
            );
            return index;

        } else {
            // Any other type, a DATE without a usable list, or a LIST with a null value binds
            // nothing and leaves the index unchanged.
            return index;

        }
    }

    /**
     * Verifica se parâmetro no filtro foi preenchido pelo usuário. Se
     * preenchido retorna verdadeiro.
     *
     * @param parametro parâmetro no filtro.
     * @return true Se parâmetro foi preenchido.
     */
    private static boolean verificarParametro(Param parametro) {
        if (parametro.getValue() == null) {
            return false;

        } else if (ParamType.DATE == parametro.getType()) {
            return verificarParametroData(parametro);

        } else if (parametro.getName().contains("CODIGO") && parametro.getValue().equals(0)) {
            // Code-like parameters use 0 as the empty value, so they are skipped. Only names
            // containing "CODIGO" get this rule, and equals(0) matches an Integer 0 but not a Long
            // 0; a CLIENTE_FORNECEDOR parameter of 0 is kept.
            return false;

        } else {
            return true;
        }

    }

    /**
     * Verifica se parâmetro de data no filtro foi preenchido pelo usuário. Se
     * preenchido retorna verdadeiro.
     *
     * @param parametro parâmetro no filtro com tipo data.
     * @return Verdadeiro se parâmetro foi preenchido.
     */
    private static boolean verificarParametroData(Param parametro) {
        // Delegates the presence test of the date list to Biblioteca.verifica; the cast assumes
        // the value is a list of LocalDateTime.
        return Biblioteca.verifica((List<LocalDateTime>) parametro.getValue()).isPresent();
    }

    // Operation duplicar reg.
    public int duplicar(String codigo, Usuario usuario) {

        // Copies one title into a new row through INSERT ... SELECT and returns the generated
        // code, or 0 when the source code is missing or an error occurs.
        try {
            conexao = ConexaoBanco.conexao();
            
            // The copy keeps type, links, amounts, emission and due dates and overdue days. It
            // forces both flags to 'N', sets the given status and user, and leaves out payment
            // date, paid amount, payment type, merge link, cash flag, instalment and remarks, so
            // those get the table's defaults.
            String sql = "INSERT INTO TITULO_FINANCEIRO (TIPO_FINANCEIRO, STATUS_FINANCEIRO, CODIGO_TITULO_ORIGINAL, CODIGO_EMPRESA, CODIGO_CLIENTE_FORNECEDOR, CODIGO_CENTRO_RESULTADO, CODIGO_NATUREZA, CODIGO_PLANO_CONTA, CODIGO_CONTA_BANCARIA, CODIGO_CONTA_ORIGEM, CODIGO_CONTA_DESTINO, VALOR_TOTAL_LIQUIDO, VALOR_TOTAL_BRUTO, ACRESCIMO, DESCONTO, JUROS, MULTA, IMPOSTO, TAXA, DATA_EMISSAO, DATA_VENCIMENTO, DIAS_VENCIDOS, TITULO_AUTOMATICO, TITULO_PROTEGIDO, CODIGO_USUARIO) SELECT TIPO_FINANCEIRO, ?, CODIGO_TITULO_ORIGINAL, CODIGO_EMPRESA, CODIGO_CLIENTE_FORNECEDOR, CODIGO_CENTRO_RESULTADO, CODIGO_NATUREZA, CODIGO_PLANO_CONTA, CODIGO_CONTA_BANCARIA, CODIGO_CONTA_ORIGEM, CODIGO_CONTA_DESTINO, VALOR_TOTAL_LIQUIDO, VALOR_TOTAL_BRUTO, ACRESCIMO, DESCONTO, JUROS, MULTA, IMPOSTO, TAXA, DATA_EMISSAO, DATA_VENCIMENTO, DIAS_VENCIDOS, 'N', 'N', ? FROM TITULO_FINANCEIRO WHERE CODIGO = ?;";
            statment = conexao.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS);

            int index = 1;
            // Parameters follow their order in the SELECT list: status, then user, then the source
            // code in the WHERE clause.
            statment.setString(index++, StatusFinanceiro.ABERTO.name());
            statment.setInt(index++, usuario.getId());
            statment.setString(index++, codigo);

            int affectedRows = statment.executeUpdate();

            // INSERT ... SELECT inserts nothing when the source code does not exist; that case is
            // turned into an SQLException so it reaches the same dialog and the 0 result.
            if (affectedRows == 0) {
                throw new SQLException("Erro ao duplicar registro.");
            } // Retorna o id gerado
            else {
                // The statement was prepared with RETURN_GENERATED_KEYS, so the first generated
                // key is the new row's code.
                try (ResultSet generatedKeys = statment.getGeneratedKeys()) {
                    if (generatedKeys.next()) {
                        return generatedKeys.getInt(1);
                    } else {
                        throw new SQLException("Erro ao duplicar registro. Identificador não encontrado.");
                    }
                }
            }
        } catch (ClassNotFoundException | SQLException ex) {
            ErrorController.getViewError(ex, Mensagem.ERRO_INSERIR.toString(), Mensagem.ERRO_INSERIR_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
        } finally {
            try {
                if (conexao != null) conexao.close();
                if (statment != null) statment.close();
            } catch (SQLException ex) {
                ErrorController.getViewError(ex, Mensagem.ERRO_CONEXAO.toString(), Mensagem.ERRO_CONEXAO_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
            }
        }
        // Reached only after an error, because both success paths return from inside the try.
        return 0;
    }
    
    /**
     * Inserts recorrencia copies of one title, one per month after its due date, with emission set
     * to the moment of each insert, and returns the code of the last copy. A recorrencia of 0 or
     * less inserts nothing and returns 0.
     */
    public int duplicarRecorrente(String codigo, Usuario usuario, int recorrencia) {
        int ultimoCodigoGerado = 0;

        try {
            conexao = ConexaoBanco.conexao();

            String sql = "INSERT INTO TITULO_FINANCEIRO (TIPO_FINANCEIRO, STATUS_FINANCEIRO, CODIGO_TITULO_ORIGINAL, CODIGO_EMPRESA, CODIGO_CLIENTE_FORNECEDOR, CODIGO_CENTRO_RESULTADO, CODIGO_NATUREZA, CODIGO_PLANO_CONTA, CODIGO_CONTA_BANCARIA, CODIGO_CONTA_ORIGEM, CODIGO_CONTA_DESTINO, VALOR_TOTAL_LIQUIDO, VALOR_TOTAL_BRUTO, ACRESCIMO, DESCONTO, JUROS, MULTA, IMPOSTO, TAXA, DATA_EMISSAO, DATA_VENCIMENTO, DIAS_VENCIDOS, TITULO_AUTOMATICO, TITULO_PROTEGIDO, CODIGO_USUARIO) SELECT TIPO_FINANCEIRO, 'ABERTO', CODIGO_TITULO_ORIGINAL, CODIGO_EMPRESA, CODIGO_CLIENTE_FORNECEDOR, CODIGO_CENTRO_RESULTADO, CODIGO_NATUREZA, CODIGO_PLANO_CONTA, CODIGO_CONTA_BANCARIA, CODIGO_CONTA_ORIGEM, CODIGO_CONTA_DESTINO, VALOR_TOTAL_LIQUIDO, VALOR_TOTAL_BRUTO, ACRESCIMO, DESCONTO, JUROS, MULTA, IMPOSTO, TAXA, ?, ?, DIAS_VENCIDOS, 'N', 'N', ? FROM TITULO_FINANCEIRO WHERE CODIGO = ?;";
            statment = conexao.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS);

            // Obtém a data de vencimento original
            String getDataVencimentoSql = "SELECT DATA_VENCIMENTO FROM TITULO_FINANCEIRO WHERE CODIGO = ?;";
            // The original due date is read on the same connection before any copy is made, so
            // each new due date is computed from it rather than from the previous copy.
            PreparedStatement getDataVencimentoStmt = conexao.prepareStatement(getDataVencimentoSql);
            getDataVencimentoStmt.setString(1, codigo);
            ResultSet rs = getDataVencimentoStmt.executeQuery();
            LocalDateTime dataVencimentoOriginal = null;
            if (rs.next()) {
                dataVencimentoOriginal = rs.getString("DATA_VENCIMENTO") != null
                        ? BibliotecaDatas.parse(rs.getString("DATA_VENCIMENTO").substring(0, 19), "yyyy-MM-dd HH:mm:ss")
                        : null;
            }

            // A missing source title or a null due date both end here, so nothing is inserted.
            if (dataVencimentoOriginal == null) {
                throw new SQLException("Data de vencimento não encontrada para o título original.");
            }

            // Each copy is committed by its own executeUpdate without a transaction opened here,
            // so copies inserted before a failure stay in the table while the method returns 0.
            for (int i = 0; i < recorrencia; i++) {
                // Calcula a nova data de vencimento a partir da data vencimento original
                LocalDateTime novaDataVencimento = dataVencimentoOriginal.plusMonths((i + 1));
                
                int index = 1;
                // The month offset is i + 1, so with recorrencia 3 and a due date on day 10 the
                // copies fall due on day 10 of the next three months. plusMonths clamps to the
                // month's last day, so a due date on day 31 gives day 30 in a 30-day month.
                statment.setString(index++, BibliotecaDatas.format(LocalDateTime.now(), "yyyy-MM-dd HH:mm:ss"));
                statment.setString(index++, BibliotecaDatas.format(novaDataVencimento, "yyyy-MM-dd HH:mm:ss"));
                statment.setInt(index++, usuario.getId());
                statment.setString(index++, codigo);

                int affectedRows = statment.executeUpdate();
                if (affectedRows == 0) {
                    throw new SQLException("Erro ao duplicar registro.");
                }

                // The same prepared statement is reused on every pass; its parameters are rebound
                // each time and only the last generated key is kept.
                try (ResultSet generatedKeys = statment.getGeneratedKeys()) {
                    if (generatedKeys.next()) {
                        ultimoCodigoGerado = generatedKeys.getInt(1);
                    } else {
                        throw new SQLException("Erro ao duplicar registro. Identificador não encontrado.");
                    }
                }
            }
        } catch (ClassNotFoundException | SQLException ex) {
            ErrorController.getViewError(ex, Mensagem.ERRO_INSERIR.toString(), Mensagem.ERRO_INSERIR_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
            // Any failure returns 0 even when some copies were already inserted, so the caller
            // cannot tell partial success from none.
            return 0;
        } finally {
            try {
                if (conexao != null) {
                    conexao.close();
                }
                if (statment != null) {
                    statment.close();
                }
            } catch (SQLException ex) {
                ErrorController.getViewError(ex, Mensagem.ERRO_CONEXAO.toString(), Mensagem.ERRO_CONEXAO_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
            }
        }
        // Holds the code from the last successful pass, or 0 when the loop did not run.
        return ultimoCodigoGerado;
    }

    // operation get ultimo reg criado
    public int getUltimoCodigo() {
        // Returns the highest CODIGO in the table, or 0 when the table is empty or an error
        // occurs; getInt maps the NULL that MAX gives on an empty table to 0.
        int codigo = 0;
        try {
            conexao = ConexaoBanco.conexao();
            String sql = "SELECT MAX(CODIGO) FROM TITULO_FINANCEIRO;";
            statment = conexao.prepareStatement(sql);

            ResultSet rs = statment.executeQuery();
            if (rs.next()) {
                // The aggregate is read by the column label max, so this relies on the driver
                // labelling an unaliased MAX(CODIGO) that way.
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
     * Creates an open title for the unpaid remainder of a partly paid title: a copy of the
     * original that points back to it through CODIGO_TITULO_ORIGINAL. It returns true on success
     * and false on error.
     */
    public boolean duplicarQuitacaoMenor(int codigoTituloOriginal, BigDecimal valorRestante, Usuario usuario) {
        try {
            conexao = ConexaoBanco.conexao();
            // The copy takes the remainder as both net and gross total, the current time as
            // emission, keeps the original due date and flags, clears the destination account, and
            // writes a remark naming the original code. There are eight parameters in SELECT
            // order, and the original code appears twice.
            String sql = "INSERT INTO TITULO_FINANCEIRO (TIPO_FINANCEIRO, STATUS_FINANCEIRO, CODIGO_TITULO_ORIGINAL, CODIGO_EMPRESA, CODIGO_CLIENTE_FORNECEDOR, CODIGO_CENTRO_RESULTADO, CODIGO_NATUREZA, CODIGO_PLANO_CONTA, CODIGO_CONTA_BANCARIA, CODIGO_CONTA_ORIGEM, CODIGO_CONTA_DESTINO, VALOR_TOTAL_LIQUIDO, VALOR_TOTAL_BRUTO, ACRESCIMO, DESCONTO, JUROS, MULTA, IMPOSTO, TAXA, DATA_EMISSAO, DATA_VENCIMENTO, DIAS_VENCIDOS, TITULO_AUTOMATICO, TITULO_PROTEGIDO, CODIGO_USUARIO, OBSERVACAO) SELECT TIPO_FINANCEIRO, ?,                   ?,                   CODIGO_EMPRESA, CODIGO_CLIENTE_FORNECEDOR, CODIGO_CENTRO_RESULTADO, CODIGO_NATUREZA, CODIGO_PLANO_CONTA, CODIGO_CONTA_BANCARIA, CODIGO_CONTA_ORIGEM, NULL,                 ?,                  ?,                  ACRESCIMO, DESCONTO, JUROS, MULTA, IMPOSTO, TAXA, ?,            DATA_VENCIMENTO, DIAS_VENCIDOS, TITULO_AUTOMATICO, TITULO_PROTEGIDO, ?              , ?         FROM TITULO_FINANCEIRO WHERE CODIGO = ?;";

            statment = conexao.prepareStatement(sql);
            
            int index = 1;
            // Status is bound with toString here rather than name as in the other methods.
            statment.setString(index++, StatusFinanceiro.ABERTO.toString());
            statment.setInt(index++, codigoTituloOriginal);
            statment.setBigDecimal(index++, valorRestante);
            statment.setBigDecimal(index++, valorRestante);
            statment.setString(index++, BibliotecaDatas.format(LocalDateTime.now(), "yyyy-MM-dd HH:mm:ss"));
            statment.setInt(index++, usuario.getId());
            // The remark ends with the original code, for example "...título original: 57" for a
            // title with code 57.
            statment.setString(index++, "Título financeiro gerado a partir do título original: " + codigoTituloOriginal);
            statment.setInt(index++, codigoTituloOriginal);

            statment.executeUpdate();
            return true;
        } catch (ClassNotFoundException | SQLException ex) {
            ErrorController.getViewError(ex, Mensagem.ERRO_INSERIR.toString(), Mensagem.ERRO_INSERIR_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
            return false;
        } finally {
            try {
                if (conexao != null) conexao.close();
                if (statment != null) statment.close();
            } catch (SQLException ex) {
                ErrorController.getViewError(ex, Mensagem.ERRO_CONEXAO.toString(), Mensagem.ERRO_CONEXAO_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
            }
        }
    }

    /**
     * Reports whether any other title points to this one through CODIGO_TITULO_ORIGINAL, which is
     * the link written by duplicarQuitacaoMenor; it returns false when none exist or on error.
     */
    public boolean verificarTituloOriginalEstorno(TituloFinanceiro titulofinanceiro) {
        try {
            conexao = ConexaoBanco.conexao();
            String sql = "SELECT COUNT(*) FROM TITULO_FINANCEIRO WHERE CODIGO_TITULO_ORIGINAL = ?";
            statment = conexao.prepareStatement(sql);

            statment.setInt(1, titulofinanceiro.getCodigo());
            ResultSet rs = statment.executeQuery();
            if (rs.next()) {
                // The count is read by the column label COUNT, so this relies on how the driver
                // labels an unaliased COUNT(*).
                return rs.getInt("COUNT") > 0;
            }
        } catch (ClassNotFoundException | SQLException ex) {
            ErrorController.getViewError(ex, Mensagem.ERRO_INSERIR.toString(), Mensagem.ERRO_OBTER_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
        } finally {
            try {
                if (conexao != null) conexao.close();
                if (statment != null) statment.close();
            } catch (SQLException ex) {
                ErrorController.getViewError(ex, Mensagem.ERRO_CONEXAO.toString(), Mensagem.ERRO_CONEXAO_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
            }
        }
        return false;
    }

    /**
     * Deletes every title whose CODIGO_TITULO_ORIGINAL equals the given code. Zero matching rows
     * still return true.
     */
    public boolean excluirTituloVinculado(int codigo) {

        try {
            conexao = ConexaoBanco.conexao();
            String sql = "DELETE FROM TITULO_FINANCEIRO WHERE CODIGO_TITULO_ORIGINAL = ?;";
            statment = conexao.prepareStatement(sql);
            statment.setInt(1, codigo);
            statment.executeUpdate();
            return true;
        } catch (ClassNotFoundException | SQLException ex) {
            ErrorController.getViewError(ex, Mensagem.ERRO_EXCLUIR.toString(), Mensagem.ERRO_EXCLUIR_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
            return false;
        } finally {
            try {
                if (conexao != null) conexao.close();
                if (statment != null) statment.close();
            } catch (SQLException ex) {
                ErrorController.getViewError(ex, Mensagem.ERRO_CONEXAO.toString(), Mensagem.ERRO_CONEXAO_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
            }
        }
    }

    /**
     * Finds a title that points to the given original and has a payment date, and returns it
     * holding only its code. With several matches the query has no ORDER BY, so which one is
     * returned is up to the database; null means none or an error.
     */
    public TituloFinanceiro getTituloVinculadoQuitado(int codigo) {
        try {
            conexao = ConexaoBanco.conexao();
            String sql = "SELECT * FROM TITULO_FINANCEIRO WHERE CODIGO_TITULO_ORIGINAL = ? AND DATA_QUITACAO IS NOT NULL;";
            statment = conexao.prepareStatement(sql);
            statment.setInt(1, codigo);
            ResultSet rs = statment.executeQuery();
            if (rs.next()) {
                TituloFinanceiro titulofinanceiro = new TituloFinanceiro();
                titulofinanceiro.setCodigo(rs.getInt("CODIGO"));
                return titulofinanceiro;
            }
        } catch (ClassNotFoundException | SQLException ex) {
            ErrorController.getViewError(ex, Mensagem.ERRO_EXCLUIR.toString(), Mensagem.ERRO_EXCLUIR_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
        } finally {
            try {
                if (conexao != null) conexao.close();
                if (statment != null) statment.close();
            } catch (SQLException ex) {
                ErrorController.getViewError(ex, Mensagem.ERRO_CONEXAO.toString(), Mensagem.ERRO_CONEXAO_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
            }
        }
        return null;
    }

    /**
     * Inserts a new unified title with the same binding order as inserir minus the remarks column
     * (31 columns) and returns its generated code, or 0 on any failure.
     */
    public int inserirTituloUnificado(TituloFinanceiro titulofinanceiro) {
        try {
            conexao = ConexaoBanco.conexao();
            // The number of columns, placeholders and setter calls is 31 here, one fewer than
            // inserir because OBSERVACAO is absent, so the new row's remarks take the table
            // default.
            String sql = "INSERT INTO TITULO_FINANCEIRO (TIPO_FINANCEIRO, STATUS_FINANCEIRO, CODIGO_TITULO_ORIGINAL, CODIGO_EMPRESA, CODIGO_CLIENTE_FORNECEDOR, CODIGO_CENTRO_RESULTADO, CODIGO_NATUREZA, CODIGO_PLANO_CONTA, CODIGO_CONTA_BANCARIA, CODIGO_CONTA_ORIGEM, CODIGO_CONTA_DESTINO, VALOR_TOTAL_LIQUIDO, VALOR_TOTAL_BRUTO, ACRESCIMO, DESCONTO, JUROS, MULTA, IMPOSTO, DATA_EMISSAO, DATA_VENCIMENTO, DATA_QUITACAO, DIAS_VENCIDOS, TITULO_AUTOMATICO, TITULO_PROTEGIDO, VALOR_QUITACAO, TAXA, CODIGO_TIPO_PAGAMENTO, CODIGO_TITULO_RENEGOCIADO, TITULO_CAIXA, CODIGO_USUARIO, PARCELA) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?);";
            this.statment = this.conexao.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS);

            int index = 1; // INDICE FOR DO PREPARED STATEMENT
            this.statment.setString(index++, titulofinanceiro.getTipo_financeiro().name());
            this.statment.setString(index++, titulofinanceiro.getStatus_financeiro().name());
            this.statment.setString(index++, titulofinanceiro.getCodigo_titulo_original() != null ? String.valueOf(titulofinanceiro.getCodigo_titulo_original().getCodigo()) : null);
            this.statment.setString(index++, titulofinanceiro.getCodigo_empresa() != null ? String.valueOf(titulofinanceiro.getCodigo_empresa().getCodigo()) : null);
            this.statment.setString(index++, titulofinanceiro.getCodigo_cliente_fornecedor() != null ? String.valueOf(titulofinanceiro.getCodigo_cliente_fornecedor().getCodigo()) : null);
            this.statment.setString(index++, titulofinanceiro.getCodigo_centro_resultado() != null ? String.valueOf(titulofinanceiro.getCodigo_centro_resultado().getCodigo()) : null);
            this.statment.setString(index++, titulofinanceiro.getCodigo_natureza() != null ? String.valueOf(titulofinanceiro.getCodigo_natureza().getCodigo()) : null);
            this.statment.setString(index++, titulofinanceiro.getCodigo_plano_conta() != null ? String.valueOf(titulofinanceiro.getCodigo_plano_conta().getCodigo()) : null);
            this.statment.setString(index++, titulofinanceiro.getCodigo_conta_bancaria() != null ? String.valueOf(titulofinanceiro.getCodigo_conta_bancaria().getCodigo()) : null);
            this.statment.setString(index++, titulofinanceiro.getCodigo_conta_origem() != null ? String.valueOf(titulofinanceiro.getCodigo_conta_origem().getCodigo()) : null);
            this.statment.setString(index++, titulofinanceiro.getCodigo_conta_destino() != null ? String.valueOf(titulofinanceiro.getCodigo_conta_destino().getCodigo()) : null);
            this.statment.setBigDecimal(index++, titulofinanceiro.getValor_total_liquido());
            this.statment.setBigDecimal(index++, titulofinanceiro.getValor_total_bruto());
            this.statment.setBigDecimal(index++, titulofinanceiro.getAcrescimo());
            this.statment.setBigDecimal(index++, titulofinanceiro.getDesconto());
            this.statment.setBigDecimal(index++, titulofinanceiro.getJuros());
            this.statment.setBigDecimal(index++, titulofinanceiro.getMulta());
            this.statment.setBigDecimal(index++, titulofinanceiro.getImposto());
            this.statment.setString(index++, BibliotecaDatas.format(titulofinanceiro.getData_emissao(), "yyyy-MM-dd HH:mm:ss"));
            this.statment.setString(index++, BibliotecaDatas.format(titulofinanceiro.getData_vencimento(), "yyyy-MM-dd HH:mm:ss"));
            this.statment.setString(index++, titulofinanceiro.getData_quitacao() != null
                    ? BibliotecaDatas.format(titulofinanceiro.getData_quitacao(), "yyyy-MM-dd HH:mm:ss")
                    : null);
            this.statment.setInt(index++, titulofinanceiro.getDias_vencidos());
            this.statment.setString(index++, titulofinanceiro.isTitulo_automatico() ? "S" : "N");
            this.statment.setString(index++, titulofinanceiro.isTitulo_protegido() ? "S" : "N");
            this.statment.setBigDecimal(index++, titulofinanceiro.getValor_quitacao());
            this.statment.setBigDecimal(index++, titulofinanceiro.getTaxa());
            this.statment.setString(index++, titulofinanceiro.getCodigo_tipo_pagamento() != null
                    ? String.valueOf(titulofinanceiro.getCodigo_tipo_pagamento().getCodigo())
                    : null);
            this.statment.setString(index++, titulofinanceiro.getCodigo_titulo_renegociado() != null
                    ? String.valueOf(titulofinanceiro.getCodigo_titulo_renegociado().getCodigo())
                    : null);
            this.statment.setString(index++, titulofinanceiro.isTitulo_caixa() ? "S" : "N");
            this.statment.setInt(index++, titulofinanceiro.getCodigo_usuario().getId());
            this.statment.setString(index++, titulofinanceiro.getParcela());

            // A zero row count or a missing generated key is converted into an SQLException so
            // that it ends in the same dialog and 0 result as a database error.
            int affectedRows = this.statment.executeUpdate();

            if (affectedRows == 0) {
                throw new SQLException("Creating user failed, no rows affected.");
            } // Retorna o id gerado
            else {
                try (ResultSet generatedKeys = this.statment.getGeneratedKeys()) {
                    if (generatedKeys.next()) {
                        return generatedKeys.getInt(1);
                    } else {
                        throw new SQLException("Creating user failed, no ID obtained.");
                    }
                }
            }

        } catch (ClassNotFoundException | SQLException ex) {
            ErrorController.getViewError(ex, Mensagem.ERRO_INSERIR.toString(), Mensagem.ERRO_INSERIR_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
            return 0;
        } finally {
            try {
                if (this.conexao != null) this.conexao.close();
                if (this.statment != null) this.statment.close();
            } catch (SQLException ex) {
                ErrorController.getViewError(ex, Mensagem.ERRO_CONEXAO.toString(), Mensagem.ERRO_CONEXAO_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
            }
        }
    }

    /**
     * Loads only the code, the monetary columns and the remarks of one title; other fields stay
     * unset. It returns null when the code does not exist or on error.
     */
    public TituloFinanceiro getValoresTitulo(int CODIGO) {
        try {
            TituloFinanceiro titulofinanceiro = new TituloFinanceiro();
            conexao = ConexaoBanco.conexao();
            String sql = "SELECT * FROM TITULO_FINANCEIRO WHERE CODIGO = ?";
            statment = conexao.prepareStatement(sql);
            statment.setInt(1, CODIGO);

            ResultSet rs = statment.executeQuery();
            if (rs.next()) {

                titulofinanceiro.setCodigo(rs.getInt("CODIGO"));
                titulofinanceiro.setValor_total_liquido(rs.getBigDecimal("VALOR_TOTAL_LIQUIDO"));
                titulofinanceiro.setValor_total_bruto(rs.getBigDecimal("VALOR_TOTAL_BRUTO"));
                titulofinanceiro.setValor_quitacao(rs.getBigDecimal("VALOR_QUITACAO"));
                titulofinanceiro.setAcrescimo(rs.getBigDecimal("ACRESCIMO"));
                titulofinanceiro.setDesconto(rs.getBigDecimal("DESCONTO"));
                titulofinanceiro.setJuros(rs.getBigDecimal("JUROS"));
                titulofinanceiro.setMulta(rs.getBigDecimal("MULTA"));
                titulofinanceiro.setImposto(rs.getBigDecimal("IMPOSTO"));
                titulofinanceiro.setTaxa(rs.getBigDecimal("TAXA"));
                titulofinanceiro.setObservacao(rs.getString("OBSERVACAO"));
                
                return titulofinanceiro;

            }

        } catch (ClassNotFoundException | SQLException ex) {
            ErrorController.getViewError(ex, Mensagem.ERRO_OBTER.toString(), Mensagem.ERRO_OBTER_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
        } finally {
            try {
                if (conexao != null) conexao.close();
                if (statment != null) statment.close();
            } catch (SQLException ex) {
                ErrorController.getViewError(ex, Mensagem.ERRO_CONEXAO.toString(), Mensagem.ERRO_CONEXAO_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
            }
        }
        return null;
    }

    /**
     * Loads the code, monetary columns and remarks plus company, payment type and client as
     * shallow objects built from their codes, without querying those tables. It returns null when
     * the title is missing or on error.
     */
    public TituloFinanceiro getSimples(int CODIGO) {
        try {
            TituloFinanceiro titulofinanceiro = new TituloFinanceiro();
            conexao = ConexaoBanco.conexao();
            String sql = "SELECT * FROM TITULO_FINANCEIRO WHERE CODIGO = ?";
            statment = conexao.prepareStatement(sql);
            statment.setInt(1, CODIGO);

            ResultSet rs = statment.executeQuery();
            if (rs.next()) {

                titulofinanceiro.setCodigo(rs.getInt("CODIGO"));
                // getInt yields 0 for SQL NULL, so a title without a company, payment type or
                // client still gets an object, one whose code is 0; the payment type carries an
                // empty description.
                titulofinanceiro.setCodigo_empresa(new Empresa(rs.getInt("CODIGO_EMPRESA")));
                titulofinanceiro.setCodigo_tipo_pagamento(new TipoPagamento(rs.getInt("CODIGO_TIPO_PAGAMENTO"), ""));
                titulofinanceiro.setCodigo_cliente_fornecedor(new Cliente(rs.getInt("CODIGO_CLIENTE_FORNECEDOR")));
                titulofinanceiro.setValor_total_liquido(rs.getBigDecimal("VALOR_TOTAL_LIQUIDO"));
                titulofinanceiro.setValor_total_bruto(rs.getBigDecimal("VALOR_TOTAL_BRUTO"));
                titulofinanceiro.setValor_quitacao(rs.getBigDecimal("VALOR_QUITACAO"));
                titulofinanceiro.setAcrescimo(rs.getBigDecimal("ACRESCIMO"));
                titulofinanceiro.setDesconto(rs.getBigDecimal("DESCONTO"));
                titulofinanceiro.setJuros(rs.getBigDecimal("JUROS"));
                titulofinanceiro.setMulta(rs.getBigDecimal("MULTA"));
                titulofinanceiro.setImposto(rs.getBigDecimal("IMPOSTO"));
                titulofinanceiro.setTaxa(rs.getBigDecimal("TAXA"));
                titulofinanceiro.setObservacao(rs.getString("OBSERVACAO"));
                
                return titulofinanceiro;

            }

        } catch (ClassNotFoundException | SQLException ex) {
            ErrorController.getViewError(ex, Mensagem.ERRO_OBTER.toString(), Mensagem.ERRO_OBTER_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
        } finally {
            try {
                if (conexao != null) conexao.close();
                if (statment != null) statment.close();
            } catch (SQLException ex) {
                ErrorController.getViewError(ex, Mensagem.ERRO_CONEXAO.toString(), Mensagem.ERRO_CONEXAO_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
            }
        }
        return null;
    }

    /**
     * Loads every column of one title like get, but leaves company, client, accounts, cost centre,
     * nature, chart of accounts and payment type unset. No other DAO is queried, and the user is a
     * shallow Usuario holding its id.
     */
    public TituloFinanceiro getComplementar(int CODIGO) {
        try {
            TituloFinanceiro titulofinanceiro = new TituloFinanceiro();
            conexao = ConexaoBanco.conexao();
            String sql = "SELECT * FROM TITULO_FINANCEIRO WHERE CODIGO = ?";
            statment = conexao.prepareStatement(sql);
            statment.setInt(1, CODIGO);

            ResultSet rs = statment.executeQuery();
            if (rs.next()) {

                titulofinanceiro.setCodigo(rs.getInt("CODIGO"));
                titulofinanceiro.setTipo_financeiro(TipoFinanceiro.valueOf(rs.getString("TIPO_FINANCEIRO")));
                titulofinanceiro.setStatus_financeiro(StatusFinanceiro.valueOf(rs.getString("STATUS_FINANCEIRO")));
                titulofinanceiro.setCodigo_titulo_original(rs.getObject("CODIGO_TITULO_ORIGINAL") != null ? new TituloFinanceiro(rs.getInt("CODIGO_TITULO_ORIGINAL")) : null);
                titulofinanceiro.setCodigo_titulo_renegociado(rs.getObject("CODIGO_TITULO_RENEGOCIADO") != null ? new TituloFinanceiro(rs.getInt("CODIGO_TITULO_RENEGOCIADO")) : null);
                titulofinanceiro.setValor_total_liquido(rs.getBigDecimal("VALOR_TOTAL_LIQUIDO"));
                titulofinanceiro.setValor_total_bruto(rs.getBigDecimal("VALOR_TOTAL_BRUTO"));
                titulofinanceiro.setValor_quitacao(rs.getBigDecimal("VALOR_QUITACAO"));
                titulofinanceiro.setAcrescimo(rs.getBigDecimal("ACRESCIMO"));
                titulofinanceiro.setDesconto(rs.getBigDecimal("DESCONTO"));
                titulofinanceiro.setJuros(rs.getBigDecimal("JUROS"));
                titulofinanceiro.setMulta(rs.getBigDecimal("MULTA"));
                titulofinanceiro.setImposto(rs.getBigDecimal("IMPOSTO"));
                titulofinanceiro.setTaxa(rs.getBigDecimal("TAXA"));
                titulofinanceiro.setParcela(rs.getString("PARCELA"));
                
                titulofinanceiro.setData_emissao(rs.getString("DATA_EMISSAO") != null
                        ? BibliotecaDatas.parse(rs.getString("DATA_EMISSAO").substring(0, 19), "yyyy-MM-dd HH:mm:ss")
                        : null);
                
                titulofinanceiro.setData_vencimento(rs.getString("DATA_VENCIMENTO") != null
                        ? BibliotecaDatas.parse(rs.getString("DATA_VENCIMENTO").substring(0, 19), "yyyy-MM-dd HH:mm:ss")
                        : null);
                
                titulofinanceiro.setData_quitacao(rs.getString("DATA_QUITACAO") != null
                        ? BibliotecaDatas.parse(rs.getString("DATA_QUITACAO").substring(0, 19), "yyyy-MM-dd HH:mm:ss")
                        : null);
                
                titulofinanceiro.setDias_vencidos(rs.getInt("DIAS_VENCIDOS"));
                titulofinanceiro.setTitulo_automatico(rs.getString("TITULO_AUTOMATICO").equals("S")); // TITULO AUTOMATICO
                titulofinanceiro.setTitulo_protegido(rs.getString("TITULO_PROTEGIDO").equals("S")); // TITULO PROTEGIDO
                titulofinanceiro.setTitulo_caixa(rs.getString("TITULO_CAIXA").equals("S")); // TITULO CAIXA
                titulofinanceiro.setCodigo_usuario(new Usuario(rs.getInt("CODIGO_USUARIO")));
                titulofinanceiro.setObservacao(rs.getString("OBSERVACAO"));

                return titulofinanceiro;

            }

        } catch (ClassNotFoundException | SQLException ex) {
            ErrorController.getViewError(ex, Mensagem.ERRO_OBTER.toString(), Mensagem.ERRO_OBTER_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
        } finally {
            try {
                if (conexao != null) conexao.close();
                if (statment != null) statment.close();
            } catch (SQLException ex) {
                ErrorController.getViewError(ex, Mensagem.ERRO_CONEXAO.toString(), Mensagem.ERRO_CONEXAO_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
            }
        }
        return null;
    }

    /**
     * Reports whether any title is merged into this one, that is, whether rows have
     * CODIGO_TITULO_RENEGOCIADO equal to its code; false means none or an error.
     */
    public boolean verificarTituloUnificadoOriginal(TituloFinanceiro titulofinanceiro) {
        try {
            conexao = ConexaoBanco.conexao();
            String sql = "SELECT COUNT(*) FROM TITULO_FINANCEIRO WHERE CODIGO_TITULO_RENEGOCIADO = ?";
            statment = conexao.prepareStatement(sql);

            statment.setInt(1, titulofinanceiro.getCodigo());
            ResultSet rs = statment.executeQuery();
            if (rs.next()) {
                return rs.getInt("COUNT") > 0;
            }
        } catch (ClassNotFoundException | SQLException ex) {
            ErrorController.getViewError(ex, Mensagem.ERRO_INSERIR.toString(), Mensagem.ERRO_OBTER_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
        } finally {
            try {
                if (conexao != null) conexao.close();
                if (statment != null) statment.close();
            } catch (SQLException ex) {
                ErrorController.getViewError(ex, Mensagem.ERRO_CONEXAO.toString(), Mensagem.ERRO_CONEXAO_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
            }
        }
        return false;
    }

    /**
     * Undoes a merge for every title whose CODIGO_TITULO_RENEGOCIADO equals the given title's
     * code: it writes the type and status taken from the passed bean to all of them and clears
     * their link. It returns false on error.
     */
    public boolean desunificarTituloUnificadoOriginal(TituloFinanceiro titulofinanceiro) {
        try {
            conexao = ConexaoBanco.conexao();
            // Run alterarFinalizadorTituloFinanceiro for the same code before this update, because
            // that method finds the merged titles through the CODIGO_TITULO_RENEGOCIADO link that
            // this statement sets to NULL.
            String sql = "UPDATE TITULO_FINANCEIRO SET TIPO_FINANCEIRO = ?, STATUS_FINANCEIRO = ?, CODIGO_TITULO_RENEGOCIADO = NULL WHERE CODIGO_TITULO_RENEGOCIADO = ?";
            statment = conexao.prepareStatement(sql);

            statment.setString(1, titulofinanceiro.getTipo_financeiro().name());
            statment.setString(2, titulofinanceiro.getStatus_financeiro().name());
            statment.setInt(3, titulofinanceiro.getCodigo());
            
            statment.executeUpdate();
            return true;
        } catch (ClassNotFoundException | SQLException ex) {
            ErrorController.getViewError(ex, Mensagem.ERRO_INSERIR.toString(), Mensagem.ERRO_OBTER_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
        } finally {
            try {
                if (conexao != null) conexao.close();
                if (statment != null) statment.close();
            } catch (SQLException ex) {
                ErrorController.getViewError(ex, Mensagem.ERRO_CONEXAO.toString(), Mensagem.ERRO_CONEXAO_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
            }
        }
        return false;
    }

    /**
     * Insere título originado a partir de uma fatura de compras.
     * @param titulofinanceiro Título financeiro a ser inserido.
     * @return Chave primária do título financeiro inserido.
     */
    public int inserirFinanceiroFatura(TituloFinanceiro titulofinanceiro) {
        try {
            conexao = ConexaoBanco.conexao();
            // Uses the same 32 columns in the same order as inserir, with the placeholder list
            // built by BibliotecaDAO.createQuestionParams; the count 32 must stay equal to the
            // column count and to the setter calls below.
            String sql = "INSERT INTO TITULO_FINANCEIRO (TIPO_FINANCEIRO, STATUS_FINANCEIRO, CODIGO_TITULO_ORIGINAL, CODIGO_EMPRESA, CODIGO_CLIENTE_FORNECEDOR, CODIGO_CENTRO_RESULTADO, CODIGO_NATUREZA, CODIGO_PLANO_CONTA, CODIGO_CONTA_BANCARIA, CODIGO_CONTA_ORIGEM, CODIGO_CONTA_DESTINO, VALOR_TOTAL_LIQUIDO, VALOR_TOTAL_BRUTO, ACRESCIMO, DESCONTO, JUROS, MULTA, IMPOSTO, DATA_EMISSAO, DATA_VENCIMENTO, DATA_QUITACAO, DIAS_VENCIDOS, TITULO_AUTOMATICO, TITULO_PROTEGIDO, VALOR_QUITACAO, TAXA, CODIGO_TIPO_PAGAMENTO, CODIGO_TITULO_RENEGOCIADO, TITULO_CAIXA, CODIGO_USUARIO, PARCELA, OBSERVACAO) VALUES (" + BibliotecaDAO.createQuestionParams(32) + ");";
            statment = conexao.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS);

            int index = 1; // INDICE FOR DO PREPARED STATEMENT
            statment.setString(index++, titulofinanceiro.getTipo_financeiro().name());
            statment.setString(index++, titulofinanceiro.getStatus_financeiro().name());
            statment.setString(index++, titulofinanceiro.getCodigo_titulo_original() != null ? String.valueOf(titulofinanceiro.getCodigo_titulo_original().getCodigo()) : null);
            statment.setString(index++, titulofinanceiro.getCodigo_empresa() != null ? String.valueOf(titulofinanceiro.getCodigo_empresa().getCodigo()) : null);
            statment.setString(index++, titulofinanceiro.getCodigo_cliente_fornecedor() != null ? String.valueOf(titulofinanceiro.getCodigo_cliente_fornecedor().getCodigo()) : null);
            statment.setString(index++, titulofinanceiro.getCodigo_centro_resultado() != null ? String.valueOf(titulofinanceiro.getCodigo_centro_resultado().getCodigo()) : null);
            statment.setString(index++, titulofinanceiro.getCodigo_natureza() != null ? String.valueOf(titulofinanceiro.getCodigo_natureza().getCodigo()) : null);
            statment.setString(index++, titulofinanceiro.getCodigo_plano_conta() != null ? String.valueOf(titulofinanceiro.getCodigo_plano_conta().getCodigo()) : null);
            statment.setString(index++, titulofinanceiro.getCodigo_conta_bancaria() != null ? String.valueOf(titulofinanceiro.getCodigo_conta_bancaria().getCodigo()) : null);
            statment.setString(index++, titulofinanceiro.getCodigo_conta_origem() != null ? String.valueOf(titulofinanceiro.getCodigo_conta_origem().getCodigo()) : null);
            statment.setString(index++, titulofinanceiro.getCodigo_conta_destino() != null ? String.valueOf(titulofinanceiro.getCodigo_conta_destino().getCodigo()) : null);
            statment.setBigDecimal(index++, titulofinanceiro.getValor_total_liquido());
            statment.setBigDecimal(index++, titulofinanceiro.getValor_total_bruto());
            statment.setBigDecimal(index++, titulofinanceiro.getAcrescimo());
            statment.setBigDecimal(index++, titulofinanceiro.getDesconto());
            statment.setBigDecimal(index++, titulofinanceiro.getJuros());
            statment.setBigDecimal(index++, titulofinanceiro.getMulta());
            statment.setBigDecimal(index++, titulofinanceiro.getImposto());
            statment.setString(index++, BibliotecaDatas.format(titulofinanceiro.getData_emissao(), "yyyy-MM-dd HH:mm:ss"));
            statment.setString(index++, BibliotecaDatas.format(titulofinanceiro.getData_vencimento(), "yyyy-MM-dd HH:mm:ss"));
            statment.setString(index++, titulofinanceiro.getData_quitacao() != null
                    ? BibliotecaDatas.format(titulofinanceiro.getData_quitacao(), "yyyy-MM-dd HH:mm:ss")
                    : null);
            statment.setInt(index++, titulofinanceiro.getDias_vencidos());
            statment.setString(index++, titulofinanceiro.isTitulo_automatico() ? "S" : "N");
            statment.setString(index++, titulofinanceiro.isTitulo_protegido() ? "S" : "N");
            statment.setBigDecimal(index++, titulofinanceiro.getValor_quitacao());
            statment.setBigDecimal(index++, titulofinanceiro.getTaxa());
            statment.setString(index++, titulofinanceiro.getCodigo_tipo_pagamento() != null
                    ? String.valueOf(titulofinanceiro.getCodigo_tipo_pagamento().getCodigo())
                    : null);
            statment.setString(index++, titulofinanceiro.getCodigo_titulo_renegociado() != null
                    ? String.valueOf(titulofinanceiro.getCodigo_titulo_renegociado().getCodigo())
                    : null);
            statment.setString(index++, titulofinanceiro.isTitulo_caixa() ? "S" : "N");
            statment.setInt(index++, titulofinanceiro.getCodigo_usuario().getId());
            statment.setString(index++, titulofinanceiro.getParcela());
            statment.setString(index++, titulofinanceiro.getObservacao());

            int affectedRows = statment.executeUpdate();

            if (affectedRows == 0) {
                throw new SQLException("Erro ao inserir registro titulo financeiro. 0 linhas afetadas");
            } // Retorna o id gerado
            else {
                try (ResultSet generatedKeys = statment.getGeneratedKeys()) {
                    if (generatedKeys.next()) {
                        return generatedKeys.getInt(1);
                    } else {
                        throw new SQLException("Erro ao inserir registro titulo financeiro. Identificador não encontrado.");
                    }
                }
            }

        } catch (ClassNotFoundException | SQLException ex) {
            ErrorController.getViewError(ex, Mensagem.ERRO_INSERIR.toString(), Mensagem.ERRO_INSERIR_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
        } finally {
            try {
                if (conexao != null) conexao.close();
                if (statment != null) statment.close();
            } catch (SQLException ex) {
                ErrorController.getViewError(ex, Mensagem.ERRO_CONEXAO.toString(), Mensagem.ERRO_CONEXAO_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
            }
        }
        return 0;
    }

    /**
     * Marks as FECHADO every title referenced by a FATURA row whose CODIGO_NFE_COMPRA equals the
     * given key. It returns true even when no invoice matches.
     */
    public boolean fecharTituloFatura(String chave) {
        try {
            conexao = ConexaoBanco.conexao();
            // The subquery collects title codes from FATURA, so one call can close several titles
            // at once.
            String sql = "UPDATE TITULO_FINANCEIRO SET STATUS_FINANCEIRO = ? WHERE CODIGO IN (SELECT CODIGO_TITULO_FINANCEIRO FROM FATURA WHERE CODIGO_NFE_COMPRA = ?);";
            int index = 1;
            
            statment = conexao.prepareStatement(sql);

            statment.setString(index++, StatusFinanceiro.FECHADO.name());
            statment.setString(index++, chave);

            statment.executeUpdate();
            return true;
        } catch (ClassNotFoundException | SQLException ex) {
            ErrorController.getViewError(ex, Mensagem.ERRO_ALTERAR.toString(), Mensagem.ERRO_ALTERAR_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
            return false;
        } finally {
            try {
                if (conexao != null) conexao.close();
                if (statment != null) statment.close();
            } catch (SQLException ex) {
                ErrorController.getViewError(ex, Mensagem.ERRO_CONEXAO.toString(), Mensagem.ERRO_CONEXAO_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
            }
        }
    }

    /**
     * Clears DATA_QUITACAO in FINALIZADOR_TITULO_FINANCEIRO for the titles merged into the given
     * unified title, found through their CODIGO_TITULO_RENEGOCIADO link. It returns true even when
     * nothing matched.
     */
    public boolean alterarFinalizadorTituloFinanceiro(int codigo) {
        try {
            conexao = ConexaoBanco.conexao();
            // The subquery depends on the merge link still being set, so this must run while the
            // titles still point to the unified title.
            String sql = "UPDATE FINALIZADOR_TITULO_FINANCEIRO SET DATA_QUITACAO = NULL\n" +
                         "WHERE CODIGO_TITULO_FINANCEIRO in (\n" +
                         "    SELECT CODIGO\n" +
                         "    FROM TITULO_FINANCEIRO T\n" +
                         "    WHERE T.CODIGO_TITULO_RENEGOCIADO = ?\n" +
                         ")";
            statment = conexao.prepareStatement(sql);

            statment.setInt(1, codigo);
            
            statment.executeUpdate();
            return true;
        } catch (ClassNotFoundException | SQLException ex) {
            ErrorController.getViewError(ex, Mensagem.ERRO_ALTERAR.toString(), Mensagem.ERRO_ALTERAR_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
            return false;
        } finally {
            try {
                if (conexao != null) conexao.close();
                if (statment != null) statment.close();
            } catch (SQLException ex) {
                ErrorController.getViewError(ex, Mensagem.ERRO_CONEXAO.toString(), Mensagem.ERRO_CONEXAO_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
            }
        }
    }
}
