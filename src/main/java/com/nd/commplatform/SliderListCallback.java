/*
 * On success, replaces the slider controller's promotions with the returned list and shows them;
 * on any nonzero code it shows a toast that promotions are unavailable.
 */
package com.nd.commplatform;

import android.widget.Toast;

import com.nd.commplatform.request.StringRes;

import java.util.List;

final class SliderListCallback extends NdCallbackListener {
    final NdAppPromotionSliderWindowController controller;

    SliderListCallback(NdAppPromotionSliderWindowController this$0) {
        this.controller = this$0;
    }

    @Override
    public final void onResult(int resultCode, Object resultList) {
        if (resultCode == 0) {
            // Clearing before addAll keeps only the latest list; an empty list still reaches
            // showItems.
            this.controller.promotions.clear();
            this.controller.promotions.addAll((List) resultList);
            this.controller.showItems();
            return;
        }
        Toast.makeText(this.controller.context, StringRes.promotionUnavailable, 0).show();
    }
}
