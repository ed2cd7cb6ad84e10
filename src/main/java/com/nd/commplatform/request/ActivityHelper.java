/*
 * Converts DynamicInfo records into the ActivityInfo family and routes an activity to the screen
 * that shows it. translatePageList copies the paging fields and maps each record through
 * translate. translate picks a builder by type: tag types collect members from tags of type 1,
 * action types collect items from tags of type 2, and every other type gets a plain record, with
 * unknown types first rewritten to TYPE_NONE. Each builder starts with fillInfo for the shared
 * fields. dispatchInfo picks the addresser, user-list or detail view by type and, for tags, by
 * member count, then hands the activity to that view's saveActivityInfo.
 */
package com.nd.commplatform.request;

import android.content.Context;
import android.util.Log;

import com.nd.commplatform.entry.DynamicInfo;
import com.nd.commplatform.entry.NdPageList;
import com.nd.commplatform.entry.NdTag;

import java.util.ArrayList;
import java.util.List;

public class ActivityHelper {
	private static final String TAG = "NdActivityHelper";

	public static ListItemBase createFactory() {
		return new ItemDataAdapter();
	}

	/**
	 * 转换DynamicInfo到ActivityInfo
	 *
	 * @param info DynamicInfo
	 * @return ActivityInfo
	 */
	private static ActivityInfo translate(DynamicInfo info) {
		// A null record yields null, which translatePageList logs and then drops.
		if (info == null) {
			return null;
		}

		ActivityInfo activityInfo;
		switch (info.getType()) {
			case ActivityInfo.TYPE_TAG:
				activityInfo = buildTagInfo(info);
				break;
			case ActivityInfo.TYPE_ACTION:
			case ActivityInfo.TYPE_EXT_F:
			case ActivityInfo.TYPE_ACTION_ALT:
			case ActivityInfo.TYPE_EXT_G:
			case ActivityInfo.TYPE_ACTION_EXT:
				activityInfo = buildActionInfo(info);
				break;
			case ActivityInfo.TYPE_PLAIN:
			case ActivityInfo.TYPE_PLAIN_ALT:
			case ActivityInfo.TYPE_EXT_A:
			case ActivityInfo.TYPE_EXT_B:
			case ActivityInfo.TYPE_EXT_C:
			case ActivityInfo.TYPE_EXT_D:
			case ActivityInfo.TYPE_EXT_E:
				activityInfo = buildPlainInfo(info);
				break;
			default:
				// The type is rewritten on the caller's own DynamicInfo, so fillInfo then copies
				// TYPE_NONE into the result and dispatchInfo sends it to the detail view.
				info.setType(ActivityInfo.TYPE_NONE);
				activityInfo = buildPlainInfo(info);
				break;
		}
		return activityInfo;
	}

	/**
	 * 转换DynamicInfo到ActivityInfo
	 *
	 * @param pageList NdPageList
	 * @return NdPageList
	 */
	public static NdPageList translatePageList(NdPageList pageList,
	                                           Context context) {
		if (pageList == null) {
			return null;
		}
		// Pagination and total count are copied unchanged, so after null records are dropped the
		// total count can exceed the list size.
		NdPageList activityPageList = new NdPageList();
		activityPageList.setPagination(pageList.getPagination());
		activityPageList.setTotalCount(pageList.getTotalCount());
		List<DynamicInfo> list = pageList.getList();
		// A null source list leaves the result's list unset rather than empty.
		if (list != null) {
			List<ActivityInfo> activityInfoList = new ArrayList<ActivityInfo>();
			for (int i = 0, len = list.size(); i < len; i++) {
				DynamicInfo dynamicInfo = list.get(i);
				ActivityInfo activityInfo = translate(dynamicInfo);
				if (activityInfo != null) {
					activityInfoList.add(activityInfo);
				} else {
					Log.d(TAG, "Activity Translate null Error, msgId:" + (dynamicInfo == null ? null : dynamicInfo.getMsgId()));
				}
			}
			activityPageList.setList(activityInfoList);
		}
		return activityPageList;
	}

	private static String joinTags(List<NdTag> tags) {
		if (tags == null) {
			return null;
		}
		// Joins tag contents with no separator, so contents "Hi " and "Ann" give "Hi Ann"; a null
		// list gives null and an empty list gives an empty string.
		StringBuilder sb = new StringBuilder();
		for (int i = 0, len = tags.size(); i < len; i++) {
			NdTag tag = tags.get(i);
			sb.append(tag.getContent());
		}
		return sb.toString();
	}

	public static void dispatchInfo(ActivityInfo activityInfo) {
		// One tagged member opens the addresser view, several open the user list, and none falls
		// back to the detail view. getTags is read without a null check, and buildTagInfo always
		// sets a list.
		switch (activityInfo.getType()) {
			case ActivityInfo.TYPE_TAG:
				final List<ActivityMember> tags = ((ActivityTagInfo) activityInfo).getTags();
				final int size = tags.size();
				if (1 == size) {
					ActivityAddresserView.saveActivityInfo(activityInfo);
				} else if (size > 1) {
					ActivityUserListView.saveActivityInfo(activityInfo);
				} else {
					ActivityDetailView.saveActivityInfo(activityInfo);
				}
				break;
			case ActivityInfo.TYPE_ACTION:
			case ActivityInfo.TYPE_EXT_F:
			case ActivityInfo.TYPE_ACTION_ALT:
			case ActivityInfo.TYPE_EXT_G:
			case ActivityInfo.TYPE_ACTION_EXT:
				ActivityAddresserView.saveActivityInfo(activityInfo);
				break;
			case ActivityInfo.TYPE_PLAIN:
			case ActivityInfo.TYPE_PLAIN_ALT:
			case ActivityInfo.TYPE_EXT_A:
			case ActivityInfo.TYPE_EXT_B:
			case ActivityInfo.TYPE_EXT_C:
			case ActivityInfo.TYPE_EXT_D:
			case ActivityInfo.TYPE_EXT_E:
			// The listed plain types and any other value, including TYPE_NONE, share the detail
			// view.
			default:
				ActivityDetailView.saveActivityInfo(activityInfo);
				break;
		}
	}

	private static void fillInfo(DynamicInfo dynamicInfo, ActivityInfo info) {

		// Friend uin becomes the member id, nick name becomes the display name, the check value
		// becomes the nickname, and send time becomes the tag text; content is the joined text of
		// every tag, whatever its type.
		info.setType(dynamicInfo.getType());

		ActivityMember member = new ActivityMember();
		member.setUserId(dynamicInfo.getFriendUin());
		member.setDisplayName(dynamicInfo.getNickName());
		member.setNickname(dynamicInfo.getCheck());
		info.setMember(member);
		info.setTagText(dynamicInfo.getSendTime());
		info.setContent(joinTags(dynamicInfo.getContent().getTags()));
	}

	private static ActivityInfo buildPlainInfo(DynamicInfo info) {
		ActivityInfo activityInfo;
		activityInfo = new ActivityInfo();
		fillInfo(info, activityInfo);
		return activityInfo;
	}

	private static ActivityTagInfo buildTagInfo(DynamicInfo info) {
		ActivityTagInfo tagInfo;
		tagInfo = new ActivityTagInfo();
		fillInfo(info, tagInfo);

		// Only tags of type 1 that have at least one value become members, with the first value as
		// user id and the tag content as display name. Other tags are skipped here but still
		// appear in the joined content.
		List<NdTag> tags = info.getContent().getTags();
		int len = tags.size();
		List<ActivityMember> users = new ArrayList<ActivityMember>();
		for (int i = 0; i < len; i++) {
			NdTag tag = tags.get(i);
			int type = tag.getType();
			switch (type) {
				case 1:
					ActivityMember member = new ActivityMember();
					List<String> values = tag.getValues();
					String value;
					if (values != null && values.size() > 0) {
						value = values.get(0);
						member.setUserId(value);
						member.setDisplayName(tag.getContent());
						users.add(member);
					}
					break;
				default:
					break;
			}
		}
		tagInfo.setTags(users);

		return tagInfo;
	}

	private static ActivityActionInfo buildActionInfo(DynamicInfo info) {
		ActivityActionInfo actionInfo;
		actionInfo = new ActivityActionInfo();
		fillInfo(info, actionInfo);

		// Same walk as buildTagInfo, but tags of type 2 become action items, with the id taken
		// from the first value and the label from the content; the url is left unset.
		List<NdTag> tags = info.getContent().getTags();
		int len = tags.size();
		List<ActivityActionItem> actions = new ArrayList<ActivityActionItem>();
		for (int i = 0; i < len; i++) {
			NdTag tag = tags.get(i);
			int type = tag.getType();
			switch (type) {
				case 2:
					ActivityActionItem item = new ActivityActionItem();
					List<String> values = tag.getValues();
					String value;
					if (values != null && values.size() > 0) {
						value = values.get(0);
						item.setId(value);
						item.setLabel(tag.getContent());
						actions.add(item);
					}
					break;
				default:
					break;
			}
		}
		actionInfo.setActions(actions);
		return actionInfo;
	}

}
