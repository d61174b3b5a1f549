package br.com.systech.classes.interfaces;

import java.util.List;

/**
 * Stand-in for the host ERP's DAO contract (br.com.systech, not available from any registry).
 * The module's DAOs implement it; selection screens also use it raw to get and list records.
 */
public interface DAO<T> {

	boolean inserir(T bean);

	boolean alterar(T bean);

	T get(String codigo);

	List<T> listar();
}
