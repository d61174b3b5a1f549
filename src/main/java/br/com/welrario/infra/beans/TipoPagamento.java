/*
 * Payment-type bean that passes a code and description to CaracteristicasP and adds an auxiliary
 * code, a tef string and an operadora Cliente. toString shows the inherited description. equals
 * and hashCode read only the three fields declared here, so whatever CaracteristicasP holds plays
 * no part in equality or hashing.
 */
package br.com.welrario.infra.beans;

import br.com.systech.classes.beans.CaracteristicasP;
import br.com.systech.classes.beans.Cliente;

public class TipoPagamento extends CaracteristicasP {

    private String codigo_auxiliar;
    private String tef;
    private Cliente operadora;
    
    public TipoPagamento() {}
    
    /**
     * Hands the code and description to the CaracteristicasP constructor. The added fields stay
     * null.
     */
    public TipoPagamento(int codigo, String descricao) {
        super(codigo, descricao);
    }

    @Override
    public String toString() {
        return super.getDescricao();
    }

    public String getCodigo_auxiliar() {
        return codigo_auxiliar;
    }

    public String getTef() {
        return tef;
    }

    public Cliente getOperadora() {
        return operadora;
    }

    public void setCodigo_auxiliar(String codigo_auxiliar) {
        this.codigo_auxiliar = codigo_auxiliar;
    }

    public void setTef(String tef) {
        this.tef = tef;
    }

    public void setOperadora(Cliente operadora) {
        this.operadora = operadora;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof TipoPagamento)) {
            return false;
        }
        final TipoPagamento other = (TipoPagamento) o;
        // Checking canEqual on the other object lets a subclass that overrides it refuse equality
        // with a plain TipoPagamento.
        if (!other.canEqual(this)) {
            return false;
        }
        final Object this$codigo_auxiliar = this.getCodigo_auxiliar();
        final Object other$codigo_auxiliar = other.getCodigo_auxiliar();
        if (this$codigo_auxiliar == null ? other$codigo_auxiliar != null : !this$codigo_auxiliar.equals(other$codigo_auxiliar)) {
            return false;
        }
        final Object this$tef = this.getTef();
        final Object other$tef = other.getTef();
        if (this$tef == null ? other$tef != null : !this$tef.equals(other$tef)) {
            return false;
        }
        final Object this$operadora = this.getOperadora();
        final Object other$operadora = other.getOperadora();
        if (this$operadora == null ? other$operadora != null : !this$operadora.equals(other$operadora)) {
            return false;
        }
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof TipoPagamento;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $codigo_auxiliar = this.getCodigo_auxiliar();
        result = result * PRIME + ($codigo_auxiliar == null ? 43 : $codigo_auxiliar.hashCode());
        final Object $tef = this.getTef();
        result = result * PRIME + ($tef == null ? 43 : $tef.hashCode());
        final Object $operadora = this.getOperadora();
        result = result * PRIME + ($operadora == null ? 43 : $operadora.hashCode());
        return result;
    }

}
