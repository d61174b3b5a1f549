package br.com.systech.classes.exceptions;

import br.com.biblioteca.enums.ErrorLevel;

/**
 * Stand-in for the host ERP's domain-rule exception (br.com.systech, not available from any
 * registry). Carries the title of the window that shows it, its message (getMessage()) and its
 * level, which chooses the icon of that window.
 */
public class DominiosException extends Exception {

	private static final long serialVersionUID = 1L;

	private final String title;
	private final ErrorLevel level;

	public DominiosException(String title, String message, ErrorLevel level) {
		super(message);
		this.title = title;
		this.level = level;
	}

	public String getTitle() {
		return title;
	}

	public ErrorLevel getLevel() {
		return level;
	}
}
