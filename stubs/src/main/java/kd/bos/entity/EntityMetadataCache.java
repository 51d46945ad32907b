/*
 * Stand-in for the host platform's metadata cache. Each entity's schema is read from the class
 * path resource metadata/<entity>.json: {"name": ..., "fields": {"key": "kind"}, "entries":
 * {"entryKey": {"alias": ..., "fields": {...}, "entries": {...}}}}. A kind is text, decimal,
 * integer, long, boolean, date, or the name of the entity that a base data field refers to. Every
 * type has the long field id, and every entry the integer field seq. An entity without a schema
 * is base data holding only its pk.
 */
package kd.bos.entity;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;
import kd.bos.dataentity.metadata.dynamicobject.DynamicProperty;
import kd.bos.entity.property.BasedataProp;
import kd.bos.entity.property.EntryProp;

public class EntityMetadataCache {

	private static final Map<String, DynamicObjectType> TYPES = new HashMap<>();

	public static synchronized DynamicObjectType getDataEntityType(String entityName) {
		DynamicObjectType type = TYPES.get(entityName);
		if (type == null) {
			type = new DynamicObjectType(entityName);
			fill(type, readSchema(entityName));
			TYPES.put(entityName, type);
		}
		return type;
	}

	private static JSONObject readSchema(String entityName) {
		try (InputStream in = EntityMetadataCache.class.getClassLoader()
				.getResourceAsStream("metadata/" + entityName + ".json")) {
			return in == null ? new JSONObject() : JSON.parseObject(in, JSONObject.class, Feature.OrderedField);
		} catch (IOException e) {
			throw new IllegalStateException("Cannot read the schema of " + entityName, e);
		}
	}

	private static void fill(DynamicObjectType type, JSONObject schema) {
		type.getProperties().add(new DynamicProperty("id", "long"));
		if (type instanceof EntryType) {
			type.getProperties().add(new DynamicProperty("seq", "integer"));
		}
		JSONObject fields = schema.getJSONObject("fields");
		if (fields != null) {
			for (String key : fields.keySet()) {
				String kind = fields.getString(key);
				type.getProperties().add(kind.matches("text|decimal|integer|long|boolean|date")
						? new DynamicProperty(key, kind) : new BasedataProp(key, kind));
			}
		}
		JSONObject entries = schema.getJSONObject("entries");
		if (entries != null) {
			for (String key : entries.keySet()) {
				JSONObject entrySchema = entries.getJSONObject(key);
				EntryType entryType = new EntryType(key, entrySchema.getString("alias"));
				fill(entryType, entrySchema);
				type.getProperties().add(new EntryProp(key, entryType));
			}
		}
	}
}
