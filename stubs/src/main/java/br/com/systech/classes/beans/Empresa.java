package br.com.systech.classes.beans;

/**
 * Stand-in for the host ERP's company bean (br.com.systech, not available from any
 * registry). Holds a row of EMPRESA: its code and name. Shown in combos and tables by its name;
 * two companies are equal when their codes are.
 */
public class Empresa {

	private int codigo;
	private String nome;

	public Empresa() {
	}

	public Empresa(int codigo) {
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
	 * The name, or the code when the name was not read (e.g. a company built with only its code).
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
		if (!(o instanceof Empresa)) {
			return false;
		}
		return codigo == ((Empresa) o).codigo;
	}

	@Override
	public int hashCode() {
		return Integer.hashCode(codigo);
	}
}
