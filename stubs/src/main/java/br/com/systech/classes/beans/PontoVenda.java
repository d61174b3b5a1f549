package br.com.systech.classes.beans;

/**
 * Stand-in for the host ERP's point-of-sale bean (br.com.systech, not available from any
 * registry). Only its code is kept: it is what the module reads from and writes to
 * CODIGO_PONTO_VENDA.
 */
public class PontoVenda {

	private final int codigo_ponto_venda;

	public PontoVenda(int codigo_ponto_venda) {
		this.codigo_ponto_venda = codigo_ponto_venda;
	}

	public int getCodigo_ponto_venda() {
		return codigo_ponto_venda;
	}
}
