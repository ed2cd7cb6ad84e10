package com.nd.commplatform.service;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.TextView;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.request.ActivityLauncher;
import com.nd.commplatform.request.IdRes;
import com.nd.commplatform.request.LayoutRes;
import com.nd.commplatform.internal.request.MessagePoller;
import com.nd.commplatform.request.StringRes;

import java.util.Iterator;
import java.util.List;
import java.util.Timer;

/**
 * 新消息通知
 */
public class NdNewMessageNotification extends Service {
    private static final String TAG = "NdNewMessageNotification";

    private static final int POLL_INTERVAL_MS = 5*60*1000;// 轮询间隔
    private static final int CHECK_INTERVAL_MS = 5*1000;// 轮询时检测是否本游戏是否在前台
    
    private static final int DISPLAY_DURATION_MS = 4*1000;// 通知显示时间

    static int[] lastCounts;
    
    private MessagePoller poller;
    private NdCallbackListener callback;
    
    WindowManager.LayoutParams layoutParams;
    WindowManager windowManager;
    
    int messageCount = 0;
    View popupView = null;
    boolean popupShown = false;
    Handler handler = new Handler();
    
    private boolean enabled = false;
    
    public static int[] getLastCounts(){
    	return lastCounts;
    }
    
    private boolean isEnabled() {
    	return enabled;
    }
    
    static boolean isNotLoggedIn() {
    	return ActivityLauncher.getCurrentFrame()==null;
    }
    
    private void startPolling() {
        if (callback == null){
        	// 轮询回调
        	callback = new MessageCountListener(this);
        }
        if (poller == null){
        	// 轮询
        	poller = new MessagePoller(this, callback);
        	
        	poller.setStopCondition(new PollStopCondition(this));
        }

        messageCount = 0;
        
        poller.start(POLL_INTERVAL_MS, CHECK_INTERVAL_MS);
    }
    
    
    /*
     * 确定本游戏是否运行
     */
    boolean isAppRunning() {
        final String mPackageName = getPackageName();
        boolean isAlive = false;
        final ActivityManager activityManager =
            (ActivityManager)getSystemService(Context.ACTIVITY_SERVICE);
        final List<RunningTaskInfo> procList = activityManager.getRunningTasks(100);
        final Iterator<RunningTaskInfo> it = procList.iterator();
        while (it.hasNext()) {
            final RunningTaskInfo proc = it.next();
            if (proc.baseActivity.getPackageName().equals( mPackageName)) {
                isAlive = true;
                break;
            }
        }
        return isAlive;
    }
    
    /*
     * 确定本游戏是否在前台
     */
    boolean isAppOnTop() {
        
        final ActivityManager am = (ActivityManager)getSystemService(Context.ACTIVITY_SERVICE);
        final List<RunningTaskInfo> tasks = am.getRunningTasks(1);
        if (!tasks.isEmpty()) {
            final String mPackageName = getPackageName();
            final ComponentName topActivity = tasks.get(0).baseActivity;
            if (topActivity.getPackageName().equals(mPackageName)) {
                return true;
            }
        }
        return false;
    }
    
    private void stopPolling() {
        if (poller != null){
        	poller.stop();
        	poller = null;
        }
        callback = null;
        lastCounts = null;
        
        handler.post(hideRunnable);
    }
    
    void showNewMessageCount() {
		if (messageCount > 0) {
		    final TextView txtContent = (TextView)(popupView.findViewById(IdRes.newMessageContent));
		    txtContent.setText(
		            getString(StringRes.newMessageCount, messageCount));
		
		    handler.post(showRunnable);
		    new Timer().schedule(new DelayedHideTask(this), DISPLAY_DURATION_MS);
		    
		    Log.d(TAG, "New Message Count:" + String.valueOf(messageCount));
		}
	}

		@Override
    public void onCreate() {
        super.onCreate();
        Log.d(TAG, "onCreate");
        
        if (LayoutRes.newMessageNotification!=0){
            enabled = true;
        }
        
        if (isEnabled()){
            windowManager = (WindowManager)getSystemService("window");
            
            popupView = LayoutInflater.from(this).inflate(LayoutRes.newMessageNotification, null);
            popupView.setOnClickListener(new NotificationClickListener(this));

            layoutParams = new LayoutParams();
            layoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            layoutParams.width = LayoutParams.WRAP_CONTENT;
            layoutParams.height = LayoutParams.WRAP_CONTENT;
            layoutParams.type = LayoutParams.TYPE_SYSTEM_ALERT;
            layoutParams.flags =
            	LayoutParams.FLAG_NOT_FOCUSABLE
            	| LayoutParams.FLAG_KEEP_SCREEN_ON;
            layoutParams.format = PixelFormat.TRANSLUCENT;
        }
    }
    
    @Override
    public IBinder onBind(final Intent intent) {
        return null;
    }
    
    final Runnable showRunnable = new ShowRunnable(this);
    final Runnable hideRunnable = new HideRunnable(this);
    
    /**
     * 显示通知窗口
     */
    private void showPopup(){
		    final TextView txtContent = (TextView)(popupView.findViewById(IdRes.newMessageContent));
		    txtContent.setText(getString(StringRes.newMessageCount, messageCount));
		
		    handler.post(showRunnable);
		    new Timer().schedule(new DelayedHideTask(this), DISPLAY_DURATION_MS);
    }

    void showPopupView() {
        if (!popupShown){
            windowManager.addView(popupView, layoutParams);
            popupShown = true;
        }
    }
    
    void hidePopupView() {
        if (popupShown){
            windowManager.removeView(popupView);
            popupView.invalidate();
            popupShown = false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (poller != null){
        	poller.stop();
        	poller = null;
        }
        callback = null;
        
		lastCounts = null;
        
        handler.post(hideRunnable);
    }
    
    @Override
    public void onStart(final Intent intent, final int startId) {
        super.onStart(intent, startId);
        
        if (isEnabled()){
	        if (callback == null){
	        	// 轮询回调
	        	callback = new MessageCountListener(this);
	        }
	        if (poller == null){
	        	// 轮询
	        	poller = new MessagePoller(this, callback);
	        	
	        	poller.setStopCondition(new PollStopCondition(this));
	        }
	
	        messageCount = 0;
	        
	        poller.start(POLL_INTERVAL_MS, CHECK_INTERVAL_MS);
        }
        
    }
    
    @Override
    public boolean onUnbind(final Intent intent) {
        return super.onUnbind(intent);
    }
}
