/*
 * Payment-type bean extending CaracteristicasP with three extra fields; Lombok generates its
 * accessors.
 */
package br.com.welrario.infra.beans;

import br.com.systech.classes.beans.CaracteristicasP;
import br.com.systech.classes.beans.Cliente;

import lombok.Data;

@Data
public class TipoPagamento extends CaracteristicasP {

    private String codigo_auxiliar;
    private String tef;
    private Cliente operadora;

    @Override
    public String toString() {
        // The text form shows only the inherited description.
        return super.getDescricao();
    }

}
