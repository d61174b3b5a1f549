package br.com.biblioteca.enums;

/**
 * Stand-in for the utility library's error level (br.com.biblioteca, not available from any
 * registry): how serious a DominiosException is, and so which icon its message shows.
 */
public enum ErrorLevel {
	ALERT, ERROR
}
