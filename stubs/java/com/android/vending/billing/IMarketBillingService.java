/*
 * Stands in for the market's in-app billing service: the AIDL interface
 * com.android.vending.billing.IMarketBillingService that the game's BillingService binds to, and
 * the market behind it (Market). The market answers unpaid: a purchase ends CANCELED and restore
 * brings no purchases. Only test code may set Market.paid. It holds no signing key, so the data it
 * sends cannot be signed: unpaid data goes with no signature, paid data with a made-up one that
 * no key verifies. Bundle keys, method names and broadcast actions are the opaque names the caller
 * uses (InAppBilling.getString); nothing is decoded here.
 */
package com.android.vending.billing;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.RemoteException;
import android.util.Base64;

import com.solsatra.android91.gand.glofta7nd.iab.InAppBilling;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public interface IMarketBillingService extends IInterface
{
	Bundle sendBillingRequest(Bundle request) throws RemoteException;

	abstract class Stub extends Binder implements IMarketBillingService
	{
		static final String DESCRIPTOR = "com.android.vending.billing.IMarketBillingService";

		public Stub()
		{
			attachInterface(this, DESCRIPTOR);
		}

		/** In-process binders only: there is no remote market to proxy to here. */
		public static IMarketBillingService asInterface(IBinder binder)
		{
			if (binder == null)
				return null;
			IInterface local = binder.queryLocalInterface(DESCRIPTOR);
			return (local instanceof IMarketBillingService) ? (IMarketBillingService) local : null;
		}

		@Override
		public IBinder asBinder()
		{
			return this;
		}
	}

	/**
	 * The market: answers each request from the request bundle and its in-memory orders, then
	 * sends the broadcasts the real market would (response code, notify, purchase state).
	 */
	final class Market extends Stub
	{
		/** Test code only: orders end PURCHASED instead of CANCELED. */
		public static boolean paid = false;

		private static final int RESULT_OK = 0;
		private static final int RESULT_DEVELOPER_ERROR = 5;
		private static final int PURCHASED = 0;
		private static final int CANCELED = 1;

		private final Context context;
		private final Handler handler = new Handler(Looper.getMainLooper());
		private final Map<String, JSONObject> orders = new LinkedHashMap<String, JSONObject>();
		/** Every request method name received, in order. */
		public final List<String> requests = new ArrayList<String>();
		/** Every notification id confirmed. */
		public final List<String> confirmed = new ArrayList<String>();
		private long nextId = 1;

		public Market(Context context)
		{
			this.context = context;
		}

		private static String key(int index)
		{
			return InAppBilling.getString(0, index);
		}

		@Override
		public synchronized Bundle sendBillingRequest(Bundle request)
		{
			String method = request.getString(key(12));
			requests.add(method);
			Bundle response = new Bundle();
			long requestId = nextId++;
			int code = RESULT_OK;
			if (key(15).equals(method))
			{
				requestId = -1;
			}
			else if (key(16).equals(method))
			{
				String notifyId = "notify-" + requestId;
				JSONObject order = new JSONObject();
				try
				{
					order.put("notificationId", notifyId);
					order.put("orderId", "order-" + requestId);
					order.put("packageName", request.getString(key(14)));
					order.put("productId", request.getString(key(21)));
					order.put("purchaseTime", System.currentTimeMillis());
					order.put("purchaseState", paid ? PURCHASED : CANCELED);
					if (request.getString(key(22)) != null)
						order.put("developerPayload", request.getString(key(22)));
				}
				catch (JSONException e) {}
				orders.put(notifyId, order);
				response.putParcelable(key(26), PendingIntent.getActivity(context, 0, new Intent(key(0)), PendingIntent.FLAG_IMMUTABLE));
				broadcastResponse(requestId, RESULT_OK);
				Intent notify = new Intent(key(4));
				notify.putExtra(key(7), notifyId);
				broadcast(notify);
			}
			else if (key(17).equals(method))
			{
				List<JSONObject> found = new ArrayList<JSONObject>();
				for (String notifyId : request.getStringArray(key(24)))
				{
					if (orders.containsKey(notifyId))
						found.add(orders.get(notifyId));
				}
				broadcastResponse(requestId, RESULT_OK);
				broadcastState(request.getLong(key(23)), found);
			}
			else if (key(18).equals(method))
			{
				for (String notifyId : request.getStringArray(key(24)))
				{
					confirmed.add(notifyId);
					orders.remove(notifyId);
				}
				broadcastResponse(requestId, RESULT_OK);
			}
			else if (key(20).equals(method))
			{
				List<JSONObject> owned = new ArrayList<JSONObject>();
				for (JSONObject order : orders.values())
				{
					if (order.optInt("purchaseState") == PURCHASED)
						owned.add(order);
				}
				broadcastResponse(requestId, RESULT_OK);
				broadcastState(request.getLong(key(23)), owned);
			}
			else
			{
				requestId = -1;
				code = RESULT_DEVELOPER_ERROR;
			}
			response.putInt(key(19), code);
			response.putLong(key(25), requestId);
			return response;
		}

		private void broadcastResponse(long requestId, int code)
		{
			Intent intent = new Intent(key(5));
			intent.putExtra(key(10), requestId);
			intent.putExtra(key(11), code);
			broadcast(intent);
		}

		/** Without a key the market cannot sign: a paid market's signature is made up. */
		private void broadcastState(long nonce, List<JSONObject> list)
		{
			JSONObject data = new JSONObject();
			try
			{
				data.put("nonce", nonce);
				data.put("orders", new JSONArray(list));
			}
			catch (JSONException e) {}
			Intent intent = new Intent(key(6));
			intent.putExtra(key(8), data.toString());
			intent.putExtra(key(9), paid ? Base64.encodeToString(("unsigned " + nonce).getBytes(), Base64.NO_WRAP) : "");
			broadcast(intent);
		}

		private void broadcast(final Intent intent)
		{
			intent.setPackage(context.getPackageName());
			handler.post(new Runnable() {
				@Override
				public void run()
				{
					context.sendBroadcast(intent);
				}
			});
		}
	}
}
