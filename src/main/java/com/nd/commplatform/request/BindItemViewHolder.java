/*
 * Binds one list row's views to a BindItemInfo and handles taps on them. Tapping the arrow opens
 * the row's detail panel with a rotate and slide animation, first collapsing any other open row
 * attached to the owner's list; tapping it again closes it. The login button either starts the SDK
 * login flow for the row name or, when a stored account exists, logs in directly with the saved
 * credentials under callback key 4. A tap on the open detail panel unbinds the row name under
 * callback key 5. bindItem must have set item before any click arrives, because every click branch
 * reads it.
 */
package com.nd.commplatform.request;

import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.nd.commplatform.NdMiscCallbackListener;
import com.nd.commplatform.entry.NdLoginConfig;

final class BindItemViewHolder implements View.OnClickListener {
    /**
     * Row this holder currently shows. Each bindItem call replaces it.
     */
    BindItemInfo item;
    /**
     * Process listener that was registered in NdMiscCallbackListener when the login button was
     * tapped. LoginProcessListener puts it back when the interactive flow finishes.
     */
    NdMiscCallbackListener.OnLoginProcessListener loginListener;
    final HistoryPage owner;
    View arrowView;
    View boundIcon;
    View detailPanel;
    View loginButton;
    private RotateAnimation mCollapseAnimation;
    private RotateAnimation mExpandAnimation;
    private TranslateAnimation mHideAnimation;
    private TranslateAnimation mShowAnimation;
    TextView titleView;

    /**
     * Finds the row's child views and registers this holder as click listener on the arrow, detail
     * panel and login button. It then builds four linear 250 ms animations that the expand and
     * collapse steps reuse.
     */
    public BindItemViewHolder(HistoryPage owner, View view) {
        this.owner = owner;
        this.arrowView = view.findViewById(IdRes.arrowView);
        this.arrowView.setOnClickListener(this);
        this.titleView = (TextView) view.findViewById(IdRes.titleView);
        this.detailPanel = view.findViewById(IdRes.detailPanel);
        this.detailPanel.setOnClickListener(this);
        this.loginButton = view.findViewById(IdRes.loginButton);
        this.loginButton.setOnClickListener(this);
        this.boundIcon = view.findViewById(IdRes.boundIcon);
        // Rotates the arrow from 0 to 90 degrees around its own centre (type 1 is
        // Animation.RELATIVE_TO_SELF, pivot at 0.5 of width and height). Fill-after keeps the
        // arrow at 90 degrees once the animation ends.
        this.mExpandAnimation = new RotateAnimation(0.0f, 90.0f, 1, 0.5f, 1, 0.5f);
        this.mExpandAnimation.setInterpolator(new LinearInterpolator());
        this.mExpandAnimation.setDuration(250);
        this.mExpandAnimation.setFillAfter(true);
        // Reverse rotation from 90 back to 0 degrees, also held at its end angle.
        this.mCollapseAnimation = new RotateAnimation(90.0f, 0.0f, 1, 0.5f, 1, 0.5f);
        this.mCollapseAnimation.setInterpolator(new LinearInterpolator());
        this.mCollapseAnimation.setDuration(250);
        this.mCollapseAnimation.setFillAfter(true);
        // Slides the panel in from one full own width to the right (x goes from 1.0 to 0.0 of its
        // width). There is no fill-after, and the panel then rests at its layout position.
        this.mShowAnimation = new TranslateAnimation(1, 1.0f, 1, 0.0f, 1, 0.0f, 1, 0.0f);
        this.mShowAnimation.setInterpolator(new LinearInterpolator());
        this.mShowAnimation.setDuration(250);
        // Slides the panel from its place out to one own width on the right. collapseItem sets the
        // panel invisible right after starting this, so it stays hidden once the slide ends.
        this.mHideAnimation = new TranslateAnimation(1, 0.0f, 1, 1.0f, 1, 0.0f, 1, 0.0f);
        this.mHideAnimation.setInterpolator(new LinearInterpolator());
        this.mHideAnimation.setDuration(250);
    }

    private void initAnimations() {
        this.mExpandAnimation = new RotateAnimation(0.0f, 90.0f, 1, 0.5f, 1, 0.5f);
        this.mExpandAnimation.setInterpolator(new LinearInterpolator());
        this.mExpandAnimation.setDuration(250);
        this.mExpandAnimation.setFillAfter(true);
        this.mCollapseAnimation = new RotateAnimation(90.0f, 0.0f, 1, 0.5f, 1, 0.5f);
        this.mCollapseAnimation.setInterpolator(new LinearInterpolator());
        this.mCollapseAnimation.setDuration(250);
        this.mCollapseAnimation.setFillAfter(true);
        this.mShowAnimation = new TranslateAnimation(1, 1.0f, 1, 0.0f, 1, 0.0f, 1, 0.0f);
        this.mShowAnimation.setInterpolator(new LinearInterpolator());
        this.mShowAnimation.setDuration(250);
        this.mHideAnimation = new TranslateAnimation(1, 0.0f, 1, 1.0f, 1, 0.0f, 1, 0.0f);
        this.mHideAnimation.setInterpolator(new LinearInterpolator());
        this.mHideAnimation.setDuration(250);
    }

    private void startLogin() {
        this.loginListener = NdMiscCallbackListener.loginProcessListener;
        AccountStore store = AccountStore.forContext(this.owner.getContext());
        AccountInfo account = store.getInfo(this.item.getName());
        if (account == null || TextUtils.isEmpty(account.getAccount())) {
            SdkFacade.getInstance().loginWithAccount(this.owner.getContext(), true, this.item.getName(), new LoginProcessListener(this));
        } else if (this.owner.getCallback(4) == null) {
            BindLoginCallback callback = new BindLoginCallback(this);
            this.owner.showLoading(false);
            this.owner.addCallback(4, callback, true);
            this.owner.showLoading(true);
            NdLoginConfig config = new NdLoginConfig();
            config.setUseAccount(true);
            config.setUsePassword(true);
            config.setAccount(account.getAccount());
            config.setPassword(account.getPassword());
            ImageLoader.getSession().login(config, this.owner.getContext(), callback, NdMiscCallbackListener.loginProcessListener);
        }
    }

    private void startUnbind() {
        String name = this.item.getName();
        UnbindCallback callback = new UnbindCallback(this.owner, name);
        this.owner.showLoading(false);
        this.owner.addCallback(5, callback, true);
        this.owner.showLoading(true);
        ImageLoader.getSession();
        ImageLoader.unbindAccount(name, this.owner.getContext(), callback);
    }

    private void toggleExpand() {
        if (this.item.isChecked()) {
            collapseItem();
            return;
        }
        int count = this.owner.listView.getChildCount();
        for (int i = 0; i < count; i++) {
            Object tag = this.owner.listView.getChildAt(i).getTag();
            if (!(tag == this || !(tag instanceof BindItemViewHolder) || !((BindItemViewHolder) tag).item.isChecked())) {
                ((BindItemViewHolder) tag).collapseItem();
            }
        }
        this.owner.adapter.clearSelection();
        this.arrowView.clearAnimation();
        this.arrowView.startAnimation(this.mExpandAnimation);
        this.detailPanel.setVisibility(View.VISIBLE);
        this.detailPanel.clearAnimation();
        this.detailPanel.startAnimation(this.mShowAnimation);
        this.item.setChecked(true);
    }

    private void expandItem() {
        this.arrowView.clearAnimation();
        this.arrowView.startAnimation(this.mExpandAnimation);
        this.detailPanel.setVisibility(View.VISIBLE);
        this.detailPanel.clearAnimation();
        this.detailPanel.startAnimation(this.mShowAnimation);
        this.item.setChecked(true);
    }

    /**
     * Rotates the arrow back, slides the panel out and marks the row unchecked. INVISIBLE rather
     * than GONE keeps the panel's space in the row layout.
     */
    private void collapseItem() {
        this.arrowView.clearAnimation();
        this.arrowView.startAnimation(this.mCollapseAnimation);
        this.detailPanel.clearAnimation();
        this.detailPanel.startAnimation(this.mHideAnimation);
        this.detailPanel.setVisibility(View.INVISIBLE);
        this.item.setChecked(false);
    }

    /**
     * Applies a row's state to the views. showArrow selects the expandable layout (arrow and
     * panel) over the plain login-button layout. An enabled row overrides both: it hides the panel
     * and login button, makes the arrow INVISIBLE and shows the bound icon.
     */
    public final void bindItem(BindItemInfo item, boolean showArrow) {
        int i;
        boolean enabled = item.isEnabled();
        this.item = item;
        // Visibility codes are View constants: 0 VISIBLE, 4 INVISIBLE, 8 GONE. Without the arrow
        // layout the arrow is GONE; with it, the arrow is INVISIBLE for an enabled row and VISIBLE
        // otherwise.
        this.arrowView.setVisibility(showArrow ? enabled ? 4 : 0 : 8);
        // Clearing drops any rotation left from the row shown before. A checked row gets the
        // expand rotation attached again so its arrow matches the open panel.
        this.arrowView.clearAnimation();
        if (item.isChecked()) {
            this.arrowView.setAnimation(this.mExpandAnimation);
        }
        this.titleView.setText(item.getName());
        // Two passes decide the panel's visibility, and the second overrides the first for enabled
        // rows. Example: showArrow true, checked and not enabled gives VISIBLE, while the same row
        // when enabled ends INVISIBLE.
        this.detailPanel.setVisibility(showArrow ? item.isChecked() ? 0 : 4 : 4);
        this.detailPanel.setVisibility(enabled ? 4 : this.detailPanel.getVisibility());
        this.detailPanel.clearAnimation();
        // Same two-pass pattern. The login button shows only in the no-arrow layout, and an
        // enabled row hides it in either layout.
        this.loginButton.setVisibility(showArrow ? 4 : 0);
        View view = this.loginButton;
        if (enabled) {
            i = 4;
        } else {
            i = this.loginButton.getVisibility();
        }
        view.setVisibility(i);
        // An enabled row shows the bound icon, and any other row drops it with GONE so it takes no
        // space.
        this.boundIcon.setVisibility(enabled ? 0 : 8);
    }

    @Override
    public final void onClick(View view) {
        if (view == this.arrowView) {
            // A second tap on an open row closes it and stops there.
            if (this.item.isChecked()) {
                collapseItem();
                return;
            }
            // Walks only the child views currently attached to the list, so rows scrolled out of
            // view keep their checked flag.
            int count = this.owner.listView.getChildCount();
            for (int i = 0; i < count; i++) {
                Object tag = this.owner.listView.getChildAt(i).getTag();
                // The negated condition reduces to this: the tag is another BindItemViewHolder
                // whose row is checked. Those rows are collapsed, so at most one attached row
                // stays open.
                if (!(tag == this || !(tag instanceof BindItemViewHolder) || !((BindItemViewHolder) tag).item.isChecked())) {
                    ((BindItemViewHolder) tag).collapseItem();
                }
            }
            this.owner.adapter.clearSelection();
            this.arrowView.clearAnimation();
            this.arrowView.startAnimation(this.mExpandAnimation);
            this.detailPanel.setVisibility(View.VISIBLE);
            this.detailPanel.clearAnimation();
            this.detailPanel.startAnimation(this.mShowAnimation);
            this.item.setChecked(true);
        } else if (view == this.loginButton) {
            // Saves the currently registered process listener so LoginProcessListener can restore
            // it after the flow ends.
            this.loginListener = NdMiscCallbackListener.loginProcessListener;
            AccountStore store = AccountStore.forContext(this.owner.getContext());
            AccountInfo account = store.getInfo(this.item.getName());
            // No stored account, or an empty account string, hands the row name to the SDK login
            // flow. The result comes back through LoginProcessListener.
            if (account == null || TextUtils.isEmpty(account.getAccount())) {
                SdkFacade.getInstance().loginWithAccount(this.owner.getContext(), true, this.item.getName(), new LoginProcessListener(this));
            } else if (this.owner.getCallback(4) == null) {
                BindLoginCallback callback = new BindLoginCallback(this);
                this.owner.showLoading(false);
                this.owner.addCallback(4, callback, true);
                this.owner.showLoading(true);
                // The login config uses the stored account and password, and the listener
                // currently registered in NdMiscCallbackListener is passed along with
                // BindLoginCallback.
                NdLoginConfig config = new NdLoginConfig();
                config.setUseAccount(true);
                config.setUsePassword(true);
                config.setAccount(account.getAccount());
                config.setPassword(account.getPassword());
                ImageLoader.getSession().login(config, this.owner.getContext(), callback, NdMiscCallbackListener.loginProcessListener);
            }
        } else if (view == this.detailPanel) {
            // Unbinds this row's name. On success UnbindCallback removes the row from the owner's
            // adapter by that same name.
            String name = this.item.getName();
            UnbindCallback callback2 = new UnbindCallback(this.owner, name);
            this.owner.showLoading(false);
            this.owner.addCallback(5, callback2, true);
            this.owner.showLoading(true);
            ImageLoader.getSession();
            ImageLoader.unbindAccount(name, this.owner.getContext(), callback2);
        }
    }
}
