package com.nd.commplatform.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.commplatform.request.LayoutRes;

/**
 * A user row of a friend list under the header of its section, which only the first row of a
 * section shows.
 */
public class NdFriendSectionListItem extends LinearLayout {

	/** The header of a section: its title. */
	public static class SectionHeader extends LinearLayout {

		public final TextView titleView;

		SectionHeader(Context context) {
			super(context);
			titleView = new TextView(context);
			addView(titleView);
		}
	}

	public final SectionHeader sectionHeader;
	public final NdUserListItem listItem;

	public NdFriendSectionListItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		sectionHeader = new SectionHeader(context);
		addView(sectionHeader);
		listItem = (NdUserListItem) LayoutInflater.from(context).inflate(LayoutRes.userListItem, this, false);
		addView(listItem);
	}
}
