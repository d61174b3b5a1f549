package br.com.systech.classes.helpers;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.temporal.TemporalAdjusters;
import java.time.temporal.WeekFields;
import java.util.Date;
import java.util.Locale;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import com.toedter.calendar.JDateChooser;

/**
 * Stand-in for the host ERP's period shortcuts (br.com.systech, not available from any
 * registry). createPeriodPopup gives a menu of usual periods; choosing one sets the start chooser
 * to its first day at 00:00:00.000 and the end chooser to its last day at 23:59:59.999, as the
 * screens do for their default period.
 */
public class FilterPeriodManager {

	private final JDateChooser inicio;
	private final JDateChooser fim;

	public FilterPeriodManager(JDateChooser inicio, JDateChooser fim) {
		this.inicio = inicio;
		this.fim = fim;
	}

	/**
	 * The week runs as in the pt-BR calendar, Sunday to Saturday.
	 */
	public JPopupMenu createPeriodPopup() {
		JPopupMenu menu = new JPopupMenu();
		adicionarPeriodo(menu, "Hoje", () -> {
			LocalDate hoje = LocalDate.now();
			definirPeriodo(hoje, hoje);
		});
		adicionarPeriodo(menu, "Esta semana", () -> {
			LocalDate primeiro = LocalDate.now().with(WeekFields.of(Locale.forLanguageTag("pt-BR")).dayOfWeek(), 1);
			definirPeriodo(primeiro, primeiro.plusDays(6));
		});
		adicionarPeriodo(menu, "Este mês", () -> {
			LocalDate hoje = LocalDate.now();
			definirPeriodo(hoje.withDayOfMonth(1), hoje.with(TemporalAdjusters.lastDayOfMonth()));
		});
		adicionarPeriodo(menu, "Mês anterior", () -> {
			LocalDate mesAnterior = LocalDate.now().minusMonths(1);
			definirPeriodo(mesAnterior.withDayOfMonth(1), mesAnterior.with(TemporalAdjusters.lastDayOfMonth()));
		});
		adicionarPeriodo(menu, "Este ano", () -> {
			LocalDate hoje = LocalDate.now();
			definirPeriodo(hoje.withDayOfYear(1), hoje.with(TemporalAdjusters.lastDayOfYear()));
		});
		return menu;
	}

	private static void adicionarPeriodo(JPopupMenu menu, String nome, Runnable definir) {
		JMenuItem item = new JMenuItem(nome);
		item.addActionListener(e -> definir.run());
		menu.add(item);
	}

	private void definirPeriodo(LocalDate primeiroDia, LocalDate ultimoDia) {
		ZoneId zona = ZoneId.systemDefault();
		inicio.setDate(Date.from(primeiroDia.atStartOfDay(zona).toInstant()));
		fim.setDate(Date.from(ultimoDia.atTime(LocalTime.MAX).withNano(999_000_000).atZone(zona).toInstant()));
	}
}
