/*
 * Backs a Swing combo box with the caller's list of Tipo values. It keeps one selected item, which
 * starts as the first element when the list is non-empty.
 */
package br.com.welrario.infra.comboxmodel;

import br.com.welrario.infra.beans.enums.Tipo;

import java.util.List;

import javax.swing.AbstractListModel;
import javax.swing.ComboBoxModel;

/**
 * Combo model over the constants of Tipo, in the shape of RegraBandeiraBoxModel.
 */
public class TipoBoxModel extends AbstractListModel<Object> implements ComboBoxModel<Object> {

	private List<Tipo> lista;
	private Tipo selectedItem;
	private static final int FIRSTINDEX = 0;

	public TipoBoxModel(List<Tipo> lista) {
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
			// A non-Tipo argument throws ClassCastException, and null clears the selection. The
			// -1, -1 range tells listeners that the selection changed, not the rows.
			this.selectedItem = (Tipo) anItem;
			fireContentsChanged(this, -1, -1);
	}	
	
	public List<Tipo> getLista() {
		return this.lista;
	}

}
