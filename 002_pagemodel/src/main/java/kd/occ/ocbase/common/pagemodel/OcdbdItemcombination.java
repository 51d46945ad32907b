/*
 * Holds the field keys of the item combination form and its entry, plus dotted paths for querying
 * entry fields from the head.
 */
package kd.occ.ocbase.common.pagemodel;

/**
 * 商品组合的字段标识。Q_ 开头的是从表头查询分录字段时用的路径。
 */
public interface OcdbdItemcombination {
	// region 单据标识
	String P_name = "ocdbd_itemcombination";
	// endregion

	// region 表头
	String F_combitemid = "combitemid";
	// endregion

	// region 组合明细
	String E_entryentity = "entryentity";
	/**
	 * Keys inside the entryentity entry.
	 */
	String EF_item = "item";
	String EF_qty = "qty";
	String EF_pricepercent = "pricepercent";
	String EF_materialassist = "materialassist";

	/**
	 * Yields "entryentity.item".
	 */
	String Q_EF_item = String.join(".", E_entryentity, EF_item);
	String Q_EF_qty = String.join(".", E_entryentity, EF_qty);
	String Q_EF_pricepercent = String.join(".", E_entryentity, EF_pricepercent);
	String Q_EF_materialassist = String.join(".", E_entryentity, EF_materialassist);
	// endregion
}
