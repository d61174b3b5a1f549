package br.com.welrario.infra.beans;

import java.math.BigDecimal;

import lombok.Data;
import lombok.ToString;

/**
 * Define a taxa para um intervalo de parcelas no parcelamento definido na
 * regra de taxa.
 * 
 */
@Data
@ToString
public class TaxaParcelamento {

    private int codigo;
    private RegraTaxa codigo_regra_taxa;
    /**
     * Start of the installment range that taxa_parcela applies to within the parent RegraTaxa.
     */
    private int intervalo_parcela_inicial;
    private int intervalo_parcela_final;
    private int prazo_entre_parcelas;
    private BigDecimal taxa_parcela;

}
