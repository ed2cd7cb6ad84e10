package com.nd.commplatform.request;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the friends of the user into FriendCache: FriendListCallback3 takes the friends' uins, then
 * FriendPageCallback2 asks for their infos a page at a time (command 20), asking a page again for
 * the users it missed. No page code, factory case or caller creates it; the pages' friends come
 * from FriendCache.
 */
final class FriendLoader {

	/** Uins asked for in one page; no code names the size. */
	private static final int PAGE_SIZE = 20;

	boolean cancelled;
	FriendCache cache;
	/** Whether the last load took every page. */
	boolean loaded;
	private List uins = new ArrayList();
	private Context context;
	/** The page asked for now: asked again, it asks for the users it still misses and counts its tries. */
	private FriendPageCallback2 current;
	private int currentIndex = -1;

	static void clearPending(FriendLoader loader) {
		loader.uins = new ArrayList();
		loader.currentIndex = -1;
	}

	static void finishLoad(FriendLoader loader, boolean loaded) {
		loader.loaded = loaded;
	}

	/** The friends' uins are the ones to load, into the cache of the user's friends. */
	static FriendCache buildCache(FriendLoader loader, List uins) {
		loader.uins = new ArrayList(uins);
		loader.currentIndex = -1;
		return FriendCache.getInstance();
	}

	static void applyCache(FriendLoader loader, FriendCache cache, Context context) {
		loader.cache = cache;
		loader.context = context;
		if (requestPage(loader, 0)) {
			finishLoad(loader, true);
		}
	}

	/** Asks for a page of the friends' infos; true when there is no such page, so the load is done. */
	static boolean requestPage(FriendLoader loader, int pageIndex) {
		int from = pageIndex * PAGE_SIZE;
		if (loader.cancelled || from >= loader.uins.size()) {
			return true;
		}
		if (pageIndex != loader.currentIndex) {
			List page = new ArrayList(loader.uins.subList(from, Math.min(from + PAGE_SIZE, loader.uins.size())));
			loader.current = new FriendPageCallback2(loader, pageIndex, page, loader.context);
			loader.currentIndex = pageIndex;
		}
		loader.current.startLoad();
		return false;
	}
}
