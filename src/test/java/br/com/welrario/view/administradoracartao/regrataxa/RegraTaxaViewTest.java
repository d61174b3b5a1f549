/*
 * Drives the regras de taxa screens through the Swing UI and checks each step against the database
 * through the DAOs. An administradora is inserted first so the new regra can be tied to it. The
 * regra is then inserted and edited, and its taxas de parcelamento are inserted, searched,
 * filtered, edited, duplicated and deleted, before the regra itself is duplicated and deleted. All
 * steps share the same open windows and the codes captured earlier, so they must run in this
 * order. Each confirmation or error dialog is closed before the next click, and field edits are
 * wrapped in naEdt.
 */
package br.com.welrario.view.administradoracartao.regrataxa;

import static br.com.welrario.Telas.*;
import static org.junit.jupiter.api.Assertions.*;

import java.math.BigDecimal;
import java.util.Comparator;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import com.toedter.components.JSpinField;

import br.com.welrario.infra.beans.AdministradoraCartao;
import br.com.welrario.infra.beans.RegraTaxa;
import br.com.welrario.infra.beans.TaxaParcelamento;
import br.com.welrario.infra.beans.enums.RegraBandeira;
import br.com.welrario.infra.beans.enums.TipoTransacao;
import br.com.welrario.infra.dao.AdministradoraCartaoDAO;
import br.com.welrario.infra.dao.BandeiraDAO;
import br.com.welrario.infra.dao.CredenciadoraDAO;
import br.com.welrario.infra.dao.RegraTaxaDAO;
import br.com.welrario.infra.dao.TaxaParcelamentoDAO;
import br.com.welrario.view.administradoracartao.regrataxa.taxaparcelamento.TaxaParcelamentoGUI;
import br.com.welrario.view.administradoracartao.regrataxa.taxaparcelamento.TaxaParcelamentoView;

class RegraTaxaViewTest {

	/**
	 * Both DAOs read back what the screens saved, so each assertion checks the database and not
	 * only what the window shows.
	 */
	private final RegraTaxaDAO dao = new RegraTaxaDAO();
	private final TaxaParcelamentoDAO taxaDAO = new TaxaParcelamentoDAO();

	/**
	 * JUnit runs this even when an assertion fails, so windows left open by a failed test do not
	 * reach the next one.
	 */
	@AfterEach
	void fechar() throws Exception {
		fecharJanelas();
	}

	@Test
	void regrasDeTaxaDeUmaAdministradora() throws Exception {
		AdministradoraCartaoDAO administradoraDAO = new AdministradoraCartaoDAO();
		AdministradoraCartao administradora = new AdministradoraCartao();
		administradora.setNome("MASTER DEBITO");
		administradora.setDescricao("Regras");
		administradora.setTipo_transacao(TipoTransacao.DEBITO);
		administradora.setCodigo_bandeira(new BandeiraDAO().get("2"));
		administradora.setCodigo_credenciadora(new CredenciadoraDAO().get("1"));
		administradoraDAO.inserir(administradora);
		// Read right after the insert, the last code is the new administradora's; it is used to
		// pick it in the combo and to find its regra.
		int codigoAdministradora = administradoraDAO.getUltimoCodigo();

		abrirPeloMenu("Regras de taxa");
		RegraTaxaView view = esperarJanela(RegraTaxaView.class);
		JTable tabela = campo(view, "tabela");
		clicar(view, "Novo");
		RegraTaxaGUI gui = esperarJanela(RegraTaxaGUI.class);
		naEdt(() -> {
			((JTextField) campo(gui, "taxa")).setText("999.999,99");
			((JTextField) campo(gui, "valor_transacao")).setText("0,30");
			((JComboBox<?>) campo(gui, "regra_bandeira")).setSelectedItem(RegraBandeira.ESPECIFICO);
			JComboBox<?> administradoras = campo(gui, "administradora_cartao");
			// The combo is searched by codigo because the order of its items depends on what else
			// is in the database. If no item matches, nothing is selected, and the later lookup of
			// the regra by administradora fails.
			for (int i = 0; i < administradoras.getItemCount(); i++) {
				if (((AdministradoraCartao) administradoras.getItemAt(i)).getCodigo() == codigoAdministradora) {
					administradoras.setSelectedIndex(i);
				}
			}
		});
		// A taxa the database refuses: the form stays to insert again
		clicar(gui, "Confirmar (F3)");
		fecharErro();
		// Only the taxa is changed, so the second Confirmar also checks that the form kept the
		// other fields after the refused attempt.
		naEdt(() -> ((JTextField) campo(gui, "taxa")).setText("2,50"));
		clicar(gui, "Confirmar (F3)");
		assertEquals("Cadastro efetuado com sucesso!", fecharMensagem());
		RegraTaxa regra = dao.getByAdministradora(codigoAdministradora);
		String codigo = String.valueOf(regra.getCodigo());
		// compareTo is used because BigDecimal.equals also compares scale, so 2.5 and 2.50 would
		// differ. compareTo returns 0 for the same numeric value.
		assertEquals(0, new BigDecimal("2.50").compareTo(regra.getTaxa()));
		assertEquals(RegraBandeira.ESPECIFICO, regra.getRegra_bandeira());
		assertTrue(codigos(tabela).contains(codigo));

		selecionarLinha(tabela, codigo);
		clicar(view, "Alterar");
		RegraTaxaGUI alteracao = esperarJanela(RegraTaxaGUI.class);
		// Checks that Alterar loads the saved administradora back into the combo. Here naEdt
		// returns the read value to the test.
		assertEquals(codigoAdministradora, (int) naEdt(() -> ((AdministradoraCartao) ((JComboBox<?>) campo(alteracao, "administradora_cartao")).getSelectedItem()).getCodigo()));
		naEdt(() -> ((JTextField) campo(alteracao, "taxa")).setText("3,10"));
		clicar(alteracao, "Confirmar (F3)");
		assertEquals("Alteração efetuada com sucesso!", fecharMensagem());
		assertEquals(0, new BigDecimal("3.10").compareTo(dao.get(codigo).getTaxa()));

		// Taxas de parcelamento of the regra
		selecionarLinha(tabela, codigo);
		clicar(view, "Taxas de parcelamento");
		TaxaParcelamentoView taxas = esperarJanela(TaxaParcelamentoView.class);
		JTable tabelaTaxas = taxas.getTabela();
		clicar(taxas, "Novo");
		TaxaParcelamentoGUI taxa = esperarJanela(TaxaParcelamentoGUI.class);
		naEdt(() -> {
			((JSpinField) campo(taxa, "intervalo_parcela_inicial")).setValue(2);
			((JSpinField) campo(taxa, "intervalo_parcela_final")).setValue(6);
			((JSpinField) campo(taxa, "prazo_entre_parcelas")).setValue(30);
			((JTextField) campo(taxa, "taxa_parcela")).setText("999.999,99");
		});
		clicar(taxa, "Confirmar (F3)");
		// The same refused value as for the regra: the error is closed and the same
		// TaxaParcelamentoGUI is reused for the retry.
		fecharErro();
		naEdt(() -> ((JTextField) campo(taxa, "taxa_parcela")).setText("1,99"));
		clicar(taxa, "Confirmar (F3)");
		assertEquals("Cadastro efetuado com sucesso!", fecharMensagem());
		// The regra is new, so exactly one taxa is expected under its code.
		List<TaxaParcelamento> daRegra = taxaDAO.listarFiltro("", codigo);
		assertEquals(1, daRegra.size());
		String codigoTaxa = String.valueOf(daRegra.get(0).getCodigo());
		assertEquals(6, daRegra.get(0).getIntervalo_parcela_final());
		assertEquals(List.of(codigoTaxa), codigos(tabelaTaxas));

		// A search by the taxa's code through the search box must show only that taxa.
		naEdt(() -> {
			((JTextField) campo(taxas, "campoPesquisa")).setText(codigoTaxa);
			((javax.swing.JButton) campo(taxas, "pesquisar")).doClick();
		});
		assertEquals(List.of(codigoTaxa), codigos(tabelaTaxas));
		clicar(taxas, "Filtro");
		filtrar("CODIGO", codigoTaxa);
		assertEquals(List.of(codigoTaxa), codigos(tabelaTaxas));
		// With no value the filter keeps to the window's regra
		RegraTaxa outra = new RegraTaxa();
		outra.setRegra_bandeira(RegraBandeira.ESPECIFICO);
		// This second regra has no administradora. The taxa below is attached to it so that a
		// regra other than the window's has a taxa.
		dao.inserir(outra);
		TaxaParcelamento alheia = new TaxaParcelamento();
		// The highest codigo in the list picks out the regra just inserted.
		alheia.setCodigo_regra_taxa(dao.listar().stream().max(Comparator.comparingInt(RegraTaxa::getCodigo)).get());
		alheia.setTaxa_parcela(BigDecimal.ONE);
		taxaDAO.inserir(alheia);
		clicar(taxas, "Filtro");
		// The filter is given an empty value, and the table must still hold only codigoTaxa, not
		// the taxa attached to the other regra.
		filtrar("CODIGO", "");
		assertEquals(List.of(codigoTaxa), codigos(tabelaTaxas));

		selecionarLinha(tabelaTaxas, codigoTaxa);
		clicar(taxas, "Alterar");
		TaxaParcelamentoGUI alteracaoTaxa = esperarJanela(TaxaParcelamentoGUI.class);
		naEdt(() -> ((JSpinField) campo(alteracaoTaxa, "intervalo_parcela_final")).setValue(12));
		clicar(alteracaoTaxa, "Confirmar (F3)");
		assertEquals("Alteração efetuada com sucesso!", fecharMensagem());
		assertEquals(12, taxaDAO.get(codigoTaxa).getIntervalo_parcela_final());

		// Duplicar opens the copy: editing it leaves the original as it was
		selecionarLinha(tabelaTaxas, codigoTaxa);
		clicar(taxas, "Duplicar");
		responder(JOptionPane.YES_OPTION);
		assertEquals("Registro duplicado!", fecharMensagem());
		// The copy's form opens after the message. Changing its intervalo_parcela_inicial from 2
		// to 7 must not touch the original, which keeps the 2 set when it was created.
		TaxaParcelamentoGUI copia = esperarJanela(TaxaParcelamentoGUI.class);
		assertEquals(2, codigos(tabelaTaxas).size());
		naEdt(() -> ((JSpinField) campo(copia, "intervalo_parcela_inicial")).setValue(7));
		clicar(copia, "Confirmar (F3)");
		assertEquals("Alteração efetuada com sucesso!", fecharMensagem());
		assertEquals(2, taxaDAO.get(codigoTaxa).getIntervalo_parcela_inicial());
		// Sorting makes the check independent of list order: the original's 2 and the copy's 7
		// give the list 2, 7.
		assertEquals(List.of(2, 7), taxaDAO.listarFiltro("", codigo).stream().map(TaxaParcelamento::getIntervalo_parcela_inicial).sorted().toList());

		selecionarLinha(tabelaTaxas, codigoTaxa);
		clicar(taxas, "Excluir");
		responder(JOptionPane.YES_OPTION);
		assertEquals("Exclusão efetuada com sucesso!", fecharMensagem());
		assertNull(taxaDAO.get(codigoTaxa));

		// Regra: duplicar and excluir
		selecionarLinha(tabela, codigo);
		clicar(view, "Duplicar");
		responder(JOptionPane.YES_OPTION);
		assertEquals("Registro duplicado!", fecharMensagem());
		// Counts the regras of this administradora, the original plus its copy, so 2 are expected.
		// The null check skips regras without one, such as the extra regra inserted above.
		assertEquals(2, dao.listar().stream().filter(r -> r.getCodigo_administradora_cartao() != null
				&& r.getCodigo_administradora_cartao().getCodigo() == codigoAdministradora).count());
		// Deletes every taxa still listed for the regra, which includes the copy made by Duplicar,
		// so the regra has no taxas left when Excluir runs.
		taxaDAO.listarFiltro("", codigo).forEach(t -> taxaDAO.excluir(String.valueOf(t.getCodigo())));
		selecionarLinha(tabela, codigo);
		clicar(view, "Excluir");
		responder(JOptionPane.YES_OPTION);
		assertEquals("Exclusão efetuada com sucesso!", fecharMensagem());
		assertNull(dao.get(codigo));
	}
}
