/*
 * Null or an empty Collection counts as empty; any other object, even an empty string or array,
 * does not.
 */
package kd.occ.ocbase.common.util;

import java.util.Collection;

/**
 * 通用判断工具
 */
public class CommonUtils {

	/**
	 * 是否为空：null 或没有元素的集合
	 */
	public static boolean isNull(Object obj) {
		return obj == null || obj instanceof Collection && ((Collection<?>) obj).isEmpty();
	}
}
