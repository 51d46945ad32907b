/*
 * Reads the ocdbd app parameter enablepaymentrebateaccount for the bill's sales organisation.
 */
package kd.occ.ocbase.business.helper;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.servicehelper.parameter.SystemParamServiceHelper;
import kd.occ.ocbase.common.util.DynamicObjectUtils;

/**
 * 返利参数
 */
public class RebateServiceHelper {

	/**
	 * 单据销售组织是否启用付款返利账户
	 */
	public static boolean isEnablePaymentRebateAccount(DynamicObject bill) {
		long saleOrgId = DynamicObjectUtils.getPkValue(bill, "saleorgid");
		// Boolean.TRUE.equals turns a missing or non-Boolean parameter value into false.
		return Boolean.TRUE.equals(SystemParamServiceHelper.getAppParameter("ocdbd", saleOrgId, "enablepaymentrebateaccount"));
	}
}
