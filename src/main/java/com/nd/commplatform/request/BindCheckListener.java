package com.nd.commplatform.request;

import android.widget.CompoundButton;

import com.nd.commplatform.entry.NdThirdAccountTypeInfo;

/**
 * The tick of a bound account on ThirdAccountBindContent: a ticked account's type is among the
 * ones the text goes to; the send button follows the selection.
 */
final class BindCheckListener implements CompoundButton.OnCheckedChangeListener {
	final ThirdAccountBindContent owner;
	final NdThirdAccountTypeInfo info;

	BindCheckListener(ThirdAccountBindContent owner, NdThirdAccountTypeInfo info) {
		this.owner = owner;
		this.info = info;
	}

	@Override
	public final void onCheckedChanged(CompoundButton button, boolean checked) {
		Integer type = Integer.valueOf(info.getType());
		if (checked) {
			if (!owner.selectedAccountIds.contains(type)) {
				owner.selectedAccountIds.add(type);
			}
		} else {
			owner.selectedAccountIds.remove(type);
		}
		owner.updateSubmitState();
	}
}
