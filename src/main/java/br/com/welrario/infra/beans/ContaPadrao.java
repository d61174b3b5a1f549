/*
 * Pairs origin and destination Conta objects under an Empresa; Lombok @Data supplies accessors and
 * equality.
 */
package br.com.welrario.infra.beans;

import br.com.systech.classes.beans.Empresa;
import lombok.Data;

@Data
public class ContaPadrao {

    private int codigo;

    private Empresa codigo_empresa;

    private Conta codigo_conta_origem;

    private Conta codigo_conta_destino;

    private String descricao;

}
