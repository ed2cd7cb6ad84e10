/*
 * Adds the members parsed from type-1 tags; their count picks the screen that dispatchInfo opens.
 */
package com.nd.commplatform.request;

import java.util.List;

public class ActivityTagInfo extends ActivityInfo {
	protected List<ActivityMember> tags;

	public final List<ActivityMember> getTags() {
		return tags;
	}

	public final void setTags(List<ActivityMember> usersId) {
		this.tags = usersId;
	}
}
