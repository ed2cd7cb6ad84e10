package com.nd.commplatform.request;

import android.content.Context;

/**
 * Enters the virtual shop of an app: the recharge root page (3) with the pay description, amount
 * and flag handed over in a packet under that code.
 */
public class DownloadHelper {

	static final int SHOP_PAGE = 3;

	public static void show(Context context, int appId, String description, int amount, int flag) {
		ProtocolPacket packet = new ProtocolPacket(SHOP_PAGE);
		packet.putParam("appId", Integer.valueOf(appId));
		packet.putParam("description", description);
		packet.putParam("amount", Integer.valueOf(amount));
		packet.putParam("flag", Integer.valueOf(flag));
		ActivityLauncher.launch(context, 2, SHOP_PAGE, packet);
	}
}
