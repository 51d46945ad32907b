/*
 * Asks the promotion app's PromotionService for the promotion results of a saved sale order, given
 * its id, and turns each returned JSON object into a new object of the given promotion entry type.
 * Values are copied only for properties whose names appear as keys in the JSON. Other keys are
 * ignored, and properties with no matching key keep the new object's defaults. The objects come
 * back in the order the service returned them.
 */
package kd.occ.ocbase.business.helper;

import java.util.ArrayList;
import java.util.List;

import com.alibaba.fastjson.JSONObject;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;
import kd.bos.servicehelper.DispatchServiceHelper;

/**
 * 促销服务调用
 */
public class PromotionServiceHelper {

	/**
	 * 调用促销服务匹配已保存的销售订单，每个结果转为一个促销明细对象
	 * 
	 * @param billId 销售订单ID
	 * @param promotionEntryType 促销明细分录类型
	 * @return 促销结果
	 */
	@SuppressWarnings("unchecked")
	public static List<DynamicObject> getSaleOrderPromotionPolicyResult(long billId, DynamicObjectType promotionEntryType) {
		List<JSONObject> resultList = (List<JSONObject>) DispatchServiceHelper.invokeBizService("promotion",
				"PromotionService", "getSaleOrderPromotionResult", billId);
		// Sized to the result count, because each result yields exactly one object.
		List<DynamicObject> promotionEntryList = new ArrayList<>(resultList.size());
		for (JSONObject result : resultList) {
			DynamicObject promotionEntry = new DynamicObject(promotionEntryType);
			for (IDataEntityProperty property : promotionEntryType.getProperties()) {
				// Uses containsKey rather than a null check, so a key that is present with a null
				// value still writes null.
				if (result.containsKey(property.getName())) {
					promotionEntry.set(property.getName(), result.get(property.getName()));
				}
			}
			promotionEntryList.add(promotionEntry);
		}
		return promotionEntryList;
	}
}
