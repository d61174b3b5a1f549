/*
 * Exercises the conciliação bancária screen with two statement lines and a receita título created
 * through the DAOs. A regra de extrato is inserted whose descricao_bancaria equals the historico
 * of the aluguel line. Its contas and historico are what the título generated from that line must
 * carry. The test conciliates the receita line through the título picker, opens the related
 * windows, desconciliates it, and generates a título for the aluguel line. It then filters by type
 * and narrows the period to a day with no lines. Each line's state is checked both in the database
 * and by the colour the table paints, read through verde.
 */
package br.com.welrario.view.conciliacao;

import static br.com.welrario.Telas.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.image.BufferedImage;
import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.Date;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTable;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import com.toedter.calendar.JDateChooser;

import br.com.nfe.classes.dao.BancoDAO;
import br.com.systech.classes.beans.Empresa;
import br.com.welrario.infra.beans.Conta;
import br.com.welrario.infra.beans.ContaBancaria;
import br.com.welrario.infra.beans.ExtratoBancario;
import br.com.welrario.infra.beans.ExtratoFinanceiro;
import br.com.welrario.infra.beans.HistoricoContabil;
import br.com.welrario.infra.beans.Natureza;
import br.com.welrario.infra.beans.PlanoConta;
import br.com.welrario.infra.beans.TituloFinanceiro;
import br.com.welrario.infra.beans.enums.StatusFinanceiro;
import br.com.welrario.infra.beans.enums.TipoFinanceiro;
import br.com.welrario.infra.dao.ContaBancariaDAO;
import br.com.welrario.infra.dao.ExtratoBancarioDAO;
import br.com.welrario.infra.dao.ExtratoFinanceiroDAO;
import br.com.welrario.infra.dao.HistoricoContabilDAO;
import br.com.welrario.infra.dao.TituloFinanceiroDAO;
import br.com.welrario.view.conciliacao.selecao.TituloFinanceiroSelecaoView;
import br.com.welrario.view.extratofinanceiro.ExtratoFinanceiroView;
import br.com.welrario.view.titulofinanceiro.TituloFinanceiroView;
import br.com.welrario.view.titulofinanceiro.TituloFinanceiroViewTest;

class ConciliacaoExtratoBancarioViewTest {

	private final ExtratoBancarioDAO dao = new ExtratoBancarioDAO();
	private final TituloFinanceiroDAO tituloDAO = new TituloFinanceiroDAO();

	@AfterEach
	void fechar() throws Exception {
		fecharJanelas();
	}

	@Test
	void conciliacaoBancariaPeloMenu() throws Exception {
		ContaBancaria conta = new ContaBancaria();
		conta.setNome("BRADESCO CONCILIACAO");
		conta.setBanco(new BancoDAO().getByBanco("237"));
		conta.setCodigo_proprietario(new Empresa(1));
		ContaBancariaDAO contaDAO = new ContaBancariaDAO();
		contaDAO.inserir(conta);
		// The conta is read back by its bank number to get the stored row, with its code, for the
		// statement lines.
		conta = contaDAO.getByBanco("237");
		HistoricoContabil historico = new HistoricoContabil();
		historico.setDescricao("ALUGUEL DO MES");
		HistoricoContabilDAO historicoDAO = new HistoricoContabilDAO();
		historicoDAO.inserir(historico);
		ExtratoFinanceiro regra = new ExtratoFinanceiro();
		regra.setDescricao_bancaria("DEBITO ALUGUEL LOJA");
		// The historico just inserted is read back by its last code. Its description becomes the
		// observação of the generated título, as checked further down.
		regra.setCodigo_historico_contabil(historicoDAO.get(String.valueOf(historicoDAO.getUltimoCodigo())));
		regra.setCodigo_conta_origem(new Conta(40));
		regra.setCodigo_conta_destino(new Conta(4));
		regra.setCodigo_natureza(new Natureza(19));
		regra.setCodigo_plano_conta(new PlanoConta(23));
		new ExtratoFinanceiroDAO().inserir(regra);
		int recebido = extrato(conta, TipoFinanceiro.RECEITA, "300.00", "PIX RECEBIDO MARIA");
		// The despesa is stored with a negative value, as on the statement. The generated título
		// must still show a positive 1200.00 quitação.
		int aluguel = extrato(conta, TipoFinanceiro.DESPESA, "-1200.00", "DEBITO ALUGUEL LOJA");
		// A receita título for the same 300.00 as the recebido line, to be picked during
		// conciliation.
		int titulo = TituloFinanceiroViewTest.titulo(TipoFinanceiro.RECEITA, 1, "300.00", false);

		abrirPeloMenu("Conciliação bancária");
		ConciliacaoExtratoBancarioView view = esperarJanela(ConciliacaoExtratoBancarioView.class);
		JTable tabela = view.tabela;
		assertTrue(codigos(tabela).containsAll(List.of(String.valueOf(recebido), String.valueOf(aluguel))));
		// The total label must equal the number of rows shown.
		assertEquals(String.valueOf(codigos(tabela).size()), texto(view, "lblTotalRegistro"));
		assertFalse(verde(tabela, recebido));

		// Conciliar with a título through its picker
		selecionarLinha(tabela, String.valueOf(recebido));
		clicar(view, "Conciliar");
		TituloFinanceiroSelecaoView selecao = esperarJanela(TituloFinanceiroSelecaoView.class);
		selecionarLinha(campo(selecao, "tabela"), String.valueOf(titulo));
		clicar(selecao, "Selecione (Enter)");
		assertEquals("Conciliação realizada com sucesso com o financeiro n° " + titulo + "!", fecharMensagem());
		ExtratoBancario conciliado = dao.get(String.valueOf(recebido));
		assertTrue(conciliado.isConciliado());
		assertEquals(titulo, conciliado.getCodigo_titulo_financeiro().getCodigo());
		// Conciliation marks the título as protected, and Desconciliar clears the mark again.
		assertTrue(tituloDAO.get(String.valueOf(titulo)).isTitulo_protegido());
		// The picker is waited on until it closes before the row colour is read, so the table has
		// been repainted with the new state.
		esperarFechar(selecao);
		assertTrue(verde(tabela, recebido));
		assertEquals("300,00", texto(view, "lblTotalReceitasConciliadas"));

		selecionarLinha(tabela, String.valueOf(recebido));
		clicar(view, "Conciliar");
		// A second Conciliar on the same line is refused, and the error names the título already
		// linked.
		assertEquals("Conciliação já realizada com o financeiro: " + titulo, fecharErro());

		// Financeiros opens the títulos filtered by the line's título
		selecionarLinha(tabela, String.valueOf(recebido));
		clicar(view, "Financeiros");
		TituloFinanceiroView financeiros = esperarJanela(TituloFinanceiroView.class);
		// Each code in the opened list must contain the título's code as text, and the título
		// itself must be listed.
		assertTrue(codigos(campo(financeiros, "tabela")).stream().allMatch(c -> c.contains(String.valueOf(titulo))));
		assertTrue(codigos(campo(financeiros, "tabela")).contains(String.valueOf(titulo)));
		naEdt(financeiros::dispose);

		// Desconciliar undoes it
		selecionarLinha(tabela, String.valueOf(recebido));
		clicar(view, "Desconciliar");
		responder(JOptionPane.YES_OPTION);
		assertEquals("Desconciliação realizada com sucesso!", fecharMensagem());
		assertFalse(dao.get(String.valueOf(recebido)).isConciliado());
		assertFalse(tituloDAO.get(String.valueOf(titulo)).isTitulo_protegido());
		assertFalse(verde(tabela, recebido));
		selecionarLinha(tabela, String.valueOf(recebido));
		clicar(view, "Desconciliar");
		// Desconciliar on a line that is not conciliated is refused with an error and no
		// confirmation.
		assertEquals("Conciliação NÃO realizada para o registro selecionado!", fecharErro());

		// Gerar financeiro: the título from the regra de extrato, settled, with its lançamento
		selecionarLinha(tabela, String.valueOf(aluguel));
		clicar(view, "Gerar financeiro");
		String gerado = fecharMensagem();
		// Read after the message is closed, the last code is the título that Gerar financeiro
		// created.
		int codigoGerado = tituloDAO.getUltimoCodigo();
		assertEquals("Título financeiro " + codigoGerado + " gerado com sucesso e conciliado com extrato n° " + aluguel, gerado);
		TituloFinanceiro titulado = tituloDAO.get(String.valueOf(codigoGerado));
		assertEquals(TipoFinanceiro.DESPESA, titulado.getTipo_financeiro());
		assertEquals(StatusFinanceiro.CONCLUIDO, titulado.getStatus_financeiro());
		assertEquals(0, new BigDecimal("1200.00").compareTo(titulado.getValor_quitacao()));
		assertEquals(40, titulado.getCodigo_conta_origem().getCodigo());
		assertEquals(4, titulado.getCodigo_conta_destino().getCodigo());
		assertEquals("ALUGUEL DO MES", titulado.getObservacao());
		assertEquals(List.of("1200.00"), TituloFinanceiroViewTest.lancamentos(codigoGerado));
		assertEquals(codigoGerado, dao.get(String.valueOf(aluguel)).getCodigo_titulo_financeiro().getCodigo());
		// The totals are formatted with a dot for thousands and a comma for decimals, so 1200.00
		// shows as 1.200,00.
		assertEquals("1.200,00", texto(view, "lblTotalDespesasConciliadas"));

		// Relacionar opens the regras de extrato of the line's description
		selecionarLinha(tabela, String.valueOf(aluguel));
		clicar(view, "Relacionar");
		ExtratoFinanceiroView regras = esperarJanela(ExtratoFinanceiroView.class);
		assertEquals(1, codigos(campo(regras, "tabela")).size());
		naEdt(regras::dispose);

		// The filter dialog narrows the list
		clicar(view, "Filtro");
		// With the RECEITA filter the receita line stays and the despesa line goes.
		filtrar("TIPO_FINANCEIRO", "RECEITA");
		assertTrue(codigos(tabela).contains(String.valueOf(recebido)));
		assertFalse(codigos(tabela).contains(String.valueOf(aluguel)));

		// A period with no lines zeroes the totals
		naEdt(() -> {
			// The lines are dated now, so a one-day period this far back holds none of them.
			Date janeiro2000 = Date.from(LocalDateTime.of(2000, 1, 1, 0, 0).atZone(ZoneId.systemDefault()).toInstant());
			((JDateChooser) campo(view, "datainicial")).setDate(janeiro2000);
			((JDateChooser) campo(view, "datafinal")).setDate(janeiro2000);
			((JButton) campo(view, "pesquisar")).doClick();
		});
		assertEquals(List.of(), codigos(tabela));
		assertEquals("0,00", texto(view, "lblTotalReceitas"));
		assertEquals("0", texto(view, "lblTotalRegistro"));
	}

	/** A statement line of today, as the OFX import stores it. */
	private int extrato(ContaBancaria conta, TipoFinanceiro tipo, String valor, String historico) {
		ExtratoBancario extrato = new ExtratoBancario();
		extrato.setCodigo_conta_bancaria(conta);
		extrato.setTipo_financeiro(tipo);
		// Each line is dated now, the same moment as the rest of the test data.
		extrato.setData_emissao(LocalDateTime.now());
		extrato.setHistorico_bancario(historico);
		extrato.setValor(new BigDecimal(valor));
		dao.inserir(extrato);
		// The last code is the line just inserted, as long as nothing else inserts in between.
		return dao.getUltimoCodigo();
	}

	private static String texto(ConciliacaoExtratoBancarioView view, String rotulo) throws Exception {
		// The label is read through naEdt, and its text is returned to the test.
		return naEdt(() -> ((JLabel) campo(view, rotulo)).getText());
	}

	/** The status circle of the line: red while open, green once conciliated. */
	private static boolean verde(JTable tabela, int codigo) throws Exception {
		// The position comes from codigos and is treated as a view row, which is converted to the
		// model row. The lookup stays right when the table is sorted.
		int linha = codigos(tabela).indexOf(String.valueOf(codigo));
		return naEdt(() -> {
			Component circulo = (Component) tabela.getModel().getValueAt(tabela.convertRowIndexToModel(linha), 0);
			// The circle is taken from the model and is not placed in a window, so it needs a size
			// before it can paint into the image.
			circulo.setSize(40, 20);
			BufferedImage imagem = new BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB);
			circulo.paint(imagem.getGraphics());
			// The pixel in the middle of the 40 by 20 image is sampled, inside the circle.
			int rgb = imagem.getRGB(20, 10);
			// Bits 8 to 15 of the RGB int hold green and bits 16 to 23 hold red. For example,
			// 0x00FF00 gives green 255 against red 0, so true, while 0xFF0000 gives false.
			return ((rgb >> 8) & 0xff) > ((rgb >> 16) & 0xff);
		});
	}
}
