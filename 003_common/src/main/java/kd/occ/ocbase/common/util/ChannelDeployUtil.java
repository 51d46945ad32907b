/*
 * Reads channel switches from the ocdbd application parameters: the two promotion flags per sales
 * org, and the promotion type under org 0.
 */
package kd.occ.ocbase.common.util;

import kd.bos.servicehelper.parameter.SystemParamServiceHelper;

/**
 * 渠道参数
 */
public class ChannelDeployUtil {

	/**
	 * 销售组织是否启用促销
	 */
	public static boolean getOpenPromotion(long saleOrgId) {
		// Boolean.TRUE.equals makes a missing or non-Boolean parameter read as off rather than
		// throw.
		return Boolean.TRUE.equals(SystemParamServiceHelper.getAppParameter("ocdbd", saleOrgId, "openpromotion"));
	}

	/**
	 * 销售组织是否启用自动促销
	 */
	public static boolean getOpenAutoPromotion(long saleOrgId) {
		return Boolean.TRUE.equals(SystemParamServiceHelper.getAppParameter("ocdbd", saleOrgId, "openautopromotion"));
	}

	/**
	 * 促销优惠方式，取值见 PromotionDiscounTypeEnum
	 */
	public static String getPromotionType() {
		return (String) SystemParamServiceHelper.getAppParameter("ocdbd", 0L, "promotiontype");
	}
}
