/*
 * Stand-in for the host platform's bill form view. It draws nothing: it records each key it was
 * told to refresh, an entry row as "entryKey[rowIndex]".
 */
package kd.bos.form;

import java.util.ArrayList;
import java.util.List;

import kd.bos.entity.datamodel.IDataModel;

public class BillView implements IFormView {

	private final IDataModel model;
	private final List<String> refreshed = new ArrayList<>();

	public BillView(IDataModel model) {
		this.model = model;
	}

	@Override
	public IDataModel getModel() {
		return model;
	}

	@Override
	public void updateView(String key) {
		refreshed.add(key);
	}

	@Override
	public void updateView(String key, int rowIndex) {
		refreshed.add(key + "[" + rowIndex + "]");
	}

	public List<String> getRefreshed() {
		return refreshed;
	}
}
