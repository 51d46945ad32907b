/*
 * Stand-in for the host platform's data set field types.
 */
package kd.bos.algo;

import java.math.BigDecimal;

public enum DataType {

	LongType, IntegerType, BigDecimalType, StringType;

	/**
	 * 把值转换成本类型，null 保持为 null
	 */
	Object convert(Object value) {
		if (value == null) {
			return null;
		}
		switch (this) {
			case LongType:
				return ((Number) value).longValue();
			case IntegerType:
				return ((Number) value).intValue();
			case BigDecimalType:
				return value instanceof BigDecimal ? value : new BigDecimal(value.toString());
			default:
				return value.toString();
		}
	}
}
