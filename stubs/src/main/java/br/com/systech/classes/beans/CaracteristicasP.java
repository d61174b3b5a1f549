package br.com.systech.classes.beans;

/**
 * Stand-in for the host ERP's code-and-description base bean (br.com.systech, not available from
 * any registry). The module's TipoPagamento extends it and inherits its code and description.
 */
public class CaracteristicasP {

	private int codigo;
	private String descricao;

	public CaracteristicasP() {
	}

	public CaracteristicasP(int codigo, String descricao) {
		this.codigo = codigo;
		this.descricao = descricao;
	}

	public int getCodigo() {
		return codigo;
	}

	public void setCodigo(int codigo) {
		this.codigo = codigo;
	}

	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}
}
