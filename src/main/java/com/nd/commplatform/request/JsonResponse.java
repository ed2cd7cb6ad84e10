package com.nd.commplatform.request;

import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The reply of the platform server: the result code as four bytes (high byte first), then the
 * UTF-8 text of one JSON object holding the reply fields. A reply that is too short or whose
 * text is not a JSON object is not valid. The callers read the parts under several names.
 */
public class JsonResponse {

	private int resultCode = -1;
	private JSONObject json;

	public JsonResponse(byte[] data) {
		if (data == null || data.length < 4) {
			return;
		}
		resultCode = ((data[0] & 0xFF) << 24) | ((data[1] & 0xFF) << 16) | ((data[2] & 0xFF) << 8)
				| (data[3] & 0xFF);
		try {
			json = new JSONObject(new String(data, 4, data.length - 4, StandardCharsets.UTF_8));
		} catch (Exception e) {
			json = null;
		}
	}

	public final boolean isValid() {
		return json != null;
	}

	/** The server's result code: 0 is success, 2 an invalid session. */
	public final int getResultCode() {
		return resultCode;
	}

	public final int getCode() {
		return getResultCode();
	}

	public final int getErrorCode() {
		return getResultCode();
	}

	public final int getStatus() {
		return getResultCode();
	}

	/** The whole reply object; null when the reply is not valid. */
	public final JSONObject getJson() {
		return json;
	}

	public final JSONObject getJsonObject() {
		return json;
	}

	public final JSONObject getJSONObject() {
		return json;
	}

	/** A field as text, or null when the reply does not hold it. */
	public final String getString(String name) {
		if (json == null || !json.has(name) || json.isNull(name)) {
			return null;
		}
		return String.valueOf(json.opt(name));
	}

	public final String getValue(String name) {
		return getString(name);
	}

	public final String getField(String name) {
		return getString(name);
	}

	/** An array field, or null when the reply holds none under that name. */
	public final JSONArray getArray(String name) {
		return json == null ? null : json.optJSONArray(name);
	}

	public final JSONArray getJsonArray(String name) {
		return getArray(name);
	}

	public final JSONArray getJSONArray(String name) {
		return getArray(name);
	}
}
