package br.com.systech.classes.beans;

/**
 * Stand-in for the host ERP's user bean (br.com.systech, not available from any registry). Only
 * the user's id is kept: it is what the module writes to CODIGO_USUARIO.
 */
public class Usuario {

	private final int id;

	public Usuario(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}
}
