/*
 * Binds one PromotionItem to an inflated flipper page and handles clicks on that page. bind fills
 * the text views and starts an icon load through ImageLoader. The load's callback is registered in
 * the controller's shared callbacks list, so the controller can cancel every in-flight icon load
 * at once. A click cancels any request for the bound type, then either installs the promotion
 * (action button) or opens its detail dialog (anywhere else on the page).
 */
package com.nd.commplatform;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.commplatform.request.ImageLoader;
import com.nd.commplatform.request.PromotionItem;
import com.nd.commplatform.request.SdkFacade;
import com.nd.commplatform.core.request.Res.IdRes;

final class FlipperItemHolder implements View.OnClickListener {
    
    final NdAppPromotionFlipperWindowController controller;
    private TextView title;
    private TextView description;
    ImageView image;
    private Button button;
    /**
     * The icon-load callback for the current binding. It is also held in controller.callbacks, and
     * both references are dropped together when rebinding.
     */
    NdCallbackListener callback;
    private PromotionItem promotion;

	public FlipperItemHolder(NdAppPromotionFlipperWindowController controller, View root) {
        this.controller = controller;
        image = (ImageView) root.findViewById(IdRes.icon);
        title = (TextView) root.findViewById(IdRes.title);
        description = (TextView) root.findViewById(IdRes.description);
        button = (Button) root.findViewById(IdRes.actionButton);
        button.setOnClickListener(this);
        root.setOnClickListener(this);
	}
	
	public final void bind(PromotionItem action) {
		// Binding an item whose type equals the one already bound returns at once, so a repeated
		// bind neither resets text nor starts a second icon load. The first bind always proceeds
		// because promotion is null.
		if (promotion == null || promotion.getType() != action.getType()) {
		}
		else {
			return;
		}
		this.promotion = action;
		// Flags the previous icon callback as cancelled and removes it from the controller's list
		// before a new one is registered, so only one callback per holder is tracked.
		if (callback != null) {
			callback.markCancelled();
			controller.callbacks.remove(callback);
			callback = null;
		}
		title.setText(action.getTitle());
		// The description view shows getStartTime. getDescription is passed to the icon loader
		// below instead.
		description.setText(action.getStartTime());

        ImageLoader.getInstance();
        callback = new PromotionIconCallback(this);
        controller.callbacks.add(callback);
        // The promotion type, as a string, is the first argument to loadIcon, and getDescription
        // is the second. The callback must already be in the controller's list here, so a later
        // dismiss or hide can cancel it.
        ImageLoader.loadIcon(String.valueOf(action.getType()), action.getDescription(), 1, controller.context, callback);
	}
	
	private void openDetail() {
		SdkFacade.getInstance();
		SdkFacade.showPortraitDialog(controller.context, promotion.getType());
    }
	
	private void launchAction() {
		promotion.install(controller.context);
	}

	@Override
	public final void onClick(View v) {
		// Clicks before the first bind are ignored. The pending request for this type is cancelled
		// before either action, using the application context.
		if (promotion != null) {
			int viewId = v.getId();
			SdkFacade.getInstance();
			SdkFacade.cancelRequest(controller.context.getApplicationContext(), promotion.getType(), null);
			if (viewId == button.getId()) {
	            launchAction();
	        } else {
	            openDetail();
			}
		}		
	}

}
