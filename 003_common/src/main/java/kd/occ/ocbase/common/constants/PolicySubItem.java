/*
 * Pairs a sub-item id with its policy sale price; the price starts at zero, so an unset price
 * reads 0, not null.
 */
package kd.occ.ocbase.common.constants;

import java.math.BigDecimal;

/**
 * 价格服务返回的政策子项价格
 */
public class PolicySubItem {

	private long itemId;

	private BigDecimal salePrice = BigDecimal.ZERO;

	public long getItemId() {
		return itemId;
	}

	public void setItemId(long itemId) {
		this.itemId = itemId;
	}

	public BigDecimal getSalePrice() {
		return salePrice;
	}

	public void setSalePrice(BigDecimal salePrice) {
		this.salePrice = salePrice;
	}
}
