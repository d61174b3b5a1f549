/*
 * Combo-box model for TipoPagamento entries over a list kept by reference, with one typed
 * selection. Mutators edit the list, fire the matching interval event, then move the selection: to
 * the new last element on add, to the first element or null on addList and remove, and to null on
 * clear.
 */
package br.com.welrario.infra.comboxmodel;

import br.com.welrario.infra.beans.TipoPagamento;

import java.util.List;

import javax.swing.AbstractListModel;
import javax.swing.ComboBoxModel;

public class TipoPagamentoBoxModel extends AbstractListModel<Object>  implements ComboBoxModel<Object>{

	private List<TipoPagamento> lista;
    private TipoPagamento selectedItem; 
    
    private static final int FIRSTINDEX = 0;
	    
	public TipoPagamentoBoxModel(List<TipoPagamento> lista) {
		this.lista = lista;
		// A null list fails here with NullPointerException; an empty one leaves no selection.
		if (!(this.lista.isEmpty())){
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
		// A non-null item of any other type throws ClassCastException here.
		selectedItem = (TipoPagamento) anItem;
		fireContentsChanged(this, -1, -1);
	}
	
	public void setSelectedIndex(int index){
		this.setSelectedItem(lista.get(index));
	}
	
	public void add(TipoPagamento tipoPagamento){
		lista.add(tipoPagamento);
		fireIntervalAdded(this, getSize()-1, getSize()-1);
		// Selection moves to the entry just appended; with 4 rows before the add, that is row 4.
		setSelectedItem(lista.get(getSize()-1));
	}
	
	public void addList(List<TipoPagamento> tipoPagamento){
		int primeiraLinha = getSize();
		lista.addAll(tipoPagamento);
		if(!tipoPagamento.isEmpty())
			fireIntervalAdded(this, primeiraLinha, primeiraLinha + tipoPagamento.size() - 1);
	  	if (getSize()>0)
	  		this.setSelectedItem(lista.get(FIRSTINDEX));
	  	else
	  		this.setSelectedItem(null);
		}	
		
	public void remove(){
		// An index of -1, when nothing is selected or the selection is not in the list, skips the
		// removal event but still reselects the first row.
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
	 * Live list; edits made through it bypass the model's events.
	 */
	public List<TipoPagamento> getLista() {
		return lista;
	}
	
	
}
