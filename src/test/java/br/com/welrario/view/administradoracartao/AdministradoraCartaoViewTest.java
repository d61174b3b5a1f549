/*
 * Walks the administradoras de cartão screen end to end against the database. It opens the screen
 * from the host menu and creates a record through the form, picking credenciadora and cliente in
 * their selection windows. It then searches, filters, alters, duplicates and deletes that record,
 * checking each step in the DAO and the table. Finally it checks that a form without bandeira is
 * refused and that a stored record with no cliente opens for Alterar.
 */
package br.com.welrario.view.administradoracartao;

import static br.com.welrario.Telas.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import com.toedter.components.JSpinField;

import br.com.welrario.infra.beans.AdministradoraCartao;
import br.com.welrario.infra.beans.enums.TipoTransacao;
import br.com.welrario.infra.dao.AdministradoraCartaoDAO;
import br.com.welrario.infra.dao.BandeiraDAO;
import br.com.welrario.infra.dao.CredenciadoraDAO;

class AdministradoraCartaoViewTest {

	private final AdministradoraCartaoDAO dao = new AdministradoraCartaoDAO();

	@AfterEach
	void fechar() throws Exception {
		fecharJanelas();
	}

	@Test
	void administradorasPeloMenu() throws Exception {
		abrirPeloMenu("Administradoras de cartão");
		AdministradoraCartaoView view = esperarJanela(AdministradoraCartaoView.class);
		JTable tabela = campo(view, "tabela");

		clicar(view, "Novo");
		AdministradoraCartaoGUI gui = esperarJanela(AdministradoraCartaoGUI.class);
		// The form's inputs are private, so campo reaches them by name. A 101-character nome sets
		// up the refused insert, and bandeira index 0 is asserted below as VISA.
		naEdt(() -> {
			((JTextField) campo(gui, "nome")).setText("X".repeat(101));
			((JTextField) campo(gui, "descricao")).setText("Cartões Visa no crédito");
			((JComboBox<?>) campo(gui, "bandeira")).setSelectedIndex(0);
			((JComboBox<?>) campo(gui, "tipo_transacao")).setSelectedItem(TipoTransacao.CREDITO);
			((JSpinField) campo(gui, "dias_recebimento")).setValue(30);
		});
		// Each selection window is awaited, given the row of codigo 1 and closed before the next
		// one opens, so the second esperarJanela cannot pick up the first.
		clicar((AbstractButton) campo(gui, "credenciadoraView"));
		CredenciadoraSelecaoView credenciadoras = esperarJanela(CredenciadoraSelecaoView.class);
		selecionarLinha(campo(credenciadoras, "tabela"), "1");
		clicar(credenciadoras, "Selecione (Enter)");
		esperarFechar(credenciadoras);
		clicar((AbstractButton) campo(gui, "fornecedorView"));
		ClienteFornecedorSelecaoView clientes = esperarJanela(ClienteFornecedorSelecaoView.class);
		selecionarLinha(campo(clientes, "tabela"), "1");
		clicar(clientes, "Selecione (Enter)");
		esperarFechar(clientes);
		// A nome the database refuses: the form stays to insert again
		clicar(gui, "Confirmar (F3)");
		fecharErro();
		naEdt(() -> ((JTextField) campo(gui, "nome")).setText("VISA CREDITO"));
		clicar(gui, "Confirmar (F3)");
		assertEquals("Cadastro efetuado com sucesso!", fecharMensagem());
		// The highest codigo right after the insert is taken as the new record's codigo.
		String codigo = String.valueOf(dao.getUltimoCodigo());
		AdministradoraCartao salva = dao.get(codigo);
		assertEquals("VISA CREDITO", salva.getNome());
		assertEquals("VISA", salva.getCodigo_bandeira().getNome());
		assertEquals(1, salva.getCodigo_credenciadora().getCodigo());
		assertEquals(1, salva.getCodigo_cliente_fornecedor().getCodigo());
		assertEquals(TipoTransacao.CREDITO, salva.getTipo_transacao());
		assertEquals(30, salva.getDias_recebimento());
		assertTrue(codigos(tabela).contains(codigo));

		// doClick runs inside naEdt, which waits for it, so the table is already reloaded when
		// codigos reads it.
		naEdt(() -> {
			((JTextField) campo(view, "campoPesquisa")).setText(codigo);
			((javax.swing.JButton) campo(view, "pesquisar")).doClick();
		});
		assertTrue(codigos(tabela).contains(codigo));
		clicar(view, "Filtro");
		// CODIGO is the component name of the filter input, and afterwards the table must show
		// only that codigo.
		filtrar("CODIGO", codigo);
		assertEquals(List.of(codigo), codigos(tabela));

		selecionarLinha(tabela, codigo);
		clicar(view, "Alterar");
		AdministradoraCartaoGUI alteracao = esperarJanela(AdministradoraCartaoGUI.class);
		naEdt(() -> ((JSpinField) campo(alteracao, "dias_recebimento")).setValue(2));
		clicar(alteracao, "Confirmar (F3)");
		assertEquals("Alteração efetuada com sucesso!", fecharMensagem());
		assertEquals(2, dao.get(codigo).getDias_recebimento());

		selecionarLinha(tabela, codigo);
		clicar(view, "Duplicar");
		// Answers yes to the confirmation that Duplicar asks first.
		responder(JOptionPane.YES_OPTION);
		assertEquals("Registro duplicado!", fecharMensagem());
		AdministradoraCartao copia = dao.get(String.valueOf(dao.getUltimoCodigo()));
		assertEquals("VISA CREDITO", copia.getNome());
		assertEquals(1, copia.getCodigo_cliente_fornecedor().getCodigo());

		selecionarLinha(tabela, codigo);
		clicar(view, "Excluir");
		responder(JOptionPane.YES_OPTION);
		assertEquals("Exclusão efetuada com sucesso!", fecharMensagem());
		assertNull(dao.get(codigo));

		// The combos start empty: a new administradora without bandeira is refused
		clicar(view, "Novo");
		AdministradoraCartaoGUI vazio = esperarJanela(AdministradoraCartaoGUI.class);
		naEdt(() -> {
			((JTextField) campo(vazio, "nome")).setText("SEM BANDEIRA");
			((JTextField) campo(vazio, "descricao")).setText("x");
		});
		clicar(vazio, "Confirmar (F3)");
		assertEquals("Por favor preencha todos os campos!", fecharMensagem());
		// Disposing the refused form keeps the later esperarJanela for AdministradoraCartaoGUI
		// from finding this one still showing instead of the Alterar form.
		naEdt(vazio::dispose);

		// One saved without the optional cliente opens for Alterar
		AdministradoraCartao semCliente = new AdministradoraCartao();
		semCliente.setNome("ELO DEBITO");
		semCliente.setDescricao("Sem cliente");
		semCliente.setTipo_transacao(TipoTransacao.DEBITO);
		semCliente.setCodigo_bandeira(new BandeiraDAO().get("3"));
		semCliente.setCodigo_credenciadora(new CredenciadoraDAO().get("1"));
		dao.inserir(semCliente);
		String codigoSemCliente = String.valueOf(dao.getUltimoCodigo());
		// The record was inserted through the DAO, not the screen, so the table is reloaded before
		// its row can be selected.
		naEdt(view::carregarDados);
		selecionarLinha(tabela, codigoSemCliente);
		clicar(view, "Alterar");
		AdministradoraCartaoGUI semClienteGui = esperarJanela(AdministradoraCartaoGUI.class);
		assertEquals("ELO DEBITO", naEdt(() -> ((JTextField) campo(semClienteGui, "nome")).getText()));
		// Index -1 means the optional cliente combo opened with nothing selected.
		assertEquals(-1, (int) naEdt(() -> ((JComboBox<?>) campo(semClienteGui, "cliente_fornecedor")).getSelectedIndex()));
	}
}
