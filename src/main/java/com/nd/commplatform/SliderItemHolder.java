/*
 * Binds one NdAppPromotion to a slider item view: it sets the title and starts an icon load whose
 * callback goes into the controller's shared callbacks list. A click cancels any request for that
 * promotion type and opens its detail dialog.
 */
package com.nd.commplatform;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.commplatform.entry.NdAppPromotion;
import com.nd.commplatform.request.ImageLoader;
import com.nd.commplatform.request.SdkFacade;
import com.nd.commplatform.core.request.Res.IdRes;

final class SliderItemHolder implements View.OnClickListener {
    
    final NdAppPromotionSliderWindowController controller;
    private TextView title;
    ImageView image;
    NdCallbackListener callback;
    private NdAppPromotion promotion;

	public SliderItemHolder(NdAppPromotionSliderWindowController controller, View root) {
        this.controller = controller;
        image = (ImageView) root.findViewById(IdRes.icon);
        title = (TextView) root.findViewById(IdRes.title);
        root.setOnClickListener(this);
	}
	
	public final void bind(NdAppPromotion action) {
		// Rebinding an item of the same type returns early, leaving the title and the running icon
		// load as they are.
		if (promotion == null || promotion.getType() != action.getType()) {
		}
		else {
			return;
		}
		this.promotion = action;
		// Cancels and unregisters the previous icon callback, so the holder keeps at most one
		// callback in the controller's list.
		if (callback != null) {
			callback.markCancelled();
			controller.callbacks.remove(callback);
			callback = null;
		}
		title.setText(action.getTitle());
        ImageLoader.getInstance();
        callback = new SliderIconCallback(this);
        controller.callbacks.add(callback);
        ImageLoader.loadIcon(String.valueOf(action.getType()), action.getDescription(), 1, controller.context, callback);
	}
	

	@Override
	public final void onClick(View v) {
		// Ignored before the first bind. Any request for the type is cancelled before the dialog
		// opens.
		if (promotion != null) {
			SdkFacade.getInstance();
			SdkFacade.cancelRequest(controller.context.getApplicationContext(), promotion.getType(), null);
			SdkFacade.getInstance();
			SdkFacade.showPortraitDialog(controller.context, promotion.getType());
		}		
	}

}
