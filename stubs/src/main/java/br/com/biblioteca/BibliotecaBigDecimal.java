package br.com.biblioteca;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Stand-in for the utility library br.com.biblioteca (not available from any registry).
 * Money text in the pt-BR pattern "#,##0.00" ("1.234,50") to BigDecimal and back.
 *
 * <p>Parsing also accepts the text a "#,##0.00" JFormattedTextField shows when the JVM runs in
 * another locale ("1,234.50") and a plain decimal ("1234.5"): when both '.' and ',' occur, the
 * last one is the decimal separator; a single ',' or a single '.' alone is the decimal
 * separator; a mark that occurs more than once alone is a thousands separator.
 */
public class BibliotecaBigDecimal {

	private static final Locale PT_BR = new Locale("pt", "BR");

	private BibliotecaBigDecimal() {
	}

	private static DecimalFormat formato() {
		DecimalFormat formato = new DecimalFormat("#,##0.00", DecimalFormatSymbols.getInstance(PT_BR));
		formato.setRoundingMode(RoundingMode.HALF_UP);
		return formato;
	}

	/** "1.234,50" for 1234.5; "" for null. */
	public static String bigDecimalToString(BigDecimal valor) {
		if (valor == null) {
			return "";
		}
		return formato().format(valor);
	}

	/** Same as {@link #bigDecimalToString(BigDecimal)} but null gives "0,00". */
	public static String bigDecimalToStringOrZero(BigDecimal valor) {
		return formato().format(valor == null ? BigDecimal.ZERO : valor);
	}

	/**
	 * Parses money text such as "1.234,50", "R$ 1.234,50", "1,234.50" or "1234.5". Null or blank
	 * text gives null; text that is not a number throws NumberFormatException.
	 */
	public static BigDecimal stringToBigDecimal(String texto) {
		if (texto == null || texto.trim().isEmpty()) {
			return null;
		}
		String numero = texto.replace("R$", "").replaceAll("[\\s\\u00A0]", "");
		int ultimaVirgula = numero.lastIndexOf(',');
		int ultimoPonto = numero.lastIndexOf('.');
		if (ultimaVirgula >= 0 && ultimoPonto >= 0) {
			if (ultimaVirgula > ultimoPonto) {
				numero = numero.replace(".", "").replace(',', '.');
			} else {
				numero = numero.replace(",", "");
			}
		} else if (ultimaVirgula >= 0) {
			numero = numero.indexOf(',') == ultimaVirgula ? numero.replace(',', '.') : numero.replace(",", "");
		} else if (ultimoPonto >= 0 && numero.indexOf('.') != ultimoPonto) {
			numero = numero.replace(".", "");
		}
		return new BigDecimal(numero);
	}

	/** Like {@link #stringToBigDecimal(String)}, but empty or unparseable text gives ZERO. */
	public static BigDecimal stringToBigDecimalOrZero(String texto) {
		try {
			BigDecimal valor = stringToBigDecimal(texto);
			return valor == null ? BigDecimal.ZERO : valor;
		} catch (NumberFormatException e) {
			return BigDecimal.ZERO;
		}
	}

	/** The value itself, or ZERO for null. */
	public static BigDecimal getBigDecimalOrZero(BigDecimal valor) {
		return valor == null ? BigDecimal.ZERO : valor;
	}
}
