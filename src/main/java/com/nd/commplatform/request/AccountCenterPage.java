/*
 * Shows the account center screen: initViews binds one shared SettingsClickListener to nine rows
 * and keeps the version TextView, and each show writes the SDK version into it. openAccountCenter
 * launches the screen through ActivityLauncher. showSwitchDialog picks between a restart dialog
 * and a plain switch dialog from NdCommplatform.isRestartWhenSwitchAccount, and each button is
 * handled by a listener that is given this page. switchAccount logs out, finishes the launcher and
 * reports the switch.
 */
package com.nd.commplatform.request;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.nd.commplatform.NdCommplatform;
import com.nd.commplatform.NdMiscCallbackListener;
import com.nd.commplatform.widget.NdFrameInnerContent;

public class AccountCenterPage extends NdFrameInnerContent {
	
	protected View accountItem;

	protected View passwordItem;

	protected View bindItem;

	protected View privacyItem;

	protected View feedbackItem;

	View updateItem;

	View helpItem;

	private TextView versionText;

	View logoutItem;
	
	View aboutItem;

    public AccountCenterPage(Context context) {
        super(context);
    }

    public static void openAccountCenter(Context context) {
        ActivityLauncher.launch(context, 4, 5, null);
    }

    /**
     * Runs in this order: SDK logout with code 1, then the launcher is finished, and only then are
     * listeners told of the switch with -4.
     */
    void switchAccount() {
		SdkFacade.getInstance().onLogout(1, getContext());
		ActivityLauncher.finish();
		NdMiscCallbackListener.onSwitchAccount(-4);
	}
    
    void showSwitchDialog() {
    	NdCommplatform.getInstance();
		// With restart on switch set, the dialog warns of a restart and uses the restart
		// listeners; otherwise it asks to switch and uses the switch listeners. Both dialogs share
		// the title and the cancel text.
		if (NdCommplatform.isRestartWhenSwitchAccount()) {
			android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getContext());
			builder.setTitle(getContext().getResources().getString(StringRes.dialogTitle));
			builder.setMessage(getContext().getResources().getString(StringRes.restartSwitchMessage));
			builder.setPositiveButton(
					getContext().getResources().getString(StringRes.restartConfirm),
					new RestartConfirmListener(this));
			builder.setNegativeButton(
					getContext().getResources().getString(StringRes.cancel),
					new RestartCancelListener(this));
			// show() returns the dialog, which is then set so that touches outside do not cancel
			// it.
			builder.show().setCanceledOnTouchOutside(false);
		} else {
			android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getContext());
			builder.setTitle(getContext().getResources().getString(StringRes.dialogTitle));
			builder.setMessage(getContext().getResources().getString(StringRes.switchAccountMessage));
			builder.setPositiveButton(
					getContext().getResources().getString(StringRes.switchConfirm),
					new SwitchConfirmListener(this));
			builder.setNegativeButton(
					getContext().getResources().getString(StringRes.cancel),
					new SwitchCancelListener(this));
			builder.show().setCanceledOnTouchOutside(false);
		}
    }
    
    private void showExitDialog() {
    	android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getContext());
		builder.setTitle(getContext().getResources().getString(StringRes.dialogTitle));
		builder.setMessage(getContext().getResources().getString(StringRes.restartSwitchMessage));
		builder.setPositiveButton(
				getContext().getResources().getString(StringRes.restartConfirm),
				new RestartConfirmListener(this));
		builder.setNegativeButton(
				getContext().getResources().getString(StringRes.cancel),
				new RestartCancelListener(this));
		builder.show().setCanceledOnTouchOutside(false);
    }
    
    @Override
	protected final View createContentView(LayoutInflater layoutinflater) {
		return layoutinflater.inflate(
				LayoutRes.accountCenterPage, null);
	}
	
    @Override
	protected final void initFrame() {
		showTitleBar = true;
		// No back button on this screen; the home button and the bottom bar are shown.
		showBackButton = false;
		titleText = getContext().getString(StringRes.accountCenterTitle);
		showRightButton = false;
		rightButtonText = null;
		rightButtonListener = null;
		showHomeButton = true;
		showBottomBar = true;
	}
	
    @Override
    protected final void initViews(View view) {
        // One listener instance, built with byte 0, serves all nine rows.
        SettingsClickListener settingsclicklistener = new SettingsClickListener(this, (byte) 0);

        // Each element stores the looked-up view in its field and also fills the array, so the
        // loop below can attach the listener; an id not found gives null, and the loop would throw
        // NullPointerException.
        View aview[] = new View[] {
                accountItem = view.findViewById(IdRes.accountItem),
                passwordItem = view.findViewById(IdRes.passwordItem),
                bindItem = view.findViewById(IdRes.bindItem),
                privacyItem = view.findViewById(IdRes.privacyItem),
                feedbackItem = view.findViewById(IdRes.feedbackItem),
                updateItem = view.findViewById(IdRes.updateItem),
                helpItem = view.findViewById(IdRes.helpItem)                
                
        };
        
        for(int i = 0; i < aview.length; i++)
            aview[i].setOnClickListener(settingsclicklistener);

        versionText = (TextView)view.findViewById(IdRes.versionText);

		// The logout and about rows are wired outside the array, but to the same listener.
		logoutItem = view.findViewById(IdRes.logoutItem);
		logoutItem.setOnClickListener(settingsclicklistener);
		
		aboutItem = view.findViewById(IdRes.aboutItem);
		aboutItem.setOnClickListener(settingsclicklistener);
    }
    
    @Override
    protected final void onShow(boolean flag, int i) {
        // Runs on every show, whatever flag is, so the version text is rewritten each time.
        versionText.setText(ImageLoader.getInstance().getSdkVersion());
    }
}
