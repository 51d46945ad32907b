/*
 * Asks a form view to redraw changed values: either header fields one key at a time in the order
 * given, or a single row of one entry.
 */
package kd.occ.ocbase.business.helper;

import kd.bos.form.IFormView;

/**
 * 界面刷新工具
 */
public class BillViewHelper {

	/**
	 * 刷新表头字段
	 */
	public static void updateView(IFormView view, String... keys) {
		for (String key : keys) {
			view.updateView(key);
		}
	}

	/**
	 * 刷新分录行
	 */
	public static void updateViewRow(IFormView view, int rowIndex, String entryKey) {
		view.updateView(entryKey, rowIndex);
	}
}
