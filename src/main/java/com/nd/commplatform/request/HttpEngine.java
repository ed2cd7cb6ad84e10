package com.nd.commplatform.request;

import android.content.Context;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Carries the requests of NetworkClient over HttpURLConnection, each on a worker thread. Every
 * request gets an id; its news goes to the CallbackChain bound to that id, which hands it on on
 * the chain's own looper (the main looper, where the requests are made):
 * the reply is in (MSG_PROGRESS), the server answered with an HTTP status other than 200
 * (MSG_SUCCESS with that status), the request could not be carried out (MSG_ERROR with -1), and
 * for a download the bytes so far (MSG_COMPLETE).
 */
public class HttpEngine {

	private static final String TAG = "HttpEngine";

	private static final AtomicInteger nextId = new AtomicInteger(1);
	private static final Map<Integer, CallbackChain> handlers = new ConcurrentHashMap<Integer, CallbackChain>();
	private static final Map<Integer, HttpURLConnection> connections = new ConcurrentHashMap<Integer, HttpURLConnection>();
	private static final Map<Integer, String> responseStrings = new ConcurrentHashMap<Integer, String>();
	/** The last reply of sendCachedRequest to each address and body. */
	private static final Map<String, byte[]> cachedReplies = new ConcurrentHashMap<String, byte[]>();
	private static final ExecutorService workers = Executors.newCachedThreadPool(runnable -> {
		Thread thread = new Thread(runnable, TAG);
		thread.setDaemon(true);
		return thread;
	});

	private static long timeout = ServiceConstants.READ_TIMEOUT;
	private static boolean debug = false;

	/** Asks for the address with GET and keeps the reply in pending. */
	final int sendRequest(String url, PendingResponse pending, HashMap para, CallbackChain callbackChain, Context context) {
		return start(url, null, pending, null, callbackChain);
	}

	/** Posts the body to the address and keeps the reply in pending. */
	final int sendRawRequest(String url, byte[] body, PendingResponse pending, HashMap para, CallbackChain callbackChain, Context context) {
		return start(url, body, pending, null, callbackChain);
	}

	/** Fetches the address into the file savePath, telling the chain how far it got. */
	final int sendRequestWithSerial(String url, String savePath, boolean flag, HashMap para, CallbackChain callbackChain, Context context) {
		return start(url, null, null, savePath, callbackChain);
	}

	/** Posts the text to the address and keeps the reply in pending. */
	final int sendRequestWithParams(String url, String text, PendingResponse pending, HashMap para, CallbackChain callbackChain, Context context) {
		return start(url, text == null ? null : text.getBytes(StandardCharsets.UTF_8), pending, null, callbackChain);
	}

	/** Fetches the address into the file savePath. */
	final int sendRequestWithSerial(String url, String savePath, HashMap para, CallbackChain callbackChain, Context context) {
		return sendRequestWithSerial(url, savePath, false, para, callbackChain, context);
	}

	/** Posts the body to the address and writes the reply into the file savePath. */
	final int sendRawRequestWithSerial(String url, byte[] body, String savePath, HashMap para, CallbackChain callbackChain, Context context) {
		return start(url, body, null, savePath, callbackChain);
	}

	/** Posts the body to the address; the reply is kept as text for getResponseString. */
	final int sendRawRequestWithMap(String url, byte[] body, HashMap para, CallbackChain callbackChain, Context context) {
		return start(url, body, null, null, callbackChain);
	}

	/** Posts the body, trying again up to RequestConfig.retryCount times when it cannot be carried out. */
	final int retryRequest(String url, byte[] body, PendingResponse pending, HashMap para, CallbackChain callbackChain, Context context) {
		return start(url, body, pending, null, callbackChain, 1 + Math.max(0, RequestConfig.retryCount), null);
	}

	/**
	 * Posts the body, or answers from the reply kept for the same address and body: the reply is
	 * in at once.
	 */
	final int sendCachedRequest(String url, byte[] body, PendingResponse pending, HashMap para, CallbackChain callbackChain, Context context) {
		String key = url + '\n' + Arrays.toString(body);
		byte[] reply = cachedReplies.get(key);
		if (reply == null) {
			return start(url, body, pending, null, callbackChain, 1, key);
		}
		int requestId = nextId.getAndIncrement();
		pending.setData(reply);
		if (callbackChain != null) {
			callbackChain.sendMessage(callbackChain.obtainMessage(CallbackChain.MSG_PROGRESS, requestId, 0, null));
		}
		return requestId;
	}

	/** Lets go of the chain bound to the request: what the request still brings is dropped. */
	final void bindHandler(int requestId, CallbackChain callbackChain) {
		handlers.remove(requestId, callbackChain);
	}

	private int start(final String url, final byte[] body, final PendingResponse pending, final String savePath,
			CallbackChain callbackChain) {
		return start(url, body, pending, savePath, callbackChain, 1, null);
	}

	private int start(final String url, final byte[] body, final PendingResponse pending, final String savePath,
			CallbackChain callbackChain, final int tries, final String cacheKey) {
		final int requestId = nextId.getAndIncrement();
		if (callbackChain != null) {
			handlers.put(requestId, callbackChain);
		}
		workers.execute(() -> run(requestId, url, body, pending, savePath, tries, cacheKey));
		return requestId;
	}

	private void run(int requestId, String url, byte[] body, PendingResponse pending, String savePath, int tries,
			String cacheKey) {
		HttpURLConnection connection = null;
		try {
			if (debug || RequestConfig.logLevel > 0) {
				Log.d(TAG, requestId + " " + url);
			}
			connection = (HttpURLConnection) new URL(url).openConnection();
			connections.put(requestId, connection);
			connection.setConnectTimeout((int) ServiceConstants.CONNECT_TIMEOUT);
			connection.setReadTimeout((int) timeout);
			if (body != null) {
				connection.setRequestMethod("POST");
				connection.setDoOutput(true);
				connection.setRequestProperty("Content-Type", "application/octet-stream");
				connection.setFixedLengthStreamingMode(body.length);
				OutputStream out = connection.getOutputStream();
				out.write(body);
				out.close();
			}
			int status = connection.getResponseCode();
			if (status != HttpURLConnection.HTTP_OK) {
				post(requestId, CallbackChain.MSG_SUCCESS, status, null);
				return;
			}
			InputStream in = connection.getInputStream();
			if (savePath != null) {
				save(requestId, in, savePath, connection.getContentLength());
				responseStrings.put(requestId, savePath);
			} else if (pending != null) {
				pending.setData(readAll(in));
				if (cacheKey != null) {
					cachedReplies.put(cacheKey, pending.getData());
				}
			} else {
				responseStrings.put(requestId, new String(readAll(in), StandardCharsets.UTF_8));
			}
			in.close();
			post(requestId, CallbackChain.MSG_PROGRESS, 0, null);
		} catch (IOException e) {
			if (debug || RequestConfig.logLevel > 0) {
				Log.d(TAG, requestId + " " + e);
			}
			if (tries > 1) {
				run(requestId, url, body, pending, savePath, tries - 1, cacheKey);
				return;
			}
			post(requestId, CallbackChain.MSG_ERROR, -1, null);
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
			connections.remove(requestId);
			handlers.remove(requestId);
		}
	}

	private void save(int requestId, InputStream in, String savePath, long total) throws IOException {
		OutputStream out = new FileOutputStream(savePath);
		try {
			byte[] buffer = new byte[8192];
			long done = 0;
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
				done += n;
				post(requestId, CallbackChain.MSG_COMPLETE, 0, new Long[] { done, total });
			}
		} finally {
			out.close();
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		int n;
		while ((n = in.read(buffer)) != -1) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}

	private static void post(int requestId, int what, int status, Object obj) {
		CallbackChain callbackChain = handlers.get(requestId);
		if (callbackChain != null) {
			callbackChain.sendMessage(callbackChain.obtainMessage(what, requestId, status, obj));
		}
	}

	static void setTimeout(long time) {
		timeout = time;
	}

	static void setDebug(boolean flag) {
		debug = flag;
	}

	/** What a finished download left: the file it wrote (for sendRawRequestWithMap, the reply). */
	static String getResponseString(int requestId) {
		return responseStrings.get(requestId);
	}

	static void clearAll() {
		handlers.clear();
		responseStrings.clear();
	}

	static long getContentLength(int requestId) {
		HttpURLConnection connection = connections.get(requestId);
		return connection == null ? 0L : connection.getContentLength();
	}

	/** The connection of a request still under way, or null. */
	static HttpURLConnection getConnection(int requestId) {
		return connections.get(requestId);
	}

	static Map getHeaders(int requestId) {
		HttpURLConnection connection = connections.get(requestId);
		return connection == null ? null : connection.getHeaderFields();
	}

	static void releaseConnection(int requestId) {
		HttpURLConnection connection = connections.remove(requestId);
		if (connection != null) {
			connection.disconnect();
		}
	}

	static void removeConnection(int requestId) {
		connections.remove(requestId);
		handlers.remove(requestId);
	}
}
