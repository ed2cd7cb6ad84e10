/*
 * Handles a tap in a city list dialog. It turns the province name and the tapped city into codes
 * through the AreaCsv table and stores both codes on the host controller. It then shows the joined
 * names in the city field and closes the dialog.
 */
package com.nd.commplatform.request;

import android.content.DialogInterface;

import com.nd.commplatform.widget.AreaCsv;

import java.util.List;

final class AreaPickListener implements DialogInterface.OnClickListener {
	final AccountController host;
	final String province;
	final List cities;
	
	AreaPickListener(AccountController o, String p, List c) {
		host = o;
		province = p;
		cities = c;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		AreaCsv codes = AreaCsv.getInstance(host.getContext());
		host.provinceCode = codes.getCode(province);
		host.cityCode = codes.lookup((String) cities.get(which));
		host.cityView.setText(province + (String) cities.get(which));
		dialog.cancel();
	}
	
}
