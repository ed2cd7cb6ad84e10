/*
 * Supplies the texts of a balance row: the title and uin come from the current session, the
 * checksum is a plain stored string, and the description is built from the owning page's balance.
 * getDescription reads owner.balance and its currency, so it needs that field set before it is
 * called.
 */
package com.nd.commplatform.request;

import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import java.text.DecimalFormat;

final class BalanceTextProvider extends BaseAchieveAdapter {

	private String text = null;

	@Override
	public final String getIconChecksum() {
		return text;
	}

	@Override
	public final void setIconChecksum(String paramString) {
		this.text = paramString;
	}

	@Override
	public final String getTitle() {
		return ImageLoader.getSession().getUserName();
	}

	@Override
	public final String getUin() {
		return ImageLoader.getSession().getSessionKey();
	}
	
	// label, then the amount (colored), then the currency texts
	@Override
	public final CharSequence getDescription() {
		SpannableStringBuilder builder = new SpannableStringBuilder();
		builder.append(owner.getContext().getString(StringRes.BALANCE_LABEL));
		// i and j bracket the formatted amount so that the color span covers only the number; for
		// example, 12.5 formats as "12.50", and only those five characters get the balance color.
		int i = builder.length();
		builder.append((new DecimalFormat("0.00")).format(owner.balance.getBalance()));
		int j = builder.length();
		builder.append(owner.balance.getCurrency().getUnit());
		builder.append(owner.balance.getCurrency().getName());
		builder.setSpan(new ForegroundColorSpan(owner.getContext().getResources().getColor(
						ColorRes.BALANCE_COLOR)),
				i, j, 33);
		return builder;
	}
	
	BalanceTextProvider(BalancePage tmp) {
		owner = tmp;
	}

	final BalancePage owner;
}
