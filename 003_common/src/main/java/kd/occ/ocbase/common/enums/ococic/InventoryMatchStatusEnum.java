/*
 * Codes for inventory match outcomes, with a lookup from a stored code back to its constant.
 */
package kd.occ.ocbase.common.enums.ococic;

/**
 * 库存匹配状态
 */
public enum InventoryMatchStatusEnum {
	/**
	 * 可供量充足
	 */
	ENOUGH("A"),
	/**
	 * 可供量不足
	 */
	NO_ENOUGH("B"),
	/**
	 * 没有配货规则
	 */
	NO_DISTRIBUTIONRULE("C");

	private final String value;

	InventoryMatchStatusEnum(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}

	/**
	 * 按值取状态，没有时返回 null
	 */
	public static InventoryMatchStatusEnum getInventoryMatchStatusEnum(String value) {
		for (InventoryMatchStatusEnum status : values()) {
			// Calls equals on the constant's own code, so a null or unknown code returns null
			// instead of throwing.
			if (status.value.equals(value)) {
				return status;
			}
		}
		return null;
	}
}
