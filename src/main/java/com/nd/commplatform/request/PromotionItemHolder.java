/*
 * Holds the views of one promotion list row and handles taps on the row and on its download
 * button. bind shows a PromotionItem and starts loading its icon through ImageLoader.loadIcon.
 * onClick first calls SdkFacade.cancelRequest for the item's type. A button tap then installs the
 * item, and a row tap shows the portrait dialog.
 */
package com.nd.commplatform.request;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.commplatform.NdCallbackListener;

final class PromotionItemHolder implements View.OnClickListener {
	final PromotionListView owner;
	ImageView iconView;
	private PromotionItem item;
	private TextView titleText;
	private TextView descText;
	private Button actionButton;
	private NdCallbackListener loadCallback;
	
	private void launchApp() {
		SdkFacade.getInstance();
		SdkFacade.showPortraitDialog(owner.activity, item.getType());
	}
	
	private void downloadApp() {
		item.install(owner.activity);
	}
	
	/**
	 * Binding an item with the same type as the current one does nothing, so the icon is not
	 * reloaded. The description line shows the item's start time, and the item's description goes
	 * to loadIcon. Any earlier icon callback is marked cancelled and replaced, and the default
	 * icon shows until the new load finishes.
	 */
	public final void bind(PromotionItem newItem) {
		if (item == null || item.getType() != newItem.getType()) {
			item = newItem;
			titleText.setText(newItem.getTitle());
			descText.setText(newItem.getStartTime());

			if (loadCallback != null) {
				loadCallback.markCancelled();
				loadCallback = null;
			}

			ImageLoader.getInstance();
			loadCallback = new IconCallback3(this);
			iconView.setImageResource(R.drawable.default_icon);
			ImageLoader.loadIcon(String.valueOf(item.getType()),
					item.getDescription(), 1, owner.activity, loadCallback);
		}
	}
	
	@Override
	public final void onClick(View v) {
		// Taps before the first bind are ignored.
		if (item != null) {
			int id = v.getId();
			SdkFacade.getInstance();
			SdkFacade.cancelRequest(owner.activity.getApplicationContext(), item.getType(), null);

			if (id == actionButton.getId()) {
				// Button (Download)
				item.install(owner.activity);
			} else {
				// ListItem (Launch)
				SdkFacade.getInstance();
				SdkFacade.showPortraitDialog(owner.activity, item.getType());
			}
		}
	}
	
	public PromotionItemHolder(PromotionListView owner, View view) {
		super();
		this.owner = owner;
		iconView = (ImageView) view.findViewById(R.id.app_icon);
		titleText = (TextView) view.findViewById(R.id.app_name);
		descText = (TextView) view.findViewById(R.id.app_desc);
		actionButton = (Button) view.findViewById(R.id.download_button);
		view.setOnClickListener(this);
		actionButton.setOnClickListener(this);
	}
}
