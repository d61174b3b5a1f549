/*
 * Builds each combo box model by reflection over two items of its item class, attaches it to a
 * real JComboBox on the event thread, and checks the notices the model sends. Selection is tested
 * for every model, list or enum. Remove, clear and addList are tested on the list models only, and
 * the ListDataEvent ranges are recorded through a listener.
 */
package br.com.welrario.infra.comboxmodel;

import static br.com.welrario.Telas.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.event.ItemEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

import org.junit.jupiter.api.Test;

import br.com.systech.classes.beans.Cliente;
import br.com.systech.classes.beans.Empresa;
import br.com.welrario.infra.beans.AdministradoraCartao;
import br.com.welrario.infra.beans.Bandeira;
import br.com.welrario.infra.beans.CentroResultado;
import br.com.welrario.infra.beans.Conta;
import br.com.welrario.infra.beans.ContaBancaria;
import br.com.welrario.infra.beans.Credenciadora;
import br.com.welrario.infra.beans.HistoricoContabil;
import br.com.welrario.infra.beans.Natureza;
import br.com.welrario.infra.beans.TipoConta;
import br.com.welrario.infra.beans.TipoPagamento;
import br.com.welrario.infra.beans.enums.RegraBandeira;
import br.com.welrario.infra.beans.enums.Tipo;
import br.com.welrario.infra.beans.enums.TipoFinanceiro;
import br.com.welrario.infra.beans.enums.TipoTransacao;

/**
 * Every box model of the build on a real JComboBox, each over two items of its own type.
 */
class BoxModelTest {

	/** The models with add, addList, remove and clear: model class, item class. */
	private static final Class<?>[][] LISTAS = {
			{ AdministradoraCartaoBoxModel.class, AdministradoraCartao.class }, { BandeiraBoxModel.class, Bandeira.class },
			{ CentroResultadoBoxModel.class, CentroResultado.class }, { ClienteFornecedorBoxModel.class, Cliente.class },
			{ ContaBancariaBoxModel.class, ContaBancaria.class }, { ContaBoxModel.class, Conta.class },
			{ CredenciadoraBoxModel.class, Credenciadora.class }, { EmpresaBoxModel.class, Empresa.class },
			{ NaturezaBoxModel.class, Natureza.class }, { ProprietarioBoxModel.class, Empresa.class },
			{ RegraBandeiraBoxModel.class, RegraBandeira.class }, { TipoContaBoxModel.class, TipoConta.class },
			{ HistoricoContabilBoxModel.class, HistoricoContabil.class }, { TipoPagamentoBoxModel.class, TipoPagamento.class },
			{ FornecedorBoxModel.class, Cliente.class } };

	/** The models over an enum, with no list operations. */
	private static final Class<?>[][] ENUMS = { { TipoBoxModel.class, Tipo.class },
			{ TipoFinanceiroBoxModel.class, TipoFinanceiro.class }, { TipoTransacaoBoxModel.class, TipoTransacao.class } };

	@Test
	void selecaoPeloModeloAvisaOCombo() throws Exception {
		// List.of gives an immutable list, so it is copied into an ArrayList before the enum
		// models are appended.
		List<Class<?>[]> todos = new ArrayList<>(List.of(LISTAS));
		todos.addAll(List.of(ENUMS));
		for (Class<?>[] par : todos) {
			// Each model is built and exercised on the event thread, and the assertion message
			// carries the model's simple name so a failure points at its class.
			naEdt(() -> {
				ComboBoxModel<Object> modelo = modelo(par);
				JComboBox<Object> combo = new JComboBox<>(modelo);
				List<Object> selecionados = new ArrayList<>();
				combo.addItemListener(e -> {
					if (e.getStateChange() == ItemEvent.SELECTED)
						selecionados.add(e.getItem());
				});
				// Setting the selection on the model, not the combo, must still reach the combo's
				// item listener as exactly one SELECTED event for element 1, since JComboBox turns
				// the model's contentsChanged into that event.
				modelo.setSelectedItem(modelo.getElementAt(1));
				assertEquals(List.of(modelo.getElementAt(1)), selecionados, par[0].getSimpleName());
				return null;
			});
		}
	}

	@Test
	void removerOSelecionadoAvisaSoASuaLinha() throws Exception {
		for (Class<?>[] par : LISTAS) {
			naEdt(() -> {
				ComboBoxModel<Object> modelo = modelo(par);
				Object primeiro = modelo.getElementAt(0);
				JComboBox<Object> combo = new JComboBox<>(modelo);
				combo.setSelectedIndex(1);
				// The listener is added only now, so the notices from building the combo and
				// selecting index 1 are not recorded.
				List<String> linhas = linhas(modelo);

				// Two items, the second selected: the first remains and is selected
				modelo.getClass().getMethod("remove").invoke(modelo);
				assertEquals(List.of("removeu 1..1"), linhas, par[0].getSimpleName());
				assertSame(primeiro, combo.getSelectedItem());

				// The one item left: the list empties and nothing is selected
				linhas.clear();
				modelo.getClass().getMethod("remove").invoke(modelo);
				assertEquals(List.of("removeu 0..0"), linhas, par[0].getSimpleName());
				// After the second remove the model is empty and the combo shows no selection.
				assertEquals(0, modelo.getSize());
				assertNull(combo.getSelectedItem());
				return null;
			});
		}
	}

	@Test
	void clearEAddListAvisamAsLinhasCertas() throws Exception {
		for (Class<?>[] par : LISTAS) {
			naEdt(() -> {
				ComboBoxModel<Object> modelo = modelo(par);
				List<Object> itens = List.of(modelo.getElementAt(0), modelo.getElementAt(1));
				JComboBox<Object> combo = new JComboBox<>(modelo);
				List<String> linhas = linhas(modelo);

				// clear on the two items must report one removal of rows 0..1 and drop the
				// selection.
				modelo.getClass().getMethod("clear").invoke(modelo);
				assertNull(combo.getSelectedItem(), par[0].getSimpleName());
				// An empty addList must report nothing, so the only entry after clear is the
				// single 0..1 addition from the second addList, which also selects the first item.
				modelo.getClass().getMethod("addList", List.class).invoke(modelo, List.of());
				modelo.getClass().getMethod("addList", List.class).invoke(modelo, itens);
				assertEquals(List.of("removeu 0..1", "incluiu 0..1"), linhas, par[0].getSimpleName());
				assertSame(itens.get(0), combo.getSelectedItem());
				return null;
			});
		}
	}

	/** The model of par[0] over two items of par[1]: the first two constants, or beans of codigo 1 and 2. */
	@SuppressWarnings("unchecked")
	private static ComboBoxModel<Object> modelo(Class<?>[] par) throws Exception {
		List<Object> itens = new ArrayList<>();
		// For codigo 1 and 2, an enum gives its constants at index 0 and 1, so it needs at least
		// two. Any other item class is built with its public no-argument constructor and
		// setCodigo(int).
		for (int codigo = 1; codigo <= 2; codigo++) {
			if (par[1].isEnum()) {
				itens.add(par[1].getEnumConstants()[codigo - 1]);
				continue;
			}
			Object bean = par[1].getConstructor().newInstance();
			par[1].getMethod("setCodigo", int.class).invoke(bean, codigo);
			if (bean instanceof TipoPagamento tipoPagamento) // its equals leaves codigo out
				tipoPagamento.setCodigo_auxiliar(String.valueOf(codigo));
			itens.add(bean);
		}
		// Each model class is expected to expose a public constructor taking a List, filled here
		// with the two items.
		return (ComboBoxModel<Object>) par[0].getConstructor(List.class).newInstance(itens);
	}

	/** The rows the model reports added, removed or changed from now on (selection notices left out). */
	private static List<String> linhas(ComboBoxModel<Object> modelo) {
		List<String> linhas = new ArrayList<>();
		modelo.addListDataListener(new ListDataListener() {
			public void intervalAdded(ListDataEvent e) {
				linhas.add("incluiu " + e.getIndex0() + ".." + e.getIndex1());
			}

			public void intervalRemoved(ListDataEvent e) {
				linhas.add("removeu " + e.getIndex0() + ".." + e.getIndex1());
			}

			public void contentsChanged(ListDataEvent e) {
				// A contentsChanged with both indices -1 is the selection notice, so only ranged
				// changes are recorded, as mudou.
				if (e.getIndex0() != -1 || e.getIndex1() != -1)
					linhas.add("mudou " + e.getIndex0() + ".." + e.getIndex1());
			}
		});
		return linhas;
	}
}
