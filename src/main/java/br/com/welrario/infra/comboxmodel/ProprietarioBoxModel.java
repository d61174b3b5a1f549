/*
 * JComboBox model over a caller's list of Empresa, with the selection kept apart in selectedItem.
 * Every add, addList, remove and clear fires the row event for the rows it touched before it
 * resets the selection, which fires a contents-changed event.
 */
package br.com.welrario.infra.comboxmodel;

import br.com.systech.classes.beans.Empresa;

import java.util.List;

import javax.swing.AbstractListModel;
import javax.swing.ComboBoxModel;

public class ProprietarioBoxModel extends AbstractListModel<Object> implements ComboBoxModel<Object> {

	private List<Empresa> lista;
	private Empresa selectedItem;
	private static final int FIRSTINDEX = 0;

	/**
	 * Holds the given list itself, not a copy, and preselects element 0 when present.
	 */
	public ProprietarioBoxModel(List<Empresa> lista) {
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
			this.selectedItem = (Empresa) anItem;
			fireContentsChanged(this, -1, -1);
	}	
	
	public void setSelectedIndex(int index) {
		// Throws IndexOutOfBoundsException outside 0 to size minus one, before the selection
		// changes.
		setSelectedItem(this.lista.get(index));
	}
	
	public void add(Empresa tipoEmpresa) {
		this.lista.add(tipoEmpresa);
		// Fires after the add, so getSize() - 1 is the new row: index 2 when growing to 3.
		fireIntervalAdded(this, getSize() - 1, getSize() - 1);
		setSelectedItem(this.lista.get(getSize() - 1));
	}

	public void addList(List<Empresa> tipoEmpresa) {
		int primeiraLinha =  getSize();
		this.lista.addAll(tipoEmpresa);
		if(!tipoEmpresa.isEmpty())
			fireIntervalAdded(this, primeiraLinha, primeiraLinha + tipoEmpresa.size() - 1);
		if(getSize() > 0){
			setSelectedItem(this.lista.get(FIRSTINDEX));
		} else {
			setSelectedItem(null);
		}
	}
	
	public void remove() {
		// The first remaining element is selected next, or null when none remains.
		int index = this.lista.indexOf(getSelectedItem());
		// Drops the first equal row, the one indexOf reported; the guard below skips the event
		// when that index is -1.
		this.lista.remove(getSelectedItem());
		if(index >= 0)
			fireIntervalRemoved(this, index, index);
		setSelectedItem(getSize() > 0 ? this.lista.get(FIRSTINDEX) : null);
	}
	
	
	public void clear() {
		int ultimaLinha = getSize() - 1;
		this.lista.clear();
		if(ultimaLinha >= FIRSTINDEX)
			fireIntervalRemoved(this, FIRSTINDEX, ultimaLinha);
		setSelectedItem(null);
	}
	

	public List<Empresa> getLista() {
		return this.lista;
	}

}
