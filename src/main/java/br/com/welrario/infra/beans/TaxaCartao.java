/*
 * Declares a bean class that has no fields or methods.
 */
package br.com.welrario.infra.beans;

public class TaxaCartao {

}
