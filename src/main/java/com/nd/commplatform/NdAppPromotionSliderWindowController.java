/*
 * Shows promotions as a row of items inside a SlidingDrawer docked to the bottom or right of a
 * FrameLayout or RelativeLayout. A factory chooses the container type and side. The constructor
 * runs init, which sets mode, inflates the matching layout, docks it, and wires the arrow clicks
 * and drawer open/close listeners. It then runs loadPromotions, which cancels outstanding work,
 * hides the drawer and requests the list through a SliderListCallback. showItems rebuilds the item
 * row from promotions and reveals the drawer only when the list is non-empty. The callbacks list
 * is shared with every SliderItemHolder.
 */
package com.nd.commplatform;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SlidingDrawer;

import com.nd.commplatform.entry.NdAppPromotion;
import com.nd.commplatform.request.AndroidVersion;
import com.nd.commplatform.request.SdkFacade;
import com.nd.commplatform.core.request.Res.IdRes;
import com.nd.commplatform.core.request.Res.LayoutRes;

import java.util.ArrayList;
import java.util.List;

public class NdAppPromotionSliderWindowController {
	
	/**
	 * mode picks both the inflated layout (sliderRight or sliderBottom) and the docking that
	 * ensureLayoutParams applies.
	 */
	private static final int MODE_RIGHT = 1;
	private static final int MODE_BOTTOM = 2;
	
	Context context;
	/**
	 * Untyped list of NdAppPromotion objects. showItems casts each element as it reads it.
	 */
	List promotions = new ArrayList();
	SlidingDrawer drawer;
    ImageView leftArrow;
    ImageView rightArrow;
    LinearLayout itemContainer;
	private View contentView;
	private NdCallbackListener pendingCallback;
	List callbacks = new ArrayList();
	/**
	 * Defaults to bottom docking, and init overwrites it before anything reads it.
	 */
	int mode = MODE_BOTTOM;
	
	// Docks the view to the bottom edge (full width) or the right edge (full height) depending on the mode.
	private ViewGroup.LayoutParams ensureLayoutParams(ViewGroup.LayoutParams lp) {
		if (mode == MODE_BOTTOM) {
        	if (lp instanceof FrameLayout.LayoutParams) {
        		lp.width = FrameLayout.LayoutParams.FILL_PARENT;
        		lp.height = FrameLayout.LayoutParams.WRAP_CONTENT;
        		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)lp;
        		params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        	} else {
        		lp.width = RelativeLayout.LayoutParams.FILL_PARENT;
        		lp.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)lp;
        		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        	}
		} else {
        	if (lp instanceof FrameLayout.LayoutParams) {
        		// Right docking swaps the axes: width wraps the content and height fills the
        		// parent.
        		lp.width = FrameLayout.LayoutParams.WRAP_CONTENT;
        		lp.height = FrameLayout.LayoutParams.FILL_PARENT;
        		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)lp;
        		params.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
        	} else {
        		lp.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
        		lp.height = RelativeLayout.LayoutParams.FILL_PARENT;
        		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)lp;
        		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        		params.addRule(RelativeLayout.CENTER_VERTICAL);
        	}
		}
        return lp;
	}
	
	/**
	 * mode must be assigned before ensureLayoutParams runs, because that method reads it. For
	 * example, isRight true gives MODE_RIGHT, the sliderRight layout, wrap width, fill height and
	 * right-centered gravity. Inflating with the container but attachToRoot false yields params of
	 * the container's type without attaching, and addView then attaches with the adjusted params.
	 */
	private void init(ViewGroup layoutContainer, boolean isRight) {
		mode = isRight ? MODE_RIGHT : MODE_BOTTOM;
		this.context = layoutContainer.getContext();
		LayoutInflater inflater = LayoutInflater.from(context);
		if (mode == MODE_BOTTOM) {
			contentView = inflater.inflate(LayoutRes.sliderBottom, layoutContainer, false);
		} else {
			contentView = inflater.inflate(LayoutRes.sliderRight, layoutContainer, false);
		}
		ViewGroup.LayoutParams lp = contentView.getLayoutParams();
		lp = ensureLayoutParams(lp);
		layoutContainer.addView(contentView, lp);
		// Each arrow gets its own SliderClickListener. The arrow views are looked up again below
		// to store them in fields.
		contentView.findViewById(IdRes.leftArrow).setOnClickListener(new SliderClickListener(this));
		contentView.findViewById(IdRes.rightArrow).setOnClickListener(new SliderClickListener(this));
		itemContainer = (LinearLayout) contentView.findViewById(IdRes.itemContainer);
		leftArrow = (ImageView) contentView.findViewById(IdRes.leftArrow);
		rightArrow = (ImageView) contentView.findViewById(IdRes.rightArrow);
		drawer = (SlidingDrawer) contentView.findViewById(IdRes.drawer);
		drawer.setOnDrawerCloseListener(new SliderDrawerCloseListener(this));
		drawer.setOnDrawerOpenListener(new SliderDrawerOpenListener(this));
	}
	
    /**
     * Cancels the previous list request and all icon loads, and hides the drawer, before issuing a
     * new request. Only the new pendingCallback stays live.
     */
    private void loadPromotions() {
        if (pendingCallback != null) {
        	pendingCallback.markCancelled();
        	pendingCallback = null;
        }
        clearCallbacks();
        drawer.setVisibility(View.GONE);
        pendingCallback = new SliderListCallback(this);
        SdkFacade.getInstance();
		SdkFacade.requestItem(context, 0, pendingCallback);
    }
    
    /**
     * Callbacks are cleared first because removeAllViews discards the old holders, whose icon
     * loads would otherwise stay registered. Each item gets the same margin on all four sides,
     * computed by AndroidVersion.dipToPx from 2.0f.
     */
    void showItems() {
        clearCallbacks();
		itemContainer.removeAllViews();
		int margin = AndroidVersion.dipToPx(context, 2.0f);
    	for (int i = 0; i < promotions.size(); ++i) {
    		View itemView = View.inflate(context, LayoutRes.sliderItem, null);
    		SliderItemHolder holder = new SliderItemHolder(this, itemView);
    		holder.bind((NdAppPromotion)promotions.get(i));
    		itemContainer.addView(itemView);
    		// The cast holds because adding a view to a LinearLayout without params gives it
    		// LinearLayout params.
    		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)itemView.getLayoutParams();
    		lp.setMargins(margin, margin, margin, margin);
    		itemView.setLayoutParams(lp);
        }
		// Visibility is only raised here. With zero promotions, the drawer keeps the visibility it
		// had, which loadPromotions sets to GONE.
		if (promotions.size() > 0) {
			drawer.setVisibility(View.VISIBLE);
        }
    }
    
    /**
     * Package-visible, so code outside this class can cancel every registered icon load.
     */
    final void clearCallbacks() {
        for (int i = 0; i < callbacks.size(); ++i) {
        	((NdCallbackListener)callbacks.get(i)).markCancelled();
        }
        callbacks.clear();
    }
    
    /**
     * Same cancellation as loadPromotions, but no new request is issued.
     */
    private void hide() {
        if (pendingCallback != null) {
        	pendingCallback.markCancelled();
        	pendingCallback = null;
        }
        clearCallbacks();
        drawer.setVisibility(View.GONE);
    }
    
    /**
     * Re-reads the arrow, item container and drawer fields from the given view and attaches fresh
     * listeners, replacing the references init stored.
     */
    private void bindViews(View view) {
    	leftArrow = (ImageView) view.findViewById(IdRes.leftArrow);
    	leftArrow.setOnClickListener(new SliderClickListener(this));
    	rightArrow = (ImageView) view.findViewById(IdRes.rightArrow);
    	rightArrow.setOnClickListener(new SliderClickListener(this));
    	itemContainer = (LinearLayout) view.findViewById(IdRes.itemContainer);
    	drawer = (SlidingDrawer) view.findViewById(IdRes.drawer);
    	drawer.setOnDrawerCloseListener(new SliderDrawerCloseListener(this));
    	drawer.setOnDrawerOpenListener(new SliderDrawerOpenListener(this));
    }
    
    /**
     * Repeats init's inflate-and-dock steps using the current mode and context. context must
     * already be set.
     */
    private void inflateInto(ViewGroup container) {
    	LayoutInflater inflater = LayoutInflater.from(context);
    	if (mode == MODE_BOTTOM) {
    		contentView = inflater.inflate(LayoutRes.sliderBottom, container, false);
    	} else {
    		contentView = inflater.inflate(LayoutRes.sliderRight, container, false);
    	}
		ViewGroup.LayoutParams lp = contentView.getLayoutParams();
		lp = ensureLayoutParams(lp);
    	container.addView(contentView, lp);
    	View view = contentView;
		leftArrow = (ImageView) view.findViewById(IdRes.leftArrow);
		leftArrow.setOnClickListener(new SliderClickListener(this));
		rightArrow = (ImageView) view.findViewById(IdRes.rightArrow);
		rightArrow.setOnClickListener(new SliderClickListener(this));
		itemContainer = (LinearLayout) view.findViewById(IdRes.itemContainer);
		drawer = (SlidingDrawer) view.findViewById(IdRes.drawer);
		drawer.setOnDrawerCloseListener(new SliderDrawerCloseListener(this));
		drawer.setOnDrawerOpenListener(new SliderDrawerOpenListener(this));
    }
    
    /**
     * loadPromotions runs right after init, so construction immediately issues the first list
     * request.
     */
    private NdAppPromotionSliderWindowController(FrameLayout layoutContainer, boolean isRight) {
    	init(layoutContainer, isRight);
    	loadPromotions();
    }
    
    /**
     * Bottom-docked variant for a FrameLayout parent.
     */
    public static NdAppPromotionSliderWindowController layoutToBottom(FrameLayout layoutContainer) {
    	return new NdAppPromotionSliderWindowController(layoutContainer, false);
    }
    
    /**
     * Right-docked variant for a FrameLayout parent.
     */
    public static NdAppPromotionSliderWindowController layoutToRight(FrameLayout layoutContainer) {
    	return new NdAppPromotionSliderWindowController(layoutContainer, true);
    }
    
    /**
     * Same construction sequence as the FrameLayout constructor.
     */
    private NdAppPromotionSliderWindowController(RelativeLayout layoutContainer, boolean isRight) {
        init(layoutContainer, isRight);
        loadPromotions();
    }
    
    public static NdAppPromotionSliderWindowController layoutToBottom(RelativeLayout layoutContainer) {
    	return new NdAppPromotionSliderWindowController(layoutContainer, false);
    }
    
    public static NdAppPromotionSliderWindowController layoutToRight(RelativeLayout layoutContainer) {
    	return new NdAppPromotionSliderWindowController(layoutContainer, true);
    }
    
}
