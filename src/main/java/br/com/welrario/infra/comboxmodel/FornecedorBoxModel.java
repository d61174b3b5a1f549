/*
 * Adapts a list of Cliente objects to a Swing combo box model that holds one selected item and
 * fires list events when rows or the selection change. The constructor stores the given list
 * itself, so add, addList, remove and clear also change the caller's list, and getLista returns
 * that same list.
 */
package br.com.welrario.infra.comboxmodel;

import br.com.systech.classes.beans.Cliente;

import java.util.List;

import javax.swing.AbstractListModel;
import javax.swing.ComboBoxModel;

public class FornecedorBoxModel extends AbstractListModel<Object> implements ComboBoxModel<Object>{
	private List<Cliente> lista;
	private Cliente selectedItem;
	private static final int FIRSTINDEX = 0;

	public FornecedorBoxModel(List<Cliente> lista) {
		this.lista = lista;
		// On an empty list the selection stays null.
		if(!this.lista.isEmpty())
			setSelectedItem(this.lista.get(FIRSTINDEX));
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
		// The cast throws ClassCastException for a non-Cliente item, while null clears the
		// selection.
		selectedItem = (Cliente) anItem;
		// The range -1 to -1 marks a selection change rather than a change to any rows.
		fireContentsChanged(this, -1, -1);
	}
	
	public void setSelectedIndex(int index) {
		setSelectedItem(lista.get(index));
	}
	
	public void add(Cliente tipoCliente){
		lista.add(tipoCliente);
		// With 3 rows before the add, the new row has index 3 after it.
		fireIntervalAdded(this, getSize() - 1, getSize() - 1);
		setSelectedItem(lista.get(getSize()-1));
	}
	
	public void addList(List<Cliente> tipoCliente){
		int primeiraLinha = getSize();
		lista.addAll(tipoCliente);
		// An empty batch would give a range such as 5 to 4, so no event is fired for it.
		if(!tipoCliente.isEmpty())
			fireIntervalAdded(this, primeiraLinha, primeiraLinha + tipoCliente.size() - 1);
		
		if(getSize()>0)
			setSelectedItem(lista.get(FIRSTINDEX));
		else
			setSelectedItem(null);
	}
	
	public void remove(){
		// The index is read before removal so the event names the removed row. It is -1 when the
		// selection is null or not in the list, and then no event fires.
		int index = lista.indexOf(getSelectedItem());
		lista.remove(getSelectedItem());
		if(index >= 0)
			fireIntervalRemoved(this, index, index);
		if(getSize()>0)
			setSelectedItem(lista.get(FIRSTINDEX));
		else
			setSelectedItem(null);
	}
	
	public void clear(){
		// With 4 rows this is 3, so the event covers rows 0 to 3. With no rows it is -1, and the
		// event is skipped.
		int ultimaLinha = getSize() - 1;
		lista.clear();
		if(ultimaLinha >= FIRSTINDEX)
			fireIntervalRemoved(this, FIRSTINDEX, ultimaLinha);
		setSelectedItem(null);
	}
	
	public List<Cliente> getLista() {
		return lista;
	}

}
