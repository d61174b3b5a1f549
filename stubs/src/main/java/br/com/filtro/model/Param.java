package br.com.filtro.model;

import br.com.filtro.enums.ParamType;

import java.util.List;

/**
 * Stand-in for the filter library's parameter (br.com.filtro, not available from any registry):
 * one filter field shown by FormFilter. The name is the SQL key read by the DAOs, the description
 * is the label, the type chooses the input and the value is what the user chose (null = not
 * filled). Values by type: STRING String, INTEGER Integer, BOOLEAN Boolean, DATE a mutable
 * List&lt;LocalDateTime&gt; [início, fim], BIGDECIMAL BigDecimal, LIST ItemComboBox. objects holds
 * the options of a LIST. defaultValue is null, customParam false and ativo true, as nobody sets
 * them.
 */
public class Param {

	private String name;
	private String description;
	private ParamType type;
	private Object value;
	private List<Object> objects;
	private Object defaultValue;
	private boolean customParam = false;
	private boolean ativo = true;

	public Param() {
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public ParamType getType() {
		return type;
	}

	public void setType(ParamType type) {
		this.type = type;
	}

	public Object getValue() {
		return value;
	}

	public void setValue(Object value) {
		this.value = value;
	}

	public List<Object> getObjects() {
		return objects;
	}

	public void setObjects(List<Object> objects) {
		this.objects = objects;
	}

	public Object getDefaultValue() {
		return defaultValue;
	}

	public boolean isCustomParam() {
		return customParam;
	}

	public boolean isAtivo() {
		return ativo;
	}
}
