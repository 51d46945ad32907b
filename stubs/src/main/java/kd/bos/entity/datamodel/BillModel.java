/*
 * Stand-in for the host platform's data model of a bill form, over one bill object. An entry
 * field is found in the entry whose rows hold it. The stand-in raises no change events, so
 * beginInit and endInit have nothing to hold back.
 */
package kd.bos.entity.datamodel;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;
import kd.bos.entity.property.EntryProp;

public class BillModel implements IDataModel {

	private final DynamicObject bill;

	public BillModel(DynamicObject bill) {
		this.bill = bill;
	}

	@Override
	public DynamicObjectType getDataEntityType() {
		return bill.getDataEntityType();
	}

	@Override
	public Object getValue(String key) {
		return bill.get(key);
	}

	@Override
	public Object getValue(String key, int rowIndex) {
		return getRow(key, rowIndex).get(key);
	}

	@Override
	public void setValue(String key, Object value) {
		bill.set(key, value);
	}

	@Override
	public void setValue(String key, Object value, int rowIndex) {
		getRow(key, rowIndex).set(key, value);
	}

	@Override
	public int getEntryRowCount(String entryKey) {
		return getEntryEntity(entryKey).size();
	}

	@Override
	public DynamicObjectCollection getEntryEntity(String entryKey) {
		return bill.getDynamicObjectCollection(entryKey);
	}

	@Override
	public DynamicObject getEntryRowEntity(String entryKey, int rowIndex) {
		return getEntryEntity(entryKey).get(rowIndex);
	}

	@Override
	public void beginInit() {
	}

	@Override
	public void endInit() {
	}

	private DynamicObject getRow(String key, int rowIndex) {
		for (IDataEntityProperty property : getDataEntityType().getProperties()) {
			if (property instanceof EntryProp && ((EntryProp) property).getItemType().getProperties().get(key) != null) {
				return getEntryRowEntity(property.getName(), rowIndex);
			}
		}
		throw new IllegalArgumentException("No entry holds the field " + key);
	}
}
