/*
 * Holds stateless sale-order helpers that read master data or call other apps' services through
 * the dispatch service, plus two methods that write into the order data they receive.
 * setTaxPriceByPriceFetchResult pairs each price-fetch parameter with one unpriced gift row across
 * the given bills and hands it to a price algorithm bound to that bill. inventoryMatchByEntry
 * builds one match request from a bill row and the distribution rule for its sales organisation
 * and receiving channel. It sends the request to the inventory match service and rewrites the
 * row's delivery-plan sub-entries from the answer.
 */
package kd.occ.ocbase.business.helper.saleorder;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.DispatchServiceHelper;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.occ.ocbase.business.billalgorithm.SaleOrderFetchTaxPriceBotp;
import kd.occ.ocbase.business.helper.InventoryMatchServiceHelper;
import kd.occ.ocbase.common.constants.PriceFetchParam;
import kd.occ.ocbase.common.enums.PromotionDiscounTypeEnum;
import kd.occ.ocbase.common.enums.ococic.InventoryMatchStatusEnum;
import kd.occ.ocbase.common.pagemodel.OcdbdItemcombination;
import kd.occ.ocbase.common.pojo.ocic.InventoryDetailInfoVO;
import kd.occ.ocbase.common.pojo.ocic.InventoryMatchResultVO;
import kd.occ.ocbase.common.util.DynamicObjectUtils;
import kd.occ.ocbase.common.util.PriceServiceUtil;

/**
 * 销售订单业务工具
 */
public class SaleOrderBusinessHelper {

	/**
	 * 预置的常销订单行类型
	 */
	private static final long DEFAULT_ORDERLINETYPEID = 1275449903451234304L;

	/**
	 * 查询组合商品的组合明细，每个明细一行
	 * 
	 * @param itemIds 组合商品ID
	 * @return id、combitemid 及明细的商品、数量、价格比例、辅助属性
	 */
	public static DynamicObjectCollection queryCombineItemDynColl(Object[] itemIds) {
		// One result row per combination detail, each repeating the combination's id and
		// combitemid, so a combination with two details yields two rows.
		String fields = String.join(",", "id", OcdbdItemcombination.F_combitemid, OcdbdItemcombination.Q_EF_item,
				OcdbdItemcombination.Q_EF_qty, OcdbdItemcombination.Q_EF_pricepercent,
				OcdbdItemcombination.Q_EF_materialassist);
		return QueryServiceHelper.query(OcdbdItemcombination.P_name, fields,
				new QFilter[] { new QFilter(OcdbdItemcombination.F_combitemid, "in", itemIds) });
	}

	/**
	 * 按订单分录ID汇总促销计划扣减金额
	 */
	public static Map<Long, BigDecimal> getPlaneDeductAmountMap(DynamicObjectCollection promotionEntryColl) {
		// Rows with the same orderentryid are summed from ZERO; e.g. deductions of 5 and 3 on
		// entry 7 give {7=8}.
		return promotionEntryColl.stream().collect(Collectors.groupingBy(obj -> obj.getLong("orderentryid"),
				Collectors.reducing(BigDecimal.ZERO, obj -> obj.getBigDecimal("planedeductamount"), BigDecimal::add)));
	}

	/**
	 * 选择折扣方式：客户口径取较大的折扣，公司口径取较小的折扣，其他方式两者都用
	 * 
	 * @param discountType 优惠方式
	 * @param priceDiscount 商品折扣金额
	 * @param planeDeductAmount 促销计划扣减金额
	 * @return [是否使用促销折扣, 是否保留商品折扣]
	 */
	public static boolean[] getDiscountType(String discountType, BigDecimal priceDiscount, BigDecimal planeDeductAmount) {
		boolean isSelectPromotionDiscount;
		// Customer basis: the promotion wins only when its deduction is strictly larger, e.g. plan
		// 12 against price 10 gives [true, false]; a tie of 10 and 10 keeps the price discount.
		if (PromotionDiscounTypeEnum.CUSOMTER_PROMOTIONDISCOUNT.getValue().equals(discountType)) {
			isSelectPromotionDiscount = planeDeductAmount.compareTo(priceDiscount) > 0;
		} else if (PromotionDiscounTypeEnum.COMPANY_PROMOTIONDISCOUNT.getValue().equals(discountType)) {
			// Company basis: the promotion wins only when its deduction is strictly smaller, e.g.
			// plan 8 against price 10 gives [true, false]; a tie again keeps the price discount.
			isSelectPromotionDiscount = planeDeductAmount.compareTo(priceDiscount) < 0;
		} else {
			// Any other type, or a null one, keeps both discounts without comparing, so the
			// amounts are not read on this path.
			return new boolean[] { true, true };
		}
		// Under both bases exactly one of the two flags is true.
		return new boolean[] { isSelectPromotionDiscount, !isSelectPromotionDiscount };
	}

	/**
	 * 默认订单行类型（常销）
	 */
	public static long getDefaultOrderlinetypeId() {
		return DEFAULT_ORDERLINETYPEID;
	}

	/**
	 * 渠道的收货地址：指定的地址，否则渠道的默认地址
	 * 
	 * @param channelId 渠道
	 * @param addressId 指定的地址，可为 null
	 * @return id、contactname、telephone、address2；没有地址时为 null
	 */
	public static Map<Object, Object> getDefaultChannelAddress(long channelId, Long addressId) {
		DynamicObjectCollection addressColl = QueryServiceHelper.query("ocdbd_channeladdress",
				"id, contactname, telephone, address2, isdefault", new QFilter[] { new QFilter("channel", "=", channelId) });
		// The explicit address is used only when addressId is non-null and belongs to this
		// channel; otherwise the first row flagged isdefault is used, else null. The fallback
		// search runs even when the explicit address matches.
		DynamicObject address = addressColl.stream()
				.filter(obj -> addressId != null && addressId.longValue() == obj.getLong("id")).findFirst()
				.orElse(addressColl.stream().filter(obj -> obj.getBoolean("isdefault")).findFirst().orElse(null));
		if (address == null) {
			return null;
		}
		// Only the four listed keys are copied; isdefault is left out.
		Map<Object, Object> addressMap = new HashMap<>(4);
		for (String key : new String[] { "id", "contactname", "telephone", "address2" }) {
			addressMap.put(key, address.get(key));
		}
		return addressMap;
	}

	/**
	 * 渠道的默认仓库，没有时为 0
	 */
	public static long getDefaultErpChanelWarehouse(long channelId) {
		QFilter[] filters = new QFilter[] { new QFilter("channel", "=", channelId), new QFilter("isdefault", "=", true) };
		// If several default warehouses exist, the first one returned is used; if there are none,
		// the result is 0.
		return QueryServiceHelper.query("ocdbd_channelwarehouse", "id", filters).stream()
				.mapToLong(obj -> obj.getLong("id")).findFirst().orElse(0L);
	}

	/**
	 * 按结算组织、客户、结算渠道、销售渠道、币别、账户查询可用余额
	 */
	public static BigDecimal getAvailableBalanceAmount(long settleOrgId, long customerId, long channelId,
			long saleChannelId, long currencyId, long accountId) {
		// Arguments are passed by position and must stay in this order for the BalanceService
		// call.
		return (BigDecimal) DispatchServiceHelper.invokeBizService("account", "BalanceService", "getAvailableBalance",
				settleOrgId, customerId, channelId, saleChannelId, currencyId, accountId);
	}

	/**
	 * 按各取价参数调用价格服务，写入相同商品、单位且尚未取价的第一个赠品行（组合子行除外）
	 * 
	 * @param bills 销售订单
	 * @param priceParamsList 取价参数
	 */
	public static void setTaxPriceByPriceFetchResult(DynamicObject[] bills, List<PriceFetchParam> priceParamsList) {
		// Shared across all parameters and bills, so two parameters for the same item and unit
		// price two different gift rows instead of the same row twice.
		Set<DynamicObject> pricedEntrySet = new HashSet<>();
		for (PriceFetchParam params : priceParamsList) {
			// Bills are tried in array order; the first bill holding a matching row takes the
			// price.
			for (DynamicObject bill : bills) {
				DynamicObjectCollection entryColl = bill.getDynamicObjectCollection("itementry");
				// A row qualifies when it is a gift, is not a combination child (combineparentid
				// 0), has not been priced yet, and has the parameter's item and unit.
				DynamicObject entryDynObj = entryColl.stream()
						.filter(obj -> obj.getBoolean("ispresent") && obj.getLong("combineparentid") == 0L
								&& !pricedEntrySet.contains(obj)
								&& DynamicObjectUtils.getPkValue(obj, "itemid") == params.getItemId()
								&& DynamicObjectUtils.getPkValue(obj, "unit") == params.getUnitId())
						.findFirst().orElse(null);
				if (entryDynObj != null) {
					pricedEntrySet.add(entryDynObj);
					// A new algorithm bound to this bill receives the fetched price together with
					// the row's index and the entry count.
					new SaleOrderFetchTaxPriceBotp(bill).setTaxPriceByPriceFetchResult(
							PriceServiceUtil.getItemPrice(params), entryColl.indexOf(entryDynObj), entryColl.size());
					// Leaves the bill loop, so each parameter prices at most one row in total; a
					// parameter with no match prices nothing.
					break;
				}
			}
		}
	}

	/**
	 * 按订单行的配货规则匹配库存，把各库存组织、仓库的可供量写入行的送货计划
	 * 
	 * @param bill 销售订单
	 * @param entryDynObj 商品明细行
	 * @param isQueryAllot true 按调拨方案，false 按实体库存
	 */
	public static void inventoryMatchByEntry(DynamicObject bill, DynamicObject entryDynObj, boolean isQueryAllot) {
		// The request is filled from the bill header and the row, using the approved quantity in
		// both the order unit and the base unit.
		InventoryMatchResultVO matchResultVO = new InventoryMatchResultVO();
		matchResultVO.setSaleOrgId(DynamicObjectUtils.getPkValue(bill, "saleorgid"));
		matchResultVO.setChannelId(DynamicObjectUtils.getPkValue(entryDynObj, "entryreceivechannelid"));
		matchResultVO.setAdminDivisionId(DynamicObjectUtils.getPkValue(entryDynObj, "entryaddressid"));
		matchResultVO.setItemId(DynamicObjectUtils.getPkValue(entryDynObj, "itemid"));
		matchResultVO.setMaterialId(DynamicObjectUtils.getPkValue(entryDynObj, "materialid"));
		matchResultVO.setAuxPtyId(DynamicObjectUtils.getPkValue(entryDynObj, "auxptyid"));
		matchResultVO.setBaseUnitId(DynamicObjectUtils.getPkValue(entryDynObj, "baseunit"));
		matchResultVO.setBaseUnitQty(entryDynObj.getBigDecimal("approvebaseqty"));
		matchResultVO.setUnitId(DynamicObjectUtils.getPkValue(entryDynObj, "unit"));
		matchResultVO.setUnitQty(entryDynObj.getBigDecimal("approveqty"));
		matchResultVO.setInvtypeId(DynamicObjectUtils.getPkValue(entryDynObj, "stocktype"));
		// The row's own primary key, as text, becomes the request's customer key.
		matchResultVO.setCustomerKey(String.valueOf(entryDynObj.getPkValue()));
		matchResultVO.setBillDateTime(bill.getDate("orderdate"));

		// 配货规则：销售组织 + 收货渠道
		QFilter[] filters = new QFilter[] { new QFilter("saleorg", "=", matchResultVO.getSaleOrgId()),
				new QFilter("channel", "=", matchResultVO.getChannelId()) };
		// Yields one result row per rule entry line, carrying that line's stock organisation,
		// warehouse and distribution mode.
		DynamicObjectCollection ruleLineColl = QueryServiceHelper.query("ocdbd_distributionrule",
				"entryentity.stockorg, entryentity.warehouse, entryentity.distributionmode", filters);
		for (DynamicObject ruleLine : ruleLineColl) {
			InventoryDetailInfoVO invDetailInfoVO = new InventoryDetailInfoVO();
			invDetailInfoVO.setStockOrgId(ruleLine.getLong("entryentity.stockorg"));
			invDetailInfoVO.setWarehouseId(ruleLine.getLong("entryentity.warehouse"));
			invDetailInfoVO.setDistributionModeId(ruleLine.getLong("entryentity.distributionmode"));
			// The sort sequence is 1-based and follows query order, e.g. two rule lines get 1 and
			// 2.
			invDetailInfoVO.setSortSeq(matchResultVO.getInvDetailInfoList().size() + 1);
			matchResultVO.getInvDetailInfoList().add(invDetailInfoVO);
		}
		// With no rule lines, both statuses are marked NO_DISTRIBUTIONRULE, and the request is
		// still sent to the match service.
		if (matchResultVO.getInvDetailInfoList().isEmpty()) {
			matchResultVO.setQueryAllotStatus(InventoryMatchStatusEnum.NO_DISTRIBUTIONRULE);
			matchResultVO.setEntityInvStatus(InventoryMatchStatusEnum.NO_DISTRIBUTIONRULE);
		}

		// Only one request is sent; it is wrapped as a singleton list because the match service
		// methods take lists.
		List<InventoryMatchResultVO> matchResultList = isQueryAllot
				? InventoryMatchServiceHelper.getMatchResultByQueryAllot(Collections.singletonList(matchResultVO))
				: InventoryMatchServiceHelper.getMatchResultByEntityInventory(Collections.singletonList(matchResultVO));
		DynamicObjectCollection subEntryColl = entryDynObj.getDynamicObjectCollection("subentryentity");
		// Clearing first means the delivery plan is replaced rather than appended to; an empty
		// answer leaves it empty.
		subEntryColl.clear();
		for (InventoryMatchResultVO matchResult : matchResultList) {
			for (InventoryDetailInfoVO invDetailInfoVO : matchResult.getInvDetailInfoList()) {
				// Adds one sub-entry for each detail of every returned result, carrying its
				// available quantities in the order unit and the base unit.
				DynamicObject subEntryDynObj = subEntryColl.addNew();
				subEntryDynObj.set("sub_stockorgid", invDetailInfoVO.getStockOrgId());
				subEntryDynObj.set("sub_warehouseid", invDetailInfoVO.getWarehouseId());
				subEntryDynObj.set("distributionmodeid", invDetailInfoVO.getDistributionModeId());
				subEntryDynObj.set("sub_qty", invDetailInfoVO.getAvailableQty());
				subEntryDynObj.set("sub_baseqty", invDetailInfoVO.getAvailableBaseQty());
			}
		}
	}
}
