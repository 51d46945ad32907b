/*
 * Joins the values' text with a separator; null elements print as "null", so [1, null] with ","
 * gives "1,null".
 */
package kd.occ.ocbase.common.util;

import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * 字符串工具
 */
public class StringUtils {

	/**
	 * 用分隔符连接各值的文本
	 */
	public static String join(String separator, Object[] values) {
		return Stream.of(values).map(String::valueOf).collect(Collectors.joining(separator));
	}
}
