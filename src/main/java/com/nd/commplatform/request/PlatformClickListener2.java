package com.nd.commplatform.request;

import android.view.View;

/**
 * A platform row of PlatformListPage: the platform in the row's tag goes in packet 4002 to its
 * sign-in page, 1008 for a platform of type 1, else 1012 (as PlatformClickListener does).
 */
final class PlatformClickListener2 implements View.OnClickListener {

	final PlatformListCallback owner;

	PlatformClickListener2(PlatformListCallback owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View view) {
		com.nd.commplatform.entry.NdThirdPartyPlatform platform = (com.nd.commplatform.entry.NdThirdPartyPlatform) view.getTag();
		ProtocolPacket packet = new ProtocolPacket(4002);
		packet.putParam("platform", platform);
		ActivityLauncher.launch(platform.getType() == 1 ? 1008 : 1012, packet);
	}
}
