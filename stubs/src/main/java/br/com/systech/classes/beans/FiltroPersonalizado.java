package br.com.systech.classes.beans;

import br.com.filtro.enums.ParamType;

/**
 * Stand-in for the host ERP's custom filter bean (br.com.systech, not available from any
 * registry). Holds a row of FILTRO_PERSONALIZADO: a user-defined SQL condition that the filter
 * screens offer as an extra parameter. nome is the name of the Param that activates it, tipo the
 * kind of input, lista the options of a LIST filter joined by ";", and expressao the SQL fragment
 * the DAOs append with "AND", its "?" bound to the value the user informed.
 */
public class FiltroPersonalizado {

	private String nome;
	private String descricao;
	private ParamType tipo;
	private String lista;
	private boolean ativo;
	private String expressao;

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

	public ParamType getTipo() {
		return tipo;
	}

	public void setTipo(ParamType tipo) {
		this.tipo = tipo;
	}

	public String getLista() {
		return lista;
	}

	public void setLista(String lista) {
		this.lista = lista;
	}

	public boolean isAtivo() {
		return ativo;
	}

	public void setAtivo(boolean ativo) {
		this.ativo = ativo;
	}

	public String getExpressao() {
		return expressao;
	}

	public void setExpressao(String expressao) {
		this.expressao = expressao;
	}
}
