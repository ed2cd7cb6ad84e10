/*
 * Base for requests that deliver results to an NdCallbackListener and that gate callers by
 * inspecting the call stack. notifyResult maps the raw error through ResultMapper before calling
 * the listener. Both stack checks compare frame class names against the first frame's 19-character
 * prefix and clear accessAllowed on any mismatch.
 */
package com.nd.commplatform.request;

import android.content.Context;
import android.util.Log;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.NdMiscCallbackListener;

import org.json.JSONObject;

public class BaseRequest {

	protected final String tag = getClass().getSimpleName();
	/**
	 * Starts true and is only ever set false, so one failed check denies every later checkAccess
	 * call on this instance.
	 */
	private boolean accessAllowed = true;
    protected NdCallbackListener listener;
    protected Context context;
	
	/**
	 * Frame 0 is this method, so the prefix comes from this class's own name. The first depth
	 * frames are compared, and a stack shorter than depth leaves the flag untouched.
	 */
	private void checkCallerStack(int depth) {
		Throwable throwable = new Throwable();
	    StackTraceElement[] stackTraces = throwable.getStackTrace();
	    
	    if (stackTraces.length >= depth) {
	    	String localPkg = stackTraces[0].getClassName().substring(0, 19);
	    	for (int i = 0; i < depth; ++i) {
				if (!stackTraces[i].getClassName().substring(0, 19).equals(localPkg)) {
					accessAllowed = false;
					break;
				}
			}
	    }
	}
	public final void notifyResult(JsonResponse response, int error, Object data) {
		
		String key = "";
		if (null != response) {
			JSONObject jsonObject = response.getJson();
			if (null != jsonObject) {
				key = jsonObject.optString("Result", "");
			}
		}
		
		if (listener == null || listener.isCancelled()) {
			return;
		}
		
		listener.setKey(key);
		int code = ResultMapper.mapCode(error);
		listener.onResult(code, data);
		// raw result code 2 means the session is no longer valid
		if (error == 2) {
			NdMiscCallbackListener.onSessionInvalid();
		}
	}
	
	// Denies access once the top five stack frames do not share the caller's 19-character class prefix.
	protected final boolean checkAccess(int depth) {
		Throwable throwable = new Throwable();
	    StackTraceElement[] stackTraces = throwable.getStackTrace();
	    
	    if (stackTraces.length >= 5) {
	    	String localPkg = stackTraces[0].getClassName().substring(0, 19);
	    	for (int i = 0; i < 5; ++i) {
				if (!stackTraces[i].getClassName().substring(0, 19).equals(localPkg)) {
					accessAllowed = false;
					break;
				}
			}
	    }
		// Once the flag is false, this line is logged again on every call.
		if (accessAllowed == false) {
			Log.d(tag, "Access Denied");
		}
    	
		return accessAllowed;
	}

}
