/*
 * Stand-in for the price application's price service. It reads the price list rows
 * (price_list) kept in the store: the row of the item and unit for the customer comes before the
 * general row (customer 0). A row's sub item prices are policy sub items when it has a policy
 * price, sale sub items otherwise. Without a row the result is empty, which reads as zeros.
 */
package kd.bos.stub.service;

import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import com.alibaba.fastjson.JSONObject;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.servicehelper.BusinessDataServiceHelper;

public class PriceService {

	public static JSONObject getItemPrice(JSONObject param) {
		long customerId = param.getLongValue("customerId");
		DynamicObject priceRow = BusinessDataServiceHelper.loadAll("price_list").stream()
				.filter(row -> row.getLong("item") == param.getLongValue("itemId")
						&& row.getLong("unit") == param.getLongValue("unitId")
						&& (row.getLong("customer") == customerId || row.getLong("customer") == 0L))
				.min(Comparator.comparing(row -> row.getLong("customer") != customerId)).orElse(null);
		JSONObject result = new JSONObject();
		if (priceRow == null) {
			return result;
		}
		result.put("itemPrice", priceRow.getBigDecimal("itemprice"));
		result.put("policyPrice", priceRow.getBigDecimal("policyprice"));
		result.put("discountType", priceRow.getString("discounttype"));
		result.put("discount", priceRow.getBigDecimal("discount"));
		result.put("priceTypeId", priceRow.getLong("pricetype"));
		result.put("businessType", priceRow.getLong("businesstype"));
		result.put("itemSaleAttr", priceRow.getLong("saleattr"));
		result.put("storeTypeId", priceRow.getLong("storetype"));
		List<JSONObject> subItems = priceRow.getDynamicObjectCollection("subitems").stream().map(subRow -> {
			JSONObject subItem = new JSONObject();
			subItem.put("itemId", subRow.getLong("item"));
			subItem.put("salePrice", subRow.getBigDecimal("saleprice"));
			return subItem;
		}).collect(Collectors.toList());
		boolean isPolicy = priceRow.getBigDecimal("policyprice").signum() != 0;
		result.put(isPolicy ? "policySubItem" : "saleSubItem", subItems);
		return result;
	}
}
