/*
 * A mutable bean that carries the keys of one price lookup: the organisations, customer, price
 * list, currency and date, the item with its unit, quantity and attributes, and the supply
 * relation. Every id is a long, so an id never set reads 0. The date, quantity and supply relation
 * are objects and stay null until set. The class makes no checks of its own, so any required
 * combination is left to whoever builds it.
 */
package kd.occ.ocbase.common.constants;

import java.math.BigDecimal;
import java.util.Date;

import kd.occ.ocbase.common.enums.channel.ChannelSupplyRelation;

/**
 * 价格服务入参
 */
public class PriceFetchParam {

	/**
	 * 是否组合商品
	 */
	private boolean combItem;

	/**
	 * 渠道组织ID
	 */
	private long ownerId;

	/**
	 * 销售组织ID
	 */
	private long saleorgId;

	/**
	 * 客户ID
	 */
	private long customerId;

	/**
	 * 价格表ID
	 */
	private long policyPriceId;

	/**
	 * 币别
	 */
	private long currencyId;

	/**
	 * 业务日期
	 */
	private Date orderDate;

	/**
	 * 销售数量
	 */
	private BigDecimal qty;

	/**
	 * 商品
	 */
	private long itemId;

	/**
	 * 单位
	 */
	private long unitId;

	/**
	 * 商品属性
	 */
	private long itemSaleAttr;

	/**
	 * 商品辅助属性
	 */
	private long itemAssistattrId;

	/**
	 * 物料辅助属性
	 */
	private long materialAssistattrId;

	/**
	 * 库存类型
	 */
	private long storeTypeId;

	/**
	 * 经营方式
	 */
	private long businessType;

	/**
	 * 价格类型
	 */
	private long priceTypeId;

	/**
	 * 调货关系
	 */
	private ChannelSupplyRelation channelSupplyRelation;

	/**
	 * False unless set.
	 */
	public boolean isCombItem() {
		return combItem;
	}

	public void setCombItem(boolean combItem) {
		this.combItem = combItem;
	}

	/**
	 * Like every id here, 0 when never set.
	 */
	public long getOwnerId() {
		return ownerId;
	}

	public void setOwnerId(long ownerId) {
		this.ownerId = ownerId;
	}

	public long getSaleorgId() {
		return saleorgId;
	}

	public void setSaleorgId(long saleorgId) {
		this.saleorgId = saleorgId;
	}

	public long getCustomerId() {
		return customerId;
	}

	public void setCustomerId(long customerId) {
		this.customerId = customerId;
	}

	public long getPolicyPriceId() {
		return policyPriceId;
	}

	public void setPolicyPriceId(long policyPriceId) {
		this.policyPriceId = policyPriceId;
	}

	public long getCurrencyId() {
		return currencyId;
	}

	public void setCurrencyId(long currencyId) {
		this.currencyId = currencyId;
	}

	/**
	 * Null until set; no default date is applied here.
	 */
	public Date getOrderDate() {
		return orderDate;
	}

	public void setOrderDate(Date orderDate) {
		this.orderDate = orderDate;
	}

	/**
	 * Null until set, unlike the zero defaults in PriceFetchResult.
	 */
	public BigDecimal getQty() {
		return qty;
	}

	public void setQty(BigDecimal qty) {
		this.qty = qty;
	}

	public long getItemId() {
		return itemId;
	}

	public void setItemId(long itemId) {
		this.itemId = itemId;
	}

	public long getUnitId() {
		return unitId;
	}

	public void setUnitId(long unitId) {
		this.unitId = unitId;
	}

	public long getItemSaleAttr() {
		return itemSaleAttr;
	}

	public void setItemSaleAttr(long itemSaleAttr) {
		this.itemSaleAttr = itemSaleAttr;
	}

	public long getItemAssistattrId() {
		return itemAssistattrId;
	}

	public void setItemAssistattrId(long itemAssistattrId) {
		this.itemAssistattrId = itemAssistattrId;
	}

	public long getMaterialAssistattrId() {
		return materialAssistattrId;
	}

	public void setMaterialAssistattrId(long materialAssistattrId) {
		this.materialAssistattrId = materialAssistattrId;
	}

	public long getStoreTypeId() {
		return storeTypeId;
	}

	public void setStoreTypeId(long storeTypeId) {
		this.storeTypeId = storeTypeId;
	}

	public long getBusinessType() {
		return businessType;
	}

	public void setBusinessType(long businessType) {
		this.businessType = businessType;
	}

	public long getPriceTypeId() {
		return priceTypeId;
	}

	public void setPriceTypeId(long priceTypeId) {
		this.priceTypeId = priceTypeId;
	}

	/**
	 * Null until set, so neither supply relation is assumed.
	 */
	public ChannelSupplyRelation getChannelSupplyRelation() {
		return channelSupplyRelation;
	}

	public void setChannelSupplyRelation(ChannelSupplyRelation channelSupplyRelation) {
		this.channelSupplyRelation = channelSupplyRelation;
	}
}
