package com.nd.commplatform.entry;

/**
 * 性别。A user's sex; NULL when the user has not given it.
 */
public enum NdSex {
	NULL, Male, Female
}
