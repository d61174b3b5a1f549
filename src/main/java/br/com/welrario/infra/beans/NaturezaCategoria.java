/*
 * Top level of the nature hierarchy: a category holding its NaturezaGrupo list.
 */
package br.com.welrario.infra.beans;

import java.util.List;

import lombok.Data;

@Data
public class NaturezaCategoria {
	
	private int codigo;
	private String descricao;
	private String controle;
	private List<NaturezaGrupo> grupos;
	
}
