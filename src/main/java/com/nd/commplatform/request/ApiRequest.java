/*
 * Runs one request to the service. start records the context and listener and builds a
 * CallbackChain. It then lets the subclass fill parameters through addParams, encodes them with
 * the request's encoding and version, and sends them to the URL that UrlProvider gives for version
 * and serviceName. The returned id is filed with an empty PendingResponse. handleResponse later
 * reads that PendingResponse, wraps its bytes in a JsonResponse, passes result code 0 to the
 * parseResponse hook, clears ClientState on code 2, and ends in notifyResult. start has to run
 * first, since it sets the fields and map entry the later steps read.
 */
package com.nd.commplatform.request;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.NdMiscCallbackListener;

import java.util.HashMap;

import org.json.JSONObject;

public class ApiRequest {

	protected String serviceName;
	protected short version;
	protected byte encoding;

    private Context context;
    private NdCallbackListener listener;
    
    /**
     * Last parsed reply, read by the relays when they report failures; it stays null until a reply
     * has been parsed.
     */
    JsonResponse response;
    
    CallbackChain handlers;
    /**
     * Maps each request id, boxed as an Integer, to the PendingResponse that NetworkClient fills;
     * start and submitRequest add the entries, so get and remove match on the same boxed key.
     */
    HashMap pendingRequests = new HashMap();
    
    int requestId;
    
    private void initHandlers() {
    	handlers = new CallbackChain();  
		handlers.setProgressListener(new TaskBResponseListener(this));
		handlers.setSuccessListener(new TaskBErrorListener(this));
		handlers.setErrorListener(new TaskBFailureListener(this));
    }
	
	void handleResponse(int requestId) {
        Object item = pendingRequests.get(requestId);
        PendingResponse pendingResponse = (PendingResponse) item;
        try {
            NetworkClient.getInstance().bindHandler(this.requestId, handlers);
    		pendingRequests.remove(Integer.valueOf(this.requestId));
            
		} catch (Exception ex) {
			ex.printStackTrace();
		}
        

        byte[] data = pendingResponse.getData();

        // A missing or empty body is reported as raw code -3. At that point response still holds
        // the previous reply, or null on the first call, and notifyResult then leaves the key
        // empty.
        if (data == null || data.length == 0) {
            notifyResult(response, -3, null);
            return;
        }
        
        response = new JsonResponse(data);
        if(!response.isValid())
        {
        	notifyResult(response, -3, null);
        	return;
        }
        
        
        Object obj = null;
        // Only codes 0 and 2 get extra handling; any other code reaches the listener with null
        // data. For example, code 2 clears the login state here and then also fires
        // onSessionInvalid inside notifyResult.
        int rc = response.getResultCode();
        switch(rc)
        {
        case 0:
        	obj = parseResponse(response);
        	break;
        case 2:
			// session is invalid: drop the login state
			ClientState.loggedIn = false;
			ClientState.sessionToken = null;
			break;
        }

        notifyResult(response, rc, obj);
	}

	private void cancelRequest() {
		try {
            NetworkClient.getInstance().bindHandler(this.requestId, handlers);
    		pendingRequests.remove(Integer.valueOf(this.requestId));
			
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private static void resetSession() {
		ClientState.loggedIn = false;
		ClientState.sessionToken = null;
	}

	private int submitRequest() {
		PendingResponse pendingResponse = new PendingResponse();
		NetworkClient client = NetworkClient.getInstance();
		String signature = UrlProvider.getUrl(version, serviceName);
		RequestEncoder encoder = new RequestEncoder(encoding, version, context);
		HashMap params = new HashMap();
		// sendRawRequest is given context and handlers, so start must already have set them before
		// this runs.
		addParams(params);
        requestId = client.sendRawRequest(signature, encoder.encode(params),
        		pendingResponse, null, handlers, context);
        
        pendingRequests.put(requestId, pendingResponse);
        
        return requestId;
	}
	
	private byte[] buildRequestBody() {
		RequestEncoder encoder = new RequestEncoder(encoding, version, context);
		HashMap params = new HashMap();
		addParams(params);
		return encoder.encode(params);
	}

	private String getServiceName() {
		return serviceName;
	}
	private short getVersion() {
		return version;
	}

	private byte getEncoding() {
		return encoding;
	}
	
	protected static final byte TYPE_0 = 0;
	protected static final byte TYPE_1 = 1;
	protected static final byte TYPE_2 = 2;
	protected static final byte TYPE_3 = 3;
	protected static final byte TYPE_4 = 4;
	
	protected void onProgress(int bytes) {
	}

	/**
	 * Default returns null, so a subclass that does not override it delivers null data on success.
	 */
	protected Object parseResponse(JsonResponse response) {
		return null;
	}

	protected final void notifyResult(JsonResponse response, int error, Object data) {
		
		String key = "";
		if (null != response) {
			JSONObject jsonObject = response.getJson();
			if (null != jsonObject) {
				key = jsonObject.optString("Result", "");
			}
		}
		
		// A missing or cancelled listener drops the result silently, including the session-invalid
		// notice below.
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
	
	/**
	 * Default adds nothing, so the encoded body then comes from an empty map.
	 */
	protected void addParams(HashMap params) {
		
	}

	protected final int start(Context context, NdCallbackListener listener) {
		this.context = context;		
		this.listener = listener;
		
		// The handlers have to exist before sendRawRequest, which receives them for its callbacks.
		initHandlers();
        
		PendingResponse pendingResponse = new PendingResponse();
		NetworkClient client = NetworkClient.getInstance();
		String signature = UrlProvider.getUrl(version, serviceName);
		RequestEncoder encoder = new RequestEncoder(encoding, version, this.context);
		HashMap params = new HashMap();
		addParams(params);
        requestId = client.sendRawRequest(signature, encoder.encode(params),
        		pendingResponse, null, handlers, this.context);
        
        // The returned id is both the map key and the value the relays compare against their
        // userArg.
        pendingRequests.put(requestId, pendingResponse);
        
        return requestId;
	}
}
