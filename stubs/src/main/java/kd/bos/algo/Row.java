/*
 * Stand-in for the host platform's data set row.
 */
package kd.bos.algo;

import java.math.BigDecimal;

public class Row {

	private final RowMeta rowMeta;
	private final Object[] values;

	Row(RowMeta rowMeta, Object[] values) {
		this.rowMeta = rowMeta;
		this.values = values;
	}

	public Object get(String name) {
		return values[rowMeta.getFieldIndex(name)];
	}

	public Long getLong(String name) {
		return (Long) get(name);
	}

	public Integer getInteger(String name) {
		return (Integer) get(name);
	}

	public BigDecimal getBigDecimal(String name) {
		return (BigDecimal) get(name);
	}

	public String getString(String name) {
		return (String) get(name);
	}
}
