/*
 * Hosts the platform panel UI. It builds content from NdPlatformPanelHelper, wraps it in a
 * PanelController, registers five panels and publishes the controller through ActivityLauncher,
 * then opens the category and view named in the launching intent. Key presses and activity results
 * go first to the controller's current content. When finishing, it releases the panel, clears the
 * shared controller, delivers pending login, pay and user-info results, and calls the background
 * listener's onClose. Saved state goes through the ImageLoader singleton, and a restore that finds
 * no session data finishes the activity.
 */
package com.nd.commplatform.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.nd.commplatform.NdCommplatform;
import com.nd.commplatform.NdMiscCallbackListener;
import com.nd.commplatform.request.ActivityLauncher;
import com.nd.commplatform.request.AuthConstants;
import com.nd.commplatform.request.ImageLoader;
import com.nd.commplatform.request.PanelController;
import com.nd.commplatform.request.ProtocolPacket;
import com.nd.commplatform.request.core.ResourceIds;
import com.nd.commplatform.request.StatisticsReporter;
import com.nd.commplatform.request.ToastUtil;
import com.nd.commplatform.request.UnionPayAuthHandler;
import com.nd.commplatform.entry.NdAppInfo;
import com.nd.commplatform.widget.NdFrameInnerContent;
import com.nd.commplatform.widget.NdPlatformPanelHelper;

public class SNSControlCenterActivity extends Activity {
  
    protected NdPlatformPanelHelper panelHelper;
    protected PanelController panelController;
    /**
     * Only onPause sets this, and only while isFinishing() is true and a background listener
     * exists.
     */
    private boolean closeNotified;

    // Delivers the results of pending login and pay flows to the game
    private static void finishPendingCallbacks() {
        // Each result is read before its slot is cleared, and the finish callback runs after
        // clearing. Clearing slot 1 also clears slot 3 before the login callback fires.
        StatisticsReporter.prepare();
        if (StatisticsReporter.hasPending(1)) {
            int errorCode = StatisticsReporter.getResult(1);
            StatisticsReporter.clear(1);
            StatisticsReporter.clear(3);
            NdMiscCallbackListener.finishLoginProcess(errorCode);
        }
        if (StatisticsReporter.hasPending(2)) {
            int errorCode = StatisticsReporter.getResult(2);
            StatisticsReporter.clear(2);
            NdMiscCallbackListener.finishPayProcess(errorCode);
        }
    }

    /**
     * Initialises the platform with an NdAppInfo that carries only this context. It is used when
     * the app id is unset and before the superclass restores saved state.
     */
    private void initSdk() {
        NdAppInfo appInfo = new NdAppInfo();
        appInfo.setContext(this);
        NdCommplatform.getInstance();
        NdCommplatform.initial(0, appInfo);
    }

    /**
     * Maps AuthConstants.orientation: 0 gives portrait and 1 gives landscape. 2, or any other
     * value, falls to sensor-driven rotation. onCreate calls it before super.onCreate and before
     * any content is set.
     */
    private void applyOrientation() {
        switch (AuthConstants.orientation) {
        case 0:
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			break;

		case 1:
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			break;

		case 2:
		default:
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
			break;
		}
    }
    
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results go only to the current inner content. When onCreate stopped early,
		// panelController is null and the result is dropped.
		if (null != panelController) {
			NdFrameInnerContent frameInnerContent = panelController.getCurrentContent();
			if (null != frameInnerContent) {
				frameInnerContent.onActivityResult(requestCode, resultCode, data);
			}
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		
		if (null != panelController) {
			panelController.handleConfigurationChanged();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
        applyOrientation();

		super.onCreate(savedInstanceState);
		
		NdCommplatform.getInstance();
		// An app id of zero or less initialises the SDK, shows a toast and finishes. The early
		// return leaves panelHelper and panelController null, which the later callbacks check for.
		if (NdCommplatform.getAppId() <= 0) {
            initSdk();
			ToastUtil.showToast(this, ResourceIds.StringRes.appIdNotSet);
			finish();
			return;
		}
		
		panelHelper = new NdPlatformPanelHelper();
		panelHelper.attach(this);
		View root = panelHelper.getContentView();
		setContentView(root);
		
		panelController = new PanelController(this, panelHelper);
		
		// The controller is published before the panels are registered and before showView runs,
		// because showView goes through ActivityLauncher.
		ActivityLauncher.setController(panelController);

		panelController.registerPanel(0, 1);
		panelController.registerPanel(1, 2);
		panelController.registerPanel(2, 3);
		panelController.registerPanel(3, 4);
		panelController.registerPanel(4, 5);
		
        Intent it = getIntent();
        // Both extras default to -1 when absent, and -1 is passed unchanged to selectCategory and
        // showView.
        int category = it.getIntExtra("intent_category", -1);
        int view = it.getIntExtra("intent_view", -1);
        panelHelper.selectCategory(category);
        ActivityLauncher.showView(category, view, null);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		Log.d("ControlCenter", "onDestroy");
		// If onPause already ran while finishing, panelHelper is null here and the release is
		// skipped. The controller is cleared and pending callbacks are checked a second time.
		if (null != panelHelper) {
			panelHelper.release();
			panelHelper = null;
		}
		ActivityLauncher.setController((PanelController)null);
		finishPendingCallbacks();
		
        // onClose runs here unless onPause already delivered it while finishing, so the listener
        // is notified once.
        if (!closeNotified && AuthConstants.backgroundListener != null) {
            AuthConstants.backgroundListener.onClose();
        }
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (null != panelController) {
			NdFrameInnerContent frameInnerContent = panelController.getCurrentContent();
			// The current content gets the key first; returning true from it consumes the key.
			// Otherwise Back is turned into ActivityLauncher.launch(null) and consumed, so the
			// activity does not close by itself. Every other key, and any key when there is no
			// controller, reaches the default handling.
			if (null != frameInnerContent && frameInnerContent.onKeyDown(keyCode, event)) {
				return true;
			}
			
			switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				ActivityLauncher.launch((ProtocolPacket)null);
				return true;
			}
		}
		
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		
		// The new intent is forwarded to UnionPayAuthHandler but not stored with setIntent, so
		// getIntent still returns the launching intent.
		UnionPayAuthHandler.forwardXmlResult(this, intent);
	}

	@Override
	protected void onPause() {
		super.onPause();
		
		if (isFinishing()) {
			if (null != panelHelper) {
				panelHelper.release();
				panelHelper = null;
			}
	        panelController = null;
	        ActivityLauncher.setController((PanelController)null);
	        finishPendingCallbacks();
		        
	        // The pending value is reset to 0 before the listener runs, so it is reported only
	        // once.
	        if (StatisticsReporter.pendingUserInfoChange != 0) {
	            int result = StatisticsReporter.pendingUserInfoChange;
	            StatisticsReporter.pendingUserInfoChange = 0;
	            NdMiscCallbackListener.onUserInfoChange(result);
	        }
	        
	        if (AuthConstants.backgroundListener != null) {
	            // The flag is set before onClose runs, so onDestroy skips a second call even if
	            // onClose throws.
	            closeNotified = true;
	            AuthConstants.backgroundListener.onClose();
	        }
		}
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// ImageLoader state is restored before initSdk and before the superclass restore. If no
		// session data comes back, the activity finishes instead of showing panels without a
		// session.
		ImageLoader.getInstance().restoreState(savedInstanceState);
		
		initSdk();
		super.onRestoreInstanceState(savedInstanceState);
		
		if (ImageLoader.getInstance().getSessionData() == null) {
			finish();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		// The controller is republished on every resume because SNSLoginActivity also calls
		// ActivityLauncher.setController, including with null.
		ActivityLauncher.setController(panelController);
		boolean needLoadUser = ImageLoader.getInstance().isUserLoadPending();
        if (needLoadUser) {
            ActivityLauncher.loadUser(needLoadUser);
        }
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// ImageLoader state is written into the same bundle before the superclass saves its own.
		ImageLoader.getInstance().saveState(outState);
		super.onSaveInstanceState(outState);
	}

}
