/*
 * Null-tolerant readers and one writer for data objects. For a null object, each reader returns 0,
 * false, null or an empty string instead of throwing, and the writer does nothing. The pk readers
 * expect numeric keys.
 */
package kd.occ.ocbase.common.util;

import kd.bos.dataentity.entity.DynamicObject;

/**
 * 数据对象取值工具，对象为 null 时返回 0、false 或 null
 */
public class DynamicObjectUtils {

	/**
	 * 对象主键
	 */
	public static long getPkValue(DynamicObject obj) {
		// The pk is cast to Number, so a non-numeric key throws ClassCastException and a null pk
		// throws NullPointerException.
		return obj == null ? 0L : ((Number) obj.getPkValue()).longValue();
	}

	/**
	 * 基础资料字段所引用对象的主键
	 */
	public static long getPkValue(DynamicObject obj, String field) {
		// An empty base data field gives a null referenced object, which the first overload turns
		// into 0.
		return obj == null ? 0L : getPkValue(obj.getDynamicObject(field));
	}

	/**
	 * 字段的主键文本：基础资料取其主键，其他取值的文本，空时为 ""
	 */
	public static String getStrPkValue(DynamicObject obj, String field) {
		Object value = obj == null ? null : obj.get(field);
		// A base data value is replaced by its pk, so a field referring to id 61 gives "61"; a
		// null object or value gives "".
		if (value instanceof DynamicObject) {
			value = ((DynamicObject) value).getPkValue();
		}
		return value == null ? "" : value.toString();
	}

	public static long getLong(DynamicObject obj, String field) {
		return obj == null ? 0L : obj.getLong(field);
	}

	public static boolean getBoolean(DynamicObject obj, String field) {
		return obj != null && obj.getBoolean(field);
	}

	public static String getString(DynamicObject obj, String field) {
		return obj == null ? null : obj.getString(field);
	}

	/**
	 * 取主键字段的值
	 */
	public static Object getPkId(DynamicObject obj, String pkField) {
		return obj == null ? null : obj.get(pkField);
	}

	/**
	 * 按主键设置基础资料字段，主键为 0 时清空
	 */
	public static void setDynamicObjectLPkValue(DynamicObject obj, String field, long pk) {
		if (obj != null) {
			obj.set(field, pk);
		}
	}
}
