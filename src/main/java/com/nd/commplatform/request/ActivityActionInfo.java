/*
 * Adds to the base activity record the action items that ActivityHelper builds from tags of type
 * 2.
 */
package com.nd.commplatform.request;

import java.util.List;

public class ActivityActionInfo extends ActivityInfo {
	protected List<ActivityActionItem> actions;

	public final List<ActivityActionItem> getActions() {
		return actions;
	}

	public final void setActions(List<ActivityActionItem> actions) {
		this.actions = actions;
	}
}
