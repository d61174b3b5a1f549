package br.com.filtro.model;

/**
 * Stand-in for the filter library's combo item (br.com.filtro, not available from any registry):
 * the value of a LIST parameter. The DAOs bind codigo and, when it is empty, the text of item
 * (FormFilter builds it with an empty codigo and the chosen object, so a TipoFinanceiro constant
 * binds its name). toString gives the text of item, "" when item is null.
 */
public class ItemComboBox {

	private final String codigo;
	private final Object item;

	public ItemComboBox(String codigo, Object item) {
		this.codigo = codigo;
		this.item = item;
	}

	public String getCodigo() {
		return codigo;
	}

	public Object getItem() {
		return item;
	}

	@Override
	public String toString() {
		return item == null ? "" : item.toString();
	}
}
