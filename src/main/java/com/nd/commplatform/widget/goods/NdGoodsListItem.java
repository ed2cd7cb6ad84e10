/*
 * Binds a goods row's title, price, count, photo and badge views, found by id after XML inflation,
 * to public fields for callers; they are null until onFinishInflate runs.
 */
package com.nd.commplatform.widget.goods;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.commplatform.request.IdRes;

public class NdGoodsListItem extends RelativeLayout {

    public TextView      titleView;
    public ImageView     photoView;
    public ImageView     badgeView;
    public TextView      priceView;
    public TextView		 countView;

	/**
	 * Private, leaving the XML-inflation constructors as the only way to build the row.
	 */
	private NdGoodsListItem(Context context) {
		super(context);
	}

	public NdGoodsListItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public NdGoodsListItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	private void initViews() {
		// A child of the wrong view type fails these casts; a missing id leaves its field null.
		titleView = (TextView) findViewById(IdRes.goods_item_title);
		priceView = (TextView) findViewById(IdRes.goods_item_price);
		countView = (TextView) findViewById(IdRes.goods_item_count);
		photoView = (ImageView) findViewById(IdRes.goods_item_photo);
		badgeView = (ImageView) findViewById(IdRes.goods_item_badge);
	}
	
	@Override
	protected void onFinishInflate() {
	    super.onFinishInflate();
	    initViews();
	}
}
