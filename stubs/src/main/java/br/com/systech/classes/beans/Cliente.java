package br.com.systech.classes.beans;

/**
 * Stand-in for the host ERP's client/supplier bean (br.com.systech, not available from any
 * registry). Holds a row of CLIENTE: its code and name. Shown in combos and tables by its name;
 * two clients are equal when their codes are.
 */
public class Cliente {

	private int codigo;
	private String nome;

	public Cliente() {
	}

	public Cliente(int codigo) {
		this.codigo = codigo;
	}

	public int getCodigo() {
		return codigo;
	}

	public void setCodigo(int codigo) {
		this.codigo = codigo;
	}

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	/**
	 * The name, or the code when the name was not read (e.g. a client built with only its code).
	 */
	@Override
	public String toString() {
		return nome != null ? nome : String.valueOf(codigo);
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof Cliente)) {
			return false;
		}
		return codigo == ((Cliente) o).codigo;
	}

	@Override
	public int hashCode() {
		return Integer.hashCode(codigo);
	}
}
