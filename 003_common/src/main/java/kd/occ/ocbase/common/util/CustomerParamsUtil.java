/*
 * Tells whether iskneadprice is on for a sales org; a missing or non-Boolean value reads as false.
 */
package kd.occ.ocbase.common.util;

import kd.bos.servicehelper.parameter.SystemParamServiceHelper;

/**
 * 客户参数
 */
public class CustomerParamsUtil {

	/**
	 * 销售组织是否揉价
	 */
	public static boolean isKneadPrice(Object saleOrgId) {
		return Boolean.TRUE.equals(SystemParamServiceHelper.getAppParameter("ocdbd", saleOrgId, "iskneadprice"));
	}
}
