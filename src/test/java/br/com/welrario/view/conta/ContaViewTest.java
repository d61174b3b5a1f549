/*
 * Covers the contas screen. A tipo de conta and a conta bancária are inserted through the DAOs. A
 * new conta is then built through the form and its three picker windows, saved after one refused
 * attempt, filtered, edited, duplicated and deleted. Each saved reference is checked in the
 * database through ContaDAO. The test ends by saving seeded conta 40 unchanged and by confirming
 * an empty form.
 */
package br.com.welrario.view.conta;

import static br.com.welrario.Telas.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import br.com.nfe.classes.dao.BancoDAO;
import br.com.systech.classes.beans.Empresa;
import br.com.welrario.infra.beans.Conta;
import br.com.welrario.infra.beans.ContaBancaria;
import br.com.welrario.infra.beans.TipoConta;
import br.com.welrario.infra.beans.enums.Tipo;
import br.com.welrario.infra.dao.ContaBancariaDAO;
import br.com.welrario.infra.dao.ContaDAO;
import br.com.welrario.infra.dao.TipoContaDAO;
import br.com.welrario.view.contabancaria.ContaBancariaSelecaoView;
import br.com.welrario.view.tipoconta.TipoContaSelecaoView;

class ContaViewTest {

	private final ContaDAO dao = new ContaDAO();

	@AfterEach
	void fechar() throws Exception {
		fecharJanelas();
	}

	@Test
	void contasPeloMenuComOsSeletores() throws Exception {
		TipoConta tipoConta = new TipoConta();
		tipoConta.setNome("BANCO MOVIMENTO");
		tipoConta.setTipo(Tipo.BANCARIA);
		TipoContaDAO tipoContaDAO = new TipoContaDAO();
		tipoContaDAO.inserir(tipoConta);
		// The tipo's code is found by name through listar. If several rows share the name, the
		// first one listed is used.
		String codigoTipo = String.valueOf(tipoContaDAO.listar().stream().filter(t -> "BANCO MOVIMENTO".equals(t.getNome())).findFirst().get().getCodigo());
		ContaBancaria contaBancaria = new ContaBancaria();
		contaBancaria.setNome("CAIXA ECONOMICA");
		contaBancaria.setCodigo_proprietario(new Empresa(1));
		contaBancaria.setBanco(new BancoDAO().getByBanco("104"));
		ContaBancariaDAO contaBancariaDAO = new ContaBancariaDAO();
		contaBancariaDAO.inserir(contaBancaria);
		String codigoBancaria = String.valueOf(contaBancariaDAO.listar().stream().filter(c -> "CAIXA ECONOMICA".equals(c.getNome())).findFirst().get().getCodigo());

		abrirPeloMenu("Contas");
		ContaView view = esperarJanela(ContaView.class);
		JTable tabela = view.tabela;
		clicar(view, "Novo");
		ContaGUI gui = esperarJanela(ContaGUI.class);
		// A description of 151 characters is what the database refuses at the first Confirmar. It
		// stays in place while the pickers are used.
		naEdt(() -> ((JTextField) campo(gui, "descricao")).setText("X".repeat(151)));

		clicar((AbstractButton) campo(gui, "tipoContaView"));
		TipoContaSelecaoView tipos = esperarJanela(TipoContaSelecaoView.class);
		selecionarLinha(campo(tipos, "tabela"), codigoTipo);
		clicar(tipos, "Selecione (Enter)");
		clicar((AbstractButton) campo(gui, "contaBancariaView"));
		ContaBancariaSelecaoView bancarias = esperarJanela(ContaBancariaSelecaoView.class);
		selecionarLinha(campo(bancarias, "tabela"), codigoBancaria);
		clicar(bancarias, "Selecione (Enter)");
		clicar((AbstractButton) campo(gui, "planoContaView"));
		PlanoContaSelecaoView planos = esperarJanela(PlanoContaSelecaoView.class);
		// A subgrupo is refused both on selection and by the button
		selecionarNo(planos, "2.1.1 - DESPESAS DIVERSAS");
		assertEquals("Por favor selecione um plano conta (Nivel 4)!", fecharMensagem());
		clicar(planos, "Selecione (Enter)");
		assertEquals("Por favor selecione um plano conta (Nivel 4)!", fecharMensagem());
		// Choosing a level 4 node closes the picker without a click on Selecione, so the test only
		// waits for it to close.
		selecionarNo(planos, "201 - OUTRAS DESPESAS");
		esperarFechar(planos);

		// A descrição the database refuses: the form stays to insert again
		clicar(gui, "Confirmar (F3)");
		fecharErro();
		naEdt(() -> ((JTextField) campo(gui, "descricao")).setText("CONTA MOVIMENTO"));
		clicar(gui, "Confirmar (F3)");
		assertEquals("Cadastro efetuado com sucesso!", fecharMensagem());
		Conta salva = dao.listar().stream().filter(c -> "CONTA MOVIMENTO".equals(c.getDescricao())).findFirst().get();
		String codigo = String.valueOf(salva.getCodigo());
		Conta lida = dao.get(codigo);
		assertEquals(codigoTipo, String.valueOf(lida.getCodigo_tipo_conta().getCodigo()));
		assertEquals(codigoBancaria, String.valueOf(lida.getCodigo_conta_bancaria().getCodigo()));
		// The plano node chosen in the picker is stored as code 23.
		assertEquals(23, lida.getCodigo_plano_conta().getCodigo());
		// No step chose a tipo de pagamento, yet the saved conta has code 1, and it is active.
		assertEquals(1, lida.getCodigo_tipo_pagamento().getCodigo());
		assertTrue(lida.isAtivo());

		clicar(view, "Filtro");
		filtrar("DESCRICAO", "CONTA MOVIMENTO");
		assertEquals(List.of(codigo), codigos(tabela));

		selecionarLinha(tabela, codigo);
		clicar(view, "Alterar");
		ContaGUI alteracao = esperarJanela(ContaGUI.class);
		naEdt(() -> ((JTextField) campo(alteracao, "descricao")).setText("CONTA CORRENTE"));
		clicar(alteracao, "Confirmar (F3)");
		assertEquals("Alteração efetuada com sucesso!", fecharMensagem());
		assertEquals("CONTA CORRENTE", dao.get(codigo).getDescricao());
		assertEquals(23, dao.get(codigo).getCodigo_plano_conta().getCodigo());

		// The copy keeps every reference
		selecionarLinha(tabela, codigo);
		clicar(view, "Duplicar");
		responder(JOptionPane.YES_OPTION);
		assertEquals("Registro duplicado!", fecharMensagem());
		// The copy is found by the edited description and a code other than the original's.
		Conta copia = dao.listar().stream().filter(c -> "CONTA CORRENTE".equals(c.getDescricao()) && c.getCodigo() != salva.getCodigo()).findFirst().get();
		Conta copiaLida = dao.get(String.valueOf(copia.getCodigo()));
		assertEquals(lida.getCodigo_tipo_conta().getCodigo(), copiaLida.getCodigo_tipo_conta().getCodigo());
		assertEquals(lida.getCodigo_conta_bancaria().getCodigo(), copiaLida.getCodigo_conta_bancaria().getCodigo());
		assertEquals(23, copiaLida.getCodigo_plano_conta().getCodigo());

		selecionarLinha(tabela, codigo);
		clicar(view, "Excluir");
		responder(JOptionPane.YES_OPTION);
		assertEquals("Exclusão efetuada com sucesso!", fecharMensagem());
		assertNull(dao.get(codigo));

		// A seeded conta opens with its tipos and saves
		selecionarLinha(tabela, "40");
		clicar(view, "Alterar");
		ContaGUI banco = esperarJanela(ContaGUI.class);
		clicar(banco, "Confirmar (F3)");
		assertEquals("Alteração efetuada com sucesso!", fecharMensagem());
		// Saving seeded conta 40 unchanged must keep its tipo de conta 3.
		assertEquals(3, dao.get("40").getCodigo_tipo_conta().getCodigo());

		clicar(view, "Novo");
		ContaGUI vazio = esperarJanela(ContaGUI.class);
		clicar(vazio, "Confirmar (F3)");
		// An empty form is stopped with a message before anything reaches the database.
		assertEquals("Por favor preencha todos os campos!", fecharMensagem());
	}
}
