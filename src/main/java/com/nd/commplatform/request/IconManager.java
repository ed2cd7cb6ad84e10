package com.nd.commplatform.request;

import com.nd.commplatform.entry.NdIcon;

import java.util.HashMap;

/**
 * Keeps the icons that came in, one for each task, until an empty one removes it, and hands each
 * reply on through dispatchIcon.
 */
public abstract class IconManager {
	final HashMap<IconTask, NdIcon> icons = new HashMap<IconTask, NdIcon>();

	final void saveIcon(IconTask task, NdIcon icon) {
		icons.put(task, icon);
	}

	final void removeIcon(IconTask task) {
		icons.remove(task);
	}

	abstract void dispatchIcon(IconTask task, int code, NdIcon icon);
}
