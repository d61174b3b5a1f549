/*
 * Imports OFX bank statements through the import screen and checks the ExtratoBancario rows that
 * get stored. The first test shows that an unknown bank opens a prefilled bank-account form and
 * imports nothing. It then shows that, once an account and a rule matching the memo exist, both
 * transactions are saved with their type, value, account and historico. The second test edits the
 * same text into a bank-33 file with no FI block, to cover several OFX date forms and a transfer.
 * The third feeds a file that is not OFX and expects an error dialog and no new rows.
 */
package br.com.welrario.view.extratobancario;

import static br.com.welrario.Telas.*;
import static org.junit.jupiter.api.Assertions.*;

import java.math.BigDecimal;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import br.com.nfe.classes.dao.BancoDAO;
import br.com.systech.classes.beans.Empresa;
import br.com.welrario.infra.beans.ContaBancaria;
import br.com.welrario.infra.beans.ExtratoBancario;
import br.com.welrario.infra.beans.ExtratoFinanceiro;
import br.com.welrario.infra.beans.HistoricoContabil;
import br.com.welrario.infra.beans.enums.TipoFinanceiro;
import br.com.welrario.infra.dao.ContaBancariaDAO;
import br.com.welrario.infra.dao.ExtratoBancarioDAO;
import br.com.welrario.infra.dao.ExtratoFinanceiroDAO;
import br.com.welrario.infra.dao.HistoricoContabilDAO;
import br.com.welrario.view.contabancaria.ContaBancariaGUI;

class ImportacaoExtratoBancarioTest {

	/** A statement of bank 341 in OFX 1 (SGML), with a credit and a debit. */
	static final String OFX = "OFXHEADER:100\nDATA:OFXSGML\nVERSION:102\nSECURITY:NONE\nENCODING:USASCII\nCHARSET:1252\n"
			+ "COMPRESSION:NONE\nOLDFILEUID:NONE\nNEWFILEUID:NONE\n\n<OFX>\n"
			+ "<SIGNONMSGSRSV1><SONRS><STATUS><CODE>0<SEVERITY>INFO</STATUS><DTSERVER>20240110120000[-3:BRT]<LANGUAGE>POR"
			+ "<FI><ORG>BANCO ITAU<FID>0341</FI></SONRS></SIGNONMSGSRSV1>\n"
			+ "<BANKMSGSRSV1><STMTTRNRS><TRNUID>1<STATUS><CODE>0<SEVERITY>INFO</STATUS><STMTRS><CURDEF>BRL"
			+ "<BANKACCTFROM><BANKID>0341<BRANCHID>1234<ACCTID>98765-4<ACCTTYPE>CHECKING</BANKACCTFROM>\n"
			+ "<BANKTRANLIST><DTSTART>20240101120000[-3:BRT]<DTEND>20240110120000[-3:BRT]\n"
			+ "<STMTTRN><TRNTYPE>CREDIT<DTPOSTED>20240105120000[-3:BRT]<TRNAMT>150.00<FITID>OFX-1001<MEMO>PIX RECEBIDO CLIENTE</STMTTRN>\n"
			+ "<STMTTRN><TRNTYPE>DEBIT<DTPOSTED>20240106120000[-3:BRT]<TRNAMT>-50.00<FITID>OFX-1002<MEMO>TARIFA PACOTE</STMTTRN>\n"
			+ "</BANKTRANLIST></STMTRS></STMTTRNRS></BANKMSGSRSV1>\n</OFX>\n";

	private final ExtratoBancarioDAO dao = new ExtratoBancarioDAO();

	@AfterEach
	void fechar() throws Exception {
		fecharJanelas();
	}

	@Test
	void importaOExtratoOFX(@TempDir Path pasta) throws Exception {
		// The file is written to a JUnit temporary folder, which is removed after the test.
		Path arquivo = Files.writeString(pasta.resolve("extrato.ofx"), OFX);
		// The row count is taken first, so the check after the refused import proves nothing was
		// saved.
		int antes = dao.listar().size();

		// No conta bancária of bank 341: the offer to register it opens the form prefilled
		ImportacaoExtratoBancario tela = importar(arquivo);
		// BANKID 0341 is reported as 341, without its leading zero.
		assertTrue(responder(JOptionPane.YES_OPTION).startsWith("Conta bancária 341 não encontrada!"));
		ContaBancariaGUI cadastro = esperarJanela(ContaBancariaGUI.class);
		// The ORG value fills the name and BRANCHID fills the agency. The name is compared after
		// trim, so padding in the field does not matter.
		assertEquals("BANCO ITAU", naEdt(() -> ((JTextField) campo(cadastro, "nome")).getText()).trim());
		assertEquals("1234", naEdt(() -> ((JTextField) campo(cadastro, "numero_agencia")).getText()));
		// The form is closed without confirming, and the statement must still not have been
		// imported.
		naEdt(cadastro::dispose);
		assertEquals(antes, dao.listar().size());
		naEdt(tela::dispose);

		ContaBancaria conta = new ContaBancaria();
		conta.setNome("ITAU MOVIMENTO");
		conta.setBanco(new BancoDAO().getByBanco("341"));
		conta.setCodigo_proprietario(new Empresa(1));
		// The account is inserted straight through the DAO, not through the form, with bank 341
		// and owner codigo 1.
		new ContaBancariaDAO().inserir(conta);
		HistoricoContabil historico = new HistoricoContabil();
		historico.setDescricao("TARIFAS BANCARIAS");
		HistoricoContabilDAO historicoDAO = new HistoricoContabilDAO();
		historicoDAO.inserir(historico);
		// This rule maps the memo "TARIFA PACOTE" to the historico just inserted, which is fetched
		// back as the one with the highest codigo.
		ExtratoFinanceiro regra = new ExtratoFinanceiro();
		regra.setDescricao_bancaria("TARIFA PACOTE");
		regra.setCodigo_historico_contabil(historicoDAO.get(String.valueOf(historicoDAO.getUltimoCodigo())));
		new ExtratoFinanceiroDAO().inserir(regra);

		importar(arquivo);
		// Both STMTTRN entries are counted: the credit OFX-1001 and the debit OFX-1002.
		assertEquals("Foram importados 2 registros do extrato com sucesso!", fecharMensagem());
		// FITID is stored as the uuid, so the OFX- prefix keeps only this file's rows. Rows with a
		// null uuid are skipped before the prefix test.
		List<ExtratoBancario> importados = dao.listar().stream().filter(e -> e.getUuid() != null && e.getUuid().startsWith("OFX-"))
				.collect(Collectors.toList());
		assertEquals(2, importados.size());
		ExtratoBancario credito = importados.stream().filter(e -> "OFX-1001".equals(e.getUuid())).findFirst().get();
		ExtratoBancario debito = importados.stream().filter(e -> "OFX-1002".equals(e.getUuid())).findFirst().get();
		// CREDIT is stored as RECEITA and DEBIT as DESPESA, and the debit keeps its negative sign.
		assertEquals(TipoFinanceiro.RECEITA, credito.getTipo_financeiro());
		assertEquals(TipoFinanceiro.DESPESA, debito.getTipo_financeiro());
		// compareTo ignores scale, so -50.0 and -50.00 compare equal, where equals would tell them
		// apart.
		assertEquals(0, new BigDecimal("-50.00").compareTo(debito.getValor()));
		assertEquals("ITAU MOVIMENTO", debito.getCodigo_conta_bancaria().getNome());
		// Only the debit's memo matches the rule, so only the debit gets a historico.
		assertEquals("TARIFAS BANCARIAS", debito.getCodigo_historico_contabil().getDescricao());
		assertNull(credito.getCodigo_historico_contabil());
		// Imported rows start out unreconciled.
		assertFalse(credito.isConciliado());
	}

	/**
	 * Bank 33 with no FI block, so its bank comes from BANKACCTFROM: a date alone, a two-digit zone
	 * after milliseconds, a zero zone with no sign, and a transfer to another bank's account.
	 */
	@Test
	void datasDoOFXEContaDeDestino(@TempDir Path pasta) throws Exception {
		// The FI block is removed, bank and branch go from 0341/1234 to 0033/4321, and the two
		// original transactions are removed. Three new ones are then inserted before the closing
		// BANKTRANLIST tag, the last with a BANKACCTTO of bank 0001. The regexes act line by line,
		// since "." does not cross a newline and each block sits on one line.
		Path arquivo = Files.writeString(pasta.resolve("extrato.ofx"), OFX.replaceAll("<FI>.*</FI>", "")
				.replace("0341<BRANCHID>1234", "0033<BRANCHID>4321").replaceAll("<STMTTRN>.*</STMTTRN>\n", "")
				.replace("</BANKTRANLIST>", "<STMTTRN><TRNTYPE>CREDIT<DTPOSTED>20240107<TRNAMT>10.00<FITID>SAN-1<MEMO>PIX</STMTTRN>\n"
						+ "<STMTTRN><TRNTYPE>DEBIT<DTPOSTED>20240109120000.000[-03:BRT]<TRNAMT>-20.00<FITID>SAN-2<MEMO>TARIFA</STMTTRN>\n"
						+ "<STMTTRN><TRNTYPE>XFER<DTPOSTED>20240111120000[0:GMT]<TRNAMT>-30.00<FITID>SAN-3<MEMO>TED"
						+ "<BANKACCTTO><BANKID>0001<BRANCHID>9999<ACCTID>22222-2<ACCTTYPE>CHECKING</BANKACCTTO></STMTTRN>\n</BANKTRANLIST>"));

		ImportacaoExtratoBancario tela = importar(arquivo);
		// With no FI block, bank 33 can only have come from BANKACCTFROM.
		assertTrue(responder(JOptionPane.YES_OPTION).startsWith("Conta bancária 33 não encontrada!"));
		ContaBancariaGUI cadastro = esperarJanela(ContaBancariaGUI.class);
		assertEquals("4321", naEdt(() -> ((JTextField) campo(cadastro, "numero_agencia")).getText()));
		naEdt(cadastro::dispose);
		naEdt(tela::dispose);

		ContaBancaria conta = new ContaBancaria();
		conta.setNome("SANTANDER MOVIMENTO");
		conta.setBanco(new BancoDAO().getByBanco("33"));
		conta.setCodigo_proprietario(new Empresa(1));
		new ContaBancariaDAO().inserir(conta);
		importar(arquivo);
		// The transfer is imported as well, which makes three rows.
		assertEquals("Foram importados 3 registros do extrato com sucesso!", fecharMensagem());
		Map<String, LocalDateTime> datas = dao.listar().stream().filter(e -> e.getUuid() != null && e.getUuid().startsWith("SAN-"))
				.collect(Collectors.toMap(ExtratoBancario::getUuid, ExtratoBancario::getData_emissao));
		// SAN-1 has a date and no time, so it is local midnight of 7 January. SAN-2 is
		// 12:00:00.000 at offset -03, which is 15:00 UTC. SAN-3 is 12:00 at zone 0 with no sign,
		// which is 12:00 UTC. Both instants are converted to the system zone, so the expected
		// values hold in whatever zone the JVM runs.
		assertEquals(Map.of("SAN-1", LocalDateTime.of(2024, 1, 7, 0, 0),
				"SAN-2", LocalDateTime.ofInstant(Instant.parse("2024-01-09T15:00:00Z"), ZoneId.systemDefault()),
				"SAN-3", LocalDateTime.ofInstant(Instant.parse("2024-01-11T12:00:00Z"), ZoneId.systemDefault())), datas);
	}

	@Test
	void arquivoIlegivelMostraOErro(@TempDir Path pasta) throws Exception {
		int antes = dao.listar().size();
		importar(Files.writeString(pasta.resolve("extrato.ofx"), "isto não é um extrato"));
		// Matching the exact class JDialog leaves out dialog subclasses, so only a plain dialog
		// with this title is taken.
		JDialog erro = esperarJanela(JDialog.class, d -> d.getClass() == JDialog.class && "Erro ao importar o arquivo OFX".equals(d.getTitle()));
		naEdt(erro::dispose);
		// A file that cannot be read must not save any row.
		assertEquals(antes, dao.listar().size());
	}

	/**
	 * Each call opens a fresh import screen from the menu, types the path and confirms; the caller
	 * deals with the messages that follow.
	 */
	private static ImportacaoExtratoBancario importar(Path arquivo) throws Exception {
		abrirPeloMenu("Importar extrato bancário (OFX)");
		ImportacaoExtratoBancario tela = esperarJanela(ImportacaoExtratoBancario.class);
		naEdt(() -> ((JTextField) campo(tela, "path")).setText(arquivo.toString()));
		clicar(tela, "Confirmar (F3)");
		return tela;
	}
}
