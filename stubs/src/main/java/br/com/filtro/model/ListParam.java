package br.com.filtro.model;

import java.util.List;
import java.util.Observable;

/**
 * Stand-in for the filter library's parameter list (br.com.filtro, not available from any
 * registry): the parameters shown by FormFilter, observed by the calling view. FormFilter calls
 * notificarObservadores after storing the chosen values, and the view reloads in update().
 */
@SuppressWarnings("deprecation")
public class ListParam extends Observable {

	private final List<Param> params;

	public ListParam(List<Param> params) {
		this.params = params;
	}

	public List<Param> getParams() {
		return params;
	}

	/**
	 * Marks the list as changed and notifies every observer.
	 */
	public void notificarObservadores() {
		setChanged();
		notifyObservers();
	}
}
