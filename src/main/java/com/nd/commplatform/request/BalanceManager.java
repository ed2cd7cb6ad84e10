package com.nd.commplatform.request;

import android.content.Context;

import com.nd.commplatform.entry.NdMyUserInfo;
import com.nd.commplatform.entry.NdUserInfo;
import com.nd.commplatform.entry.NdThirdAccountTypeInfo;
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
	private NdUserInfo userInfo;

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
		userInfo = null;
		accounts.clear();
	}

	/** The profile last loaded or saved for the signed-in user. */
	public final void setUserInfo(NdUserInfo userInfo) {
		this.userInfo = userInfo;
	}

	public final NdUserInfo getUserInfo() {
		return userInfo;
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

	public final Double getCoinBalance() {
		return coinBalance;
	}

	public final NdVirtualCurrencyBalance getBalance() {
		return balance;
	}

	/** The unit of the currency the balance is in; none before a balance came. */
	public final String getCurrencyUnit(Context context) {
		return balance == null || balance.getCurrency() == null ? "" : balance.getCurrency().getUnit();
	}

	/** The name of the currency the balance is in; none before a balance came. */
	public final String getCurrencyName(Context context) {
		return balance == null || balance.getCurrency() == null ? "" : balance.getCurrency().getName();
	}

	public final void setPayId(String payId) {
		this.payId = payId;
	}

	/**
	 * Asks the server for the balance in the app's currency again and keeps it; the listener, when
	 * there is one, hears the reply. With showError a failure shows its error text.
	 */
	public final void refreshBalance(final Context context, final com.nd.commplatform.NdCallbackListener listener,
			final boolean showError) {
		ImageLoader.checkAccount(context, new com.nd.commplatform.NdCallbackListener() {
			@Override
			public void onResult(int code, Object data) {
				if (code == 0 && data != null) {
					balance = (NdVirtualCurrencyBalance) data;
				} else if (showError) {
					ErrorHandler.showError(context, code);
				}
				if (listener != null) {
					listener.onResult(code, data);
				}
			}
		});
	}

	/** The module switches of this app; the reply is a list of NdModuleSwitchInfo. */
	public final int queryModuleSwitch(android.content.Context context, com.nd.commplatform.NdCallbackListener listener) {
		return new ModuleSwitchRequest().requestModuleSwitch(ImageLoader.getInstance().getAppId(), context, listener);
	}

	/** The third-party accounts signed in to in this session, as NdThirdAccountTypeInfo. */
	private final java.util.List<NdThirdAccountTypeInfo> accounts = new java.util.ArrayList<NdThirdAccountTypeInfo>();

	public final void addAccount(NdThirdAccountTypeInfo account) {
		accounts.add(account);
	}
}
