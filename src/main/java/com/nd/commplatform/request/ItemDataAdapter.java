/*
 * Adapts an ActivityInfo item to a list row's fields, reading from the item's member and, for some
 * activity types, from its tag or action list. Type 1 items expose their tagged members, and types
 * 10001, 10003, 10005, 10007 and 10009 expose their actions. Both are shown as ItemData records
 * through getImages, and updateItem writes a changed record back to the matching member or action.
 */
package com.nd.commplatform.request;

import java.util.List;

final class ItemDataAdapter extends ListItemBase {

	/**
	 * Returns the member's nickname, or null when the item has no member.
	 */
	public final String getIconTag() {
		ActivityMember member = ((ActivityInfo) item).getMember();
		if (member != null) {
			return member.getNickname();
		} else {
			return null;
		}
	}

	/**
	 * Writes an ItemData produced by getImages back into the item, using the same field mapping in
	 * reverse. url identifies the target, and tag is the new value.
	 */
	public final void updateItem(ItemData entry) {
		switch (((ActivityInfo) item).getType()) {
			case 1: {
				List tags = ((ActivityTagInfo) item).getTags();
				if (tags != null) {
					int count = tags.size();

					String userId = entry.url;
					String name = entry.tag;
					ActivityMember mb;
					for (int i = 0; i < count; i += 1) {
						mb = (ActivityMember) tags.get(i);
						// Only the first member whose user id matches is updated. For example, an
						// entry with url "u1" and tag "Bob" sets the nickname of the first u1
						// member to Bob.
						if (userId.equals(mb.getUserId())) {
							mb.setNickname(name);
							break;
						}
					}
				}

				break;
			}
			// For these types the item must be an ActivityActionInfo, and the entry's tag becomes
			// the URL of the first action whose id matches.
			case 10001:
			case 10003:
			case 10005:
			case 10007:
			case 10009: {
				List actions = ((ActivityActionInfo) item).getActions();
				if (actions != null) {
					int count = actions.size();

					String id = entry.url;
					String srctext = entry.tag;
					ActivityActionItem action;
					for (int i = 0; i < count; i += 1) {
						action = (ActivityActionItem) actions.get(i);
						if (id.equals(action.getId())) {
							action.setUrl(srctext);
							break;
						}
					}
				}

				break;
			}
			default:
				break;
		}
	}

	/**
	 * Sets the member's nickname, and does nothing when the item has no member.
	 */
	public final void setIconPath(String nickname) {
		ActivityMember member = ((ActivityInfo) item).getMember();
		if (member != null) {
			member.setNickname(nickname);
		}
	}

	/**
	 * Returns the member's display name, or null when there is no member.
	 */
	public final String getName() {
		ActivityMember member = ((ActivityInfo) item).getMember();
		if (member != null) {
			return member.getDisplayName();
		} else {
			return null;
		}
	}

	/**
	 * Returns the member's user id, or null when there is no member.
	 */
	public final String getIconUrl() {
		ActivityMember member = ((ActivityInfo) item).getMember();
		if (member != null) {
			return member.getUserId();
		} else {
			return null;
		}
	}

	public final CharSequence getContent() {
		return ((ActivityInfo) item).getContent();
	}

	public final String getSubtitle() {
		return ((ActivityInfo) item).getTagText();
	}

	/**
	 * Returns null for other types or when the list is null. An empty list gives a zero-length
	 * array.
	 */
	public final ItemData[] getImages() {
		ItemData[] records = null;

		switch (((ActivityInfo) item).getType()) {
			case 1: {
				List tags = ((ActivityTagInfo) item).getTags();
				if (tags != null) {
					int count = tags.size();
					records = new ItemData[count];

					ActivityMember mb;
					ItemData entry;
					for (int i = 0; i < count; i += 1) {
						entry = new ItemData();
						mb = (ActivityMember) tags.get(i);
						// Type 0 records carry a member: url holds the user id and tag holds the
						// nickname.
						entry.type = 0;
						entry.url = mb.getUserId();
						entry.tag = mb.getNickname();
						records[i] = entry;
					}
				}

				break;
			}
			case 10001:
			case 10003:
			case 10005:
			case 10007:
			case 10009: {
				List actions = ((ActivityActionInfo) item).getActions();
				if (actions != null) {
					int count = actions.size();
					records = new ItemData[count];

					ActivityActionItem action;
					ItemData entry;
					for (int i = 0; i < count; i += 1) {
						entry = new ItemData();
						action = (ActivityActionItem) actions.get(i);
						// Type 1 records carry an action: url holds the action id and tag holds
						// the action's URL.
						entry.type = 1;
						entry.url = action.getId();
						entry.tag = action.getUrl();
						records[i] = entry;
					}
				}

				break;
			}
			default:
				break;
		}

		return records;
	}

}
