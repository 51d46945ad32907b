/*
 * Holds the string keys of the bill entity named by P_name: its header fields, the keys of its
 * entry tables and their fields, the keys of toolbar buttons and other controls, the names of
 * options passed with operations, and fixed values for enumerated fields. Every member is an
 * interface field and so is implicitly public, static and final; callers read them as
 * OcbsocSaleorder.F_billno or inherit them by implementing the interface. Plain literals are
 * compile-time constants that the compiler copies into each calling class, so changing a value
 * requires recompiling every user of it, not just this file. The dotted paths built with
 * String.join are not constant expressions: they are computed once when the interface is
 * initialized, and they cannot be used as switch case labels.
 */
package kd.occ.ocbase.common.pagemodel;

/**
 * The interface has no methods and exists only for its fields. A class that implements it sees
 * every name unqualified, so a field declared in that class with the same name hides the one here
 * without any warning.
 */
public interface OcbsocSaleorder {
	   // region 单据标识
    String P_name = "ocbsoc_saleorder";
    /**
     * The F_ prefix marks a header key, E_ names an entry table, and EF_ names a field inside an
     * entry. The joined paths further down pair EF_ names with E_itementry, which is how the entry
     * for a field can be told apart.
     */
    String F_billno = "billno";
    String F_billstatus = "billstatus";
    String F_creator = "creator";
    String F_modifier = "modifier";
    String F_auditor = "auditor";
    String F_auditdate = "auditdate";
    String F_modifytime = "modifytime";
    String F_createtime = "createtime";
    String F_requestdate = "requestdate";
    String F_orderremark = "orderremark";

    /**
     * The header keys are bare field names with no entry prefix, so they can be read directly from
     * the header data. An entry field, by contrast, needs a dotted path such as the _query
     * constants when it is addressed from the header.
     */
    String F_settlecurrencyid = "settlecurrencyid";
    String F_changer = "changer";
    String F_changedate = "changedate";
    String F_sumitemamount = "sumitemamount";
    String F_sumreceivableamount = "sumreceivableamount";
    String F_sumunrecamount = "sumunrecamount";
    String F_paytype = "paytype";
    String F_sumdiscountamount = "sumdiscountamount";
    String F_exchangerate = "exchangerate";
    String F_sumrecamount = "sumrecamount";
    String F_basecurrencyid = "basecurrencyid";
    String F_orderdate = "orderdate";
    String F_billtypeid = "billtypeid";
    String F_billtypedata = "billtypedata";
    String F_businesstypeid = "businesstypeid";
    String F_exchangeratetable = "exchangeratetable";
    String F_settleorgid = "settleorgid";
    String F_sourceplatform = "sourceplatform";
    String F_version = "version";
    String F_confirmstatus = "confirmstatus";
    String F_signstatus = "signstatus";
    String F_closestatus = "closestatus";
    String F_changestatus = "changestatus";
    String F_confirmerid = "confirmerid";
    String F_confirmtime = "confirmtime";
    String F_closeerid = "closeerid";
    String F_closetime = "closetime";
    String F_saleorgid = "saleorgid";
    String F_salechannelid = "salechannelid";
    String F_orderchannelid = "orderchannelid";
    String F_salerid = "salerid";
    String F_departmentid = "departmentid";
    String F_istax = "istax";
    String F_paystatus = "paystatus";
    String F_exratedate = "exratedate";

    String F_sumtaxamount = "sumtaxamount";
    String F_sumamount = "sumamount";
    String F_sumtax = "sumtax";

    String F_sumlocaltaxamount = "sumlocaltaxamount";
    String F_sumlocalamount = "sumlocalamount";
    String F_sumlocaltax = "sumlocaltax";

    String F_hasbudget = "hasbudget";
    String F_sourceapply = "sourceapply";
    String F_isvaletorder = "isvaletorder";
    String F_supplierid = "supplierid";
    String F_supplyrelation = "supplyrelation";
    String F_promotionupatetime = "promotionupatetime";
    String F_updatemoneytime = "updatemoneytime";

    // customer
    String F_customerid = "customerid";
    /**
     * F_invoicechannelid and F_paychannelid hold exactly the same strings as EF_invoicechannelid
     * and EF_paychannelid. Which field is read therefore depends on the object it is read from,
     * the header or an item row, and not on the string itself.
     */
    String F_pricetypeid = "pricetypeid";
    String F_invoicechannelid = "invoicechannelid";
    String F_paychannelid = "paychannelid";
    String F_regionid = "regionid";
    String F_invoicetype = "invoicetype";
    // delivery
    String F_invoeicetakerid = "invoeicetakerid";
    String F_invoicephone = "invoicephone";
    String F_invoiceaddress = "invoiceaddress";
    String F_deliveryway = "deliveryway";

    /**
     * The _h suffix keeps this header key apart from the item-entry key EF_channelwarehouseid,
     * whose value is channelwarehouseid. Swapping the two reads a field at the wrong level.
     */
    String F_channelwarehouseid_h = "channelwarehouseid_h";

    // Channel
    String F_rebatechannelid = "rebatechannelid";
    String F_businesschannelid = "businesschannelid";
    String F_pricechannelid = "pricechannelid";
    String F_balancechannelid = "balancechannelid";
    String F_vehicleid = "vehicleid";
    /**
     * String.join with "." gives "vehicleid.number". This is a path through the vehicleid field to
     * its number property, and F_vehicleid_name gives "vehicleid.name" in the same way.
     */
    String F_vehicleid_number = String.join(".", F_vehicleid, "number");
    String F_vehicleid_name = String.join(".", F_vehicleid, "name");
    String F_iscontrolorderqty = "iscontrolorderqty";
    String F_pickingstatus = "pickingstatus";
    String F_uuid ="uuid";
    // 累计临时变量
    String F_sumqty = "sumqty";
    String F_sumpickingqty ="sumpickingqty";
    // endregion

    // region 商品信息
    String E_itementry = "itementry";

    /**
     * The item entry fields follow, and their entry key is E_itementry. They are plain names with
     * no entry prefix, so they only resolve against a row of that entry, or through the joined
     * _query paths.
     */
    String EF_seq = "seq";
    String EF_itemid = "itemid";
    String EF_unit = "unit";
    String EF_reqqty = "reqqty";
    String EF_approveqty = "approveqty";
    String EF_saleqty = "saleqty";
    String EF_salebaseqty = "salebaseqty";
    String EF_baseunit = "baseunit";
    String EF_reqbaseqty = "reqbaseqty";
    String EF_approvebaseqty = "approvebaseqty";
    String EF_assistunitid = "assistunitid";
    String EF_assistreqqty = "assistreqqty";
    String EF_approveassistqty = "approveassistqty";
    String EF_price = "price";
    String EF_promotiondiscount = "promotiondiscount";
    String EF_recdiscount = "recdiscount";
    String EF_discountamount = "discountamount";
    String EF_entryrequestdate = "entryrequestdate";
    String EF_invoicechannelid = "invoicechannelid";
    String EF_paychannelid = "paychannelid";
    String EF_entryreceiveaddressid = "entryreceiveaddressid";
    String EF_entrycontactname = "entrycontactname";
    String EF_entrytelephone = "entrytelephone";
    String EF_entrydetailaddress = "entrydetailaddress";
    String EF_ispresent = "ispresent";

    String EF_entryreceivechannelid = "entryreceivechannelid";

    String EF_taxrate = "taxrate";
    String EF_taxprice = "taxprice";
    String EF_pricediscount = "pricediscount";
    String EF_oldpricediscount = "oldpricediscount";
    String EF_actualtaxprice = "actualtaxprice";

    String EF_taxamount = "taxamount";
    String EF_amount = "amount";

    String EF_combinationid = "combinationid";
    /**
     * These accumulated quantities come in pairs, a base quantity and an assist quantity, and both
     * must be read together when a total is compared in both units. The same pairing repeats in
     * the sub entry and in plane_entry.
     */
    String EF_totaloutstockbaseqty = "totaloutstockbaseqty";
    String EF_joinorderbaseqty = "joinorderbaseqty";
    String EF_totalorderbaseqty = "totalorderbaseqty";
    String EF_joinorderassistqty = "joinorderassistqty";
    String EF_totalorderassistqty = "totalorderassistqty";
    String EF_totalsignedbaseqty = "totalsignedbaseqty";
    String EF_totaloutstockassistqty = "totaloutstockassistqty";
    String EF_totalsignedassistqty = "totalsignedassistqty";
    String EF_totalinstockbaseqty = "totalinstockbaseqty";
    String EF_totalinstockassistqty = "totalinstockassistqty";
    String EF_joinreturnbaseqty = "joinreturnbaseqty";
    String EF_joinreturnassistqty = "joinreturnassistqty";
    String EF_totalreturnbaseqty = "totalreturnbaseqty";
    String EF_totalreturnassistqty = "totalreturnassistqty";

    // 系统生成
    String EF_materialid = "materialid";
    String EF_auxptyid = "auxptyid";
    String EF_operationmodeid = "operationmodeid";
    String EF_saleattrid = "saleattrid";
    String EF_stocktype = "stocktype";
    String EF_actualprice = "actualprice";
    String EF_tax = "tax";
    String EF_localtaxamount = "localtaxamount";
    String EF_localamount = "localamount";
    String EF_localtax = "localtax";
    String EF_entryremark = "entryremark";
    // region 地址
    String EF_entryaddressid = "entryaddressid";
    /**
     * 单位优惠
     */
    String EF_unitdiscount = "unitdiscount";
    // endregion

    // region 上游单据信息
    String EF_srcbillid = "srcbillid";
    /**
     * These source bill keys sit on the item entry, as the EF_ prefix shows. The header in this
     * file has no matching F_ keys.
     */
    String EF_srcbillentryid = "srcbillentryid";
    String EF_srcbillnumber = "srcbillnumber";
    String EF_srcbillentryseq = "srcbillentryseq";
    String EF_srcbillentity = "srcbillentity";
    // endregion

    String EF_taxrateid = "taxrateid";
    /**
     * EF_combineparentid and EF_subitemqty are plain keys with no nested path. Any link they make
     * between rows exists only in the values stored in them.
     */
    String EF_subitemqty = "subitemqty";
    String EF_combineparentid = "combineparentid";
    String EF_pricepercent = "pricepercent";
    String EF_standardprice = "standardprice";
    String EF_standardamount = "standardamount";
    String EF_orderlinetypeid = "orderlinetypeid";
    String EF_issale = "issale";
    String EF_isrebate = "isrebate";
    String EF_isbudget = "isbudget";

    // region 价格管控
    String EF_iskneadprice = "iskneadprice";
    String EF_isspecifykneadprice = "isspecifykneadprice";
    String EF_kneadprice = "kneadprice";
    // endregion

    // region 收款信息
    String E_recentryentity = "recentryentity";
    /**
     * The keys that follow belong to the entry named by E_recentryentity, not to the item entry.
     * Reading them from an item row finds no such field.
     */
    String EF_isshareoffset = "isshareoffset";
    String EF_accounttypeid = "accounttypeid";
    String EF_availablebalance = "availablebalance";
    String EF_usedamount = "usedamount";
    String EF_receiptoffsetid = "receiptoffsetid";
    String EF_recremark = "recremark";
    String EF_joinamount = "joinamount";
    String EF_billamount = "billamount";

    /**
     * These keys follow the receipt entry keys, and like them they carry no entry prefix in their
     * values.
     */
    String EF_tipmsg ="tipmsg";
    String EF_isenough ="isenough";
    String EF_operationcolumnap ="operationcolumnap";
    // endregion

    // region reserveitementry
    String E_reserveitementry = "reserveitementry";
    /**
     * Each reserve entry key starts with "reserve", so EF_reservematerialid ("reservematerialid")
     * never clashes with the item entry's EF_materialid ("materialid").
     */
    String EF_reservematerialid = "reservematerialid";
    String EF_reserveauxptyid = "reserveauxptyid";
    String EF_reservestocktype = "reservestocktype";

    String EF_reserveunitid = "reserveunitid";
    String EF_reserveqty = "reserveqty";
    String EF_reservebaseunitid = "reservebaseunitid";
    String EF_reservebaseqty = "reservebaseqty";
    String EF_reserveassistunitid = "reserveassistunitid";
    String EF_reserveassistqty = "reserveassistqty";

    String EF_reservestockorgid = "reservestockorgid";
    String EF_reservewarehouseid = "reservewarehouseid";
    String EF_reservedetailid = "reservedetailid";
    // endregion

    //促销
    /**
     * 是否促销赠品
     */
    String EF_ispromotion = "ispromotion";
    /**
     * EF_beforetaxamount is an item-entry key of its own. It is not joined into any of the paths
     * below.
     */
    String EF_beforetaxamount = "beforetaxamount";
    
    // 渠道分仓
    String EF_channelwarehouseid = "channelwarehouseid";
    /**
     * 累计拣货数量
     */
    String EF_totalpickingqty = "totalpickingqty";
    /**
     * 累计基本单位拣货数量
     */
    String EF_totalpickingbaseqty = "totalpickingbaseqty";
    // endregion

    /**
     * region 普通查询字段
     */
    String EF_taxprice_query = String.join(".", E_itementry, EF_taxprice);
    /**
     * Each _query constant puts "itementry." in front of an item-entry field. For example,
     * EF_ispresent_query becomes "itementry.ispresent", which lets the field be named from the
     * header level.
     */
    String EF_ispresent_query = String.join(".", E_itementry, EF_ispresent);
    /**
     * This gives "itementry.id", the id of an item entry row. No EF_ constant exists for id, so
     * this joined path is the only name for it in this file.
     */
    String E_itementry_id = String.join(".", E_itementry, "id");
    String EF_itemid_query = String.join(".", E_itementry, EF_itemid);
    /**
     * "itementry.materialid". A field reached through this path stays a path, so adding a new
     * entry field here means joining it in the same way rather than writing the dotted literal by
     * hand.
     */
    String EF_materialid_query = String.join(".", E_itementry, EF_materialid);
    String EF_auxptyid_query = String.join(".", E_itementry, EF_auxptyid);
    String EF_unit_query = String.join(".", E_itementry, EF_unit);
    String EF_approveqty_query = String.join(".", E_itementry, EF_approveqty);
    String EF_baseunit_query = String.join(".", E_itementry, EF_baseunit);
    String EF_approvebaseqty_query = String.join(".", E_itementry, EF_approvebaseqty);
    String EF_saleqty_query = String.join(".", E_itementry, EF_saleqty);
    String EF_salebaseqty_query = String.join(".", E_itementry, EF_salebaseqty);
    String EF_totaloutstockbaseqty_query = String.join(".", E_itementry, EF_totaloutstockbaseqty);
    String EF_stocktype_query = String.join(".", E_itementry, EF_stocktype);
    String EF_combinationid_query = String.join(".", E_itementry, EF_combinationid);
    String EF_taxamount_query = String.join(".", E_itementry, EF_taxamount);
    String EF_totalpickingqty_query = String.join(".", E_itementry, EF_totalpickingqty);
    String EF_totalpickingbaseqty_query = String.join(".", E_itementry, EF_totalpickingbaseqty);
    // endregion

    // region 送货计划
    String E_subentryentity = "subentryentity";
    /**
     * The fields of the entry named by E_subentryentity follow. Their values mostly start with
     * "sub_", which keeps them apart from the item-entry keys with similar names.
     */
    String EF_sub_rownumber = "sub_rownumber";
    String EF_sub_qty = "sub_qty";
    String EF_sub_unitid = "sub_unitid";
    String EF_sub_baseunitid = "sub_baseunitid";
    String EF_sub_baseqty = "sub_baseqty";
    String EF_sub_assistunitid = "sub_assistunitid";
    String EF_sub_assistqty = "sub_assistqty";
    String EF_sub_requestdate = "sub_requestdate";
    String EF_sub_stockorgid = "sub_stockorgid";
    String EF_sub_warehouseid = "sub_warehouseid";
    String EF_subremark = "subremark";

    String EF_sub_joinorderbaseqty = "sub_joinorderbaseqty";
    String EF_sub_joinorderassistqty = "sub_joinorderassistqty";
    String EF_sub_totalorderbaseqty = "sub_totalorderbaseqty";
    String EF_sub_totalorderassistqty = "sub_totalorderassistqty";
    String EF_sub_totaloutstockbaseqty = "sub_totaloutstockbaseqty";
    String EF_sub_totaloutstockassistq = "sub_totaloutstockassistq";
    String EF_sub_signedbaseqty = "sub_signedbaseqty";
    String EF_sub_signedassistqty = "sub_signedassistqty";
    String EF_sub_totalinstockbaseqty = "sub_totalinstockbaseqty";
    String EF_sub_totalinstockassistqt = "sub_totalinstockassistqt";

    String EF_sub_joinreturnbaseqty = "sub_joinreturnbaseqty";
    String EF_sub_joinreturnassistqty = "sub_joinreturnassistqty";
    String EF_sub_totalreturnbaseqty = "sub_totalreturnbaseqty";
    String EF_sub_totalreturnassistqty = "sub_totalreturnassistqty";

    /**
     * EF_sub_itemid is "sub_itemid". It is distinct from the item entry's "itemid" even though
     * both name an item.
     */
    String EF_sub_itemid = "sub_itemid";

    // 系统生成
    String EF_sub_saleattrid = "sub_saleattrid";

    /**
     * The receive-address keys are prefixed with sub_ here, while the item entry uses an entry
     * prefix, as in EF_entrycontactname. Code that copies between the two levels has to map each
     * key by name.
     */
    String EF_sub_receivechannelid = "sub_receivechannelid";
    String EF_sub_contactname = "sub_contactname";
    String EF_sub_telephone = "sub_telephone";
    String EF_sub_addressid = "sub_addressid";
    String EF_sub_detailaddress = "sub_detailaddress";
    /**
     * 配送方式
     */
    String EF_distributionmodeid = "distributionmodeid";
    /**
     * 控后含税总金额
     */
    String EF_kneadtaxamount = "kneadtaxamount";
    /**
     * 标准不含税总金额
     */
    String EF_substandardamount = "substandardamount";
    /**
     * 累计拣货数量
     */
    String EF_sub_joinpickingqty = "sub_joinpickingqty";
    /**
     * The sub entry holds its picking quantities in join/total pairs, and
     * EF_sub_totalpickingbaseqty follows with the base-unit form.
     */
    String EF_sub_totalpickingqty = "sub_totalpickingqty";
    /**
     * 累计拣货基本单位拣货数量
     */
    String EF_sub_joinpickingbaseqty = "sub_joinpickingbaseqty";
    String EF_sub_totalpickingbaseqty = "sub_totalpickingbaseqty";


    /**
     * These are three-part paths, because the sub entry is reached through the item entry. For
     * example, this one evaluates to "itementry.subentryentity.sub_stockorgid". The parts follow
     * the order of the nesting.
     */
    String EF_sub_stockorgid_query = String.join(".", E_itementry, E_subentryentity, EF_sub_stockorgid);
    String EF_sub_warehouseid_query = String.join(".", E_itementry, E_subentryentity, EF_sub_warehouseid);
    String EF_sub_joinpickingqty_query = String.join(".", E_itementry, E_subentryentity, EF_sub_joinpickingqty);
    String EF_sub_joinpickingbaseqty_query = String.join(".", E_itementry, E_subentryentity, EF_sub_joinpickingbaseqty);
    /**
     * "itementry.subentryentity.sub_qty", and the next line gives
     * "itementry.subentryentity.sub_baseqty". The quantity and its base-unit form are named as two
     * separate paths.
     */
    String EF_sub_qty_query = String.join(".", E_itementry, E_subentryentity, EF_sub_qty);
    String EF_sub_baseqty_query = String.join(".", E_itementry, E_subentryentity, EF_sub_baseqty);

    // endregion

    // region 送货计划
    // 这些是平铺数据
    String E_plane_entry = "plane_entry";
    /**
     * The plane_entry keys repeat the sub entry keys with a trailing 1, so EF_sub_qty1 is
     * "sub_qty1". Only this group has a material key, sub_materialid1; the sub entry constants
     * here have no material key.
     */
    String EF_sub_rownumber1 = "sub_rownumber1";
    String EF_sub_materialid1 = "sub_materialid1";
    String EF_sub_qty1 = "sub_qty1";
    String EF_sub_unitid1 = "sub_unitid1";
    String EF_sub_baseunitid1 = "sub_baseunitid1";
    String EF_sub_baseqty1 = "sub_baseqty1";
    String EF_sub_assistunitid1 = "sub_assistunitid1";
    String EF_sub_assistqty1 = "sub_assistqty1";
    String EF_sub_requestdate1 = "sub_requestdate1";
    String EF_sub_stockorgid1 = "sub_stockorgid1";
    String EF_sub_warehouseid1 = "sub_warehouseid1";
    String EF_subremark1 = "subremark1";

    String EF_sub_joinorderbaseqty1 = "sub_joinorderbaseqty1";
    String EF_sub_joinorderassistqty1 = "sub_joinorderassistqty1";
    String EF_sub_totalorderbaseqty1 = "sub_totalorderbaseqty1";
    String EF_sub_totalorderassistqty1 = "sub_totalorderassistqty1";
    String EF_sub_totaloutstockbaseqty1 = "sub_totaloutstockbaseqty1";
    String EF_sub_totaloutstockassistq1 = "sub_totaloutstockassistq1";
    String EF_sub_signedbaseqty1 = "sub_signedbaseqty1";
    String EF_sub_signedassistqty1 = "sub_signedassistqty1";
    String EF_sub_totalinstockbaseqty1 = "sub_totalinstockbaseqty1";
    String EF_sub_totalinstockassistqt1 = "sub_totalinstockassistqt1";

    String EF_sub_joinreturnbaseqty1 = "sub_joinreturnbaseqty1";
    String EF_sub_joinreturnassistqty1 = "sub_joinreturnassistqty1";
    String EF_sub_totalreturnbaseqty1 = "sub_totalreturnbaseqty1";
    String EF_sub_totalreturnassistqty1 = "sub_totalreturnassistqty1";

    /**
     * Like every other key in this group, EF_sub_itemid1 differs from its sub entry counterpart
     * only by the final 1. Mapping between the two entries can therefore pair the keys by that
     * suffix.
     */
    String EF_sub_itemid1 = "sub_itemid1";

    // 系统生成
    String EF_sub_saleattrid1 = "sub_saleattrid1";
    /**
     * These three keys drop the sub_ prefix but still add the 1. They mirror
     * EF_distributionmodeid, EF_kneadtaxamount and EF_substandardamount.
     */
    String EF_distributionmodeid1 = "distributionmodeid1";
    String EF_kneadtaxamount1 = "kneadtaxamount1";
    String EF_substandardamount1 = "substandardamount1";

    /**
     * Only the picking quantity pair is repeated in plane_entry. The base-unit picking keys of the
     * sub entry have no counterpart ending in 1 here.
     */
    String EF_sub_joinpickingqty1 = "sub_joinpickingqty1";
    String EF_sub_totalpickingqty1 = "sub_totalpickingqty1";

    // endregion

    // region 商品明细
    String E_itementry_lk = "itementry_lk";
    /**
     * The keys of the itementry_lk entry all start with that entry's own name followed by an
     * underscore.
     */
    String EF_itementry_lk_stableid = "itementry_lk_stableid";
    String EF_itementry_lk_sbillid = "itementry_lk_sbillid";
    String EF_itementry_lk_sid = "itementry_lk_sid";
    // endregion

    // region 收款计划
    String E_recentryentity_lk = "recentryentity_lk";
    /**
     * The recentryentity_lk keys are built the same way, with the entry name as prefix and the
     * suffixes stableid, sbillid and sid.
     */
    String EF_recentryentity_lk_stableid = "recentryentity_lk_stableid";
    String EF_recentryentity_lk_sbillid = "recentryentity_lk_sbillid";
    String EF_recentryentity_lk_sid = "recentryentity_lk_sid";
    // endregion

    // region 促销明细
    String E_promotion_entry = "promotion_entry";
    /**
     * The keys of the entry named by E_promotion_entry follow. EF_processstatus is compared with
     * PROCESSSTATUS_NONEXECUTED ("0") and PROCESSSTATUS_EXECUTED ("1"), which are declared near
     * the end of the interface.
     */
    String EF_processstatus = "processstatus";
    String EF_promotionpolicyid = "promotionpolicyid";
    String EF_promotionpolicyname = "promotionpolicyname";
    String EF_promotiongroupno = "promotiongroupno";
    String EF_promotionispresent = "promotionispresent";
    /**
     * The _p suffix keeps these keys apart from the item-entry keys itemid, materialid, unit and
     * auxptyid, since both entries have fields of these kinds.
     */
    String EF_itemid_p = "itemid_p";
    String EF_materialid_p = "materialid_p";
    /**
     * EF_orderentryid is a promotion-entry field. Any tie it makes to an item row comes only from
     * the value stored in it.
     */
    String EF_orderentryid = "orderentryid";
    String EF_unitid_p = "unitid_p";
    String EF_auxptyid_p = "auxptyid_p";
    String EF_achieveqty = "achieveqty";
    String EF_achieveamount = "achieveamount";
    String EF_billachieveqty = "billachieveqty";
    String EF_billachieveamount = "billachieveamount";
    String EF_pricediscountamount = "pricediscountamount";
    String EF_promotionprice = "promotionprice";
    String EF_promotiondiscountamount = "promotiondiscountamount";
    String EF_discountrate = "discountrate";
    String EF_billdiscountrate = "billdiscountrate";
    String EF_planedeductamount = "planedeductamount";
    String EF_actualdeductamount = "actualdeductamount";

    //选择促销赠品
    String EF_presentqty = "presentqty";
    /**
     * The present-selection keys also live in the promotion entry, as they carry no prefix of
     * their own.
     */
    String EF_presentsumamount = "presentsumamount";
    String EF_selectpresent = "selectpresent";
    String EF_presentgroupno = "presentgroupno";
    String EF_betweengrouptype = "betweengrouptype";
    String EF_ingrouptype = "ingrouptype";
    String EF_presentprice = "presentprice";

    /**
     * EF_autodeleterow, EF_autoedititementry and EF_resultseq are plain keys with no prefix that
     * places them in a particular entry.
     */
    String EF_autodeleterow = "autodeleterow";
    String EF_autoedititementry = "autoedititementry";
    String EF_resultseq = "resultseq";
    // endregion

    // region 配送方式
    long DISTRIBUTIONMODE_JZPS = 926596971228197888L;
    // endregion

    //region 控件标识
    String GENDELIVERPLAN = "gendeliverplan";
    /**
     * The control keys start here. A constant's name does not predict its value: ITEM_DELETEROW is
     * "deleteentry", ITEMENTRY_DELETEROW is "deleterow2", and REC_DELETEROW is "rec_deleteentry".
     * Always compare against the constant and never against a guessed string.
     */
    String PLAN_ADDROW = "plan_addrow";
    String ITEM_DELETEROW = "deleteentry";
    String BAR_PROMOTION = "bar_promotion";
    String BAR_CANCELPROMOTION = "bar_cancelpromotion";
    String REC_DELETEROW = "rec_deleteentry";
    String RESERVE_TABPAGEAP = "tabpageap";
    String ITEM_TABPAGEAP1 = "tabpageap1";
    String CONTROL_TABAP1 = "tabap1";
    /**
     * PLAN_ADDROW_E and PLAN_DELETEROW_E are separate keys from PLAN_ADDROW ("plan_addrow"). An
     * event for one of them does not match the others.
     */
    String PLAN_ADDROW_E = "plan_addrow_e";
    String PLAN_DELETEROW_E = "plan_deleterow_e";
    String ITEMENTRY_DELETEROW = "deleterow2";
    String ITEMENTRY_INVETORYQUERY = "invetoryquery";
    /**
     * These operation keys are all lowercase, while MATCHPROMOTION below is camelCase.
     * String.equals is case sensitive, so each key must be used exactly as stored.
     */
    String SAVE = "save";
    String SUBMIT = "submit";
    String BAR_SUBMIT = "bar_submit";
    String UNSUBMIT = "unsubmit";
    String AUDIT = "audit";
    String UNAUDIT = "unaudit";
    String REFRESH = "refresh";
    String NEXT = "next";
    String PREVIOUS = "previous";
    String FIRST = "first";
    String LAST ="last";

    /**
     * 账户余额
     */
    String VIEWACCOUNTBALANCE ="viewaccountbalance";
    /**
     * 库存查询
     */
    String VIEWITEMBALANCE ="viewitembalance";

    /**
     * 刷新余额
     */
    String REFRESHBALANCE ="refreshbalance";

    String PAGE_DELIVERYRECORDTB ="deliveryrecordtb";
    /**
     * Joining two constants with + is itself a constant expression, so PAGE_DELIVERYRECORDTB_KEY
     * is the compile-time constant "loadtb-deliveryrecordtb". Unlike the String.join paths, it can
     * appear in a switch case label.
     */
    String PAGE_DELIVERYRECORDTB_KEY ="loadtb-"+ PAGE_DELIVERYRECORDTB;

    /**
     * ITEM_SELECT and PRESENT_SELECT are plain keys. Any matching is done by comparing strings
     * exactly.
     */
    String ITEM_SELECT = "item_select";
    // 选择赠品
    String PRESENT_SELECT = "present_select";

    /**
     * "matchPromotion" has an upper-case P, and so does the value of CANCELMATCHPROMOTION.
     * Comparing in lower case would not match either of them.
     */
    String MATCHPROMOTION = "matchPromotion";

    /**
     * 撤销促销
     */
    String CANCELMATCHPROMOTION = "cancelmatchPromotion";


    /**
     * 关闭或者撤销的回调
     */
    String TASKCLOSEBACK = "taskcloseback";

    /**
     * 表行上自动同步收货联系电话
     */
    String AUTOEDITENTRYTELEPHONE = "autoEditEntryTelephone";

    /**
     * 表头上的期望到货日期自动同步到表行
     */
    String AUTOEDITENTRYREQUESTDATE = "autoEditEntryRequestDate";

    /**
     * 补货弹框
     */
    String ITEMSUPPLEMENT_SELECT ="itemsupplement_select";

    /**
     * 补货按钮
     */
    String BAR_ADDITEMSUPPLEMENT = "additemsupplement";

    /**
     * This evaluates to "itementry.subentryentity.id", the row id of a sub entry reached through
     * its parent item entry. Q_EF_sub_joinreturnbaseqty follows the same three-part pattern.
     */
    String Q_E_subentryentity_id = String.join(".", E_itementry ,E_subentryentity, "id");
    //关联退货基本数量

    String Q_EF_sub_joinreturnbaseqty = String.join(".", E_itementry ,E_subentryentity, EF_sub_joinreturnbaseqty);

    // endregion

    // region 同步迁移字段
    String F_sync_auditstatus = "sync_auditstatus";
    /**
     * These sync keys are header fields. They are declared in a separate group but share the same
     * F_ prefix.
     */
    String F_sync_unauditstatus = "sync_unauditstatus";
    String F_syncinfo = "syncinfo";
    String F_syncbillname = "syncbillname";
    String F_syncbillnumber = "syncbillnumber";
    String F_syncbillid = "syncbillid";
    String F_syncuser = "syncuser";
    String F_synctime = "synctime";
    String F_syncunauditor = "syncunauditor";
    String F_syncunaudittime = "syncunaudittime";
    // endregion

    // region 基础枚举值
    String INVOICETYPE_SPECIAL = "0";
    /**
     * The invoice types are the strings "0" to "3", not numbers. A value read as a number must
     * first be turned into a string before it is compared with these.
     */
    String INVOICETYPE_NORMAL = "1";
    String INVOICETYPE_NONE = "2";
    String INVOICETYPE_LATER = "3";
    /**
     * The lower-case l suffix makes these long literals. Comparing a boxed Long with one of these
     * primitives unboxes the Long, so a null Long throws NullPointerException.
     */
    long BILLTYPE_STANDARD = 100000l;
    long BILLTYPE_INSALE = 100001l;
    long BILLTYPE_TRANS = 100002l;
    long BILLTYPE_CONSIGN = 100003l;
    long BILLTYPE_CHANNEL = 100004l;
    long BILLTYPE_DIRECTCHANNEL = 1415086868680214528l;
    /**
     * The same letters appear in several groups: "A" is SUPPLYRELATION_ORG, PICKINGSTATUS_NO,
     * TRADETYPE_NORMALSALE, CUSTOMEROWNER_ORG and DELIVERYWAY_LOGISTICS. A value on its own does
     * not show which group it belongs to, so it has to be read against the field it came from.
     */
    String SUPPLYRELATION_ORG = "A";
    String SUPPLYRELATION_CHANNEL = "B";
    /**
     * SOURCEAPPLY and SOURCEPLATFORM both use "1" and "2". They are told apart only by the field
     * being tested, F_sourceapply or F_sourceplatform.
     */
    String SOURCEAPPLY_B2B = "1";
    String SOURCEAPPLY_BMALL = "2";
    String SOURCEAPPLY_POS = "3";
    String SOURCEAPPLY_SAA = "4";
    String SOURCEPLATFORM_PC = "1";
    String SOURCEPLATFORM_MOBILE = "2";
    /**
     * The declaration order is not the value order: ISVALETORDER_OTHER is "3" but comes after RSM
     * "4" and SVM "5". Any code that relies on position instead of the constants would misread
     * these values.
     */
    String ISVALETORDER_AUTO = "0";
    String ISVALETORDER_MANUAL = "1";
    String ISVALETORDER_DISTRIBUTION = "2";
    String ISVALETORDER_RSM = "4";
    String ISVALETORDER_SVM = "5";
    String ISVALETORDER_OTHER = "3";
    // endregion

    // region 业务类型
    long BUSINESSTYPEID_MATERIAL = 422876630176775168l;
    // endregion

    // region 调用BOTP下推单据
    String SALEORDER_OUTBILL_BOTP_ID = "1139076397340563456";
    /**
     * Each _BOTP_ID is a String of digits, not a long like the BILLTYPE constants, so comparing it
     * with a numeric id means converting one side. Each id is followed directly by the key for its
     * matching error.
     */
    String AUTOPUSHCHANNELOUTBILL_ERROR = "autopushchanneloutbill_error";// 下单自动推单失败

    /**
     * This pair repeats the pattern of an id followed by its error key.
     */
    String SALEORDER_SALEOUTBILL_BOTP_ID = "1159388842999157760";
    String AUTOPUSHSALEOUTBILL_ERROR = "autopushsaleoutbill_error";

    /**
     * Again an id followed by its error key, and the next pair uses the same layout.
     */
    String SALEORDER_SALEORDER_BOTP_ID = "1415089497611473920";
    String AUTOPUSHSALEORDERBILL_ERROR = "autopushsaleorderbill_error";

    String SALEORDER_TRANSDIRBILL_BOTP_ID = "1420327556762207232";
    String AUTOPUSHTRANSDIRBILL_ERROR = "autopushtransdirbill_error";

    /**
     * SALEORDERSAVE_ERROR stands alone and is not paired with any _BOTP_ID constant.
     */
    String SALEORDERSAVE_ERROR = "saleordersave_error";

    // endregion
    //拣货状态值
    //未拣货
    String PICKINGSTATUS_NO = "A";
    //部分拣货
    String PICKINGSTATUS_PART = "B";
    //完成拣货
    String PICKINGSTATUS_ALL = "C";
    //拣货中
    String PICKINGSTATUS_PICKING = "D";


    /**
     * 内码常量通用
     */

    /**
     * 正常销售
     */
    String TRADETYPE_NORMALSALE = "A";

    /**
     * 经销采购
     */
    String TRADETYPE_INSTEPSETTLE = "B";

    /**
     * 调拨
     */
    String TRADETYPE_INTRANSFER = "C";


    /**
     * 经销销售
     */
    String TRADETYPE_OUTSALE = "D";


    /**
     * 渠道销售
     */
    String TRADETYPE_CHANELSALE = "E";

    /**
     * 同步经销采购
     */
    String TRADETYPE_INSYNCSETTLE = "F";



    /**
     * 直营渠道
     */
    String TRADETYPE_DIRECTCHANNEL = "G";


    /**
     *收货客户归属 货主
     */
    String CUSTOMEROWNER_ORG ="A";
    /**
     * 收货客户归属 渠道
     */
    String CUSTOMEROWNER_CHANNEL ="B";

    /**
     * 配送方式  物流
     */
    String DELIVERYWAY_LOGISTICS ="A";
    /**
     * 配送方式   车送
     */
    String DELIVERYWAY_CAR = "B";
    /**
     * 配送方式   自提
     */
    String DELIVERYWAY_TAKE ="C";


    /**
     * 促销规则是否执行
     */

    /**
     *  未执行
     */
    String  PROCESSSTATUS_NONEXECUTED="0";


    /**
     * 已执行
     */
     String  PROCESSSTATUS_EXECUTED="1";


    /**
     * 参数中是否强制生成防错UUID
     */
    String PARAM_FORCEUUID = "forceuuid";


    /**
     * 忽略校验是否已关联送货计划参数名
     */
    String PARAM_IGNORERECCHECK = "ignorereccheck";

    /**
     *参数是否从移动端提交
     */
     String PARAM_ISFROMMOBILESUBMIT ="isfrommobilesubmit";

    /**
     *参数 忽略自动促销
     */
    String PARAM_IGNOREAUTOPROMOTION ="ignoreautopromotion";
}
