package com.nd.commplatform.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of a list of friends to invite: the avatar, the name with a line under it, and the action
 * on the right (the invite button, a check mark, or the word that the friend has joined).
 */
public class NdInviteFriendListItem extends LinearLayout {

	public final ImageView avatarView;
	public final TextView nameView;
	public final TextView descView;
	public final TextView actionView;

	public NdInviteFriendListItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		avatarView = new ImageView(context);
		addView(avatarView);
		LinearLayout texts = new LinearLayout(context);
		texts.setOrientation(VERTICAL);
		nameView = new TextView(context);
		descView = new TextView(context);
		texts.addView(nameView);
		texts.addView(descView);
		addView(texts, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		actionView = new TextView(context);
		addView(actionView);
	}
}
