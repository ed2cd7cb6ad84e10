package com.nd.commplatform.request;

/**
 * The answer of the card payment's authentication platform: its result code and description.
 */
final class AuthResponse {
	String respCode;
	String respDesc;
}
