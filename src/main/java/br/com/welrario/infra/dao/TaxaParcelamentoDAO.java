/*
 * Reads and writes rows of the TAXA_PARCELAMENTO table over JDBC, mapping each row to and from a
 * TaxaParcelamento whose rule is a RegraTaxa looked up by code. Every method opens its connection
 * through ConexaoBanco and keeps it, with the prepared statement, in the two instance fields. The
 * finally block of each method closes both. Failures are not thrown to the caller: they open an
 * ErrorController error view, and the method returns false, null or the list gathered so far. The
 * filtered search builds its SQL from a template of commented-out conditions, enables the ones its
 * parameters name, appends active custom expressions, and then binds values in parameter order
 * through two helper methods.
 */
package br.com.welrario.infra.dao;

import br.com.biblioteca.Biblioteca;
import br.com.biblioteca.BibliotecaDatas;
import br.com.filtro.enums.ParamType;
import br.com.filtro.model.ItemComboBox;
import br.com.filtro.model.Param;
import br.com.welrario.infra.beans.RegraTaxa;
import br.com.welrario.infra.beans.TaxaParcelamento;
import br.com.welrario.infra.beans.enums.RegraBandeira;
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
 * Implements the shared DAO contract for TaxaParcelamento, and adds substring, filtered, duplicate
 * and per-rule queries beyond it.
 */
public class TaxaParcelamentoDAO implements DAO<TaxaParcelamento> {

    /**
     * Connection of the call in progress; each method assigns a fresh one and closes it in
     * finally, and the next call overwrites it, so an instance serves one call at a time.
     */
    private Connection conexao;
    /**
     * Statement of the call in progress; processarParametros and processarParametrosCustomizados
     * write their bindings into it, so they must run after listarFiltroPersonalizado prepares it
     * and before it executes.
     */
    private PreparedStatement statment;
    static Logger logger = LogManager.getLogger(TaxaParcelamentoDAO.class);

    /**
     * Inserts one row from the bean and returns true once the update runs. The statement names no
     * CODIGO column, so the bean's code is not sent. The rule is stored by its code as text, and a
     * null rule binds SQL NULL.
     */
    @Override
    public boolean inserir(TaxaParcelamento taxaparcelamento) {
        try {
            this.conexao = ConexaoBanco.conexao();

            String sql = "INSERT INTO TAXA_PARCELAMENTO (CODIGO_REGRA_TAXA, INTERVALO_PARCELA_INICIAL, INTERVALO_PARCELA_FINAL, PRAZO_ENTRE_PARCELAS, TAXA_PARCELA) VALUES (?, ?, ?, ?, ?);";
            this.statment = this.conexao.prepareStatement(sql);

            this.statment.setString(1, (taxaparcelamento.getCodigo_regra_taxa() != null ? String.valueOf(taxaparcelamento.getCodigo_regra_taxa().getCodigo()) : null));
            this.statment.setInt(2, taxaparcelamento.getIntervalo_parcela_inicial());
            this.statment.setInt(3, taxaparcelamento.getIntervalo_parcela_final());
            this.statment.setInt(4, taxaparcelamento.getPrazo_entre_parcelas());
            this.statment.setBigDecimal(5, taxaparcelamento.getTaxa_parcela());

            this.statment.executeUpdate();
            return true;
        } catch (ClassNotFoundException | SQLException ex) {
            // The error is shown to the user instead of being rethrown, and false tells the caller
            // nothing was written.
            ErrorController.getViewError(ex, Mensagem.ERRO_INSERIR.toString(), Mensagem.ERRO_INSERIR_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
            return false;
        } finally {
            try {
                // The null checks cover a failure on the first call of an instance, before either
                // field was ever assigned.
                if (this.conexao != null) this.conexao.close();
                if (this.statment != null) this.statment.close();
            } catch (SQLException ex) {
                ErrorController.getViewError(ex, Mensagem.ERRO_CONEXAO.toString(), Mensagem.ERRO_CONEXAO_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
            }
        }
    }

    /**
     * Overwrites every data column of the row whose CODIGO equals the bean's code. It binds the
     * same five values as inserir, plus the code as the sixth placeholder. It returns true even
     * when no row matched, since the update count is not read.
     */
    @Override
    public boolean alterar(TaxaParcelamento taxaparcelamento) {
        try {
            this.conexao = ConexaoBanco.conexao();

            String sql = "UPDATE TAXA_PARCELAMENTO SET CODIGO_REGRA_TAXA = ?, INTERVALO_PARCELA_INICIAL = ?, INTERVALO_PARCELA_FINAL = ?, PRAZO_ENTRE_PARCELAS = ?, TAXA_PARCELA = ? WHERE CODIGO = ?;";
            this.statment = this.conexao.prepareStatement(sql);

            this.statment.setString(1, (taxaparcelamento.getCodigo_regra_taxa() != null ? String.valueOf(taxaparcelamento.getCodigo_regra_taxa().getCodigo()) : null));
            this.statment.setInt(2, taxaparcelamento.getIntervalo_parcela_inicial());
            this.statment.setInt(3, taxaparcelamento.getIntervalo_parcela_final());
            this.statment.setInt(4, taxaparcelamento.getPrazo_entre_parcelas());
            this.statment.setBigDecimal(5, taxaparcelamento.getTaxa_parcela());
            this.statment.setInt(6, taxaparcelamento.getCodigo());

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
     * Deletes the row with the given code, bound as text. It returns true whenever the statement
     * runs, whether or not a row matched.
     */
    public boolean excluir(String codigo) {
        try {
            this.conexao = ConexaoBanco.conexao();

            String sql = "DELETE FROM TAXA_PARCELAMENTO WHERE codigo = ?;";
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
     * Looks up one row by code and returns a new bean, or null when no row matches or the query
     * fails. The rule column is resolved into a full RegraTaxa by a second lookup through
     * RegraTaxaDAO.get.
     */
    @Override
    public TaxaParcelamento get(String CODIGO) {
        // select
        try {
            // The bean is created before the query but is returned only when a row is found.
            TaxaParcelamento taxaparcelamento = new TaxaParcelamento();
            this.conexao = ConexaoBanco.conexao();
            String sql = "SELECT * FROM TAXA_PARCELAMENTO WHERE CODIGO = ?";

            statment = this.conexao.prepareStatement(sql);
            statment.setString(1, CODIGO);
            RegraTaxaDAO regraTaxaDAO = new RegraTaxaDAO();

            ResultSet rs = statment.executeQuery();

            // Only the first row is read; any further rows are ignored.
            if (rs.next()) {
                taxaparcelamento.setCodigo(rs.getInt("CODIGO"));
                taxaparcelamento.setCodigo_regra_taxa(regraTaxaDAO.get(rs.getString("CODIGO_REGRA_TAXA")));
                taxaparcelamento.setIntervalo_parcela_inicial(rs.getInt("INTERVALO_PARCELA_INICIAL"));
                taxaparcelamento.setIntervalo_parcela_final(rs.getInt("INTERVALO_PARCELA_FINAL"));
                taxaparcelamento.setPrazo_entre_parcelas(rs.getInt("PRAZO_ENTRE_PARCELAS"));
                taxaparcelamento.setTaxa_parcela(rs.getBigDecimal("TAXA_PARCELA"));
                return taxaparcelamento;
            } else {
                return null;
            }
        } catch (ClassNotFoundException | SQLException ex) {
            ErrorController.getViewError(ex, Mensagem.ERRO_OBTER.toString(), Mensagem.ERRO_OBTER_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
            return null;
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
     * Returns every row of the table, each with its RegraTaxa resolved by one RegraTaxaDAO.get
     * call per row. On failure the list holds the rows read before the error, and it is empty, not
     * null, when none were read.
     */
    @Override
    public List<TaxaParcelamento> listar() {
        // Created before the try so that the failure path still has a list to return.
        List<TaxaParcelamento> lista = new ArrayList<>();
        try {
            this.conexao = ConexaoBanco.conexao();
            String sql = "SELECT * FROM TAXA_PARCELAMENTO";

            statment = this.conexao.prepareStatement(sql);
            RegraTaxaDAO regraTaxaDAO = new RegraTaxaDAO();

            ResultSet rs = statment.executeQuery();

            while (rs.next()) {
                TaxaParcelamento taxaparcelamento = new TaxaParcelamento();
                taxaparcelamento.setCodigo(rs.getInt("CODIGO"));
                taxaparcelamento.setCodigo_regra_taxa(regraTaxaDAO.get(rs.getString("CODIGO_REGRA_TAXA")));
                taxaparcelamento.setIntervalo_parcela_inicial(rs.getInt("INTERVALO_PARCELA_INICIAL"));
                taxaparcelamento.setIntervalo_parcela_final(rs.getInt("INTERVALO_PARCELA_FINAL"));
                taxaparcelamento.setPrazo_entre_parcelas(rs.getInt("PRAZO_ENTRE_PARCELAS"));
                taxaparcelamento.setTaxa_parcela(rs.getBigDecimal("TAXA_PARCELA"));
                lista.add(taxaparcelamento);
            }
        } catch (ClassNotFoundException | SQLException ex) {
            ErrorController.getViewError(ex, Mensagem.ERRO_LISTAR.toString(), Mensagem.ERRO_LISTAR_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
        } finally {
            try {
                if (this.conexao != null) this.conexao.close();
                if (this.statment != null) this.statment.close();
            } catch (SQLException ex) {
                ErrorController.getViewError(ex, Mensagem.ERRO_CONEXAO.toString(), Mensagem.ERRO_CONEXAO_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
            }
        }
        // Reached on success and after a handled failure alike.
        return lista;
    }

    /**
     * Matches the code as a substring with LIKE, so a search for 1 returns codes such as 1, 10 and
     * 21, and an empty string matches every row.
     */
    public List<TaxaParcelamento> listarFiltro(String CODIGO) {
        List<TaxaParcelamento> lista = new ArrayList<>();
        try {
            this.conexao = ConexaoBanco.conexao();
            String sql = "SELECT * FROM TAXA_PARCELAMENTO WHERE CODIGO LIKE ?";

            statment = this.conexao.prepareStatement(sql);
            // The wildcards are added here, so the caller passes the bare text; a null code
            // becomes the text null between them.
            statment.setString(1, '%' + CODIGO + '%');
            RegraTaxaDAO regraTaxaDAO = new RegraTaxaDAO();

            ResultSet rs = statment.executeQuery();

            while (rs.next()) {
                TaxaParcelamento taxaparcelamento = new TaxaParcelamento();
                taxaparcelamento.setCodigo(rs.getInt("CODIGO"));
                taxaparcelamento.setCodigo_regra_taxa(regraTaxaDAO.get(rs.getString("CODIGO_REGRA_TAXA")));
                taxaparcelamento.setIntervalo_parcela_inicial(rs.getInt("INTERVALO_PARCELA_INICIAL"));
                taxaparcelamento.setIntervalo_parcela_final(rs.getInt("INTERVALO_PARCELA_FINAL"));
                taxaparcelamento.setPrazo_entre_parcelas(rs.getInt("PRAZO_ENTRE_PARCELAS"));
                taxaparcelamento.setTaxa_parcela(rs.getBigDecimal("TAXA_PARCELA"));
                lista.add(taxaparcelamento);
            }
        } catch (ClassNotFoundException | SQLException ex) {
            ErrorController.getViewError(ex, Mensagem.ERRO_LISTAR.toString(), Mensagem.ERRO_LISTAR_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
        } finally {
            try {
                if (this.conexao != null) this.conexao.close();
                if (this.statment != null) this.statment.close();
            } catch (SQLException ex) {
                ErrorController.getViewError(ex, Mensagem.ERRO_CONEXAO.toString(), Mensagem.ERRO_CONEXAO_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
            }
        }
        return lista;
    }

    /**
     * Uses the same substring match on the code, narrowed to rows whose rule code equals
     * CODIGO_REGRA_TAXA exactly.
     */
    public List<TaxaParcelamento> listarFiltro(String CODIGO, String CODIGO_REGRA_TAXA) {
        List<TaxaParcelamento> lista = new ArrayList<>();
        try {
            this.conexao = ConexaoBanco.conexao();
            String sql = "SELECT * FROM TAXA_PARCELAMENTO WHERE CODIGO LIKE ? AND CODIGO_REGRA_TAXA = ?";

            statment = this.conexao.prepareStatement(sql);
            statment.setString(1, '%' + CODIGO + '%');
            statment.setString(2, CODIGO_REGRA_TAXA);
            RegraTaxaDAO regraTaxaDAO = new RegraTaxaDAO();

            ResultSet rs = statment.executeQuery();

            while (rs.next()) {
                TaxaParcelamento taxaparcelamento = new TaxaParcelamento();
                taxaparcelamento.setCodigo(rs.getInt("CODIGO"));
                taxaparcelamento.setCodigo_regra_taxa(regraTaxaDAO.get(rs.getString("CODIGO_REGRA_TAXA")));
                taxaparcelamento.setIntervalo_parcela_inicial(rs.getInt("INTERVALO_PARCELA_INICIAL"));
                taxaparcelamento.setIntervalo_parcela_final(rs.getInt("INTERVALO_PARCELA_FINAL"));
                taxaparcelamento.setPrazo_entre_parcelas(rs.getInt("PRAZO_ENTRE_PARCELAS"));
                taxaparcelamento.setTaxa_parcela(rs.getBigDecimal("TAXA_PARCELA"));
                lista.add(taxaparcelamento);
            }
        } catch (ClassNotFoundException | SQLException ex) {
            ErrorController.getViewError(ex, Mensagem.ERRO_LISTAR.toString(), Mensagem.ERRO_LISTAR_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
        } finally {
            try {
                if (this.conexao != null) this.conexao.close();
                if (this.statment != null) this.statment.close();
            } catch (SQLException ex) {
                ErrorController.getViewError(ex, Mensagem.ERRO_CONEXAO.toString(), Mensagem.ERRO_CONEXAO_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
            }
        }
        return lista;
    }

    /**
     * Builds a search from typed filter parameters and user-defined expressions. The steps must
     * stay in this order: drop unusable parameters, uncomment the template lines they name, append
     * the custom expressions, prepare the statement, then bind values. Binding needs the final SQL
     * and its placeholder count.
     */
    public List<TaxaParcelamento> listarFiltroPersonalizado(List<Param> parametros, List<FiltroPersonalizado> personalizados) {
        List<TaxaParcelamento> lista = new ArrayList<>();
        try {
            this.conexao = ConexaoBanco.conexao();

            // Each condition sits behind a -- marker, so it stays an SQL line comment until its
            // marker is removed, and the trailing newline ends that comment. There is no newline
            // after 0=0, so the first marker shares its line: removing --FILTRO_CODIGO leaves
            // WHERE 0=0 AND TAXA_PARCELAMENTO.CODIGO = ? there. 0=0 keeps the WHERE valid when no
            // filter is enabled.
            String sql = "SELECT * FROM TAXA_PARCELAMENTO WHERE 0=0"
                    + "--FILTRO_CODIGO AND TAXA_PARCELAMENTO.CODIGO = ? \n"
                    + "--FILTRO_CODIGO_REGRA_TAXA AND TAXA_PARCELAMENTO.CODIGO_REGRA_TAXA = ? \n"
                    + "--FILTRO_INTERVALO_PARCELA_INICIAL AND TAXA_PARCELAMENTO.INTERVALO_PARCELA_INICIAL = ? \n"
                    + "--FILTRO_INTERVALO_PARCELA_FINAL AND TAXA_PARCELAMENTO.INTERVALO_PARCELA_FINAL = ? \n"
                    + "--FILTRO_PRAZO_ENTRE_PARCELAS AND TAXA_PARCELAMENTO.PRAZO_ENTRE_PARCELAS = ? \n"
                    + "--FILTRO_TAXA_PARCELA AND TAXA_PARCELAMENTO.TAXA_PARCELA = ? \n";

            // verificarParametro drops parameters with no value, rejected date lists and code
            // filters set to 0, so those keep their template lines commented and bind nothing.
            parametros = parametros.stream().filter(parametro -> verificarParametro(parametro)).collect(Collectors.toList());
            List<String> nomesParametros = new ArrayList<>();
            for (Param parametro : parametros) {
                // Every kept parameter's name is collected, template column or not, because custom
                // expressions are matched against this list below.
                nomesParametros.add(parametro.getName());
                // Only names that own a template line are uncommented. replaceFirst treats the
                // marker as a regex and takes the first match. While the CODIGO line still has its
                // marker, --FILTRO_CODIGO hits that line, which sits above the CODIGO_REGRA_TAXA
                // line sharing the prefix.
                if (Arrays.asList("CODIGO", "CODIGO_REGRA_TAXA", "INTERVALO_PARCELA_INICIAL", "INTERVALO_PARCELA_FINAL", "PRAZO_ENTRE_PARCELAS", "TAXA_PARCELA").contains(parametro.getName())) {
                    sql = sql.replaceFirst("--FILTRO_" + parametro.getName(), "");
                }
            }
            // A custom expression is appended only when it is active and a kept parameter carries
            // its name. reduce starts from the template, so each passing expression adds one line,
            // AND followed by its expression text.
            if (Biblioteca.verifica(personalizados).isPresent()) {
                sql = personalizados.stream()
                        .filter(personalizado -> (personalizado.isAtivo() && nomesParametros.contains(personalizado.getNome())))
                        .map(personalizado -> "\n AND " + personalizado.getExpressao())
                        .reduce(sql, String::concat);
            }

            statment = this.conexao.prepareStatement(sql);
            // Placeholders are numbered from 1 and filled in the order of the parametros list.
            // That order must match the order of their ? marks in the finished SQL. Each helper
            // returns the next free index.
            int index = 1;
            for (Param parametro : parametros) {
                // Plain parameters are always bound; custom parameters are bound only when their
                // own active flag is set.
                if (!parametro.isCustomParam()) {
                    index = this.processarParametros(parametro, index);
                } else if (parametro.isAtivo()) {
                    index = this.processarParametrosCustomizados(parametro, index);
                }
            }

            // Used below to resolve each row's RegraTaxa, one lookup per row, as in listar.
            RegraTaxaDAO regraTaxaDAO = new RegraTaxaDAO();

            ResultSet rs = statment.executeQuery();

            while (rs.next()) {
                TaxaParcelamento taxaparcelamento = new TaxaParcelamento();
                taxaparcelamento.setCodigo(rs.getInt("CODIGO"));
                taxaparcelamento.setCodigo_regra_taxa(regraTaxaDAO.get(rs.getString("CODIGO_REGRA_TAXA")));
                taxaparcelamento.setIntervalo_parcela_inicial(rs.getInt("INTERVALO_PARCELA_INICIAL"));
                taxaparcelamento.setIntervalo_parcela_final(rs.getInt("INTERVALO_PARCELA_FINAL"));
                taxaparcelamento.setPrazo_entre_parcelas(rs.getInt("PRAZO_ENTRE_PARCELAS"));
                taxaparcelamento.setTaxa_parcela(rs.getBigDecimal("TAXA_PARCELA"));
                lista.add(taxaparcelamento);
            }
        } catch (ClassNotFoundException | SQLException ex) {
            ErrorController.getViewError(ex, Mensagem.ERRO_LISTAR.toString(), Mensagem.ERRO_LISTAR_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
        } finally {
            try {
                if (this.conexao != null) this.conexao.close();
                if (this.statment != null) this.statment.close();
            } catch (SQLException ex) {
                ErrorController.getViewError(ex, Mensagem.ERRO_CONEXAO.toString(), Mensagem.ERRO_CONEXAO_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
            }
        }
        return lista;
    }

    /**
     * Binds one plain parameter at index by its type and returns the index after the last slot it
     * filled. STRING, INTEGER and BIGDECIMAL are cast from the value as given, and BOOLEAN is
     * stored as S or N. DATE fills two slots, start then end, each formatted as yyyy-MM-dd
     * HH:mm:ss, so an index of 3 returns 5. A type matching no branch binds nothing and returns
     * the index unchanged.
     */
    private int processarParametros(Param parametro, int index) throws SQLException {
        if (ParamType.STRING == parametro.getType()) {
            this.statment.setString(index++, (String) parametro.getValue());
        } else if (ParamType.INTEGER == parametro.getType()) {
            this.statment.setInt(index++, (int) parametro.getValue());
        } else if (ParamType.BOOLEAN == parametro.getType()) {
            this.statment.setString(index++, ((boolean) parametro.getValue()) ? "S" : "N");
        } else if (ParamType.DATE == parametro.getType() && verificarParametroData(parametro)) {
            String dataIniFormatada = BibliotecaDatas.format(((List<LocalDateTime>) parametro.getValue()).get(0), "yyyy-MM-dd HH:mm:ss");
            String dataFinFormatada = BibliotecaDatas.format(((List<LocalDateTime>) parametro.getValue()).get(1), "yyyy-MM-dd HH:mm:ss");
            this.statment.setString(index++, dataIniFormatada);
            this.statment.setString(index++, dataFinFormatada);
        } else if (ParamType.BIGDECIMAL == parametro.getType()) {
            this.statment.setBigDecimal(index++, (BigDecimal) parametro.getValue());
        } else if (ParamType.LIST == parametro.getType()) {
            // A LIST value is an ItemComboBox. Its code is bound when verifica yields it;
            // otherwise the item text is bound, and failing that an empty string.
            if (parametro.getValue() != null) {
                ItemComboBox item = (ItemComboBox) parametro.getValue();
                this.statment.setString(index++, Biblioteca.verifica(item.getCodigo()).orElse(Biblioteca.verifica(item.getItem().toString()).orElse("")));
            }
        }
        return index;
    }

    /**
     * Applies the same binding rules as processarParametros to active custom parameters, but with
     * fallbacks. A value that verifica rejects is replaced by the default, and then by an empty
     * string, 0 or BigDecimal.ZERO, depending on the type. BOOLEAN has no fallback and is unboxed
     * from the value directly.
     */
    private int processarParametrosCustomizados(Param parametro, int index) throws SQLException {
        if (ParamType.STRING == parametro.getType()) {
            this.statment.setString(index++, (String) Biblioteca.verifica(parametro.getValue()).orElse(Biblioteca.verifica(parametro.getDefaultValue()).orElse("")));
        } else if (ParamType.BOOLEAN == parametro.getType()) {
            this.statment.setString(index++, ((boolean) parametro.getValue()) ? "S" : "N");
        } else if (ParamType.INTEGER == parametro.getType()) {
            this.statment.setInt(index++, (int) Biblioteca.verifica(parametro.getValue()).orElse(Biblioteca.verifica(parametro.getDefaultValue()).orElse(0)));
        } else if (ParamType.DATE == parametro.getType()) {
            List<LocalDateTime> dates = (List<LocalDateTime>) parametro.getValue();
            // An empty date list gets the current time added twice, so the range binds as now to
            // now; the entries go into the list the parameter returned.
            if (dates.isEmpty()) {
                dates.add(LocalDateTime.now());
                dates.add(LocalDateTime.now());
            }
            String dataIniFormatada = BibliotecaDatas.format(dates.get(0), "yyyy-MM-dd HH:mm:ss");
            String dataFinFormatada = BibliotecaDatas.format(dates.get(1), "yyyy-MM-dd HH:mm:ss");
            this.statment.setString(index++, dataIniFormatada);
            this.statment.setString(index++, dataFinFormatada);
        } else if (ParamType.BIGDECIMAL == parametro.getType()) {
            this.statment.setBigDecimal(index++, Biblioteca.verifica((BigDecimal) parametro.getValue()).orElse(Biblioteca.verifica((BigDecimal) parametro.getDefaultValue()).orElse(BigDecimal.ZERO)));
        } else if (ParamType.LIST == parametro.getType()) {
            if (parametro.getValue() != null) {
                // LIST resolution falls back from the value to the default, then to an empty
                // ItemComboBox; the code-or-text rule below then picks the bound string.
                ItemComboBox item = (ItemComboBox) Biblioteca.verifica(parametro.getValue())
                        .orElse(Biblioteca.verifica(parametro.getDefaultValue()).orElse(new ItemComboBox("", "")));
                this.statment.setString(index++, Biblioteca.verifica(item.getCodigo()).orElse(Biblioteca.verifica(item.getItem().toString()).orElse("")));
            }
        }
        return index;
    }

    /**
     * Decides whether a parameter takes part in the search. A null value excludes it, and DATE
     * needs a list that verifica accepts. Any other parameter is kept unless its name contains
     * CODIGO and its value equals the Integer 0. So CODIGO_REGRA_TAXA set to 0 is dropped, while
     * the String 0 is kept.
     */
    private static boolean verificarParametro(Param parametro) {
        if (parametro.getValue() != null) {
            return (ParamType.DATE == parametro.getType())
                    ? verificarParametroData(parametro) : (!(parametro.getName().contains("CODIGO") && parametro.getValue().equals(0)));
        }
        return false;
    }

    /**
     * Treats the value as a list of LocalDateTime and reports whether verifica accepts it; the
     * warning is suppressed because of that unchecked cast.
     */
    @SuppressWarnings("unchecked")
    private static boolean verificarParametroData(Param parametro) {
        return Biblioteca.verifica((List<LocalDateTime>) parametro.getValue()).isPresent();
    }

    /**
     * Copies the row with the given code into a new row through INSERT ... SELECT, carrying the
     * five data columns and leaving out CODIGO. When no row matches, the SELECT yields nothing, so
     * no row is inserted and true is still returned.
     */
    public boolean duplicar(String codigo) {
        try {
            this.conexao = ConexaoBanco.conexao();

            String sql = "INSERT INTO TAXA_PARCELAMENTO (CODIGO_REGRA_TAXA, INTERVALO_PARCELA_INICIAL, INTERVALO_PARCELA_FINAL, PRAZO_ENTRE_PARCELAS, TAXA_PARCELA) SELECT CODIGO_REGRA_TAXA, INTERVALO_PARCELA_INICIAL, INTERVALO_PARCELA_FINAL, PRAZO_ENTRE_PARCELAS, TAXA_PARCELA FROM TAXA_PARCELAMENTO WHERE CODIGO = ?;";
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
     * Returns the installment ranges and rates of each rule whose REGRA_BANDEIRA column holds the
     * enum constant's name, joining through REGRA_TAXA. Only the three selected columns are set on
     * each bean; code, rule and term between installments are not set.
     */
    public List<TaxaParcelamento> listarByRegraBandeira(RegraBandeira regraBandeira) {
        List<TaxaParcelamento> lista = new ArrayList<>();
        try {
            this.conexao = ConexaoBanco.conexao();

            String sql = "SELECT INTERVALO_PARCELA_INICIAL, INTERVALO_PARCELA_FINAL, TAXA_PARCELA FROM TAXA_PARCELAMENTO INNER JOIN REGRA_TAXA ON TAXA_PARCELAMENTO.CODIGO_REGRA_TAXA = REGRA_TAXA.CODIGO WHERE (REGRA_TAXA.REGRA_BANDEIRA = ?)";

            statment = this.conexao.prepareStatement(sql);
            // The enum is compared by name(), so renaming a constant changes which rows match.
            statment.setString(1, regraBandeira.name());

            ResultSet rs = statment.executeQuery();

            while (rs.next()) {
                TaxaParcelamento taxaparcelamento = new TaxaParcelamento();
                taxaparcelamento.setIntervalo_parcela_inicial(rs.getInt("INTERVALO_PARCELA_INICIAL"));
                taxaparcelamento.setIntervalo_parcela_final(rs.getInt("INTERVALO_PARCELA_FINAL"));
                taxaparcelamento.setTaxa_parcela(rs.getBigDecimal("TAXA_PARCELA"));
                lista.add(taxaparcelamento);
            }
        } catch (ClassNotFoundException | SQLException ex) {
            ErrorController.getViewError(ex, Mensagem.ERRO_LISTAR.toString(), Mensagem.ERRO_LISTAR_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
        } finally {
            try {
                if (this.conexao != null) this.conexao.close();
                if (this.statment != null) this.statment.close();
            } catch (SQLException ex) {
                ErrorController.getViewError(ex, Mensagem.ERRO_CONEXAO.toString(), Mensagem.ERRO_CONEXAO_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
            }
        }
        return lista;
    }

    /**
     * Returns the rows belonging to one rule, bound by the rule's code as text. Unlike listar, it
     * does not set a RegraTaxa on each bean, so no per-row lookup runs; the caller already has the
     * rule it passed in.
     */
    public List<TaxaParcelamento> listarByRegraTaxa(RegraTaxa regraTaxa) {
        List<TaxaParcelamento> lista = new ArrayList<>();
        try {
            this.conexao = ConexaoBanco.conexao();
            String sql = "SELECT * FROM TAXA_PARCELAMENTO WHERE CODIGO_REGRA_TAXA = ?";

            statment = this.conexao.prepareStatement(sql);
            statment.setString(1, String.valueOf(regraTaxa.getCodigo()));

            ResultSet rs = statment.executeQuery();

            while (rs.next()) {
                TaxaParcelamento taxaparcelamento = new TaxaParcelamento();
                taxaparcelamento.setCodigo(rs.getInt("CODIGO"));
                taxaparcelamento.setIntervalo_parcela_inicial(rs.getInt("INTERVALO_PARCELA_INICIAL"));
                taxaparcelamento.setIntervalo_parcela_final(rs.getInt("INTERVALO_PARCELA_FINAL"));
                taxaparcelamento.setPrazo_entre_parcelas(rs.getInt("PRAZO_ENTRE_PARCELAS"));
                taxaparcelamento.setTaxa_parcela(rs.getBigDecimal("TAXA_PARCELA"));
                lista.add(taxaparcelamento);
            }
        } catch (ClassNotFoundException | SQLException ex) {
            ErrorController.getViewError(ex, Mensagem.ERRO_LISTAR.toString(), Mensagem.ERRO_LISTAR_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
        } finally {
            try {
                if (this.conexao != null) this.conexao.close();
                if (this.statment != null) this.statment.close();
            } catch (SQLException ex) {
                ErrorController.getViewError(ex, Mensagem.ERRO_CONEXAO.toString(), Mensagem.ERRO_CONEXAO_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
            }
        }
        return lista;
    }

}
