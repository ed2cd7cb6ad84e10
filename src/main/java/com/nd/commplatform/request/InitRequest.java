/*
 * Sends account credentials to the login service with command 3 and, on success, installs the
 * returned session in the shared ClientState and local stores. start checks access level 5, keeps
 * the inputs, builds the config listener chain and posts the encoded parameters, storing a
 * PendingResponse in pending under the returned id. On completion, onRequestFinished or
 * checkCallerStack parses the reply; reply code 0 runs applyConfig and, when that returns 0,
 * saveAppCache. Completion results reach the caller's listener through notifyResult: -3 for empty
 * or invalid data, otherwise the reply code or applyConfig's code.
 */
package com.nd.commplatform.request;

import android.content.Context;
import android.text.TextUtils;

import com.nd.commplatform.NdCallbackListener;

import java.util.HashMap;

public class InitRequest extends BaseRequest {
    /**
     * Raised to true by applyConfig; nothing in this class sets it back to false after
     * construction.
     */
    private boolean forceFlag;
    int requestId;
    JsonResponse response;
    CallbackChain listeners;
    /**
     * Maps a request id to the PendingResponse that NetworkClient fills; int ids are autoboxed to
     * Integer keys on put, get and remove.
     */
    HashMap pending;
    /**
     * Inputs saved by start so that sendRequest and the parameter builders can re-encode the same
     * values.
     */
    private String account;
    private String password;
    private String displayName;
    private boolean autoLogin;

    public InitRequest() {
        pending = new HashMap();
        forceFlag = false;
    }

    // Lets the listener classes handle a finished request.
    static void onRequestFinished(final InitRequest request, final int requestId) {
        // Entry for the completed id; rebind failures below are printed and do not stop parsing.
        final PendingResponse rsp = (PendingResponse) request.pending.get(requestId);
        try {
            NetworkClient.getInstance();
            NetworkClient.bindHandler(request.requestId, request.listeners);
            request.pending.remove(request.requestId);
        } catch (final Exception e) {
            e.printStackTrace();
        }
        // Missing or zero-length data reports -3 with the previous response, which may still be
        // null.
        if (rsp.getData() == null || rsp.getData().length == 0) {
            request.notifyResult(request.response, -3, null);
            return;
        }

        request.response = new JsonResponse(rsp.getData());

        if (request.response.isValid()) {
            final int resultCode = request.response.getResultCode();
            switch (resultCode) {
                case 0:
                    DebugLog.debug(request.tag, "success request data!", request.context);

                    // applyConfig can override a server success: a nonzero value, such as 3001
                    // from an unparsable result field, is reported instead of 0 and saveAppCache
                    // is skipped.
                    int configResult = request.applyConfig();
                    if (configResult == 0) {
                        request.saveAppCache();
                        configResult = resultCode;
                    }
                    request.notifyResult(request.response, configResult, null);
                    break;
                // Code 2 clears loggedIn and the session token before reporting, so the shared
                // state reads as logged out.
                case 2:
                    DebugLog.error(request.tag, "this error code is " + resultCode, request.context);
                    ClientState.loggedIn = false;
                    ClientState.sessionToken = null;
                    request.notifyResult(request.response, resultCode, null);
                    break;
                default:
                    DebugLog.error(request.tag, "this error code is " + resultCode, request.context);
                    request.notifyResult(request.response, resultCode, null);
                    break;
            }
        } else {
            // Data that does not form a valid response also reports -3.
            DebugLog.error(request.tag, "Invalid data!", request.context);
            request.notifyResult(request.response, -3, null);
        }
    }

    /**
     * Apply config.
     *
     * @return the int
     */
    final int applyConfig() {
        // The result starts at 0, so a reply without the result field is treated as success.
        int ret = 0;
        String resultText = response.getString(DeviceInfo.decode("AD9A8C8A938BBC909B9A"));
        // A present field defaults to 3001 and is then replaced by its parsed value: "0" gives 0
        // and proceeds, "12" gives 12 and skips all updates, and "x" keeps 3001.
        if (resultText != null) {
            ret = 3001;
            try {
                ret = Integer.parseInt(resultText);
            } catch (final Exception e) { }
        }
        // Shared state is touched only on 0; any other value returns with ClientState and the
        // stores unchanged.
        if (ret == 0) {
            // Each chained assignment writes one response field into two ClientState fields at
            // once.
            ClientState.uin = ClientState.userKey = response.getString(DeviceInfo.decode("AA9691"));
            ClientState.userName = ClientState.accountName = response.getString(DeviceInfo.decode("AA8C9A8DB19E929A"));
            ClientState.nickName = ClientState.displayName = response.getString(DeviceInfo.decode("B1969C94B19E929A"));
            ClientState.linkedAccountName = response.getString(DeviceInfo.decode("AF9E86AA8C9A8DB19E929A"));

            ClientState.statusText = response.getString(DeviceInfo.decode("B39E8C8BAA8F93909E9BBC90918B9E9C8BAB96929A"));
            ClientState.loginToken = response.getString(DeviceInfo.decode("BE8A8B90B390989691AC969891"));
            ClientState.sessionToken = response.getString(DeviceInfo.decode("AC9A8C8C969091B69B"));
            ClientState.checkSum = response.getString(DeviceInfo.decode("BC979A9C94AC8A92"));

            // The saved flags are turned off while the account name and login token are written,
            // and turned back on after both writes.
            AccountStore.setTokenSaved(context, false);
            AccountStore.setAccountSaved(context, false);
            AccountStore.saveAccountName(context, ClientState.accountName);
            AccountStore.saveLoginToken(context, ClientState.loginToken);

            AccountStore.setTokenSaved(context, true);
            AccountStore.setAccountSaved(context, true);

            // A missing or blank limit leaves accountLimit as it was; any other text must be a
            // valid int, or Integer.valueOf throws NumberFormatException out of this method.
            final String limitText = response.getString(DeviceInfo.decode("B29E87AA8C9A8DBC908A918B"));
            if (limitText != null && !limitText.trim().equals(""))
                ClientState.accountLimit = Integer.valueOf(limitText);

            // loggedIn is raised only after the user fields and stores have been written.
            ClientState.loggedIn = true;

            // Only the exact string "1" raises forceFlag; other values or a missing field leave it
            // unchanged.
            final String flagText = response.getString(DeviceInfo.decode("B68CB088919A8D"));
            if (flagText != null && flagText.equals("1"))
                this.forceFlag = true;
            // History and commit use the account name and token set above; onLoggedIn runs last,
            // once every ClientState field is in place.
            LoginHistory.add(context, ClientState.accountName, ClientState.loginToken);
            AccountStore.commit(context);
            ClientState.loginExpired = false;

            SessionHelper.onLoggedIn(context);
        }
        return ret;
    }

    /**
     * Check caller stack.
     *
     * @param requestId the request id
     */
    private void checkCallerStack(final int requestId) {
        // Instance form of onRequestFinished: the same lookup, parsing and result codes, applied
        // to this request.
        final PendingResponse rsp = (PendingResponse) pending.get(requestId);
        try {
            NetworkClient.getInstance();
            NetworkClient.bindHandler(this.requestId, this.listeners);
            pending.remove(this.requestId);
        } catch (final Exception e) {
            e.printStackTrace();
        }
        if (rsp.getData() == null || rsp.getData().length == 0) {
            notifyResult(response, -3, null);
            return;
        }

        response = new JsonResponse(rsp.getData());

        if (response.isValid()) {
            final int resultCode = response.getResultCode();
            switch (resultCode) {
                case 0:
                    DebugLog.debug(tag, "success request data!", context);

                    int configResult = applyConfig();
                    if (configResult == 0) {
                        saveAppCache();
                        configResult = resultCode;
                    }
                    notifyResult(response, configResult, null);
                    break;
                case 2:
                    DebugLog.error(tag, "this error code is " + resultCode, context);
                    ClientState.loggedIn = false;
                    ClientState.sessionToken = null;
                    notifyResult(response, resultCode, null);
                    break;
                default:
                    DebugLog.error(tag, "this error code is " + resultCode, context);
                    notifyResult(response, resultCode, null);
                    break;
            }
        } else {
            DebugLog.error(tag, "Invalid data!", context);
            notifyResult(response, -3, null);
        }
    }

    /**
     * Start verify.
     */
    private void startVerify() {
        // Starts a contact upload with flag true and hands its result to a VerifyCallback that
        // holds this request.
        final VerifyCallback callback = new VerifyCallback(this);

        final ContactUploadRequest request = new ContactUploadRequest();
        request.requestUpload(true, context, callback);
    }

    /**
     * Save app cache.
     */
    final void saveAppCache() {
        // Only a non-empty userKey, which applyConfig sets on success, triggers loading the friend
        // cache for that user.
        if (!TextUtils.isEmpty(ClientState.userKey))
            FriendCache.getInstance().load(context, ClientState.userKey);

    }

    /**
     * Cancel request.
     */
    private void cancelRequest() {
        // Rebinds the chain to the current id and drops its pending entry; exceptions are printed
        // and swallowed.
        try {
            NetworkClient.getInstance();
            NetworkClient.bindHandler(this.requestId, this.listeners);
            pending.remove(requestId);
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Send request.
     *
     * @return the int
     */
    private int sendRequest() {
        // Repeats start's send with the stored inputs and the existing chain, so start must have
        // set context and listeners first; requestId moves to the new id.
        final PendingResponse rsp = new PendingResponse();
        NetworkClient.getInstance();
        UrlProvider.getInstance();
        final String url = UrlProvider.getUrl(3, ServiceConstants.loginService);
        final RequestEncoder encoder = new RequestEncoder((byte) 2, (short) 3, context);

        DebugLog.debug("TAG", "Set request parameters!", context);
        final RequestParams parameters = new RequestParams();

        parameters.add(DeviceInfo.decode("AA8C9A8DB19E929A"), account);
        parameters.add(DeviceInfo.decode("AFAF663D55347A6A"), password);
        parameters.add(DeviceInfo.decode("B1969C94B19E929A"), displayName);
        parameters.add(DeviceInfo.decode("B68CAF8D9AAD9A98968C8B9A8D"), autoLogin ? "1" : "0");
        parameters.add(DeviceInfo.decode("BC979E91919A93B69B"), ChannelHelper.getChannelId(context));

        requestId = NetworkClient.sendRawRequest(url, encoder.encode(parameters), rsp, null, listeners, context);
        pending.put(requestId, rsp);
        return requestId;
    }

    /**
     * Builds the request data.
     *
     * @return the byte[]
     */
    private byte[] buildRequestData() {
        // Encodes the same five values that start sends under command 3: account, password,
        // display name, autoLogin as "1" or "0", and the channel id.
        final RequestEncoder encoder = new RequestEncoder((byte) 2, (short) 3, context);

        DebugLog.debug("TAG", "Set request parameters!", context);
        final RequestParams parameters = new RequestParams();

        parameters.add(DeviceInfo.decode("AA8C9A8DB19E929A"), account);
        parameters.add(DeviceInfo.decode("AFAF663D55347A6A"), password);
        parameters.add(DeviceInfo.decode("B1969C94B19E929A"), displayName);
        parameters.add(DeviceInfo.decode("B68CAF8D9AAD9A98968C8B9A8D"), autoLogin ? "1" : "0");
        parameters.add(DeviceInfo.decode("BC979E91919A93B69B"), ChannelHelper.getChannelId(context));

        return encoder.encode(parameters);
    }

    /**
     * Builds the request parameters.
     *
     * @return the hash map
     */
    private HashMap buildParams() {
        // The same five values as buildRequestData, returned unencoded.
        DebugLog.debug("TAG", "Set request parameters!", context);
        final RequestParams parameters = new RequestParams();

        parameters.add(DeviceInfo.decode("AA8C9A8DB19E929A"), account);
        parameters.add(DeviceInfo.decode("AFAF663D55347A6A"), password);
        parameters.add(DeviceInfo.decode("B1969C94B19E929A"), displayName);
        parameters.add(DeviceInfo.decode("B68CAF8D9AAD9A98968C8B9A8D"), autoLogin ? "1" : "0");
        parameters.add(DeviceInfo.decode("BC979E91919A93B69B"), ChannelHelper.getChannelId(context));

        return parameters;
    }

    public final void start
            (String account, String password, String displayName,
             final boolean autoLogin, final Context context,
             NdCallbackListener callback) {
        // A failed access check at level 5 returns at once, without saving inputs or notifying the
        // listener.
        if (!checkAccess(5)) {
            return;
        }

        this.account = account;
        this.password = password;
        // A null or blank display name falls back to the account: for account "bob" and name "  ",
        // "bob" is sent as the display name.
        if (displayName == null || displayName.trim().equals(""))
            displayName = account;
        this.displayName = displayName;
        this.autoLogin = autoLogin;
        this.context = context;
        listener = callback;

        // sendRequest
        initListeners();

        DebugLog.debug(tag, "begin request data!", context);
        final PendingResponse rsp = new PendingResponse();
        NetworkClient.getInstance();
        UrlProvider.getInstance();
        final String url = UrlProvider.getUrl(3, ServiceConstants.loginService);
        final RequestEncoder encoder = new RequestEncoder((byte) 2, (short) 3, context);
        DebugLog.debug("TAG", "Set request parameters!", context);

        final RequestParams parameters = new RequestParams();
        parameters.add(DeviceInfo.decode("AA8C9A8DB19E929A"), account);
        parameters.add(DeviceInfo.decode("AFAF663D55347A6A"), password);
        parameters.add(DeviceInfo.decode("B1969C94B19E929A"), displayName);
        parameters.add(DeviceInfo.decode("B68CAF8D9AAD9A98968C8B9A8D"), autoLogin ? "1" : "0");
        parameters.add(DeviceInfo.decode("BC979E91919A93B69B"), ChannelHelper.getChannelId(context));

        // requestId takes the new id before the entry is stored; the listeners and completion
        // paths compare against it.
        requestId = NetworkClient.sendRawRequest(url, encoder.encode(parameters), rsp, null, listeners, context);
        pending.put(requestId, rsp);
        int i = requestId;
    }

    /**
     * Each call makes a new chain of config connect, error and timeout listeners bound to this
     * request, replacing the old chain.
     */
    private void initListeners() {
        listeners = new CallbackChain();
        listeners.add(new ConfigConnectListener(this));
        listeners.add(new ConfigErrorListener(this));
        listeners.add(new ConfigTimeoutListener(this));
    }
}
