/*
 * Message centre page with two tabs, each backed by a lazily built panel placed in one container.
 * The default tab shows a MessageListView and the second tab a MessageDetailPanel. counts holds
 * unread totals, index 0 for the default tab and index 1 for the second; it comes from the page
 * helper in onDataLoaded and is refreshed from NdNewMessageNotification on show. onShow checks one
 * radio based on those counts, and hiding cancels loading in the checked tab's panel.
 * showListPanel, showDetailPanel and handleModeSwitch zero a tab's count both in counts and on
 * frameHelper, so onDataLoaded must run before them.
 */
package com.nd.commplatform.request;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.nd.commplatform.service.NdNewMessageNotification;
import com.nd.commplatform.widget.NdFrameInnerContent;
import com.nd.commplatform.widget.NdPlatformPanelHelper;

public class MessageMainView extends NdFrameInnerContent {

    RelativeLayout container;
    Button switchButton;

    private RadioGroup modeGroup;

    RadioButton defaultRadio;

    RadioButton secondRadio;

    MessageListView listPanel;

    MessageDetailPanel detailPanel;

    private Button actionButton;
    NdPlatformPanelHelper frameHelper;
    /**
     * Full-size MATCH_PARENT params, reused for each panel added to container.
     */
    RelativeLayout.LayoutParams layoutParams;

    public MessageMainView(Context context) {
        super(context);
        layoutParams = new RelativeLayout.LayoutParams(-1, -1);
    }

    /**
     * Kept by reference, so zeroing an entry writes into whichever array was last assigned, from
     * the helper or from the notification.
     */
    int[] counts;

    /**
     * Same choice as onShow: counts are refreshed, then the second tab is checked only when the
     * default tab has none and the second has some. For example, {0, 3} checks the second tab, {2,
     * 3} or {0, 0} checks the default, and null counts check the default.
     */
    private void selectDefaultRadio() {
        int[] newCounts = NdNewMessageNotification.getLastCounts();

        if (counts == null) {
            counts = newCounts;
        } else {
            // Fresh counts replace the held ones only when both held counts are zero, so a
            // non-zero count already held wins over the notification's.
            if (counts[0] == 0 && counts[1] == 0 && newCounts != null) {
                counts = newCounts;
            }
        }

        if (counts != null) {
            boolean onlyPlatformNew = false;
            if (counts == null) {
                onlyPlatformNew = true;
            } else {
                int platformMsg = counts[0];
                int gameMsg = counts[1];

                if (platformMsg > 0 || gameMsg <= 0) {
                    onlyPlatformNew = true;
                }
            }

            // the second tab is opened only when it alone has new messages
            if (!onlyPlatformNew) {
                secondRadio.setChecked(true);
                return;
            }
        }

        defaultRadio.setChecked(true);
    }

    /**
     * Returns true when the default tab should open: counts is null, counts[0] is above zero, or
     * counts[1] is zero or below. For example, {0, 5} gives false and {1, 5} gives true.
     */
    private boolean isCountPositive() {

        boolean selectDefaultOnInit = true;

        if (counts != null) {

            int defaultMsgCount = counts[0];
            int secondMsgCount = counts[1];

            if (defaultMsgCount > 0 || secondMsgCount <= 0) {
                selectDefaultOnInit = true;
            } else {
                selectDefaultOnInit = false;
            }
        }

        return selectDefaultOnInit;
    }

    /**
     * Resets whichever tab is checked: clears its panel's list, clears the matching count on
     * frameHelper and zeroes its slot in counts. A tab whose panel was never built is left alone.
     */
    void handleModeSwitch() {
        if (defaultRadio.isChecked()) {
            if (listPanel != null) {
                listPanel.clearList();
                frameHelper.clearPlatformMessageCount();
                if (counts != null) {
                    counts[0] = 0;
                }
            }
            return;
        }

        if (secondRadio.isChecked()) {

            if (detailPanel != null) {
                if (counts != null) {
                    // The detail panel gets the count before it is zeroed.
                    detailPanel.setUnreadCount(counts[1]);
                }
                detailPanel.clearList();
                frameHelper.clearGameMessageCount();
                if (counts != null) {
                    counts[1] = 0;
                }
            }
        }
    }

    /**
     * The list panel is built and loaded only on the first call; later calls re-add the same
     * instance without loading again.
     */
    void showListPanel() {
        if (secondRadio != null) {
            container.removeAllViews();
        }

        if (listPanel == null) {
            listPanel = new MessageListView(super.getContext());
            listPanel.setParentContent(this);
            listPanel.load(listPanel);
            frameHelper.clearPlatformMessageCount();

            if (counts != null) {
                counts[0] = 0;
            }
        }

        container.addView(listPanel, layoutParams);
        // The switch button shows with the list tab and is hidden by showDetailPanel.
        switchButton.setVisibility(View.VISIBLE);
    }

    static void openMessageCenter() {
        ActivityLauncher.launch(110,
                null);
    }

    /**
     * Mirror of showListPanel for the second tab; the unread count is set before load, so the
     * panel has it when loading starts.
     */
    void showDetailPanel() {
        if (listPanel != null) {
            container.removeAllViews();
        }

        if (detailPanel == null) {
            detailPanel = new MessageDetailPanel(super.getContext());
            detailPanel.setParentContent(this);

            if (counts != null) {
                detailPanel.setUnreadCount(counts[1]);
            }
            detailPanel.load(detailPanel);
            frameHelper.clearGameMessageCount();

            if (counts != null) {
                counts[1] = 0;
            }
        }

        container.addView(detailPanel, layoutParams);
        switchButton.setVisibility(View.GONE);
    }

    @Override
    protected final void initFrame() {
        showTitleBar = false;
        showBackButton = false;
        showRightButton = false;
        rightButtonText = null;
        rightButtonListener = null;
        showHomeButton = true;
        showBottomBar = false;
    }

    @Override
    protected final void initViews(View view) {
        container = (RelativeLayout) view.findViewById(IdRes.container);

        switchButton = (Button) view.findViewById(IdRes.switchButton);
        switchButton.setOnClickListener(new ViewRefreshClickListener(this));

        actionButton = (Button) view.findViewById(IdRes.actionButton);
        actionButton.setOnClickListener(new ViewReloadClickListener(this));

        modeGroup = (RadioGroup) view.findViewById(IdRes.modeGroup);
        defaultRadio = (RadioButton) view.findViewById(IdRes.defaultRadio);
        secondRadio = (RadioButton) view.findViewById(IdRes.secondRadio);
        modeGroup.setOnCheckedChangeListener(new RadioSelectionListener(this));
    }

    @Override
    protected final View createContentView(LayoutInflater inflater) {
        return inflater.inflate(LayoutRes.messageMain,
                null);
    }

    @Override
    protected final void onDataLoaded(NdPlatformPanelHelper platformPanelHelper) {
        frameHelper = platformPanelHelper;
        // These are the starting counts; onShow may replace them.
        counts = platformPanelHelper.getMessageCounts();
    }

    @Override
    protected final void onShow(boolean visibility, int param) {
        if (visibility) {
            int[] newCounts = NdNewMessageNotification.getLastCounts();

            if (counts == null) {
                counts = newCounts;
            } else {
                if (counts[0] == 0 && counts[1] == 0 && newCounts != null) {
                    counts = newCounts;
                }
            }

            // With no counts from either source, the default tab is checked.
            if (counts == null) {
                defaultRadio.setChecked(true);
                return;
            }

            boolean onlyPlatformNew = false;
            if (counts == null) {
                onlyPlatformNew = true;
            } else {
                int platformMsg = counts[0];
                int gameMsg = counts[1];

                if (platformMsg > 0 || gameMsg <= 0) {
                    onlyPlatformNew = true;
                }
            }

            if (!onlyPlatformNew) {
               secondRadio.setChecked(true);
            } else {
               defaultRadio.setChecked(true);
            }

        } else if (defaultRadio.isChecked()) {
            // Hiding cancels only the checked tab's panel, which must have been built by then.
            listPanel.cancelLoad();

        } else if (secondRadio.isChecked()) {
            detailPanel.cancelLoad();
        }
    }

    private static final String TAG = "ND3MessageMainView";

}
