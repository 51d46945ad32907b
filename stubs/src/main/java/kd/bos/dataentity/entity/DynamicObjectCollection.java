/*
 * Stand-in for the host platform's collection of data entities: the rows of an entry, or the rows
 * of a query.
 */
package kd.bos.dataentity.entity;

import java.util.ArrayList;

import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;
import kd.bos.entity.EntryType;

public class DynamicObjectCollection extends ArrayList<DynamicObject> {

	private static final long serialVersionUID = 1L;

	private final transient DynamicObjectType type;
	private final transient Object parent;

	public DynamicObjectCollection(DynamicObjectType type, Object parent) {
		this.type = type;
		this.parent = parent;
	}

	public DynamicObjectType getDynamicObjectType() {
		return type;
	}

	public Object getParent() {
		return parent;
	}

	/**
	 * 新增一行，分录行的 seq 为其行号（从 1 开始）
	 */
	public DynamicObject addNew() {
		DynamicObject row = new DynamicObject(type);
		row.parent = parent;
		add(row);
		if (type instanceof EntryType) {
			row.set("seq", size());
		}
		return row;
	}
}
