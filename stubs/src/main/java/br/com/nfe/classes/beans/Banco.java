package br.com.nfe.classes.beans;

/**
 * Stand-in for the NF-e library's bank bean (br.com.nfe, not available from any registry): a row
 * of the host table BANCO. banco is the bank code text (such as "237"), the key that
 * CONTA_BANCARIA.BANCO refers to; nome is the bank's name. toString gives "banco - nome".
 */
public class Banco {

	private String banco;
	private String nome;

	public Banco() {
	}

	public String getBanco() {
		return banco;
	}

	public void setBanco(String banco) {
		this.banco = banco;
	}

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	@Override
	public String toString() {
		return banco + " - " + nome;
	}
}
