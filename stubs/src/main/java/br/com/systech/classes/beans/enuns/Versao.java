package br.com.systech.classes.beans.enuns;

/**
 * Stand-in for the host ERP's version number (br.com.systech, not available from any registry).
 * getCodigo() returns the dotted version; the module's script generator removes the dots to name
 * its migration files.
 */
public enum Versao {

	VERSAO("1.0");

	private final String codigo;

	Versao(String codigo) {
		this.codigo = codigo;
	}

	public String getCodigo() {
		return codigo;
	}
}
