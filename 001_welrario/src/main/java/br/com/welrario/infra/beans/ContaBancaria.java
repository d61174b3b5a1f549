/*
 * Holds one bank account's details and current balance, linked to the owning Empresa; Lombok
 * generates accessors, equals and hashCode.
 */
package br.com.welrario.infra.beans;

import br.com.systech.classes.beans.Empresa;

import java.math.BigDecimal;

import lombok.Data;

@Data
public class ContaBancaria {
	
	private int codigo;
	private String nome;
	private String numero_conta;
	private String numero_agencia;
	private String banco;
	private String tipo_conta;
	private String moeda;
	private BigDecimal saldo_atual;
	private Empresa codigo_proprietario;
		
	/**
	 * Replaces Lombok's toString so that only nome is shown.
	 */
	@Override
	public String toString() {
		return this.nome;
	}
			
	
}
