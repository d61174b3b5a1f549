/*
 * Swing combo-box model over a list it keeps by reference, not a copy, plus one selected item.
 * Each mutator changes the list, fires the matching add or remove event, then resets the
 * selection: add picks the new last element, addList and remove pick the first element or null,
 * and clear picks null.
 */
package br.com.welrario.infra.comboxmodel;

import java.util.List;

import javax.swing.AbstractListModel;
import javax.swing.ComboBoxModel;

public class AdministradoraCartaoBoxModel extends AbstractListModel<Object>  implements ComboBoxModel<Object>{

	private List<Object> lista;
    private Object selectedItem; 
    
    private static final int FIRSTINDEX = 0;
	    
	public AdministradoraCartaoBoxModel(List<Object> lista) {
		this.lista = lista;
		if (!(this.lista.isEmpty())){
			// An empty list leaves the selection null without firing any change event.
			setSelectedItem(this.lista.get(FIRSTINDEX));
		}
	}

	@Override
	public Object getElementAt(int index) {
		return lista.get(index);
	}
	
	@Override
	public int getSize() {
		return lista.size();
	}

	@Override
	public Object getSelectedItem() {
		return selectedItem;
	}

	@Override
	public void setSelectedItem(Object anItem) {
		selectedItem = anItem;
		// As in DefaultComboBoxModel, the -1, -1 range marks a selection change, not an edit to a
		// row.
		fireContentsChanged(this, -1, -1);
	}
	
	public void setSelectedIndex(int index){
		this.setSelectedItem(lista.get(index));
	}
	
	public void add(Object tipoAdministradoraCartao){
		lista.add(tipoAdministradoraCartao);
		fireIntervalAdded(this, getSize()-1, getSize()-1);
		setSelectedItem(lista.get(getSize()-1));
	}
	
	public void addList(List<Object> tipoAdministradoraCartao){
		int primeiraLinha = getSize();
		lista.addAll(tipoAdministradoraCartao);
		if(!tipoAdministradoraCartao.isEmpty())
			fireIntervalAdded(this, primeiraLinha, primeiraLinha + tipoAdministradoraCartao.size() - 1);
	  	if (getSize()>0)
	  		this.setSelectedItem(lista.get(FIRSTINDEX));
	  	else
	  		this.setSelectedItem(null);
		}	
		
	public void remove(){
		// The index is read before removal because afterwards it can no longer be found; it is -1
		// when the selection is null or absent, and then no removal event fires.
		int index = lista.indexOf(getSelectedItem());
		lista.remove(getSelectedItem());		
		if(index >= 0)
			fireIntervalRemoved(this, index, index);
		if (getSize()>0)
			setSelectedItem(lista.get(FIRSTINDEX));
		else
			setSelectedItem(null);
	}
	
	public void clear(){
		int ultimaLinha = getSize() - 1;
		lista.clear();
		if(ultimaLinha >= FIRSTINDEX)
			fireIntervalRemoved(this, FIRSTINDEX, ultimaLinha);
		setSelectedItem(null);
    }
	
	
	/**
	 * Returns the live list; changes made through it fire no events.
	 */
	public List<Object> getLista() {
		return lista;
	}
}
