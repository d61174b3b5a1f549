/*
 * Holds one statement entry tied to a ContaBancaria, HistoricoContabil and TituloFinanceiro;
 * Lombok @Data supplies accessors and equality.
 */
package br.com.welrario.infra.beans;

import br.com.welrario.infra.beans.enums.TipoFinanceiro;
import lombok.Data;

import java.math.BigDecimal;
import java.time.LocalDateTime;

@Data
public class ExtratoBancario {

    private int codigo;

    private String uuid;

    private ContaBancaria codigo_conta_bancaria;

    private HistoricoContabil codigo_historico_contabil;

    private TituloFinanceiro codigo_titulo_financeiro;

    private TipoFinanceiro tipo_financeiro;

    private LocalDateTime data_emissao;

    private String historico_bancario;

    /**
     * Primitive boolean, so it is false until set.
     */
    private boolean conciliado;

    private BigDecimal valor;

}
