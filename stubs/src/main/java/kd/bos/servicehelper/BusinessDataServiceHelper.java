/*
 * Stand-in for the host platform's business data service, over the in-memory store that
 * SaveServiceHelper fills.
 */
package kd.bos.servicehelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.entity.property.BasedataProp;
import kd.bos.entity.property.EntryProp;

public class BusinessDataServiceHelper {

	/**
	 * Saved objects live only in this static map, keyed by entity name and then pk, for the life
	 * of the JVM, whereas the platform's service reads the database.
	 */
	private static final Map<String, Map<Long, DynamicObject>> STORE = new HashMap<>();

	public static DynamicObject newDynamicObject(String entityName) {
		return new DynamicObject(EntityMetadataCache.getDataEntityType(entityName));
	}

	/**
	 * 从存储重新读取各对象（含分录行）的基础资料字段
	 */
	public static void loadRefence(Object[] dataEntities, DynamicObjectType type) {
		for (Object dataEntity : dataEntities) {
			DynamicObject obj = (DynamicObject) dataEntity;
			for (IDataEntityProperty property : type.getProperties()) {
				if (property instanceof BasedataProp) {
					obj.set(property.getName(), obj.get(property.getName() + "_id"));
				} else if (property instanceof EntryProp) {
					loadRefence(obj.getDynamicObjectCollection(property.getName()).toArray(),
							((EntryProp) property).getItemType());
				}
			}
		}
	}

	/**
	 * 按主键取已保存的对象，没有时返回 null
	 */
	public static synchronized DynamicObject loadSingle(Object pk, String entityName) {
		return STORE.getOrDefault(entityName, Collections.emptyMap()).get(Long.parseLong(pk.toString()));
	}

	/**
	 * 取某实体已保存的全部对象
	 */
	public static synchronized List<DynamicObject> loadAll(String entityName) {
		return new ArrayList<>(STORE.getOrDefault(entityName, Collections.emptyMap()).values());
	}

	/**
	 * 保存服务写入存储的入口
	 */
	public static synchronized void keep(Collection<DynamicObject> dataEntities) {
		for (DynamicObject obj : dataEntities) {
			STORE.computeIfAbsent(obj.getDataEntityType().getName(), name -> new LinkedHashMap<>())
					.put(obj.getLong("id"), obj);
		}
	}
}
