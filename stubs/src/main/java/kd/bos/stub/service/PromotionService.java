/*
 * Stand-in for the promotion application's matching service. It loads the saved sale order and
 * checks it against the promotion policies (promotion_policy) kept in the store: an order row of
 * the policy's item with at least its minimum quantity meets the policy. A policy with a present
 * item gives that present; any other gives its deduct amount as the planned deduction.
 */
package kd.bos.stub.service;

import java.util.ArrayList;
import java.util.List;

import com.alibaba.fastjson.JSONObject;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.db.DB;
import kd.bos.exception.KDBizException;
import kd.bos.servicehelper.BusinessDataServiceHelper;

public class PromotionService {

	public static List<JSONObject> getSaleOrderPromotionResult(long billId) {
		DynamicObject bill = BusinessDataServiceHelper.loadSingle(billId, "ocbsoc_saleorder");
		if (bill == null) {
			throw new KDBizException("The sale order " + billId + " is not saved");
		}
		List<JSONObject> results = new ArrayList<>();
		for (DynamicObject policy : BusinessDataServiceHelper.loadAll("promotion_policy")) {
			for (DynamicObject row : bill.getDynamicObjectCollection("itementry")) {
				if (row.getLong("itemid_id") != policy.getLong("item")
						|| row.getBigDecimal("approveqty").compareTo(policy.getBigDecimal("minqty")) < 0) {
					continue;
				}
				JSONObject result = new JSONObject();
				result.put("id", DB.genLongId("promotion_result"));
				result.put("promotionpolicyid", policy.getLong("id"));
				result.put("orderentryid", row.getLong("id"));
				if (policy.getLong("presentitem") > 0L) {
					result.put("promotionispresent", Boolean.TRUE);
					result.put("itemid_p", policy.getLong("presentitem"));
					result.put("unitid_p", policy.getLong("presentunit"));
					result.put("presentqty", policy.getBigDecimal("presentqty"));
					result.put("presentprice", policy.getBigDecimal("presentprice"));
					result.put("selectpresent", policy.getBoolean("selectpresent"));
				} else {
					result.put("planedeductamount", policy.getBigDecimal("deductamount"));
				}
				results.add(result);
			}
		}
		return results;
	}
}
