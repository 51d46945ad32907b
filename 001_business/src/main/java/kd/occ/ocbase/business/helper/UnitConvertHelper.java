/*
 * Converts a quantity between measurement units using rates from bd_unitconvert. The rate is
 * looked up in the requested direction first; when only the opposite rate exists, the quantity is
 * divided by it. getConvertRate prefers a rate tied to the material over a generic one stored with
 * material 0. The result is rounded to the target unit's precision.
 */
package kd.occ.ocbase.business.helper;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Comparator;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.exception.KDBizException;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.QueryServiceHelper;

/**
 * 计量单位换算
 */
public class UnitConvertHelper {

	/**
	 * 把数量从源单位换算到目标单位，按目标单位的精度四舍五入。换算率取该物料的，其次取通用（物料为 0）的；
	 * 只有反向换算率时用其倒数。
	 * 
	 * @param qty 源单位数量
	 * @param materialId 物料
	 * @param srcUnitId 源单位
	 * @param destUnitId 目标单位
	 * @return 目标单位数量
	 */
	public static BigDecimal calculateDestQty(BigDecimal qty, long materialId, long srcUnitId, long destUnitId) {
		// When both units are the same, the input comes back unchanged, with no lookup and no
		// precision rounding.
		if (srcUnitId == destUnitId) {
			return qty;
		}
		BigDecimal destQty;
		BigDecimal rate = getConvertRate(materialId, srcUnitId, destUnitId);
		if (rate != null) {
			destQty = qty.multiply(rate);
		} else {
			// Reverse case, e.g. 30 pieces to cartons when only carton-to-piece 20 is stored: 30 /
			// 20 = 1.5, kept to 10 places, then set to the carton precision of 2 as 1.50.
			rate = getConvertRate(materialId, destUnitId, srcUnitId);
			if (rate == null) {
				// If no rate exists in either direction, whether material-specific or generic, the
				// conversion ends with a business exception.
				throw new KDBizException("没有单位" + srcUnitId + "到单位" + destUnitId + "的换算率");
			}
			destQty = qty.divide(rate, 10, RoundingMode.HALF_UP);
		}
		DynamicObject destUnit = BusinessDataServiceHelper.loadSingle(destUnitId, "bd_measureunit");
		// If the unit record is not found, the unrounded quantity is returned.
		return destUnit == null ? destQty : destQty.setScale(destUnit.getInt("precision"), RoundingMode.HALF_UP);
	}

	private static BigDecimal getConvertRate(long materialId, long srcUnitId, long destUnitId) {
		QFilter[] filters = new QFilter[] { new QFilter("srcunit", "=", srcUnitId), new QFilter("destunit", "=", destUnitId) };
		// Sorting on a boolean puts false first, so a row for this material wins over the generic
		// row.
		return QueryServiceHelper.query("bd_unitconvert", "material, rate", filters).stream()
				.filter(obj -> obj.getLong("material") == materialId || obj.getLong("material") == 0L)
				.min(Comparator.comparing(obj -> obj.getLong("material") != materialId))
				.map(obj -> obj.getBigDecimal("rate")).orElse(null);
	}
}
