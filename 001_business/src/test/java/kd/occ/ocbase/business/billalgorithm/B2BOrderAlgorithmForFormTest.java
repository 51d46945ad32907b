/*
 * Runs the form-bound algorithm through a view over the order model and checks both the written
 * values and the order in which the view was asked to refresh. Each test starts from two rows,
 * item A with 2 boxes at 113 and item B with 1 box at 56.5, at exchange rate 1. Each change is
 * applied through the model first and then reported to the algorithm, either as a property-changed
 * event or as a key and row index.
 */
package kd.occ.ocbase.business.billalgorithm;

import static kd.occ.ocbase.business.TestData.ITEM_A;
import static kd.occ.ocbase.business.TestData.ITEM_B;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.math.BigDecimal;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.entity.datamodel.BillModel;
import kd.bos.entity.datamodel.events.ChangeData;
import kd.bos.entity.datamodel.events.PropertyChangedArgs;
import kd.bos.form.BillView;
import kd.occ.ocbase.business.TestData;

/**
 * 表单上的价格、金额计算
 */
class B2BOrderAlgorithmForFormTest {

	/**
	 * Same order as the algorithm's header total fields, since the refresh order is asserted.
	 */
	private static final String[] TOTALS = { "sumtaxamount", "sumamount", "sumtax", "sumlocaltaxamount",
			"sumlocalamount", "sumlocaltax" };

	private final DynamicObject bill = TestData.newOrder();
	/**
	 * The model wraps the bill itself, so assertions read results straight from the bill.
	 */
	private final BillView view = new BillView(new BillModel(bill));

	B2BOrderAlgorithmForFormTest() {
		TestData.addRow(bill, ITEM_A, "2", "113");
		TestData.addRow(bill, ITEM_B, "1", "56.5");
	}

	@Test
	void entryChangeRecalculatesRowAndTotalsAndRefreshesThem() {
		B2BOrderAlgorithmForForm algo = new B2BOrderAlgorithmForForm(view);
		view.getModel().setValue("approveqty", new BigDecimal(3), 0);
		// The change is reported for row 0 only.
		algo.calByChange(new PropertyChangedArgs(entryProperty("approveqty"), new ChangeData[] { new ChangeData(0) }));

		DynamicObject row = bill.getDynamicObjectCollection("itementry").get(0);
		assertEquals(new BigDecimal("30"), row.getBigDecimal("approvebaseqty"));
		assertEquals(new BigDecimal("339.00"), row.getBigDecimal("taxamount"));
		assertEquals(new BigDecimal("300.00"), row.getBigDecimal("amount"));
		assertEquals(new BigDecimal("39.00"), row.getBigDecimal("tax"));
		assertEquals(new BigDecimal("339.00"), row.getBigDecimal("beforetaxamount"));
		// Row 1 was never calculated and keeps taxamount 0, so the total is row 0's 339.00 alone.
		assertEquals(new BigDecimal("339.00"), bill.getBigDecimal("sumtaxamount"));
		assertEquals(new BigDecimal("39.00"), bill.getBigDecimal("sumlocaltax"));
		// The changed row is refreshed before the six totals.
		assertEquals("itementry[0]", view.getRefreshed().get(0));
		assertEquals(Arrays.asList(TOTALS), view.getRefreshed().subList(1, 7));
	}

	@Test
	void exchangeRateChangeRecalculatesEveryRow() {
		B2BOrderAlgorithmForForm algo = new B2BOrderAlgorithmForForm(view);
		view.getModel().setValue("exchangerate", new BigDecimal(7));
		IDataEntityProperty property = bill.getDataEntityType().getProperties().get("exchangerate");
		// A row index of -1 reports the change as a header change.
		algo.calByChange(new PropertyChangedArgs(property, new ChangeData[] { new ChangeData(-1) }));

		DynamicObject row = bill.getDynamicObjectCollection("itementry").get(1);
		// Row 1: 56.50 * 7 = 395.50, and its amount 56.50 / 1.13 = 50.00 becomes 350.00 locally;
		// with row 0 at 226.00 the sum is 282.50, and 282.50 * 7 = 1977.50.
		assertEquals(new BigDecimal("395.50"), row.getBigDecimal("localtaxamount"));
		assertEquals(new BigDecimal("350.00"), row.getBigDecimal("localamount"));
		assertEquals(new BigDecimal("1977.50"), bill.getBigDecimal("sumlocaltaxamount"));
		assertEquals(new BigDecimal("282.50"), bill.getBigDecimal("sumtaxamount"));
		// Every row is refreshed in index order before the totals.
		assertEquals(Arrays.asList("itementry[0]", "itementry[1]"), view.getRefreshed().subList(0, 2));
		assertEquals(Arrays.asList(TOTALS), view.getRefreshed().subList(2, 8));
	}

	@Test
	void changeWithoutEventRefreshesOnlyTotals() {
		view.getModel().setValue("pricediscount", new BigDecimal("13"), 0);
		// (113 - 13) * 2 = 200.00; this key-and-row path refreshes only the totals, not the row.
		new B2BOrderAlgorithmForForm(view).calByChange("pricediscount", 0);

		assertEquals(new BigDecimal("200.00"), bill.getDynamicObjectCollection("itementry").get(0).getBigDecimal("taxamount"));
		assertEquals(new BigDecimal("200.00"), bill.getBigDecimal("sumtaxamount"));
		assertEquals(Arrays.asList(TOTALS), view.getRefreshed());
	}

	@Test
	void fieldsOutsideTheRulesChangeNothing() {
		B2BOrderAlgorithmForForm algo = new B2BOrderAlgorithmForForm(view);
		// A row field outside the rules triggers no calculation or refresh, and neither does istax
		// on the header.
		algo.calByChange(new PropertyChangedArgs(entryProperty("entrycontactname"), new ChangeData[] { new ChangeData(0) }));
		algo.calByChange("istax", -1);

		assertEquals(BigDecimal.ZERO, bill.getDynamicObjectCollection("itementry").get(0).getBigDecimal("taxamount"));
		assertEquals(0, view.getRefreshed().size());
	}

	private IDataEntityProperty entryProperty(String key) {
		// Looks the property up on the entry type so that the event refers to a row field.
		return bill.getDynamicObjectCollection("itementry").getDynamicObjectType().getProperties().get(key);
	}
}
