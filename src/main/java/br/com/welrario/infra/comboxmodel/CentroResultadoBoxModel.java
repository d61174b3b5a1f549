/*
 * Combo-box model over a caller's list of CentroResultado that also implements OperacaoBoxModel,
 * whose add, addList, remove, clear and getLista it overrides. Every mutator fires the list event
 * for the affected rows before it sets the selection, and the selection setter always fires a
 * contents-changed event.
 */
package br.com.welrario.infra.comboxmodel;

import br.com.welrario.infra.beans.CentroResultado;
import br.com.welrario.infra.interfaces.OperacaoBoxModel;

import java.util.List;

import javax.swing.AbstractListModel;
import javax.swing.ComboBoxModel;

public class CentroResultadoBoxModel extends AbstractListModel<Object> implements ComboBoxModel<Object>, OperacaoBoxModel<CentroResultado> {

	private List<CentroResultado> lista;
	private CentroResultado selectedItem;
	private static final int FIRSTINDEX = 0;

	/**
	 * An empty list leaves selectedItem null; a null list throws NullPointerException.
	 */
	public CentroResultadoBoxModel(List<CentroResultado> lista) {
		this.lista = lista;
		if(!this.lista.isEmpty())
			setSelectedItem(this.lista.get(FIRSTINDEX));
	}
	
	@Override
	public Object getElementAt(int index) {
		return this.lista.get(index);
	}

	@Override
	public int getSize() {
		return this.lista.size();
	}

	@Override
	public Object getSelectedItem() {
		 return this.selectedItem;
	}

	@Override
	public void setSelectedItem(Object anItem) {		
			this.selectedItem = (CentroResultado) anItem;
			fireContentsChanged(this, -1, -1);
	}	
	
	public void setSelectedIndex(int index) {
		// Throws IndexOutOfBoundsException for an index outside the list, leaving the selection
		// unchanged.
		setSelectedItem(this.lista.get(index));
	}
	@Override
	public void add(CentroResultado tipoCentroResultado) {
		this.lista.add(tipoCentroResultado);
		fireIntervalAdded(this, getSize() - 1, getSize() - 1);
		setSelectedItem(this.lista.get(getSize() - 1));
	}
	@Override
	public void addList(List<CentroResultado> tipoCentroResultado) {
		// The old size marks where the new rows start: 4 rows plus 2 added fires 4 to 5.
		int primeiraLinha =  getSize();
		this.lista.addAll(tipoCentroResultado);
		if(!tipoCentroResultado.isEmpty())
			fireIntervalAdded(this, primeiraLinha, primeiraLinha + tipoCentroResultado.size() - 1);
		if(getSize() > 0){
			setSelectedItem(this.lista.get(FIRSTINDEX));
		} else {
			setSelectedItem(null);
		}
	}
	
	@Override
	public void remove() {
		// The first remaining element is selected next, or null when none remains.
		int index = this.lista.indexOf(getSelectedItem());
		// Removes the first equal element, the same row indexOf reported, so the event names it.
		this.lista.remove(getSelectedItem());
		if(index >= 0)
			fireIntervalRemoved(this, index, index);
		setSelectedItem(getSize() > 0 ? this.lista.get(FIRSTINDEX) : null);
	}
	
	
	@Override
	public void clear() {
		// Taken before clear, since afterwards the size is 0; 3 rows report 0 to 2.
		int ultimaLinha = getSize() - 1;
		this.lista.clear();
		if(ultimaLinha >= FIRSTINDEX)
			fireIntervalRemoved(this, FIRSTINDEX, ultimaLinha);
		setSelectedItem(null);
	}
	
	@Override
	public List<CentroResultado> getLista() {
		return this.lista;
	}

}
