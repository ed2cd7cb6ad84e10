package com.nd.commplatform.request;

/**
 * Settings of the request plumbing that NetworkClient sets and HttpEngine reads.
 */
public class RequestConfig {

	/** Above 0, HttpEngine logs each request and each failure. */
	static int logLevel;

	/** How many more times retryRequest tries a request that could not be carried out. */
	static int retryCount;
}
