/*
 * Stand-in for the inventory application's availability services. Each request gets the available
 * base quantity summed over the stored rows that match its keys: the allot plan's availability
 * (allot_stock) or the physical inventory (inventory).
 */
package kd.bos.stub.service;

import java.math.BigDecimal;
import java.util.List;
import java.util.stream.Collectors;

import com.alibaba.fastjson.JSONObject;

import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;

public class StockService {

	public static List<JSONObject> queryAllotResult(List<JSONObject> params) {
		return sum(params, "allot_stock", "avbbaseqty",
				new String[] { "stockOrgId", "warehouseId", "itemId", "auxptyId", "baseUnitId" },
				new String[] { "stockorg", "warehouse", "item", "auxpty", "baseunit" });
	}

	public static List<JSONObject> queryEntityInventory(List<JSONObject> params) {
		return sum(params, "inventory", "baseqty",
				new String[] { "stockOrgId", "warehouseId", "materialId", "auxptyId", "baseUnitId", "invTypeId" },
				new String[] { "stockorg", "warehouse", "material", "auxpty", "baseunit", "invtype" });
	}

	private static List<JSONObject> sum(List<JSONObject> params, String entityName, String qtyField, String[] keys,
			String[] fields) {
		return params.stream().map(param -> {
			JSONObject result = new JSONObject();
			QFilter[] filters = new QFilter[keys.length];
			for (int i = 0; i < keys.length; i++) {
				result.put(keys[i], param.getLongValue(keys[i]));
				filters[i] = new QFilter(fields[i], "=", param.getLongValue(keys[i]));
			}
			result.put("avbbBaseQty", QueryServiceHelper.query(entityName, qtyField, filters).stream()
					.map(row -> row.getBigDecimal(qtyField)).reduce(BigDecimal.ZERO, BigDecimal::add));
			return result;
		}).collect(Collectors.toList());
	}
}
