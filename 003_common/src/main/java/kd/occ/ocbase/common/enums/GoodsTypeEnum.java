/*
 * Maps a goods type to its stored id string; only combination goods, "4", exists.
 */
package kd.occ.ocbase.common.enums;

/**
 * 商品类型，值为预置商品类型的ID
 */
public enum GoodsTypeEnum {
	/**
	 * 组合商品
	 */
	COMBINEGOODS("4");

	private final String value;

	GoodsTypeEnum(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}
}
