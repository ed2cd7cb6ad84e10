package com.nd.commplatform.entry;

/**
 * The service details of an app: its merchant, shown as its service text, and service phone.
 */
public class NdAppServProInfo {
	String merchant;
	String servicePhone;

	public final void setMerchant(String merchant) {
		this.merchant = merchant;
	}

	public final void setServicePhone(String servicePhone) {
		this.servicePhone = servicePhone;
	}

	public final String getServicePhone() {
		return servicePhone;
	}

	public final String getServiceText() {
		return merchant;
	}
}
