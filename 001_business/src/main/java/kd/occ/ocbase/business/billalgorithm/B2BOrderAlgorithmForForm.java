/*
 * Runs the same order calculations against a form's data model and refreshes the view afterwards.
 * calByChange(PropertyChangedArgs) looks up the changed field. An itementry field is recalculated
 * for each changed row; a header field is recalculated once per change entry, and then every entry
 * row is refreshed. Each recalculation runs between model.beginInit and model.endInit. Totals are
 * computed after endInit, and the six sum fields are redrawn only when the calculation reports
 * that it did something. The (fieldName, rowIndex) overload does the same for a single row or
 * header change without redrawing entry rows.
 */
package kd.occ.ocbase.business.billalgorithm;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.entity.datamodel.IDataModel;
import kd.bos.entity.datamodel.events.ChangeData;
import kd.bos.entity.datamodel.events.PropertyChangedArgs;
import kd.bos.form.IFormView;
import kd.occ.ocbase.business.helper.BillViewHelper;
import kd.occ.ocbase.business.helper.MetaDataHelper;

/**
 * B2B销售订单价算法插件算法（表单）
 */
public class B2BOrderAlgorithmForForm extends AbstractBillAlgorithm {
	/**
	 * The view is used for redrawing rows and fields; all values go through its model.
	 */
	private IFormView view;
	private IDataModel model;

	public B2BOrderAlgorithmForForm(IFormView view) {
		this.view = view;
		this.model = view.getModel();

		initPrecision();

	}

	@Override
	public void calTotalFields() {
		calSaleOrderTotalFields();
	}
	
	@Override
	protected void calEntryAmountAndTax(int rowIndex) {
		super.calEntryAmountAndTax(rowIndex);
		calSaleOrderBeforeTaxAmount(rowIndex);
	}
	
	@Override
	protected void calDiscountAmount(int rowIndex) {
		this.calSaleOrderDiscountAmount(rowIndex);
	}

	

	public void calByChange(PropertyChangedArgs e) {
		String fieldName = e.getProperty().getName();
		ChangeData[] valueSet = e.getChangeSet();
		// Entry fields are checked first, so a key that exists in both itementry and the header is
		// treated as an entry field.
		if (MetaDataHelper.isExistField(this.model, "itementry", fieldName)) {
			for (int i = 0; i < valueSet.length; i++) {
				int rowIndex = valueSet[i].getRowIndex();
				model.beginInit();
				// calByEntryChange returns whether it calculated anything; totals and redraws
				// happen only in that case.
				boolean hasCal = calByEntryChange(fieldName, rowIndex);
				model.endInit();
				if (hasCal) {
					calTotalFields();
					BillViewHelper.updateViewRow(this.view, rowIndex, "itementry");
					BillViewHelper.updateView(this.view, "sumtaxamount", "sumamount", "sumtax",
							"sumlocaltaxamount", "sumlocalamount", "sumlocaltax");
				}
			}
		} else if (MetaDataHelper.isExistField(model, fieldName)) {
			for (int i = 0; i < valueSet.length; i++) {
				model.beginInit();
				// The row index of each change entry is not used here, so the same header field is
				// recalculated once per entry.
				boolean hasCal = calByChange(fieldName);
				model.endInit();
				if (hasCal) {
					// 更新分录
					int entrySize = getEntrySize();
					// A header change can affect every row, so all entry rows are redrawn before
					// the totals.
					for (int j = 0; j < entrySize; j++) {
						BillViewHelper.updateViewRow(this.view, j, "itementry");
					}

					calTotalFields();
					BillViewHelper.updateView(this.view, "sumtaxamount", "sumamount", "sumtax",
							"sumlocaltaxamount", "sumlocalamount", "sumlocaltax");

				}
			}
		}
	}
	
	/**
	 * For calls made outside a property-changed event: the same entry-first choice, but only the
	 * sum fields are redrawn, not entry rows.
	 */
	public void calByChange(String fieldName, int rowIndex) {
		if (MetaDataHelper.isExistField(this.model, "itementry", fieldName)) {
			model.beginInit();
			boolean hasCal = calByEntryChange(fieldName, rowIndex);
			model.endInit();
			if (hasCal) {
				calTotalFields();
				BillViewHelper.updateView(this.view, "sumtaxamount", "sumamount", "sumtax", "sumlocaltaxamount",
						"sumlocalamount", "sumlocaltax");
			}
		} else if (MetaDataHelper.isExistField(model, fieldName)) {
			model.beginInit();
			boolean hasCal = calByChange(fieldName);
			model.endInit();
			if (hasCal) {
				calTotalFields();
				BillViewHelper.updateView(this.view, "sumtaxamount", "sumamount", "sumtax", "sumlocaltaxamount",
						"sumlocalamount", "sumlocaltax");
			}
		}

	}

	@Override
	protected void setValue(String key, Object value) {
		model.setValue(key, value);
	}

	@Override
	protected void setValue(String key, Object value, int rowIndex) {
		model.setValue(key, value, rowIndex);
	}

	@Override
	protected Object getValue(String key) {
		if (MetaDataHelper.isExistField(this.model, key)) {
			return model.getValue(key);
		}
		return null;
	}

	@Override
	protected Object getValue(String key, int rowIndex) {
		// A row read returns null when the itementry entry has no field with that key.
		if (MetaDataHelper.isExistField(this.model, "itementry", key)) {
			return model.getValue(key, rowIndex);
		}
		return null;
	}

	@Override
	protected int getEntrySize() {
		return model.getEntryRowCount("itementry");
	}

	@Override
	protected DynamicObjectCollection getEntryDynColl() {
		return model.getEntryEntity("itementry");
	}

	@Override
	protected DynamicObject getRowInfo(int rowIndex) {
		// Rows come from the live model, so writes through setValue show up in later reads of the
		// same row.
		return model.getEntryRowEntity("itementry", rowIndex);
	}

	@Override
	protected DynamicObjectCollection getRecEntryDynColl() {
		return model.getEntryEntity("recentryentity");
	}

}
