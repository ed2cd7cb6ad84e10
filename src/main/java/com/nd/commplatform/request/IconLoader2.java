package com.nd.commplatform.request;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdIcon;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * An icon cache: an icon already saved goes straight to the listener; otherwise the listener waits
 * with the others asking for the same icon, and the first of them starts loading it.
 */
public abstract class IconLoader2 extends IconManager {
	/** The task a reply stands for. */
	static class Request extends IconTask {
	}

	private final HashMap<IconTask, List<NdCallbackListener>> waiting = new HashMap<IconTask, List<NdCallbackListener>>();

	public final void requestIcon(String url, int iconType, Context context, NdCallbackListener listener) {
		Request task = new Request();
		task.setUrl(url);
		task.setType(iconType);
		NdIcon icon = icons.get(task);
		if (icon != null) {
			notifyIconLoaded(iconType, icon, listener);
			return;
		}
		List<NdCallbackListener> listeners = waiting.get(task);
		if (listeners == null) {
			listeners = new ArrayList<NdCallbackListener>();
			waiting.put(task, listeners);
			listeners.add(listener);
			loadIcon(url, iconType, context);
		} else {
			listeners.add(listener);
		}
	}

	/** Hands the icon to every listener waiting for the task. */
	final void deliverIcon(IconTask task, int code, NdIcon icon) {
		List<NdCallbackListener> listeners = waiting.remove(task);
		if (listeners == null || code != 0) {
			return;
		}
		for (NdCallbackListener listener : listeners) {
			notifyIconLoaded(task.getType(), icon, listener);
		}
	}

	abstract void notifyIconLoaded(int iconType, NdIcon icon, NdCallbackListener listener);

	abstract String getDefaultIconName();

	protected abstract void loadIcon(String url, int iconSize, Context context);
}
