package com.nd.commplatform.entry;

/**
 * Whether a user's pay password may be used: 1 yes, 0 no.
 */
public class NDCanPayPassword {
	int value;

	public NDCanPayPassword(int value) {
		this.value = value;
	}

	public final int getValue() {
		return value;
	}
}
