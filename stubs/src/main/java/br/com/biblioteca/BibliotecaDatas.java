package br.com.biblioteca;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.Date;

/**
 * Stand-in for the utility library br.com.biblioteca (not available from any registry).
 * Date helpers: LocalDateTime to text and back with a pattern (e.g. the database text
 * "yyyy-MM-dd HH:mm:ss" or the table text "dd/MM/yyyy"), java.util.Date to LocalDateTime, and
 * the number of days from a date to today.
 */
public class BibliotecaDatas {

	private static final int TAMANHO_TIMESTAMP = 19;

	private BibliotecaDatas() {
	}

	/** The date written with the pattern, or null when the date is null. */
	public static String format(LocalDateTime data, String padrao) {
		if (data == null) {
			return null;
		}
		return data.format(DateTimeFormatter.ofPattern(padrao));
	}

	/**
	 * Reads the first 19 characters of the text (a database timestamp such as
	 * "2024-05-01 00:00:00.0000" becomes "2024-05-01 00:00:00") with the pattern. Null text gives
	 * null; text that does not match throws DateTimeParseException.
	 */
	public static LocalDateTime parse(String texto, String padrao) {
		if (texto == null) {
			return null;
		}
		String data = texto.length() > TAMANHO_TIMESTAMP ? texto.substring(0, TAMANHO_TIMESTAMP) : texto;
		return LocalDateTime.parse(data, DateTimeFormatter.ofPattern(padrao));
	}

	/** Same as {@link #parse(String, String)}. */
	public static LocalDateTime parseWithTime(String texto, String padrao) {
		return parse(texto, padrao);
	}

	/** The Date in the system time zone, or null when the Date is null. */
	public static LocalDateTime toLocalDateTime(Date data) {
		if (data == null) {
			return null;
		}
		return LocalDateTime.ofInstant(Instant.ofEpochMilli(data.getTime()), ZoneId.systemDefault());
	}

	/**
	 * Calendar days from the date to today: positive when the date is past (days overdue),
	 * negative when it is still ahead, 0 for today or for null.
	 */
	public static long calcularDiferencaDias(LocalDateTime data) {
		if (data == null) {
			return 0;
		}
		return ChronoUnit.DAYS.between(data.toLocalDate(), LocalDate.now());
	}
}
