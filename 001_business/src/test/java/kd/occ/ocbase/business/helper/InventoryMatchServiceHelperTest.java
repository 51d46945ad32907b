/*
 * Checks the inventory match helper's two availability calculations, one against allot stock and
 * one against physical inventory. Setup saves stock per warehouse in pieces. need() builds each
 * order row's demand, with its base quantity converted from the order unit and an ordered list of
 * warehouses to draw from. The tests show that stock is used up across rows in list order and
 * across a row's warehouses in turn, and that each detail line gets the quantity it supplies in
 * both units.
 */
package kd.occ.ocbase.business.helper;

import static kd.occ.ocbase.business.TestData.BOX;
import static kd.occ.ocbase.business.TestData.ITEM_A;
import static kd.occ.ocbase.business.TestData.ITEM_B;
import static kd.occ.ocbase.business.TestData.PIECE;
import static kd.occ.ocbase.business.TestData.STOCKORG;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import kd.occ.ocbase.business.TestData;
import kd.occ.ocbase.common.enums.ococic.InventoryMatchStatusEnum;
import kd.occ.ocbase.common.pojo.ocic.InventoryDetailInfoVO;
import kd.occ.ocbase.common.pojo.ocic.InventoryMatchResultVO;

/**
 * 按调拨方案、按实体库存计算可供量。1 箱 = 10 个。
 */
class InventoryMatchServiceHelperTest {

	private static final long MATERIAL_A = 31L;
	private static final long MATERIAL_B = 32L;

	@BeforeAll
	static void saveStock() {
		// 30 pieces of A in warehouse 201, enough for one two-box row but not for two.
		TestData.save("allot_stock", 0L, "stockorg", STOCKORG, "warehouse", 201L, "item", ITEM_A, "baseunit", PIECE,
				"avbbaseqty", 30);
		// A fractional 2.5 pieces, to show that an equal need counts as enough.
		TestData.save("allot_stock", 0L, "stockorg", STOCKORG, "warehouse", 202L, "item", ITEM_B, "baseunit", PIECE,
				"avbbaseqty", "2.5");
		TestData.save("inventory", 0L, "stockorg", STOCKORG, "warehouse", 201L, "material", MATERIAL_A, "baseunit", PIECE,
				"baseqty", 30);
		TestData.save("inventory", 0L, "stockorg", STOCKORG, "warehouse", 203L, "material", MATERIAL_B, "baseunit", PIECE,
				"baseqty", 60);
		// 200 pieces, far more than the 40 still needed after warehouse 203.
		TestData.save("inventory", 0L, "stockorg", STOCKORG, "warehouse", 204L, "material", MATERIAL_B, "baseunit", PIECE,
				"baseqty", 200);
	}

	@Test
	void allotStockServesTheFirstRowInFullAndTheSecondShort() {
		// Two identical rows of 2 boxes, 20 pieces each, against 30 pieces.
		List<InventoryMatchResultVO> results = InventoryMatchServiceHelper.getMatchResultByQueryAllot(
				Arrays.asList(need(ITEM_A, MATERIAL_A, BOX, "2", 201L), need(ITEM_A, MATERIAL_A, BOX, "2", 201L)));

		assertEquals(InventoryMatchStatusEnum.ENOUGH, results.get(0).getQueryAllotStatus());
		assertEquals(BOX, results.get(0).getUnitId());
		assertEquals(0, new BigDecimal("2").compareTo(results.get(0).getUnitQty()));
		assertLine(results.get(0).getInvDetailInfoList().get(0), "20", "2");
		assertEquals(InventoryMatchStatusEnum.NO_ENOUGH, results.get(1).getQueryAllotStatus());
		// The second row gets only the 10 pieces left, which is 1 box.
		assertLine(results.get(1).getInvDetailInfoList().get(0), "10", "1");
	}

	@Test
	void physicalStockServesTheFirstRowInFullAndTheSecondShort() {
		List<InventoryMatchResultVO> results = InventoryMatchServiceHelper.getMatchResultByEntityInventory(
				Arrays.asList(need(ITEM_A, MATERIAL_A, BOX, "2", 201L), need(ITEM_A, MATERIAL_A, BOX, "2", 201L)));

		assertEquals(InventoryMatchStatusEnum.ENOUGH, results.get(0).getEntityInvStatus());
		assertLine(results.get(0).getInvDetailInfoList().get(0), "20", "2");
		assertEquals(InventoryMatchStatusEnum.NO_ENOUGH, results.get(1).getEntityInvStatus());
		assertLine(results.get(1).getInvDetailInfoList().get(0), "10", "1");
	}

	@Test
	void fractionalAllotStockCoversAnEqualNeed() {
		List<InventoryMatchResultVO> results = InventoryMatchServiceHelper.getMatchResultByQueryAllot(
				Arrays.asList(need(ITEM_B, MATERIAL_B, PIECE, "2.5", 202L)));

		assertEquals(InventoryMatchStatusEnum.ENOUGH, results.get(0).getQueryAllotStatus());
		assertLine(results.get(0).getInvDetailInfoList().get(0), "2.5", "2.5");
	}

	@Test
	void laterWarehouseGetsOnlyTheRestOfTheNeed() {
		// 10 boxes is 100 pieces: 60 from warehouse 203 and the remaining 40 from 204.
		List<InventoryMatchResultVO> results = InventoryMatchServiceHelper.getMatchResultByEntityInventory(
				Arrays.asList(need(ITEM_B, MATERIAL_B, BOX, "10", 203L, 204L)));

		assertEquals(InventoryMatchStatusEnum.ENOUGH, results.get(0).getEntityInvStatus());
		assertLine(results.get(0).getInvDetailInfoList().get(0), "60", "6");
		assertLine(results.get(0).getInvDetailInfoList().get(1), "40", "4");
	}

	/**
	 * 一个订单行的需求，基本单位为个，依次到各仓库取
	 */
	private static InventoryMatchResultVO need(long itemId, long materialId, long unitId, String qty, long... warehouseIds) {
		InventoryMatchResultVO matchResultVO = new InventoryMatchResultVO();
		matchResultVO.setItemId(itemId);
		matchResultVO.setMaterialId(materialId);
		matchResultVO.setUnitId(unitId);
		matchResultVO.setUnitQty(new BigDecimal(qty));
		matchResultVO.setBaseUnitId(PIECE);
		// 2 boxes become 20 pieces here.
		matchResultVO.setBaseUnitQty(UnitConvertHelper.calculateDestQty(new BigDecimal(qty), materialId, unitId, PIECE));
		for (long warehouseId : warehouseIds) {
			// Only the stock org and warehouse are set; the available quantities stay zero for the
			// helper to fill.
			InventoryDetailInfoVO invDetailInfoVO = new InventoryDetailInfoVO();
			invDetailInfoVO.setStockOrgId(STOCKORG);
			invDetailInfoVO.setWarehouseId(warehouseId);
			// Numbered 1, 2, ... in the order the warehouses are given.
			invDetailInfoVO.setSortSeq(matchResultVO.getInvDetailInfoList().size() + 1);
			matchResultVO.getInvDetailInfoList().add(invDetailInfoVO);
		}
		return matchResultVO;
	}

	private static void assertLine(InventoryDetailInfoVO line, String baseQty, String qty) {
		// compareTo ignores scale, so 20 and 20.00 both pass; the message shows the actual value.
		assertEquals(0, new BigDecimal(baseQty).compareTo(line.getAvailableBaseQty()), "base qty " + line.getAvailableBaseQty());
		assertEquals(0, new BigDecimal(qty).compareTo(line.getAvailableQty()), "qty " + line.getAvailableQty());
	}
}
