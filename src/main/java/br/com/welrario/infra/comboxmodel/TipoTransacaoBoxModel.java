/*
 * Adapts the caller's list of TipoTransacao values to a Swing combo box. It holds one selection,
 * which starts as the first element whenever the list has one.
 */
package br.com.welrario.infra.comboxmodel;

import br.com.welrario.infra.beans.enums.TipoTransacao;

import java.util.List;

import javax.swing.AbstractListModel;
import javax.swing.ComboBoxModel;

/**
 * Combo model over the constants of TipoTransacao, in the shape of RegraBandeiraBoxModel.
 */
public class TipoTransacaoBoxModel extends AbstractListModel<Object> implements ComboBoxModel<Object> {

	private List<TipoTransacao> lista;
	private TipoTransacao selectedItem;
	private static final int FIRSTINDEX = 0;

	public TipoTransacaoBoxModel(List<TipoTransacao> lista) {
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
			// A value of another type fails with ClassCastException, and null leaves nothing
			// selected. Firing with -1, -1 reports only the selection change.
			this.selectedItem = (TipoTransacao) anItem;
			fireContentsChanged(this, -1, -1);
	}	
	
	public List<TipoTransacao> getLista() {
		return this.lista;
	}

}
