/*
 * Pairs a sub-item id with its sale price for a custom combination; the price starts at zero, so
 * an unset price reads 0.
 */
package kd.occ.ocbase.common.constants;

import java.math.BigDecimal;

/**
 * 价格服务返回的自定义组合商品的子项价格
 */
public class SaleSubItem {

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
