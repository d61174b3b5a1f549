/*
 * Lombok data bean for a card administrator, holding its Bandeira, Credenciadora and Cliente as
 * objects; toString returns only the name for display.
 */
package br.com.welrario.infra.beans;

import br.com.systech.classes.beans.Cliente;
import br.com.welrario.infra.beans.enums.TipoTransacao;
import lombok.Data;

@Data
public class AdministradoraCartao {

	private int codigo;
	private Bandeira codigo_bandeira;
	private Credenciadora codigo_credenciadora;
	private Cliente codigo_cliente_fornecedor;
	private String nome;
	private String descricao;
	private TipoTransacao tipo_transacao;
	private int dias_recebimento;

	@Override
	public String toString() {
		return this.nome;
	}
}
