/*
 * Holds what a price lookup returns for one item: item and policy prices, a discount type and
 * amount, price type, business type, sale attribute and store type, plus sub-item price lists for
 * combinations. The fetch test expects a policy price of 45 to be used over an item price of 50.
 */
package kd.occ.ocbase.common.constants;

import java.math.BigDecimal;
import java.util.List;

/**
 * 价格服务返回结果，未取到价格时各值为 0
 */
public class PriceFetchResult {

	private BigDecimal itemPrice = BigDecimal.ZERO;

	private BigDecimal policyPrice = BigDecimal.ZERO;

	/**
	 * Null until set; the fetch test's price lists use "A", the rate type in DiscountTypeEnum, and
	 * "B".
	 */
	private String discountType;

	/**
	 * Under type "A" this is a percentage, per DiscountTypeEnum.
	 */
	private BigDecimal discount = BigDecimal.ZERO;

	private long priceTypeId;

	private long businessType;

	private long itemSaleAttr;

	private long storeTypeId;

	/**
	 * Both sub-item lists stay null, not empty, until set.
	 */
	private List<PolicySubItem> policySubItem;

	private List<SaleSubItem> saleSubItem;

	public BigDecimal getItemPrice() {
		return itemPrice;
	}

	public void setItemPrice(BigDecimal itemPrice) {
		this.itemPrice = itemPrice;
	}

	public BigDecimal getPolicyPrice() {
		return policyPrice;
	}

	public void setPolicyPrice(BigDecimal policyPrice) {
		this.policyPrice = policyPrice;
	}

	public String getDiscountType() {
		return discountType;
	}

	public void setDiscountType(String discountType) {
		this.discountType = discountType;
	}

	public BigDecimal getDiscount() {
		return discount;
	}

	public void setDiscount(BigDecimal discount) {
		this.discount = discount;
	}

	public long getPriceTypeId() {
		return priceTypeId;
	}

	public void setPriceTypeId(long priceTypeId) {
		this.priceTypeId = priceTypeId;
	}

	public long getBusinessType() {
		return businessType;
	}

	public void setBusinessType(long businessType) {
		this.businessType = businessType;
	}

	public long getItemSaleAttr() {
		return itemSaleAttr;
	}

	public void setItemSaleAttr(long itemSaleAttr) {
		this.itemSaleAttr = itemSaleAttr;
	}

	public long getStoreTypeId() {
		return storeTypeId;
	}

	public void setStoreTypeId(long storeTypeId) {
		this.storeTypeId = storeTypeId;
	}

	public List<PolicySubItem> getPolicySubItem() {
		return policySubItem;
	}

	public void setPolicySubItem(List<PolicySubItem> policySubItem) {
		this.policySubItem = policySubItem;
	}

	public List<SaleSubItem> getSaleSubItem() {
		return saleSubItem;
	}

	public void setSaleSubItem(List<SaleSubItem> saleSubItem) {
		this.saleSubItem = saleSubItem;
	}
}
