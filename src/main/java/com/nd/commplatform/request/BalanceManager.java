package com.nd.commplatform.request;

import com.nd.commplatform.entry.NdMyUserInfo;
import com.nd.commplatform.entry.NdVirtualCurrencyBalance;

/**
 * The state of the payment under way, shared by the pay screens: the signed-in user it is for,
 * the balance the last check gave (in the app's currency, or the platform's coins as a Double)
 * and the serial of the product paid before. reset forgets it all.
 */
public class BalanceManager {

	private static BalanceManager instance;

	private NdMyUserInfo session;
	private NdVirtualCurrencyBalance balance;
	private Double coinBalance;
	private String payId;

	public static BalanceManager getInstance() {
		if (instance == null) {
			instance = new BalanceManager();
		}
		return instance;
	}

	public final void reset() {
		session = null;
		balance = null;
		coinBalance = null;
		payId = null;
	}

	public final void setSession(NdMyUserInfo session) {
		this.session = session;
	}

	public final NdMyUserInfo getSession() {
		return session;
	}

	public final void setBalance(NdVirtualCurrencyBalance balance) {
		this.balance = balance;
	}

	public final void setBalance(Double coinBalance) {
		this.coinBalance = coinBalance;
	}

	public final NdVirtualCurrencyBalance getBalance() {
		return balance;
	}

	public final void setPayId(String payId) {
		this.payId = payId;
	}
}
