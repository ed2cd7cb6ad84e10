package com.nd.commplatform.request;

import android.view.View;

import com.nd.commplatform.entry.NdSex;
import com.nd.commplatform.entry.NdUserInfo;

/**
 * Submit button of the profile screen. It reads the nickname and birthday inputs and the picker
 * state held on the controller. An empty nickname is refused with a toast. Otherwise it builds an
 * NdUserInfo, passes a SubmitCallback to the controller's addCallback with 4, shows the loading
 * indicator and sends the info through ImageLoader; the answer arrives in SubmitCallback.
 */
final class SubmitClickListener implements View.OnClickListener {
	final AccountController host;

	private SubmitClickListener(AccountController o) {
		host = o;
	}

	@Override
	public final void onClick(View view) {
		String birthday = host.birthdayInput.getText().toString();
		String nickname = host.nicknameInput.getText().toString();
		NdSex sex = host.sex;
		String year = host.year;
		String month = host.month;
		String day = host.day;
		String provinceCode = host.provinceCode;
		String cityCode = host.cityCode;
		// An empty nickname is the only check, and nothing is sent in that case.
		if (nickname.length() == 0) {
			ErrorHandler.showToast(host.getContext(),
					StringRes.nickname_empty);
		} else {
			NdUserInfo userinfo = new NdUserInfo();
			userinfo.setNickName(nickname);
			userinfo.setIntro(year);
			userinfo.setPhone(month);
			userinfo.setAddress(day);
			userinfo.setSex(sex);
			userinfo.setProvinceCode(provinceCode);
			userinfo.setCityCode(cityCode);
			userinfo.setBirthday(birthday);
			SubmitCallback listener = new SubmitCallback(this, userinfo);
			host.setLoading(false);
			host.addCallback(4, listener, true);
            host.setLoading(true);
			ImageLoader.init();
			ImageLoader.submitUserInfo(userinfo, host
					.getContext(), listener);
		}
	}

	SubmitClickListener(AccountController o, byte flag) {
		this(o);
	}

}
