/*
 * Runs Main.main with user.dir pointed at a JUnit temporary folder. It then reads the
 * LancamentoCartaoContaSelecaoView source that Main wrote under that folder. It checks that the
 * source holds the expected package, superclass, constructor, selecionar method,
 * getContaDAO().get(codigo) lookup and setarContaAoCombo call.
 */
package br.com.welrario;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MainTest {

	@Test
	void geraASelecaoDeContaDoLancamentoCartao(@TempDir Path pasta) throws Exception {
		String diretorio = System.getProperty("user.dir");
		// The finally block restores user.dir even if generation throws, so later tests see the
		// real working directory.
		System.setProperty("user.dir", pasta.toString());
		try {
			Main.main(new String[0]);
		} finally {
			System.setProperty("user.dir", diretorio);
		}
		String fonte = Files.readString(pasta.resolve(
				"src/main/java/br/com/welrario/view/lancamentocartao/selecao/LancamentoCartaoContaSelecaoView.java"));
		assertTrue(fonte.contains("package br.com.welrario.view.lancamentocartao.selecao;"));
		assertTrue(fonte.contains("public class LancamentoCartaoContaSelecaoView extends ContaView"));
		assertTrue(fonte.contains("public LancamentoCartaoContaSelecaoView(Main main, LancamentoCartaoView"));
		assertTrue(fonte.contains("public void selecionar()"));
		assertTrue(fonte.contains(".getContaDAO().get(codigo)"));
		assertTrue(fonte.contains(".setarContaAoCombo("));
	}
}
