/*
 * Fills a sale-order row's prices and discounts from the price service. fetchTaxPrice builds a
 * PriceFetchParam from header and row fields, calls PriceServiceUtil.getItemPrice, and hands the
 * result to setTaxPriceByPriceFetchResult. Present (gift) rows only get a standard price and
 * standard amount. Other rows get discount, tax price, standard price and amount, in that order,
 * because the sub-item discount split reads the parent's pricediscount and the sub-rows' taxprice
 * written just before it. Every read and write goes through the abstract getValue, setValue and
 * getRowInfo, so a subclass chooses what object is changed; amountPrecision, set by initPrecision
 * from the settlement currency, sets the rounding of standard amounts.
 */
package kd.occ.ocbase.business.billalgorithm;

import java.math.BigDecimal;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.occ.ocbase.common.constants.BigDecimalConstants;
import kd.occ.ocbase.common.constants.PolicySubItem;
import kd.occ.ocbase.common.constants.PriceFetchParam;
import kd.occ.ocbase.common.constants.PriceFetchResult;
import kd.occ.ocbase.common.constants.SaleSubItem;
import kd.occ.ocbase.common.enums.DiscountTypeEnum;
import kd.occ.ocbase.common.enums.GoodsTypeEnum;
import kd.occ.ocbase.common.enums.channel.ChannelSupplyRelation;
import kd.occ.ocbase.common.util.BigDecimalUtil;
import kd.occ.ocbase.common.util.CommonUtils;
import kd.occ.ocbase.common.util.DynamicObjectUtils;
import kd.occ.ocbase.common.util.PriceServiceUtil;

/**
 * 销售订单获取价格抽象类
 */
public abstract class AbstractSaleOrderFetchTaxPrice {

	/**
	 * Scale for rounding standard amounts; stays 2 unless initPrecision finds a settlement
	 * currency and takes its amtprecision.
	 */
	protected int amountPrecision = 2;

	/**
	 * 向单据设置值，不带行
	 * 
	 * @param key
	 * @param value
	 */
	protected abstract void setValue(String key, Object value);

	/**
	 * 向单据设置值,带有行
	 * 
	 * @param key
	 * @param value
	 * @param rowIndex 行号
	 */
	protected abstract void setValue(String key, Object value, int rowIndex);

	/**
	 * 单据取值，不带有行
	 * 
	 * @param key
	 * @return
	 */
	protected abstract Object getValue(String key);

	/**
	 * 单据取值，带有行
	 * 
	 * @param key
	 * @param rowIndex
	 * @return
	 */
	protected abstract Object getValue(String key, int rowIndex);

	/**
	 * 获取分录行数
	 * 
	 * @return
	 */
	protected abstract int getEntrySize();

	/**
	 * 获取单据分录
	 * 
	 * @return
	 */
	protected abstract DynamicObjectCollection getEntryDynColl();

	/**
	 * 获取分录行详细信息
	 * 
	 * @param rowIndex
	 * @return
	 */
	protected abstract DynamicObject getRowInfo(int rowIndex);

	/**
	 * 初始化精度
	 */
	protected void initPrecision() {
		DynamicObject currency = (DynamicObject) this.getValue("settlecurrencyid");
		// With no settlement currency the current precision is kept, so the default of 2 stays in
		// force.
		if (currency != null) {
			this.amountPrecision = currency.getInt("amtprecision");
		}
	}

	/**
	 * 通过调用价格服务获取价格
	 * 
	 * @param rowIndex 分录行索引
	 * @param entryCount 分录行数量
	 */
	public void fetchTaxPrice(int rowIndex, int entryCount) {

		// entryCount is passed on unchanged; it bounds the scan for combination sub-rows that
		// follow this row.
		PriceFetchParam params = builderPriceFetchParam(rowIndex);

		PriceFetchResult result = PriceServiceUtil.getItemPrice(params);
		setTaxPriceByPriceFetchResult(result, rowIndex, entryCount);
	}

	/**
	 * 根据价格服务返回结果设置价格，折扣率
	 * 
	 * @param result
	 * @param rowIndex
	 * @param entryCount
	 */
	public void setTaxPriceByPriceFetchResult(PriceFetchResult result, int rowIndex, int entryCount) {
		// A gift row keeps its tax price and discount; only standard price and amount are
		// rewritten, then the method returns.
		boolean isPresent = this.getBooleanValue("ispresent", rowIndex);
		if (isPresent) {// 如果是赠品
			// 设置标准价
			setPresentStandardPrice(result, rowIndex, entryCount);
			return;
		}

		// 取到价格,则清空单价折扣率
		setValue("pricediscount", null, rowIndex);
		setValue("oldpricediscount", null, rowIndex);

		// 设置经营方式
		if (result.getBusinessType() > 0L && this.getValue("operationmodeid", rowIndex) == null) {
			// Business type, sale attribute and stock type are filled only when the service
			// returned a positive id and the row field is still empty, so values already on the
			// row are kept.
			setValue("operationmodeid", result.getBusinessType(), rowIndex);
		}
		// 设置商品属性
		if (result.getItemSaleAttr() > 0L && this.getValue("saleattrid", rowIndex) == null) {
			setValue("saleattrid", result.getItemSaleAttr(), rowIndex);
		}
		// 设置库存类型
		if (result.getStoreTypeId() > 0L && this.getValue("stocktype", rowIndex) == null) {
			setValue("stocktype", result.getStoreTypeId(), rowIndex);
		}
		// Price type is a header field: it is written without a row index, and only while the
		// header has none (pk 0).
		if (DynamicObjectUtils.getPkValue(getF7Value("pricetypeid")) == 0) {
			setValue("pricetypeid", result.getPriceTypeId());
		}

		// 根据政策更新折扣率
		setPriceDiscountByPolicy(result, rowIndex);
		// 根据政策更新含税单价
		setTaxPriceByPolicy(result, rowIndex, entryCount);
		// 设置子项单价及折扣
		setSubItemPriceDiscount(rowIndex);
	}

	/**
	 * 构建价格服务入参
	 * 
	 * @param rowIndex
	 * @return
	 */
	public PriceFetchParam builderPriceFetchParam(int rowIndex) {
		// Ids default to 0 and quantity to 1, and these defaults are sent as they are when the row
		// cannot be read.
		PriceFetchParam params = new PriceFetchParam();

		Date date = (Date) this.getValue("orderdate");
		long itemPK = 0;
		long unitPK = 0;
		long auxptyid = 0;
		long storeTypeId = 0;
		long businessType = 0;
		long itemSaleAttr = 0;
		BigDecimal qty = BigDecimal.ONE;

		DynamicObject itemEntryDynObj = this.getRowInfo(rowIndex);
		if (itemEntryDynObj != null) {
			DynamicObject itemDynObj = itemEntryDynObj.getDynamicObject("itemid");

			// Flags the request as a combination item when the item's itemtypeid equals the
			// COMBINEGOODS value.
			if (this.isCombEntry(itemDynObj)) {// 组合商品
				params.setCombItem(true);
			}

			itemPK = DynamicObjectUtils.getPkValue(itemEntryDynObj, "itemid");
			unitPK = DynamicObjectUtils.getPkValue(itemEntryDynObj, "unit");
			// A zero or empty approveqty is replaced by 1, so the service still prices one unit;
			// for example an approveqty of 0 is sent as 1.
			qty = BigDecimalUtil.getNullToZero(itemEntryDynObj, "approveqty");
			// 判断数量如果为0 此时数量为1
			if (qty.compareTo(BigDecimal.ZERO) == 0) {
				qty = BigDecimal.ONE;
			}
			auxptyid = DynamicObjectUtils.getPkValue(itemEntryDynObj, "auxptyid");
			storeTypeId = DynamicObjectUtils.getPkValue(itemEntryDynObj, "stocktype");
			businessType = DynamicObjectUtils.getPkValue(itemEntryDynObj, "operationmodeid");
			itemSaleAttr = DynamicObjectUtils.getPkValue(itemEntryDynObj, "saleattrid");
		}

		// 渠道组织ID
		params.setOwnerId(DynamicObjectUtils.getPkValue(this.getF7Value("salechannelid")));
		// 销售组织ID
		params.setSaleorgId(DynamicObjectUtils.getPkValue(this.getF7Value("saleorgid")));
		// 客户ID
		params.setCustomerId(DynamicObjectUtils.getPkValue(this.getF7Value("pricechannelid")));
		// 价格表ID
		params.setPolicyPriceId(0L);
		// 币别
		params.setCurrencyId(DynamicObjectUtils.getPkValue(this.getF7Value("settlecurrencyid")));
		// 业务日期
		params.setOrderDate(date);
		// 销售数量
		params.setQty(qty);
		// 物料
		params.setItemId(itemPK);
		// 单位
		params.setUnitId(unitPK);
		// 物料属性
		params.setItemSaleAttr(itemSaleAttr);
		// 辅助属性
		params.setItemAssistattrId(0L);
		// 物料
		params.setMaterialAssistattrId(auxptyid);
		// 库存类型
		params.setStoreTypeId(storeTypeId);
		// 经营方式
		params.setBusinessType(businessType);
		// 价格类型
		params.setPriceTypeId(DynamicObjectUtils.getPkValue(this.getF7Value("pricetypeid")));

		// 调货关系
		String supplyRelation = this.getValue("supplyrelation") == null ? ""
				: this.getValue("supplyrelation").toString();
		// Only the value "B" selects SUPPLY_CHANNEL; null and any other value select SUPPLY_ORG.
		params.setChannelSupplyRelation(
				"B".equals(supplyRelation) ? ChannelSupplyRelation.SUPPLY_CHANNEL : ChannelSupplyRelation.SUPPLY_ORG);

		return params;
	}

	/**
	 * 子项单价和折扣
	 * 
	 * @param rowIndex
	 */
	private void setSubItemPriceDiscount(int rowIndex) {
		// Splits the parent row's pricediscount across the sub-rows whose combineparentid equals
		// the parent id found for this row.
		DynamicObjectCollection entryColl = getEntryDynColl();
		long combineParentId = getCombineParentId(rowIndex);// 当前所在主商品行ID

		// An id of 0 means no sub-rows can match, so nothing is split.
		if (combineParentId > 0L) {
			BigDecimal totalPriceDiscount = (BigDecimal) this.getValue("pricediscount", rowIndex);
			BigDecimal sumSubPriceDiscount = BigDecimal.ZERO;
			int count = 1;

			List<DynamicObject> subEntryDynObjList = entryColl.stream().filter(entryDynObj -> {
				return combineParentId == DynamicObjectUtils.getLong(entryDynObj, "combineparentid");
			}).collect(Collectors.toList());
			// Sub-rows are sorted by taxprice ascending, so the highest-priced one comes last and
			// takes the remainder; this makes the shares add up to the total exactly, despite the
			// rounding in each share.
			subEntryDynObjList = subEntryDynObjList.stream()
					.sorted(Comparator.comparing(obj -> obj.getBigDecimal("taxprice"))).collect(Collectors.toList());

			for (DynamicObject entryDynObj : subEntryDynObjList) {
				// The entry's 1-based seq is turned into a 0-based row index, which assumes seq
				// follows row order.
				int index = entryDynObj.getInt("seq") - 1;
				BigDecimal subPriceDiscount;
				// Example: total discount 10, sub-row A taxprice 10 with subitemqty 3 (30), B
				// taxprice 35 with subitemqty 2 (70); A gets 30×10/100 = 3, and B, being last,
				// gets 10 − 3 = 7.
				if (count == subEntryDynObjList.size()) {
					// 最后一个子项取剩余折扣
					subPriceDiscount = totalPriceDiscount.subtract(sumSubPriceDiscount);
				} else {
					subPriceDiscount = getSubItemPriceDiscount(entryColl, totalPriceDiscount, combineParentId, index);
					sumSubPriceDiscount = sumSubPriceDiscount.add(subPriceDiscount);
				}
				BigDecimal subItemQty = BigDecimalUtil.toBigDecimal(this.getValue("subitemqty", index));
				// The share is turned into a per-unit discount by dividing by subitemqty: A 3/3 =
				// 1, B 7/2 = 3.5. A zero subitemqty gives 0 rather than a division error.
				subPriceDiscount = BigDecimal.ZERO.compareTo(subItemQty) == 0 ? BigDecimal.ZERO
						: subPriceDiscount.divide(subItemQty, 10, BigDecimal.ROUND_HALF_UP);
				// 单项折扣
				setValue("pricediscount", subPriceDiscount, index);
				setValue("oldpricediscount", subPriceDiscount, index);

				// Gift sub-rows keep their standardprice; others copy actualtaxprice.
				boolean isPresent = this.getBooleanValue("ispresent", index);
				if (!isPresent) {
					// 标准单价同实际含税单价
					setValue("standardprice", this.getValue("actualtaxprice", index), index);
				}
				// 设置标准金额
				setStandardAmount(index);
				count++;
			}
		}
	}

	/**
	 * 获取组合子商品折扣
	 * 
	 * @param entryColl
	 * @param totalPriceDiscount
	 * @param combineParentId
	 * @param index
	 * @return
	 */
	private BigDecimal getSubItemPriceDiscount(DynamicObjectCollection entryColl, BigDecimal totalPriceDiscount,
			long combineParentId, int index) {
		// 含税单价 * 子项数量
		BigDecimal sumTaxPrice = entryColl.stream().filter(obj -> {
			return combineParentId == obj.getLong("combineparentid");
		}).map(obj -> obj.getBigDecimal("taxprice").multiply(obj.getBigDecimal("subitemqty")))
				.reduce(BigDecimal.ZERO, BigDecimal::add);
		// The share is this row's taxprice×subitemqty over the sum of that product for every
		// sub-row of the same parent, times the total discount, kept to 10 decimals.
		BigDecimal subItemQty = BigDecimalUtil.toBigDecimal(this.getValue("subitemqty", index));
		BigDecimal subTaxPrice = BigDecimalUtil.toBigDecimal(this.getValue("taxprice", index)).multiply(subItemQty);
		// A zero sum gives a share of 0 rather than a division by zero.
		return BigDecimal.ZERO.compareTo(sumTaxPrice) == 0 ? BigDecimal.ZERO
				: subTaxPrice.multiply(totalPriceDiscount).divide(sumTaxPrice, 10, BigDecimal.ROUND_HALF_UP);
	}

	/**
	 * 根据政策更新折扣率
	 * 
	 * @param result
	 * @param rowIndex
	 */
	private void setPriceDiscountByPolicy(PriceFetchResult result, int rowIndex) {
		// For a rate discount the service's discount is a percentage that is turned into an amount
		// per unit. The base is the policy price, or the item price when the policy price is 0.
		// Example: item price 200 and discount 15 give 200 × 0.15 = 30, stored at scale 10;
		// dividing at the discount's scale + 2 keeps /100 exact.
		if (DiscountTypeEnum.DISRATE.getValue().equals(result.getDiscountType())) {
			BigDecimal discountAmount;
			// 折扣类型:政策销售价、单价
			if (result.getPolicyPrice().compareTo(BigDecimal.ZERO) == 0) {
				discountAmount = result.getItemPrice()
						.multiply(result.getDiscount().divide(BigDecimalConstants.ONEHUNDRED, result.getDiscount().scale() + 2,
								BigDecimal.ROUND_HALF_UP))
						.setScale(10, BigDecimal.ROUND_HALF_UP);
			} else {
				discountAmount = result.getPolicyPrice()
						.multiply(result.getDiscount().divide(BigDecimalConstants.ONEHUNDRED, result.getDiscount().scale() + 2,
								BigDecimal.ROUND_HALF_UP))
						.setScale(10, BigDecimal.ROUND_HALF_UP);
			}
			this.setValue("pricediscount", discountAmount, rowIndex);
			this.setValue("oldpricediscount", discountAmount, rowIndex);
		} else if (result.getDiscount().compareTo(BigDecimal.ZERO) == 0){// 折扣额为0,则清空折扣额
			this.setValue("pricediscount", null, rowIndex);
			this.setValue("oldpricediscount", null, rowIndex);
		}else {// 折扣额为正常设置
			// Any non-zero discount of another type is stored as the per-unit amount without
			// conversion.
			this.setValue("pricediscount", result.getDiscount(), rowIndex);
			this.setValue("oldpricediscount", result.getDiscount(), rowIndex);
		}
	}

	/**
	 * 根据政策更新含税单价
	 * 
	 * @param result
	 * @param rowIndex
	 * @param entryCount 分录行数量
	 */
	private void setTaxPriceByPolicy(PriceFetchResult result, int rowIndex, int entryCount) {
		// The row is treated as a plain item when both sub-item lists from the service are empty.
		// Either way taxprice is the policy price, or the item price when the policy price is 0.
		if (CommonUtils.isNull(result.getPolicySubItem()) && CommonUtils.isNull(result.getSaleSubItem())) {// 标准组合商品
			// 更新价格参数：含税单价
			if (result.getPolicyPrice().compareTo(BigDecimal.ZERO) == 0) {
				this.setValue("taxprice", result.getItemPrice(), rowIndex);
			} else {
				this.setValue("taxprice", result.getPolicyPrice(), rowIndex);
			}
		} else {// 自定义组合商品
			if (result.getPolicyPrice().compareTo(BigDecimal.ZERO) == 0) {
				this.setValue("taxprice", result.getItemPrice(), rowIndex);
			} else {
				this.setValue("taxprice", result.getPolicyPrice(), rowIndex);
			}
			DynamicObject entryInfo = getRowInfo(rowIndex);
			// Sub-rows are priced only when the parent row exists and a positive entry count was
			// passed in.
			if (entryInfo != null && entryCount > 0) {
				setSubItemTaxPrice(result, rowIndex, entryCount);
			}
		}

		// actualtaxprice is read back after taxprice has been written, and non-gift rows copy it
		// into standardprice.
		boolean isPresent = this.getBooleanValue("ispresent", rowIndex);
		if (!isPresent) {
			// 标准单价同实际含税单价
			setValue("standardprice", this.getValue("actualtaxprice", rowIndex), rowIndex);
		}
		// 设置标准金额
		setStandardAmount(rowIndex);
	}

	/**
	 * 设置组合商品子项含税单价
	 * 
	 * @param result
	 * @param rowIndex
	 * @param entryCount 分录行数量
	 */
	private void setSubItemTaxPrice(PriceFetchResult result, int rowIndex, int entryCount) {
		// Scans the rows after the parent up to entryCount − 1. For example, entryCount 5 and
		// rowIndex 1 give count 4 and indices 2, 3 and 4, so sub-rows must sit below their parent.
		long entryId = getCombineParentId(rowIndex);
		int count = entryCount - rowIndex;
		for (int i = 1; i < count; i++) {
			int index = rowIndex + i;

			DynamicObject entryDynObj = getRowInfo(index);
			// A parent id of 0 makes every row fail the match.
			if (entryDynObj != null && entryId > 0L) {
				if (entryId == entryDynObj.getLong("combineparentid")) {
					BigDecimal taxPrice = getSubItemTaxPrice(result, index);
					setValue("taxprice", taxPrice, index);
					// Matched sub-rows take the parent's business type, sale attribute and stock
					// type, replacing their own values.
					setValue("operationmodeid", this.getValue("operationmodeid", rowIndex), index);
					setValue("saleattrid", this.getValue("saleattrid", rowIndex), index);
					setValue("stocktype", this.getValue("stocktype", rowIndex), index);

					boolean isPresent = this.getBooleanValue("ispresent", index);
					if (!isPresent) {
						// 标准单价同实际含税单价
						setValue("standardprice", this.getValue("actualtaxprice", index), index);
					}
					// 设置标准金额
					setStandardAmount(index);
				}
			}
		}
	}

	/**
	 * 设置赠品的标准含税单价
	 * @param result
	 * @param rowIndex
	 * @param entryCount 分录行数量
	 */
	private void setPresentStandardPrice(PriceFetchResult result, int rowIndex, int entryCount) {
		// Same price choice as for a normal row, but the result goes to standardprice; taxprice
		// and the discount fields are left unchanged.
		if (CommonUtils.isNull(result.getPolicySubItem()) && CommonUtils.isNull(result.getSaleSubItem())) {// 标准组合商品
			// 更新价格参数：标准单价
			if (result.getPolicyPrice().compareTo(BigDecimal.ZERO) == 0) {
				this.setValue("standardprice", result.getItemPrice(), rowIndex);
			} else {
				this.setValue("standardprice", result.getPolicyPrice(), rowIndex);
			}
		} else {// 自定义组合商品
			if (result.getPolicyPrice().compareTo(BigDecimal.ZERO) == 0) {
				this.setValue("standardprice", result.getItemPrice(), rowIndex);
			} else {
				this.setValue("standardprice", result.getPolicyPrice(), rowIndex);
			}
			DynamicObject entryInfo = getRowInfo(rowIndex);
			if (entryInfo != null && entryCount > 0) {
				setSubItemStandardPrice(result, rowIndex, entryCount);
			}
		}

		// The parent's standard amount is computed after any sub-rows.
		setStandardAmount(rowIndex);
	}

	/**
	 * 设置标准金额（销售数量*标准单价）
	 * 
	 * @param rowIndex
	 */
	private void setStandardAmount(int rowIndex) {
		// Standard amount is approveqty × standardprice rounded half-up to amountPrecision; for
		// example 3 × 33.335 = 100.005 becomes 100.01 at precision 2.
		BigDecimal standardprice = BigDecimalUtil.toBigDecimal(this.getValue("standardprice", rowIndex));
		BigDecimal qty = BigDecimalUtil.toBigDecimal(this.getValue("approveqty", rowIndex));
		// 设置标准金额
		BigDecimal standardAmount = qty.multiply(standardprice).setScale(amountPrecision, BigDecimal.ROUND_HALF_UP);
		setValue("standardamount", standardAmount, rowIndex);
	}

	/**
	 * 设置组合商品子项标准单价
	 * 
	 * @param result
	 * @param rowIndex
	 * @param entryCount 分录行数量
	 */
	private void setSubItemStandardPrice(PriceFetchResult result, int rowIndex, int entryCount) {
		// Same scan range and parent match as setSubItemTaxPrice, but only standardprice and
		// standard amount are written.
		long entryId = getCombineParentId(rowIndex);
		int count = entryCount - rowIndex;
		for (int i = 1; i < count; i++) {
			int index = rowIndex + i;

			DynamicObject entryDynObj = getRowInfo(index);
			if (entryDynObj != null && entryId > 0L) {
				if (entryId == entryDynObj.getLong("combineparentid")) {
					BigDecimal taxPrice = getSubItemTaxPrice(result, index);
					setValue("standardprice", taxPrice, index);
					// 设置标准金额
					setStandardAmount(index);
				}
			}
		}
	}

	/**
	 * 获取组合商品子项含税单价
	 * 
	 * @param result
	 * @param index
	 * @return
	 */
	private BigDecimal getSubItemTaxPrice(PriceFetchResult result, int index) {
		// Returns 0 when no sub-item has this row's item id. If several match, the last one in the
		// list wins.
		BigDecimal taxPrice = BigDecimal.ZERO;
		DynamicObject entryDynObj = getRowInfo(index);
		long subItemId = DynamicObjectUtils.getPkValue(entryDynObj, "itemid");
		// Policy sub-items take precedence whenever that list is non-empty; sale sub-items are
		// used only otherwise.
		if (!CommonUtils.isNull(result.getPolicySubItem())) {// 政策子项
			for (PolicySubItem policySubItem : result.getPolicySubItem()) {
				if (policySubItem.getItemId() == subItemId) {
					taxPrice = policySubItem.getSalePrice();
				}
			}
		} else {// 自定义组合商品
			for (SaleSubItem saleSubItem : result.getSaleSubItem()) {
				if (saleSubItem.getItemId() == subItemId) {
					taxPrice = saleSubItem.getSalePrice();
				}
			}
		}

		return taxPrice;
	}

	/**
	 * 获取主商品所在行（组合商品ID）
	 * 
	 * @param rowIndex
	 * @return
	 */
	private long getCombineParentId(int rowIndex) {
		// The id compared with sub-rows' combineparentid is normally the row's own pk.
		DynamicObject itemEntryDynObj = getRowInfo(rowIndex);
		long entryId = DynamicObjectUtils.getPkValue(itemEntryDynObj);

		// 如果是订单变更单，取原单行Id
		DynamicObject billDynObj = (DynamicObject) itemEntryDynObj.getParent();
		// On an order change bill (entity ocbsoc_xsaleorder) the row's billentrysrcid is used
		// instead, when it is positive.
		boolean isChangeBill = "ocbsoc_xsaleorder".equals(billDynObj.getDataEntityType().getName());
		if (isChangeBill) {// 如果是变更单
			long entrySrcId = DynamicObjectUtils.getPkValue(itemEntryDynObj, "billentrysrcid");
			if (entrySrcId > 0) {
				entryId = entrySrcId;
			}
		}
		return entryId;
	}

	/**
	 * 是否组合商品
	 * 
	 * @param itemDynObj
	 * @return
	 */
	protected boolean isCombEntry(DynamicObject itemDynObj) {
		// The item type pk is compared with the numeric value of COMBINEGOODS.
		long itemTypeId = DynamicObjectUtils.getPkValue(itemDynObj, "itemtypeid");
		return Long.parseLong(GoodsTypeEnum.COMBINEGOODS.getValue()) == itemTypeId;
	}

	/**
	 * 获取基础资料字段值，rowIndex 小于 0 时取表头
	 * 
	 * @param f7Name
	 * @param rowIndex
	 * @return
	 */
	protected DynamicObject getF7Value(String f7Name, int rowIndex) {
		// A negative rowIndex reads the header field. Any value that is not a DynamicObject,
		// including null, gives null.
		Object value = rowIndex >= 0 ? this.getValue(f7Name, rowIndex) : this.getValue(f7Name);
		return value instanceof DynamicObject ? (DynamicObject) value : null;
	}

	/**
	 * 获取表头基础资料字段值
	 * 
	 * @param f7Name
	 * @return
	 */
	private DynamicObject getF7Value(String f7Name) {
		return getF7Value(f7Name, -1);
	}

	/**
	 * 获取逻辑字段值
	 * 
	 * @param key
	 * @param rowIndex
	 * @return
	 */
	private boolean getBooleanValue(String key, int rowIndex) {
		// Any value that is not a Boolean, including null, counts as false.
		Object value = rowIndex >= 0 ? this.getValue(key, rowIndex) : this.getValue(key);
		return value instanceof Boolean ? (boolean) value : Boolean.FALSE;
	}
}
