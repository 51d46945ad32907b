/*
 * Gives the bill-object price and amount algorithm a sale-order type, adding only a constructor
 * that passes the bill to its parent.
 */
package kd.occ.ocbase.business.billalgorithm;

import kd.bos.dataentity.entity.DynamicObject;

/**
 * 销售订单取价（直接操作单据数据对象）
 */
public class SaleOrderFetchTaxPriceBotp extends B2BOrderAlgorithmForBotp {

	public SaleOrderFetchTaxPriceBotp(DynamicObject bill) {
		super(bill);
	}
}
