/*
 * Stand-in for the host platform's data entity: the values of one object of an entity type, read
 * and written by field name. Fields not in the type are refused. "name_id" reads and writes the pk
 * of the base data field "name".
 */
package kd.bos.dataentity.entity;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;
import kd.bos.dataentity.metadata.dynamicobject.DynamicProperty;
import kd.bos.entity.property.BasedataProp;
import kd.bos.entity.property.EntryProp;

public class DynamicObject {

	private final DynamicObjectType type;
	private final Map<String, Object> values = new HashMap<>();
	Object parent;

	public DynamicObject(DynamicObjectType type) {
		this.type = type;
	}

	public DynamicObjectType getDataEntityType() {
		return type;
	}

	public DynamicObjectType getDynamicObjectType() {
		return type;
	}

	public Object getParent() {
		return parent;
	}

	public Object get(String name) {
		if (isPkOfBasedata(name)) {
			DynamicObject ref = (DynamicObject) get(name.substring(0, name.length() - 3));
			return ref == null ? 0L : ref.getPkValue();
		}
		DynamicProperty property = getProperty(name);
		if (!values.containsKey(name)) {
			if (!(property instanceof EntryProp)) {
				return property.getDefaultValue();
			}
			values.put(name, new DynamicObjectCollection(((EntryProp) property).getItemType(), this));
		}
		return values.get(name);
	}

	public void set(String name, Object value) {
		if (isPkOfBasedata(name)) {
			set(name.substring(0, name.length() - 3), value);
			return;
		}
		values.put(name, getProperty(name).convert(value));
	}

	public Object getPkValue() {
		return get("id");
	}

	public BigDecimal getBigDecimal(String name) {
		Object value = get(name);
		return value == null || value instanceof BigDecimal ? (BigDecimal) value : new BigDecimal(value.toString());
	}

	public long getLong(String name) {
		Object value = get(name);
		return value instanceof Number ? ((Number) value).longValue() : 0L;
	}

	public int getInt(String name) {
		Object value = get(name);
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}

	public boolean getBoolean(String name) {
		return Boolean.TRUE.equals(get(name));
	}

	public String getString(String name) {
		Object value = get(name);
		return value == null ? null : value.toString();
	}

	public Date getDate(String name) {
		return (Date) get(name);
	}

	public DynamicObject getDynamicObject(String name) {
		return (DynamicObject) get(name);
	}

	public DynamicObjectCollection getDynamicObjectCollection(String name) {
		return (DynamicObjectCollection) get(name);
	}

	private boolean isPkOfBasedata(String name) {
		return name.endsWith("_id") && type.getProperties().get(name) == null
				&& type.getProperties().get(name.substring(0, name.length() - 3)) instanceof BasedataProp;
	}

	private DynamicProperty getProperty(String name) {
		IDataEntityProperty property = type.getProperties().get(name);
		if (property == null) {
			throw new IllegalArgumentException(type.getName() + " has no field " + name);
		}
		return (DynamicProperty) property;
	}
}
