package br.com.welrario.infra.beans;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * Uma categoria agrupa grupos, que por sua vez agrupam subgrupos (este bean).
 * Por fim, subgrupos agrupam contas.
 * 
 */
@Data
@ToString
public class PlanoContaSubGrupo {

    private int codigo;
    private String controle;
    private String descricao;
    /**
     * Parent group, held as an object. The contas list holds the accounts one level down.
     */
    @EqualsAndHashCode.Exclude
    @ToString.Exclude
    private PlanoContaGrupo codigo_plano_conta_grupo;
    private List<PlanoConta> contas;

}
