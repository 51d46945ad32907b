/*
 * Forwards inventory availability queries to the inventory app's StockService through the dispatch
 * service, passing the parameter list unchanged and casting the untyped reply to a list of JSON
 * objects.
 */
package kd.occ.ocbase.business.helper;

import java.util.List;

import com.alibaba.fastjson.JSONObject;

import kd.bos.servicehelper.DispatchServiceHelper;

/**
 * 库存服务调用
 */
public class BizServiceHelper {

	/**
	 * 按调拨方案查询可供量
	 */
	@SuppressWarnings("unchecked")
	public static List<JSONObject> queryAllotResult(List<JSONObject> paramList) {
		return (List<JSONObject>) DispatchServiceHelper.invokeBizService("inventory", "StockService", "queryAllotResult",
				paramList);
	}

	/**
	 * 查询实体库存可供量
	 */
	@SuppressWarnings("unchecked")
	public static List<JSONObject> queryEntityInventory(List<JSONObject> paramList) {
		// Same service and argument shape as queryAllotResult; only the method name differs.
		return (List<JSONObject>) DispatchServiceHelper.invokeBizService("inventory", "StockService",
				"queryEntityInventory", paramList);
	}
}
