package kd.occ.ocbase.common.enums.channel;

/**
 * 渠道供货关系
 */
public enum ChannelSupplyRelation {
	/**
	 * 组织供货
	 */
	SUPPLY_ORG,
	/**
	 * 渠道供货（购销）
	 */
	SUPPLY_CHANNEL
}
