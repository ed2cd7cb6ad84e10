package com.nd.commplatform.request;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Writes the SDK's state for the game to keep: the app, the user key, the user name and the
 * session, as the UTF-8 text of a JSON object.
 */
public class StatusEncoder {

	public static final class StatusInfo {
		public int appId;
		public String sessionKey;
		public String userName;
		public String sessionToken;
	}

	public static byte[] encode(StatusInfo status) {
		JSONObject json = new JSONObject();
		try {
			json.put("AppId", status.appId);
			json.put("SessionKey", status.sessionKey);
			json.put("UserName", status.userName);
			json.put("SessionToken", status.sessionToken);
		} catch (JSONException e) {
			// the keys are plain, so nothing is thrown
		}
		return json.toString().getBytes(StandardCharsets.UTF_8);
	}
}
