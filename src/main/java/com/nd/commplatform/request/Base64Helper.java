package com.nd.commplatform.request;

import android.util.Base64;

/**
 * Base64 text of bytes, on one line, as the requests send pictures.
 */
final class Base64Helper {

	static byte[] encode(byte[] data) {
		return Base64.encode(data, Base64.NO_WRAP);
	}
}
