/*
 * Exercises the bill-object algorithm directly on a new order with one item A row of 3 boxes at
 * 113. The tests check unit conversion, discount and tax-rate handling, totals that skip
 * combination rows, and the error raised for a unit with no conversion rate.
 */
package kd.occ.ocbase.business.billalgorithm;

import static kd.occ.ocbase.business.TestData.ITEM_A;
import static kd.occ.ocbase.business.TestData.ITEM_B;
import static kd.occ.ocbase.business.TestData.ITEM_COMB;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.math.BigDecimal;

import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.exception.KDBizException;
import kd.occ.ocbase.business.TestData;

/**
 * 直接在单据数据对象上的数量、价格、金额计算
 */
class B2BOrderAlgorithmForBotpTest {

	/**
	 * JUnit creates a new instance for each test, so each test starts from its own fresh bill and
	 * row.
	 */
	private final DynamicObject bill = TestData.newOrder();
	private final DynamicObject row = TestData.addRow(bill, ITEM_A, "3", "113");

	@Test
	void quantitiesConvertToBaseAndAssistUnits() {
		// One box requested gives 10 pieces and 0.50 cartons.
		row.set("reqqty", 1);
		B2BOrderAlgorithmForBotp algo = new B2BOrderAlgorithmForBotp(bill);
		// 3 boxes give 30 pieces and 30 / 20 = 1.50 cartons; taxamount is 3 * 113 = 339.00 and
		// amount is 339.00 / 1.13 = 300.00.
		assertTrue(algo.calByEntryChange("approveqty", 0));
		algo.calQtysByItemReqQty(0);
		algo.calTotalFields();

		assertEquals(new BigDecimal("30"), row.getBigDecimal("approvebaseqty"));
		assertEquals(new BigDecimal("1.50"), row.getBigDecimal("approveassistqty"));
		assertEquals(new BigDecimal("10"), row.getBigDecimal("reqbaseqty"));
		assertEquals(new BigDecimal("0.50"), row.getBigDecimal("assistreqqty"));
		assertEquals(new BigDecimal("339.00"), row.getBigDecimal("taxamount"));
		assertEquals(new BigDecimal("300.00"), bill.getBigDecimal("sumamount"));
	}

	@Test
	void discountsAndTaxRateFollowTheRules() {
		row.set("taxprice", new BigDecimal("120"));
		row.set("pricediscount", new BigDecimal("7"));
		row.set("promotiondiscount", new BigDecimal("9"));
		// The zero rate is overwritten from the tax rate record once taxrateid is reported as
		// changed.
		row.set("taxrate", 0);
		B2BOrderAlgorithmForBotp algo = new B2BOrderAlgorithmForBotp(bill);
		assertTrue(algo.calByEntryChange("taxrateid", 0));

		assertEquals(new BigDecimal("13"), row.getBigDecimal("taxrate"));
		assertEquals(new BigDecimal("113"), row.getBigDecimal("actualtaxprice"));
		assertEquals(new BigDecimal("360.00"), row.getBigDecimal("beforetaxamount"));
		assertEquals(new BigDecimal("330.00"), row.getBigDecimal("taxamount"));
		assertEquals(new BigDecimal("292.04"), row.getBigDecimal("amount"));
		assertEquals(new BigDecimal("37.96"), row.getBigDecimal("tax"));
		assertEquals(new BigDecimal("30.00"), row.getBigDecimal("discountamount"));
	}

	@Test
	void totalsLeaveOutCombinationParents() {
		row.set("taxamount", new BigDecimal("40"));
		TestData.addRow(bill, ITEM_B, "1", "0").set("taxamount", new BigDecimal("60"));
		// The combination row's 100 is left out, so the total is 40 + 60 = 100.
		TestData.addRow(bill, ITEM_COMB, "1", "0").set("taxamount", new BigDecimal("100"));
		new B2BOrderAlgorithmForBotp(bill).calTotalFields();

		assertEquals(new BigDecimal("100"), bill.getBigDecimal("sumtaxamount"));
	}

	@Test
	void unitWithoutConversionIsRefused() {
		// Unit 14 has no rate to pieces in either direction.
		row.set("unit", 14L);
		B2BOrderAlgorithmForBotp algo = new B2BOrderAlgorithmForBotp(bill);

		assertThrows(KDBizException.class, () -> algo.calQtysByItemApproveQty(0));
	}
}
