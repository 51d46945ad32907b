/*
 * Builds fixed master data once, in the static initializer, and offers factory methods for new
 * sale orders and item rows used by the algorithm tests. The data includes a currency with amount
 * precision 2, and box, piece and carton units with generic rates to pieces. It also includes a
 * 13% tax rate, two plain items, a combination item, and a channel with a default address and a
 * two-line distribution rule. newOrder and addRow return objects that are not saved, while save
 * persists each record through SaveServiceHelper. set and the factories take alternating key and
 * value pairs.
 */
package kd.occ.ocbase.business;

import java.math.BigDecimal;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.bos.servicehelper.parameter.SystemParamServiceHelper;

/**
 * 测试数据：通过替身存储保存的基础资料，以及新建的销售订单
 */
public final class TestData {

	public static final long CURRENCY = 1L;
	public static final long BOX = 11L;
	public static final long PIECE = 12L;
	public static final long CARTON = 13L;
	public static final long TAXRATE = 21L;
	/** 单品：1 箱 = 10 个，1 纸箱 = 20 个 */
	public static final long ITEM_A = 41L;
	public static final long ITEM_B = 42L;
	/** 组合商品：1 个 A（价格比例 40%）+ 2 个 B（60%） */
	public static final long ITEM_COMB = 43L;
	public static final long COMBINATION = 51L;
	public static final long CHANNEL = 61L;
	public static final long ADDRESS = 62L;
	public static final long SALEORG = 101L;
	public static final long STOCKORG = 102L;
	public static final long WAREHOUSE = 103L;
	public static final long WAREHOUSE2 = 105L;
	public static final long DISTRIBUTIONMODE = 104L;
	public static final long ACCOUNT = 81L;
	public static final long SALE_LINETYPE = 1275449903451234304L;

	static {
		// Precision 2 matches the two-place amounts the tests expect, such as 339.00.
		save("bd_currency", CURRENCY, "amtprecision", 2);
		// Box and piece quantities round to whole numbers; carton quantities keep two places.
		save("bd_measureunit", BOX, "precision", 0);
		save("bd_measureunit", PIECE, "precision", 0);
		save("bd_measureunit", CARTON, "precision", 2);
		// Both rates are generic (material 0) and point to pieces, so piece to carton can be found
		// only through the reverse rate.
		save("bd_unitconvert", 0L, "srcunit", BOX, "destunit", PIECE, "rate", 10);
		save("bd_unitconvert", 0L, "srcunit", CARTON, "destunit", PIECE, "rate", 20);
		save("bd_taxrate", TAXRATE, "taxrate", 13);
		// Item A has an assist unit; item B is saved without one, so its rows carry no assist
		// unit.
		save("ocdbd_iteminfo", ITEM_A, "material", 31L, "orderunit", BOX, "baseunit", PIECE, "assistunit", CARTON);
		save("ocdbd_iteminfo", ITEM_B, "material", 32L, "orderunit", BOX, "baseunit", PIECE);
		// The combination's base unit is the box itself, so converting a box quantity for it needs
		// no rate.
		save("ocdbd_iteminfo", ITEM_COMB, "itemtypeid", 4L, "material", 33L, "orderunit", BOX, "baseunit", BOX);
		DynamicObject combination = newObject("ocdbd_itemcombination", COMBINATION, "combitemid", ITEM_COMB);
		set(combination.getDynamicObjectCollection("entryentity").addNew(), "item", ITEM_A, "qty", 1, "pricepercent", 40);
		set(combination.getDynamicObjectCollection("entryentity").addNew(), "item", ITEM_B, "qty", 2, "pricepercent", 60);
		// Saved only after both detail lines are added, so the stored combination holds both.
		SaveServiceHelper.save(new DynamicObject[] { combination });
		save("ocdbd_accounttype", ACCOUNT, "accounttype", "C");
		// Same id as the default order line type returned by SaleOrderBusinessHelper.
		save("ocdbd_orderlinetype", SALE_LINETYPE, "issale", true, "offsettype", "1", "moneyaccountid", ACCOUNT);
		// The channel is its own balance channel and pay channel.
		save("ocdbd_channel", CHANNEL, "customer", 71L, "balancechannel", CHANNEL, "paychannel", CHANNEL);
		save("ocdbd_channeladdress", ADDRESS, "channel", CHANNEL, "isdefault", true, "contactname", "Li", "telephone",
				"138", "address", 63L, "address2", "No. 1 Road");
		// Two rule lines share one stock organisation and distribution mode but name different
		// warehouses, so a match request gets two details, with sort sequences 1 and 2.
		DynamicObject rule = newObject("ocdbd_distributionrule", 91L, "saleorg", SALEORG, "channel", CHANNEL);
		set(rule.getDynamicObjectCollection("entryentity").addNew(), "stockorg", STOCKORG, "warehouse", WAREHOUSE,
				"distributionmode", DISTRIBUTIONMODE);
		set(rule.getDynamicObjectCollection("entryentity").addNew(), "stockorg", STOCKORG, "warehouse", WAREHOUSE2,
				"distributionmode", DISTRIBUTIONMODE);
		SaveServiceHelper.save(new DynamicObject[] { rule });
	}

	private TestData() {
	}

	public static DynamicObject newObject(String entityName, long id, Object... keyValues) {
		DynamicObject obj = BusinessDataServiceHelper.newDynamicObject(entityName);
		obj.set("id", id);
		return set(obj, keyValues);
	}

	/**
	 * keyValues alternate key and value and must have an even length; an odd count fails on the
	 * missing last value.
	 */
	public static DynamicObject set(DynamicObject obj, Object... keyValues) {
		for (int i = 0; i < keyValues.length; i += 2) {
			obj.set((String) keyValues[i], keyValues[i + 1]);
		}
		return obj;
	}

	/**
	 * Persists the new object immediately and returns it.
	 */
	public static DynamicObject save(String entityName, long id, Object... keyValues) {
		DynamicObject obj = newObject(entityName, id, keyValues);
		SaveServiceHelper.save(new DynamicObject[] { obj });
		return obj;
	}

	public static void setParameter(String name, Object value) {
		// promotiontype is stored under organisation 0 and every other parameter under SALEORG,
		// the organisation newOrder puts on the bill.
		SystemParamServiceHelper.setAppParameter("ocdbd", name.equals("promotiontype") ? 0L : SALEORG, name, value);
	}

	/**
	 * 新建订单：结算币别精度 2，汇率 1，订货、结算、取价渠道同一渠道
	 */
	public static DynamicObject newOrder() {
		// Id 0 and exchange rate 1, so local amounts equal document amounts until a test changes
		// the rate.
		return newObject("ocbsoc_saleorder", 0L, "saleorgid", SALEORG, "settleorgid", SALEORG, "settlecurrencyid",
				CURRENCY, "exchangerate", 1, "istax", true, "orderchannelid", CHANNEL, "balancechannelid", CHANNEL,
				"salechannelid", CHANNEL, "pricechannelid", CHANNEL);
	}

	/**
	 * 添加商品行：单位箱，税率 13%
	 */
	public static DynamicObject addRow(DynamicObject bill, long itemId, String approveQty, String taxPrice) {
		// The item's material, base unit and assist unit are copied from its record. The order
		// unit is always BOX. taxrate is set directly alongside taxrateid, so rows have a rate
		// without a reference change.
		DynamicObject item = BusinessDataServiceHelper.loadSingle(itemId, "ocdbd_iteminfo");
		return set(bill.getDynamicObjectCollection("itementry").addNew(), "itemid", itemId, "materialid",
				item.get("material_id"), "unit", BOX, "baseunit", item.get("baseunit_id"), "assistunitid",
				item.get("assistunit_id"), "approveqty", new BigDecimal(approveQty), "taxprice", new BigDecimal(taxPrice),
				"taxrateid", TAXRATE, "taxrate", 13, "entryreceivechannelid", CHANNEL, "orderlinetypeid", SALE_LINETYPE);
	}
}
