package com.nd.commplatform.entry;

/**
 * The service details of an app: its merchant, service phone and service text.
 */
public class NdAppServProInfo {
	String merchant;
	String servicePhone;
	String serviceText;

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
		return serviceText;
	}
}
