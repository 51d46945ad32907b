/*
 * Calls the remote price service's getItemPrice with the parameters turned into JSON, then maps
 * the JSON reply onto PriceFetchResult by property name.
 */
package kd.occ.ocbase.common.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import kd.bos.servicehelper.DispatchServiceHelper;
import kd.occ.ocbase.common.constants.PriceFetchParam;
import kd.occ.ocbase.common.constants.PriceFetchResult;

/**
 * 价格服务调用工具
 */
public class PriceServiceUtil {

	/**
	 * 调用价格服务取商品价格
	 */
	public static PriceFetchResult getItemPrice(PriceFetchParam params) {
		JSONObject result = (JSONObject) DispatchServiceHelper.invokeBizService("price", "PriceService", "getItemPrice",
				JSON.toJSON(params));
		// A null reply makes this line throw NullPointerException.
		return result.toJavaObject(PriceFetchResult.class);
	}
}
