/*
 * Pages the slider window's item container when an arrow is clicked, matching the clicked view's
 * id against the controller's left and right arrows. The container's parent is cast to ScrollView
 * in mode 1 and to HorizontalScrollView otherwise, so the layout for each mode must wrap the
 * container in the matching scroll view or the cast fails.
 */
package com.nd.commplatform;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;

final class SliderClickListener implements View.OnClickListener {
    final NdAppPromotionSliderWindowController controller;

    SliderClickListener(NdAppPromotionSliderWindowController this$0) {
        this.controller = this$0;
    }

    // Scrolls the item container by one page; mode 1 scrolls vertically, any other mode horizontally.
    @Override
    public final void onClick(View v) {
        int vid = v.getId();
        // The left arrow moves back one visible page: with a view 300 px tall in mode 1 it scrolls
        // up by 300 px. The left arrow is checked first, so it wins if both arrows share an id.
        if (this.controller.leftArrow.getId() == vid) {
            if (this.controller.mode == 1) {
                ScrollView scorllView = (ScrollView) this.controller.itemContainer.getParent();
                scorllView.smoothScrollBy(0, -scorllView.getHeight());
            } else {
                HorizontalScrollView scrollView2 = (HorizontalScrollView) this.controller.itemContainer.getParent();
                scrollView2.smoothScrollBy(-scrollView2.getWidth(), 0);
            }
        } else if (this.controller.rightArrow.getId() == vid) {
            if (this.controller.mode == 1) {
                ScrollView scrollView3 = (ScrollView) this.controller.itemContainer.getParent();
                scrollView3.smoothScrollBy(0, scrollView3.getHeight());
            } else {
                HorizontalScrollView scrollView4 = (HorizontalScrollView) this.controller.itemContainer.getParent();
                scrollView4.smoothScrollBy(scrollView4.getWidth(), 0);
            }
        }
    }
}
