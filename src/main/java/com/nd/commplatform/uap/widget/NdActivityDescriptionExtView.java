package com.nd.commplatform.uap.widget;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * An activity's description: its text, and the images that go with it. A tap opens the image,
 * or offers a choice when there are several.
 */
public class NdActivityDescriptionExtView extends LinearLayout {

	private static final String TAG = "NdActivityDescriptionExtView";

	public TextView textView;
	CharSequence[] items = new CharSequence[0];

	NdActivityDescriptionExtView(Context context) {
		super(context);
		init(context);
	}

	public NdActivityDescriptionExtView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public NdActivityDescriptionExtView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		setOrientation(VERTICAL);
		textView = new TextView(context);
		addView(textView);
	}

	/**
	 * The addresses of the description's images; with none, a tap does nothing.
	 */
	public final void setImage(String[] images) {
		items = images == null ? new CharSequence[0] : images;
		setOnClickListener(items.length == 0 ? null : new DescriptionItemClickListener(this));
		setClickable(items.length != 0);
	}

	final void openItem(String url) {
		try {
			getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url))
					.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		} catch (ActivityNotFoundException e) {
			Log.w(TAG, "nothing shows " + url, e);
		}
	}
}
