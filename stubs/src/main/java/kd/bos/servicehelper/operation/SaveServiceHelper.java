/*
 * Stand-in for the host platform's save service: gives ids to the objects and entry rows that have
 * none, then keeps a copy of each object in the store.
 */
package kd.bos.servicehelper.operation;

import java.util.ArrayList;
import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.db.DB;
import kd.bos.entity.property.EntryProp;
import kd.bos.servicehelper.BusinessDataServiceHelper;

public class SaveServiceHelper {

	public static DynamicObject[] save(DynamicObject[] dataEntities) {
		List<DynamicObject> copies = new ArrayList<>(dataEntities.length);
		for (DynamicObject obj : dataEntities) {
			DynamicObject copy = new DynamicObject(obj.getDataEntityType());
			copyTo(obj, copy);
			copies.add(copy);
		}
		BusinessDataServiceHelper.keep(copies);
		return dataEntities;
	}

	private static void copyTo(DynamicObject source, DynamicObject target) {
		if (source.getLong("id") == 0L) {
			source.set("id", DB.genLongId(source.getDataEntityType().getName()));
		}
		for (IDataEntityProperty property : source.getDataEntityType().getProperties()) {
			String name = property.getName();
			if (property instanceof EntryProp) {
				for (DynamicObject row : source.getDynamicObjectCollection(name)) {
					copyTo(row, target.getDynamicObjectCollection(name).addNew());
				}
			} else {
				target.set(name, source.get(name));
			}
		}
	}
}
