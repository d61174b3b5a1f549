package br.com.nfe.classes.comboboxmodel;

import br.com.nfe.classes.beans.Banco;

import java.util.List;

import javax.swing.AbstractListModel;
import javax.swing.ComboBoxModel;

/**
 * Stand-in for the NF-e library's bank combo model (br.com.nfe, not available from any registry):
 * a combo model over the caller's list of Banco, kept rather than copied. The first bank starts
 * selected; an empty list leaves the selection null.
 */
public class BancoComboBoxModel extends AbstractListModel<Object> implements ComboBoxModel<Object> {

	private final List<Banco> bancos;
	private Banco selectedItem;
	private static final int FIRSTINDEX = 0;

	public BancoComboBoxModel(List<Banco> bancos) {
		this.bancos = bancos;
		if (!this.bancos.isEmpty())
			setSelectedItem(this.bancos.get(FIRSTINDEX));
	}

	@Override
	public Object getElementAt(int index) {
		return this.bancos.get(index);
	}

	@Override
	public int getSize() {
		return this.bancos.size();
	}

	@Override
	public Object getSelectedItem() {
		return this.selectedItem;
	}

	/**
	 * Anything other than a Banco or null fails with ClassCastException. The change is announced
	 * so the combo repaints and fires its action.
	 */
	@Override
	public void setSelectedItem(Object anItem) {
		this.selectedItem = (Banco) anItem;
		fireContentsChanged(this, -1, -1);
	}

	public List<Banco> getBancos() {
		return this.bancos;
	}
}
