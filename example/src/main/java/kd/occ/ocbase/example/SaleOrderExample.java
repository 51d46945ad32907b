/*
 * Fills base data, then builds one unsaved sale order and runs the order calculations on it in
 * turn, printing chosen fields after each step. saveBaseData must run first, since the bill refers
 * to the ids it stores. Every step changes the same bill, so later steps see earlier results, such
 * as row 1's quantity of 3 boxes. The bill is saved only before promotion matching.
 */
package kd.occ.ocbase.example;

import java.math.BigDecimal;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.entity.datamodel.BillModel;
import kd.bos.entity.datamodel.events.ChangeData;
import kd.bos.entity.datamodel.events.PropertyChangedArgs;
import kd.bos.form.BillView;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.bos.servicehelper.parameter.SystemParamServiceHelper;
import kd.occ.ocbase.business.billalgorithm.B2BOrderAlgorithmForBotp;
import kd.occ.ocbase.business.billalgorithm.B2BOrderAlgorithmForForm;
import kd.occ.ocbase.business.billalgorithm.SaleOrderFetchTaxPriceBotp;
import kd.occ.ocbase.business.billalgorithm.SaleOrderMatchPromotionForOperation;
import kd.occ.ocbase.business.helper.saleorder.SaleOrderBusinessHelper;

/**
 * 示例：在替身宿主中放入少量数据，新建一张两行商品、一行收款的销售订单，依次运行各项计算并打印结果。
 */
public class SaleOrderExample {

	/**
	 * BOX, PIECE and CARTON are each item's order, base and assist units.
	 */
	private static final long SALEORG = 101L;
	private static final long CHANNEL = 61L;
	private static final long BOX = 11L;
	private static final long PIECE = 12L;
	private static final long CARTON = 13L;
	private static final long ACCOUNT = 81L;

	public static void main(String[] args) {
		saveBaseData();
		// All four channel fields name channel 61, whose address, balance and prices were saved.
		DynamicObject bill = newObject("ocbsoc_saleorder", 0L, "saleorgid", SALEORG, "settleorgid", SALEORG,
				"settlecurrencyid", 1L, "exchangerate", 1, "istax", true, "orderchannelid", CHANNEL, "balancechannelid",
				CHANNEL, "salechannelid", CHANNEL, "pricechannelid", CHANNEL);
		DynamicObjectCollection itemColl = bill.getDynamicObjectCollection("itementry");
		// itemId - 10 gives materials 31 and 32, as in the saved item records.
		for (long itemId : new long[] { 41L, 42L }) {
			set(itemColl.addNew(), "itemid", itemId, "materialid", itemId - 10, "unit", BOX, "baseunit", PIECE,
					"assistunitid", CARTON, "approveqty", 1, "taxprice", 50, "taxrateid", 21L, "taxrate", 13,
					"entryreceivechannelid", CHANNEL, "orderlinetypeid", 1275449903451234304L);
		}
		set(bill.getDynamicObjectCollection("recentryentity").addNew(), "accounttypeid", ACCOUNT);

		// J3 取价
		new SaleOrderFetchTaxPriceBotp(bill).fetchTaxPrice(0, itemColl.size());
		// Row 1 is item 41, the only item with a plain price-list entry, so it is the row printed.
		System.out.println("J3 fetchTaxPrice row 1: " + show(itemColl.get(0), "taxprice", "pricediscount"));

		// J1 表单上修改验货数量
		BillView view = new BillView(new BillModel(bill));
		// setValue raises no change event here, so calByChange is called by hand for row index 0.
		view.getModel().setValue("approveqty", new BigDecimal(3), 0);
		new B2BOrderAlgorithmForForm(view).calByChange(new PropertyChangedArgs(
				itemColl.getDynamicObjectType().getProperties().get("approveqty"), new ChangeData[] { new ChangeData(0) }));
		System.out.println("J1 approveqty 3 on row 1: " + show(itemColl.get(0), "actualtaxprice", "beforetaxamount",
				"taxamount", "amount", "tax", "discountamount"));
		System.out.println("   totals: " + show(bill, "sumtaxamount", "sumamount", "sumtax", "sumlocaltaxamount",
				"sumlocalamount", "sumlocaltax"));
		System.out.println("   refreshed: " + view.getRefreshed());

		// J2 直接在单据上修改请求发货数量
		itemColl.get(1).set("reqqty", 4);
		// Row index 1 is row 2; at 10 pieces a box and 20 a carton, 4 boxes make 40 pieces or 2
		// cartons.
		B2BOrderAlgorithmForBotp botpAlgo = new B2BOrderAlgorithmForBotp(bill);
		botpAlgo.calByEntryChange("reqqty", 1);
		botpAlgo.calByEntryChange("approveqty", 1);
		System.out.println("J2 reqqty 4 on row 2: " + show(itemColl.get(1), "reqbaseqty", "assistreqqty"));

		// J4 已保存订单匹配促销
		SaveServiceHelper.save(new DynamicObject[] { bill });
		// Row 1's 3 boxes reach minqty 2 in both policies saved for item 41.
		boolean isMatched = new SaleOrderMatchPromotionForOperation(bill).matchPromotion();
		System.out.println("J4 matchPromotion: " + isMatched + ", promotion rows " + bill.getDynamicObjectCollection("promotion_entry").size());
		for (DynamicObject row : itemColl) {
			System.out.println("   row " + row.getInt("seq") + ": item " + row.get("itemid_id") + " " + show(row,
					"ispresent", "combineparentid", "approveqty", "promotiondiscount", "taxamount", "standardprice"));
			for (DynamicObject planRow : row.getDynamicObjectCollection("subentryentity")) {
				System.out.println("      stock: " + show(planRow, "sub_warehouseid_id", "sub_qty", "sub_baseqty"));
			}
		}
		// Account 81 has a saved balance of 500 for customer 71 and channel 61.
		System.out.println("   receipt: " + show(bill.getDynamicObjectCollection("recentryentity").get(0), "billamount",
				"usedamount", "tipmsg"));

		// J5、J6 按调拨方案、按实体库存匹配第 1 行的可供量
		for (boolean isQueryAllot : new boolean[] { true, false }) {
			// true reads allot_stock (40 pieces per material), false reads inventory (20 pieces),
			// both in warehouse 103.
			SaleOrderBusinessHelper.inventoryMatchByEntry(bill, itemColl.get(0), isQueryAllot);
			// get(0) throws IndexOutOfBoundsException if matching leaves the entry empty.
			DynamicObject planRow = itemColl.get(0).getDynamicObjectCollection("subentryentity").get(0);
			// The label reads approvebaseqty as pieces: 3 boxes at 10 a box make 30.
			System.out.println((isQueryAllot ? "J5 allot plan" : "J6 physical stock") + " for row 1 ("
					+ itemColl.get(0).getBigDecimal("approvebaseqty") + " pieces): "
					+ show(planRow, "sub_warehouseid_id", "sub_qty", "sub_baseqty"));
		}
	}

	/**
	 * 币别、单位及换算、税率，三个商品（43 由 41、42 组合），渠道及默认地址，订单行类型，价格，促销，库存，配货规则，余额
	 */
	private static void saveBaseData() {
		save("bd_currency", 1L, "amtprecision", 2);
		save("bd_measureunit", BOX, "precision", 0);
		save("bd_measureunit", PIECE, "precision", 0);
		save("bd_measureunit", CARTON, "precision", 2);
		// Both convert to pieces: 1 box = 10, 1 carton = 20, so 3 boxes are 30 pieces or 1.5
		// cartons, which carton precision 2 can hold.
		save("bd_unitconvert", 0L, "srcunit", BOX, "destunit", PIECE, "rate", 10);
		save("bd_unitconvert", 0L, "srcunit", CARTON, "destunit", PIECE, "rate", 20);
		save("bd_taxrate", 21L, "taxrate", 13);
		save("ocdbd_iteminfo", 41L, "material", 31L, "orderunit", BOX, "baseunit", PIECE, "assistunit", CARTON);
		save("ocdbd_iteminfo", 42L, "material", 32L, "orderunit", BOX, "baseunit", PIECE, "assistunit", CARTON);
		save("ocdbd_iteminfo", 43L, "itemtypeid", 4L, "material", 33L, "orderunit", BOX, "baseunit", PIECE);
		// A set of item 43 is 1 of item 41 and 2 of item 42, with price shares 40 and 60.
		DynamicObject combination = newObject("ocdbd_itemcombination", 51L, "combitemid", 43L);
		set(combination.getDynamicObjectCollection("entryentity").addNew(), "item", 41L, "qty", 1, "pricepercent", 40);
		set(combination.getDynamicObjectCollection("entryentity").addNew(), "item", 42L, "qty", 2, "pricepercent", 60);
		save("ocdbd_channel", CHANNEL, "customer", 71L, "balancechannel", CHANNEL, "paychannel", CHANNEL);
		save("ocdbd_channeladdress", 62L, "channel", CHANNEL, "isdefault", true, "contactname", "Wang", "telephone",
				"0755-1000", "address", 63L, "address2", "8 Harbour Road");
		save("ocdbd_accounttype", ACCOUNT, "accounttype", "C");
		// Bill rows use only this sales line type, with money account 81.
		save("ocdbd_orderlinetype", 1275449903451234304L, "issale", true, "offsettype", "1", "moneyaccountid", ACCOUNT);
		save("ocdbd_orderlinetype", 1275450424601722880L, "issale", false, "offsettype", "0");
		// Item 41 costs 60 per box for channel 61, with discount type A and discount 10; item 42
		// has no price entry of its own.
		save("price_list", 0L, "item", 41L, "unit", BOX, "customer", CHANNEL, "itemprice", 60, "discounttype", "A",
				"discount", 10);
		DynamicObject combPrice = newObject("price_list", 0L, "item", 43L, "unit", BOX, "itemprice", 100);
		set(combPrice.getDynamicObjectCollection("subitems").addNew(), "item", 41L, "saleprice", 40);
		set(combPrice.getDynamicObjectCollection("subitems").addNew(), "item", 42L, "saleprice", 30);
		// Both policies need minqty 2 of item 41: one gives 1 box of item 43, the other deducts
		// 20.
		save("promotion_policy", 0L, "item", 41L, "minqty", 2, "presentitem", 43L, "presentunit", BOX, "presentqty", 1);
		save("promotion_policy", 0L, "item", 41L, "minqty", 2, "deductamount", 20);
		// allot_stock is keyed by item, so materialId + 10 turns materials 31 and 32 back into
		// items 41 and 42.
		for (long materialId : new long[] { 31L, 32L }) {
			save("inventory", 0L, "stockorg", SALEORG, "warehouse", 103L, "material", materialId, "baseunit", PIECE,
					"baseqty", 20);
			save("allot_stock", 0L, "stockorg", SALEORG, "warehouse", 103L, "item", materialId + 10, "baseunit", PIECE,
					"avbbaseqty", 40);
		}
		DynamicObject rule = newObject("ocdbd_distributionrule", 91L, "saleorg", SALEORG, "channel", CHANNEL);
		set(rule.getDynamicObjectCollection("entryentity").addNew(), "stockorg", SALEORG, "warehouse", 103L,
				"distributionmode", 104L);
		save("account_balance", 0L, "settleorg", SALEORG, "customer", 71L, "channel", CHANNEL, "salechannel", CHANNEL,
				"currency", 1L, "account", ACCOUNT, "balance", 500);
		// Objects with entry rows are saved here, once their rows are filled, rather than through
		// save.
		SaveServiceHelper.save(new DynamicObject[] { combination, combPrice, rule });
		// The switches are set for sales org 101; promotion type A is stored under org 0, where
		// getPromotionType reads it.
		for (String name : new String[] { "openpromotion", "openautopromotion", "enablepaymentrebateaccount" }) {
			SystemParamServiceHelper.setAppParameter("ocdbd", SALEORG, name, true);
		}
		SystemParamServiceHelper.setAppParameter("ocdbd", 0L, "promotiontype", "A");
	}

	private static DynamicObject newObject(String entityName, long id, Object... keyValues) {
		DynamicObject obj = BusinessDataServiceHelper.newDynamicObject(entityName);
		obj.set("id", id);
		return set(obj, keyValues);
	}

	private static DynamicObject set(DynamicObject obj, Object... keyValues) {
		// keyValues alternate name and value; an odd count throws ArrayIndexOutOfBoundsException.
		for (int i = 0; i < keyValues.length; i += 2) {
			obj.set((String) keyValues[i], keyValues[i + 1]);
		}
		return obj;
	}

	private static void save(String entityName, long id, Object... keyValues) {
		SaveServiceHelper.save(new DynamicObject[] { newObject(entityName, id, keyValues) });
	}

	private static String show(DynamicObject obj, String... keys) {
		StringBuilder text = new StringBuilder();
		for (String key : keys) {
			// trim drops the last space, so keys a and b give "a=1 b=2".
			text.append(key).append('=').append(obj.get(key)).append(' ');
		}
		return text.toString().trim();
	}
}
