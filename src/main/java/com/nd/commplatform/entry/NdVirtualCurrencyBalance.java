package com.nd.commplatform.entry;

/**
 * 虚拟币余额。The signed-in user's balance: the currency it is held in and the amount.
 */
public class NdVirtualCurrencyBalance {
	NdVirtualCurrency currency;
	double balance;

	public final NdVirtualCurrency getCurrency() {
		return currency;
	}

	public final void setVirtualCurrency(NdVirtualCurrency currency) {
		this.currency = currency;
	}

	public final double getBalance() {
		return balance;
	}

	public final void setBalance(double balance) {
		this.balance = balance;
	}
}
