/*
 * Applies a loaded user info to the account page. It stores the info on the page and in
 * BalanceManager, fills the name view and both id-card views, then starts the avatar load with the
 * page's listener. On an error or a null result it only turns loading off; the success path leaves
 * loading as it is.
 */
package com.nd.commplatform.request;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdUserInfo;


final class UserInfoCallback6 extends NdCallbackListener

{

	UserInfoCallback6(AccountDetailPage tmp) {
		owner = tmp;

	}

	private void onUserInfoResult(int error, NdUserInfo result) {
		if (error == 0 && result != null) {
			owner.userInfo = result;
			// The nickname comes from ImageLoader.getUserInfo(), not from the result passed in.
			owner.nameView.setText(ImageLoader.getUserInfo().getNickName());

			BalanceManager.getInstance().setUserInfo(result);

			// A null or whitespace-only id card, for example "  ", blanks both views.
			if ((result.getIdCard() == null)||(result.getIdCard().trim().equals(""))){
				owner.idCardView.setText("");
				owner.idCardCopyView.setText("");
				
			} else {
				owner.idCardView.setText(result.getIdCard());
				owner.idCardCopyView.setText(result.getIdCard());
			}
			
			{
				ImageLoader.getSession().loadIcon(ImageLoader.getSession()
						.getUserId(), result.getCountryCode(),
						ContextUtil.getDisplayType(owner.getContext()), owner
								.getContext(), owner.listener);
			}
		} else {
			owner.setLoading(false);
		}

	}

	@Override
	public final void onResult(int error, Object result) {

		onUserInfoResult(error, (NdUserInfo) result);

	}

	final AccountDetailPage owner;

}
