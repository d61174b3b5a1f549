/*
 * Holds one record as a mutable bean with an int code, a description, a control string and a
 * NaturezaGrupo link, all filled through the constructors and setters. equals and hashCode both
 * read all four fields through the getters, so instances with the same values match in hash-based
 * collections. toString shows only the description.
 */
package br.com.welrario.infra.beans;

public class Natureza {

    private int codigo;
    private String descricao;
    private String controle;
    private NaturezaGrupo codigo_natureza_grupo;

    public Natureza() {
    }

    /**
     * Sets only the code. The description, control and group stay null until their setters run.
     */
    public Natureza(int codigo) {
        this.codigo = codigo;
    }

    @Override
    public String toString() {
        return this.descricao;
    }

    public int getCodigo() {
        return codigo;
    }

    public String getDescricao() {
        return descricao;
    }

    public String getControle() {
        return controle;
    }

    public NaturezaGrupo getCodigo_natureza_grupo() {
        return codigo_natureza_grupo;
    }

    public void setCodigo(int codigo) {
        this.codigo = codigo;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public void setControle(String controle) {
        this.controle = controle;
    }

    public void setCodigo_natureza_grupo(NaturezaGrupo codigo_natureza_grupo) {
        this.codigo_natureza_grupo = codigo_natureza_grupo;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof Natureza)) {
            return false;
        }
        final Natureza other = (Natureza) o;
        // Asks the other object through canEqual, so a subclass that overrides it can refuse to
        // equal a plain Natureza and keep equals symmetric.
        if (!other.canEqual(this)) {
            return false;
        }
        if (this.getCodigo() != other.getCodigo()) {
            return false;
        }
        final Object this$descricao = this.getDescricao();
        final Object other$descricao = other.getDescricao();
        if (this$descricao == null ? other$descricao != null : !this$descricao.equals(other$descricao)) {
            return false;
        }
        final Object this$controle = this.getControle();
        final Object other$controle = other.getControle();
        if (this$controle == null ? other$controle != null : !this$controle.equals(other$controle)) {
            return false;
        }
        final Object this$codigo_natureza_grupo = this.getCodigo_natureza_grupo();
        final Object other$codigo_natureza_grupo = other.getCodigo_natureza_grupo();
        if (this$codigo_natureza_grupo == null ? other$codigo_natureza_grupo != null : !this$codigo_natureza_grupo.equals(other$codigo_natureza_grupo)) {
            return false;
        }
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof Natureza;
    }

    
    /**
     * Starts at 1, then for each field multiplies by 59 and adds the field's hash, using 43 for
     * null. With codigo 5 and the rest null, the steps give 64, 3819, 225364 and 13296519.
     */
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        result = result * PRIME + this.getCodigo();
        final Object $descricao = this.getDescricao();
        result = result * PRIME + ($descricao == null ? 43 : $descricao.hashCode());
        final Object $controle = this.getControle();
        result = result * PRIME + ($controle == null ? 43 : $controle.hashCode());
        final Object $codigo_natureza_grupo = this.getCodigo_natureza_grupo();
        result = result * PRIME + ($codigo_natureza_grupo == null ? 43 : $codigo_natureza_grupo.hashCode());
        return result;
    }

}
