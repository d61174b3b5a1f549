/*
 * Points welrario.db.url at a Firebird address with nothing listening, then calls listar on each
 * DAO in turn. For each DAO it closes the error window raised and expects an empty list back.
 */
package br.com.welrario.infra.dao;

import static br.com.welrario.Telas.fecharErro;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

import br.com.systech.classes.interfaces.DAO;

/**
 * With the database out of reach, every DAO shows the error and gives its empty result: the
 * connection and statement it never opened are not closed.
 */
class BancoForaDoArTest {

	@Test
	void cadaDaoMostraOErroEDevolveListaVazia() throws Exception {
		System.setProperty("welrario.db.url", "jdbc:firebirdsql://localhost:1//nenhum.fdb");
		try {
			for (DAO<?> dao : List.<DAO<?>>of(new BandeiraDAO(), new NaturezaCategoriaDAO(), new PlanoContaCategoriaDAO(),
					new PlanoContaDAO(), new AdministradoraCartaoDAO(), new CredenciadoraDAO(), new TipoPagamentoDAO(),
					new TituloFinanceiroDAO(), new CentroResultadoDAO(), new ContaBancariaDAO(), new ContaDAO(),
					new ContaPadraoDAO(), new ExtratoBancarioDAO(), new ExtratoFinanceiroDAO(), new HistoricoContabilDAO(),
					new LancamentoFinanceiroDAO(), new NaturezaDAO(), new RegraTaxaDAO(), new TaxaParcelamentoDAO(),
					new TipoContaDAO())) {
				// listar runs on its own thread so this thread can wait for and close its error
				// window. The result is then read with a 20 second limit, so a DAO that never
				// returns fails instead of hanging.
				FutureTask<List<?>> lista = new FutureTask<>(dao::listar);
				new Thread(lista).start();
				fecharErro();
				assertEquals(List.of(), lista.get(20, TimeUnit.SECONDS), dao.getClass().getSimpleName());
			}
		} finally {
			System.clearProperty("welrario.db.url");
		}
	}
}
