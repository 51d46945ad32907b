/*
 * Maps a discount type to its stored code; only the rate type, "A", exists.
 */
package kd.occ.ocbase.common.enums;

/**
 * 价格政策的折扣类型
 */
public enum DiscountTypeEnum {
	/**
	 * 折扣率（百分比）
	 */
	DISRATE("A");

	private final String value;

	DiscountTypeEnum(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}
}
