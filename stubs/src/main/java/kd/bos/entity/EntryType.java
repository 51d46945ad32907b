/*
 * Stand-in for the host platform's entry type: the type of an entry's rows, with its table name.
 */
package kd.bos.entity;

import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;

public class EntryType extends DynamicObjectType {

	private final String alias;

	public EntryType(String name, String alias) {
		super(name);
		this.alias = alias;
	}

	public String getAlias() {
		return alias;
	}
}
