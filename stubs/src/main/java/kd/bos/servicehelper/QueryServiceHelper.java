/*
 * Stand-in for the host platform's query service, over the in-memory store. The selected fields
 * are paths such as "billno", "entry.qty" or "itemid.number"; each result row holds them under
 * those names, base data as its pk. A path through an entry gives one row per entry row, and one
 * row with nulls when the entry is empty.
 */
package kd.bos.servicehelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;
import kd.bos.dataentity.metadata.dynamicobject.DynamicProperty;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.entity.property.EntryProp;
import kd.bos.orm.query.QFilter;

public class QueryServiceHelper {

	/**
	 * Rows here come from the in-memory store, not from a database query, and every filter must
	 * hold, with only "=" and "in" comparisons available, fewer than the platform's query offers.
	 */
	public static DynamicObjectCollection query(String entityName, String selectFields, QFilter[] filters) {
		List<String> fields = Stream.of(selectFields.split(",")).map(String::trim).collect(Collectors.toList());
		DynamicObjectType rowType = new DynamicObjectType(entityName);
		fields.forEach(field -> rowType.getProperties().add(new DynamicProperty(field, "object")));

		// 所有字段路径经过的分录（取最深的一条）
		List<String> entries = new ArrayList<>();
		DynamicObjectType entityType = EntityMetadataCache.getDataEntityType(entityName);
		List<String> paths = new ArrayList<>(fields);
		Stream.of(filters).forEach(filter -> paths.add(filter.getProperty()));
		for (String path : paths) {
			List<String> pathEntries = new ArrayList<>();
			DynamicObjectType type = entityType;
			for (String name : path.split("\\.")) {
				IDataEntityProperty property = type.getProperties().get(name);
				if (!(property instanceof EntryProp)) {
					break;
				}
				pathEntries.add(name);
				type = ((EntryProp) property).getItemType();
			}
			if (pathEntries.size() > entries.size()) {
				entries = pathEntries;
			}
		}

		DynamicObjectCollection result = new DynamicObjectCollection(rowType, null);
		for (DynamicObject header : BusinessDataServiceHelper.loadAll(entityName)) {
			for (List<DynamicObject> chain : expand(header, entries)) {
				if (Stream.of(filters).allMatch(filter -> filter.test(read(chain, filter.getProperty())))) {
					DynamicObject row = result.addNew();
					fields.forEach(field -> row.set(field, read(chain, field)));
				}
			}
		}
		return result;
	}

	/**
	 * 展开表头及其分录行，每个结果为 [表头, 分录行, 子分录行...]
	 */
	private static List<List<DynamicObject>> expand(DynamicObject header, List<String> entries) {
		List<List<DynamicObject>> chains = Collections.singletonList(Collections.singletonList(header));
		for (String entry : entries) {
			List<List<DynamicObject>> next = new ArrayList<>();
			for (List<DynamicObject> chain : chains) {
				DynamicObject last = chain.get(chain.size() - 1);
				List<DynamicObject> rows = last == null ? Collections.emptyList() : last.getDynamicObjectCollection(entry);
				for (DynamicObject row : rows.isEmpty() ? Collections.<DynamicObject>singletonList(null) : rows) {
					List<DynamicObject> longer = new ArrayList<>(chain);
					longer.add(row);
					next.add(longer);
				}
			}
			chains = next;
		}
		return chains;
	}

	private static Object read(List<DynamicObject> chain, String path) {
		Object value = chain.get(0);
		int level = 0;
		for (String name : path.split("\\.")) {
			if (value == null) {
				return null;
			}
			value = ((DynamicObject) value).get(name);
			if (value instanceof DynamicObjectCollection) {
				value = chain.get(++level);
			}
		}
		return value instanceof DynamicObject ? ((DynamicObject) value).getPkValue() : value;
	}
}
