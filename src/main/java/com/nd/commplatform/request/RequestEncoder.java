package com.nd.commplatform.request;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Writes the body of a request: the flag byte, the command code in two bytes (high byte first),
 * the session this client holds as two length bytes and its UTF-8 text (empty before a login
 * hands one out), then the parameters: the UTF-8 text of a JSON object holding each parameter that
 * has a value, or the body a caller built itself. The platform server reads the same layout.
 */
public class RequestEncoder {

	private final byte flag;
	private final int command;
	private final Context context;

	public RequestEncoder(byte flag, int command, Context context) {
		this.flag = flag;
		this.command = command;
		this.context = context;
	}

	public final byte[] encode(Map params) {
		JSONObject values = new JSONObject();
		if (params != null) {
			for (Iterator it = params.entrySet().iterator(); it.hasNext();) {
				Map.Entry entry = (Map.Entry) it.next();
				if (entry.getKey() != null && entry.getValue() != null) {
					try {
						values.put(String.valueOf(entry.getKey()), JSONObject.wrap(entry.getValue()));
					} catch (JSONException e) {
						DebugLog.error("RequestEncoder", e.toString(), context);
					}
				}
			}
		}
		return encode(values.toString().getBytes(StandardCharsets.UTF_8));
	}

	public final byte[] encode() {
		return encode((Map) null);
	}

	public final byte[] encodeParams(Map params) {
		return encode(params);
	}

	/** Puts the header before a body the caller built. */
	public final byte[] encode(byte[] body) {
		String session = ClientState.sessionToken;
		byte[] token = (session == null ? "" : session).getBytes(StandardCharsets.UTF_8);
		ByteArrayOutputStream out = new ByteArrayOutputStream(5 + token.length + body.length);
		out.write(flag);
		out.write((command >> 8) & 0xFF);
		out.write(command & 0xFF);
		out.write((token.length >> 8) & 0xFF);
		out.write(token.length & 0xFF);
		out.write(token, 0, token.length);
		out.write(body, 0, body.length);
		return out.toByteArray();
	}

	public final byte[] encodeBody(byte[] body) {
		return encode(body);
	}
}
