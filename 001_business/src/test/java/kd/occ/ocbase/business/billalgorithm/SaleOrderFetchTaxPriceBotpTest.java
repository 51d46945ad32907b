/*
 * Checks that fetching tax prices for a sale order writes the price service's results onto its
 * rows. A one-time setup saves three price lists: item A with a rate discount, price type and sale
 * attribute; item B with a policy price and a second discount type; and a combination with two
 * sub-item prices. Each test adds rows to a fresh order, runs the fetch, then reads the row fields
 * back. assertEquals on BigDecimal also compares scale, so "12.5000000000" pins the discount at
 * scale 10.
 */
package kd.occ.ocbase.business.billalgorithm;

import static kd.occ.ocbase.business.TestData.BOX;
import static kd.occ.ocbase.business.TestData.CHANNEL;
import static kd.occ.ocbase.business.TestData.ITEM_A;
import static kd.occ.ocbase.business.TestData.ITEM_B;
import static kd.occ.ocbase.business.TestData.ITEM_COMB;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.math.BigDecimal;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.occ.ocbase.business.TestData;

/**
 * 按价格服务结果设置含税单价、折扣及标准单价
 */
class SaleOrderFetchTaxPriceBotpTest {

	@BeforeAll
	static void savePriceList() {
		// The second argument is the record id and the rest are field and value pairs; pricetype 7
		// and saleattr 8 come back later on the order head and the row.
		TestData.save("price_list", 0L, "item", ITEM_A, "unit", BOX, "customer", CHANNEL, "itemprice", 100,
				"discounttype", "A", "discount", "12.5", "pricetype", 7L, "saleattr", 8L);
		TestData.save("price_list", 0L, "item", ITEM_B, "unit", BOX, "itemprice", 50, "policyprice", 45,
				"discounttype", "B", "discount", 8);
		// Built unsaved so both subitems rows can be added before the single save below.
		DynamicObject combPrice = TestData.newObject("price_list", 0L, "item", ITEM_COMB, "unit", BOX, "itemprice", 100,
				"discount", 10);
		TestData.set(combPrice.getDynamicObjectCollection("subitems").addNew(), "item", ITEM_A, "saleprice", 40);
		TestData.set(combPrice.getDynamicObjectCollection("subitems").addNew(), "item", ITEM_B, "saleprice", 30);
		SaveServiceHelper.save(new DynamicObject[] { combPrice });
	}

	/**
	 * A field initializer, so under JUnit's default per-method lifecycle each test starts from a
	 * new order.
	 */
	private final DynamicObject bill = TestData.newOrder();

	@Test
	void priceAndRateDiscountLandOnTheRow() {
		DynamicObject row = TestData.addRow(bill, ITEM_A, "2", "0");
		// The second argument matches the number of rows added, here one.
		new SaleOrderFetchTaxPriceBotp(bill).fetchTaxPrice(0, 1);

		assertEquals(new BigDecimal("100"), row.getBigDecimal("taxprice"));
		assertEquals(new BigDecimal("12.5000000000"), row.getBigDecimal("pricediscount"));
		assertEquals(8L, row.getLong("saleattrid_id"));
		assertEquals(7L, bill.getLong("pricetypeid_id"));
	}

	@Test
	void policyPriceAndAmountDiscountLandOnTheRow() {
		DynamicObject row = TestData.addRow(bill, ITEM_B, "2", "0");
		new SaleOrderFetchTaxPriceBotp(bill).fetchTaxPrice(0, 1);

		// Policy price 45 is used over item price 50.
		assertEquals(new BigDecimal("45"), row.getBigDecimal("taxprice"));
		assertEquals(new BigDecimal("8"), row.getBigDecimal("pricediscount"));
	}

	@Test
	void combinationPricesItsSubRowsAndSplitsItsDiscount() {
		DynamicObject parent = TestData.addRow(bill, ITEM_COMB, "1", "0");
		// Sub rows find their parent through this id in combineparentid.
		parent.set("id", 9001L);
		DynamicObject subA = TestData.set(TestData.addRow(bill, ITEM_A, "1", "0"), "combineparentid", 9001L, "subitemqty", 1);
		DynamicObject subB = TestData.set(TestData.addRow(bill, ITEM_B, "2", "0"), "combineparentid", 9001L, "subitemqty", 2);
		new SaleOrderFetchTaxPriceBotp(bill).fetchTaxPrice(0, 3);

		assertEquals(new BigDecimal("100"), parent.getBigDecimal("taxprice"));
		assertEquals(new BigDecimal("40"), subA.getBigDecimal("taxprice"));
		assertEquals(new BigDecimal("30"), subB.getBigDecimal("taxprice"));
		// 按 含税单价 * 子项数量 分摊：B 得 10 * 60 / 100 = 6，每个 3；最后的 A 得余下的 4
		assertEquals(new BigDecimal("3.0000000000"), subB.getBigDecimal("pricediscount"));
		assertEquals(new BigDecimal("4.0000000000"), subA.getBigDecimal("pricediscount"));
	}

	@Test
	void presentRowGetsOnlyItsStandardPrice() {
		// A present row with a preset discount of 1, to show that the fetch leaves its price and
		// discount untouched.
		DynamicObject row = TestData.set(TestData.addRow(bill, ITEM_A, "3", "0"), "ispresent", true, "pricediscount", 1);
		new SaleOrderFetchTaxPriceBotp(bill).fetchTaxPrice(0, 1);

		assertEquals(new BigDecimal("100"), row.getBigDecimal("standardprice"));
		// 3 * 100, held at scale 2.
		assertEquals(new BigDecimal("300.00"), row.getBigDecimal("standardamount"));
		assertEquals(BigDecimal.ZERO, row.getBigDecimal("taxprice"));
		assertEquals(BigDecimal.ONE, row.getBigDecimal("pricediscount"));
	}
}
