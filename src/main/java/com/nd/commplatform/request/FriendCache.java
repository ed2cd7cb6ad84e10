package com.nd.commplatform.request;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The friends of the signed-in user as far as this device knows them: the uins the requests
 * learn, kept in the app's preferences under the user they belong to. Loading it for a user makes
 * it that user's cache.
 */
public class FriendCache {

	private static FriendCache instance;

	private String owner;
	private final Set<String> friends = new LinkedHashSet<String>();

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
		StringBuilder kept = new StringBuilder();
		for (String friend : friends) {
			kept.append(kept.length() > 0 ? "," : "").append(friend);
		}
		prefs(context).edit().putString(owner, kept.toString()).commit();
	}

	public final synchronized boolean contains(String uin) {
		return friends.contains(uin);
	}
}
