package br.com.welrario.infra.beans;

import br.com.welrario.infra.beans.enums.RegraBandeira;

import java.math.BigDecimal;

import lombok.Data;
import lombok.ToString;

/**
 * Define uma taxa de uma administradora de cartão, por regra de bandeira.
 * 
 */
@Data
@ToString
public class RegraTaxa {

    private int codigo;
    private AdministradoraCartao codigo_administradora_cartao;
    /**
     * BigDecimal keeps rates and amounts exact. Generated equals uses BigDecimal.equals, so values
     * differing only in scale are unequal.
     */
    private BigDecimal taxa;
    private BigDecimal valor_transacao;
    private RegraBandeira regra_bandeira;

}
