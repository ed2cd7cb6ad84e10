package com.nd.commplatform.request;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdModuleSwitchInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches on/off switches for the modules of one app and passes them to a listener.
 * requestModuleSwitch stores the app id, context and listener and builds the callback chain.
 * sendRequest then encodes an AppId parameter, sends it, and files the returned id with its
 * PendingResponse in pendingRequests. When the reply is handled, checkCallerStack releases that
 * entry, decodes the JSON and calls notifyResult with a result code and, on code 0, a list of
 * NdModuleSwitchInfo.
 */
public class ModuleSwitchRequest extends BaseRequest
{
    /**
     * The same module type is used for the URL lookup and for the request encoder.
     */
    private final short moduleType = 0x35;
    
    /**
     * Maps each request id, boxed as an Integer, to the PendingResponse that buffers its reply.
     * Entries are added by sendRequest and removed once the reply is handled.
     */
    HashMap pendingRequests = new HashMap();
    CallbackChain callbacks;
    JsonResponse response;
    
    int requestId;
    private int appId = 0;
    
    /**
     * Builds a new chain with success, fail and timeout handlers that each hold this request. It
     * must run before sendRequest, because the chain is handed to the network client when the
     * request is sent.
     */
    private void initCallbacks()
    {
        callbacks = new CallbackChain();
        callbacks.setSuccessListener(new ModuleCallbackA(this));
        callbacks.setFailListener(new ModuleCallbackB(this));
        callbacks.setTimeoutListener(new ModuleCallbackC(this));
    }
    
    private void cancelRequest()
    {
        try
        {
            NetworkClient.getInstance().bindHandler(requestId, callbacks);
            pendingRequests.remove(requestId);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    
    /**
     * Reads the buffered reply by the argument id, but releases the binding and the map entry by
     * the requestId field.
     */
    void checkCallerStack(int requestId)
    {
        PendingResponse pendingResponse = (PendingResponse)pendingRequests.get(requestId);
        try
        {
            NetworkClient.getInstance().bindHandler(this.requestId, callbacks);
            pendingRequests.remove(this.requestId);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        
        // A null or zero-length body reports -3 with no payload and is not parsed.
        if (pendingResponse.getData() == null)
        {
            notifyResult(response, -3, null);
        }
        else if (pendingResponse.getData().length == 0)
        {
            notifyResult(response, -3, null);
        }
        else
        {
            response = new JsonResponse(pendingResponse.getData());
            if (response.isValid())
            {
                int resultCode = response.getResultCode();
                switch (resultCode)
                {
                
                case 0:
                {
                    DebugLog.debug(tag, "success request data!", context);
                    // Builds one entry per element: ModuleId becomes the state, and only IsEnable
                    // == 1 means enabled. An element missing a field throws JSONException and is
                    // skipped. A missing or empty array yields null rather than an empty list.
                    // Example: [{ModuleId:3,IsEnable:1},{ModuleId:4,IsEnable:0}] gives module 3
                    // enabled and module 4 disabled.
                    JSONArray jsonArray = response.getArray("ModuleList");
                    List moduleSwitchList = null;
                    if (jsonArray != null && jsonArray.length()>0)
                    {
                        moduleSwitchList = new ArrayList();
                        int nLen = jsonArray.length();
                        for (int i = 0; i < nLen; i++)
                        {
                            try
                            {
                                JSONObject item = jsonArray.getJSONObject(i);
                                int id = item.getInt("ModuleId");
                                int isEnable = item.getInt("IsEnable");
                                NdModuleSwitchInfo moduleSwitchInfo = new NdModuleSwitchInfo();
                                moduleSwitchInfo.setState(id);
                                moduleSwitchInfo.setEnabled(isEnable == 1);
                                moduleSwitchList.add(moduleSwitchInfo);
                            }
                            catch (JSONException e)
                            {
                                e.printStackTrace();
                            }
                        }
                    }
                    notifyResult(response, resultCode, moduleSwitchList);
                }
                    break;
                
                case 2:
                {
                    DebugLog.error(tag, "this error code is " + resultCode, context);
                    // Code 2 also clears the shared login flag and session token before reporting.
                    ClientState.loggedIn = false;
                    ClientState.sessionToken = null;
                    notifyResult(response, resultCode, null);
                }
                    break;
                
                default:
                {
                    DebugLog.error(tag, "this error code is " + resultCode, context);
                    notifyResult(response, resultCode, null);
                }
                    break;
                }
            }
            else
            {
                // A body that parses but fails isValid is reported as -3, the same as an empty
                // reply.
                DebugLog.error(tag, "Invalid data!", context);
                notifyResult(response, -3, null);
            }
        }
    }

    /**
     * Encodes AppId with cipher number 0 and sends it. The returned id becomes requestId and the
     * key for this PendingResponse.
     */
    private int sendRequest()
    {
        PendingResponse pendingResponse = new PendingResponse();
        NetworkClient.getInstance();
        String url = UrlProvider.getUrl(moduleType, ServiceConstants.cipherC);
        byte[] data = (byte[])null;
        byte cipherNo = 0;
        RequestEncoder requestEncoder = new RequestEncoder(cipherNo, moduleType, context);
        DebugLog.debug("TAG", "Set request parameters!", context);
        RequestParams reqParams = new RequestParams();
        reqParams.put("AppId", String.valueOf(appId));
        data = requestEncoder.encode(reqParams);
        requestId = NetworkClient.sendRawRequest(url, data, pendingResponse, null, callbacks, context);
        pendingRequests.put(requestId, pendingResponse);
        return requestId;
    }

    /**
     * Repeats the list building of the code-0 branch, reading the response field, so response must
     * already be set.
     */
    private void parseModuleList(int resultCode){
        JSONArray jsonArray = response.getArray("ModuleList");
        List moduleSwitchList = null;
        if (jsonArray != null && jsonArray.length()>0)
        {
            moduleSwitchList = new ArrayList();
            int nLen = jsonArray.length();
            for (int i = 0; i < nLen; i++)
            {
                try
                {
                    JSONObject item = jsonArray.getJSONObject(i);
                    int id = item.getInt("ModuleId");
                    int isEnable = item.getInt("IsEnable");
                    NdModuleSwitchInfo moduleSwitchInfo = new NdModuleSwitchInfo();
                    moduleSwitchInfo.setState(id);
                    moduleSwitchInfo.setEnabled(isEnable == 1);
                    moduleSwitchList.add(moduleSwitchInfo);
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }
        }
        notifyResult(response, resultCode, moduleSwitchList);
    }
    /**
     * Returns the same encoded AppId body that sendRequest builds, without sending it.
     */
    private byte[] buildRequestBody()
    {
        RequestEncoder requestEncoder = new RequestEncoder((byte)0, moduleType, context);
        DebugLog.debug("TAG", "Set request parameters!", context);
        RequestParams reqParams = new RequestParams();
        reqParams.put("AppId", String.valueOf(appId));
        return requestEncoder.encode(reqParams);
    }
    private HashMap buildParams()
    {
        DebugLog.debug("TAG", "Set request parameters!", context);
        RequestParams reqParams = new RequestParams();
        reqParams.put("AppId", String.valueOf(appId));
        return reqParams;
    }

    /**
     * Sets appId first because the encoded body reads that field. Returns the id that callbacks
     * are matched against.
     */
    public final int requestModuleSwitch(int appId, Context context, NdCallbackListener listener)
    {
        this.appId = appId;
        this.context = context;
        this.listener = listener;
        initCallbacks();
        DebugLog.debug(tag, "begin request data!", context);
        return sendRequest();
    }
}
