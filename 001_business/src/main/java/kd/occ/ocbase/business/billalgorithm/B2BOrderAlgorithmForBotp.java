/*
 * Runs the inherited order calculations directly on a bill DynamicObject rather than on a form.
 * Header keys map to bill fields, row keys to the "itementry" collection, and receipt entries to
 * "recentryentity". Reads of a key the entity's metadata lacks return null instead of failing;
 * writes are not checked. The accessors all use bill, so it is assigned before initPrecision runs.
 */
package kd.occ.ocbase.business.billalgorithm;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.occ.ocbase.business.helper.MetaDataHelper;
import kd.occ.ocbase.common.util.CommonUtils;

/**
 * B2B销售订单交易计算（直接操作单据数据对象）
 */
public class B2BOrderAlgorithmForBotp extends AbstractBillAlgorithm {
	private DynamicObject bill = null;

	public B2BOrderAlgorithmForBotp(DynamicObject bill) {
		this.bill = bill;
		initPrecision();

	}

	@Override
	public void calTotalFields() {
		calSaleOrderTotalFields();
	}

	@Override
	protected void calDiscountAmount(int rowIndex) {
		this.calSaleOrderDiscountAmount(rowIndex);
	}

	@Override
	protected void calEntryAmountAndTax(int rowIndex) {
		// The inherited row amount and tax calculation runs first, then the sale-order before-tax
		// amount.
		super.calEntryAmountAndTax(rowIndex);
		calSaleOrderBeforeTaxAmount(rowIndex);
	}

	@Override
	protected void setValue(String key, Object value) {
		bill.set(key, value);
	}

	@Override
	protected void setValue(String key, Object value, int rowIndex) {
		DynamicObjectCollection entrys = bill.getDynamicObjectCollection("itementry");
		entrys.get(rowIndex).set(key, value);
	}

	@Override
	protected Object getValue(String key) {
		// A header key that the bill's entity type lacks reads as null.
		if (MetaDataHelper.isExistField(this.bill.getDataEntityType(), key)) {
			return bill.get(key);
		}
		return null;
	}

	@Override
	protected Object getValue(String key, int rowIndex) {
		DynamicObjectCollection entrys = bill.getDynamicObjectCollection("itementry");
		// A row key is checked against the entry type, not the bill type.
		if (MetaDataHelper.isExistField(entrys.getDynamicObjectType(), key)) {
			return entrys.get(rowIndex).get(key);
		}
		return null;
	}

	@Override
	protected int getEntrySize() {
		DynamicObjectCollection entrys = bill.getDynamicObjectCollection("itementry");
		return entrys.size();
	}

	@Override
	protected DynamicObjectCollection getEntryDynColl() {
		return bill.getDynamicObjectCollection("itementry");
	}

	@Override
	protected DynamicObject getRowInfo(int rowIndex) {
		DynamicObjectCollection entrys = bill.getDynamicObjectCollection("itementry");
		// Returns null when CommonUtils.isNull reports the entry collection empty; otherwise an
		// out-of-range index fails in get.
		if(!CommonUtils.isNull(entrys)) {
			return entrys.get(rowIndex);
		}
		return null;
	}

	@Override
	protected DynamicObjectCollection getRecEntryDynColl() {
		return bill.getDynamicObjectCollection("recentryentity");
	}

}
