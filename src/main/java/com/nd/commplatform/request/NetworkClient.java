/*
 * Static facade over one shared HttpEngine: each static method forwards either to the engine
 * instance or to a static HttpEngine method. The engine field is set only in the private
 * constructor, so getInstance must run before any method that uses the instance, such as
 * sendRequest or bindHandler, or those calls throw NullPointerException. Request methods return an
 * int request id from the engine, which later calls pass to bindHandler, getConnection and the
 * other per-id lookups. Retry and log settings are written straight into RequestConfig.
 */
package com.nd.commplatform.request;

import android.content.Context;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

public class NetworkClient {

	/**
	 * Created lazily by getInstance; each construction also replaces the static engine.
	 */
	private static NetworkClient instance = null;
	private static HttpEngine engine;

	@SuppressWarnings("unused")
	private NetworkClient() {
		// The static engine is assigned from an instance constructor, so it comes into being with
		// the first getInstance call.
		engine = new HttpEngine();
	}

	public static int sendRequest(String url, PendingResponse pending, HashMap body, CallbackChain callbackChain, Context context) {
		return engine.sendRequest(url, pending, body, callbackChain, context);
	}
	
	@SuppressWarnings("unused")
	private static int sendRequestWithParams(String s, String s1, PendingResponse pending, HashMap para, CallbackChain callbackChain, Context context) {
		return engine.sendRequestWithParams(s, s1, pending, para, callbackChain, context);
	}

	@SuppressWarnings("unused")
	private static int sendRequestWithSerial(String url, String s1, HashMap para, CallbackChain callbackChain, Context context) {
		return engine.sendRequestWithSerial(url, s1, para, callbackChain, context);
	}

	public static int sendRequestWithFlag(String url, String s1, boolean flag, HashMap para, CallbackChain callbackChain, Context context) {
		return engine.sendRequestWithSerial(url, s1, flag, para, callbackChain, context);
	}

	/**
	 * Callers such as VirtualPayTask keep pending under the returned id and read its data once the
	 * reply is in.
	 */
	public static int sendRawRequest(String url, byte bytes[], PendingResponse pending, HashMap para, CallbackChain callbackChain, Context context) {
		return engine.sendRawRequest(url, bytes, pending, null, callbackChain, context);
	}

	@SuppressWarnings("unused")
	private static int sendRawRequestWithSerial(String url, byte bytes[], String s1, HashMap para, CallbackChain callbackChain, Context context) {
		return engine.sendRawRequestWithSerial(url, bytes, s1, para, callbackChain, context);
	}

	@SuppressWarnings("unused")
	private static int sendRawRequestWithMap(String url, byte bytes[], HashMap para, CallbackChain callbackChain, Context context) {
		return engine.sendRawRequestWithMap(url, bytes, para, callbackChain, context);
	}

	public static NetworkClient getInstance() {
		if (instance == null) {
			instance = new NetworkClient();
		}
		return instance;
	}

	@SuppressWarnings("unused")
	private static void setLogLevel(int level) {
		RequestConfig.logLevel = level;
	}

	/**
	 * Ties the chain to the request id inside the engine; VirtualPayTask calls this again when it
	 * consumes a reply.
	 */
	public static void bindHandler(int requestId, CallbackChain callbackChain) {
		engine.bindHandler(requestId, callbackChain);
	}
	
	@SuppressWarnings("unused")
	private static void setTimeout(long time) {
		HttpEngine.setTimeout(time);
	}

	public static void setDebug(boolean flag) {
		HttpEngine.setDebug(false);
	}

	@SuppressWarnings("unused")
	private static int retryRequest(String url, byte bytes[], PendingResponse pending, HashMap para, CallbackChain callbackChain, Context context) {
		return engine.retryRequest(url, bytes, pending, para, callbackChain, context);
	}

	@SuppressWarnings("unused")
	private static String getVersion() {
		return "1.03";
	}

	@SuppressWarnings("unused")
	private static void setRetryCount(int cnt) {
		RequestConfig.retryCount = cnt;
	}
	
	@SuppressWarnings("unused")
	private static int sendCachedRequest(String url, byte bytes[], PendingResponse pending, HashMap para, CallbackChain callbackChain, Context context) {
		return engine.sendCachedRequest(url, bytes, pending, para, callbackChain, context);
	}

	@SuppressWarnings("unused")
	public static String getResponseString(int requestId) {
		return HttpEngine.getResponseString(requestId);
	}
	
	@SuppressWarnings("unused")
	private static void clearAll() {
		HttpEngine.clearAll();
	}
	
	/**
	 * Maps a zero length from the engine to -1, so callers see -1 where the engine reports 0; e.g.
	 * 0 gives -1, 2048 stays 2048.
	 */
	@SuppressWarnings("unused")
	private static long getContentLength(int requestId) {
		long l = HttpEngine.getContentLength(requestId);
		return l != 0L ? l : -1L;
	}

	/**
	 * CallbackChain treats a non-null result as the sign that a request is still live before
	 * delivering order and data messages.
	 */
	public static HttpURLConnection getConnection(int requestId) {
		return HttpEngine.getConnection(requestId);
	}

	@SuppressWarnings("unused")
	private static Map getHeaders(int requestId) {
		return HttpEngine.getHeaders(requestId);
	}

	@SuppressWarnings("unused")
	private static void releaseConnection(int requestId) {
		HttpEngine.releaseConnection(requestId);
	}

	@SuppressWarnings("unused")
	private static void removeConnection(int requestId) {
		HttpEngine.removeConnection(requestId);
	}
}
