/*
 * Applies promotion-matching results to a sale order bill held as a DynamicObject, then carries
 * their effects into the item and receipt rows. matchPromotion is the entry point: once the
 * sale-org switches and the source bill allow it, it calls createPromotionEntry,
 * createPresentItemEntry and calculatePromotionDiscount in that order, because each step reads
 * rows the previous one wrote. createPresentItemEntry appends present item rows, expanding a
 * combination item into a parent row followed by its sub-item rows, and copies parent fields,
 * prices, quantities and discounts down to those sub-items. calculatePromotionDiscount spreads
 * each ordinary row's planned deduction into promotiondiscount and records how much of it each
 * promotion row used. It also rebuilds the receipt rows per money account. All methods share the
 * one bill and the amount precision read at construction, and most row addressing uses seq minus
 * 1, so seq must match row position.
 */
package kd.occ.ocbase.business.billalgorithm;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.dataentity.metadata.clr.DataEntityPropertyCollection;
import kd.bos.db.DB;
import kd.bos.entity.EntryType;
import kd.bos.entity.property.BasedataProp;
import kd.bos.exception.KDBizException;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.TimeServiceHelper;
import kd.occ.ocbase.business.helper.PromotionServiceHelper;
import kd.occ.ocbase.business.helper.RebateServiceHelper;
import kd.occ.ocbase.business.helper.saleorder.SaleOrderBusinessHelper;
import kd.occ.ocbase.common.constants.BigDecimalConstants;
import kd.occ.ocbase.common.constants.PriceFetchParam;
import kd.occ.ocbase.common.enums.GoodsTypeEnum;
import kd.occ.ocbase.common.enums.PromotionDiscounTypeEnum;
import kd.occ.ocbase.common.pagemodel.OcbsocSaleorder;
import kd.occ.ocbase.common.pagemodel.OcdbdItemcombination;
import kd.occ.ocbase.common.util.BigDecimalUtil;
import kd.occ.ocbase.common.util.ChannelDeployUtil;
import kd.occ.ocbase.common.util.CommonUtils;
import kd.occ.ocbase.common.util.CustomerParamsUtil;
import kd.occ.ocbase.common.util.DynamicObjectUtils;

public class SaleOrderMatchPromotionForOperation {
	

	/**
	 * Used only by matchPromotion, to log the message of a caught KDBizException.
	 */
	protected static Log log = LogFactory.getLog(SaleOrderMatchPromotionForOperation.class);
	
	//组合品子项需要同步的字段
	private static final  String[] SUBITEMFIELDS = new String[] {
	    "saleattrid", "operationmodeid", "stocktype", "taxrateid", "entryrequestdate",
	    "entryreceivechannelid", "entryreceiveaddressid", "ispresent", "orderlinetypeid", 
	    "channelwarehouseid", "taxprice", "approveqty", "pricediscount", "promotiondiscount"};	
	
	// 金额精度
	private int amountPrecision = 2;
	/**
	 * The single shared state: every getter and setter reads or writes this bill in place, and
	 * nothing is returned as a copy, so callers see all results through the same object they
	 * passed in.
	 */
	private DynamicObject bill = null;
	
	/**
	 * Precision is read once, here. A later change of settlecurrencyid does not update
	 * amountPrecision, and a bill without a currency keeps the default of 2.
	 */
	public SaleOrderMatchPromotionForOperation(DynamicObject bill) {
		this.bill = bill;
		this.initPrecision();
	}
	
	protected DynamicObject getDataEntity() {
		return this.bill;
	}
	
	/**
	 * A base-data (reference) property is written through its key plus "_id", so the caller passes
	 * a bare primary key. Unlike the entry overload, a DynamicObject value is not unwrapped to its
	 * key here.
	 */
	protected void setValue(String key, Object value) {
		DataEntityPropertyCollection properties = this.bill.getDynamicObjectType().getProperties();
        if (properties.get(key) instanceof BasedataProp) {
            this.bill.set(key + "_id", value);
        } else {
        	this.bill.set(key, value);
        }
	}
	
	/**
	 * Same rule as the header overload, but here a DynamicObject value for a base-data field is
	 * reduced to its primary key first. i is a zero-based row index into the named entry and must
	 * point at an existing row.
	 */
	protected void setValue(String entityKey, String key, Object value, int i) {
		DynamicObjectCollection entrys = this.bill.getDynamicObjectCollection(entityKey);
		DataEntityPropertyCollection properties = this.bill.getDynamicObjectCollection(entityKey).getDynamicObjectType().getProperties();
        if (properties.get(key) instanceof BasedataProp) {
        	Object pk = value;
        	if( value instanceof DynamicObject) {
        		pk = ((DynamicObject)value).getPkValue();
        	}
        	entrys.get(i).set(key + "_id", pk);
        } else {
        	entrys.get(i).set(key, value);
        }
	}
	
	protected Object getValue(String key) {
		return this.bill.get(key);
	}
	
	protected Object getValue(String entityKey, String key, int i) {
	    DynamicObjectCollection entrys = this.bill.getDynamicObjectCollection(entityKey);
	    return entrys.get(i).get(key);
	}
	
	protected boolean getBooleanValue(String key) {
		return this.bill.getBoolean(key);
	}
	
	protected boolean getBooleanValue(String entityKey, String key, int i) {
		DynamicObjectCollection entrys = this.bill.getDynamicObjectCollection(entityKey);
		return entrys.get(i).getBoolean(key);
	}
	
	/**
	 * Appends size rows to the named entry, numbers each with seq = position + 1, and returns
	 * their zero-based indexes. For example, 3 existing rows and size 2 give seq 4 and 5 and
	 * return {3, 4}. A size of 0 adds nothing and returns an empty array.
	 */
	protected int[] batchCreateNewEntryRow(String entityKey, int size) {
		 DynamicObjectCollection entrys = bill.getDynamicObjectCollection(entityKey);
		 List<Integer> rownIndexList = new ArrayList<>(size);

		 int rowIndex = entrys.size();
		 // The order channel is read once, so every new row gets the same receive and pay channel
		 // defaults.
		 DynamicObject orderChannelDynObj = getF7Value("orderchannelid");
		 while (size > 0) {
			 DynamicObject entrydynObj = entrys.addNew();
		     entrydynObj.set("seq", rowIndex + 1);
		     if ("itementry".equals(entityKey)) {
		    	 // rowIndex started at the old entry size and addNew appends at the end, so this
		    	 // index is exactly the row just added.
		    	 setItemEntryDefaultValue(orderChannelDynObj, rowIndex);
		     }
		   size--;
		   rownIndexList.add(rowIndex);
		     
		   rowIndex++;
		 } 

		 // entryaddressid is cleared on every item row, old ones included. createPresentItemEntry
		 // later rebuilds it for all rows from entryreceiveaddressid.
		 if ("itementry".equals(entityKey)) {
			 DynamicObjectCollection itemEntryColl = getItemEntryDynColl();
			 for(DynamicObject entryDynObj : itemEntryColl) {
				 entryDynObj.set("entryaddressid",null);
			 }
		 }
		 
		 return rownIndexList.stream().mapToInt(Integer::valueOf).toArray();
	}
	
	/**
	 * 获取单据促销结果分录
	 * @return 促销结果分录
	 */
	protected DynamicObjectCollection getPromotionEntryDynColl() {
		return this.bill.getDynamicObjectCollection("promotion_entry");
	}
	
	/**
	 * 获取订单分录
	 * @return 商品明细分录
	 */
	protected DynamicObjectCollection getItemEntryDynColl() {
		return this.bill.getDynamicObjectCollection("itementry");
	}
	
	/**
	 * Runs from the constructor, so amountPrecision is fixed before any rounding in
	 * calculatePromotionDiscount, getSubItemAmount or setSubItemTaxPrice.
	 */
	protected void initPrecision() {
		DynamicObject currency = (DynamicObject)getValue("settlecurrencyid");
		if(currency != null) {
			this.amountPrecision = currency.getInt("amtprecision");
		}
	}
	
	protected Date getDateFieldValue(String fieldname) {
		return getDataEntity().getDate(fieldname);
	}
	
	protected Object getF7PKValue(String f7Name) {
		return DynamicObjectUtils.getPkId(getF7Value(f7Name), "id");
	}
	
	protected DynamicObject getF7Value(String f7Name) {
		return this.getDataEntity().getDynamicObject(f7Name);
	}
	
	protected Object getF7PKValue(String entityKey, String f7Name, int i) {
		return DynamicObjectUtils.getPkId(getF7Value(entityKey, f7Name, i), "id");
	}
	
	/**
	 * Returns null when the stored value is not a loaded DynamicObject, for example when the field
	 * is empty.
	 */
	protected DynamicObject getF7Value(String entityKey, String f7Name, int i) {
	 	Object value = getValue(entityKey, f7Name, i);
		if(value instanceof DynamicObject) {
			return (DynamicObject)value;
		}
		return null;
	}
	
	public int getAmountPrecision() {
		return amountPrecision;
	}
	/**
	 * 商品促销和商品组合促销规则执行结果填充
	 * 
	 * @return boolean true / false    true:有命中规则的执行结果    false:没有命中规则的执行结果
	 */
	public boolean matchPromotion() {
	    // Returns true only when the promotion service returned at least one result and applying
	    // them raised no business exception. Both the promotion switch and the auto-promotion
	    // switch of the sale org must be on.
	    boolean isMatchPromotion = false;
	    
	    // Both switches are looked up by the sale org of this bill. If either is off, nothing is
	    // matched and the update time below is not touched.
	    final long saleOrgId = DynamicObjectUtils.getPkValue(getF7Value("saleorgid"));
	    // 参数设置：启用促销
        boolean isOpenPromotion = ChannelDeployUtil.getOpenPromotion(saleOrgId);
        boolean isOpenAutoPromotion = ChannelDeployUtil.getOpenAutoPromotion(saleOrgId);
        
        if (!isOpenPromotion || !isOpenAutoPromotion) {
            return isMatchPromotion;
        }
        
		// 如果源单来源于"订单","退货单", 则不做匹配
        String srcBillEntity = DynamicObjectUtils.getStrPkValue(getItemEntryDynColl().get(0),
				"srcbillentity");
        // Only the first item row's source entity is checked, so the order needs at least one item
        // row. The sale-order comparison ignores case and the return-order comparison does not.
        if ("ocbsoc_saleorder".equalsIgnoreCase(srcBillEntity) || "ocbsoc_returnorder".equals(srcBillEntity)) {
            return isMatchPromotion;
        }

		// 尚无促销结果时执行匹配
		DynamicObjectCollection promotionEntryColl = getPromotionEntryDynColl();
		// Matching runs only when CommonUtils.isNull reports the existing promotion rows as empty.
		// An order that already holds results keeps them, and this method then returns false.
		if (CommonUtils.isNull(promotionEntryColl)) {

			// The collection's own type is passed to the service, so the returned rows carry the
			// same property names that createPromotionEntry copies one by one.
			try {
				// 请求调用匹配促销服务
                List<DynamicObject> orderPromotionEntryList = PromotionServiceHelper
                        .getSaleOrderPromotionPolicyResult(this.getDataEntity().getLong("id"), promotionEntryColl.getDynamicObjectType());

				// 说明该单据匹配到了促销策略
				if (!CommonUtils.isNull(orderPromotionEntryList)) {
					// The flag is set before the results are applied, so a KDBizException thrown
					// while applying them resets it to false in the catch block.
					isMatchPromotion = true;
				    // createPromotionEntry refills the bill's promotion rows. The filter below
				    // therefore sees the service results with their processstatus already set.
				    createPromotionEntry(orderPromotionEntryList);
					// 赠品且未选择赠品的促销明细
					Set<Long> selectPromEntryIdSet = promotionEntryColl.stream().filter(
					        obj -> obj.getBoolean("promotionispresent") && !obj.getBoolean("selectpresent"))
							.map(obj -> obj.getLong("id")).collect(Collectors.toSet());
					// 新增赠品行
					createPresentItemEntry(promotionEntryColl, selectPromEntryIdSet);

					// 计算折扣总金额
					calculatePromotionDiscount();
				}
			} catch (KDBizException e) {
				// 匹配促销失败记录异常
			    String msg = e.getMessage();
			    // Only KDBizException is caught. Rows and values written before it was thrown stay
			    // on the bill, but the match is not reported; other runtime exceptions propagate.
			    log.info("SaleOrderMatchPromotionForOperation->matchPromotion:" + msg);
			    isMatchPromotion = false;
			}
		}
		// 促销最后更新时间
		int rowCount = promotionEntryColl.size();
		// Set whenever promotion rows exist after this call, including when matching was skipped
		// because rows already existed. It is null when there are none.
		setValue("promotionupatetime", rowCount > 0 ? TimeServiceHelper.now() : null);
		return isMatchPromotion;
	}
	
	/**
	 * Only promotion rows whose id is in selectPromEntryIdSet and whose presentqty is above zero
	 * produce item rows. After the rows are added, each new row runs field sync, quantity and
	 * amount recomputation, knead-price flagging and inventory matching. Price fetching for the
	 * new present rows is collected along the way and applied in one call at the end.
	 */
	protected void createPresentItemEntry(DynamicObjectCollection promotionEntryColl, Set<Long> selectPromEntryIdSet) {
	    // 需新增的赠品明细(可能是组合品的赠送)
	    List<DynamicObject> presentPromotionDynObjList = promotionEntryColl.stream()
	            .filter(obj -> selectPromEntryIdSet.contains(obj.getLong("id"))
	            && obj.getBigDecimal("presentqty").compareTo(BigDecimal.ZERO) > 0)
	            .collect(Collectors.toList());
        
	    int entryCount = presentPromotionDynObjList.size();
        if (entryCount == 0) {
            return;
        }
        
        // 添加赠品并填充商品数据
        List<Integer> rowIndexList = addPresentEntryByPromotionEntry(presentPromotionDynObjList);
        
        // Loads referenced base data for every item row. Rows whose itemid was set as a bare id
        // then yield full objects to the getF7Value calls in the loop.
        BusinessDataServiceHelper.loadRefence(getItemEntryDynColl().toArray(), getItemEntryDynColl().getDynamicObjectType());

        // The algorithm helper works on the same bill, so its recalculations write straight into
        // the rows this loop is filling.
        B2BOrderAlgorithmForBotp billBotpAlgo = new B2BOrderAlgorithmForBotp(bill);
        boolean paramIsKneadPrice = CustomerParamsUtil.isKneadPrice(getF7PKValue("saleorgid"));
        // 赠品取价参数
        List<PriceFetchParam> priceParamsList = new ArrayList<>();
        // rowIndexList holds every new row: single presents, combination parents and their
        // sub-item rows, in order.
        for (int rowIndex : rowIndexList) {
            // 同步组合品子项字段
            for (String strKey : SUBITEMFIELDS) {
                // Each call syncs this row's value of one field to later rows whose
                // combineparentid equals this row's id, so only combination parents pass anything
                // down. The array order matters: taxprice and approveqty reach the sub-items
                // before pricediscount and promotiondiscount are split by their prices and
                // quantities.
                setCombineSubItemField(strKey, rowIndex);
            }
            
            // 赠品分录
            DynamicObject entryDynObj = getItemEntryDynColl().get(rowIndex);

            // 按验货数量联动计算数量
            billBotpAlgo.calQtysByItemApproveQty(rowIndex);
            // The amounts are recomputed from taxprice first. Then reqqty is set equal to
            // approveqty and the dependent quantities are recalculated from it.
            billBotpAlgo.calByEntryChange("taxprice", rowIndex);
            // 请求发货数=验货数
            setValue("itementry", "reqqty", getValue("itementry", "approveqty", rowIndex), rowIndex);
          //与数量联动
            billBotpAlgo.calQtysByItemReqQty(rowIndex);
            
            // 是否揉价：组织参数与商品设置同时启用
            boolean isKneadPrice = paramIsKneadPrice && DynamicObjectUtils.getBoolean(getF7Value("itementry", "itemid", rowIndex), "iskneadprice");
            setValue("itementry", "iskneadprice", isKneadPrice, rowIndex);
    
    		//查询价格
    		if (entryDynObj.getBoolean("ispresent") && entryDynObj.getLong("combineparentid") == 0) {
    			SaleOrderFetchTaxPriceBotp fetchTaxPriceBotp = new SaleOrderFetchTaxPriceBotp(bill);
    			priceParamsList.add(fetchTaxPriceBotp.builderPriceFetchParam(rowIndex));
    		}
        }
        
        DynamicObjectCollection itemEntryColl = this.getItemEntryDynColl();
        // Rebuilds entryaddressid on every item row from the address of its receive address. This
        // restores what batchCreateNewEntryRow cleared.
        for (DynamicObject entryDynObj : itemEntryColl) {
            entryDynObj.set("entryaddressid",
                    DynamicObjectUtils.getPkValue(entryDynObj.getDynamicObject("entryreceiveaddressid"), "address"));
        }
        
        //匹配库存量
        for (int rowIndex : rowIndexList) {
            DynamicObject entryDynObj = getItemEntryDynColl().get(rowIndex);
            // Inventory is matched only for the rows added in this call, and only after all of
            // them are filled.
            SaleOrderBusinessHelper.inventoryMatchByEntry(bill, entryDynObj, false);
        }
        
		//查询价格
        SaleOrderBusinessHelper.setTaxPriceByPriceFetchResult(new DynamicObject[] {bill}, priceParamsList);
	}
	
	/**
	 * 添加赠品并填充商品数据
	 * 
	 * @param presentPromotionDynObjList 需新增的赠送商品列表
	 * @return 赠品明细对应的行号
	 */
	private List<Integer> addPresentEntryByPromotionEntry(List<DynamicObject> presentPromotionDynObjList) {
		// 组合品ID-商品组合明细列表MAP
		Map<Long, List<DynamicObject>> combineItemDynMap = new HashMap<>(16);
		// One id per present promotion row, duplicates kept. The entry count below adds the
		// component count once for each occurrence, matching the per-row loop that follows.
		List<Long> itemIdList = presentPromotionDynObjList.stream()
				.map(obj -> DynamicObjectUtils.getPkValue(obj, "itemid_p"))
				.collect(Collectors.toList());
		// 由选中行的商品明细查询对应的商品组合明细表得到组合行
		DynamicObjectCollection combineItemDynColl = SaleOrderBusinessHelper.queryCombineItemDynColl(itemIdList.toArray());
		// Component rows are grouped by combitemid, so a lookup by the promoted item id returns
		// its sub-items, or null when the item is not a combination.
		if (!CommonUtils.isNull(combineItemDynColl)) {
			combineItemDynMap = combineItemDynColl.stream()
					.collect(Collectors.groupingBy(obj -> obj.getLong("combitemid")));
		}
		
		// Example: two present rows, A a single item and B a combination with 3 components, give 2
		// + 3 = 5 new rows. If they land at indexes 10 to 14, A uses 10, B's parent uses 11 and
		// its components use 12, 13 and 14.
		int entryCount = presentPromotionDynObjList.size();
		for (Long itemId : itemIdList) {
			List<DynamicObject> combineItemDynList = combineItemDynMap.get(itemId);
			entryCount += combineItemDynList != null ? combineItemDynList.size() : 0;
		}
		// 批量添加行；i为已使用的新增行数
		int[] addRowIndexs = batchCreateNewEntryRow("itementry", entryCount);
		int i = 0;
		List<Integer> rowIndexList = new ArrayList<>(entryCount);
		for (DynamicObject promotionEntryDynObj : presentPromotionDynObjList) {
			// Marks the promotion row as handled so its present is not added again.
			promotionEntryDynObj.set("processstatus", "1");
			long selectItemId = DynamicObjectUtils.getPkValue(promotionEntryDynObj, "itemid_p");
			List<DynamicObject> combineItemDynList = combineItemDynMap.get(selectItemId);
			// 赠品行索引
			int rowIndex = addRowIndexs[i];
			// 设置是否促销标识
			setValue("itementry", "ispromotion", true,rowIndex);
			// 促销价0时设置是否赠品标识为true
			BigDecimal presentprice = promotionEntryDynObj.getBigDecimal("presentprice");
			// ispresent is true only when presentprice equals zero in value, so 0.00 also counts.
			// It is set before the item fields are filled because setItemEntityFieldInfo reads it
			// to pick the line type.
			setValue("itementry", "ispresent", BigDecimal.ZERO.compareTo(presentprice) == 0, rowIndex);
			// A single present gets its itemid and item-derived fields first. setAddPresentDynObj
			// then overwrites unit, auxiliary property, approveqty and taxprice from the promotion
			// row.
			if (CommonUtils.isNull(combineItemDynList)) {
				// 设置赠品单品商品相关信息
				DynamicObjectUtils.setDynamicObjectLPkValue(getItemEntryDynColl().get(rowIndex), 
				        "itemid", selectItemId);
				setItemEntityFieldInfo(rowIndex);
				setAddPresentDynObj(promotionEntryDynObj, rowIndex);
				rowIndexList.add(rowIndex);
				i += 1;
			} else {
				// The combination id is the first component row's id. fillSubItemEntryData fills
				// this parent row and the count rows after it.
				fillSubItemEntryData(combineItemDynList, selectItemId, combineItemDynList.get(0).getLong("id"), rowIndex);
				// 设置赠品组合商品相关信息
				setAddPresentDynObj(promotionEntryDynObj, rowIndex);
				// 记录组合品及其子项的行号
				int count = combineItemDynList.size();
				i += count + 1;
				rowIndexList.add(rowIndex);
				for (; count > 0; count--) {
                    rowIndex++;
                    rowIndexList.add(rowIndex);
                }
			}
		}
		return rowIndexList;
	}

	/**
	 * 计算折扣值
	 */
	protected void calculatePromotionDiscount() {
	    // Planned deduction amounts are keyed by item entry id and read by id inside the loop
	    // below.
	    DynamicObjectCollection promotionEntryColl = getPromotionEntryDynColl();
	    Map<Long, BigDecimal> planeDeductAmountMap = SaleOrderBusinessHelper.getPlaneDeductAmountMap(promotionEntryColl);
        DynamicObjectCollection itemEntryColl = getItemEntryDynColl();
        
        // 获取参数：优惠方式
        String discountType = ChannelDeployUtil.getPromotionType();
        
        // istax decides in getSelectDiscount whether the price discount is compared as given or
        // grossed up by the tax rate.
        boolean isTax = getBooleanValue("istax");
        B2BOrderAlgorithmForBotp billBotpAlgo = new B2BOrderAlgorithmForBotp(bill);
        
        // Each row starts from "promotion off, keep price discount"; only its own planned amount
        // can change that.
        for (DynamicObject itemEntryObj : itemEntryColl) {
            // 促销新增行及组合品子项不计算促销费用
            if (!itemEntryObj.getBoolean("ispromotion")
                    && itemEntryObj.getLong("combineparentid") <= 0) {
                // 默认不使用促销折扣，保留商品折扣
                boolean isSelectPromotionDiscount = false;
                boolean isSelectPriceDiscount = true;
                long entryId = itemEntryObj.getLong("id");
                BigDecimal planeDeductAmount = planeDeductAmountMap.get(entryId);
                planeDeductAmount = planeDeductAmount != null ? planeDeductAmount : BigDecimal.ZERO;
                // The discount choice runs only when a positive amount is planned for this row.
                // Otherwise the promotion discount stays off and the price discount is kept.
                if(planeDeductAmount.compareTo(BigDecimal.ZERO) > 0) {
                	boolean[]  selectDiscount = getSelectDiscount(itemEntryObj, planeDeductAmount, discountType, isTax);
                	isSelectPromotionDiscount = selectDiscount[0];
                	isSelectPriceDiscount = selectDiscount[1];
                }
                
                // 清空不再使用的支付方式收款单已用金额
                clearPaymentRecEntry();
                
                //商品折扣金额
                int itemEntryRowIndex = itemEntryObj.getInt("seq") - 1;
                // Also writes actualdeductamount on the matching promotion rows. The returned
                // amount is 0 unless the promotion discount was chosen.
                BigDecimal promotionDiscount = setActualDeductAmountBySelectDiscount(promotionEntryColl, entryId,
                        planeDeductAmount, isSelectPromotionDiscount, isSelectPriceDiscount, itemEntryRowIndex);
				
                // 设置促销折扣
                setValue("itementry", "promotiondiscount", promotionDiscount, itemEntryRowIndex);
                
                // 重新计算分录金额
                billBotpAlgo.calByEntryChange("promotiondiscount", itemEntryRowIndex);
				
				// 重新计算收款单单据金额
                calculateRecBillAmount("promotiondiscount", itemEntryRowIndex);
                
                // 未选择商品折扣时，把商品折扣清空
                if(!isSelectPriceDiscount){
                    setValue("itementry", "pricediscount",null, itemEntryRowIndex);
                    billBotpAlgo.calByEntryChange("pricediscount", itemEntryRowIndex);
                    // 重新计算收款单单据金额
                    calculateRecBillAmount("pricediscount", itemEntryRowIndex);
                }
                
                // standardprice was just reset to actualtaxprice by calculateRecBillAmount for
                // non-present rows. For example, an approveqty of 3 at 12.345 gives 37.035, which
                // rounds half up to 37.04 at precision 2.
                BigDecimal standardprice = itemEntryObj.getBigDecimal("standardprice");
                BigDecimal qty = itemEntryObj.getBigDecimal("approveqty");
                BigDecimal standardAmount = qty.multiply(standardprice).setScale(amountPrecision, RoundingMode.HALF_UP);
                itemEntryObj.set("standardamount", standardAmount);
            }
        }
	}


	/**
	 * 根据选择的折扣方式，计算促销折扣并设置促销明细的实际扣减金额
	 * @param promotionEntryColl   促销结果商品明细
	 * @param entryId
	 * @param planeDeductAmount
	 * @param isSelectPromotionDiscount true 使用促销折扣
	 * @param isSelectPriceDiscount  true 保留商品折扣
	 * @param itemEntryRowIndex 商品明细索引
	 * @return 促销折扣
	 */
	private BigDecimal setActualDeductAmountBySelectDiscount(DynamicObjectCollection promotionEntryColl, long entryId,
			BigDecimal planeDeductAmount, boolean isSelectPromotionDiscount, boolean isSelectPriceDiscount,
			int itemEntryRowIndex) {

		// Stays zero when the promotion discount is not chosen or when either amount is not
		// positive. In that case no promotion row gets an actual deduction.
		BigDecimal promotionDiscount = BigDecimal.ZERO;

		// Example: keeping the price discount with taxamount 80 and a planned 100 gives 80.
		// Dropping it uses beforetaxamount instead, so a beforetaxamount of 120 gives 100.
		if (isSelectPromotionDiscount) {
		    // 保留商品折扣时取价税合计，否则取折前价税合计
		    BigDecimal taxAmount = isSelectPriceDiscount ? BigDecimalUtil.toBigDecimal(getValue("itementry", "taxamount", itemEntryRowIndex)) 
		            : BigDecimalUtil.toBigDecimal(getValue("itementry", "beforetaxamount", itemEntryRowIndex));

			if (taxAmount.compareTo(BigDecimal.ZERO) > 0 && planeDeductAmount.compareTo(BigDecimal.ZERO) > 0) {
				// 取商品价税合计与促销费用可用总金额的较小值
				promotionDiscount = BigDecimalUtil.min(taxAmount, planeDeductAmount);
				
				// 设置实际扣减金额
				setActualDeductAmount(promotionEntryColl, entryId, promotionDiscount);
			}
		}
		return promotionDiscount;
	}

	/**
	 * 获取优惠/折扣方式
	 * 
	 * @param itemEntryObj
	 * @param planeDeductAmount
	 * @return [是否使用促销折扣, 是否保留商品折扣]
	 */
	private boolean[] getSelectDiscount(DynamicObject itemEntryObj, BigDecimal planeDeductAmount, String discountType,
			boolean isTax) {
		// Only the two promotion-total-discount types compute a price discount for comparison. Any
		// other type passes 0 to the helper.
		BigDecimal priceDiscount = BigDecimal.ZERO;
		// 客户口径：使用促销总折扣(商品折扣) 或 公司口径：使用促销总折扣(商品折扣)
		if (PromotionDiscounTypeEnum.CUSOMTER_PROMOTIONDISCOUNT.getValue().equals(discountType)
				|| PromotionDiscounTypeEnum.COMPANY_PROMOTIONDISCOUNT.getValue().equals(discountType)) {

			// Taxed bills compare approveqty × pricediscount. Example: 4 × 5 = 20, kept at scale
			// 10.
			if (isTax) {
				priceDiscount = itemEntryObj.getBigDecimal("approveqty")
					.multiply(itemEntryObj.getBigDecimal("pricediscount")).setScale(10, BigDecimal.ROUND_HALF_UP);
			} else {
				BigDecimal taxRate = itemEntryObj.getBigDecimal("taxrate");
				// The percent becomes a fraction with two more decimals than the input, so 13.00
				// becomes 0.1300 without rounding loss.
				taxRate = taxRate.divide(BigDecimalConstants.ONEHUNDRED, taxRate.scale() + 2, RoundingMode.HALF_UP);
				
				// Grosses the price discount up by tax. Example: 5 × 1.13 = 5.65, and 4 units give
				// 22.6.
				BigDecimal taxPrice = itemEntryObj.getBigDecimal("pricediscount").multiply(BigDecimalConstants.ONE.add(taxRate));
				priceDiscount = itemEntryObj.getBigDecimal("approveqty")
						.multiply(taxPrice).setScale(10, BigDecimal.ROUND_HALF_UP);
			}
		}
		// Returns [use promotion discount, keep price discount], read by index in
		// calculatePromotionDiscount.
		return SaleOrderBusinessHelper.getDiscountType(discountType, priceDiscount, planeDeductAmount);
	}

	/**
	 * Replaces all promotion rows with the service results in the same order. Every property of
	 * the entry type is copied by name from the matching result row.
	 */
	private void createPromotionEntry(List<DynamicObject> orderPromotionEntryList) {
		// Clearing first makes the new rows start at index 0, so index i below is both the
		// result's position and the row's position.
		deleteEntryData("promotion_entry");

		final int size = orderPromotionEntryList.size();
		batchCreateNewEntryRow("promotion_entry", orderPromotionEntryList.size());

		DynamicObjectCollection promotionEntryColl = getPromotionEntryDynColl();
		DataEntityPropertyCollection propertyColl = promotionEntryColl.getDynamicObjectType().getProperties();
		for (int i = 0; i < size; i++) {
			DynamicObject entryDynObj = promotionEntryColl.get(i);
			DynamicObject orderPromotionEntry = orderPromotionEntryList.get(i);
			// 数据拷贝
			for (IDataEntityProperty iDataEntityProperty : propertyColl) {
				String key = iDataEntityProperty.getName();
				entryDynObj.set(key, orderPromotionEntry.get(key));
			}
			// 赠品且已选择赠品的，标记为未处理
			if (orderPromotionEntry.getBoolean("promotionispresent")
					&& orderPromotionEntry.getBoolean("selectpresent")) {
				// Promotion rows that are presents with the present already selected are marked
				// "0". All others are marked "1", the same value addPresentEntryByPromotionEntry
				// sets once it has added a present row.
				entryDynObj.set("processstatus",
						"0");
			} else {
				entryDynObj.set("processstatus",
						"1");
			}
			// Rewrites the seq that batchCreateNewEntryRow gave. After the clear both equal i + 1,
			// which setActualDeductAmount relies on when it maps seq back to an index.
			entryDynObj.set("seq", (i + 1));
		}
	}

	/**
	 * 设置赠品商品相关信息
	 * 
	 * @param promotionEntryDynObj 赠品结果分录
	 * @param rowIndex             行索引
	 */
	private void setAddPresentDynObj(DynamicObject promotionEntryDynObj, int rowIndex) {
		// 设置商品单位
		setValue("itementry", "unit",DynamicObjectUtils.getPkValue(promotionEntryDynObj, "unitid_p"), rowIndex);
		// 设置辅助属性
		setValue("itementry", "auxptyid",DynamicObjectUtils.getPkValue(promotionEntryDynObj, "auxptyid_p"),rowIndex);
		// 设置验货数量
		setValue("itementry", "approveqty",promotionEntryDynObj.getBigDecimal("presentqty"), rowIndex);
		// 赠送的商品单价
		setValue("itementry", "taxprice",promotionEntryDynObj.getBigDecimal("presentprice"),rowIndex);
	}

	/**
	 * Fills item-derived fields for one row from its itemid. Each call reloads references on all
	 * item rows so an itemid set as a bare id resolves to a full object. When the row has no item,
	 * only taxrateid is cleared and every other field is written empty, false, zero or with the
	 * present line type.
	 */
	private void setItemEntityFieldInfo(int rowIndex) {
		// 设置物料和物料相关字段
		BusinessDataServiceHelper.loadRefence(getItemEntryDynColl().toArray(),getItemEntryDynColl().getDynamicObjectType());
		// Read after the reference load, so this is the full item object or null.
		DynamicObject itemDynObj = getItemEntryDynColl().get(rowIndex).getDynamicObject("itemid");
		Object materialId = null;
		Object unitId = null; // 商品单位
		// 商品基本单位
		Object baseUnitId = null;
		// 商品辅助单位
		Object assitUnitId = null;
		// 订单行类型
		Object orderlineTypeId = null;
		// 接收渠道取订货渠道
		Object entryReceiveChannelId = null;
		// 发票渠道取订货渠道的结算渠道
		Object invoiceChannelId = null;
		// 支付渠道取订货渠道的支付渠道
		Object payChannelId = null;
		Object entryRequestDate = null;

		boolean isSpecifyKneadprice = false;
		BigDecimal kneadPrice = BigDecimal.ZERO;

		// Material and the order, base and assistant units each fall back to null when the item
		// lacks them.
		if (itemDynObj != null) {
			materialId = itemDynObj.getDynamicObject("material") != null
					? itemDynObj.getDynamicObject("material").getPkValue()
					: null;
			unitId = itemDynObj.getDynamicObject("orderunit") != null
					? itemDynObj.getDynamicObject("orderunit").getPkValue()
					: null;
			baseUnitId = itemDynObj.getDynamicObject("baseunit") != null
					? itemDynObj.getDynamicObject("baseunit").getPkValue()
					: null;
			assitUnitId = itemDynObj.getDynamicObject("assistunit") != null
					? itemDynObj.getDynamicObject("assistunit").getPkValue()
					: null;
			
			//如果供货关系选择了购销则订单行类型默认购销
			if ("B".equals(getValue("supplyrelation"))) {
			    orderlineTypeId = 1275450144497713152L;
			} else {
			    orderlineTypeId = SaleOrderBusinessHelper.getDefaultOrderlinetypeId();// 普通销售
			}
			
			// 接收渠道取订货渠道
			DynamicObject orderChannelDynObj = getF7Value("orderchannelid");
			entryReceiveChannelId = DynamicObjectUtils.getPkValue(orderChannelDynObj);
			// 发票渠道取订货渠道的结算渠道
			invoiceChannelId = DynamicObjectUtils.getPkValue(orderChannelDynObj,
					"balancechannel");
			// 支付渠道取订货渠道的支付渠道
			payChannelId = DynamicObjectUtils.getPkValue(orderChannelDynObj, "paychannel");

			entryRequestDate = getDateFieldValue("requestdate");

			isSpecifyKneadprice = itemDynObj.getBoolean("isspecifykneadprice");
			kneadPrice = itemDynObj.getBigDecimal("kneadprice");
		} else {// 商品为空时清空税率
		    setValue("itementry", "taxrateid", null, rowIndex);
		}
		
		// A present row always ends with the fixed line type id that calculateRecBillAmount
		// compares against to set ispresent, whatever the supply relation chose.
		boolean isPresent = getBooleanValue("itementry", "ispresent", rowIndex);
		if (isPresent) {
		    orderlineTypeId = 1275450424601722880L;
		}
		
		setValue("itementry", "materialid", materialId, rowIndex);
		setValue("itementry", "unit", unitId, rowIndex);
		setValue("itementry", "isspecifykneadprice", isSpecifyKneadprice,rowIndex);
		setValue("itementry", "kneadprice", kneadPrice, rowIndex);
		setValue("itementry", "baseunit", baseUnitId, rowIndex);
		setValue("itementry", "assistunitid", assitUnitId, rowIndex);
		setValue("itementry", "orderlinetypeid", orderlineTypeId, rowIndex);
		setValue("itementry", "entryreceivechannelid", entryReceiveChannelId,rowIndex);
		setValue("itementry", "invoicechannelid", invoiceChannelId, rowIndex);
		setValue("itementry", "paychannelid", payChannelId, rowIndex);
		setValue("itementry", "entryrequestdate",entryRequestDate, rowIndex);
		//先清除，等找到价格后再设置
		setValue("itementry","operationmodeid",null,rowIndex);
		setValue("itementry","saleattrid",null,rowIndex);
		setValue("itementry","stocktype",null,rowIndex);

		// Knead price needs both the sale org parameter and the item's own iskneadprice flag.
		setIsKneadPrice(rowIndex);
		
	}

	private void setIsKneadPrice(int rowIndex) {
		// 销售组织参数：是否揉价
		boolean paramIsKneadPrice = CustomerParamsUtil.isKneadPrice(getF7PKValue("saleorgid"));
		DynamicObject itemDynObj = getF7Value("itementry", "itemid", rowIndex);
		boolean isKneadPrice = paramIsKneadPrice && DynamicObjectUtils.getBoolean(itemDynObj,"iskneadprice");
		setValue("itementry", "iskneadprice",isKneadPrice,rowIndex);
	}

	/**
	 * 填充组合品子项数据
	 * 
	 * @param combineItemDynList 组合品子项集合
	 * @param comParentItemId    组合品
	 * @param combinationId      组合品明细的ID
	 * @param currentRowIndex    行索引
	 */
	private void fillSubItemEntryData(List<DynamicObject> combineItemDynList, long comParentItemId,
	        long combinationId, int currentRowIndex) {
	    // The parent row is filled like a single item first, so the values read next are its
	    // freshly set ones.
	    DynamicObjectUtils.setDynamicObjectLPkValue(getItemEntryDynColl().get(currentRowIndex), 
	            "itemid", comParentItemId);
		setItemEntityFieldInfo(currentRowIndex);
		// 其他字段预设同主子品
		Object operationModeId = getF7PKValue("itementry", "operationmodeid", currentRowIndex);
		Object saleAttrId = getF7PKValue("itementry", "saleattrid", currentRowIndex);
		Object stockTypeId = getF7PKValue("itementry", "stocktype", currentRowIndex);
		Object orderlineTypeId = getF7PKValue("itementry", "orderlinetypeid", currentRowIndex);
		DynamicObject orderLindeTypeDynObj = getF7Value("itementry", "orderlinetypeid", currentRowIndex);
		boolean isSale = false;
		boolean isRebate = false;
		boolean isBudget = false;
		
		// 是否正常销售订单行类型
		if (orderLindeTypeDynObj != null) {
			isSale = orderLindeTypeDynObj.getBoolean("issale");
			// 是否消耗返利
			isRebate = orderLindeTypeDynObj.getBoolean("isrebate");
			// 是否消耗预算
			isBudget = orderLindeTypeDynObj.getBoolean("isbudget");
		}
		
		// 组合品ID
		setValue("itementry", "combinationid", combinationId, currentRowIndex);
		// approveqty is emptied on the parent. addPresentEntryByPromotionEntry sets it from
		// presentqty right after this method returns.
		setValue("itementry", "approveqty", null, currentRowIndex);
		
		// 为组合品母品行生成新ID
		DynamicObject newEntry = BusinessDataServiceHelper.newDynamicObject("ocbsoc_saleorder").getDynamicObjectCollection("itementry").addNew();
		long genLongId = DB.genLongId(((EntryType)newEntry.getDataEntityType()).getAlias());
		DynamicObject combineEntryRow = getItemEntryDynColl().get(currentRowIndex);
		combineEntryRow.set("id", genLongId);
		// 母品的赠品、促销标识同步给子品
		boolean isPresent = getBooleanValue("itementry", "ispresent", currentRowIndex);
		boolean isPromotion = getBooleanValue("itementry", "ispromotion",currentRowIndex);

		// Sub-item rows are the rows directly after the parent, one per component, in component
		// order.
		currentRowIndex += 1;
		// 填充组合品的子品数据
		for (DynamicObject subItemDynObj : combineItemDynList) {
			// Each sub-item row gets the component's item, quantity per parent unit, price percent
			// and auxiliary property, plus the parent's flags and captured values.
			long subItemId = subItemDynObj.getLong(OcdbdItemcombination.Q_EF_item);
			DynamicObjectUtils.setDynamicObjectLPkValue(getItemEntryDynColl().get(currentRowIndex), "itemid", subItemId);
			// 组合品母品行ID
			setValue("itementry", "combineparentid", genLongId, currentRowIndex);
			// 子品数量
			setValue("itementry", "subitemqty", subItemDynObj.getBigDecimal(OcdbdItemcombination.Q_EF_qty), currentRowIndex);
			// 价格比例
			setValue("itementry", "pricepercent", subItemDynObj.getBigDecimal(OcdbdItemcombination.Q_EF_pricepercent), currentRowIndex);
			// 辅助属性
            DynamicObjectUtils.setDynamicObjectLPkValue(getItemEntryDynColl().get(currentRowIndex),
                    "auxptyid", subItemDynObj.getLong(OcdbdItemcombination.Q_EF_materialassist));
			// 是否赠品标识
			setValue("itementry", "ispresent", isPresent, currentRowIndex);
			// 是否商品促销
			setValue("itementry", "ispromotion", isPromotion, currentRowIndex);
			// 订单运营模式
			setValue("itementry", "operationmodeid", operationModeId, currentRowIndex);
			// 销售属性
			setValue("itementry", "saleattrid", saleAttrId, currentRowIndex);
			// 库存类型
			setValue("itementry", "stocktype", stockTypeId, currentRowIndex);
			// 订单行类型
			setValue("itementry", "orderlinetypeid", orderlineTypeId, currentRowIndex);
			// 是否正常销售(取订单行类型)
			setValue("itementry", "issale", isSale, currentRowIndex);
			// 分录消耗返利(取订单行类型)
			setValue("itementry", "isrebate", isRebate, currentRowIndex);
			// 是否消耗预算(通过行类型取)
			setValue("itementry", "isbudget", isBudget, currentRowIndex);

			BusinessDataServiceHelper.loadRefence(new Object[] { subItemDynObj }, subItemDynObj.getDynamicObjectType());
			// This runs after the copies above. Fields that setItemEntityFieldInfo writes, such as
			// unit, line type and channels, end with its values, and it empties operation mode,
			// sale attribute and stock type again.
			combineSubItemChange(subItemDynObj.getLong("id"), currentRowIndex);

			long auxptyid = subItemDynObj.getLong(OcdbdItemcombination.Q_EF_materialassist);
			// Only a positive auxiliary property id is written through setValue.
			if (auxptyid > 0) {
				// 辅助属性
				setValue("itementry", "auxptyid", subItemDynObj.getLong(OcdbdItemcombination.Q_EF_materialassist), currentRowIndex);
			}
			currentRowIndex++;
		}
	}
	
	/**
	 * Fills the sub-item row from its own item, then sets combinationid to the component row's id.
	 */
	private void combineSubItemChange(long combineItemId, int rowIndex){
	    setItemEntityFieldInfo(rowIndex);
	    DynamicObjectUtils.setDynamicObjectLPkValue(getItemEntryDynColl().get(rowIndex),
                    "combinationid", combineItemId);
	}
	
	/**
	 * Walks the promotion rows for one order entry, giving each the smaller of its planned amount
	 * and what remains, then subtracting the planned amount. Example: 80 against rows planned at
	 * 50 and 50 gives 50 and 30; a third row finds −20 left and is skipped. Rows it skips keep
	 * their earlier actualdeductamount.
	 */
	private void setActualDeductAmount(DynamicObjectCollection promotionEntryColl, long entryId,
			BigDecimal promotionDiscount) {
		int size = promotionEntryColl.size();
		for (int i = 0; i < size; i++) {
			long orderEntryId = promotionEntryColl.get(i).getLong("orderentryid");
            DynamicObject promotionEntryDynObj = promotionEntryColl.get(i);
            BigDecimal planeAmount = promotionEntryDynObj.getBigDecimal("planedeductamount");

			if (orderEntryId == entryId && promotionDiscount.compareTo(BigDecimal.ZERO) > 0 && planeAmount.compareTo(BigDecimal.ZERO) > 0) {
			    BigDecimal actualAmount;
			    if (planeAmount.compareTo(promotionDiscount) <= 0) {
			        actualAmount = planeAmount;
			    } else {
			        actualAmount = promotionDiscount;
			    }
			    
                int seq = promotionEntryDynObj.getInt("seq");
                // seq − 1 is the row index because createPromotionEntry numbered the rows i + 1.
                setValue("promotion_entry", "actualdeductamount", actualAmount, seq - 1);
				promotionDiscount = promotionDiscount.subtract(planeAmount);
			}
		}
	}
	
	/**
	 * 清空指定分录
	 * 
	 * @param entityKey
	 */ 
	private void deleteEntryData(String entityKey) {
		DynamicObjectCollection entrys = this.getDataEntity()
				.getDynamicObjectCollection(entityKey);
		// Clears the rows in place, so later calls to getDynamicObjectCollection return the
		// emptied collection.
		entrys.clear();
	}
	
	
	/**
	 * 商品折扣值，商品优惠值变化，重新计算收款单的单据金额
	 * 
	 * @param key  保存的属性名
	 * @param itemEntryRowIndex 商品明细分录 索引
	 */
	private void calculateRecBillAmount(String key, int itemEntryRowIndex) {
		// Only pricediscount and promotiondiscount change anything; any other key returns without
		// effect.
		switch (key) {
			// 重新计算对应支付方式的单据金额
			case "pricediscount":
			case "promotiondiscount":
			   {
				   // A negative index skips the row-level standardprice update but still rebuilds
				   // all receipt rows.
				   if(itemEntryRowIndex>=0){
                        boolean autoEdit = getBooleanValue("autoedititementry");
                        // 行发生变化处理
                        if ("orderlinetypeid".equals(key) && !autoEdit) {
                            long orderLineTypeId = DynamicObjectUtils.getPkValue(getF7Value("itementry", "orderlinetypeid", itemEntryRowIndex));
                            boolean isPresent = 1275450424601722880L == orderLineTypeId;
                            setValue("itementry", "ispresent", isPresent, itemEntryRowIndex);
                        }
                        //非赠品行，标准单价=实际含税单价
                        boolean isPresent = getBooleanValue("itementry", "ispresent", itemEntryRowIndex);
        	            if(!isPresent) {
                            setValue("itementry", "standardprice", getValue("itementry", "actualtaxprice", itemEntryRowIndex), itemEntryRowIndex);
        	            }
                    }
					
                    DynamicObjectCollection recEntryColl = getDataEntity().getDynamicObjectCollection("recentryentity");
                    // A list copy of the receipt rows. Writes still go to the bill through seq −
                    // 1, so seq must match position.
                    List<DynamicObject> recEntryList = new ArrayList<>(recEntryColl);
        	        // 清空收款单数据
        			DynamicObjectCollection itemEntryColl = getItemEntryDynColl();
                    // Every receipt row is reset first. Rows with no matching account below stay
                    // empty and not enough.
                    for (DynamicObject recEntryDynObj : recEntryList) {
                        int rowIndex = recEntryDynObj.getInt("seq") - 1;
                        setValue("recentryentity", "billamount", null, rowIndex);
                        setValue("recentryentity", "usedamount", null, rowIndex);
                        setValue("recentryentity", "tipmsg", null, rowIndex);
                        setValue("recentryentity", "isenough", Boolean.FALSE, rowIndex);
                    }
    				// 根据账户进行分组
		            Map<Long, List<DynamicObject>> orderLindeTypeMap = itemEntryColl.stream()
		                    .filter(dynObj ->  "1".equals(DynamicObjectUtils.getString(dynObj.getDynamicObject("orderlinetypeid"), "offsettype")))
		                    .collect(Collectors.groupingBy(dynObj -> DynamicObjectUtils.getPkValue(dynObj.getDynamicObject("orderlinetypeid"), "moneyaccountid")));
		            for (Map.Entry<Long, List<DynamicObject>> entry : orderLindeTypeMap.entrySet()) {
				        long accountId = entry.getKey();
				        if (accountId == 0L) {
				            continue;
                        }
                        List<DynamicObject> itemEntryDynObjList = entry.getValue();
                        		
                        // 当前账户的总的含税金额(不含组合品母品)
                        BigDecimal sumTaxAmount = itemEntryDynObjList.stream()
        						.filter(dynObj -> !isCombEntry(dynObj.getDynamicObject("itemid")))
        						.map(dynObj -> dynObj.getBigDecimal("taxamount"))
        						.reduce(BigDecimal.ZERO, BigDecimal::add);
        				
				        // 当前收款单明细，需要和分录账户进行关联校验
                        List<DynamicObject> recEntryDynObjList = recEntryList.stream()
                                .filter(dynObj -> DynamicObjectUtils.getPkValue(dynObj, "accounttypeid") == accountId)
                                .collect(Collectors.toList());
                        // Only the first receipt row for the account gets the bill amount and a
                        // balance check. Other rows on the same account stay cleared.
                        if (!CommonUtils.isNull(recEntryDynObjList)) {
                            DynamicObject recEntryDynObj = recEntryDynObjList.get(0);
                            int rowIndex = recEntryDynObj.getInt("seq") - 1;
                            setValue("recentryentity", "usedamount", null, rowIndex);
                            setValue("recentryentity", "billamount",sumTaxAmount, rowIndex);
                            setTipMsgByBillAmount(rowIndex);
                        }
                    }
				    break;
                }
			
			default:
				break;
		}
	}
	
	/**
	 * 根据收款单的单据金额，提示余额是否充足字样
	 * 
	 * @param rowIndex  
	 */
	private void setTipMsgByBillAmount(int rowIndex) {
		// A zero bill amount, or an empty one read as zero, leaves the row unchecked and its tip
		// message untouched.
		BigDecimal billAmount = BigDecimalUtil.toBigDecimal(getValue("recentryentity", "billamount", rowIndex));
		String tipMsg = "";
		if (billAmount.compareTo(BigDecimal.ZERO) == 0) {
	    	return;
	    }
	    
		boolean isEnough = getBooleanValue("recentryentity", "isenough", rowIndex);
		if (isEnough) {
			return;
		}
		
		String accounType = DynamicObjectUtils.getString(getF7Value("recentryentity", "accounttypeid", rowIndex), "accounttype");
		// Account type "C" is a payment account. It is checked only when RebateServiceHelper
		// enables payment rebate accounts for this bill.
		boolean isPayment = "C".equals(accounType);
		if (isPayment && !RebateServiceHelper.isEnablePaymentRebateAccount(getDataEntity())) {
			return;
		}
		
		// 根据结算组织 + 客户 + 结算渠道 + 销售渠道 + 币别 + 账户 查询可用余额
		long accountId = DynamicObjectUtils.getPkValue(getF7Value("recentryentity", "accounttypeid", rowIndex));
		long settleOrgId = DynamicObjectUtils.getPkValue(getF7Value("settleorgid"));
		long customerId = DynamicObjectUtils.getPkValue(getF7Value("balancechannelid"),"customer");
		long channelId = DynamicObjectUtils.getPkValue(getF7Value("balancechannelid"));
		long settleCurrencyId = DynamicObjectUtils.getPkValue(getF7Value("settlecurrencyid"));
        long saleChannelId = DynamicObjectUtils.getPkValue(getF7Value("salechannelid"));
		// The balance is looked up by settle org, the balance channel's customer, the balance
		// channel, sale channel, currency and the row's account.
		BigDecimal availableBalanceAmount =  SaleOrderBusinessHelper.getAvailableBalanceAmount(settleOrgId, customerId, channelId, saleChannelId,
				settleCurrencyId, accountId);
		// Example: a bill of 500 with 320 available fails, so a payment account's message reports
		// a shortfall of 180 at amount precision.
		if (availableBalanceAmount.compareTo(billAmount) >= 0) {
			tipMsg = "余额充足";
			setValue("recentryentity", "usedamount", billAmount, rowIndex);
			setValue("recentryentity", "isenough", Boolean.TRUE, rowIndex);
		} else {
			if (isPayment) {
				tipMsg = MessageFormat.format("订单超额，至少还需打款{0}元", billAmount.subtract(availableBalanceAmount)
						.setScale(getAmountPrecision()));
			} else {
				tipMsg = "订单超额";
			}
			setValue("recentryentity", "usedamount", null, rowIndex);
			setValue("recentryentity", "isenough", Boolean.FALSE, rowIndex);
			
		}
		setValue("recentryentity", "tipmsg", tipMsg, rowIndex);
	}
	
	/**
	 * 判断是否为组合品分录
	 * @param itemDynObj
	 * @return false:不是组合品商品，true:组合品商品
	 */
	private boolean isCombEntry(DynamicObject itemDynObj) {
		// A null item is never a combination. The check compares the item's itemtypeid_id string
		// with the COMBINEGOODS value.
		return itemDynObj != null
				&& GoodsTypeEnum.COMBINEGOODS.getValue().equals(itemDynObj.getString("itemtypeid_id"));
	}
	
	/**
	 * 清空不再被订单行类型账户使用的支付方式收款单的已用金额
	 */
	private void clearPaymentRecEntry() {
		// The set holds the money accounts of line types with offsettype "1". A receipt row with
		// the fixed receiptoffsetid whose account is not in the set loses its usedamount.
		DynamicObjectCollection itemEntryColl = this.getItemEntryDynColl();
	    // 存在含有支付方式的商品行类型账户集合
		Set<Long> accountIdSet = itemEntryColl.stream()
                .filter(dynObj -> "1".equals(DynamicObjectUtils.getString(dynObj.getDynamicObject("orderlinetypeid"), "offsettype")))
                .map(dynObj -> DynamicObjectUtils.getPkValue(dynObj.getDynamicObject("orderlinetypeid"), "moneyaccountid"))
                .collect(Collectors.toSet());
        
		// 清空不含在该账户集合中收款单
        DynamicObjectCollection recEntryColl = getDataEntity().getDynamicObjectCollection("recentryentity");
        for (DynamicObject recEntryDynObj : recEntryColl) {
            if (DynamicObjectUtils.getPkValue(recEntryDynObj, "receiptoffsetid") == 1026781817216422912L
                    && !accountIdSet.contains(DynamicObjectUtils.getPkValue(recEntryDynObj, "accounttypeid"))) {
                int rowIndex = recEntryDynObj.getInt("seq") - 1;
                setValue("recentryentity", "usedamount", null, rowIndex);
            }
        }
    }
	
	/**
	 * 设置子品中的商品折扣
	 * @param entryColl  商品明细分录
	 * @param combineParentId 组合品行ID
	 * @param rowIndex 组合品行号
	 */
	private void setSubItemPriceDiscount(DynamicObjectCollection entryColl, long combineParentId, int rowIndex) {
		// Splits the parent's price discount across its sub-items in ascending taxprice order,
		// with the last one taking the remainder. Example: discount 10, A at 2 × 1 and B at 3 × 2
		// give a sum of 8. A gets 2 × 10 / 8 = 2.5 and B gets 7.5, which divided by B's quantity
		// of 2 is 3.75 per unit.
		if (combineParentId > 0) {
			// 组合品的商品折扣
			BigDecimal priceDiscount = BigDecimalUtil.toBigDecimal(getValue("itementry", "pricediscount", rowIndex));
			BigDecimal sumSubPriceDiscount = BigDecimal.ZERO;
			List<DynamicObject> subEntryDynObjList = entryColl.stream()
					.filter(entryDynObj -> combineParentId == DynamicObjectUtils.getLong(entryDynObj, "combineparentid"))
					.collect(Collectors.toList());
			int size = subEntryDynObjList.size();
			int count = 1;

			subEntryDynObjList = subEntryDynObjList.stream().sorted(Comparator.comparing(obj->obj.getBigDecimal("taxprice"))).collect(Collectors.toList());
			for (DynamicObject entryDynObj : subEntryDynObjList) {
				int index = entryDynObj.getInt("seq") -1 ;
				BigDecimal subPriceDiscount;
				// The remainder keeps the sub-item shares summing exactly to the parent's discount
				// before they are divided into per-unit values.
				if (count == size) {
					// 最后一个商品的折扣 = 总折扣 - 之前所有子品的折扣
					subPriceDiscount = priceDiscount.subtract(sumSubPriceDiscount);
				} else {
					subPriceDiscount = getSubItemPriceDiscount(entryColl, priceDiscount, combineParentId, index);
					sumSubPriceDiscount = sumSubPriceDiscount.add(subPriceDiscount);
				}
				
				// 子品数量
				BigDecimal subItemQty = BigDecimalUtil.toBigDecimal(getValue("itementry", "subitemqty", index));
				// A zero quantity per parent unit gives that sub-item no discount, and its share
				// is not moved to another row.
				if (BigDecimal.ZERO.compareTo(subItemQty) == 0) {
					subPriceDiscount = BigDecimal.ZERO;
				} else {
					// 按子品数量折算，保留10位小数
					subPriceDiscount = subPriceDiscount.divide(subItemQty, 10, BigDecimal.ROUND_HALF_UP);
				}
				setValue("itementry", "pricediscount", subPriceDiscount, index);				
				// oldpricediscount receives the same per-unit value.
				setValue("itementry", "oldpricediscount", subPriceDiscount, index);		
				count++;
			}
		}
	}
	
    /**
     * 获取要分摊的商品折扣
     * @param entryColl  商品明细分录
     * @param priceDiscount 组合品的商品折扣
     * @param combineParentId 组合品行ID
     * @param index 子分录行索引
     * @return 子品分摊的商品折扣
     */
	private BigDecimal getSubItemPriceDiscount(DynamicObjectCollection entryColl, BigDecimal priceDiscount, long combineParentId, int index) {
		// 组合品子品的单价合计
		BigDecimal sumTaxPrice = entryColl.stream()
				.filter(obj -> combineParentId == obj.getLong("combineparentid"))
				.map(obj -> obj.getBigDecimal("taxprice")
						.multiply(obj.getBigDecimal("subitemqty")))
				.reduce(BigDecimal.ZERO, BigDecimal::add);
		
		// The weight is this sub-item's taxprice × subitemqty against the sum over all sub-items.
		// A zero sum returns 0, so nothing is divided by zero.
		BigDecimal subItemQty = BigDecimalUtil.toBigDecimal(getValue("itementry", "subitemqty", index));
		BigDecimal subTaxPrice = BigDecimalUtil.toBigDecimal(getValue("itementry", "taxprice", index))
				.multiply(subItemQty);
		
		// 子品折扣 = 组合品折扣 * 子品单价 / 子品单价合计
		return BigDecimal.ZERO.compareTo(sumTaxPrice) == 0 ? BigDecimal.ZERO : subTaxPrice.multiply(priceDiscount).divide(sumTaxPrice, 10, BigDecimal.ROUND_HALF_UP);
	}
	

	/**
	 * 设置子品中的促销优惠金额
	 * @param entryColl  商品明细分录
	 * @param combineParentId 组合品行ID
	 * @param rowIndex 组合品行号
	 */
	private void setSubItemPromotionDiscount(DynamicObjectCollection entryColl, long combineParentId, int rowIndex) {
		// Same remainder scheme as the price discount, but the rows are taken in collection order,
		// not sorted. Shares are rounded to amount precision, and the last row absorbs the
		// rounding difference.
		if (combineParentId > 0) {
			BigDecimal promotionDiscount = BigDecimalUtil.toBigDecimal(getValue("itementry", "promotiondiscount", rowIndex));
			// 已经分摊到各个子品的促销优惠金额
			BigDecimal sumSubPromotionDiscount = BigDecimal.ZERO;
			List<DynamicObject> subEntryDynObjList = entryColl.stream()
					.filter(entryDynObj -> combineParentId == DynamicObjectUtils.getLong(entryDynObj, "combineparentid"))
					.collect(Collectors.toList());
			int size = subEntryDynObjList.size();
			int count = 1;
			for (DynamicObject entryDynObj : subEntryDynObjList) {
				int index = entryDynObj.getInt("seq") -1 ;
				BigDecimal subPromotionDiscount;
				if (count == size) {
					// 最后一个的促销费用金额=总费用 - 前几个的分摊值
					subPromotionDiscount = promotionDiscount.subtract(sumSubPromotionDiscount);
				} else {
					subPromotionDiscount = getSubItemAmount(entryColl, promotionDiscount, combineParentId, index,amountPrecision);
					sumSubPromotionDiscount = sumSubPromotionDiscount.add(subPromotionDiscount);
				}
				// The sub-item value is a row amount, not per unit, unlike pricediscount.
				setValue("itementry", "promotiondiscount", subPromotionDiscount, index);				
				count++;
			}
		}
	}
	
	/**
	 * 获取子品分摊的金额
	 * @param entryColl 商品分录
	 * @param parentAmount 组合品的总金额
	 * @param combineParentId 组合品行ID
	 * @param index  子分录行索引
	 * @param amountPrecision  精度
	 * @return BigDecimal 子分录分摊的金额
	 */
    private BigDecimal getSubItemAmount(DynamicObjectCollection entryColl, BigDecimal parentAmount,
            long combineParentId, int index, int amountPrecision) {
		// 组合品子品按验货数量计算的金额合计
		BigDecimal sumTaxAmount = entryColl.stream()
				.filter(obj -> combineParentId == obj.getLong("combineparentid"))
				.map(obj -> obj.getBigDecimal("taxprice")
						.multiply(obj.getBigDecimal("approveqty")))
				.reduce(BigDecimal.ZERO, BigDecimal::add);
		
		// For example, a parent amount of 9 with children at 2 × 3 = 6 and 4 × 3 = 12 gives a sum
		// of 18. The first child gets 6 × 9 / 18 = 3.00 for its row, like the remainder the last
		// child takes. A zero sum gives 0.
		BigDecimal subTaxAmount = BigDecimalUtil.toBigDecimal(getValue("itementry", "taxprice", index))
				.multiply(BigDecimalUtil.toBigDecimal(getValue("itementry", "approveqty", index)));
		
		// 子品金额 = 子品金额占比 * 总金额，按金额精度保留
		return BigDecimal.ZERO.compareTo(sumTaxAmount) == 0 ? BigDecimal.ZERO : subTaxAmount.multiply(parentAmount).divide(sumTaxAmount, amountPrecision, BigDecimal.ROUND_HALF_UP);
	}
	
	/**
	 * 变更组合品的子项的字段值
	 * 
	 * @param key       保存的属性名
	 * @param rowIndex  行号
	 */
	private void setCombineSubItemField(String key, int rowIndex) {
		// Keys not listed do nothing. The case branches use the row's own id as the combination
		// parent id, so for a row that no sub-item points to, no other row is changed.
		switch (key) {
			//组合商品的子项与组合品保持一致
			case "saleattrid":
			case "operationmodeid":
			case "stocktype":
			case "taxrateid":
	        case "entryrequestdate":
			case "entryreceivechannelid":
			case "entryreceiveaddressid":
			case "ispresent":
			case "orderlinetypeid":
			case "channelwarehouseid":
				// The value is copied as stored. For base-data fields the entry setValue reduces a
				// DynamicObject to its key.
				setSubItemFieldValue(getItemEntryDynColl(), key, DynamicObjectUtils.getPkValue(getItemEntryDynColl().get(rowIndex)), rowIndex);
				break;
			
			// 根据组合品单价计算子品单价
			case "taxprice":
				// Also re-splits the price discount, because the shares depend on the new sub-item
				// prices.
				setSubItemTaxPrice(rowIndex);
				break;
			// 组合品的验货数量变化,子品自动计算数量
			case "approveqty":
				setSubItemQty(getItemEntryDynColl(), DynamicObjectUtils.getPkValue(getItemEntryDynColl().get(rowIndex)), rowIndex);
			   break;
			// 根据组合品的商品折扣 和 子品单价占比 分摊子品的商品折扣 
			case "pricediscount":
			    setSubItemPriceDiscount(getItemEntryDynColl(), DynamicObjectUtils.getPkValue(getItemEntryDynColl().get(rowIndex)), rowIndex);
			    break;
			// 分摊促销的优惠金额
			case "promotiondiscount":
				setSubItemPromotionDiscount(getItemEntryDynColl(), DynamicObjectUtils.getPkValue(getItemEntryDynColl().get(rowIndex)), rowIndex);
				break;
			default:
				break;
		}
	}
	
	/**
	 * 组合品需要同步母品给子品的字段
	 * 
	 * @param entryColl      商品明细分录
	 * @param key            字段名
	 * @param combineParentId  组合品行ID
	 * @param rowIndex    当前行索引
	 */
	private void setSubItemFieldValue(DynamicObjectCollection entryColl, String key, long combineParentId, int rowIndex) {
		// 行ID有效时同步给其后的子分录
		if (combineParentId > 0) {
			// Every later row is scanned, not just the ones right after it. Example: rowIndex 11
			// in 15 rows checks indexes 12 to 14.
			int count = entryColl.size() - rowIndex;
			for (int i = 1; i < count; i++) {
				int index = rowIndex + i;
				DynamicObject entryDynObj = entryColl.get(index);
				if (entryDynObj != null && combineParentId == entryDynObj.getLong("combineparentid")) {
					setValue("itementry", key, getValue("itementry", key, rowIndex), index);
				}
			}
		}
	}
	
	/**
	 * 根据父分录的数量，按子品数量计算子分录的验货数量
	 * @param entryColl 订单分录
	 * @param combineParentId 组合品行ID
	 * @param rowIndex 分录索引
	 */
	private void setSubItemQty(DynamicObjectCollection entryColl, long combineParentId, int rowIndex) {
		// 行ID有效时同步给其后的子分录
		if (combineParentId > 0) {
			BigDecimal approveQty = BigDecimalUtil.toBigDecimal(getValue("itementry", "approveqty", rowIndex));
			int count = entryColl.size() - rowIndex;
			for (int i = 1; i < count; i++) {
				int index = rowIndex + i;
				DynamicObject entryDynObj = entryColl.get(index);
				if (entryDynObj != null && combineParentId == entryDynObj.getLong("combineparentid")) {
					BigDecimal subItemQty = BigDecimalUtil.toBigDecimal(getValue("itementry", "subitemqty", index));
					// Sub-item quantity = parent approveqty × subitemqty. Example: 3 parents of 2
					// units each give 6.
					setValue("itementry", "approveqty", approveQty.multiply(subItemQty), index);
				}
			}
		}
	}
	
	/**
	 * 根据主品成交价和子品的价格比例，计算出每个子品的实际售价
	 * @param rowIndex 分录索引
	 */
	private void setSubItemTaxPrice(int rowIndex) {
		// Sub-item price = parent taxprice × pricepercent / 100 / subitemqty, rounded half up to
		// amount precision. Example: 100 × 30% = 30, and 30 / 2 = 15.00. A zero subitemqty gives
		// 0. The price discount is split again afterwards.
		long combineParentId  = DynamicObjectUtils.getPkValue(getItemEntryDynColl().get(rowIndex));
		// 行ID有效时同步给其后的子分录
		if (combineParentId > 0) {
			DynamicObjectCollection entryColl = getItemEntryDynColl();
			int count = entryColl.size() - rowIndex;
			for (int i = 1; i < count; i++) {
				int index = rowIndex + i;
				DynamicObject entryDynObj = entryColl.get(index);
				if (entryDynObj != null && combineParentId == entryDynObj.getLong("combineparentid")) {
					BigDecimal taxPrice = BigDecimalUtil.toBigDecimal(getValue("itementry", "taxprice", rowIndex));
					// 组合商品的价格比例
					BigDecimal pricePercent = BigDecimalUtil.toBigDecimal(getValue("itementry", "pricepercent", index));
					// 子品数量
					BigDecimal subItemQty = BigDecimalUtil.toBigDecimal(getValue("itementry", "subitemqty", index));
					// 子品的实际成交价格
					BigDecimal subTaxPrice =BigDecimal.ZERO.compareTo(subItemQty) == 0? BigDecimal.ZERO :taxPrice.multiply(pricePercent.divide(BigDecimalConstants.ONEHUNDRED)).divide(subItemQty, getAmountPrecision(), RoundingMode.HALF_UP);
					setValue("itementry", "taxprice", subTaxPrice, index);
				}
			}
			//设置子项的商品折扣
			setSubItemPriceDiscount(entryColl, combineParentId, rowIndex);
		}
	}
	
	/**
	 * 新增明细行默认值填充
     * @param orderChannelDynObj
     * @param rowIndex
	 */
	private void setItemEntryDefaultValue(DynamicObject orderChannelDynObj, int rowIndex) {
         // 接收渠道取订货渠道
        long receiveChannelId = DynamicObjectUtils.getPkValue(orderChannelDynObj);
        // Receive channel, invoice channel (from the bill's balance channel), pay channel and
        // request date are filled before the line type and address.
        setValue("itementry", "entryreceivechannelid", receiveChannelId, rowIndex);
        // 发票渠道取结算渠道
        setValue("itementry", "invoicechannelid", DynamicObjectUtils.getPkValue(getF7Value("balancechannelid")), rowIndex);
        // 支付渠道取订货渠道的支付渠道
        setValue("itementry", "paychannelid", DynamicObjectUtils.getPkValue(orderChannelDynObj, "paychannel"), rowIndex);
        setValue("itementry", "entryrequestdate", getDateFieldValue("requestdate"), rowIndex);

        // 如果供货关系为购销，则订单行类型默认是购销订单行类型
        if ("B".equals(getValue("supplyrelation"))) {
            // Same choice as in setItemEntityFieldInfo: supply relation "B" gives the fixed line
            // type id, otherwise the helper's default.
            setValue("itementry", "orderlinetypeid", 1275450144497713152L, rowIndex);
        } else {
            // 为预设值,默认为常销行类型
            setValue("itementry", "orderlinetypeid", SaleOrderBusinessHelper.getDefaultOrderlinetypeId(), rowIndex);
        }

        // 接收人地址默认为渠道信息的渠道地址
        Map<Object, Object> receiveAddressDynObjMap = SaleOrderBusinessHelper.getDefaultChannelAddress(receiveChannelId, null);
        // When the helper finds no default address, the address id is null and the contact name,
        // phone and detail address are empty strings.
        setValue("itementry", "entryreceiveaddressid", receiveAddressDynObjMap == null ? null : receiveAddressDynObjMap.get("id"), rowIndex);
        setValue("itementry", "entrycontactname", receiveAddressDynObjMap == null ? "" : receiveAddressDynObjMap.get("contactname"), rowIndex);
        setValue("itementry", "entrytelephone", receiveAddressDynObjMap == null ? "" : receiveAddressDynObjMap.get("telephone"), rowIndex);
        setValue("itementry", "entrydetailaddress", receiveAddressDynObjMap == null ? "" : receiveAddressDynObjMap.get("address2"), rowIndex);

        long channelWarehouseId = 0;
        // A channel warehouse is looked up only for bill type BILLTYPE_TRANS. A result of 0 stores
        // null.
        if (OcbsocSaleorder.BILLTYPE_TRANS == DynamicObjectUtils.getPkValue(getF7Value("billtypeid"))) {
            channelWarehouseId = SaleOrderBusinessHelper.getDefaultErpChanelWarehouse(receiveChannelId);
        }
        setValue("itementry", "channelwarehouseid", channelWarehouseId > 0 ? channelWarehouseId : null, rowIndex);
	}
}
