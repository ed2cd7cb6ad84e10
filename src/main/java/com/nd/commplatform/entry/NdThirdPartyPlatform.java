package com.nd.commplatform.entry;

import java.io.Serializable;

/**
 * 第三方平台。Another platform a user may sign in with: its type, its name, the check sum of its
 * icon and whether the sign-in runs in the client (1) or on a page.
 */
public class NdThirdPartyPlatform implements Serializable {
	private static final long serialVersionUID = 1L;

	String platformId;
	String name;
	String iconChecksum;
	int type;

	public NdThirdPartyPlatform() {
	}

	public NdThirdPartyPlatform(String platformId, String name, String iconChecksum, int type) {
		this.platformId = platformId;
		this.name = name;
		this.iconChecksum = iconChecksum;
		this.type = type;
	}

	public final String getPlatformId() {
		return platformId;
	}

	public final String getName() {
		return name;
	}

	public final String getIconChecksum() {
		return iconChecksum;
	}

	/** The same check sum, under the name the bind page reads it by. */
	public final String getIconUrl() {
		return iconChecksum;
	}

	public final int getType() {
		return type;
	}
}
