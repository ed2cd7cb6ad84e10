package com.nd.commplatform.message.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.commplatform.request.IdRes;

public class NdSysMessageAppView extends RelativeLayout {

	public ImageView iconView;
	public TextView titleView;
	public ImageView badgeView;
	
	private NdSysMessageAppView(Context context)
    {
        super(context);
    }

    public NdSysMessageAppView(final Context context, final AttributeSet attrs)
    {
        super(context, attrs);
    }

    public NdSysMessageAppView(final Context context, final AttributeSet attrs, final int defStyle)
    {
        super(context, attrs, defStyle);
    }
	
	private void bindViews() {
		iconView = (ImageView)findViewById(IdRes.appIcon);
		titleView = (TextView)findViewById(IdRes.appTitle);
		badgeView = (ImageView)findViewById(IdRes.appBadge);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		iconView = (ImageView)findViewById(IdRes.appIcon);
		titleView = (TextView)findViewById(IdRes.appTitle);
		badgeView = (ImageView)findViewById(IdRes.appBadge);
	}
	
}
