package br.com.filtro;

import br.com.filtro.enums.ParamType;
import br.com.filtro.model.ItemComboBox;
import br.com.filtro.model.ListParam;
import br.com.filtro.model.Param;

import com.toedter.calendar.JDateChooser;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Window;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParsePosition;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

/**
 * Stand-in for the filter library's dialog (br.com.filtro, not available from any registry).
 * Shows one labelled input per Param of the ListParam, by its ParamType, pre-filled with the
 * Param's current value: STRING and INTEGER (digits only) a text field, BOOLEAN a combo with "",
 * "Sim" and "Não", DATE two date choosers (início, fim), BIGDECIMAL a text field in pt-BR money
 * text ("1.234,50"), LIST a combo with an empty entry and then the Param's objects. Each input is
 * named after its Param (a DATE gives a panel with that name holding the choosers NAME_INICIO and
 * NAME_FIM). "Filtrar" stores every value with Param.setValue (null when empty), notifies the
 * ListParam's observers and closes; "Limpar" empties the inputs; "Cancelar" closes without
 * changes.
 */
public class FormFilter extends JDialog {

	private static final Locale LOCALE_BR = Locale.forLanguageTag("pt-BR");
	private static final String SIM = "Sim";
	private static final String NAO = "Não";

	private final ListParam listParam;
	private final List<Campo> campos = new ArrayList<>();

	public FormFilter(Frame owner, boolean modal, ListParam listParam) {
		super(owner, modal);
		this.listParam = listParam;
		montarTela(owner);
	}

	public FormFilter(Dialog owner, boolean modal, ListParam listParam) {
		super(owner, modal);
		this.listParam = listParam;
		montarTela(owner);
	}

	private void montarTela(Window owner) {
		setTitle("Filtro");
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);

		JPanel painelCampos = new JPanel(new GridBagLayout());
		painelCampos.setBorder(BorderFactory.createEmptyBorder(10, 10, 5, 10));
		int linha = 0;
		for (Param param : listParam.getParams()) {
			Campo campo = criarCampo(param);
			campos.add(campo);

			GridBagConstraints posicaoRotulo = new GridBagConstraints();
			posicaoRotulo.gridx = 0;
			posicaoRotulo.gridy = linha;
			posicaoRotulo.anchor = GridBagConstraints.LINE_START;
			posicaoRotulo.insets = new Insets(3, 0, 3, 8);
			painelCampos.add(new JLabel(rotulo(param)), posicaoRotulo);

			GridBagConstraints posicaoCampo = new GridBagConstraints();
			posicaoCampo.gridx = 1;
			posicaoCampo.gridy = linha;
			posicaoCampo.fill = GridBagConstraints.HORIZONTAL;
			posicaoCampo.weightx = 1;
			posicaoCampo.insets = new Insets(3, 0, 3, 0);
			painelCampos.add(campo.componente, posicaoCampo);
			linha++;
		}

		JButton filtrar = new JButton("Filtrar");
		filtrar.addActionListener(evt -> filtrar());
		JButton limpar = new JButton("Limpar");
		limpar.addActionListener(evt -> campos.forEach(Campo::limpar));
		JButton cancelar = new JButton("Cancelar");
		cancelar.addActionListener(evt -> dispose());
		JPanel painelBotoes = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		painelBotoes.add(filtrar);
		painelBotoes.add(limpar);
		painelBotoes.add(cancelar);

		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(painelCampos, BorderLayout.CENTER);
		getContentPane().add(painelBotoes, BorderLayout.SOUTH);
		pack();
		setLocationRelativeTo(owner);
	}

	/**
	 * Reads every input first, so an invalid one leaves all Params unchanged and the dialog open.
	 */
	private void filtrar() {
		List<Object> valores = new ArrayList<>();
		for (Campo campo : campos) {
			try {
				valores.add(campo.valor());
			} catch (IllegalArgumentException ex) {
				JOptionPane.showMessageDialog(this, ex.getMessage(), "Filtro", JOptionPane.WARNING_MESSAGE);
				campo.componente.requestFocusInWindow();
				return;
			}
		}
		for (int i = 0; i < campos.size(); i++) {
			campos.get(i).param.setValue(valores.get(i));
		}
		listParam.notificarObservadores();
		dispose();
	}

	private Campo criarCampo(Param param) {
		ParamType tipo = param.getType() != null ? param.getType() : ParamType.STRING;
		switch (tipo) {
			case INTEGER:
				return campoInteiro(param);
			case BOOLEAN:
				return campoBooleano(param);
			case DATE:
				return campoData(param);
			case BIGDECIMAL:
				return campoMoeda(param);
			case LIST:
				return campoLista(param);
			default:
				return campoTexto(param);
		}
	}

	private Campo campoTexto(Param param) {
		JTextField texto = new JTextField(15);
		texto.setName(param.getName());
		if (param.getValue() != null) {
			texto.setText(param.getValue().toString());
		}
		return new Campo(param, texto) {
			@Override
			Object valor() {
				return texto.getText().isEmpty() ? null : texto.getText();
			}

			@Override
			void limpar() {
				texto.setText("");
			}
		};
	}

	private Campo campoInteiro(Param param) {
		JTextField texto = new JTextField(15);
		texto.setName(param.getName());
		((AbstractDocument) texto.getDocument()).setDocumentFilter(new FiltroDigitos());
		if (param.getValue() != null) {
			texto.setText(param.getValue().toString());
		}
		return new Campo(param, texto) {
			@Override
			Object valor() {
				return texto.getText().isEmpty() ? null : Integer.valueOf(texto.getText());
			}

			@Override
			void limpar() {
				texto.setText("");
			}
		};
	}

	private Campo campoBooleano(Param param) {
		JComboBox<String> combo = new JComboBox<>(new String[] { "", SIM, NAO });
		combo.setName(param.getName());
		if (param.getValue() instanceof Boolean) {
			combo.setSelectedItem((Boolean) param.getValue() ? SIM : NAO);
		}
		return new Campo(param, combo) {
			@Override
			Object valor() {
				Object escolhido = combo.getSelectedItem();
				return SIM.equals(escolhido) ? Boolean.TRUE : NAO.equals(escolhido) ? Boolean.FALSE : null;
			}

			@Override
			void limpar() {
				combo.setSelectedIndex(0);
			}
		};
	}

	/**
	 * The value is a mutable [início 00:00:00, fim 23:59:59] list; when only one date is filled
	 * it is used for both ends, and when both are empty the value is null.
	 */
	private Campo campoData(Param param) {
		JDateChooser inicio = criarDateChooser(param.getName() + "_INICIO");
		JDateChooser fim = criarDateChooser(param.getName() + "_FIM");
		if (param.getValue() instanceof List) {
			List<?> periodo = (List<?>) param.getValue();
			inicio.setDate(periodo.size() > 0 ? paraDate(periodo.get(0)) : null);
			fim.setDate(periodo.size() > 1 ? paraDate(periodo.get(1)) : null);
		}
		JPanel painel = new JPanel(new GridLayout(1, 2, 5, 0));
		painel.setName(param.getName());
		painel.add(inicio);
		painel.add(fim);
		return new Campo(param, painel) {
			@Override
			Object valor() {
				Date dataInicio = inicio.getDate();
				Date dataFim = fim.getDate();
				if (dataInicio == null && dataFim == null) {
					return null;
				}
				ArrayList<LocalDateTime> periodo = new ArrayList<>();
				periodo.add(paraLocalDate(dataInicio != null ? dataInicio : dataFim).atStartOfDay());
				periodo.add(paraLocalDate(dataFim != null ? dataFim : dataInicio).atTime(23, 59, 59));
				return periodo;
			}

			@Override
			void limpar() {
				inicio.setDate(null);
				fim.setDate(null);
			}
		};
	}

	private Campo campoMoeda(Param param) {
		JTextField texto = new JTextField(15);
		texto.setName(param.getName());
		texto.setHorizontalAlignment(JTextField.RIGHT);
		if (param.getValue() instanceof BigDecimal) {
			texto.setText(formatoMoeda().format(param.getValue()));
		}
		return new Campo(param, texto) {
			@Override
			Object valor() {
				String digitado = texto.getText().replace("R$", "").trim();
				if (digitado.isEmpty()) {
					return null;
				}
				ParsePosition posicao = new ParsePosition(0);
				Object numero = formatoMoeda().parse(digitado, posicao);
				if (numero == null || posicao.getIndex() != digitado.length()) {
					throw new IllegalArgumentException("Valor inválido em \"" + rotulo(param) + "\": " + texto.getText());
				}
				return numero;
			}

			@Override
			void limpar() {
				texto.setText("");
			}
		};
	}

	/**
	 * The entries after the empty one are ItemComboBox("", object), so the chosen entry is itself
	 * the value and the DAOs bind the object's text.
	 */
	private Campo campoLista(Param param) {
		JComboBox<Object> combo = new JComboBox<>();
		combo.setName(param.getName());
		combo.addItem("");
		if (param.getObjects() != null) {
			for (Object objeto : param.getObjects()) {
				combo.addItem(new ItemComboBox("", objeto));
			}
		}
		if (param.getValue() instanceof ItemComboBox) {
			ItemComboBox atual = (ItemComboBox) param.getValue();
			for (int i = 1; i < combo.getItemCount(); i++) {
				ItemComboBox item = (ItemComboBox) combo.getItemAt(i);
				if (Objects.equals(item.getItem(), atual.getItem()) || item.toString().equals(atual.toString())) {
					combo.setSelectedIndex(i);
					break;
				}
			}
		}
		return new Campo(param, combo) {
			@Override
			Object valor() {
				Object escolhido = combo.getSelectedItem();
				return escolhido instanceof ItemComboBox ? escolhido : null;
			}

			@Override
			void limpar() {
				combo.setSelectedIndex(0);
			}
		};
	}

	private static JDateChooser criarDateChooser(String nome) {
		JDateChooser data = new JDateChooser();
		data.setName(nome);
		data.setDateFormatString("dd/MM/yyyy");
		data.setPreferredSize(new Dimension(120, 22));
		return data;
	}

	private static Date paraDate(Object valor) {
		if (valor instanceof LocalDateTime) {
			return Date.from(((LocalDateTime) valor).atZone(ZoneId.systemDefault()).toInstant());
		}
		return null;
	}

	private static LocalDate paraLocalDate(Date data) {
		return data.toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
	}

	private static DecimalFormat formatoMoeda() {
		DecimalFormat formato = new DecimalFormat("#,##0.00", DecimalFormatSymbols.getInstance(LOCALE_BR));
		formato.setParseBigDecimal(true);
		return formato;
	}

	private static String rotulo(Param param) {
		return param.getDescription() != null ? param.getDescription() : param.getName();
	}

	/**
	 * One input of the dialog: the component shown, how to read its value and how to empty it.
	 * valor() throws IllegalArgumentException with a message for the user when the text is
	 * invalid.
	 */
	private abstract static class Campo {

		final Param param;
		final JComponent componente;

		Campo(Param param, JComponent componente) {
			this.param = param;
			this.componente = componente;
		}

		abstract Object valor();

		abstract void limpar();
	}

	/**
	 * Accepts only digits, at most 9 of them, so the text always fits an Integer.
	 */
	private static class FiltroDigitos extends DocumentFilter {

		private static final int MAXIMO = 9;

		@Override
		public void insertString(FilterBypass fb, int offset, String string, AttributeSet attr) throws BadLocationException {
			replace(fb, offset, 0, string, attr);
		}

		@Override
		public void replace(FilterBypass fb, int offset, int length, String text, AttributeSet attrs) throws BadLocationException {
			String novo = text == null ? "" : text;
			if (novo.chars().allMatch(c -> c >= '0' && c <= '9') && fb.getDocument().getLength() - length + novo.length() <= MAXIMO) {
				super.replace(fb, offset, length, novo, attrs);
			}
		}
	}
}
