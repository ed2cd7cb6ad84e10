/*
 * Builds and drives the promotion list screen. createView inflates the layout, wires the close
 * button and sets the list's empty view. ensureLoaded starts a load through SdkFacade.requestItem
 * with a PromotionListCallback. While the list is empty, the empty view shows loading, retry or
 * empty text. Only in the retry state does a tap on it start a new load. Every instance creates
 * its items list and its adapter; the adapter is given this view.
 */
package com.nd.commplatform.request;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.commplatform.NdCallbackListener;

import java.util.ArrayList;
import java.util.List;

public class PromotionListView implements View.OnClickListener {
	PromotionAdapter adapter;
	Activity activity;
	List items;
	private Button closeButton;
	ListView listView;
	
	private void cancelRequest() {
		releaseCallback();
	}

	/**
	 * Clears the held callback, so the next ensureLoaded call starts a fresh load.
	 */
	private void releaseCallback() {
		if (loadCallback != null) {
			loadCallback.markCancelled();
			loadCallback = null;
		}
	}
	
	/**
	 * The earlier callback is cancelled before the new one is made, so only the latest load is
	 * tracked. Removing the empty view's click listener while loading keeps taps from starting
	 * overlapping loads.
	 */
	private void loadPromotions() {
		emptyView.setText(R.string.loading_tip);
		emptyView.setGravity(51);
		emptyView.setOnClickListener(null);
		releaseCallback();
		loadCallback = new PromotionListCallback(this);
		SdkFacade.getInstance();
		SdkFacade.requestItem(activity, 0, loadCallback);
	}

	/**
	 * Making the empty view clickable here is what lets onClick retry the load.
	 */
	void showRetry() {
		emptyView.setText(R.string.load_failed_retry);
		emptyView.setGravity(51);
		emptyView.setOnClickListener(this);
	}
	
	private NdCallbackListener loadCallback;
	TextView emptyView;
	
	public static void ensureNothing() {
	}
	
	public final View createView() {
		View view = View.inflate(activity, R.layout.promotion_list_layout, null);
		closeButton = (Button) view.findViewById(R.id.close_button);
		closeButton.setOnClickListener(this);
		listView = (ListView) view.findViewById(R.id.promotion_list);
		emptyView = (TextView) view.findViewById(R.id.empty_view);
		listView.setEmptyView(emptyView);
		return view;
	}
	
	/**
	 * Loads only when no callback is held; while one is held, later calls do nothing.
	 */
	public final void ensureLoaded() {
		if (loadCallback == null) {
			loadPromotions();
		}
	}
	
	void showEmptyMessage() {
		emptyView.setText(R.string.promotion_empty);
		emptyView.setGravity(17);
		emptyView.setOnClickListener(null);
	}
	
	@Override
	public void onClick(View view) {
		int id = view.getId();
		
		// Close finishes the activity. A tap on the empty view reloads, and that can only happen
		// after showRetry has set its listener.
		if (id == closeButton.getId()) {
			activity.finish();
		} else if (id == emptyView.getId()) {
			loadPromotions();
		}
	}
	
	{
		items = new ArrayList();
		adapter = new PromotionAdapter(this);
	}
	
	private View bindViews(View view) {
		closeButton = (Button) view.findViewById(R.id.close_button);
		closeButton.setOnClickListener(this);
		listView = (ListView) view.findViewById(R.id.promotion_list);
		emptyView = (TextView) view.findViewById(R.id.empty_view);
		listView.setEmptyView(emptyView);
		return view;
	}
	
	public PromotionListView(Activity activity) {
		super();
		this.activity = activity;
	}
}
