package br.com.welrario.infra.beans;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Uma categoria agrupa grupos, que por sua vez agrupam subgrupos. Por fim,
 * subgrupos agrupam contas (este bean).
 * 
 */
@Data
public class PlanoConta {

    private int codigo;
    private String controle;
    private String descricao;
    @EqualsAndHashCode.Exclude
    private PlanoContaSubGrupo codigo_plano_conta_sub_grupo;

    /**
     * Prints only controle and descricao, never the subgroup. For example, controle "1.1" and
     * descricao "Bancos" give "1.1 - Bancos".
     */
    @Override
    public String toString() {
        return controle + " - " + descricao;
    }

}
