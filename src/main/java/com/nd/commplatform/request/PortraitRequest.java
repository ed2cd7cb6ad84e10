/*
 * Uploads the user's portrait and, once the server accepts it, saves the same image in the local
 * image cache. uploadPortrait keeps the raw photo bytes, Base64-encodes them into the request and
 * sends it under type 12 through NetworkClient, parking the PendingResponse by request id. On code
 * 0, checkCallerStack stores the returned CheckSum in ClientState and decodes the kept bytes to a
 * Bitmap. It saves that Bitmap under the "portrait" category keyed by the user's uin and the
 * checksum, and passes the save result to notifyResult.
 */
package com.nd.commplatform.request;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.nd.commplatform.NdCallbackListener;

import java.util.HashMap;

/**
 * Uploads the user's portrait and caches it locally once the server has
 * accepted it.
 */
public class PortraitRequest extends BaseRequest
{
	/**
	 * Kept after the upload because the success path decodes these same bytes for the cache;
	 * replaced by each uploadPortrait call.
	 */
	byte[] photoData;

	public PortraitRequest()
	{
		requestType = 12;
	}

	/**
	 * Null or empty photo bytes send the request with no PhotoData key; returns the id needed to
	 * match the reply.
	 */
	public final int uploadPortrait(byte[] photoData, Context context,
			NdCallbackListener listener)
	{
		this.photoData = photoData;
		this.context = context;
		this.listener = listener;
		initListeners();
		DebugLog.debug(tag, "begin request data!", context);
		PendingResponse response = new PendingResponse();
		final NetworkClient instance = NetworkClient.getInstance();
		UrlProvider.getInstance();
		String url = UrlProvider.getUrl(12, ServiceConstants.urlCipher);
		RequestEncoder encoder = new RequestEncoder((byte) 0, (short) 12, this.context);
		DebugLog.debug("TAG", "Set request parameters!", this.context);
		RequestParams requestParams = new RequestParams();
		if (this.photoData != null && this.photoData.length > 0)
		{
			// NO_WRAP keeps the Base64 text on one line, with no line breaks inside the parameter
			// value.
			requestParams.put("PhotoData", new String(Base64.encode(this.photoData, Base64.NO_WRAP)));
		}
		byte[] data = encoder.encode(requestParams);

		// Overwrites requestId, so the id-based methods act on the most recent upload only.
		requestId = NetworkClient.sendRawRequest(url, data, response, null, listeners, this.context);
		pendingRequests.put(requestId, response);
		return requestId;
	}

	// Stores the uploaded photo in the local portrait cache under the returned checksum
	private String savePortrait(String checksum)
	{
		// Assumes photoData is non-null; BitmapFactory returns null if the bytes are not a
		// decodable image, and that null is what gets saved.
		Bitmap bitmap = BitmapFactory.decodeByteArray(photoData, 0, photoData.length);
		ImageCache cache = ImageCache.getInstance();
		// The category is set on the shared cache instance just before saving, so the save lands
		// under "portrait".
		cache.setCategory("portrait");
		return cache.save(ClientState.uin, checksum, bitmap);
	}

	private void initListeners()
	{
		listeners = new CallbackChain();
		listeners
				.setProgressListener(new PasswordSecureRequestDoneListener(
						this));
		listeners
				.setFailListener(new PasswordSecureRequestStatusListener(
						this));
		listeners
				.setErrorListener(new PasswordSecureRequestErrorListener(
						this));
	}

	/**
	 * Rebinds the listener chain and drops the pending entry for the current id; exceptions are
	 * printed only.
	 */
	private void cancelRequest()
	{
		try
		{
			NetworkClient instance = NetworkClient.getInstance();
			NetworkClient.bindHandler(requestId, listeners);
			pendingRequests.remove(requestId);
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * The argument is the key into pendingRequests and must be an id from a send. Empty or invalid
	 * replies are reported as -3, and code 0 as the value returned by the cache save.
	 */
	void checkCallerStack(int timeout)
	{
		PendingResponse response = (PendingResponse) pendingRequests
				.get(timeout);
		try
		{
			NetworkClient instance = NetworkClient.getInstance();
			NetworkClient.bindHandler(requestId, listeners);
			pendingRequests.remove(requestId);
		} catch (Exception e)
		{
			e.printStackTrace();
		}

		// this.response is not updated here, so the listener gets the previous parsed response, or
		// null.
		if (response.getData() == null || response.getData().length == 0)
		{
			notifyResult(this.response, -3, null);
			return;
		}
		this.response = new JsonResponse(response.getData());
		if (!this.response.isValid())
		{
			DebugLog.error(tag, "Invalid data!", context);
			notifyResult(this.response, -3, null);
			return;
		}

		int code = this.response.getCode();
		switch (code)
		{
		case 0:
			DebugLog.debug(tag, "success request data!", context);
			// The checksum becomes the global portrait checksum before the image is saved, and it
			// also serves as the cache key.
			String checksum = ClientState.portraitChecksum = this.response.getField("CheckSum");
			JsonResponse current = this.response;
			// Null photo bytes give a null bitmap instead of calling decodeByteArray.
			Bitmap bitmap = this.photoData == null ? null : BitmapFactory.decodeByteArray(this.photoData, 0, this.photoData.length);
			ImageCache cache = ImageCache.getInstance();
			cache.setCategory("portrait");
			notifyResult(current, code, cache.save(ClientState.uin, checksum, bitmap));
			break;
		// Code 2 marks the client logged out and clears the session token before notifying.
		case 2:
			DebugLog.error(tag, "this error code is " + code, context);
			ClientState.loggedIn = false;
			ClientState.sessionToken = null;
			notifyResult(this.response, code, null);
			break;
		default:
			DebugLog.error(tag, "this error code is " + code, context);
			notifyResult(this.response, code, null);
			break;
		}
	}

	/**
	 * Repeats the upload from the stored photoData and listeners, so uploadPortrait or equivalent
	 * setup must have run first.
	 */
	private int sendRequest()
	{
		PendingResponse response = new PendingResponse();

		final NetworkClient instance = NetworkClient.getInstance();
		UrlProvider.getInstance();
		String url = UrlProvider.getUrl(12, ServiceConstants.urlCipher);
		RequestEncoder encoder = new RequestEncoder((byte) 0, (short) 12, context);
		DebugLog.debug("TAG", "Set request parameters!", context);
		RequestParams requestParams = new RequestParams();
		if (this.photoData != null && this.photoData.length > 0)
		{
			requestParams.put("PhotoData", new String(Base64.encode(this.photoData, Base64.NO_WRAP)));
		}
		byte[] param = encoder.encode(requestParams);

		requestId = NetworkClient.sendRawRequest(url, param, response,
				null, listeners, context);

		pendingRequests.put(requestId, response);
		return requestId;
	}

	/**
	 * Same steps as the code 0 branch, but without the null check, so photoData must be set.
	 */
	private void handleSuccessResponse(int code)
	{
		String checksum = ClientState.portraitChecksum = this.response.getField("CheckSum");
		JsonResponse current = this.response;
		Bitmap bitmap = BitmapFactory.decodeByteArray(this.photoData, 0, this.photoData.length);
		ImageCache cache = ImageCache.getInstance();
		cache.setCategory("portrait");
		notifyResult(current, code, cache.save(ClientState.uin, checksum, bitmap));
	}

	private byte[] buildRequestData()
	{
		RequestEncoder encoder = new RequestEncoder((byte) 0, (short) 12, context);
		DebugLog.debug("TAG", "Set request parameters!", context);
		RequestParams requestParams = new RequestParams();
		if (this.photoData != null && this.photoData.length > 0)
		{
			requestParams.put("PhotoData", new String(Base64.encode(this.photoData, Base64.NO_WRAP)));
		}
		return encoder.encode(requestParams);
	}

	/**
	 * Returns the parameters unencoded, with PhotoData present only for non-empty bytes.
	 */
	private HashMap buildParams()
	{
		DebugLog.debug("TAG", "Set request parameters!", context);
		RequestParams requestParams = new RequestParams();
		if (this.photoData != null && this.photoData.length > 0)
		{
			requestParams.put("PhotoData", new String(Base64.encode(this.photoData, Base64.NO_WRAP)));
		}
		return requestParams;
	}
	HashMap pendingRequests = new HashMap<>();
	JsonResponse response;
	int requestId;
	private final short requestType;
	CallbackChain listeners;

}
