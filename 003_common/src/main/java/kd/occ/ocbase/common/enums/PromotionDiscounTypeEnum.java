/*
 * Codes for the promotiontype parameter; the promotion test sets "A" for customer basis and "B"
 * for company basis.
 */
package kd.occ.ocbase.common.enums;

/**
 * 促销优惠方式
 */
public enum PromotionDiscounTypeEnum {
	/**
	 * 客户口径：使用促销总折扣(商品折扣)，取较大的折扣
	 */
	CUSOMTER_PROMOTIONDISCOUNT("A"),
	/**
	 * 公司口径：使用促销总折扣(商品折扣)，取较小的折扣
	 */
	COMPANY_PROMOTIONDISCOUNT("B");

	private final String value;

	PromotionDiscounTypeEnum(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}
}
