/*
 * Holds the data of one financial title (its type, status, company, client or supplier, accounts,
 * amounts and dates) as a Lombok @Data bean with generated accessors, equals, hashCode and
 * toString.
 */
package br.com.welrario.infra.beans;

import br.com.welrario.infra.beans.enums.StatusFinanceiro;
import br.com.welrario.infra.beans.enums.TipoFinanceiro;
import br.com.systech.classes.beans.Cliente;
import br.com.systech.classes.beans.Empresa;
import lombok.Data;
import lombok.Getter;
import lombok.Setter;

import java.math.BigDecimal;
import java.time.LocalDateTime;

@Data
public class TituloFinanceiro {
  private int codigo;
  private TipoFinanceiro tipo_financeiro;
  @Setter
  @Getter
  private StatusFinanceiro status_financeiro;
  /**
   * Points to another title of the same class, so the generated equals, hashCode and toString
   * follow this link through the whole chain of linked titles.
   */
  private TituloFinanceiro codigo_titulo_original;
  private Empresa codigo_empresa;
  private Cliente codigo_cliente_fornecedor;
  private CentroResultado codigo_centro_resultado;
  private Natureza codigo_natureza;
  private PlanoConta codigo_plano_conta;
  private ContaBancaria codigo_conta_bancaria;
  private Conta codigo_conta_origem;
  private Conta codigo_conta_destino;
  private BigDecimal valor_total_liquido;
  private BigDecimal valor_total_bruto;
  private BigDecimal valor_quitacao;
  private BigDecimal acrescimo;
  private BigDecimal desconto;
  private BigDecimal juros;
  private BigDecimal multa;
  private BigDecimal imposto;
  private LocalDateTime data_emissao;
  private LocalDateTime data_vencimento;
  private LocalDateTime data_quitacao;
  private int dias_vencidos;
  private boolean titulo_automatico;
  private boolean titulo_protegido;
  private TipoPagamento codigo_tipo_pagamento;

  /**
   * Sets only the code, which leaves references and BigDecimal amounts null, counters zero and
   * flags false.
   */
  public TituloFinanceiro(int codigo_titulo) {
    this.codigo = codigo_titulo;
  }

  /**
   * Declared explicitly because the constructor above removes Java's implicit no-argument
   * constructor.
   */
  public TituloFinanceiro() {
  }


}
