package br.com.filtro.enums;

/**
 * Stand-in for the filter library's parameter type (br.com.filtro, not available from any
 * registry): the kind of input FormFilter shows for a Param and the kind of value it holds.
 */
public enum ParamType {
	STRING, INTEGER, BOOLEAN, DATE, BIGDECIMAL, LIST
}
