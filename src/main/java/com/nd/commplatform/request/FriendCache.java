package com.nd.commplatform.request;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdFriendUserInfo;
import com.nd.commplatform.entry.NdPageList;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Observable;
import java.util.Set;

/**
 * The friends of the signed-in user as far as this device knows them: the uins the requests
 * learn, kept in the app's preferences under the user they belong to. Loading it for a user makes
 * it that user's cache. The pages read the friends as entries (CacheEntry) through load
 * listeners; every load tells all the listeners added.
 */
public class FriendCache {

	private static FriendCache instance;

	/** Tells its observers of each change of the friends a data source holds (ObserverBridge). */
	public static class CacheHolder {

		/** Observable, with the changed flag open to the bridge that sets it. */
		static final class ChangeObservable extends Observable {
			@Override
			protected synchronized void setChanged() {
				super.setChanged();
			}
		}

		final ChangeObservable observable = new ChangeObservable();
	}

	/** The data source MessageHandler runs the cache's operations on; let go of when idle. */
	SoftReference<DataSource> holder;
	private MessageHandler handler;

	/** Idle while no page listens to the cache. */
	final synchronized boolean isIdle() {
		return listeners.isEmpty();
	}

	final void release() {
		holder = null;
	}

	/** Checks again a minute later whether the cache is idle. */
	final void scheduleCheck() {
		if (handler == null) {
			handler = new MessageHandler(this, Looper.getMainLooper());
		}
		handler.sendEmptyMessageDelayed(5, 60000);
	}

	private String owner;
	private final Set<String> friends = new LinkedHashSet<String>();
	private Context context;
	private final List<FriendDataListener> listeners = new ArrayList<FriendDataListener>();
	private List<CacheEntry> entries = new ArrayList<CacheEntry>();

	public static FriendCache getInstance() {
		if (instance == null) {
			instance = new FriendCache();
		}
		return instance;
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("nd_friends", Context.MODE_PRIVATE);
	}

	/** Makes this the cache of the given user, with the friends kept for them. */
	public final synchronized void load(Context context, String uin) {
		owner = uin;
		this.context = context.getApplicationContext();
		friends.clear();
		String kept = prefs(context).getString(uin, "");
		for (String friend : kept.split(",")) {
			if (friend.length() > 0) {
				friends.add(friend);
			}
		}
	}

	/** Adds a friend of the cache's user and keeps it. */
	public final synchronized void add(Context context, String uin) {
		if (owner == null || uin == null || !friends.add(uin)) {
			return;
		}
		keep(context);
	}

	/** Keeps the users of a page of friends' infos (NdUserInfo, named by uin) as the user's friends. */
	public final synchronized void store(List users) {
		for (Object user : users) {
			add(context, ((com.nd.commplatform.entry.NdUserInfo) user).getName());
		}
	}

	/** Drops a friend the server no longer holds as the cache's user's, and from what is kept. */
	public final synchronized void refresh(String uin) {
		if (owner == null || !friends.remove(uin)) {
			return;
		}
		keep(context);
	}

	private void keep(Context context) {
		StringBuilder kept = new StringBuilder();
		for (String friend : friends) {
			kept.append(kept.length() > 0 ? "," : "").append(friend);
		}
		prefs(context).edit().putString(owner, kept.toString()).commit();
	}

	public final synchronized boolean contains(String uin) {
		return friends.contains(uin);
	}

	/** The friends as last loaded, as CacheEntry. */
	public final synchronized List<CacheEntry> getEntries() {
		return new ArrayList<CacheEntry>(entries);
	}

	public final synchronized void addListener(FriendDataListener listener) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public final synchronized void removeListener(FriendDataListener listener) {
		listeners.remove(listener);
	}

	/**
	 * Asks the server for the friends of the cache's user; the entries go to the listener and to
	 * every listener added. A failed load tells nobody.
	 */
	public final void loadEntries(final FriendDataListener listener) {
		new FriendListRequest4().getFriendList("", 1, 100, context, new NdCallbackListener() {
			@Override
			public void onResult(int code, Object data) {
				if (code != 0 || data == null) {
					return;
				}
				List<CacheEntry> entries = new ArrayList<CacheEntry>();
				for (Object friend : ((NdPageList) data).getList()) {
					entries.add(new CacheEntry((NdFriendUserInfo) friend));
					add(context, ((NdFriendUserInfo) friend).getUser().getUserId());
				}
				List<FriendDataListener> told;
				synchronized (FriendCache.this) {
					FriendCache.this.entries = entries;
					told = new ArrayList<FriendDataListener>(listeners);
				}
				if (!told.contains(listener)) {
					told.add(listener);
				}
				for (FriendDataListener each : told) {
					each.post(entries);
				}
			}
		});
	}
}
