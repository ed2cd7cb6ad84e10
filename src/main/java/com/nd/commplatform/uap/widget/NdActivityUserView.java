/*
 * Wraps a relative layout that shows avatar, name, nickname and badge views. After inflation,
 * onFinishInflate looks up the four children by resource id and stores them in public fields. It
 * also forces the nickname onto a single line.
 */
package com.nd.commplatform.uap.widget;

import android.content.Context;
import android.text.method.SingleLineTransformationMethod;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.commplatform.request.R;

public class NdActivityUserView extends RelativeLayout {
	public ImageView avatarView;
	public TextView nameView;
	public TextView nicknameView;
	public ImageView badgeView;

	private NdActivityUserView(Context context) {
		super(context);
	}

	public NdActivityUserView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NdActivityUserView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	private void bindViews() {
		avatarView = (ImageView) findViewById(R.id.uap_activity_user_avatar);
		nameView = (TextView) findViewById(R.id.uap_activity_users_honor);
		// nicknameView is used right after this lookup. If the layout lacks this id, setting the
		// transformation method throws a NullPointerException during inflation.
		nicknameView = (TextView) findViewById(R.id.uap_activity_user_nickname);
		nicknameView.setTransformationMethod(SingleLineTransformationMethod
				.getInstance());
		badgeView = (ImageView) findViewById(R.id.uap_activity_user_badge);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		bindViews();
	}
}
