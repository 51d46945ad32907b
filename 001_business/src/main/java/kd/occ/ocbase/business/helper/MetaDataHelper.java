/*
 * Checks whether a field exists on an entity type, on a form's header or on one of its entries;
 * the model overloads delegate to the type check.
 */
package kd.occ.ocbase.business.helper;

import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;
import kd.bos.entity.datamodel.IDataModel;

/**
 * 元数据判断工具
 */
public class MetaDataHelper {

	/**
	 * 实体类型是否有该字段
	 */
	public static boolean isExistField(DynamicObjectType type, String key) {
		// A null type returns false instead of being dereferenced.
		return type != null && type.getProperties().get(key) != null;
	}

	/**
	 * 表单表头是否有该字段
	 */
	public static boolean isExistField(IDataModel model, String key) {
		return isExistField(model.getDataEntityType(), key);
	}

	/**
	 * 表单分录是否有该字段
	 */
	public static boolean isExistField(IDataModel model, String entryKey, String key) {
		// The entry key is checked on the header first, so getEntryEntity is reached only for an
		// entry the form has.
		return isExistField(model, entryKey) && isExistField(model.getEntryEntity(entryKey).getDynamicObjectType(), key);
	}
}
