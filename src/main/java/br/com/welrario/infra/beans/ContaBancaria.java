/*
 * Holds a bank account's identity, bank, currency, balance and owning company; @Data supplies
 * accessors, equals and hashCode.
 */
package br.com.welrario.infra.beans;

import br.com.nfe.classes.beans.Banco;
import br.com.systech.classes.beans.Empresa;
import lombok.Data;

import java.math.BigDecimal;

@Data
public class ContaBancaria {

    private int codigo;
    private String nome;
    private String numero_conta;
    private String numero_agencia;
    private Banco banco;
    private String tipo_conta;
    private String moeda;
    private BigDecimal saldo_atual;
    private Empresa codigo_proprietario;

    @Override
    public String toString() {
        // Lombok keeps this override, so a display shows only the name.
        return this.nome;
    }
}
