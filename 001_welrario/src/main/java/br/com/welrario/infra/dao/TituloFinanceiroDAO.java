/*
 * Reads and writes rows of the TITULO_FINANCEIRO table, mapping them to and from TituloFinanceiro
 * objects over JDBC. Each public method opens its own connection through ConexaoBanco, keeps it
 * and its prepared statement in the two instance fields for the length of the call, and closes
 * both in a finally block. Writes store related entities as their codes in text, dates as
 * formatted text and flags as S or N; reads reverse those encodings. get also loads each related
 * entity through its own DAO, while the list methods fill only summary columns. Database failures
 * are reported through ErrorController and turned into false, null, an empty or partial list, or
 * zero, rather than thrown.
 */
package br.com.welrario.infra.dao;

import br.com.biblioteca.BibliotecaDatas;
import br.com.welrario.infra.beans.TituloFinanceiro;
import br.com.welrario.infra.beans.enums.StatusFinanceiro;
import br.com.welrario.infra.beans.enums.TipoFinanceiro;
import br.com.systech.classes.beans.enuns.Mensagem;
import br.com.systech.classes.configuracao.ConexaoBanco;
import br.com.systech.classes.dao.ClienteDAO;
import br.com.systech.classes.dao.EmpresaDAO;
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

public class TituloFinanceiroDAO implements DAO<TituloFinanceiro> {

    /**
     * Connection of the call in progress; every method reassigns it from ConexaoBanco.conexao() at
     * the start and closes it in its own finally block, so it is not reused from one call to the
     * next.
     */
    private Connection conexao;
    /**
     * Statement of the call in progress, prepared on the connection above and closed in the same
     * finally block.
     */
    private PreparedStatement statment;
    static Logger logger = LogManager.getLogger(TituloFinanceiroDAO.class);

    /**
     * Binds all 26 placeholders and returns true once executeUpdate finishes. CODIGO is not in the
     * column list, so the new row's code is not taken from the object. An SQLException, or a
     * ClassNotFoundException while opening the connection, is shown through ErrorController and
     * yields false.
     */
    @Override
    public boolean inserir(TituloFinanceiro titulofinanceiro) {
        String sql;
        try {
            conexao = ConexaoBanco.conexao();

            // The column order here must match the parameter indexes below one to one: 26 columns,
            // 26 question marks, bound as 1 to 26.
            sql = "INSERT INTO TITULO_FINANCEIRO ("
                    + "TIPO_FINANCEIRO, "
                    + "STATUS_FINANCEIRO, "
                    + "CODIGO_TITULO_ORIGINAL, "
                    + "CODIGO_EMPRESA, "
                    + "CODIGO_CLIENTE_FORNECEDOR, "
                    + "CODIGO_CENTRO_RESULTADO, "
                    + "CODIGO_NATUREZA, "
                    + "CODIGO_PLANO_CONTA, "
                    + "CODIGO_CONTA_BANCARIA, "
                    + "CODIGO_CONTA_ORIGEM, "
                    + "CODIGO_CONTA_DESTINO, "
                    + "VALOR_TOTAL_LIQUIDO, "
                    + "VALOR_TOTAL_BRUTO, "
                    + "ACRESCIMO, "
                    + "DESCONTO, "
                    + "JUROS, "
                    + "MULTA, "
                    + "IMPOSTO, "
                    + "DATA_EMISSAO, "
                    + "DATA_VENCIMENTO, "
                    + "DATA_QUITACAO, "
                    + "DIAS_VENCIDOS, "
                    + "TITULO_AUTOMATICO, "
                    + "TITULO_PROTEGIDO, "
                    + "VALOR_QUITACAO, "
                    + "CODIGO_TIPO_PAGAMENTO) "
                    + "VALUES "
                    + "(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?);";

            statment = conexao.prepareStatement(sql);

            // Enums are stored by constant name, which get and the list methods turn back with
            // valueOf; a null type or status throws NullPointerException, which the catch below
            // does not handle.
            statment.setString(1, titulofinanceiro.getTipo_financeiro().name());
            statment.setString(2, titulofinanceiro.getStatus_financeiro().name());
            // Each related entity is written as its code turned into text, or SQL NULL when the
            // reference is absent; for example a company with code 7 binds the string "7".
            statment.setString(3, titulofinanceiro.getCodigo_titulo_original() != null ? String.valueOf(titulofinanceiro.getCodigo_titulo_original().getCodigo()) : null);
            statment.setString(4, titulofinanceiro.getCodigo_empresa() != null ? String.valueOf(titulofinanceiro.getCodigo_empresa().getCodigo()) : null);
            statment.setString(5, titulofinanceiro.getCodigo_cliente_fornecedor() != null ? String.valueOf(titulofinanceiro.getCodigo_cliente_fornecedor().getCodigo()) : null);
            statment.setString(6, titulofinanceiro.getCodigo_centro_resultado() != null ? String.valueOf(titulofinanceiro.getCodigo_centro_resultado().getCodigo()) : null);
            statment.setString(7, titulofinanceiro.getCodigo_natureza() != null ? String.valueOf(titulofinanceiro.getCodigo_natureza().getCodigo()) : null);
            statment.setString(8, titulofinanceiro.getCodigo_plano_conta() != null ? String.valueOf(titulofinanceiro.getCodigo_plano_conta().getCodigo()) : null);
            statment.setString(9, titulofinanceiro.getCodigo_conta_bancaria() != null ? String.valueOf(titulofinanceiro.getCodigo_conta_bancaria().getCodigo()) : null);
            statment.setString(10, titulofinanceiro.getCodigo_conta_origem() != null ? String.valueOf(titulofinanceiro.getCodigo_conta_origem().getCodigo()) : null);
            statment.setString(11, titulofinanceiro.getCodigo_conta_destino() != null ? String.valueOf(titulofinanceiro.getCodigo_conta_destino().getCodigo()) : null);

            statment.setBigDecimal(12, titulofinanceiro.getValor_total_liquido());
            statment.setBigDecimal(13, titulofinanceiro.getValor_total_bruto());
            statment.setBigDecimal(14, titulofinanceiro.getAcrescimo());
            statment.setBigDecimal(15, titulofinanceiro.getDesconto());
            statment.setBigDecimal(16, titulofinanceiro.getJuros());
            statment.setBigDecimal(17, titulofinanceiro.getMulta());
            statment.setBigDecimal(18, titulofinanceiro.getImposto());

            // Emission and due dates are sent as text in the pattern yyyy-MM-dd HH:mm:ss, 19
            // characters long, the same length get later cuts stored values back to; only the
            // settlement date is checked for null first.
            statment.setString(19, BibliotecaDatas.format(titulofinanceiro.getData_emissao(), "yyyy-MM-dd HH:mm:ss"));
            statment.setString(20, BibliotecaDatas.format(titulofinanceiro.getData_vencimento(), "yyyy-MM-dd HH:mm:ss"));
            statment.setString(21, titulofinanceiro.getData_quitacao() != null ? BibliotecaDatas.format(titulofinanceiro.getData_quitacao(), "yyyy-MM-dd HH:mm:ss") : null);
            statment.setInt(22, titulofinanceiro.getDias_vencidos());
            // Flags are encoded as S or N; get treats only an exact S as true when reading them
            // back.
            statment.setString(23, titulofinanceiro.isTitulo_automatico() ? "S" : "N");
            statment.setString(24, titulofinanceiro.isTitulo_protegido() ? "S" : "N");

            statment.setBigDecimal(25, titulofinanceiro.getValor_quitacao());
            statment.setString(26, titulofinanceiro.getCodigo_tipo_pagamento() != null ? String.valueOf(titulofinanceiro.getCodigo_tipo_pagamento().getCodigo()) : null);

            // The row count from executeUpdate is not checked, so success means only that no
            // exception was raised.
            statment.executeUpdate();
            return true;

        } catch (ClassNotFoundException | SQLException ex) {
            ErrorController.getViewError(ex,
                    Mensagem.ERRO_INSERIR.toString(),
                    Mensagem.ERRO_INSERIR_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
            return false;
        } finally {
            // Runs on both the success and failure paths; a failure while closing is reported with
            // the connection messages and does not change the value already returned.
            try {
                if (conexao != null) conexao.close();
                if (statment != null) statment.close();
            } catch (SQLException ex) {
                ErrorController.getViewError(ex, Mensagem.ERRO_CONEXAO.toString(),
                        Mensagem.ERRO_CONEXAO_MESSAGE.toString() + ex.getMessage(),
                        null).setVisible(true);
            }
        }
    }

    /**
     * Same bindings as inserir for indexes 1 to 26, plus the title's own code as parameter 27 for
     * the WHERE clause. If no row has that code, the UPDATE changes nothing and the method still
     * returns true.
     */
    @Override
    public boolean alterar(TituloFinanceiro titulofinanceiro) {
        String sql;
        try {
            conexao = ConexaoBanco.conexao();
            // The SET order must match parameter indexes 1 to 26 exactly as in inserir, with the
            // key as the 27th placeholder.
            sql = "UPDATE TITULO_FINANCEIRO SET TIPO_FINANCEIRO = ?, STATUS_FINANCEIRO = ?, CODIGO_TITULO_ORIGINAL = ?, CODIGO_EMPRESA = ?, CODIGO_CLIENTE_FORNECEDOR = ?, CODIGO_CENTRO_RESULTADO = ?, CODIGO_NATUREZA = ?, CODIGO_PLANO_CONTA = ?, CODIGO_CONTA_BANCARIA = ?, CODIGO_CONTA_ORIGEM = ?, CODIGO_CONTA_DESTINO = ?, VALOR_TOTAL_LIQUIDO = ?, VALOR_TOTAL_BRUTO = ?, ACRESCIMO = ?, DESCONTO = ?, JUROS = ?, MULTA = ?, IMPOSTO = ?, DATA_EMISSAO = ?, DATA_VENCIMENTO = ?, DATA_QUITACAO = ?, DIAS_VENCIDOS = ?, TITULO_AUTOMATICO = ?, TITULO_PROTEGIDO = ?, VALOR_QUITACAO = ?, CODIGO_TIPO_PAGAMENTO = ? WHERE CODIGO = ?;";

            statment = conexao.prepareStatement(sql);

            statment.setString(1, titulofinanceiro.getTipo_financeiro().name());
            statment.setString(2, titulofinanceiro.getStatus_financeiro().name());
            statment.setString(3, titulofinanceiro.getCodigo_titulo_original() != null ? String.valueOf(titulofinanceiro.getCodigo_titulo_original().getCodigo()) : null);
            statment.setString(4, titulofinanceiro.getCodigo_empresa() != null ? String.valueOf(titulofinanceiro.getCodigo_empresa().getCodigo()) : null);
            statment.setString(5, titulofinanceiro.getCodigo_cliente_fornecedor() != null ? String.valueOf(titulofinanceiro.getCodigo_cliente_fornecedor().getCodigo()) : null);
            statment.setString(6, titulofinanceiro.getCodigo_centro_resultado() != null ? String.valueOf(titulofinanceiro.getCodigo_centro_resultado().getCodigo()) : null);
            statment.setString(7, titulofinanceiro.getCodigo_natureza() != null ? String.valueOf(titulofinanceiro.getCodigo_natureza().getCodigo()) : null);
            statment.setString(8, titulofinanceiro.getCodigo_plano_conta() != null ? String.valueOf(titulofinanceiro.getCodigo_plano_conta().getCodigo()) : null);
            statment.setString(9, titulofinanceiro.getCodigo_conta_bancaria() != null ? String.valueOf(titulofinanceiro.getCodigo_conta_bancaria().getCodigo()) : null);
            statment.setString(10, titulofinanceiro.getCodigo_conta_origem() != null ? String.valueOf(titulofinanceiro.getCodigo_conta_origem().getCodigo()) : null);
            statment.setString(11, titulofinanceiro.getCodigo_conta_destino() != null ? String.valueOf(titulofinanceiro.getCodigo_conta_destino().getCodigo()) : null);

            statment.setBigDecimal(12, titulofinanceiro.getValor_total_liquido());
            statment.setBigDecimal(13, titulofinanceiro.getValor_total_bruto());
            statment.setBigDecimal(14, titulofinanceiro.getAcrescimo());
            statment.setBigDecimal(15, titulofinanceiro.getDesconto());
            statment.setBigDecimal(16, titulofinanceiro.getJuros());
            statment.setBigDecimal(17, titulofinanceiro.getMulta());
            statment.setBigDecimal(18, titulofinanceiro.getImposto());

            statment.setString(19, BibliotecaDatas.format(titulofinanceiro.getData_emissao(), "yyyy-MM-dd HH:mm:ss"));
            statment.setString(20, BibliotecaDatas.format(titulofinanceiro.getData_vencimento(), "yyyy-MM-dd HH:mm:ss"));
            statment.setString(21, titulofinanceiro.getData_quitacao() != null ? BibliotecaDatas.format(titulofinanceiro.getData_quitacao(), "yyyy-MM-dd HH:mm:ss") : null);
            statment.setInt(22, titulofinanceiro.getDias_vencidos());
            statment.setString(23, titulofinanceiro.isTitulo_automatico() ? "S" : "N");
            statment.setString(24, titulofinanceiro.isTitulo_protegido() ? "S" : "N");

            statment.setBigDecimal(25, titulofinanceiro.getValor_quitacao());
            statment.setString(26, titulofinanceiro.getCodigo_tipo_pagamento() != null ? String.valueOf(titulofinanceiro.getCodigo_tipo_pagamento().getCodigo()) : null);

            // The key comes from getCodigo, so the object must carry the code of an existing row,
            // as objects built by get or the list methods do.
            statment.setInt(27, titulofinanceiro.getCodigo());
            statment.executeUpdate();
            return true;

        } catch (ClassNotFoundException | SQLException ex) {
            ErrorController.getViewError(ex,
                    Mensagem.ERRO_ALTERAR.toString(),
                    Mensagem.ERRO_ALTERAR_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
            return false;
        } finally {
            try {
                if (conexao != null) conexao.close();
                if (statment != null) statment.close();
            } catch (SQLException ex) {
                ErrorController.getViewError(ex,
                        Mensagem.ERRO_CONEXAO.toString(),
                        Mensagem.ERRO_CONEXAO_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
            }
        }
    }

    /**
     * Deletes by a code passed as text; returns true even when no row matched, and false only when
     * opening the connection or running the statement fails.
     */
    public boolean excluir(String codigo) {
        String sql;
        try {
            conexao = ConexaoBanco.conexao();
            sql = "DELETE FROM TITULO_FINANCEIRO WHERE codigo = ?;";

            statment = conexao.prepareStatement(sql);
            statment.setString(1, codigo);
            statment.executeUpdate();
            return true;

        } catch (ClassNotFoundException | SQLException ex) {
            ErrorController.getViewError(ex,
                    Mensagem.ERRO_EXCLUIR.toString(),
                    Mensagem.ERRO_EXCLUIR_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
            return false;
        } finally {
            try {
                if (conexao != null) conexao.close();
                if (statment != null) statment.close();
            } catch (SQLException ex) {
                ErrorController.getViewError(ex,
                        Mensagem.ERRO_CONEXAO.toString(),
                        Mensagem.ERRO_CONEXAO_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
            }
        }
    }

    /**
     * Loads one title by code with every column, resolving each foreign code into a full object
     * through the matching DAO. Returns null when no row has the code or when a database error is
     * reported.
     */
    @Override
    public TituloFinanceiro get(String CODIGO) {
        String sql;
        try {

            // Created before the query but returned only from inside the row branch, so a missing
            // row falls through to the final return null.
            TituloFinanceiro titulofinanceiro = new TituloFinanceiro();
            conexao = ConexaoBanco.conexao();
            sql = "SELECT * FROM TITULO_FINANCEIRO WHERE CODIGO = ?";

            statment = conexao.prepareStatement(sql);
            statment.setString(1, CODIGO);

            // One lookup DAO per related table; contaDAO serves both the origin and the
            // destination account columns.
            EmpresaDAO empresaDAO = new EmpresaDAO();
            ClienteDAO clienteFornecedorDAO = new ClienteDAO();
            CentroResultadoDAO centroResultadoDAO = new CentroResultadoDAO();
            NaturezaDAO naturezaDAO = new NaturezaDAO();
            PlanoContaDAO planoContaDAO = new PlanoContaDAO();
            ContaBancariaDAO contaBancariaDAO = new ContaBancariaDAO();
            ContaDAO contaDAO = new ContaDAO();
            TipoPagamentoDAO tipoPagamentoDAO = new TipoPagamentoDAO();

            // The lookups below run while this result set and connection are still open, one call
            // per related column.
            ResultSet rs = statment.executeQuery();

            if (rs.next()) {
                titulofinanceiro.setCodigo(rs.getInt("CODIGO"));
                // valueOf needs the stored text to equal a constant name exactly, matching what
                // inserir and alterar write with name(); any other text throws
                // IllegalArgumentException, which is not caught here.
                titulofinanceiro.setTipo_financeiro(TipoFinanceiro.valueOf(rs.getString("TIPO_FINANCEIRO")));
                titulofinanceiro.setStatus_financeiro(StatusFinanceiro.valueOf(rs.getString("STATUS_FINANCEIRO")));
                // Only a stub holding the code is built for the original title; a title with no
                // original (SQL NULL) gets null, so saving it writes NULL again.
                titulofinanceiro.setCodigo_titulo_original(rs.getObject("CODIGO_TITULO_ORIGINAL") != null ? new TituloFinanceiro(rs.getInt("CODIGO_TITULO_ORIGINAL")) : null);
                // getString returns null for a NULL code column, and that null is what the lookup
                // DAO receives.
                titulofinanceiro.setCodigo_empresa(empresaDAO.get(rs.getString("CODIGO_EMPRESA")));
                // Unlike the other lookups this reads the code with getInt, so a NULL column
                // reaches the lookup as 0.
                titulofinanceiro.setCodigo_cliente_fornecedor(clienteFornecedorDAO.getClienteFornecedorPorID(rs.getInt("CODIGO_CLIENTE_FORNECEDOR")));
                titulofinanceiro.setCodigo_centro_resultado(centroResultadoDAO.get(rs.getString("CODIGO_CENTRO_RESULTADO")));
                titulofinanceiro.setCodigo_natureza(naturezaDAO.getCodigo(rs.getString("CODIGO_NATUREZA")));
                titulofinanceiro.setCodigo_plano_conta(planoContaDAO.get(rs.getString("CODIGO_PLANO_CONTA")));
                titulofinanceiro.setCodigo_conta_bancaria(contaBancariaDAO.get(rs.getString("CODIGO_CONTA_BANCARIA")));
                titulofinanceiro.setCodigo_conta_origem(contaDAO.get(rs.getString("CODIGO_CONTA_ORIGEM")));
                titulofinanceiro.setCodigo_conta_destino(contaDAO.get(rs.getString("CODIGO_CONTA_DESTINO")));
                titulofinanceiro.setCodigo_tipo_pagamento(tipoPagamentoDAO.get(rs.getString("CODIGO_TIPO_PAGAMENTO")));
                titulofinanceiro.setValor_total_liquido(rs.getBigDecimal("VALOR_TOTAL_LIQUIDO"));
                titulofinanceiro.setValor_total_bruto(rs.getBigDecimal("VALOR_TOTAL_BRUTO"));
                titulofinanceiro.setValor_quitacao(rs.getBigDecimal("VALOR_QUITACAO"));
                titulofinanceiro.setAcrescimo((rs.getBigDecimal("ACRESCIMO")));
                titulofinanceiro.setDesconto((rs.getBigDecimal("DESCONTO")));
                titulofinanceiro.setJuros(rs.getBigDecimal("JUROS"));
                titulofinanceiro.setMulta(rs.getBigDecimal("MULTA"));
                titulofinanceiro.setImposto(rs.getBigDecimal("IMPOSTO"));
                // Stored dates are cut to their first 19 characters before parsing, which drops
                // anything after the seconds, such as a trailing .0 in timestamp text; a non-null
                // value shorter than 19 characters raises StringIndexOutOfBoundsException, which
                // is not caught here.
                titulofinanceiro.setData_emissao(rs.getString("DATA_EMISSAO") != null ? BibliotecaDatas.parse(rs.getString("DATA_EMISSAO").substring(0, 19), "yyyy-MM-dd HH:mm:ss") : null);
                titulofinanceiro.setData_vencimento(rs.getString("DATA_VENCIMENTO") != null ? BibliotecaDatas.parse(rs.getString("DATA_VENCIMENTO").substring(0, 19), "yyyy-MM-dd HH:mm:ss") : null);
                titulofinanceiro.setData_quitacao(rs.getString("DATA_QUITACAO") != null ? BibliotecaDatas.parse(rs.getString("DATA_QUITACAO").substring(0, 19), "yyyy-MM-dd HH:mm:ss") : null);
                titulofinanceiro.setDias_vencidos(rs.getInt("DIAS_VENCIDOS"));
                // Any value other than an exact S, including N or a lowercase s, gives false;
                // equals is called on the column text directly, so the column is expected to be
                // non-null.
                titulofinanceiro.setTitulo_automatico(rs.getString("TITULO_AUTOMATICO").equals("S"));
                titulofinanceiro.setTitulo_protegido(rs.getString("TITULO_PROTEGIDO").equals("S"));

                return titulofinanceiro;
            }

        } catch (ClassNotFoundException | SQLException ex) {
            ErrorController.getViewError(ex,
                    Mensagem.ERRO_OBTER.toString(),
                    Mensagem.ERRO_OBTER_MESSAGE.toString() + ex.getMessage(),
                    null).setVisible(true);
        } finally {
            // Runs on every path, including the return inside the row branch, so the connection is
            // closed before the caller receives the object.
            try {
                if (conexao != null) conexao.close();
                if (statment != null) statment.close();
            } catch (SQLException ex) {
                ErrorController.getViewError(ex,
                        Mensagem.ERRO_CONEXAO.toString(),
                        Mensagem.ERRO_CONEXAO_MESSAGE.toString() + ex.getMessage(),
                        null).setVisible(true);
            }
        }
        // Reached when the query found no row or an exception was reported.
        return null;
    }

    /**
     * Returns every title, but fills only code, type, status, the original-title stub, net and
     * gross totals, the three dates and overdue days; related entities, other amounts and the
     * flags stay at whatever TituloFinanceiro's constructor leaves.
     */
    @Override
    public List<TituloFinanceiro> listar() {
        // Created before the try, so the method returns an empty list when the connection fails,
        // or the rows read so far if a later row fails.
        List<TituloFinanceiro> lista = new ArrayList<>();
        String sql;
        try {
            conexao = ConexaoBanco.conexao();
            sql = "SELECT * FROM TITULO_FINANCEIRO";

            statment = conexao.prepareStatement(sql);
            ResultSet rs = statment.executeQuery();

            while (rs.next()) {
                TituloFinanceiro titulofinanceiro = new TituloFinanceiro();
                titulofinanceiro.setCodigo(rs.getInt("CODIGO"));
                titulofinanceiro.setTipo_financeiro(TipoFinanceiro.valueOf(rs.getString("TIPO_FINANCEIRO")));
                titulofinanceiro.setStatus_financeiro(StatusFinanceiro.valueOf(rs.getString("STATUS_FINANCEIRO")));
                // Same stub rule as in get: only the original title's code is kept, and no second
                // query is made for it.
                titulofinanceiro.setCodigo_titulo_original(rs.getObject("CODIGO_TITULO_ORIGINAL") != null ? new TituloFinanceiro(rs.getInt("CODIGO_TITULO_ORIGINAL")) : null);
                titulofinanceiro.setValor_total_liquido(rs.getBigDecimal("VALOR_TOTAL_LIQUIDO"));
                titulofinanceiro.setValor_total_bruto(rs.getBigDecimal("VALOR_TOTAL_BRUTO"));
                titulofinanceiro.setData_emissao(rs.getString("DATA_EMISSAO") != null ? BibliotecaDatas.parse(rs.getString("DATA_EMISSAO").substring(0, 19), "yyyy-MM-dd HH:mm:ss") : null);
                titulofinanceiro.setData_vencimento(rs.getString("DATA_VENCIMENTO") != null ? BibliotecaDatas.parse(rs.getString("DATA_VENCIMENTO").substring(0, 19), "yyyy-MM-dd HH:mm:ss") : null);
                titulofinanceiro.setData_quitacao(rs.getString("DATA_QUITACAO") != null ? BibliotecaDatas.parse(rs.getString("DATA_QUITACAO").substring(0, 19), "yyyy-MM-dd HH:mm:ss") : null);
                // getInt gives 0 for a NULL DIAS_VENCIDOS, so an absent count and a count of zero
                // look the same to the caller.
                titulofinanceiro.setDias_vencidos(rs.getInt("DIAS_VENCIDOS"));
                lista.add(titulofinanceiro);
            }
        } catch (ClassNotFoundException | SQLException ex) {
            ErrorController.getViewError(ex,
                    Mensagem.ERRO_LISTAR.toString(),
                    Mensagem.ERRO_LISTAR_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
        } finally {
            try {
                if (conexao != null) conexao.close();
                if (statment != null) statment.close();
            } catch (SQLException ex) {
                ErrorController.getViewError(ex,
                        Mensagem.ERRO_CONEXAO.toString(),
                        Mensagem.ERRO_CONEXAO_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
            }
        }
        return lista;
    }

    /**
     * Same summary mapping as listar, but filtered by a substring match on the code: an input of
     * 12 matches codes 12, 112 and 120.
     */
    public List<TituloFinanceiro> listarFiltro(String CODIGO) {
        List<TituloFinanceiro> lista = new ArrayList<>();
        String sql;
        try {
            conexao = ConexaoBanco.conexao();
            sql = "SELECT * FROM TITULO_FINANCEIRO WHERE CODIGO LIKE ?";

            statment = conexao.prepareStatement(sql);
            // The wildcards are added here, so callers pass the bare text; a null argument is
            // concatenated as the text null, giving the pattern %null%.
            statment.setString(1, "%" + CODIGO + "%");

            ResultSet rs = statment.executeQuery();

            while (rs.next()) {
                TituloFinanceiro titulofinanceiro = new TituloFinanceiro();
                titulofinanceiro.setCodigo(rs.getInt("CODIGO"));
                titulofinanceiro.setTipo_financeiro(TipoFinanceiro.valueOf(rs.getString("TIPO_FINANCEIRO")));
                titulofinanceiro.setStatus_financeiro(StatusFinanceiro.valueOf(rs.getString("STATUS_FINANCEIRO")));
                titulofinanceiro.setCodigo_titulo_original(rs.getObject("CODIGO_TITULO_ORIGINAL") != null ? new TituloFinanceiro(rs.getInt("CODIGO_TITULO_ORIGINAL")) : null);
                titulofinanceiro.setValor_total_liquido(rs.getBigDecimal("VALOR_TOTAL_LIQUIDO"));
                titulofinanceiro.setValor_total_bruto(rs.getBigDecimal("VALOR_TOTAL_BRUTO"));
                titulofinanceiro.setData_emissao(rs.getString("DATA_EMISSAO") != null ? BibliotecaDatas.parse(rs.getString("DATA_EMISSAO").substring(0, 19), "yyyy-MM-dd HH:mm:ss") : null);
                titulofinanceiro.setData_vencimento(rs.getString("DATA_VENCIMENTO") != null ? BibliotecaDatas.parse(rs.getString("DATA_VENCIMENTO").substring(0, 19), "yyyy-MM-dd HH:mm:ss") : null);
                titulofinanceiro.setData_quitacao(rs.getString("DATA_QUITACAO") != null ? BibliotecaDatas.parse(rs.getString("DATA_QUITACAO").substring(0, 19), "yyyy-MM-dd HH:mm:ss") : null);
                titulofinanceiro.setDias_vencidos(rs.getInt("DIAS_VENCIDOS"));
                lista.add(titulofinanceiro);
            }
        } catch (ClassNotFoundException | SQLException ex) {
            ErrorController.getViewError(ex,
                    Mensagem.ERRO_LISTAR.toString(),
                    Mensagem.ERRO_LISTAR_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
        } finally {
            try {
                if (conexao != null) conexao.close();
                if (statment != null) statment.close();
            } catch (SQLException ex) {
                ErrorController.getViewError(ex,
                        Mensagem.ERRO_CONEXAO.toString(),
                        Mensagem.ERRO_CONEXAO_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
            }
        }
        return lista;
    }

    /**
     * Copies one row inside the database with INSERT ... SELECT, so no object is loaded or built
     * in Java. CODIGO, DATA_QUITACAO, VALOR_QUITACAO and CODIGO_TIPO_PAGAMENTO are in neither
     * column list, so the copy does not take them from the source row. Returns true even if the
     * code matched no row, since an INSERT from an empty SELECT adds nothing without error.
     */
    public boolean duplicar(String codigo) {
        String sql;
        try {
            conexao = ConexaoBanco.conexao();

            // Both lists must stay in the same order and length, 23 columns each, because the
            // SELECT fills the INSERT columns by position.
            sql = "INSERT INTO TITULO_FINANCEIRO ("
                    + "TIPO_FINANCEIRO, "
                    + "STATUS_FINANCEIRO, "
                    + "CODIGO_TITULO_ORIGINAL, "
                    + "CODIGO_EMPRESA, "
                    + "CODIGO_CLIENTE_FORNECEDOR, "
                    + "CODIGO_CENTRO_RESULTADO, "
                    + "CODIGO_NATUREZA, "
                    + "CODIGO_PLANO_CONTA, "
                    + "CODIGO_CONTA_BANCARIA, "
                    + "CODIGO_CONTA_ORIGEM, "
                    + "CODIGO_CONTA_DESTINO, "
                    + "VALOR_TOTAL_LIQUIDO, "
                    + "VALOR_TOTAL_BRUTO, "
                    + "ACRESCIMO, "
                    + "DESCONTO, "
                    + "JUROS, "
                    + "MULTA, "
                    + "IMPOSTO, "
                    + "DATA_EMISSAO, "
                    + "DATA_VENCIMENTO, "
                    + "DIAS_VENCIDOS, "
                    + "TITULO_AUTOMATICO, "
                    + "TITULO_PROTEGIDO) "
                    + "SELECT "
                    + "TIPO_FINANCEIRO, "
                    + "STATUS_FINANCEIRO, "
                    + "CODIGO_TITULO_ORIGINAL, "
                    + "CODIGO_EMPRESA, "
                    + "CODIGO_CLIENTE_FORNECEDOR, "
                    + "CODIGO_CENTRO_RESULTADO, "
                    + "CODIGO_NATUREZA, "
                    + "CODIGO_PLANO_CONTA, "
                    + "CODIGO_CONTA_BANCARIA, "
                    + "CODIGO_CONTA_ORIGEM, "
                    + "CODIGO_CONTA_DESTINO, "
                    + "VALOR_TOTAL_LIQUIDO, "
                    + "VALOR_TOTAL_BRUTO, "
                    + "ACRESCIMO, "
                    + "DESCONTO, "
                    + "JUROS, "
                    + "MULTA, "
                    + "IMPOSTO, "
                    + "DATA_EMISSAO, "
                    + "DATA_VENCIMENTO, "
                    + "DIAS_VENCIDOS, "
                    + "TITULO_AUTOMATICO, "
                    + "TITULO_PROTEGIDO "
                    + "FROM TITULO_FINANCEIRO "
                    + "WHERE CODIGO = ?;";

            statment = conexao.prepareStatement(sql);
            statment.setString(1, codigo);

            statment.executeUpdate();

            return true;
        } catch (ClassNotFoundException | SQLException ex) {
            // Failures are reported with the insert messages, since the statement run here is an
            // INSERT.
            ErrorController.getViewError(ex,
                    Mensagem.ERRO_INSERIR.toString(),
                    Mensagem.ERRO_INSERIR_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
            return false;
        } finally {
            try {
                if (conexao != null) conexao.close();
                if (statment != null) statment.close();
            } catch (SQLException ex) {
                ErrorController.getViewError(ex,
                        Mensagem.ERRO_CONEXAO.toString(),
                        Mensagem.ERRO_CONEXAO_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
            }
        }
    }

    /**
     * Returns the highest code in the table, or 0 when the table is empty or the query fails; for
     * stored codes 3, 8 and 5 it returns 8.
     */
    public int getUltimoCodigo() {

        String sql;
        int codigo = 0;
        try {
            conexao = ConexaoBanco.conexao();
            sql = "SELECT MAX(CODIGO) FROM TITULO_FINANCEIRO;";

            statment = conexao.prepareStatement(sql);
            ResultSet rs = statment.executeQuery();

            if (rs.next()) {
                // The aggregate is read by the column label max, as the SQL gives MAX(CODIGO) no
                // alias; on an empty table MAX yields NULL and getInt turns that into 0.
                codigo = rs.getInt("max");
            }

        } catch (ClassNotFoundException | SQLException ex) {
            // Unlike the other methods, the reported text here leaves out ex.getMessage(), and
            // codigo keeps its initial 0.
            ErrorController.getViewError(ex,
                    Mensagem.ERRO_OBTER.toString(),
                    Mensagem.ERRO_OBTER_MESSAGE.toString(), null).setVisible(true);
        } finally {
            try {
                if (conexao != null) conexao.close();
                if (statment != null) statment.close();
            } catch (SQLException ex) {
                ErrorController.getViewError(ex,
                        Mensagem.ERRO_CONEXAO.toString(),
                        Mensagem.ERRO_CONEXAO_MESSAGE.toString(), null).setVisible(true);
            }
        }
        return codigo;
    }
}
