/*
 * Stand-in for the host platform's simple field property. Its kind is text, decimal, integer,
 * long, boolean or date; any other kind keeps values as they are given.
 */
package kd.bos.dataentity.metadata.dynamicobject;

import java.math.BigDecimal;

import kd.bos.dataentity.metadata.IDataEntityProperty;

public class DynamicProperty implements IDataEntityProperty {

	private final String name;
	private final String kind;

	public DynamicProperty(String name, String kind) {
		this.name = name;
		this.kind = kind;
	}

	@Override
	public String getName() {
		return name;
	}

	/**
	 * 字段未赋值或赋值为 null 时的值：数值为 0，逻辑为 false，其他为 null
	 */
	public Object getDefaultValue() {
		switch (kind) {
			case "decimal":
				return BigDecimal.ZERO;
			case "integer":
				return 0;
			case "long":
				return 0L;
			case "boolean":
				return Boolean.FALSE;
			default:
				return null;
		}
	}

	/**
	 * 把值转换成字段类型
	 */
	public Object convert(Object value) {
		if (value == null) {
			return getDefaultValue();
		}
		switch (kind) {
			case "decimal":
				return value instanceof BigDecimal ? value : new BigDecimal(value.toString());
			case "integer":
				return ((Number) value).intValue();
			case "long":
				return ((Number) value).longValue();
			default:
				return value;
		}
	}
}
