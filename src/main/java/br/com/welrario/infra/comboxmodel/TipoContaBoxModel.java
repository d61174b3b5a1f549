/*
 * Backs a combo box with the caller's own list of TipoConta, and adds OperacaoBoxModel edits: add,
 * bulk add, remove the selected entry and clear. Each edit fires its list event and then resets
 * the selection. Changes made directly through getLista fire no events.
 */
package br.com.welrario.infra.comboxmodel;

import br.com.welrario.infra.beans.TipoConta;
import br.com.welrario.infra.interfaces.OperacaoBoxModel;

import java.util.List;

import javax.swing.AbstractListModel;
import javax.swing.ComboBoxModel;

public class TipoContaBoxModel extends AbstractListModel<Object> implements ComboBoxModel<Object>, OperacaoBoxModel<TipoConta> {

	private List<TipoConta> lista;
	private TipoConta selectedItem;
	private static final int FIRSTINDEX = 0;

	public TipoContaBoxModel(List<TipoConta> lista) {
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
			// Anything other than a TipoConta or null fails with ClassCastException.
			this.selectedItem = (TipoConta) anItem;
			fireContentsChanged(this, -1, -1);
	}	
	
	public void setSelectedIndex(int index) {
		setSelectedItem(this.lista.get(index));
	}
	@Override
	public void add(TipoConta tipoConta) {
		this.lista.add(tipoConta);
		// The new element is last, so its row is getSize() - 1: a fourth add reports row 3, and
		// that element becomes the selection.
		fireIntervalAdded(this, getSize() - 1, getSize() - 1);
		setSelectedItem(this.lista.get(getSize() - 1));
	}
	@Override
	public void addList(List<TipoConta> tipoConta) {
		// Taken before addAll so the event covers only the new rows: adding 2 to a list of 3
		// reports rows 3 to 4.
		int primeiraLinha = getSize();
		this.lista.addAll(tipoConta);
		if(!tipoConta.isEmpty())
			fireIntervalAdded(this, primeiraLinha, primeiraLinha + tipoConta.size() - 1);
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
		// The index is read before this removal, when it still exists. If the selection is null or
		// absent, it stays -1 and no removal event fires.
		this.lista.remove(getSelectedItem());
		if(index >= 0)
			fireIntervalRemoved(this, index, index);
		setSelectedItem(getSize() > 0 ? this.lista.get(FIRSTINDEX) : null);
	}
	
	
	@Override
	public void clear() {
		int ultimaLinha = getSize() - 1;
		this.lista.clear();
		if(ultimaLinha >= FIRSTINDEX)
			fireIntervalRemoved(this, FIRSTINDEX, ultimaLinha);
		setSelectedItem(null);
	}
	
	@Override
	public List<TipoConta> getLista() {
		return this.lista;
	}

}
