/*
 * Shows the friend list as sections in an NdFriendSectionPanel, opened as page 114 by openFriends.
 * On show it notes the invite app id from packet 114, registers a FriendSectionCallback as friend
 * listener and requests the sections. updateSections passes the delivered CacheEntry groups to the
 * panel. Section picks go to a FriendSelectCallback, and the right title-bar button goes to a
 * ProfileListActionClickListener.
 */
package com.nd.commplatform.request;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.nd.commplatform.friend.NdFriendSectionPanel;
import com.nd.commplatform.widget.NdFrameInnerContent;

public class FriendSectionView extends NdFrameInnerContent implements NdFrameInnerContent.OnInvisibleListener {

    private FriendDataListener dataListener;
    NdFriendSectionPanel sectionPanel;
    /** The app a friend picked here is invited to, from the packet InviteActions opens this page with. */
    Integer inviteAppId;

    public FriendSectionView(Context context) {
        super(context);
    }

    public FriendSectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    void updateSections(CacheEntry[] groups) {
        sectionPanel.setSections(groups);
    }

    /**
     * Launches page 114 without queuing a packet; onShow then finds none unless one was queued
     * elsewhere, and inviteAppId keeps its earlier value.
     */
    public static void openFriends() {
        ActivityLauncher.launch(114,
                null);
    }

    @Override
    protected final View createContentView(LayoutInflater inflater) {
        // The panel is kept in a field because updateSections and the show and hide hooks use it.
        sectionPanel = (NdFriendSectionPanel) inflater.inflate(LayoutRes.friendSectionPanel,
                null);
        return sectionPanel;
    }

    @Override
    protected final void initFrame() {
        Context context = super.getContext();
        showTitleBar = true;
        showBackButton = false;
        titleText = context.getString(StringRes.friendsTitle);
        showRightButton = true;
        rightButtonText = context.getString(StringRes.friendsAction);
        rightButtonListener = new ProfileListActionClickListener(this);
        showHomeButton = true;
        showBottomBar = false;
    }

    @Override
    protected final void onShow(boolean visibility, int param) {
        // The first show creates a FriendSectionCallback; each show registers it as a friend
        // listener and requests sections with it, and each hide unregisters it.
        if (visibility) {
            sectionPanel.onShown();
            ProtocolPacket packet = ActivityLauncher.getPacket(114);
            if (packet != null) {
                // A packet without APP_KEY sets inviteAppId to null, while no packet at all leaves
                // it unchanged.
                inviteAppId = (Integer) packet.getParam(InfoHolder.APP_KEY);
                // Removing the packet after reading keeps the same invite from being applied on a
                // later show.
                ActivityLauncher.removePacket(packet);
            }

            if (dataListener == null) {
                dataListener = new FriendSectionCallback(this);
            }
            ImageLoader.getInstance();
            ImageLoader.addFriendListener(dataListener);
            ImageLoader.getInstance();
            ImageLoader.loadFriendSections(dataListener);
            setOnInvisibleListener(this);
        } else if (dataListener != null) {
            // Removal goes through FriendCache while adding went through ImageLoader; the listener
            // object is the same in both.
            FriendCache.getInstance().removeListener(dataListener);
        }
    }

    @Override
    protected final void initViews(View view) {

        sectionPanel.setOnSelectCallback(new FriendSelectCallback(this));

        setBackgroundResource(ColorRes.friendSectionBackground);
    }

    /**
     * A param of 1 requests the sections again with the same listener. When the panel exists, it
     * is told it is hidden.
     */
    @Override
    public final void onInvisible(int param) {
        if (dataListener != null && 1 == param) {
            ImageLoader.getInstance();
            ImageLoader.loadFriendSections(dataListener);
        }
        if (sectionPanel != null) {
            sectionPanel.onHidden();
        }
    }

}
