/*
 * Shows the history list of stored accounts with a clear button and an edit toggle, and no title
 * bar, back, home or bottom bar. initViews wires both buttons to this page and attaches a
 * HistoryAdapter to the ListView. When flag is true and no local accounts exist, onShow asks
 * ImageLoader for the service status through a ServiceStatusCallback registered under ACTION_OPEN;
 * on every show the adapter reloads. The toggle flips the adapter's edit mode and relabels itself.
 */
package com.nd.commplatform.request;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.nd.commplatform.widget.NdFrameInnerContent;

public class HistoryPage extends NdFrameInnerContent implements View.OnClickListener {
    
	/**
	 * Key passed to addCallback for the status request.
	 */
	private static final int ACTION_OPEN = 1;
	private static final int ACTION_CLEAR = 4;
	private static final int ACTION_SEARCH = 5;
	private Button clearButton;
	private Button toggleButton;
	ListView listView;
	HistoryAdapter adapter;

    public HistoryPage(Context context) {
        super(context);
    }

    public static void openHistory() {
        ActivityLauncher.launch(1015, null);
    }
    
    private void loadHistory() {
        if (!AccountStore.hasLocalAccounts(getContext())) {
            ServiceStatusCallback statuscallback = new ServiceStatusCallback(
                    this);
            showLoading(false);
            addCallback(ACTION_OPEN, statuscallback, true);
            showLoading(true);
            ImageLoader.getInstance().checkServiceStatus(getContext(), statuscallback);
            return;
        }
        if (adapter != null) {
            adapter.reload(true);
        }
    }

	@Override
	protected final View createContentView(LayoutInflater layoutinflater) {
		return layoutinflater.inflate(
				LayoutRes.historyPage,
				null);
	}
	
	@Override
	protected final void initFrame() {
		// Every frame element is off, so the page shows only its own layout.
		showTitleBar = false;
		showBackButton = false;
		titleText = "";
		showRightButton = false;
		rightButtonText = "";
		rightButtonListener = null;
		showHomeButton = false;
		showBottomBar = false;
	}
	   
	@Override
	protected final void initViews(View view) {
        clearButton = (Button)view.findViewById(IdRes.clearButton);
        clearButton.setOnClickListener(this);
        toggleButton = (Button)view.findViewById(IdRes.toggleButton);
        // The toggle starts as edit, matching the adapter's editMode default of false.
        toggleButton.setText(StringRes.edit);
        toggleButton.setOnClickListener(this);
        listView = (ListView)view.findViewById(IdRes.historyList);
        adapter = new HistoryAdapter(this);
        listView.setAdapter(adapter);
    }

	@Override
	protected final void onShow(boolean flag, int i) {
		// The status request is sent only when flag is true and AccountStore reports no local
		// accounts.
		if (flag && !AccountStore.hasLocalAccounts(getContext())) {
		    if (AccountStore.hasLocalAccounts(getContext())) {
	            if (adapter != null) {
	                adapter.reload(true);
	            }
	        } else {
		        ServiceStatusCallback statuscallback = new ServiceStatusCallback(
		                this);
		        // The indicator is turned off, the callback is registered under ACTION_OPEN with
		        // true, and the indicator is turned back on before the request.
		        showLoading(false);
		        addCallback(ACTION_OPEN, statuscallback, true);
		        showLoading(true);
		        ImageLoader.getInstance().checkServiceStatus(getContext(), statuscallback);
	        }
		}
		// Runs on every show, including right after the status request was sent.
		if (adapter != null) {
            adapter.reload(true);
        }
		
	}

	@Override
	public void onClick(View view) {
        if (view == clearButton) {
            // Clear passes a null ProtocolPacket to ActivityLauncher.launch; the cast selects that
            // overload.
            ActivityLauncher.launch((ProtocolPacket) null);
         
        } else if (view == toggleButton) {
            boolean editmode = adapter.isEditMode();
            adapter.setEditMode(!editmode);
            // Reads the mode back from the adapter instead of using the negated local, so the
            // label follows the adapter's own state.
            editmode = adapter.isEditMode();
            toggleButton.setText(editmode ? StringRes.done : StringRes.edit);
        }
    }
}
