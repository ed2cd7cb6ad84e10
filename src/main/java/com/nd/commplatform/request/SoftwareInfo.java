package com.nd.commplatform.request;

/**
 * An app as the promotion service offers it for download: its version, download address, size and
 * package identity.
 */
public class SoftwareInfo {
	String version;
	String downloadUrl;
	long size;
	String identify;

	public final void setVersion(String version) {
		this.version = version;
	}

	public final String getDownloadUrl() {
		return downloadUrl;
	}

	public final void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	public final void setSize(long size) {
		this.size = size;
	}

	public final String getIdentify() {
		return identify;
	}

	public final void setIdentify(String identify) {
		this.identify = identify;
	}
}
