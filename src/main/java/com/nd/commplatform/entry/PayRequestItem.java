package com.nd.commplatform.entry;

/**
 * One entry of a request to pay for another: the order serial and the user asked to pay.
 */
final class PayRequestItem {
	final NdPayForAnotherRequest owner;
	final String coOrderSerial;
	final String requestUin;

	PayRequestItem(NdPayForAnotherRequest owner, String coOrderSerial, String requestUin) {
		this.owner = owner;
		this.coOrderSerial = coOrderSerial;
		this.requestUin = requestUin;
	}
}
