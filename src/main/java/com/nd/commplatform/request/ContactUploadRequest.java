package com.nd.commplatform.request;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.nd.commplatform.NdCallbackListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.security.MessageDigest;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Uploads the phone's contacts (name and number) for the signed-in user under command 44; the
 * sign-ins run it once they are done. The check sum of the list last uploaded for a user is kept
 * in the contact directory (ClientState.getContactDirectory()), so with skipUnchanged an unchanged
 * list is reported as done without being sent. The reply's LastUploadContactTime goes to
 * ClientState. The listener gets the code only.
 */
public class ContactUploadRequest extends BaseRequest {

	private final short commandId = 44;
	private boolean skipUnchanged;
	private String checkSum;
	int requestId;
	JsonResponse response;
	CallbackChain listeners;
	HashMap pendingRequests = new HashMap();

	private void initListeners() {
		listeners = new CallbackChain();
		listeners.setProgressListener(new ResultListener8(this));
		listeners.setSuccessListener(new ErrorListener8(this));
		listeners.setErrorListener(new StatusListener8(this));
	}

	// Lets the listener classes hand over a finished request.
	static void handleUploadSuccess(ContactUploadRequest request, int requestId) {
		request.checkCallerStack(requestId);
	}

	private void checkCallerStack(int requestId) {
		PendingResponse pendingResponse = (PendingResponse) pendingRequests.get(requestId);
		try {
			NetworkClient.getInstance();
			NetworkClient.bindHandler(this.requestId, listeners);
			pendingRequests.remove(this.requestId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (pendingResponse.getData() == null || pendingResponse.getData().length == 0) {
			notifyResult(response, -3, null);
			return;
		}
		response = new JsonResponse(pendingResponse.getData());
		if (!response.isValid()) {
			DebugLog.error(tag, "Invalid data!", context);
			notifyResult(response, -3, null);
			return;
		}
		int resultCode = response.getResultCode();
		switch (resultCode) {
		case 0:
			DebugLog.debug(tag, "success request data!", context);
			String time = response.getString("LastUploadContactTime");
			if (time != null) {
				ClientState.lastUploadContactTime = time;
			}
			saveCheckSum(checkSum);
			break;
		case 2:
			DebugLog.error(tag, "this error code is " + resultCode, context);
			ClientState.loggedIn = false;
			ClientState.sessionToken = null;
			break;
		default:
			DebugLog.error(tag, "this error code is " + resultCode, context);
			break;
		}
		notifyResult(response, resultCode, null);
	}

	/** The phone's contacts that have a number, as {Name, Phone} objects; none when they can't be read. */
	private JSONArray readContacts() {
		JSONArray list = new JSONArray();
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(
					ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
					new String[] { ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
							ContactsContract.CommonDataKinds.Phone.NUMBER }, null, null,
					ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
			while (cursor != null && cursor.moveToNext()) {
				list.put(new JSONObject().put("Name", cursor.getString(0)).put("Phone", cursor.getString(1)));
			}
		} catch (RuntimeException e) {
			// no contacts provider or no permission to read it: nothing to upload
			DebugLog.error(tag, e.toString(), context);
		} catch (JSONException e) {
			DebugLog.error(tag, e.toString(), context);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return list;
	}

	private File checkSumFile() {
		return new File(ClientState.getContactDirectory(), String.valueOf(ClientState.uin));
	}

	private String loadCheckSum() {
		try {
			FileInputStream in = new FileInputStream(checkSumFile());
			byte[] data = new byte[64];
			int n = in.read(data);
			in.close();
			return n > 0 ? new String(data, 0, n, "UTF-8") : null;
		} catch (Exception e) {
			return null;
		}
	}

	private void saveCheckSum(String sum) {
		try {
			File file = checkSumFile();
			file.getParentFile().mkdirs();
			FileOutputStream out = new FileOutputStream(file);
			out.write(sum.getBytes("UTF-8"));
			out.close();
		} catch (Exception e) {
			DebugLog.error(tag, e.toString(), context);
		}
	}

	private static String md5(String text) {
		try {
			StringBuilder sb = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
				sb.append(String.format("%02x", b));
			}
			return sb.toString();
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * Reads the contacts and sends them; with skipUnchanged a list equal to the one last uploaded
	 * for this user is reported as done (0) at once and 0 is returned, else the request id.
	 */
	public final int requestUpload(boolean skipUnchanged, Context context, NdCallbackListener listener) {
		this.skipUnchanged = skipUnchanged;
		this.context = context;
		this.listener = listener;
		initListeners();

		JSONArray contacts = readContacts();
		checkSum = md5(contacts.toString());
		if (this.skipUnchanged && checkSum.equals(loadCheckSum())) {
			notifyResult(null, 0, null);
			return 0;
		}

		DebugLog.debug(tag, "begin request data!", context);
		PendingResponse pendingResponse = new PendingResponse();
		NetworkClient.getInstance();
		UrlProvider.getInstance();
		String url = UrlProvider.getUrl(commandId, ServiceConstants.baseUrl);
		RequestEncoder encoder = new RequestEncoder((byte) 2, commandId, context);
		HashMap params = new HashMap();
		params.put("ContactList", contacts);
		params.put("CheckSum", checkSum);
		requestId = NetworkClient.sendRawRequest(url, encoder.encode(params), pendingResponse, null,
				listeners, context);
		pendingRequests.put(requestId, pendingResponse);
		return requestId;
	}
}
