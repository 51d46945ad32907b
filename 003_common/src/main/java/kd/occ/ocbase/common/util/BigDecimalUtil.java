/*
 * Number helpers that read null values and null objects as zero, so callers can do arithmetic
 * without null checks.
 */
package kd.occ.ocbase.common.util;

import java.math.BigDecimal;

import kd.bos.dataentity.entity.DynamicObject;

/**
 * 数值工具
 */
public class BigDecimalUtil {

	/**
	 * 转为 BigDecimal，null 为 0
	 */
	public static BigDecimal toBigDecimal(Object value) {
		if (value == null) {
			return BigDecimal.ZERO;
		}
		// Other types go through their text, so Integer 3 gives 3, while text that is not a number
		// throws NumberFormatException.
		return value instanceof BigDecimal ? (BigDecimal) value : new BigDecimal(value.toString());
	}

	/**
	 * 取对象的数值字段，null 为 0
	 */
	public static BigDecimal getNullToZero(DynamicObject obj, String field) {
		return obj == null ? BigDecimal.ZERO : toBigDecimal(obj.getBigDecimal(field));
	}

	public static BigDecimal min(BigDecimal left, BigDecimal right) {
		// A tie returns left; a null argument throws NullPointerException.
		return left.compareTo(right) <= 0 ? left : right;
	}
}
