package br.com.systech.classes.custom;

import java.awt.Component;
import java.awt.Container;
import java.awt.FocusTraversalPolicy;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the host ERP's focus order (br.com.systech, not available from any registry). Tab
 * and Shift+Tab move through the given components in list order, wrapping from the last to the
 * first and back, and skipping those that cannot take the focus now (disabled, hidden or not
 * focusable).
 */
public class MyOwnFocusTraversalPolicy extends FocusTraversalPolicy {

	private final List<Component> ordem;

	public MyOwnFocusTraversalPolicy(List<Component> ordem) {
		this.ordem = new ArrayList<>(ordem);
	}

	/**
	 * From a component outside the list, focus goes to the first one.
	 */
	@Override
	public Component getComponentAfter(Container raiz, Component atual) {
		return procurar(ordem.indexOf(atual), 1);
	}

	/**
	 * From a component outside the list, focus goes to the last one.
	 */
	@Override
	public Component getComponentBefore(Container raiz, Component atual) {
		int indice = ordem.indexOf(atual);
		return procurar(indice < 0 ? ordem.size() : indice, -1);
	}

	@Override
	public Component getFirstComponent(Container raiz) {
		return procurar(-1, 1);
	}

	@Override
	public Component getLastComponent(Container raiz) {
		return procurar(ordem.size(), -1);
	}

	@Override
	public Component getDefaultComponent(Container raiz) {
		return getFirstComponent(raiz);
	}

	/**
	 * The first component that can take the focus, walking from inicio (excluded) in steps of
	 * passo with wrap-around; null when none can.
	 */
	private Component procurar(int inicio, int passo) {
		int tamanho = ordem.size();
		for (int i = 1; i <= tamanho; i++) {
			Component componente = ordem.get(Math.floorMod(inicio + i * passo, tamanho));
			if (componente.isEnabled() && componente.isVisible() && componente.isDisplayable() && componente.isFocusable()) {
				return componente;
			}
		}
		return null;
	}
}
