package br.com.welrario.infra.beans;

import java.util.List;

import lombok.Data;
import lombok.ToString;

/**
 * Uma categoria (este bean) agrupa grupos, que por sua vez agrupam subgrupos.
 * Por fim, subgrupos agrupam contas.
 * 
 */
@Data
@ToString
public class PlanoContaCategoria {

    private int codigo;
    private String controle;
    private String descricao;
    /**
     * Generated equals and hashCode include this list, so categories also compare by their groups.
     */
    private List<PlanoContaGrupo> grupos;

}
