/*
 * Mutable bean for an entry with an int code, a control string, a description and a
 * PlanoContaSubGrupo link. toString joins the control string and description for display. equals
 * and hashCode cover all four fields through the getters, in the order code, control, description,
 * sub-group, so equal entries hash alike. Keep the fields unchanged while an instance sits in a
 * hash-based collection, since any setter call changes its hash.
 */
package br.com.welrario.infra.beans;

public class PlanoConta {

    private int codigo;
    private String controle;
    private String descricao;
    private PlanoContaSubGrupo codigo_plano_conta_sub_grupo;

    /**
     * Sets only the code, leaving the control string, description and sub-group null.
     */
    public PlanoConta(int codigo) {
        this.codigo = codigo;
    }

    public PlanoConta() {
    }

    @Override
    public String toString() {
        // String concatenation turns unset fields into the text null, so a bean built with only a
        // code prints "null - null".
        return this.controle + " - " + this.descricao;
    }

    public int getCodigo() {
        return codigo;
    }

    public String getControle() {
        return controle;
    }

    public String getDescricao() {
        return descricao;
    }

    public PlanoContaSubGrupo getCodigo_plano_conta_sub_grupo() {
        return codigo_plano_conta_sub_grupo;
    }

    public void setCodigo(int codigo) {
        this.codigo = codigo;
    }

    public void setControle(String controle) {
        this.controle = controle;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public void setCodigo_plano_conta_sub_grupo(PlanoContaSubGrupo codigo_plano_conta_sub_grupo) {
        this.codigo_plano_conta_sub_grupo = codigo_plano_conta_sub_grupo;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof PlanoConta)) {
            return false;
        }
        final PlanoConta other = (PlanoConta) o;
        // canEqual is called on the other object, so a subclass overriding it can decline equality
        // with a base PlanoConta and keep equals symmetric.
        if (!other.canEqual(this)) {
            return false;
        }
        if (this.getCodigo() != other.getCodigo()) {
            return false;
        }
        final Object this$controle = this.getControle();
        final Object other$controle = other.getControle();
        if (this$controle == null ? other$controle != null : !this$controle.equals(other$controle)) {
            return false;
        }
        final Object this$descricao = this.getDescricao();
        final Object other$descricao = other.getDescricao();
        if (this$descricao == null ? other$descricao != null : !this$descricao.equals(other$descricao)) {
            return false;
        }
        final Object this$codigo_plano_conta_sub_grupo = this.getCodigo_plano_conta_sub_grupo();
        final Object other$codigo_plano_conta_sub_grupo = other.getCodigo_plano_conta_sub_grupo();
        if (this$codigo_plano_conta_sub_grupo == null ? other$codigo_plano_conta_sub_grupo != null : !this$codigo_plano_conta_sub_grupo.equals(other$codigo_plano_conta_sub_grupo)) {
            return false;
        }
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof PlanoConta;
    }

    /**
     * Each step multiplies the running value by 59 and adds the field's hash, using 43 for null.
     * With codigo 2 and the rest null, the steps give 61, 3642, 214921 and 12680382.
     */
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        result = result * PRIME + this.getCodigo();
        final Object $controle = this.getControle();
        result = result * PRIME + ($controle == null ? 43 : $controle.hashCode());
        final Object $descricao = this.getDescricao();
        result = result * PRIME + ($descricao == null ? 43 : $descricao.hashCode());
        final Object $codigo_plano_conta_sub_grupo = this.getCodigo_plano_conta_sub_grupo();
        result = result * PRIME + ($codigo_plano_conta_sub_grupo == null ? 43 : $codigo_plano_conta_sub_grupo.hashCode());
        return result;
    }

}
