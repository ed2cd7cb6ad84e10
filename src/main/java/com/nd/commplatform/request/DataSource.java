package com.nd.commplatform.request;

import android.content.Context;

import java.util.List;

/**
 * A source of a list that changes, such as the friends the cache holds.
 */
public interface DataSource {

	void load(String userName, Context context);

	void refresh(String userName, Context context);

	void remove(String userName);

	/** Moves what one user name holds to the other. */
	void move(String from, String to);

	/** Hears the list each time it has changed. */
	interface Listener {
		void onChanged(List data);
	}
}
