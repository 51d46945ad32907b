/*
 * Stand-in for the account application's balance service: the balance of the stored account rows
 * (account_balance) that match all six keys, summed.
 */
package kd.bos.stub.service;

import java.math.BigDecimal;

import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;

public class BalanceService {

	public static BigDecimal getAvailableBalance(long settleOrgId, long customerId, long channelId, long saleChannelId,
			long currencyId, long accountId) {
		QFilter[] filters = new QFilter[] { new QFilter("settleorg", "=", settleOrgId),
				new QFilter("customer", "=", customerId), new QFilter("channel", "=", channelId),
				new QFilter("salechannel", "=", saleChannelId), new QFilter("currency", "=", currencyId),
				new QFilter("account", "=", accountId) };
		return QueryServiceHelper.query("account_balance", "balance", filters).stream()
				.map(row -> row.getBigDecimal("balance")).reduce(BigDecimal.ZERO, BigDecimal::add);
	}
}
