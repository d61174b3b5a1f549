/*
 * Holds one financial title's data as a mutable bean: its kind and status, its links to related
 * records, its monetary amounts, its dates and its flags. Lombok generates getters, setters,
 * equals, hashCode, toString and a no-argument constructor from these fields.
 */
package br.com.welrario.infra.beans;

import br.com.welrario.infra.beans.enums.StatusFinanceiro;
import br.com.welrario.infra.beans.enums.TipoFinanceiro;
import br.com.systech.classes.beans.Cliente;
import br.com.systech.classes.beans.Empresa;
import br.com.systech.classes.beans.Usuario;

import java.math.BigDecimal;
import java.time.LocalDateTime;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Getter 
@Setter 
@EqualsAndHashCode 
@ToString 
@NoArgsConstructor
public class TituloFinanceiro {
    /**
     * Lombok's equals and hashCode cover every field, including this one, so toggling it changes
     * equality.
     */
    private boolean selected;
    private int codigo;
    private TipoFinanceiro tipo_financeiro;
    private StatusFinanceiro status_financeiro;
    /**
     * The linked titles are whole objects, so equals and toString also compare and print their
     * fields.
     */
    private TituloFinanceiro codigo_titulo_original; //FK
    private TituloFinanceiro codigo_titulo_renegociado; //FK
    private Empresa codigo_empresa;//FK
    private Cliente codigo_cliente_fornecedor; //FK
    private CentroResultado codigo_centro_resultado; //FK
    private Usuario codigo_usuario;//FK
    private Natureza codigo_natureza;//FK
    private PlanoConta codigo_plano_conta;//FK
    private ContaBancaria codigo_conta_bancaria; //FK
    private Conta codigo_conta_origem; //FK
    private Conta codigo_conta_destino; //FK
    private TipoPagamento codigo_tipo_pagamento; //FK
    /**
     * BigDecimal equals compares scale too, so 1.0 and 1.00 make two otherwise identical titles
     * unequal.
     */
    private BigDecimal valor_total_liquido;
    private BigDecimal valor_total_bruto;
    private BigDecimal valor_quitacao;
    private BigDecimal acrescimo;
    private BigDecimal desconto;
    private BigDecimal juros;
    private BigDecimal multa;
    private BigDecimal imposto;
    private BigDecimal taxa;
    private LocalDateTime data_emissao;
    private LocalDateTime data_vencimento;
    private LocalDateTime data_quitacao;
    private int dias_vencidos;
    private boolean titulo_automatico;
    private boolean titulo_protegido;
    private boolean titulo_caixa;
    private String parcela;
    private String observacao;

    /**
     * Sets only the code, and every other field keeps its default of null, zero or false.
     */
    public TituloFinanceiro(int codigo) {
        this.codigo = codigo;
    }
}
