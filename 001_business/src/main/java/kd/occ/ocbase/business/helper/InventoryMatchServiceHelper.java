/*
 * Works out how much of each order line's base-unit quantity can be supplied from its candidate
 * stock organisations and warehouses, using either an allotment-plan query or an entity-inventory
 * query through BizServiceHelper. Both public entry points turn every line and its candidate
 * warehouses into JSON requests, then turn the deduplicated answers into a DataSet. That DataSet
 * is left-joined onto a DataSet holding one row per line and candidate. The joined rows are walked
 * in group and sort order, drawing down a running balance per stock dimension that all lines
 * share, so earlier lines and earlier warehouses consume stock first. Each line comes back as a
 * fresh result VO with its per-warehouse allocations and an ENOUGH or NO_ENOUGH status.
 */
package kd.occ.ocbase.business.helper;

import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import kd.bos.algo.Algo;
import kd.bos.algo.DataSet;
import kd.bos.algo.DataSetBuilder;
import kd.bos.algo.DataType;
import kd.bos.algo.Field;
import kd.bos.algo.Row;
import kd.bos.algo.RowMeta;
import kd.occ.ocbase.common.enums.ococic.InventoryMatchStatusEnum;
import kd.occ.ocbase.common.pojo.ocic.InventoryDetailInfoVO;
import kd.occ.ocbase.common.pojo.ocic.InventoryMatchResultVO;
import kd.occ.ocbase.common.util.CommonUtils;
import kd.occ.ocbase.common.util.StringUtils;

/**
 * @description: 库存匹配服务类
 */
public class InventoryMatchServiceHelper {

    /**
     * @Description 根据调拨方案计算可供量
     * @param matchResultVOList
     * @return java.util.List<InventoryMatchResultVO>
     */
    public static List<InventoryMatchResultVO> getMatchResultByQueryAllot(List<InventoryMatchResultVO> matchResultVOList)
    {
        // When CommonUtils.isNull accepts the input, an empty list is returned at once and no
        // remote query is made.
        if(CommonUtils.isNull(matchResultVOList))
        {
            return new ArrayList<>(0);
        }
        // Allotment results are keyed by item, so the join matches the line's itemid, and false
        // keeps inventory type out of the join.
        DataSet queryAllotResultDataSet = queryAllotResult(matchResultVOList);
        return createMatchResultVOList(matchResultVOList, queryAllotResultDataSet, false);
    }

    /**
     * @Description 根据实体库存计算可供量
     * @param matchResultVOList
     * @return java.util.List<InventoryMatchResultVO>
     */
    public static List<InventoryMatchResultVO> getMatchResultByEntityInventory(List<InventoryMatchResultVO> matchResultVOList)
    {
        if(CommonUtils.isNull(matchResultVOList))
        {
            return new ArrayList<>(0);
        }

        // Entity inventory is keyed by material and inventory type, so true makes the join use
        // materialid and compare invtypeid_bill with the stock's invtypeid.
        DataSet queryEntityInvResultDataSet = queryEntityInventory(matchResultVOList);
        return createMatchResultVOList(matchResultVOList, queryEntityInvResultDataSet, true);
    }

    /**
     * @Description 构建库存匹配结果VO集合
     * @param matchResultVOList
     * @param queryInventoryDataSet
     * @param isEntityInventory
     * @return java.util.List<InventoryMatchResultVO>
     */
    private static List<InventoryMatchResultVO> createMatchResultVOList(List<InventoryMatchResultVO> matchResultVOList,
                                                                        DataSet queryInventoryDataSet,
                                                                        boolean isEntityInventory)
    {
        // Results come from a HashMap keyed by group sequence, so the returned order is not tied
        // to the input order. A line with no candidate warehouses produces no rows and is absent
        // from the result.
        List<InventoryMatchResultVO> matchInvResultVOList = new ArrayList<>(matchResultVOList.size());
        DataSet invMatchResultDataSet = getInventoryMatchResultVODataSet(matchResultVOList, queryInventoryDataSet, isEntityInventory);
        matchInvResultVOList.addAll(getInventoryMatchResultVO(invMatchResultDataSet, isEntityInventory).values());
        return matchInvResultVOList;
    }

    /**
     * @Description 构建库存匹配结果dataSet，并关联可供量信息
     * @param matchResultVOList
     * @param queryInventoryDataSet
     * @param isEntityInventory
     * @return kd.bos.algo.DataSet
     */
    private static DataSet getInventoryMatchResultVODataSet(List<InventoryMatchResultVO> matchResultVOList,
                                                            DataSet queryInventoryDataSet,
                                                            boolean isEntityInventory)
    {
        // The column order of this row meta must match the Object[] appended below, position for
        // position. Later code reads the columns back by name.
        List<Field> fieldList = getInventoryMatchResultDataSetFieldList();
        RowMeta rowMeta = new RowMeta(fieldList.toArray(new Field[fieldList.size()]));
        DataSetBuilder dataSetBuilder = Algo.create("matchResultData").createDataSetBuilder(rowMeta);
        // seq numbers the input lines from 1 and becomes the groupseq column, the key used later
        // to gather a line's rows back into one result.
        int seq = 1;

        for(InventoryMatchResultVO invMatchResultVO : matchResultVOList)
        {
            // One row per candidate warehouse. The line-level fields are repeated on each row, so
            // any row of a group can rebuild the line.
            for(InventoryDetailInfoVO invDetailInfo : invMatchResultVO.getInvDetailInfoList())
            {
                dataSetBuilder.append(new Object[]{
                        seq,
                        invMatchResultVO.getSaleOrgId(),
                        invMatchResultVO.getChannelId(),
                        invMatchResultVO.getAdminDivisionId(),
                        invMatchResultVO.getItemId(),
                        invMatchResultVO.getMaterialId(),
                        invMatchResultVO.getAuxPtyId(),
                        invMatchResultVO.getBaseUnitId(),
                        invMatchResultVO.getBaseUnitQty(),
                        invMatchResultVO.getUnitId(),
                        invMatchResultVO.getUnitQty(),
                        invDetailInfo.getDistributionModeId(),
                        invDetailInfo.getStockOrgId(),
                        invDetailInfo.getWarehouseId(),
                        invDetailInfo.getSortSeq(),
                        invMatchResultVO.getCustomerKey(),
                        invMatchResultVO.getQueryAllotStatus().getValue(),
                        invMatchResultVO.getEntityInvStatus().getValue(),
                        invMatchResultVO.getInvtypeId()
                });
            }
            // Incremented per line, not per detail, so all rows of one line share one groupseq.
            seq ++;
        }

        DataSet invMatchResultDataSet = dataSetBuilder.build();

        // In allotment mode the last join condition compares baseunitid with itself, which leaves
        // five effective keys. In entity mode it also requires the line's inventory type to equal
        // the stock's. Unmatched rows keep a null avbbaseqty, and a row that matches several stock
        // rows is repeated once per match.
        if(queryInventoryDataSet != null)
        {
            //进行可供量表左链接，获取可供量信息
            DataSet invTypeResultDataSet = invMatchResultDataSet.leftJoin(queryInventoryDataSet)
                    .on("stockorgid", "stockorgid")
                    .on("warehouseid", "warehouseid")
                    .on(isEntityInventory ? "materialid" : "itemid", "materialid")
                    .on("auxptyid", "auxptyid")
                    .on("baseunitid", "baseunitid")
                    .on(isEntityInventory ? "invtypeid_bill" : "baseunitid",
                            isEntityInventory ? "invtypeid" : "baseunitid")
                    .select(invMatchResultDataSet.getRowMeta().getFieldNames(), new String[]{"avbbaseqty"})
                    .finish();
            // Sorting by groupseq, then sortseq, fixes allocation priority: lines are served in
            // input order and, within a line, warehouses in ascending sortseq. The running
            // balances below depend on this order.
            return invTypeResultDataSet.orderBy(new String[]{"groupseq", "sortseq"});
        }
        // Without an inventory DataSet the rows stay in build order and carry no avbbaseqty
        // column.
        return invMatchResultDataSet;
    }

    /**
     * @Description 构建库存匹配结果VO
     * @param matchAvailableInvDataSet
     * @param isEntityInventory
     * @return java.util.Map<Integer,InventoryMatchResultVO>
     */
    private static Map<Integer,InventoryMatchResultVO> getInventoryMatchResultVO(DataSet matchAvailableInvDataSet, boolean isEntityInventory)
    {
        // Keyed by groupseq: the first row of a group creates the VO and later rows of that group
        // add to it.
        Map<Integer,InventoryMatchResultVO> matchResultVOMap = new HashMap<>(20);

        try{
            Row matchAvailableRow = null;
            BigDecimal avbBaseQty = BigDecimal.ZERO;
            // Remaining available base quantity per stock dimension, shared by all lines, so stock
            // granted to one line is not offered again to a later one.
            Map<String, BigDecimal> sumAvbBaseQtyMap = new HashMap<>(20);
            while(matchAvailableInvDataSet.hasNext())
            {
                matchAvailableRow = matchAvailableInvDataSet.next();
                int groupSeq = matchAvailableRow.getInteger("groupseq");
                // billBaseQty starts as the line's full base-unit need. Below, it is reduced by
                // what earlier warehouses of the same line already granted.
                BigDecimal billBaseQty = matchAvailableRow.getBigDecimal("baseunitqty");

                // The balance key is item, auxiliary property, base unit, stock org, warehouse and
                // the line's inventory type. Entity mode joins on materialid but keys the balance
                // by itemid here.
                String key = StringUtils.join("_", new Object[]{
                        matchAvailableRow.getLong("itemid"),
                        matchAvailableRow.getLong("auxptyid"),
                        matchAvailableRow.getLong("baseunitid"),
                        matchAvailableRow.getLong("stockorgid"),
                        matchAvailableRow.getLong("warehouseid"),
                        matchAvailableRow.getLong("invtypeid_bill")
                });

                //物料+仓库+库存组织+物料单位 作为可供量统计维度
                if(!sumAvbBaseQtyMap.containsKey(key))
                {
                    // Seeded once per key from the joined row. A missing match or a non-positive
                    // quantity becomes zero, so the comparison that follows always has a value.
                    avbBaseQty = matchAvailableRow.getBigDecimal("avbbaseqty");
                    if(avbBaseQty == null || avbBaseQty.compareTo(BigDecimal.ZERO) <= 0)
                    {
                        avbBaseQty = BigDecimal.ZERO;
                    }
                    sumAvbBaseQtyMap.put(key, avbBaseQty);
                }
                avbBaseQty = sumAvbBaseQtyMap.get(key);

                InventoryMatchResultVO matchResultVO = null;

                if(!matchResultVOMap.containsKey(groupSeq))
                {
                    matchResultVO = new InventoryMatchResultVO();
                    setMatchResultVO(matchResultVO, matchAvailableRow);
                    matchResultVOMap.put(groupSeq, matchResultVO);
                }else{
                    // Example: a line needing 10 that got 6 from its first warehouse now asks the
                    // next warehouse for 10 - 6 = 4. Once a line is covered, later rows ask for 0,
                    // still count as enough and add a zero-quantity detail.
                    matchResultVO = matchResultVOMap.get(groupSeq);
                    //减去已经匹配上的可供量
                    billBaseQty = billBaseQty.subtract(matchResultVO.getSumAvbBaseQty());
                }

                //占用可供量
                boolean isEnough = setMatchInvDetailInfoList(matchResultVO, matchAvailableRow, billBaseQty, avbBaseQty);
                // A full grant leaves available minus need in the balance. A partial grant has
                // used all of it, so the balance drops to zero. Continuing the example, a second
                // warehouse holding 8 keeps 8 - 4 = 4 for later lines.
                if(isEnough)
                {
                    sumAvbBaseQtyMap.put(key, avbBaseQty.subtract(billBaseQty));
                }else{
                    sumAvbBaseQtyMap.put(key, BigDecimal.ZERO);
                }

                // Every row of the group overwrites the status, so a line ends with the status of
                // its last warehouse in sortseq order. With 6 and then 4 granted out of 6 and 8
                // available, the line ends as ENOUGH.
                InventoryMatchStatusEnum statusEnum = isEnough ? InventoryMatchStatusEnum.ENOUGH : InventoryMatchStatusEnum.NO_ENOUGH;

                // Only the status for the active query mode changes. A NO_DISTRIBUTIONRULE status
                // carried in from the input line is left as it is.
                if(isEntityInventory)
                {
                    if(InventoryMatchStatusEnum.NO_DISTRIBUTIONRULE != matchResultVO.getEntityInvStatus())
                    {
                        matchResultVO.setEntityInvStatus(statusEnum);
                    }
                }else{
                    if(InventoryMatchStatusEnum.NO_DISTRIBUTIONRULE != matchResultVO.getQueryAllotStatus())
                    {
                        matchResultVO.setQueryAllotStatus(statusEnum);
                    }
                }

            }
        }finally {
            // The DataSet is closed even if reading a row or converting units throws.
            matchAvailableInvDataSet.close();
        }
        return matchResultVOMap;
    }

    /**
     * @Description 设置匹配结果可供量信息
     * @param matchResultVO
     * @param matchAvailableRow
     * @param billBaseQty
     * @param avbBaseQty
     * @return boolean 可供量是否足够
     */
    private static boolean setMatchInvDetailInfoList(InventoryMatchResultVO matchResultVO, Row matchAvailableRow, BigDecimal billBaseQty, BigDecimal avbBaseQty)
    {
        // Adds one allocation detail to the VO's existing list and grows its running sum. The
        // caller subtracts that sum from the line's need on the next row of the same group.
        List<InventoryDetailInfoVO> invDetailInfoList = matchResultVO.getInvDetailInfoList();

        InventoryDetailInfoVO invyDetailInfoVO = new InventoryDetailInfoVO();
        invyDetailInfoVO.setDistributionModeId(matchAvailableRow.getLong("distributionmodeid"));
        invyDetailInfoVO.setStockOrgId(matchAvailableRow.getLong("stockorgid"));
        invyDetailInfoVO.setWarehouseId(matchAvailableRow.getLong("warehouseid"));
        invyDetailInfoVO.setSortSeq(matchAvailableRow.getInteger("sortseq"));
        boolean isEnough = false;
        // If the need fits within the balance, the whole need is granted. Otherwise the whole
        // balance is granted and the line stays short at this warehouse. With a need of 10 and 6
        // available, 6 base units are granted.
        if(billBaseQty.compareTo(avbBaseQty) <= 0)
        {
            isEnough = true;
            invyDetailInfoVO.setAvailableBaseQty(billBaseQty);
            // Once earlier warehouses have covered part of the group, only the remaining need is
            // granted, converted from the base unit into the order unit like the shortfall below.
            invyDetailInfoVO.setAvailableQty(billBaseQty.compareTo(matchAvailableRow.getBigDecimal("baseunitqty")) < 0
                    ? UnitConvertHelper.calculateDestQty(billBaseQty, matchAvailableRow.getLong("materialid"),
                            matchAvailableRow.getLong("baseunitid"), matchAvailableRow.getLong("unitid"))
                    : matchAvailableRow.getBigDecimal("unitqty"));
        }else{
            // The order-unit quantity is derived from the granted base quantity through
            // UnitConvertHelper, using the row's material, base unit and order unit.
            invyDetailInfoVO.setAvailableBaseQty(avbBaseQty);
            BigDecimal availableQty = UnitConvertHelper.calculateDestQty(avbBaseQty,
                    matchAvailableRow.getLong("materialid"),
                    matchAvailableRow.getLong("baseunitid"),
                    matchAvailableRow.getLong("unitid"));
            invyDetailInfoVO.setAvailableQty(availableQty);
        }
        // The sum is kept in base units, like billBaseQty, so the caller's subtraction stays in
        // one unit.
        matchResultVO.setSumAvbBaseQty(matchResultVO.getSumAvbBaseQty().add(invyDetailInfoVO.getAvailableBaseQty()));
        invDetailInfoList.add(invyDetailInfoVO);
        matchResultVO.setInvDetailInfoList(invDetailInfoList);
        return isEnough;
    }

    /**
     * @Description 设置匹配可供量基础信息
     * @param matchResultVO
     * @param matchAvailableRow
     * @return void
     */
    private static void setMatchResultVO(InventoryMatchResultVO matchResultVO, Row matchAvailableRow)
    {
        // Copies the line-level columns from the first row of a group. Every row of the group
        // carries the same values for these columns.
        matchResultVO.setSaleOrgId(matchAvailableRow.getLong("saleorgid"));
        matchResultVO.setChannelId(matchAvailableRow.getLong("channelid"));
        matchResultVO.setAdminDivisionId(matchAvailableRow.getLong("admindivisionid"));
        matchResultVO.setItemId(matchAvailableRow.getLong("itemid"));
        matchResultVO.setMaterialId(matchAvailableRow.getLong("materialid"));
        matchResultVO.setAuxPtyId(matchAvailableRow.getLong("auxptyid"));
        matchResultVO.setBaseUnitId(matchAvailableRow.getLong("baseunitid"));
        matchResultVO.setBaseUnitQty(matchAvailableRow.getBigDecimal("baseunitqty"));
        matchResultVO.setUnitId(matchAvailableRow.getLong("unitid"));
        matchResultVO.setUnitQty(matchAvailableRow.getBigDecimal("unitqty"));
        matchResultVO.setInvtypeId(matchAvailableRow.getLong("invtypeid_bill"));
        matchResultVO.setCustomerKey(matchAvailableRow.getString("customerKey"));
        // Statuses were stored as strings via getValue when the rows were built, and are turned
        // back into enum values here.
        matchResultVO.setQueryAllotStatus(InventoryMatchStatusEnum.getInventoryMatchStatusEnum(matchAvailableRow.getString("queryAllotStatus")));
        matchResultVO.setEntityInvStatus(InventoryMatchStatusEnum.getInventoryMatchStatusEnum(matchAvailableRow.getString("entityInvStatus")));
    }

    /**
     * @Description 根据调拨方案获取可供量
     * @param matchResultVOList
     * @return kd.bos.algo.DataSet
     */
    private static DataSet queryAllotResult(List<InventoryMatchResultVO> matchResultVOList)
    {
        // One request per line and candidate warehouse, carrying the line's customer key, request
        // time, channel and stock dimensions.
        List<JSONObject> paramList = new ArrayList<>(matchResultVOList.size());
        for(InventoryMatchResultVO matchResultVO : matchResultVOList)
        {
            for(InventoryDetailInfoVO invDetailInfoVO : matchResultVO.getInvDetailInfoList())
            {
                JSONObject jsonObj = new JSONObject();
                // The customer key is sent under the name customaryKey in both request builders.
                jsonObj.put("customaryKey", matchResultVO.getCustomerKey());
                jsonObj.put("requestTime", matchResultVO.getBillDateTime());
                jsonObj.put("channelId", matchResultVO.getChannelId());
                jsonObj.put("itemId", matchResultVO.getItemId());
                jsonObj.put("baseUnitId", matchResultVO.getBaseUnitId());
                jsonObj.put("auxptyId", matchResultVO.getAuxPtyId());
                jsonObj.put("stockOrgId", invDetailInfoVO.getStockOrgId());
                jsonObj.put("warehouseId", invDetailInfoVO.getWarehouseId());
                paramList.add(jsonObj);
            }
        }
        // Equal JSON results are removed before conversion, so two lines that share a warehouse
        // yield one stock row rather than duplicated join rows.
        List<JSONObject> resultJsonList = BizServiceHelper.queryAllotResult(paramList);
        resultJsonList = resultJsonList.stream().distinct().collect(Collectors.toList());
        return getQueryAllotResultDataSet(resultJsonList);
    }

    /**
     * @Description 根据实体库存获取可供量
     * @param matchResultVOList
     * @return kd.bos.algo.DataSet
     */
    private static DataSet queryEntityInventory(List<InventoryMatchResultVO> matchResultVOList)
    {
        // Entity requests carry material and inventory type, but no request time or channel.
        List<JSONObject> paramList = new ArrayList<>(matchResultVOList.size());
        for(InventoryMatchResultVO matchResultVO : matchResultVOList)
        {
            for(InventoryDetailInfoVO invDetailInfoVO : matchResultVO.getInvDetailInfoList())
            {
                JSONObject jsonObj = new JSONObject();
                jsonObj.put("customaryKey", matchResultVO.getCustomerKey());
                jsonObj.put("itemId", matchResultVO.getItemId());
                jsonObj.put("materialId", matchResultVO.getMaterialId());
                jsonObj.put("baseUnitId", matchResultVO.getBaseUnitId());
                jsonObj.put("auxptyId", matchResultVO.getAuxPtyId());
                jsonObj.put("stockOrgId", invDetailInfoVO.getStockOrgId());
                jsonObj.put("warehouseId", invDetailInfoVO.getWarehouseId());
                jsonObj.put("invTypeId", matchResultVO.getInvtypeId());
                paramList.add(jsonObj);
            }
        }
        List<JSONObject> resultJsonList = BizServiceHelper.queryEntityInventory(paramList);
        resultJsonList = resultJsonList.stream().distinct().collect(Collectors.toList());
        return getEntityInventoryResultDataSet(resultJsonList);
    }

    /**
     * @Description 将可供量信息转成dataSet结构
     * @param resultJsonList
     * @return kd.bos.algo.DataSet
     */
    private static DataSet getQueryAllotResultDataSet(List<JSONObject> resultJsonList)
    {
        List<Field> fieldList = getQueryInventoryDataSetFieldList();
        RowMeta rowMeta = new RowMeta(fieldList.toArray(new Field[fieldList.size()]));
        DataSetBuilder dataSetBuilder = Algo.create("queryAllotResult").createDataSetBuilder(rowMeta);

        for(JSONObject resultJson : resultJsonList)
        {
            // Allotment results go into the shared seven-column layout. itemId fills the
            // materialid column and invtypeid is 0, because the allotment join never compares
            // inventory type.
            dataSetBuilder.append(new Object[]{
                    resultJson.getLong("stockOrgId"),
                    resultJson.getLong("warehouseId"),
                    resultJson.getLong("itemId"),
                    resultJson.getLong("auxptyId"),
                    resultJson.getLong("baseUnitId"),
                    resultJson.getBigDecimal("avbbBaseQty"),
                    0
            });
        }
        return dataSetBuilder.build();
    }

    /**
     * @Description 将可供量信息转成dataSet结构
     * @param resultJsonList
     * @return kd.bos.algo.DataSet
     */
    private static DataSet getEntityInventoryResultDataSet(List<JSONObject> resultJsonList)
    {
        List<Field> fieldList = getQueryInventoryDataSetFieldList();
        RowMeta rowMeta = new RowMeta(fieldList.toArray(new Field[fieldList.size()]));
        DataSetBuilder dataSetBuilder = Algo.create("queryEntityInventoryResult").createDataSetBuilder(rowMeta);

        for(JSONObject resultJson : resultJsonList)
        {
            // Entity results fill materialid with the returned material and invtypeid with the
            // returned inventory type. The entity join matches invtypeid against invtypeid_bill.
            dataSetBuilder.append(new Object[]{
                    resultJson.getLong("stockOrgId"),
                    resultJson.getLong("warehouseId"),
                    resultJson.getLong("materialId"),
                    resultJson.getLong("auxptyId"),
                    resultJson.getLong("baseUnitId"),
                    resultJson.getBigDecimal("avbbBaseQty"),
                    resultJson.getLong("invTypeId")
            });
        }
        return dataSetBuilder.build();
    }

    /**
     * @Description 构建查询可供量dataSet结构
     * @return java.util.List<Field>
     */
    private static List<Field> getQueryInventoryDataSetFieldList()
    {
        // Columns shared by both query results. The join compares stockorgid, warehouseid,
        // materialid, auxptyid, baseunitid and, in entity mode, invtypeid. Only avbbaseqty is
        // copied into the match rows.
        List<Field> fieldList = new ArrayList<>(7);
        fieldList.add(new Field("stockorgid", DataType.LongType));
        fieldList.add(new Field("warehouseid", DataType.LongType));
        fieldList.add(new Field("materialid", DataType.LongType));
        fieldList.add(new Field("auxptyid", DataType.LongType));
        fieldList.add(new Field("baseunitid", DataType.LongType));
        fieldList.add(new Field("avbbaseqty", DataType.BigDecimalType));
        fieldList.add(new Field("invtypeid", DataType.LongType));
        return fieldList;
    }

    /**
     * @Description 构建库存匹配结果dataSet结构
     * @return java.util.List<Field>
     */
    private static List<Field> getInventoryMatchResultDataSetFieldList()
    {
        // groupseq and sortseq give the order used for allocation. invtypeid_bill holds the line's
        // inventory type, which the entity join compares with the stock's invtypeid.
        List<Field> fieldList = new ArrayList<>(20);
        fieldList.add(new Field("groupseq", DataType.IntegerType));
        fieldList.add(new Field("saleorgid", DataType.LongType));
        fieldList.add(new Field("channelid", DataType.LongType));
        fieldList.add(new Field("admindivisionid", DataType.LongType));
        fieldList.add(new Field("itemid", DataType.LongType));
        fieldList.add(new Field("materialid", DataType.LongType));
        fieldList.add(new Field("auxptyid", DataType.LongType));
        fieldList.add(new Field("baseunitid", DataType.LongType));
        fieldList.add(new Field("baseunitqty", DataType.BigDecimalType));
        fieldList.add(new Field("unitid", DataType.LongType));
        fieldList.add(new Field("unitqty", DataType.BigDecimalType));
        fieldList.add(new Field("distributionmodeid", DataType.LongType));
        fieldList.add(new Field("stockorgid", DataType.LongType));
        fieldList.add(new Field("warehouseid", DataType.LongType));
        fieldList.add(new Field("sortseq", DataType.IntegerType));
        fieldList.add(new Field("customerKey", DataType.StringType));
        fieldList.add(new Field("queryAllotStatus", DataType.StringType));
        fieldList.add(new Field("entityInvStatus", DataType.StringType));
        fieldList.add(new Field("invtypeid_bill", DataType.LongType));
        return fieldList;
    }
}
