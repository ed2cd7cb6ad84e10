/*
 * Rebuilds the flipper window's items from a successful promotion list and starts the flipper, or
 * shows a toast when the list is empty. On a nonzero code it clears pendingCallback and shows a
 * load-failure toast.
 */
package com.nd.commplatform;

import android.widget.Toast;

import com.nd.commplatform.request.PromotionItem;
import com.nd.commplatform.request.StringRes;
import com.nd.commplatform.entry.NdAppPromotion;

import java.util.List;

final class PromotionListCallback extends NdCallbackListener {
    final NdAppPromotionFlipperWindowController controller;

    PromotionListCallback(NdAppPromotionFlipperWindowController this$0) {
        this.controller = this$0;
    }

    @Override
    public final void onResult(int resultCode, Object resultList) {
        if (resultCode == 0) {
            // Old items and child views are dropped first so that a repeated load does not stack
            // new pages onto old ones.
            this.controller.promotions.clear();
            this.controller.flipper.removeAllViews();
            List<?> list = (List) resultList;
            for (int i = 0; i < list.size(); i++) {
                PromotionItem item = new PromotionItem((NdAppPromotion) list.get(i));
                this.controller.promotions.add(item);
            }
            // On the empty-list path pendingCallback keeps its value, unlike the failure path. A
            // toast duration of 0 is Toast.LENGTH_SHORT.
            if (list.size() <= 0) {
                Toast.makeText(this.controller.context, StringRes.promotionUnavailable, 0).show();
                return;
            } else {
                this.controller.populateAndStart();
                return;
            }
        }
        this.controller.pendingCallback = null;
        Toast.makeText(this.controller.context, StringRes.promotionLoadFailed, 0).show();
    }
}
