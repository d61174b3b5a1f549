/*
 * Drives the títulos screen from its menu entry and checks each action against the database,
 * through TituloFinanceiroDAO and direct SQL. One test creates a receita through the picker
 * windows and a despesa through the combos, then edits, views, copies, repeats and deletes
 * títulos. The others cover quitação (full, partial, and unified over several marked títulos), the
 * messages that refuse a quitação or an edit, and the estorno. The static helpers seed títulos,
 * clients and lançamento checks without the screen, while the private ones repeat screen steps the
 * tests share.
 */
package br.com.welrario.view.titulofinanceiro;

import static br.com.welrario.Telas.*;
import static org.junit.jupiter.api.Assertions.*;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.time.LocalDateTime;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import com.toedter.calendar.JDateChooser;

import br.com.systech.classes.beans.Cliente;
import br.com.systech.classes.beans.Empresa;
import br.com.systech.classes.beans.Usuario;
import br.com.systech.classes.configuracao.ConexaoBanco;
import br.com.welrario.infra.beans.CentroResultado;
import br.com.welrario.infra.beans.Conta;
import br.com.welrario.infra.beans.Natureza;
import br.com.welrario.infra.beans.PlanoConta;
import br.com.welrario.infra.beans.TituloFinanceiro;
import br.com.welrario.infra.beans.enums.StatusFinanceiro;
import br.com.welrario.infra.beans.enums.TipoFinanceiro;
import br.com.welrario.infra.dao.CentroResultadoDAO;
import br.com.welrario.infra.dao.TituloFinanceiroDAO;
import br.com.welrario.infra.message.EstornoMessage;
import br.com.welrario.infra.message.QuitacaoMessage;
import br.com.welrario.view.titulofinanceiro.quitacao.QuitacaoGUI;
import br.com.welrario.view.titulofinanceiro.selecao.FinanceiroCentroResultadoSelecaoView;
import br.com.welrario.view.titulofinanceiro.selecao.FinanceiroClienteFornecedorSelecaoView;
import br.com.welrario.view.titulofinanceiro.selecao.FinanceiroContaSelecaoView;
import br.com.welrario.view.titulofinanceiro.selecao.FinanceiroNaturezaSelecaoView;
import br.com.welrario.view.titulofinanceiro.selecao.FinanceiroPlanoContaSelecaoView;

public class TituloFinanceiroViewTest {

	private final TituloFinanceiroDAO dao = new TituloFinanceiroDAO();

	@AfterEach
	void fechar() throws Exception {
		fecharJanelas();
	}

	@Test
	void titulosPeloMenu() throws Exception {
		// A new centro de resultado is inserted so the picker has a row with a known code, read
		// back as the highest code.
		CentroResultado centro = new CentroResultado();
		centro.setDescricao("CENTRO DOS TITULOS");
		CentroResultadoDAO centroDAO = new CentroResultadoDAO();
		centroDAO.inserir(centro);
		String codigoCentro = String.valueOf(centroDAO.getUltimoCodigo());

		abrirPeloMenu("Títulos a pagar e a receber");
		TituloFinanceiroView view = esperarJanela(TituloFinanceiroView.class);
		JTable tabela = view.tabela;

		// Nova receita through the pickers
		clicar(view, "Nova receita");
		TituloFinanceiroGUI gui = esperarJanela(TituloFinanceiroGUI.class);
		naEdt(() -> {
			((JTextField) campo(gui, "valor_total_bruto")).setText("150,00");
			((JDateChooser) campo(gui, "data_emissao")).setDate(new Date());
			((JDateChooser) campo(gui, "data_vencimento")).setDate(new Date());
		});
		// Each picker opens a selection window, and the test waits for it to close after the
		// selection before opening the next picker.
		clicar((AbstractButton) campo(gui, "fornecedorView"));
		FinanceiroClienteFornecedorSelecaoView clientes = esperarJanela(FinanceiroClienteFornecedorSelecaoView.class);
		selecionarLinha(campo(clientes, "tabela"), "1");
		clicar(clientes, "Selecione (Enter)");
		esperarFechar(clientes);
		clicar((AbstractButton) campo(gui, "planoContaView"));
		FinanceiroPlanoContaSelecaoView planos = esperarJanela(FinanceiroPlanoContaSelecaoView.class);
		// The plano de contas picker is chosen by node text, and that node is expected to be code
		// 22, as checked below.
		selecionarNo(planos, "101 - OUTRAS RECEITAS");
		esperarFechar(planos);
		clicar((AbstractButton) campo(gui, "centroResultadoView"));
		FinanceiroCentroResultadoSelecaoView centros = esperarJanela(FinanceiroCentroResultadoSelecaoView.class);
		selecionarLinha(campo(centros, "tabela"), codigoCentro);
		clicar(centros, "Selecione (Enter)");
		esperarFechar(centros);
		clicar((AbstractButton) campo(gui, "naturezaView"));
		FinanceiroNaturezaSelecaoView naturezas = esperarJanela(FinanceiroNaturezaSelecaoView.class);
		selecionarLinha(campo(naturezas, "tabela"), "21");
		clicar(naturezas, "Selecione (Enter)");
		esperarFechar(naturezas);
		clicar((AbstractButton) campo(gui, "contaView"));
		FinanceiroContaSelecaoView contas = esperarJanela(FinanceiroContaSelecaoView.class);
		selecionarLinha(campo(contas, "tabela"), "3");
		clicar(contas, "Selecione (Enter)");
		esperarFechar(contas);
		clicar(gui, "Confirmar (F3)");
		assertEquals("Cadastro efetuado com sucesso!", fecharMensagem());
		String codigo = String.valueOf(dao.getUltimoCodigo());
		TituloFinanceiro receita = dao.get(codigo);
		assertEquals(TipoFinanceiro.RECEITA, receita.getTipo_financeiro());
		// compareTo is used because BigDecimal.equals also compares scale, so 150.00 and 150.0
		// would not be equal.
		assertEquals(0, new BigDecimal("150.00").compareTo(receita.getValor_total_liquido()));
		assertEquals(1, receita.getCodigo_cliente_fornecedor().getCodigo());
		assertEquals(22, receita.getCodigo_plano_conta().getCodigo());
		assertEquals(codigoCentro, String.valueOf(receita.getCodigo_centro_resultado().getCodigo()));
		assertEquals(21, receita.getCodigo_natureza().getCodigo());
		assertEquals(3, receita.getCodigo_conta_origem().getCodigo());
		assertTrue(codigos(tabela).contains(codigo));

		// Nova despesa
		clicar(view, "Nova despesa");
		TituloFinanceiroGUI despesa = esperarJanela(TituloFinanceiroGUI.class);
		// "Nova despesa" is expected to preselect DESPESA; naEdt returns the combo value read on
		// the event thread.
		assertEquals(TipoFinanceiro.DESPESA, naEdt(() -> ((JComboBox<?>) campo(despesa, "tipo_financeiro")).getSelectedItem()));
		naEdt(() -> {
			((JTextField) campo(despesa, "valor_total_bruto")).setText("80,00");
			((JDateChooser) campo(despesa, "data_emissao")).setDate(new Date());
			((JDateChooser) campo(despesa, "data_vencimento")).setDate(new Date());
			((JComboBox<?>) campo(despesa, "cliente_fornecedor")).setSelectedIndex(0);
			((JComboBox<?>) campo(despesa, "natureza")).setSelectedIndex(0);
			((JComboBox<?>) campo(despesa, "conta_origem")).setSelectedIndex(0);
			((TituloFinanceiroGUI) despesa).setarPlanoContaAoCombo(new PlanoConta(23));
			((JTextField) campo(despesa, "acrescimo")).setText("1x");
		});
		// A value it cannot read, then an observação the database refuses: the form stays to insert again
		clicar(despesa, "Confirmar (F3)");
		naEdt(() -> {
			((JTextField) campo(despesa, "acrescimo")).setText("0,00");
			((JTextArea) campo(despesa, "observacao")).setText("X".repeat(2001));
		});
		clicar(despesa, "Confirmar (F3)");
		fecharErro();
		naEdt(() -> ((JTextArea) campo(despesa, "observacao")).setText(""));
		clicar(despesa, "Confirmar (F3)");
		assertEquals("Cadastro efetuado com sucesso!", fecharMensagem());
		// The despesa now holds the highest code, while codigo still names the receita used in the
		// later steps.
		assertEquals(TipoFinanceiro.DESPESA, dao.get(String.valueOf(dao.getUltimoCodigo())).getTipo_financeiro());

		// Alterar: the contas are chosen again
		selecionarLinha(tabela, codigo);
		// The edit works on the receita; the conta de origem is picked again from the combo
		// because the test expects the form to need it.
		clicar(view, "Alterar");
		TituloFinanceiroGUI alteracao = esperarJanela(TituloFinanceiroGUI.class);
		naEdt(() -> {
			((JTextField) campo(alteracao, "valor_total_bruto")).setText("175,00");
			((JComboBox<?>) campo(alteracao, "conta_origem")).setSelectedIndex(0);
		});
		clicar(alteracao, "Confirmar (F3)");
		assertEquals("Alteração efetuada com sucesso!", fecharMensagem());
		assertEquals(0, new BigDecimal("175.00").compareTo(dao.get(codigo).getValor_total_bruto()));
		// After an edit the título is expected to have no link to an original título.
		assertNull(dao.get(codigo).getCodigo_titulo_original());

		// Visualizar shows the título read-only
		selecionarLinha(tabela, codigo);
		clicar(view, "Visualizar");
		TituloFinanceiroGUI visualizacao = esperarJanela(TituloFinanceiroGUI.class);
		// The stored 175.00 is shown in the pt-BR pattern, with a comma as the decimal separator.
		assertEquals("175,00", naEdt(() -> ((JTextField) campo(visualizacao, "valor_total_bruto")).getText()));
		// Read-only mode is checked through the disabled Confirmar button.
		assertFalse(naEdt(() -> botao(visualizacao, "Confirmar (F3)").isEnabled()));
		naEdt(visualizacao::dispose);

		// Copiar saves the copy and opens it
		selecionarLinha(tabela, codigo);
		clicar(view, "Copiar");
		TituloFinanceiroGUI copia = esperarJanela(TituloFinanceiroGUI.class);
		// The copy is already saved when its window opens, so its code is read as the highest code
		// before anything else is inserted.
		int codigoCopia = dao.getUltimoCodigo();
		assertEquals(0, new BigDecimal("175.00").compareTo(dao.get(String.valueOf(codigoCopia)).getValor_total_bruto()));
		naEdt(copia::dispose);

		// Recorrência: one copy a month after the due date
		selecionarLinha(tabela, codigo);
		clicar(view, "Recorrência");
		// Two recurrences are asked for. They fall one and two months after the receita's due
		// date, and of the two newest codes the higher holds the later date.
		digitar("2");
		assertEquals("Recorrência gerada com sucesso!", fecharMensagem());
		LocalDateTime vencimento = dao.get(codigo).getData_vencimento();
		assertEquals(vencimento.plusMonths(2).toLocalDate(), dao.get(String.valueOf(dao.getUltimoCodigo())).getData_vencimento().toLocalDate());
		assertEquals(vencimento.plusMonths(1).toLocalDate(), dao.get(String.valueOf(dao.getUltimoCodigo() - 1)).getData_vencimento().toLocalDate());

		// Excluir
		selecionarLinha(tabela, String.valueOf(codigoCopia));
		// Only the Copiar copy is deleted, so the receita and its recurrences stay.
		clicar(view, "Excluir");
		responder(JOptionPane.YES_OPTION);
		assertEquals("Exclusão efetuada com sucesso!", fecharMensagem());
		assertNull(dao.get(String.valueOf(codigoCopia)));

		// An empty required field is refused
		clicar(view, "Nova receita");
		TituloFinanceiroGUI vazio = esperarJanela(TituloFinanceiroGUI.class);
		clicar(vazio, "Confirmar (F3)");
		// For a título the missing-fields text is read from an error dialog.
		assertEquals("Por favor preencha todos os campos!", fecharErro());
	}

	@Test
	void quitacaoIntegralParcialEUnificada() throws Exception {
		// Four open títulos for client 1: 100 to settle in full, 100 to settle in part, and
		// despesas of 30 and 20 to unify.
		int integral = titulo(TipoFinanceiro.RECEITA, 1, "100.00", false);
		int parcial = titulo(TipoFinanceiro.RECEITA, 1, "100.00", false);
		int primeiro = titulo(TipoFinanceiro.DESPESA, 1, "30.00", false);
		int segundo = titulo(TipoFinanceiro.DESPESA, 1, "20.00", false);
		abrirPeloMenu("Títulos a pagar e a receber");
		TituloFinanceiroView view = esperarJanela(TituloFinanceiroView.class);

		quitar(view, integral, "100,00");
		TituloFinanceiro quitado = dao.get(String.valueOf(integral));
		assertNotNull(quitado.getData_quitacao());
		assertEquals(StatusFinanceiro.CONCLUIDO, quitado.getStatus_financeiro());
		// A full quitação records one lançamento for the whole value, read as "100.00".
		assertEquals(List.of("100.00"), lancamentos(integral));

		// Paying 40 of 100 records a lançamento of 40 and leaves a new open título for the
		// remaining 60, linked to the partial título as its original.
		quitar(view, parcial, "40,00");
		assertEquals(List.of("40.00"), lancamentos(parcial));
		TituloFinanceiro restante = dao.get(String.valueOf(dao.getUltimoCodigo()));
		assertEquals(parcial, restante.getCodigo_titulo_original().getCodigo());
		assertEquals(0, new BigDecimal("60.00").compareTo(restante.getValor_total_liquido()));
		assertNull(restante.getData_quitacao());

		marcar(view.tabela, primeiro);
		marcar(view.tabela, segundo);
		clicar(view, "Quitação");
		// responder returns the question text that was shown, which must be the unified-título
		// question before Yes is answered.
		assertEquals(QuitacaoMessage.QUESTION_TITULO_UNIFICADO, responder(JOptionPane.YES_OPTION));
		String gerado = fecharMensagem();
		// The unified título exists before the quitação window opens, so it is the highest code
		// here, and its code replaces {codigo} in the message.
		int unificado = dao.getUltimoCodigo();
		assertEquals(QuitacaoMessage.INFO_TITULO_GERADO.replace("{codigo}", String.valueOf(unificado)), gerado);
		QuitacaoGUI quitacao = esperarJanela(QuitacaoGUI.class);
		clicar(quitacao, "Confirmar (F3)");
		assertEquals("Quitação efetuada com sucesso!", fecharMensagem());
		// Confirming without touching the value settles the unified título for 30 + 20 = 50.
		assertEquals(0, new BigDecimal("50.00").compareTo(dao.get(String.valueOf(unificado)).getValor_quitacao()));
		TituloFinanceiro parte = dao.get(String.valueOf(primeiro));
		// Each part is expected to point to the unified título as its renegotiated título and to
		// take the UNIFICADO tipo.
		assertEquals(unificado, parte.getCodigo_titulo_renegociado().getCodigo());
		assertEquals(TipoFinanceiro.UNIFICADO, parte.getTipo_financeiro());
	}

	@Test
	void recusasDaQuitacao() throws Exception {
		// A second client lets títulos of different clients be marked together.
		int cliente2 = novoCliente();
		int quitado = titulo(TipoFinanceiro.RECEITA, 1, "10.00", false);
		int receita = titulo(TipoFinanceiro.RECEITA, 1, "10.00", false);
		int despesa = titulo(TipoFinanceiro.DESPESA, 1, "10.00", false);
		int outroCliente = titulo(TipoFinanceiro.RECEITA, cliente2, "10.00", false);
		// The last argument true makes this a caixa título, whose quitação the screen refuses.
		int caixa = titulo(TipoFinanceiro.RECEITA, 1, "10.00", true);
		// parteA and parteB belong to the second client and are unified later, while outroCliente
		// has the same client but stays separate.
		int parteA = titulo(TipoFinanceiro.RECEITA, cliente2, "10.00", false);
		int parteB = titulo(TipoFinanceiro.RECEITA, cliente2, "10.00", false);
		abrirPeloMenu("Títulos a pagar e a receber");
		TituloFinanceiroView view = esperarJanela(TituloFinanceiroView.class);
		JTable tabela = view.tabela;
		// quitado is settled in full first so the refusals for settled títulos can be reached.
		quitar(view, quitado, "10,00");

		// With no row selected or marked, the screen reports that there are no títulos.
		clicar(view, "Quitação");
		assertEquals(QuitacaoMessage.ERROR_NAO_HA_TITULOS, fecharErro());
		selecionarLinha(tabela, String.valueOf(quitado));
		clicar(view, "Quitação");
		assertEquals(QuitacaoMessage.WARNING_TITULO_JA_QUITADO, fecharErro());
		// The settled row is still selected, so Alterar is refused for it as well.
		clicar(view, "Alterar");
		assertEquals(QuitacaoMessage.WARNING_TITULO_QUITADO, fecharErro());
		selecionarLinha(tabela, String.valueOf(caixa));
		clicar(view, "Quitação");
		assertEquals(QuitacaoMessage.WARNING_TITULO_CAIXA_CARTAO, fecharErro());

		selecionarLinha(tabela, String.valueOf(receita));
		clicar(view, "Quitação");
		QuitacaoGUI gui = esperarJanela(QuitacaoGUI.class);
		// Zero is refused as not positive and 10,01 as more than the 10,00 owed; after closing the
		// window the título must still be open.
		naEdt(() -> ((JTextField) campo(gui, "valor_quitacao")).setText("0,00"));
		clicar(gui, "Confirmar (F3)");
		assertEquals(QuitacaoMessage.ERROR_VALOR_NEGATIVO, fecharErro());
		naEdt(() -> ((JTextField) campo(gui, "valor_quitacao")).setText("10,01"));
		clicar(gui, "Confirmar (F3)");
		assertEquals(QuitacaoMessage.ERROR_VALOR_RECEBIDO_MAIOR, fecharErro());
		naEdt(gui::dispose);
		assertNull(dao.get(String.valueOf(receita)).getData_quitacao());

		// Each pair joins the open receita with a título that breaks one rule: already settled,
		// another tipo, or another client.
		assertMultipla(view, QuitacaoMessage.ERROR_TITULOS_QUITADOS, receita, quitado);
		assertMultipla(view, QuitacaoMessage.ERROR_TITULOS_TIPO_DIFERENTE, receita, despesa);
		assertMultipla(view, QuitacaoMessage.ERROR_TITULOS_CLIENTE_FORNECEDOR_DIFERENTE, receita, outroCliente);

		marcar(tabela, parteA);
		marcar(tabela, parteB);
		clicar(view, "Quitação");
		responder(JOptionPane.YES_OPTION);
		fecharMensagem();
		int unificado = dao.getUltimoCodigo();
		QuitacaoGUI aberta = esperarJanela(QuitacaoGUI.class);
		naEdt(aberta::dispose);
		// Once the unified título exists, marking it with another título is refused, selecting one
		// of its parts alone is refused, and Alterar on it is refused.
		assertMultipla(view, QuitacaoMessage.WARNING_TITULO_UNIFICADO_ORIGINAL_QUITACAO_MULTIPLA, outroCliente, unificado);
		selecionarLinha(tabela, String.valueOf(parteA));
		clicar(view, "Quitação");
		assertEquals(QuitacaoMessage.WARNING_TITULO_UNIFICADO, fecharErro());
		selecionarLinha(tabela, String.valueOf(unificado));
		clicar(view, "Alterar");
		assertEquals(QuitacaoMessage.WARNING_TITULO_UNIFICADO_ORIGINAL, fecharErro());

		// Títulos gone from the database since the list was read
		selecionarLinha(tabela, String.valueOf(receita));
		// The row stays in the table while its record is deleted through the DAO, so the screen
		// meets a título that no longer exists.
		dao.excluir(String.valueOf(receita));
		clicar(view, "Quitação");
		assertEquals(QuitacaoMessage.WARNING_TITULO_NAO_EXISTE, fecharErro());
		marcar(tabela, despesa);
		marcar(tabela, receita);
		clicar(view, "Quitação");
		// With the deleted receita among the marked rows, the screen is expected to report that
		// the títulos were not selected.
		assertEquals(QuitacaoMessage.ERROR_TITULOS_NAO_SELECIONADOS, fecharErro());
	}

	@Test
	void estornoDaQuitacao() throws Exception {
		int parcial = titulo(TipoFinanceiro.DESPESA, 1, "100.00", false);
		int aberto = titulo(TipoFinanceiro.DESPESA, 1, "100.00", false);
		int caixa = titulo(TipoFinanceiro.DESPESA, 1, "10.00", true);
		abrirPeloMenu("Títulos a pagar e a receber");
		TituloFinanceiroView view = esperarJanela(TituloFinanceiroView.class);
		JTable tabela = view.tabela;
		// Paying 70 of 100 leaves a remainder título of 30, whose code is kept to check that the
		// estorno removes it.
		quitar(view, parcial, "70,00");
		int restante = dao.getUltimoCodigo();

		selecionarLinha(tabela, String.valueOf(parcial));
		clicar(view, "Estorno");
		// The estorno is expected to reopen the título, clear its quitação date and lançamentos,
		// and delete the remainder título.
		assertEquals("Estorno efetuado com sucesso!", fecharMensagem());
		TituloFinanceiro estornado = dao.get(String.valueOf(parcial));
		assertNull(estornado.getData_quitacao());
		assertEquals(StatusFinanceiro.ABERTO, estornado.getStatus_financeiro());
		assertEquals(Collections.emptyList(), lancamentos(parcial));
		assertNull(dao.get(String.valueOf(restante)));

		selecionarLinha(tabela, String.valueOf(aberto));
		clicar(view, "Estorno");
		assertEquals(EstornoMessage.WARNING_TITULO_NAO_QUITADO, fecharErro());
		// Marking several títulos for estorno is refused, and the list is reloaded afterwards to
		// clear the marks.
		marcar(tabela, parcial);
		marcar(tabela, aberto);
		clicar(view, "Estorno");
		assertEquals(EstornoMessage.WARNING_TITULO_ESTORNO_MULTIPLO, fecharErro());
		naEdt(view::carregarDados);
		// The caixa título gets a quitação date directly through the DAO, since the screen refuses
		// to settle caixa títulos; only then can the estorno refusal be reached.
		TituloFinanceiro tituloCaixa = dao.get(String.valueOf(caixa));
		tituloCaixa.setData_quitacao(LocalDateTime.now());
		dao.alterar(tituloCaixa);
		selecionarLinha(tabela, String.valueOf(caixa));
		clicar(view, "Estorno");
		assertEquals(EstornoMessage.WARNING_TITULO_CAIXA, fecharErro());

		// The título left for the remainder was settled: the original keeps its quitação
		quitar(view, aberto, "60,00");
		// 60 of 100 leaves a remainder of 40 as the highest code, which is then paid in full
		// before the estorno of the original is tried.
		int restanteQuitado = dao.getUltimoCodigo();
		quitar(view, restanteQuitado, "40,00");
		selecionarLinha(tabela, String.valueOf(aberto));
		clicar(view, "Estorno");
		assertEquals(QuitacaoMessage.WARNING_TITULO_QUITADO, fecharErro());
		assertNotNull(dao.get(String.valueOf(aberto)).getData_quitacao());
	}

	/**
	 * Selects the row, opens the quitação window, types the amount as pt-BR text and expects
	 * success. Callers that need the remainder read the highest code right after.
	 */
	private void quitar(TituloFinanceiroView view, int codigo, String valor) throws Exception {
		selecionarLinha(view.tabela, String.valueOf(codigo));
		clicar(view, "Quitação");
		QuitacaoGUI gui = esperarJanela(QuitacaoGUI.class);
		naEdt(() -> ((JTextField) campo(gui, "valor_quitacao")).setText(valor));
		clicar(gui, "Confirmar (F3)");
		assertEquals("Quitação efetuada com sucesso!", fecharMensagem());
	}

	/**
	 * Reloads the list before marking so earlier marks are gone, expects the given error, then
	 * reloads again so no marks are left for the next step.
	 */
	private void assertMultipla(TituloFinanceiroView view, String mensagem, int... codigos) throws Exception {
		naEdt(view::carregarDados);
		for (int codigo : codigos) {
			marcar(view.tabela, codigo);
		}
		clicar(view, "Quitação");
		assertEquals(mensagem, fecharErro());
		naEdt(view::carregarDados);
	}

	/**
	 * Sets column 0 of the model row to true. convertRowIndexToModel is needed because the view
	 * row found by code can differ from the model row when the table is sorted.
	 */
	private static void marcar(JTable tabela, int codigo) throws Exception {
		int linha = codigos(tabela).indexOf(String.valueOf(codigo));
		naEdt(() -> tabela.getModel().setValueAt(true, tabela.convertRowIndexToModel(linha), 0));
	}

	/** An open título of today, made as the conciliação makes its títulos. */
	public static int titulo(TipoFinanceiro tipo, int cliente, String valor, boolean caixa) {
		// Gross and net are both set to valor and every charge and the quitação value to zero, so
		// the open balance equals valor; every other reference is fixed.
		TituloFinanceiro titulo = new TituloFinanceiro();
		titulo.setTipo_financeiro(tipo);
		titulo.setStatus_financeiro(StatusFinanceiro.ABERTO);
		titulo.setCodigo_empresa(new Empresa(1));
		titulo.setCodigo_cliente_fornecedor(new Cliente(cliente));
		titulo.setCodigo_natureza(new Natureza(19));
		titulo.setCodigo_plano_conta(new PlanoConta(23));
		titulo.setCodigo_conta_origem(new Conta(40));
		titulo.setCodigo_conta_destino(new Conta(4));
		titulo.setAcrescimo(BigDecimal.ZERO);
		titulo.setDesconto(BigDecimal.ZERO);
		titulo.setJuros(BigDecimal.ZERO);
		titulo.setMulta(BigDecimal.ZERO);
		titulo.setImposto(BigDecimal.ZERO);
		titulo.setTaxa(BigDecimal.ZERO);
		titulo.setValor_quitacao(BigDecimal.ZERO);
		titulo.setValor_total_bruto(new BigDecimal(valor));
		titulo.setValor_total_liquido(new BigDecimal(valor));
		titulo.setData_emissao(LocalDateTime.now());
		titulo.setData_vencimento(LocalDateTime.now());
		titulo.setTitulo_caixa(caixa);
		titulo.setCodigo_usuario(new Usuario(1));
		// The tests use the returned int as the code of the inserted título.
		return new TituloFinanceiroDAO().inserirFinanceiroFatura(titulo);
	}

	/**
	 * Returns the lançamento values of one título as plain text such as "40.00" for string
	 * comparison; an empty list means none exist.
	 */
	public static List<String> lancamentos(int titulo) throws Exception {
		try (Connection conexao = ConexaoBanco.conexao();
				PreparedStatement consulta = conexao.prepareStatement("SELECT VALOR FROM LANCAMENTO_FINANCEIRO WHERE CODIGO_TITULO_FINANCEIRO = ?")) {
			consulta.setInt(1, titulo);
			ResultSet rs = consulta.executeQuery();
			List<String> valores = new java.util.ArrayList<>();
			while (rs.next()) {
				valores.add(rs.getBigDecimal(1).toPlainString());
			}
			return valores;
		}
	}

	/**
	 * Inserts a client with only a nome and reads the generated code through RETURNING, after one
	 * rs.next() moves to that single row.
	 */
	private static int novoCliente() throws Exception {
		try (Connection conexao = ConexaoBanco.conexao();
				PreparedStatement insert = conexao.prepareStatement("INSERT INTO CLIENTE (NOME) VALUES (?) RETURNING CODIGO")) {
			insert.setString(1, "OUTRO CLIENTE");
			ResultSet rs = insert.executeQuery();
			rs.next();
			return rs.getInt(1);
		}
	}
}
