package br.com.welrario.infra.comboxmodel;

import br.com.welrario.infra.beans.Bandeira;

import java.util.List;

import javax.swing.AbstractListModel;
import javax.swing.ComboBoxModel;

/**
 * Combo model over the caller's list. The list is kept, not copied, so outside edits show here but
 * fire no events.
 */
public class BandeiraBoxModel extends AbstractListModel<Object> implements ComboBoxModel<Object> {

	private List<Bandeira> lista;
	private Bandeira selectedItem;
	private static final int FIRSTINDEX = 0;

	public BandeiraBoxModel(List<Bandeira> lista) {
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
			// Anything other than a Bandeira or null fails with ClassCastException.
			this.selectedItem = (Bandeira) anItem;
	}	
	
	public void setSelectedIndex(int index) {
		setSelectedItem(this.lista.get(index));
	}
	
	public void add(Bandeira tipoBandeira) {
		this.lista.add(tipoBandeira);
		fireIntervalAdded(this, getSize() - 1, getSize() - 1);
		// The newly appended item becomes the selection.
		setSelectedItem(this.lista.get(getSize() - 1));
	}

	public void addList(List<Bandeira> tipoBandeira) {
		int primeiraLinha =  getSize();
		this.lista.addAll(tipoBandeira);
		fireIntervalAdded(this, primeiraLinha, primeiraLinha + tipoBandeira.size());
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
	

	public List<Bandeira> getLista() {
		return this.lista;
	}

}
