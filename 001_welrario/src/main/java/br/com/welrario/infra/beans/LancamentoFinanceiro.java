/*
 * Records one financial entry: an amount and description moving from an origin Conta to a
 * destination Conta, tied to company, supplier, point of sale and shift, and flagged as automatic
 * or protected.
 */
package br.com.welrario.infra.beans;

import br.com.systech.classes.beans.Cliente;
import br.com.systech.classes.beans.Empresa;
import br.com.systech.classes.beans.PontoVenda;
import br.com.systech.classes.beans.Turno;

import java.math.BigDecimal;
import java.time.LocalDateTime;

import lombok.Data;

@Data
public class LancamentoFinanceiro {
	
	private int codigo;
	private Empresa codigo_empresa;
	/**
	 * Both ends are of type Conta, not ContaBancaria.
	 */
	private Conta codigo_conta_origem, codigo_conta_destino;
	private Cliente codigo_fornecedor;
	private PontoVenda codigo_ponto_venda;
	private Turno codigo_turno;
	
	private LocalDateTime data_ponto_venda;
	private LocalDateTime data;
	
	private BigDecimal valor;
	private String descricao;
	private boolean lancamento_automatico;
	private boolean lancamento_protegido;
	
	
}
