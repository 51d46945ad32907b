/*
 * Stand-in for the host platform's query filter: a field path compared with "=" or "in". Numbers
 * are compared by value whatever their type.
 */
package kd.bos.orm.query;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Collection;
import java.util.Objects;

public class QFilter {

	private final String property;
	private final String cp;
	private final Object value;

	public QFilter(String property, String cp, Object value) {
		if (!"=".equals(cp) && !"in".equals(cp)) {
			throw new IllegalArgumentException("Unsupported compare type " + cp);
		}
		this.property = property;
		this.cp = cp;
		this.value = value;
	}

	public String getProperty() {
		return property;
	}

	/**
	 * 判断字段值是否满足条件
	 */
	public boolean test(Object fieldValue) {
		if ("=".equals(cp)) {
			return same(fieldValue, value);
		}
		Collection<?> values = value instanceof Object[] ? Arrays.asList((Object[]) value) : (Collection<?>) value;
		return values.stream().anyMatch(one -> same(fieldValue, one));
	}

	private static boolean same(Object left, Object right) {
		if (left instanceof Number && right instanceof Number) {
			return new BigDecimal(left.toString()).compareTo(new BigDecimal(right.toString())) == 0;
		}
		return Objects.equals(left, right);
	}
}
