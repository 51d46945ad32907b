/*
 * Holds one stock org and warehouse's share of a row's demand, with the quantity it can supply in
 * both the base unit and the order unit.
 */
package kd.occ.ocbase.common.pojo.ocic;

import java.math.BigDecimal;

/**
 * 库存可供量明细：一个库存组织、仓库的可供量
 */
public class InventoryDetailInfoVO {

	/**
	 * 配送方式
	 */
	private long distributionModeId;

	/**
	 * 库存组织
	 */
	private long stockOrgId;

	/**
	 * 仓库
	 */
	private long warehouseId;

	/**
	 * 顺序
	 */
	private int sortSeq;

	/**
	 * 可供基本数量
	 */
	private BigDecimal availableBaseQty = BigDecimal.ZERO;

	/**
	 * 可供数量
	 */
	private BigDecimal availableQty = BigDecimal.ZERO;

	/**
	 * 0 unless set; the match test never sets it.
	 */
	public long getDistributionModeId() {
		return distributionModeId;
	}

	public void setDistributionModeId(long distributionModeId) {
		this.distributionModeId = distributionModeId;
	}

	public long getStockOrgId() {
		return stockOrgId;
	}

	public void setStockOrgId(long stockOrgId) {
		this.stockOrgId = stockOrgId;
	}

	public long getWarehouseId() {
		return warehouseId;
	}

	public void setWarehouseId(long warehouseId) {
		this.warehouseId = warehouseId;
	}

	/**
	 * The match test sets it to the line's list position, starting at 1.
	 */
	public int getSortSeq() {
		return sortSeq;
	}

	public void setSortSeq(int sortSeq) {
		this.sortSeq = sortSeq;
	}

	/**
	 * Zero until filled; the match test expects 20 pieces here alongside 2 boxes in availableQty.
	 */
	public BigDecimal getAvailableBaseQty() {
		return availableBaseQty;
	}

	public void setAvailableBaseQty(BigDecimal availableBaseQty) {
		this.availableBaseQty = availableBaseQty;
	}

	public BigDecimal getAvailableQty() {
		return availableQty;
	}

	public void setAvailableQty(BigDecimal availableQty) {
		this.availableQty = availableQty;
	}
}
