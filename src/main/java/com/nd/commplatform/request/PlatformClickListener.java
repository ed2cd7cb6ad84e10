/*
 * Handles clicks on a platform view. The view's tag is put into a ProtocolPacket of type 4002
 * under "platform". A platform type of 1 launches 1008, and any other type launches 1012.
 */
package com.nd.commplatform.request;

import android.view.View;

import com.nd.commplatform.entry.NdThirdPartyPlatform;

/**
 * 第三方平台点击监听器
 * 
 * 
 */
final class PlatformClickListener implements View.OnClickListener {
	
	final ThirdPartyPlatformContent owner;
	private PlatformClickListener(final ThirdPartyPlatformContent owner) {
		this.owner = owner;
	}

	/**
	 * The byte argument is ignored; this constructor only delegates to the private one.
	 */
	PlatformClickListener(final ThirdPartyPlatformContent owner, byte unused) {
		this(owner);
	}

	/*
	 * (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public final void onClick(View v) {
		ProtocolPacket packet = new ProtocolPacket(4002);
		packet.putParam("platform", v.getTag());
		// The tag must be an NdThirdPartyPlatform, otherwise this cast throws after the tag is
		// already in the packet.
		int ver = ((NdThirdPartyPlatform)v.getTag()).getType();
		if (ver == 1) {
			ActivityLauncher.launch(1008, packet);
		} else {
			ActivityLauncher.launch(1012, packet);
		}
	}
}
