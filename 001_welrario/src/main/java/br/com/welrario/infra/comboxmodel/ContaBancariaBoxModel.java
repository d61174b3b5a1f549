package br.com.welrario.infra.comboxmodel;

import br.com.welrario.infra.beans.ContaBancaria;

import java.util.List;

import javax.swing.AbstractListModel;
import javax.swing.ComboBoxModel;

/**
 * Combo model over the caller's list. The list is kept, not copied, so outside edits show here but
 * fire no events.
 */
public class ContaBancariaBoxModel extends AbstractListModel<Object> implements ComboBoxModel<Object> {

	private List<ContaBancaria> lista;
	private ContaBancaria selectedItem;
	private static final int FIRSTINDEX = 0;

	public ContaBancariaBoxModel(List<ContaBancaria> lista) {
		this.lista = lista;
		// An empty list leaves the selection null.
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
			// Anything other than a ContaBancaria or null fails with ClassCastException.
			this.selectedItem = (ContaBancaria) anItem;
	}	
	
	public void setSelectedIndex(int index) {
		setSelectedItem(this.lista.get(index));
	}
	
	public void add(ContaBancaria tipoContaBancaria) {
		this.lista.add(tipoContaBancaria);
		fireIntervalAdded(this, getSize() - 1, getSize() - 1);
		// The newly appended item becomes the selection.
		setSelectedItem(this.lista.get(getSize() - 1));
	}

	public void addList(List<ContaBancaria> tipoContaBancaria) {
		int primeiraLinha =  getSize();
		this.lista.addAll(tipoContaBancaria);
		fireIntervalAdded(this, primeiraLinha, primeiraLinha + tipoContaBancaria.size());
		// The selection returns to the first element, not the added ones.
		if(getSize() > 0){
			setSelectedItem(this.lista.get(0));
		} else {
			setSelectedItem(null);
		}
	}
	
	public void remove() {
		// At least one element must remain, because index 0 is selected next.
		this.lista.remove(getSelectedItem());
		fireIntervalRemoved(this, FIRSTINDEX, getSize() - 1);
		setSelectedItem(this.lista.get(FIRSTINDEX));
	}
	
	
	public void clear() {
		this.lista.clear();
		fireContentsChanged(this, FIRSTINDEX, getSize() - 1);
	}
	

	/**
	 * Returns the live list, so changes made through it fire no events.
	 */
	public List<ContaBancaria> getLista() {
		return this.lista;
	}

}
