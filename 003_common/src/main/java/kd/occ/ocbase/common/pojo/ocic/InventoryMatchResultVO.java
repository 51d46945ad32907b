/*
 * Carries one order row's stock demand into the inventory match helper and its outcome back out.
 * The caller fills the row's ids, unit and base quantities and a list of warehouse detail lines.
 * The helper sets the status of whichever calculation ran and fills each line's available
 * quantities. Both statuses start as NO_ENOUGH, so a row the helper never marks reads as short.
 */
package kd.occ.ocbase.common.pojo.ocic;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import kd.occ.ocbase.common.enums.ococic.InventoryMatchStatusEnum;

/**
 * 库存匹配结果：一个订单行的需求，及各库存组织、仓库的可供量明细
 */
public class InventoryMatchResultVO {

	/**
	 * 销售组织
	 */
	private long saleOrgId;

	/**
	 * 渠道
	 */
	private long channelId;

	/**
	 * 行政区划
	 */
	private long adminDivisionId;

	/**
	 * 商品
	 */
	private long itemId;

	/**
	 * 物料
	 */
	private long materialId;

	/**
	 * 辅助属性
	 */
	private long auxPtyId;

	/**
	 * 基本单位
	 */
	private long baseUnitId;

	/**
	 * 基本单位数量
	 */
	private BigDecimal baseUnitQty = BigDecimal.ZERO;

	/**
	 * 单位
	 */
	private long unitId;

	/**
	 * 数量
	 */
	private BigDecimal unitQty = BigDecimal.ZERO;

	/**
	 * 库存类型
	 */
	private long invtypeId;

	/**
	 * 调用方的行标识
	 */
	private String customerKey;

	/**
	 * 单据时间
	 */
	private Date billDateTime;

	/**
	 * 调拨方案匹配状态
	 */
	private InventoryMatchStatusEnum queryAllotStatus = InventoryMatchStatusEnum.NO_ENOUGH;

	/**
	 * 实体库存匹配状态
	 */
	private InventoryMatchStatusEnum entityInvStatus = InventoryMatchStatusEnum.NO_ENOUGH;

	/**
	 * 已匹配的可供基本数量合计
	 */
	private BigDecimal sumAvbBaseQty = BigDecimal.ZERO;

	/**
	 * 可供量明细
	 */
	private List<InventoryDetailInfoVO> invDetailInfoList = new ArrayList<>();

	public long getSaleOrgId() {
		return saleOrgId;
	}

	public void setSaleOrgId(long saleOrgId) {
		this.saleOrgId = saleOrgId;
	}

	public long getChannelId() {
		return channelId;
	}

	public void setChannelId(long channelId) {
		this.channelId = channelId;
	}

	public long getAdminDivisionId() {
		return adminDivisionId;
	}

	public void setAdminDivisionId(long adminDivisionId) {
		this.adminDivisionId = adminDivisionId;
	}

	public long getItemId() {
		return itemId;
	}

	public void setItemId(long itemId) {
		this.itemId = itemId;
	}

	public long getMaterialId() {
		return materialId;
	}

	public void setMaterialId(long materialId) {
		this.materialId = materialId;
	}

	public long getAuxPtyId() {
		return auxPtyId;
	}

	public void setAuxPtyId(long auxPtyId) {
		this.auxPtyId = auxPtyId;
	}

	public long getBaseUnitId() {
		return baseUnitId;
	}

	public void setBaseUnitId(long baseUnitId) {
		this.baseUnitId = baseUnitId;
	}

	/**
	 * Base-unit demand; the match test converts it from unitQty, with 2 boxes giving 20 pieces.
	 */
	public BigDecimal getBaseUnitQty() {
		return baseUnitQty;
	}

	public void setBaseUnitQty(BigDecimal baseUnitQty) {
		this.baseUnitQty = baseUnitQty;
	}

	public long getUnitId() {
		return unitId;
	}

	public void setUnitId(long unitId) {
		this.unitId = unitId;
	}

	/**
	 * Demand in the unitId unit; the match test expects it returned unchanged.
	 */
	public BigDecimal getUnitQty() {
		return unitQty;
	}

	public void setUnitQty(BigDecimal unitQty) {
		this.unitQty = unitQty;
	}

	public long getInvtypeId() {
		return invtypeId;
	}

	public void setInvtypeId(long invtypeId) {
		this.invtypeId = invtypeId;
	}

	public String getCustomerKey() {
		return customerKey;
	}

	public void setCustomerKey(String customerKey) {
		this.customerKey = customerKey;
	}

	public Date getBillDateTime() {
		return billDateTime;
	}

	public void setBillDateTime(Date billDateTime) {
		this.billDateTime = billDateTime;
	}

	/**
	 * NO_ENOUGH until set; the allot-stock calculation sets it, giving ENOUGH in the tests only
	 * when all base units are covered.
	 */
	public InventoryMatchStatusEnum getQueryAllotStatus() {
		return queryAllotStatus;
	}

	public void setQueryAllotStatus(InventoryMatchStatusEnum queryAllotStatus) {
		this.queryAllotStatus = queryAllotStatus;
	}

	/**
	 * Same default for the physical-inventory calculation; a row filled from two warehouses, 60
	 * plus 40 for a need of 100, still counts as ENOUGH.
	 */
	public InventoryMatchStatusEnum getEntityInvStatus() {
		return entityInvStatus;
	}

	public void setEntityInvStatus(InventoryMatchStatusEnum entityInvStatus) {
		this.entityInvStatus = entityInvStatus;
	}

	public BigDecimal getSumAvbBaseQty() {
		return sumAvbBaseQty;
	}

	public void setSumAvbBaseQty(BigDecimal sumAvbBaseQty) {
		this.sumAvbBaseQty = sumAvbBaseQty;
	}

	/**
	 * Returns the live list, not a copy; need() in the match test adds lines through it.
	 */
	public List<InventoryDetailInfoVO> getInvDetailInfoList() {
		return invDetailInfoList;
	}

	/**
	 * Replaces the list reference as given; a null here would make the getter return null.
	 */
	public void setInvDetailInfoList(List<InventoryDetailInfoVO> invDetailInfoList) {
		this.invDetailInfoList = invDetailInfoList;
	}
}
