/*
 * Checks promotion matching on a saved sale order. Setup saves three policies on item A, stock for
 * the presents, prices for the present items, an account balance and a default channel warehouse,
 * and switches the promotion parameters on. Each test starts from a row of 2 boxes of A at 80 with
 * a price discount of 5. match() recalculates and saves the order, then runs the matcher, and the
 * test reads the order's promotion, item and receipt entries.
 */
package kd.occ.ocbase.business.billalgorithm;

import static kd.occ.ocbase.business.TestData.ACCOUNT;
import static kd.occ.ocbase.business.TestData.BOX;
import static kd.occ.ocbase.business.TestData.CHANNEL;
import static kd.occ.ocbase.business.TestData.CURRENCY;
import static kd.occ.ocbase.business.TestData.ITEM_A;
import static kd.occ.ocbase.business.TestData.ITEM_B;
import static kd.occ.ocbase.business.TestData.ITEM_COMB;
import static kd.occ.ocbase.business.TestData.PIECE;
import static kd.occ.ocbase.business.TestData.SALEORG;
import static kd.occ.ocbase.business.TestData.STOCKORG;
import static kd.occ.ocbase.business.TestData.WAREHOUSE;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.math.BigDecimal;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.occ.ocbase.business.TestData;

/**
 * 已保存订单的促销匹配。商品 A 买满 1 箱：送 1 箱 B，送 1 箱组合商品，计划扣减 50。
 */
class SaleOrderMatchPromotionForOperationTest {

	@BeforeAll
	static void savePromotionData() {
		TestData.save("promotion_policy", 0L, "item", ITEM_A, "minqty", 1, "presentitem", ITEM_B, "presentunit", BOX,
				"presentqty", 1);
		TestData.save("promotion_policy", 0L, "item", ITEM_A, "minqty", 1, "presentitem", ITEM_COMB, "presentunit", BOX,
				"presentqty", 1);
		TestData.save("promotion_policy", 0L, "item", ITEM_A, "minqty", 1, "deductamount", 50);
		// 25 base units of material 32; the present rows below need 10 and 20 of them.
		TestData.save("inventory", 0L, "stockorg", STOCKORG, "warehouse", WAREHOUSE, "material", 32L, "baseunit", PIECE,
				"baseqty", 25);
		TestData.save("price_list", 0L, "item", ITEM_B, "unit", BOX, "itemprice", 30);
		DynamicObject combPrice = TestData.newObject("price_list", 0L, "item", ITEM_COMB, "unit", BOX, "itemprice", 100);
		TestData.set(combPrice.getDynamicObjectCollection("subitems").addNew(), "item", ITEM_A, "saleprice", 40);
		TestData.set(combPrice.getDynamicObjectCollection("subitems").addNew(), "item", ITEM_B, "saleprice", 30);
		SaveServiceHelper.save(new DynamicObject[] { combPrice });
		TestData.save("account_balance", 0L, "settleorg", SALEORG, "customer", 71L, "channel", CHANNEL, "salechannel",
				CHANNEL, "currency", CURRENCY, "account", ACCOUNT, "balance", 100);
		// Id 66 is later expected as the present row's channel warehouse.
		TestData.save("ocdbd_channelwarehouse", 66L, "channel", CHANNEL, "isdefault", true);
		// These switches stay on for the whole class; the test that turns auto promotion off
		// restores it in a finally block.
		TestData.setParameter("openpromotion", true);
		TestData.setParameter("openautopromotion", true);
		TestData.setParameter("enablepaymentrebateaccount", true);
	}

	private final DynamicObject bill = TestData.newOrder();

	SaleOrderMatchPromotionForOperationTest() {
		// Reset in every new instance, since the company-basis test leaves the parameter at "B".
		TestData.setParameter("promotiontype", "A");
		// Qty 2 at 80 gives 160; after the deduction of 50 this becomes the expected tax amount of
		// 110.00.
		TestData.addRow(bill, ITEM_A, "2", "80").set("pricediscount", 5);
		// A receipt row for the account whose balance of 100 is checked against the order.
		TestData.set(bill.getDynamicObjectCollection("recentryentity").addNew(), "accounttypeid", ACCOUNT);
	}

	@Test
	void promotionResultsPresentsAndDiscountFillTheOrder() {
		bill.set("billtypeid", 100002L);
		assertTrue(match());

		DynamicObjectCollection promotionColl = bill.getDynamicObjectCollection("promotion_entry");
		// One entry per saved policy; the deduction is the third.
		assertEquals(3, promotionColl.size());
		assertEquals(new BigDecimal("50"), promotionColl.get(2).getBigDecimal("actualdeductamount"));
		DynamicObjectCollection itemColl = bill.getDynamicObjectCollection("itementry");
		// The original row, the single present, the combination parent and its two sub rows.
		assertEquals(5, itemColl.size());
		// 原订单行：促销扣减 50 大于商品折扣 2 * 5，客户口径用促销折扣并清空商品折扣
		DynamicObject row = itemColl.get(0);
		assertEquals(new BigDecimal("50"), row.getBigDecimal("promotiondiscount"));
		assertEquals(BigDecimal.ZERO, row.getBigDecimal("pricediscount"));
		assertEquals(new BigDecimal("110.00"), row.getBigDecimal("taxamount"));
		// 单品赠品：库存 25 个够 1 箱，标准单价取自价格服务
		DynamicObject present = itemColl.get(1);
		assertEquals(ITEM_B, present.getLong("itemid_id"));
		assertTrue(present.getBoolean("ispresent"));
		assertEquals(new BigDecimal("30"), present.getBigDecimal("standardprice"));
		assertEquals(66L, present.getLong("channelwarehouseid_id"));
		assertEquals(new BigDecimal("10"), present.getDynamicObjectCollection("subentryentity").get(0).getBigDecimal("sub_baseqty"));
		// 组合赠品：母行及其后的两个子行
		DynamicObject parent = itemColl.get(2);
		assertEquals(ITEM_COMB, parent.getLong("itemid_id"));
		assertEquals(new BigDecimal("100"), parent.getBigDecimal("standardprice"));
		// Index 4 is the B sub row, linked to the parent by its id.
		DynamicObject subB = itemColl.get(4);
		assertEquals(parent.getLong("id"), subB.getLong("combineparentid"));
		assertEquals(new BigDecimal("2"), subB.getBigDecimal("approveqty"));
		assertEquals(new BigDecimal("30"), subB.getBigDecimal("standardprice"));
		// 每个赠品行各自匹配库存：子行 B 要 20 个，库存 25 个够
		assertEquals(new BigDecimal("20"), subB.getDynamicObjectCollection("subentryentity").get(0).getBigDecimal("sub_baseqty"));
		// 收款行：余额 100 不够 110
		DynamicObject recRow = bill.getDynamicObjectCollection("recentryentity").get(0);
		assertEquals(new BigDecimal("110.00"), recRow.getBigDecimal("billamount"));
		assertEquals("订单超额，至少还需打款10元", recRow.getString("tipmsg"));
		assertFalse(recRow.getBoolean("isenough"));
	}

	@Test
	void nothingHappensWhileAutoPromotionIsOff() {
		TestData.setParameter("openautopromotion", false);
		try {
			// Matching reports false and must leave the order as it was.
			assertFalse(match());
		} finally {
			TestData.setParameter("openautopromotion", true);
		}

		assertEquals(0, bill.getDynamicObjectCollection("promotion_entry").size());
		assertEquals(1, bill.getDynamicObjectCollection("itementry").size());
		// promotionupatetime stays unset when matching is off.
		assertNull(bill.getDate("promotionupatetime"));
	}

	@Test
	void companyBasisKeepsTheSmallerPriceDiscount() {
		TestData.setParameter("promotiontype", "B");
		assertTrue(match());

		DynamicObject row = bill.getDynamicObjectCollection("itementry").get(0);
		// Promotion discount 50 against a price discount of 2 * 5 = 10: the company basis keeps
		// the smaller one, the price discount.
		assertEquals(BigDecimal.ZERO, row.getBigDecimal("promotiondiscount"));
		assertEquals(new BigDecimal("5"), row.getBigDecimal("pricediscount"));
	}

	@Test
	void rowWithoutPlannedAmountKeepsItsPriceDiscount() {
		// A row of B, which no saved policy covers.
		TestData.addRow(bill, ITEM_B, "1", "40").set("pricediscount", 5);
		assertTrue(match());

		assertEquals(new BigDecimal("5"), bill.getDynamicObjectCollection("itementry").get(1).getBigDecimal("pricediscount"));
	}

	private boolean match() {
		// Recalculating each row by its approveqty fills its amounts.
		B2BOrderAlgorithmForBotp algo = new B2BOrderAlgorithmForBotp(bill);
		for (int rowIndex = 0; rowIndex < bill.getDynamicObjectCollection("itementry").size(); rowIndex++) {
			algo.calByEntryChange("approveqty", rowIndex);
		}
		// Saved before matching, as this class matches promotions on a saved order.
		SaveServiceHelper.save(new DynamicObject[] { bill });
		return new SaleOrderMatchPromotionForOperation(bill).matchPromotion();
	}
}
