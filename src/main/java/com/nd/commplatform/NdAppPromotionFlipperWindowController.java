/*
 * Drives a horizontally flipping banner of promotions attached to a FrameLayout or RelativeLayout.
 * A layoutTo factory builds the controller. Its constructor runs initLayout, which loads four
 * animations, creates the PromotionFlipper, docks it to the parent's bottom edge and hides it. It
 * then runs dismiss, which cancels all pending work and requests a fresh promotion list through a
 * PromotionListCallback. populateAndStart turns the promotions list into pages and starts
 * auto-flipping. The callbacks list is shared with every FlipperItemHolder, and dismiss and hide
 * cancel and clear it.
 */
package com.nd.commplatform;

import android.content.Context;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.nd.commplatform.request.PromotionItem;
import com.nd.commplatform.request.SdkFacade;
import com.nd.commplatform.core.request.Res.AnimationRes;
import com.nd.commplatform.core.request.Res.DrawableRes;
import com.nd.commplatform.core.request.Res.LayoutRes;

import java.util.ArrayList;
import java.util.List;

public class NdAppPromotionFlipperWindowController {
	
	/**
	 * Milliseconds each page stays on screen before auto-flipping, so 5000 gives five seconds per
	 * promotion.
	 */
	private static final int FLIP_INTERVAL = 5000;
	
	Context context;
	PromotionFlipper flipper;
	GestureDetector gestureDetector;
	Animation nextInAnimation;
	Animation nextOutAnimation;
	Animation prevInAnimation;
	Animation prevOutAnimation;
	/**
	 * Untyped list of PromotionItem objects. populateAndStart casts each element as it reads it.
	 */
	List promotions = new ArrayList();
	/**
	 * Icon-load callbacks registered by FlipperItemHolder.bind. They are cancelled and cleared as
	 * a group.
	 */
	List callbacks = new ArrayList();
	/**
	 * Callback for the promotion-list request currently in flight, or null.
	 */
	NdCallbackListener pendingCallback;
	
	/**
	 * Swaps in the reverse-direction animations before stepping back. A fresh
	 * FlipperAnimationListener replaces any earlier listener on prevInAnimation each time.
	 */
	void showPrevious() {
		flipper.setInAnimation(prevInAnimation);
		prevInAnimation.setAnimationListener(new FlipperAnimationListener(this));
		flipper.setOutAnimation(prevOutAnimation);
		flipper.showPrevious();
	}
    
    /**
     * context is set first because the animation loads and the flipper need it. The flipper is
     * added to the container before ensureLayoutParams, since a view only has layout params after
     * addView. The params object is then edited in place.
     */
    private void initLayout(ViewGroup layoutContainer) {
        this.context = layoutContainer.getContext();
        nextInAnimation = AnimationUtils.loadAnimation(context, AnimationRes.nextIn);
        nextOutAnimation = AnimationUtils.loadAnimation(context, AnimationRes.nextOut);
        prevInAnimation = AnimationUtils.loadAnimation(context, AnimationRes.prevIn);
        prevOutAnimation = AnimationUtils.loadAnimation(context, AnimationRes.prevOut);
        gestureDetector = new GestureDetector(context, new FlipperGestureListener(this));
        flipper = new PromotionFlipper(this, context);
        flipper.setBackgroundResource(DrawableRes.flipperBackground);
        flipper.setInAnimation(nextInAnimation);
        flipper.setOutAnimation(nextOutAnimation);
        layoutContainer.addView(flipper);
        ensureLayoutParams(flipper.getLayoutParams(), true);
        // Kept hidden until populateAndStart has pages to show.
        flipper.setVisibility(View.GONE);
    }

    /**
     * Restores the forward animations, because showPrevious may have left the reverse pair
     * installed.
     */
    void showNext() {
        flipper.setInAnimation(nextInAnimation);
        flipper.setOutAnimation(nextOutAnimation);
        flipper.showNext();
    }
    
    /**
     * Unlike initLayout, this passes the params back through setLayoutParams, which asks the view
     * to lay itself out again with the new docking.
     */
    private void layoutAtBottom() {
    	flipper.setLayoutParams(ensureLayoutParams(flipper.getLayoutParams(), true));
    }
    
    private void layoutAtTop() {
    	flipper.setLayoutParams(ensureLayoutParams(flipper.getLayoutParams(), false));
    }
    
    /**
     * Stops flipping and cancels the list request and every icon load before hiding. It then
     * starts a new list request, so the only live callback afterwards is the new pendingCallback.
     */
    private void dismiss() {
        flipper.stopFlipping();
        if (pendingCallback != null) {
        	pendingCallback.markCancelled();
        	pendingCallback = null;
        }
        for (int i = 0; i < callbacks.size(); ++i) {
        	((NdCallbackListener)callbacks.get(i)).markCancelled();
        }
        callbacks.clear();
        flipper.setVisibility(View.GONE);
        pendingCallback = new PromotionListCallback(this);
        SdkFacade.getInstance();
		SdkFacade.requestItem(context, 0, pendingCallback);
    }

	// Docks the view to the bottom (or top) edge of its parent, full width and centered horizontally.
	private static ViewGroup.LayoutParams ensureLayoutParams(ViewGroup.LayoutParams lp, boolean isBottom) {
        if (isBottom) {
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
        		lp.width = FrameLayout.LayoutParams.FILL_PARENT;
        		lp.height = FrameLayout.LayoutParams.WRAP_CONTENT;
        		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)lp;
        		params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        	} else {
        		lp.width = RelativeLayout.LayoutParams.FILL_PARENT;
        		lp.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)lp;
        		params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        	}
        }
        return lp;
	}

	/**
	 * Inflates one page per promotion and appends it to the flipper. With three promotions this
	 * gives three pages, each shown for FLIP_INTERVAL ms in turn. Nothing clears existing pages
	 * first.
	 */
	void populateAndStart() {
    	for (int i = 0; i < promotions.size(); ++i) {
    		View itemView = View.inflate(context, LayoutRes.flipperItem, null);
    		FlipperItemHolder holder = new FlipperItemHolder(this, itemView);
    		holder.bind((PromotionItem)promotions.get(i));
    		flipper.addView(itemView);
    		// Read after addView, because a view inflated with a null root has no layout params
    		// until its parent generates them.
    		ViewGroup.LayoutParams lp = itemView.getLayoutParams();
    		lp.width = ViewGroup.LayoutParams.FILL_PARENT;
    		lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
    		itemView.setLayoutParams(lp);
        }
    	flipper.setVisibility(View.VISIBLE);
        flipper.setFlipInterval(FLIP_INTERVAL);
        flipper.startFlipping();
    }
    
    /**
     * Cancel-all step shared with dismiss and hide: flags each icon callback, then empties the
     * list.
     */
    private void clearCallbacks() {
        for (int i = 0; i < callbacks.size(); ++i) {
        	((NdCallbackListener)callbacks.get(i)).markCancelled();
        }
        callbacks.clear();
    }
    
    /**
     * Same teardown as dismiss, but no new list request is started.
     */
    private void hide() {
        flipper.stopFlipping();
        if (pendingCallback != null) {
        	pendingCallback.markCancelled();
        	pendingCallback = null;
        }
        for (int i = 0; i < callbacks.size(); ++i) {
        	((NdCallbackListener)callbacks.get(i)).markCancelled();
        }
        callbacks.clear();
        flipper.setVisibility(View.GONE);
    }
    
    /**
     * dismiss runs right after initLayout, so building the controller immediately issues the first
     * promotion-list request.
     */
    private NdAppPromotionFlipperWindowController(FrameLayout layoutContainer) {
    	initLayout(layoutContainer);
    	dismiss();
    }
    
    /**
     * Entry point for FrameLayout parents. The banner is docked to the bottom edge.
     */
    public static NdAppPromotionFlipperWindowController layoutTo(FrameLayout layoutContainer) {
    	return new NdAppPromotionFlipperWindowController(layoutContainer);
    }
    
    private NdAppPromotionFlipperWindowController(RelativeLayout layoutContainer) {
        initLayout(layoutContainer);
        dismiss();
    }
    
    public static NdAppPromotionFlipperWindowController layoutTo(RelativeLayout layoutContainer) {
    	return new NdAppPromotionFlipperWindowController(layoutContainer);
    }
    
}
