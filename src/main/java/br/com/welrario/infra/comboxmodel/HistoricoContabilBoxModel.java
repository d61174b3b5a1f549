/*
 * Combo-box model holding HistoricoContabil entries, which also implements the OperacaoBoxModel
 * methods add, addList, remove, clear and getLista. It keeps the caller's list by reference, along
 * with one typed selection. Every mutator fires the matching list event first and then resets the
 * selection: to the new last element after add, to the first element or null after addList and
 * remove, and to null after clear.
 */
package br.com.welrario.infra.comboxmodel;

import br.com.welrario.infra.beans.HistoricoContabil;
import br.com.welrario.infra.interfaces.OperacaoBoxModel;

import java.util.List;

import javax.swing.AbstractListModel;
import javax.swing.ComboBoxModel;

public class HistoricoContabilBoxModel extends AbstractListModel<Object>  implements ComboBoxModel<Object>, 
                                                                          OperacaoBoxModel<HistoricoContabil>{

	private List<HistoricoContabil> lista;
    private HistoricoContabil selectedItem; 
    
    private static final int FIRSTINDEX = 0;
	    
	public HistoricoContabilBoxModel(List<HistoricoContabil> lista) {
		this.lista = lista;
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
		// The cast makes any non-null item that is not a HistoricoContabil throw
		// ClassCastException, so the selection stays unchanged.
		selectedItem = (HistoricoContabil)anItem;
		fireContentsChanged(this, -1, -1);
	}
	
	public void setSelectedIndex(int index){
		this.setSelectedItem(lista.get(index));
	}
	
	@Override
	public void add(HistoricoContabil tipoHistoricoContabil){
		lista.add(tipoHistoricoContabil);
		fireIntervalAdded(this, getSize()-1, getSize()-1);
		setSelectedItem(lista.get(getSize()-1));
	}
	
	@Override
	public void addList(List<HistoricoContabil> tipoHistoricoContabil){
		int primeiraLinha = getSize();
		lista.addAll(tipoHistoricoContabil);
		if(!tipoHistoricoContabil.isEmpty())
			fireIntervalAdded(this, primeiraLinha, primeiraLinha + tipoHistoricoContabil.size() - 1);
	  	if (getSize()>0)
	  		this.setSelectedItem(lista.get(FIRSTINDEX));
	  	else
	  		this.setSelectedItem(null);
		}	
	
	@Override
	public void remove(){
		// The index must be read first because the entry is gone after removal; remove(Object) and
		// indexOf both match the first equal entry, so the event names the removed row even when
		// duplicates exist.
		int index = lista.indexOf(getSelectedItem());
		lista.remove(getSelectedItem());		
		if(index >= 0)
			fireIntervalRemoved(this, index, index);
		if (getSize()>0)
			setSelectedItem(lista.get(FIRSTINDEX));
		else
			setSelectedItem(null);
	}
	
	/**
	 * The selection is cleared with the list.
	 */
	@Override
	public void clear(){
		int ultimaLinha = getSize() - 1;
		lista.clear();
		// When the list was already empty, ultimaLinha is -1 and no removal event fires.
		if(ultimaLinha >= FIRSTINDEX)
			fireIntervalRemoved(this, FIRSTINDEX, ultimaLinha);
		setSelectedItem(null);
    }

	@Override
	public List<HistoricoContabil> getLista() {
		return lista;
	}

}
