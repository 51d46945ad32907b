/*
 * Stand-in for the host platform's base data property: a reference to an object of another
 * entity. Set to a pk, it refers to the stored object with that pk, or to a bare object holding
 * only the pk when the store has none; a pk of 0 clears it.
 */
package kd.bos.entity.property;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.metadata.dynamicobject.DynamicProperty;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.servicehelper.BusinessDataServiceHelper;

public class BasedataProp extends DynamicProperty {

	private final String baseEntityId;

	public BasedataProp(String name, String baseEntityId) {
		super(name, baseEntityId);
		this.baseEntityId = baseEntityId;
	}

	public String getBaseEntityId() {
		return baseEntityId;
	}

	@Override
	public Object convert(Object value) {
		if (value == null || value instanceof DynamicObject) {
			return value;
		}
		long pk = Long.parseLong(value.toString());
		if (pk == 0L) {
			return null;
		}
		DynamicObject stored = BusinessDataServiceHelper.loadSingle(pk, baseEntityId);
		if (stored != null) {
			return stored;
		}
		DynamicObject bare = new DynamicObject(EntityMetadataCache.getDataEntityType(baseEntityId));
		bare.set("id", pk);
		return bare;
	}
}
