/*
 * Generates source code and SQL migration scripts from the bean classes during development,
 * printing the generated text or writing it under the working directory. Each helper passes a bean
 * class or class names to a library generator, then either prints the returned text to standard
 * output or saves it through BibliotecaArquivo.createFile. The script groups call
 * createScriptTable in dependency order, so a table that others reference gets a lower sequence
 * number and its file name sorts first. Output paths are built from the user.dir property, so the
 * program expects to run from the project root.
 */
package br.com.welrario;

import br.com.biblioteca.Biblioteca;
import br.com.biblioteca.BibliotecaArquivo;
import br.com.biblioteca.BibliotecaDAO;
import br.com.biblioteca.BibliotecaDatabase;
import br.com.biblioteca.construtores.BibliotecaOperacoesCRUD;
import br.com.biblioteca.construtores.BibliotecaSelectedView;
import br.com.biblioteca.construtores.BibliotecaTableModel;
import br.com.welrario.infra.beans.AdministradoraCartao;
import br.com.welrario.infra.beans.Bandeira;
import br.com.welrario.infra.beans.CentroResultado;
import br.com.welrario.infra.beans.Conta;
import br.com.welrario.infra.beans.ContaBancaria;
import br.com.welrario.infra.beans.Credenciadora;
import br.com.welrario.infra.beans.LancamentoFinanceiro;
import br.com.welrario.infra.beans.Natureza;
import br.com.welrario.infra.beans.NaturezaCategoria;
import br.com.welrario.infra.beans.NaturezaGrupo;
import br.com.welrario.infra.beans.PlanoConta;
import br.com.welrario.infra.beans.PlanoContaCategoria;
import br.com.welrario.infra.beans.PlanoContaGrupo;
import br.com.welrario.infra.beans.PlanoContaSubGrupo;
import br.com.welrario.infra.beans.RegraTaxa;
import br.com.welrario.infra.beans.TaxaParcelamento;
import br.com.welrario.infra.beans.TipoConta;
import br.com.welrario.infra.beans.TituloFinanceiro;
import br.com.systech.classes.beans.enuns.Versao;
import br.com.systech.classes.utilitario.montador.MontadorObjeto;
import br.com.systech.classes.utilitario.montador.MontarComponentes;
import br.com.systech.classes.utilitario.montador.MontarMetodosView;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

public class Main {

    /**
     * A run performs only the generation call placed here; producing SQL scripts, DAOs or table
     * models means calling another helper from this method.
     */
    public static void main(String[] args) throws IOException {
        // These arguments produce LancamentoCartaoContaSelecaoView.java in the fixed
        // selection-view folder.
        criarSelecaoView("Conta", "LancamentoCartaoView", "LancamentoCartaoConta");
    }

    /**
     * Sequences 1 to 5 follow the references: NaturezaGrupo points to the category created at 1,
     * and Natureza points to the group created at 2, so parent tables come first in name order.
     */
    private static void criarScriptsTituloFinanceiro(final String pathSQL) throws IOException {
        createScriptTable(pathSQL, NaturezaCategoria.class, Arrays.asList("CODIGO"), Arrays.asList(), 1);
        createScriptTable(pathSQL, NaturezaGrupo.class, Arrays.asList("CODIGO"), Arrays.asList("CODIGO_NATUREZA_CATEGORIA"), 2);
        createScriptTable(pathSQL, Natureza.class, Arrays.asList("CODIGO"), Arrays.asList("CODIGO_NATUREZA_GRUPO"), 3);
        createScriptTable(pathSQL, CentroResultado.class, Arrays.asList("CODIGO"), Arrays.asList(), 4);
        createScriptTable(pathSQL, TituloFinanceiro.class, Arrays.asList("CODIGO"), Arrays.asList("CODIGO_EMPRESA", "CODIGO_CLIENTE_FORNECEDOR",
                "CODIGO_CENTRO_RESULTADO", "CODIGO_NATUREZA", "CODIGO_PLANO_CONTA", "CODIGO_CONTA_BANCARIA", "CODIGO_CONTA_ORIGEM", "CODIGO_CONTA_DESTINO"), 5);
    }

    /**
     * RegraTaxa gets 7 and TaxaParcelamento 8, because TaxaParcelamento references RegraTaxa
     * through CODIGO_REGRA_TAXA.
     */
    private static void criarScriptsRegrasCartao(final String pathSQL) throws IOException {
        createScriptTable(pathSQL, RegraTaxa.class, Arrays.asList("CODIGO"), Arrays.asList("CODIGO_ADMINISTRADORA_CARTAO"), 7);
        createScriptTable(pathSQL, TaxaParcelamento.class, Arrays.asList("CODIGO"), Arrays.asList("CODIGO_REGRA_TAXA"), 8);
    }

    /**
     * A strict chain of references: category at 1, group at 2, subgroup at 3 and plan at 4.
     */
    private static void criarScriptsPlanoConta(final String pathSQL) throws IOException {
        createScriptTable(pathSQL, PlanoContaCategoria.class, Arrays.asList("CODIGO"), Arrays.asList(), 1);
        createScriptTable(pathSQL, PlanoContaGrupo.class, Arrays.asList("CODIGO"), Arrays.asList("CODIGO_PLANO_CONTA_CATEGORIA"), 2);
        createScriptTable(pathSQL, PlanoContaSubGrupo.class, Arrays.asList("CODIGO"), Arrays.asList("CODIGO_PLANO_CONTA_GRUPO"), 3);
        createScriptTable(pathSQL, PlanoConta.class, Arrays.asList("CODIGO"), Arrays.asList("CODIGO_PLANO_CONTA_SUBGRUPO"), 4);
    }

    /**
     * Bandeira and Credenciadora have no foreign keys, so they come before AdministradoraCartao,
     * which references both.
     */
    private static void criarScriptsGerenciamentoAdministradoraCartao(final String pathSQL) throws IOException {
        createScriptTable(pathSQL, Bandeira.class, Arrays.asList("CODIGO"), Arrays.asList(), 1);
        createScriptTable(pathSQL, Credenciadora.class, Arrays.asList("CODIGO"), Arrays.asList(), 2);
        createScriptTable(pathSQL, AdministradoraCartao.class, Arrays.asList("CODIGO"), Arrays.asList("CODIGO_BANDEIRA", "CODIGO_CREDENCIADORA", "CODIGO_CLIENTE_FORNECEDOR"), 3);
    }

    /**
     * Conta is numbered after TipoConta and ContaBancaria because it references both.
     */
    private static void criarScriptsGerenciamentoContas(final String pathSQL) throws IOException {
        createScriptTable(pathSQL, TipoConta.class, Arrays.asList("CODIGO"), Arrays.asList(), 1);
        createScriptTable(pathSQL, ContaBancaria.class, Arrays.asList("CODIGO"), Arrays.asList("CODIGO_PROPRIETARIO"), 2);
        createScriptTable(pathSQL, Conta.class, Arrays.asList("CODIGO"), Arrays.asList("CODIGO_TIPO_CONTA", "CODIGO_CONTA_BANCARIA"), 3);
        createScriptTable(pathSQL, LancamentoFinanceiro.class, Arrays.asList("CODIGO"), Arrays.asList("CODIGO_EMPRESA", "CODIGO_CONTA_ORIGEM", "CODIGO_CONTA_DESTINO",
                "CODIGO_FORNECEDOR", "CODIGO_PONTO_VENDA", "CODIGO_TURNO"), 4);
    }

    private static void criarClasseDAO(final Class<?> clazz, final boolean isTest) throws IOException {
        // isTest selects the testdao/ folder; otherwise the DAO goes to infra/dao/.
        final String pathDAO = System.getProperty("user.dir") + "/src/main/java/br/com/welrario/" + (isTest ? "testdao/" : "infra/dao/");

        final String content = BibliotecaDAO.createDAO(true, Arrays.asList("CODIGO"), Arrays.asList("CODIGO"), clazz);
        // For Conta the file is named ContaDAO.java.
        BibliotecaArquivo.createFile(pathDAO, content, clazz.getSimpleName() + "DAO.java");
    }

    /**
     * Prints the generated methods for copying and writes no file.
     */
    private static void imprimirMetodosSelecaoView(final Class<?> clazz) {
        System.out.println(MontarMetodosView.generateMethodSelectionView(clazz));
    }

    /**
     * Prints two blocks in order: the component-filling code first, then the object-assembly code.
     */
    private static void imprimirMetodosTelaGUI(final Class<?> clazz) {
        System.out.println(MontarComponentes.generateComponentFiller(clazz));

        System.out.println(MontadorObjeto.montarObjeto(clazz));
    }

    private static void imprimirMetodosTelaView(final Class<?> clazz) {
        System.out.println(BibliotecaOperacoesCRUD.criarOperacoesBasicasCRUD(clazz));
    }

    private static void criarSelecaoView(final String nomeClasseExtendView,
                                         final String nomeClasseGUI,
                                         final String nomeClasseSelecaoView) throws IOException {
        final String content = BibliotecaSelectedView.criarSelecaoView(nomeClasseExtendView, nomeClasseGUI, nomeClasseSelecaoView);
        // The folder is the same whatever the arguments are; only the file name depends on
        // nomeClasseSelecaoView.
        final String pathSelecaoView = System.getProperty("user.dir") + "/src/main/java/br/com/welrario/view/lancamentocartao/selecao/";
        BibliotecaArquivo.createFile(pathSelecaoView, content, nomeClasseSelecaoView + "SelecaoView.java");
    }

    private static void criarTableModel(final Class<?> clazz) throws IOException {
        final String content = BibliotecaTableModel.generateTableModel(clazz);
        final String pathTableModel = System.getProperty("user.dir") + "/src/main/java/br/com/welrario/infra/tablemodel/";
        // For Conta this writes ContaTableModel.java under infra/tablemodel/.
        BibliotecaArquivo.createFile(pathTableModel, content, clazz.getSimpleName() + "TableModel.java");
    }

    /**
     * Column names in primaryKeys and foreignKeys are given in uppercase by every caller here. The
     * SQL is printed before it is written, so it still shows on the console if writing the file
     * fails.
     */
    public static void createScriptTable(final String pathSQL, final Class<?> clazz, final List<String> primaryKeys, final List<String> foreignKeys, final int sequencia) throws IOException {

        final String sql = BibliotecaDatabase.generateCreateTable(clazz, primaryKeys, foreignKeys);
        System.out.println(sql);

        BibliotecaArquivo.createFile(pathSQL, sql, createScriptName(clazz, sequencia));
    }

    private static String createScriptName(final Class<?> clazz, final int sequencia) {
        // The name is "V", then the version code with its dots removed, then the sequence padded
        // to two digits, then "__CREATE_", the table name and ".sql". For a version code "1.2" and
        // sequence 5 this gives "V1205__CREATE_" followed by the table name. A sequence above 99
        // is not truncated and simply adds digits.
        return "V" + Versao.VERSAO.getCodigo().replace(".", "") + String.format("%02d", sequencia) + "__CREATE_" + Biblioteca.buildNameTable(clazz.getSimpleName()) + ".sql";
    }
}
