/*
 * Hosts the login panel UI with the same structure as the control centre. It builds the content,
 * wraps it in a PanelController published through ActivityLauncher, registers five panels, and
 * opens the category and view named in the intent. Teardown happens only in onDestroy: it releases
 * the panel, delivers pending login and pay results and calls the background listener's onClose.
 * When the intent marks a launch from the control centre, the shared controller is left alone.
 * Saved state goes through the ImageLoader singleton.
 */
package com.nd.commplatform.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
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
import com.nd.commplatform.entry.NdAppInfo;
import com.nd.commplatform.widget.NdFrameInnerContent;
import com.nd.commplatform.widget.NdPlatformPanelHelper;

public class SNSLoginActivity extends Activity {
  
    protected NdPlatformPanelHelper panelHelper;
    protected PanelController panelController;
    /**
     * Read from the "intent_control_center" extra and false when absent. When true, onDestroy does
     * not clear ActivityLauncher's controller, and SNSControlCenterActivity.onResume publishes its
     * own controller again.
     */
    private boolean fromControlCenter;

    // Delivers the results of pending login and pay flows to the game
    private static void finishPendingCallbacks() {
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

    private void initSdk() {
        NdAppInfo appInfo = new NdAppInfo();
        appInfo.setContext(this);
        NdCommplatform.getInstance();
        NdCommplatform.initial(0, appInfo);
    }

    /**
     * Maps AuthConstants.orientation: 0 gives portrait and 1 gives landscape. 2, or any other
     * value, gives sensor-driven rotation. It is requested before super.onCreate.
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
		// Results reach only the current inner content. They are dropped when onCreate returned
		// early without a controller.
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
		// An app id of zero or less initialises the SDK, shows a toast and finishes. The return
		// leaves both panel fields null, which the later handlers check.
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
		
		ActivityLauncher.setController(panelController);

		panelController.registerPanel(0, 1);
		panelController.registerPanel(1, 2);
		panelController.registerPanel(2, 3);
		panelController.registerPanel(3, 4);
		panelController.registerPanel(4, 5);
		
        Intent it = getIntent();
        // This must be read before showView, because onDestroy depends on it.
        fromControlCenter = it.getBooleanExtra("intent_control_center", false);
		
        // Both extras default to -1 when absent, and -1 is passed on unchanged.
        int category = it.getIntExtra("intent_category", -1);
        int view = it.getIntExtra("intent_view", -1);
        panelHelper.selectCategory(category);
        ActivityLauncher.showView(category, view, null);
        
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		if (null != panelHelper) {
			panelHelper.release();
			panelHelper = null;
		}
		panelController = null;
		
		// Clearing is skipped for control-centre launches, so the control centre keeps its slot in
		// ActivityLauncher.
		if (!fromControlCenter) {
			ActivityLauncher.setController((PanelController)null);
		}
		
        // Performs the same steps as finishPendingCallbacks: each result is read, its slot is
        // cleared (slot 1 also clears slot 3), and then the game's callback runs.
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
        
        // There is no onPause guard here, so onClose runs on every destroy while a listener is
        // set.
        if (AuthConstants.backgroundListener != null) {
            AuthConstants.backgroundListener.onClose();
        }
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (null != panelController) {
			NdFrameInnerContent frameInnerContent = panelController.getCurrentContent();
			// Content that handles the key consumes it. Otherwise Back becomes
			// ActivityLauncher.launch(null) and is consumed, and other keys reach the default
			// handling.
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
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// ImageLoader state is restored before initSdk and the superclass. A restore without
		// session data finishes the activity.
		ImageLoader.getInstance().restoreState(savedInstanceState);
		
		initSdk();
		super.onRestoreInstanceState(savedInstanceState);
		
		if (ImageLoader.getInstance().getSessionData() == null) {
			finish();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// ImageLoader state is saved into the same bundle ahead of the superclass.
		ImageLoader.getInstance().saveState(outState);
		super.onSaveInstanceState(outState);
	}

}
