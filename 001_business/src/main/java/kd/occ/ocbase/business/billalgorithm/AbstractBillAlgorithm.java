/*
 * Recalculates sale-order quantities and money fields when an entry or header field changes, on
 * top of the price-fetch base class it extends. calByEntryChange and calByChange send a changed
 * key to unit conversion or a tax-rate lookup, then rerun calEntryAmountAndTax and the subclass's
 * calDiscountAmount for the affected rows. Neither method calls calTotalFields, so callers run it
 * separately afterwards. Reads and writes go through getValue, setValue and getF7Value from the
 * base class. Every rounded amount uses the shared amountPrecision, which calByChange refreshes
 * through initPrecision before it touches any row. Subclasses decide where the data lives and can
 * reuse the sale-order helpers here for the before-discount amount, the discount amount and totals
 * that skip combination parents.
 */
package kd.occ.ocbase.business.billalgorithm;

import java.math.BigDecimal;
import java.math.RoundingMode;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.occ.ocbase.business.helper.UnitConvertHelper;
import kd.occ.ocbase.common.constants.BigDecimalConstants;
import kd.occ.ocbase.common.util.BigDecimalUtil;
import kd.occ.ocbase.common.util.DynamicObjectUtils;

/**
 * 单据交易计算抽象类：数量换算、行金额税额、表头合计。金额按结算币别的金额精度四舍五入。
 */
public abstract class AbstractBillAlgorithm extends AbstractSaleOrderFetchTaxPrice {

	/**
	 * 表头合计字段与其汇总的分录字段，一一对应
	 */
	private static final String[] TOTALFIELDS = new String[] { "sumtaxamount", "sumamount", "sumtax",
			"sumlocaltaxamount", "sumlocalamount", "sumlocaltax" };
	/**
	 * Parallel to TOTALFIELDS: the entry field at index i is summed into the header field at the
	 * same index, so both arrays must keep the same length and order.
	 */
	private static final String[] ENTRYAMOUNTFIELDS = new String[] { "taxamount", "amount", "tax", "localtaxamount",
			"localamount", "localtax" };

	/**
	 * 计算表头合计字段
	 */
	public abstract void calTotalFields();

	/**
	 * 计算行折扣额
	 * 
	 * @param rowIndex
	 */
	protected abstract void calDiscountAmount(int rowIndex);

	/**
	 * 获取收款分录
	 * 
	 * @return
	 */
	protected abstract DynamicObjectCollection getRecEntryDynColl();

	/**
	 * 分录字段变化后重新计算该行
	 * 
	 * @param key 变化的字段
	 * @param rowIndex
	 * @return 是否重新计算
	 */
	public boolean calByEntryChange(String key, int rowIndex) {
		// Keys fall into three groups: quantities that need unit conversion first, the tax-rate
		// reference whose rate is copied, and price or rate fields that need only the amount
		// recalculation below; any other key returns false and changes nothing.
		switch (key) {
			case "approveqty":
				calQtysByItemApproveQty(rowIndex);
				break;
			case "reqqty":
				calQtysByItemReqQty(rowIndex);
				break;
			case "taxrateid":
				// A cleared tax-rate reference writes null to taxrate; otherwise the rate is
				// copied from the referenced record, e.g. 13 from the test tax rate.
				DynamicObject taxRateDynObj = getF7Value("taxrateid", rowIndex);
				setValue("taxrate", taxRateDynObj == null ? null : taxRateDynObj.getBigDecimal("taxrate"), rowIndex);
				break;
			// These keys have no preparatory step and go straight to the shared recalculation.
			case "taxprice":
			case "pricediscount":
			case "promotiondiscount":
			case "taxrate":
				break;
			default:
				return false;
		}
		// Amounts are written before the discount step, so a discount step such as
		// calSaleOrderDiscountAmount reads the taxamount just written for this row.
		calEntryAmountAndTax(rowIndex);
		calDiscountAmount(rowIndex);
		return true;
	}

	/**
	 * 表头字段（汇率、结算币别）变化后重新计算所有行
	 * 
	 * @param key 变化的字段
	 * @return 是否重新计算
	 */
	public boolean calByChange(String key) {
		// Only the exchange rate and the settlement currency affect every row; any other header
		// key returns false and changes nothing.
		if (!"exchangerate".equals(key) && !"settlecurrencyid".equals(key)) {
			return false;
		}
		// Runs before the row loop so each row is rounded with the precision that holds after the
		// change.
		initPrecision();
		int entrySize = getEntrySize();
		for (int rowIndex = 0; rowIndex < entrySize; rowIndex++) {
			calEntryAmountAndTax(rowIndex);
			calDiscountAmount(rowIndex);
		}
		return true;
	}

	/**
	 * 计算实际含税单价、价税合计、金额、税额及本位币金额
	 * 
	 * @param rowIndex
	 */
	protected void calEntryAmountAndTax(int rowIndex) {
		// Example: qty 3, taxprice 120, pricediscount 7, promotiondiscount 9 and taxrate 13 give
		// an actual price of 113, taxamount 113*3-9 = 330.00, amount 330/1.13 = 292.04 and tax
		// 37.96.
		BigDecimal qty = BigDecimalUtil.toBigDecimal(getValue("approveqty", rowIndex));
		BigDecimal actualTaxPrice = BigDecimalUtil.toBigDecimal(getValue("taxprice", rowIndex))
				.subtract(BigDecimalUtil.toBigDecimal(getValue("pricediscount", rowIndex)));
		// The price discount applies per unit and comes off before multiplying; the promotion
		// discount is a row amount and comes off after.
		BigDecimal taxAmount = round(actualTaxPrice.multiply(qty)
				.subtract(BigDecimalUtil.toBigDecimal(getValue("promotiondiscount", rowIndex))));
		BigDecimal taxRate = BigDecimalUtil.toBigDecimal(getValue("taxrate", rowIndex));
		// The rate is a percentage, so 13 becomes the divisor 1.13; the division is held to
		// amountPrecision places with HALF_UP.
		BigDecimal amount = taxAmount.divide(BigDecimalConstants.ONE.add(taxRate.divide(BigDecimalConstants.ONEHUNDRED)),
				amountPrecision, RoundingMode.HALF_UP);
		// Tax is taken as the remainder rather than rounded separately, so amount plus tax equals
		// taxamount exactly.
		BigDecimal tax = taxAmount.subtract(amount);
		BigDecimal exchangeRate = BigDecimalUtil.toBigDecimal(getValue("exchangerate"));

		setValue("actualtaxprice", actualTaxPrice, rowIndex);
		setValue("taxamount", taxAmount, rowIndex);
		setValue("amount", amount, rowIndex);
		setValue("tax", tax, rowIndex);
		// Each local figure is the already rounded document-currency figure times the exchange
		// rate, rounded on its own; e.g. a taxamount of 56.50 at rate 7 gives 395.50.
		setValue("localtaxamount", round(taxAmount.multiply(exchangeRate)), rowIndex);
		setValue("localamount", round(amount.multiply(exchangeRate)), rowIndex);
		setValue("localtax", round(tax.multiply(exchangeRate)), rowIndex);
	}

	/**
	 * 折前价税合计 = 含税单价 * 数量
	 * 
	 * @param rowIndex
	 */
	protected void calSaleOrderBeforeTaxAmount(int rowIndex) {
		// Uses the price before both discounts, e.g. 120 * 3 = 360.00.
		BigDecimal taxPrice = BigDecimalUtil.toBigDecimal(getValue("taxprice", rowIndex));
		BigDecimal qty = BigDecimalUtil.toBigDecimal(getValue("approveqty", rowIndex));
		setValue("beforetaxamount", round(taxPrice.multiply(qty)), rowIndex);
	}

	/**
	 * 折扣额 = 折前价税合计 - 价税合计
	 * 
	 * @param rowIndex
	 */
	protected void calSaleOrderDiscountAmount(int rowIndex) {
		BigDecimal beforeTaxAmount = BigDecimalUtil.toBigDecimal(getValue("beforetaxamount", rowIndex));
		BigDecimal taxAmount = BigDecimalUtil.toBigDecimal(getValue("taxamount", rowIndex));
		// Both inputs are already rounded, so no further rounding is applied; e.g. 360.00 - 330.00
		// = 30.00.
		setValue("discountamount", beforeTaxAmount.subtract(taxAmount), rowIndex);
	}

	/**
	 * 汇总表头合计字段，组合商品母行不计入（金额由其子行承担）
	 */
	protected void calSaleOrderTotalFields() {
		DynamicObjectCollection entryColl = getEntryDynColl();
		// Each pass sums one entry field over the whole entry list into its paired header field.
		for (int i = 0; i < TOTALFIELDS.length; i++) {
			String entryField = ENTRYAMOUNTFIELDS[i];
			// The ZERO seed makes an empty list total 0; e.g. rows of 40 and 60 plus a combination
			// parent of 100 total 100.
			BigDecimal total = entryColl.stream().filter(obj -> !isCombEntry(obj.getDynamicObject("itemid")))
					.map(obj -> BigDecimalUtil.toBigDecimal(obj.get(entryField))).reduce(BigDecimal.ZERO, BigDecimal::add);
			setValue(TOTALFIELDS[i], total);
		}
	}

	/**
	 * 按验货数量计算基本数量、辅助数量
	 * 
	 * @param rowIndex
	 */
	public void calQtysByItemApproveQty(int rowIndex) {
		BigDecimal[] qtys = calBaseAndAssistQty(BigDecimalUtil.toBigDecimal(getValue("approveqty", rowIndex)), rowIndex);
		setValue("approvebaseqty", qtys[0], rowIndex);
		setValue("approveassistqty", qtys[1], rowIndex);
	}

	/**
	 * 按请求发货数量计算基本数量、辅助数量
	 * 
	 * @param rowIndex
	 */
	public void calQtysByItemReqQty(int rowIndex) {
		// Same conversion as for the approved quantity, applied to the requested quantity and
		// written to reqbaseqty and assistreqqty.
		BigDecimal[] qtys = calBaseAndAssistQty(BigDecimalUtil.toBigDecimal(getValue("reqqty", rowIndex)), rowIndex);
		setValue("reqbaseqty", qtys[0], rowIndex);
		setValue("assistreqqty", qtys[1], rowIndex);
	}

	/**
	 * 数量换算：单位到基本单位，基本单位到辅助单位（没有辅助单位时为 0）
	 * 
	 * @return [基本数量, 辅助数量]
	 */
	private BigDecimal[] calBaseAndAssistQty(BigDecimal qty, int rowIndex) {
		// Unit ids come from the row's references; an assistunitid of 0 is treated as having no
		// assist unit.
		long materialId = DynamicObjectUtils.getPkValue(getF7Value("materialid", rowIndex));
		long unitId = DynamicObjectUtils.getPkValue(getF7Value("unit", rowIndex));
		long baseUnitId = DynamicObjectUtils.getPkValue(getF7Value("baseunit", rowIndex));
		long assistUnitId = DynamicObjectUtils.getPkValue(getF7Value("assistunitid", rowIndex));
		// The assist quantity is converted from the base quantity, not from the order unit, e.g. 3
		// boxes become 30 pieces and then 30 / 20 = 1.50 cartons.
		BigDecimal baseQty = UnitConvertHelper.calculateDestQty(qty, materialId, unitId, baseUnitId);
		BigDecimal assistQty = assistUnitId == 0L ? BigDecimal.ZERO
				: UnitConvertHelper.calculateDestQty(baseQty, materialId, baseUnitId, assistUnitId);
		return new BigDecimal[] { baseQty, assistQty };
	}

	/**
	 * Every amount above is rounded here, so a change to amountPrecision changes all rounding at
	 * once.
	 */
	private BigDecimal round(BigDecimal amount) {
		return amount.setScale(amountPrecision, RoundingMode.HALF_UP);
	}
}
