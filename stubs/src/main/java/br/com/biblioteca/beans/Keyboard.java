package br.com.biblioteca.beans;

/**
 * Stand-in for the utility library br.com.biblioteca (not available from any registry).
 * The list operations a window offers through shortcut keys; a window that implements it is
 * passed to {@link br.com.biblioteca.BibliotecaKeyboardManager#apply(Keyboard)}.
 */
public interface Keyboard {

	void novo();

	void alterar();

	void excluir();

	void duplicar();

	void visualizar();
}
