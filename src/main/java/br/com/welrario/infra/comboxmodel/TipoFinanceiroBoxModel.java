/*
 * Backs a Swing combo box with the caller's list of TipoFinanceiro values. It tracks one selected
 * item, which starts as the first element unless the list is empty.
 */
package br.com.welrario.infra.comboxmodel;

import br.com.welrario.infra.beans.enums.TipoFinanceiro;

import java.util.List;

import javax.swing.AbstractListModel;
import javax.swing.ComboBoxModel;

/**
 * Combo model over the constants of TipoFinanceiro, in the shape of RegraBandeiraBoxModel.
 */
public class TipoFinanceiroBoxModel extends AbstractListModel<Object> implements ComboBoxModel<Object> {

	private List<TipoFinanceiro> lista;
	private TipoFinanceiro selectedItem;
	private static final int FIRSTINDEX = 0;

	public TipoFinanceiroBoxModel(List<TipoFinanceiro> lista) {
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
			// Passing anything other than a TipoFinanceiro or null throws ClassCastException. The
			// -1, -1 range marks a selection change rather than changed rows.
			this.selectedItem = (TipoFinanceiro) anItem;
			fireContentsChanged(this, -1, -1);
	}	
	
	public List<TipoFinanceiro> getLista() {
		return this.lista;
	}

}
