/*
 * Binds a simple user row's title, icon, subtitle and arrow views, found by id after XML
 * inflation, to public fields for callers to set. The fields remain null before onFinishInflate
 * runs.
 */
package com.nd.commplatform.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.commplatform.request.IdRes;

public class NdUserListItem extends RelativeLayout {

    public TextView      titleView;
    public ImageView     iconView;
    public TextView      subtitleView;
    public ImageView     arrowView;

	/**
	 * Private, so inflation from XML, through the attribute-taking constructors, is the only way
	 * to build the row.
	 */
	private NdUserListItem(Context context) {
		super(context);
	}

	public NdUserListItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public NdUserListItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	private void initViews() {
		titleView = (TextView) findViewById(IdRes.user_item_name);
		iconView = (ImageView) findViewById(IdRes.user_item_icon);
		subtitleView = (TextView) findViewById(IdRes.user_item_info);
		arrowView = (ImageView) findViewById(IdRes.user_item_arrow);
	}
	
	@Override
	protected void onFinishInflate() {
	    super.onFinishInflate();
	    initViews();
	}
}
