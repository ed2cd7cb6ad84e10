/*
 * Singleton icon loader that fetches each icon through an IconRequest2 and hands results to the
 * inherited deliverIcon. It reports loaded icons to a listener with result code 0 unless that
 * listener was cancelled.
 */
package com.nd.commplatform.request;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdIcon;

public class DefaultIconLoader extends IconLoader2 {
	protected DefaultIconLoader() {

	}

	private static DefaultIconLoader instance = null;

	/**
	 * Created on the first call and reused afterwards; the constructor is protected, so classes in
	 * this package or subclasses can still build their own.
	 */
	public static DefaultIconLoader getInstance() {
		if (instance == null) {
			instance = new DefaultIconLoader();
		}
		return instance;
	}

	@Override
	final void notifyIconLoaded(int iconType, NdIcon icon,
			NdCallbackListener l) {
		if(l != null && !l.isCancelled())
		{
			l.onResult(0,icon);
		}
	}

	@Override
	final String getDefaultIconName() {
		return "nd2_app_icon_default.png";
	}

	@Override
	final void dispatchIcon(IconTask icon, int code, NdIcon entry) {
		deliverIcon(icon, code, entry);
	}

	@Override
	protected final void loadIcon(String url, int iconSize, Context context) {
		IconRequest2 request = new IconRequest2();
		request.fetchIcon(url, null, context, 
				new IconLoadCallback(this, url, iconSize));
	}
}
