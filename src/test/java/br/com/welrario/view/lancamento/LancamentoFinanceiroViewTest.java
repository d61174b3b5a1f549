/*
 * Exercises the financial entries screen. It checks that entries typed by hand can be inserted,
 * searched, filtered, altered, duplicated and deleted, while an automatic, protected entry is
 * refused both alteration and deletion. Origin, destination and supplier come from selection
 * windows, and the date and value are typed in Brazilian format. Each step is read back through
 * LancamentoFinanceiroDAO, mostly by description through codigoPorDescricao.
 */
package br.com.welrario.view.lancamento;

import static br.com.welrario.Telas.*;
import static org.junit.jupiter.api.Assertions.*;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import com.toedter.calendar.JDateChooser;

import br.com.welrario.infra.beans.LancamentoFinanceiro;
import br.com.welrario.infra.dao.ContaDAO;
import br.com.welrario.infra.dao.LancamentoFinanceiroDAO;

class LancamentoFinanceiroViewTest {

	private final LancamentoFinanceiroDAO dao = new LancamentoFinanceiroDAO();

	@AfterEach
	void fechar() throws Exception {
		fecharJanelas();
	}

	/**
	 * Returns, as text, the highest codigo among the entries with this description; getAsInt
	 * throws if none match. After Duplicar the original and the copy share a description, so the
	 * higher codigo is taken to be the copy, and the test checks that it differs from the
	 * original.
	 */
	private String codigoPorDescricao(String descricao) {
		return String.valueOf(dao.listar().stream().filter(l -> descricao.equals(l.getDescricao())).mapToInt(LancamentoFinanceiro::getCodigo).max().getAsInt());
	}

	@Test
	void lancamentosFinanceirosPeloMenu() throws Exception {
		// One made by the conciliação: automatic and protected
		LancamentoFinanceiro automatico = new LancamentoFinanceiro();
		// Inserted straight through the DAO from account 3 to account 40 with both flags set, so
		// the screen lists it as an existing automatic, protected entry.
		automatico.setCodigo_conta_origem(new ContaDAO().getSimple("3"));
		automatico.setCodigo_conta_destino(new ContaDAO().getSimple("40"));
		automatico.setData(LocalDateTime.of(2024, 3, 1, 0, 0));
		automatico.setValor(new BigDecimal("50.00"));
		automatico.setDescricao("CONCILIADO");
		automatico.setLancamento_automatico(true);
		automatico.setLancamento_protegido(true);
		dao.inserir(automatico);
		String codigoAutomatico = codigoPorDescricao("CONCILIADO");

		abrirPeloMenu("Lançamentos financeiros");
		LancamentoFinanceiroView view = esperarJanela(LancamentoFinanceiroView.class);
		JTable tabela = campo(view, "tabela");

		clicar(view, "Novo");
		LancamentoFinanceiroGUI gui = esperarJanela(LancamentoFinanceiroGUI.class);
		// Each selection window is waited on until it closes before the next one opens.
		clicar((AbstractButton) campo(gui, "contaOrigemView"));
		ContaSelecaoView origens = esperarJanela(ContaSelecaoView.class);
		selecionarLinha(campo(origens, "tabela"), "40");
		clicar(origens, "Selecione (Enter)");
		esperarFechar(origens);
		clicar((AbstractButton) campo(gui, "contaDestinoView"));
		ContaSelecaoView destinos = esperarJanela(ContaSelecaoView.class);
		selecionarLinha(campo(destinos, "tabela"), "4");
		clicar(destinos, "Selecione (Enter)");
		esperarFechar(destinos);
		clicar((AbstractButton) campo(gui, "fornecedorView"));
		ClienteSelecaoView clientes = esperarJanela(ClienteSelecaoView.class);
		selecionarLinha(campo(clientes, "tabela"), "1");
		clicar(clientes, "Selecione (Enter)");
		esperarFechar(clientes);
		// The date is typed into the chooser's text editor as dd/MM/yyyy, and the value uses a dot
		// for thousands and a comma for decimals. So "15/03/2024" must be saved as 15 March 2024
		// at midnight, and "1.234,50" as 1234.50.
		naEdt(() -> {
			// Typed as the lists show dates
			((JTextField) ((JDateChooser) campo(gui, "data")).getDateEditor().getUiComponent()).setText("15/03/2024");
			((JTextField) campo(gui, "valor")).setText("1.234,50");
			((JTextField) campo(gui, "descricao")).setText("X".repeat(256));
		});
		// A descrição the database refuses: the form stays to insert again
		clicar(gui, "Confirmar (F3)");
		fecharErro();
		naEdt(() -> ((JTextField) campo(gui, "descricao")).setText("PAGAMENTO FORNECEDOR"));
		clicar(gui, "Confirmar (F3)");
		assertEquals("Cadastro efetuado com sucesso!", fecharMensagem());
		String codigo = codigoPorDescricao("PAGAMENTO FORNECEDOR");
		LancamentoFinanceiro salvo = dao.get(codigo);
		// The company codigo 1 is set without being typed in the form.
		assertEquals(1, salvo.getCodigo_empresa().getCodigo());
		assertEquals(40, salvo.getCodigo_conta_origem().getCodigo());
		assertEquals(4, salvo.getCodigo_conta_destino().getCodigo());
		assertEquals(1, salvo.getCodigo_fornecedor().getCodigo());
		assertEquals(LocalDateTime.of(2024, 3, 15, 0, 0), salvo.getData());
		assertEquals(0, new BigDecimal("1234.50").compareTo(salvo.getValor()));
		// An entry made by hand is neither automatic nor protected.
		assertFalse(salvo.isLancamento_automatico() || salvo.isLancamento_protegido());
		assertTrue(codigos(tabela).containsAll(List.of(codigoAutomatico, codigo)));

		naEdt(() -> {
			((JTextField) campo(view, "campoPesquisa")).setText(codigo);
			((JButton) campo(view, "pesquisar")).doClick();
		});
		assertTrue(codigos(tabela).contains(codigo));
		// Searching by the new codigo must leave out the automatic entry.
		assertFalse(codigos(tabela).contains(codigoAutomatico));
		clicar(view, "Filtro");
		// The automatic entry was saved without a supplier, so filtering by supplier 1 leaves it
		// out.
		filtrar("CODIGO_FORNECEDOR", "1");
		assertTrue(codigos(tabela).contains(codigo));
		assertFalse(codigos(tabela).contains(codigoAutomatico));

		selecionarLinha(tabela, codigo);
		clicar(view, "Alterar");
		LancamentoFinanceiroGUI alteracao = esperarJanela(LancamentoFinanceiroGUI.class);
		// "99,90" must be saved as 99.90.
		naEdt(() -> ((JTextField) campo(alteracao, "valor")).setText("99,90"));
		clicar(alteracao, "Confirmar (F3)");
		assertEquals("Alteração efetuada com sucesso!", fecharMensagem());
		LancamentoFinanceiro alterado = dao.get(codigo);
		assertEquals(0, new BigDecimal("99.90").compareTo(alterado.getValor()));
		// Altering the value must keep the supplier chosen on insert.
		assertEquals(1, alterado.getCodigo_fornecedor().getCodigo());

		selecionarLinha(tabela, codigo);
		clicar(view, "Duplicar");
		responder(JOptionPane.YES_OPTION);
		assertEquals("Registro duplicado!", fecharMensagem());
		String codigoCopia = codigoPorDescricao("PAGAMENTO FORNECEDOR");
		assertNotEquals(codigo, codigoCopia);
		assertEquals(0, new BigDecimal("99.90").compareTo(dao.get(codigoCopia).getValor()));

		selecionarLinha(tabela, codigo);
		clicar(view, "Excluir");
		responder(JOptionPane.YES_OPTION);
		assertEquals("Exclusão efetuada com sucesso!", fecharMensagem());
		assertNull(dao.get(codigo));

		// The automatic, protected one is neither altered nor deleted by hand
		String recusa = "O lançamento não pode ser alterado / excluído pois é automático ou protegido!";
		// The refusal message must appear for both Alterar and Excluir.
		selecionarLinha(tabela, codigoAutomatico);
		clicar(view, "Alterar");
		assertEquals(recusa, fecharMensagem());
		selecionarLinha(tabela, codigoAutomatico);
		clicar(view, "Excluir");
		assertEquals(recusa, fecharMensagem());
		// The refused deletion must leave the automatic entry in the database.
		assertNotNull(dao.get(codigoAutomatico));
	}
}
