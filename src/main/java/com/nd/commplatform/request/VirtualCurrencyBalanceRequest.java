/*
 * Asks the server for the current virtual currency balance and turns the reply into an
 * NdVirtualCurrencyBalance for the caller's listener, also copying password and balance values
 * into ClientState. requestBalance stores the context and listener, builds the listener chain,
 * encodes a request with no parameter map, and keeps its PendingResponse in pendingRequests under
 * the returned id. checkCallerStack removes that entry, parses the bytes into the shared response
 * field and reports through notifyResult. applyBalance repeats the success decoding from that same
 * field, so it needs a parsed response first.
 */
package com.nd.commplatform.request;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdVirtualCurrency;
import com.nd.commplatform.entry.NdVirtualCurrency.NdVirtualCurrencyType;
import com.nd.commplatform.entry.NdVirtualCurrencyBalance;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.Locale;

public class VirtualCurrencyBalanceRequest extends BaseRequest {

	int requestId;

	JsonResponse response;

	HashMap pendingRequests;

	/**
	 * Given both to UrlProvider.getUrl and to each RequestEncoder built here.
	 */
	private final short commandId = 0x026D;

	CallbackChain listeners;

	public VirtualCurrencyBalanceRequest() {
		// Must exist before requestBalance or sendRequest stores a PendingResponse in it.
		pendingRequests = new HashMap();
	}

	private void initListeners() {

		listeners = new CallbackChain();
		listeners.setSuccessListener(new BalanceSuccessListener(this));
		listeners.setErrorListener(new BalanceErrorListener(this));
		listeners.setTimeoutListener(new BalanceTimeoutListener(this));
	}

	/**
	 * Hands the stored requestId and chain to bindHandler, then drops the pending entry;
	 * exceptions are printed and swallowed.
	 */
	private void cancelRequest() {

		try {
			NetworkClient.getInstance().bindHandler(requestId, listeners);
			pendingRequests.remove(requestId);
		} catch (Exception exception) {
			exception.printStackTrace();
		}

	}

	/**
	 * Decodes the stored response like the error-0 branch of checkCallerStack and reports it with
	 * the given error code.
	 */
	private void applyBalance(int error) {

		ClientState.needCheckPayPassword = response.getValue("NeedCheckPayPassword");

		String temp = response.getValue("HasPassword");

		// A missing HasPassword counts as true; otherwise only "1" after trimming is true, so "0"
		// gives false.
		ClientState.hasPassword = ((temp == null) ? true : temp.trim().equals("1"));

		NdVirtualCurrencyBalance balance = new NdVirtualCurrencyBalance();

		String name = response.getValue("Name");
		String ratio = response.getValue("Ratio");
		String unit = response.getValue("Unit");
		String money = response.getValue("Money");

		NdVirtualCurrencyType type = NdVirtualCurrencyType.BEAN91;

		// Money "1" selects CUSTOM; "0", blank, missing or any other value keeps BEAN91.
		if (money != null && !money.trim().equals("")) {

			if (money.equals("0")) {
				type = NdVirtualCurrencyType.BEAN91;
			} else if (money.equals("1")) {
				type = NdVirtualCurrencyType.CUSTOM;
			}

		} else {
			type = NdVirtualCurrencyType.BEAN91;
		}

		NdVirtualCurrency currency = new NdVirtualCurrency();

		currency.setType(type);
		currency.setName(name);
		// Ratio is required: null or non-numeric text throws NumberFormatException before anything
		// is reported.
		currency.setAmount(Integer.parseInt(ratio));
		currency.setUnit(unit);

		balance.setVirtualCurrency(currency);

		String balanceText = response.getValue("Balance");

		if ((null != balanceText) && (!balanceText.trim().equals(""))) {

			double balanceDouble = Double.parseDouble(balanceText);

			// Rounds to two decimals with DecimalFormat's default half-even mode, so 3.456 becomes
			// "3.46".
			DecimalFormat decimalFormat = new DecimalFormat("0.00");

			balanceText = decimalFormat.format(balanceDouble);

		}
		// Holds the formatted text, or the raw value when it was missing or blank.
		ClientState.balanceText = balanceText;

		// The balance is parsed back from the formatted text, so it carries the two-decimal value;
		// null or empty text leaves it unset.
		if ((balanceText != null) && (balanceText.length() > 0)) {
			double balanceDouble = Double.parseDouble(balanceText);
			balance.setBalance(balanceDouble);
		}

		notifyResult(response, error, balance);

	}

	private int sendRequest() {

		PendingResponse pendingResponse = new PendingResponse();

		NetworkClient networkclient = NetworkClient.getInstance();

		UrlProvider crypto = UrlProvider.getInstance();

		String cryKey = crypto.getUrl(commandId, ServiceConstants.cipherKey);

		RequestEncoder encoder = new RequestEncoder((byte) 0, commandId,
				context);

		requestId = networkclient.sendRawRequest(cryKey, encoder.encode(),
				pendingResponse, null, listeners, context);

		pendingRequests.put(requestId, pendingResponse);

		return requestId;
	}

	// Handles the server reply stored for the given request id.
	void checkCallerStack(int requestId) {

		PendingResponse pendingResponse = (PendingResponse) pendingRequests
				.get(requestId);

		try {

			NetworkClient networkclient = NetworkClient.getInstance();

			// Detaches with the same id that was looked up; a failure is printed and the stored
			// bytes are still read.
			networkclient.bindHandler(requestId, listeners);

			pendingRequests.remove(requestId);

		} catch (Exception e) {

			e.printStackTrace();
		}

		byte[] responseData = pendingResponse.getData();

		// Null or empty reply bytes are reported as -3 with no balance.
		if ((null != responseData) && (responseData.length != 0)) {

			response = new JsonResponse(responseData);

			if (!response.isValid()) {

				DebugLog.error(tag, "Invalid data!", context);
				notifyResult(response, -3, null);

			} else {
				int error = response.getErrorCode();
				// 0 builds the balance, 2 also clears the shared login state, and any other code
				// is passed on with a null result.
				switch (error) {

				case 0:

					DebugLog.debug(tag, "success request data!",
							context);
					// Same decoding as applyBalance, except for the formatter symbols below.
					ClientState.needCheckPayPassword = response.getValue("NeedCheckPayPassword");

					String temp = response.getValue("HasPassword");

					ClientState.hasPassword = ((temp == null) ? true : temp.trim().equals("1"));

					NdVirtualCurrencyBalance balance = new NdVirtualCurrencyBalance();

					String name = response.getValue("Name");
					String ratio = response.getValue("Ratio");
					String unit = response.getValue("Unit");
					String money = response.getValue("Money");

					NdVirtualCurrencyType type = NdVirtualCurrencyType.BEAN91;

					if (money != null && !money.trim().equals("")) {

						if (money.equals("0")) {
							type = NdVirtualCurrencyType.BEAN91;
						} else if (money.equals("1")) {
							type = NdVirtualCurrencyType.CUSTOM;
						}

					} else {
						type = NdVirtualCurrencyType.BEAN91;
					}

					NdVirtualCurrency currency = new NdVirtualCurrency();

					currency.setType(type);
					currency.setName(name);
					currency.setAmount(Integer.parseInt(ratio));
					currency.setUnit(unit);

					balance.setVirtualCurrency(currency);

					String balanceText = response.getValue("Balance");

					if ((null != balanceText)
							&& (!balanceText.trim().equals(""))) {

						double balanceDouble = Double
								.parseDouble(balanceText);

						// Locale.US symbols keep a dot separator, so 12.5 becomes "12.50", which
						// Double.parseDouble below can read back.
						DecimalFormat decimalFormat = new DecimalFormat("0.00",
								new DecimalFormatSymbols(Locale.US));

						balanceText = decimalFormat.format(balanceDouble);

					}
					ClientState.balanceText = balanceText;

					if ((balanceText != null) && (balanceText.length() > 0)) {
						double balanceDouble = Double.parseDouble(balanceText);
						balance.setBalance(balanceDouble);
					}
					
					notifyResult(response, error, balance);

					break;

				case 2:
					DebugLog.error(tag, "this error code is "
							+ error, context);
					// Leaves ClientState with loggedIn false and no session token after this
					// reply.
					ClientState.loggedIn = false;
					ClientState.sessionToken = null;
					notifyResult(response, error, null);
					
					break;
					
				default:
					DebugLog.error(tag, "this error code is "
							+ error, context);
					notifyResult(response, error, null);

					break;
				}

			}

		} else {

			notifyResult(response, -3, null);
		}
	}

	private byte[] buildRequestBody() {

		RequestEncoder encoder = new RequestEncoder((byte) 0, commandId,
				context);

		// Built with encode() and no parameter map, because the balance query takes no inputs.
		return encoder.encode();
	}

	public final int requestBalance(Context context,
			NdCallbackListener listener) {

		// Kept in fields because reply handling and notifyResult read them later.
		this.context = context;
		this.listener = listener;

		listeners = new CallbackChain();
		listeners.setSuccessListener(new BalanceSuccessListener(this));
		listeners.setErrorListener(new BalanceErrorListener(this));
		listeners.setTimeoutListener(new BalanceTimeoutListener(this));

		DebugLog.debug(tag, "begin request data!", context);

		PendingResponse pendingResponse = new PendingResponse();

		NetworkClient networkclient = NetworkClient.getInstance();

		UrlProvider crypto = UrlProvider.getInstance();

		String cryKey = crypto.getUrl(commandId, ServiceConstants.cipherKey);

		RequestEncoder encoder = new RequestEncoder((byte) 0, commandId,
				this.context);

		// The returned id is also the key for the PendingResponse stored next.
		requestId = networkclient.sendRawRequest(cryKey, encoder.encode(),
				pendingResponse, null, listeners, this.context);

		this.pendingRequests.put(requestId, pendingResponse);

		return requestId;
	}
}
