package com.nd.commplatform.request;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.LinearLayout;

import com.nd.commplatform.friend.NdFriendSectionPanel;
import com.nd.commplatform.widget.NdFrameInnerContent;

import java.util.ArrayList;
import java.util.List;

/**
 * Page 104: the signed-in user's friends with a search box that keeps those whose name holds the
 * text typed; a tap opens the friend's profile (103). The box takes text once the friends came.
 * No code names the page's code; it takes the factory's 104, beside the user pages 101 to 103.
 */
public class ProfileListPanel extends NdFrameInnerContent {

	/** Opens the friends page in the platform activity, from outside it. */
	public static void open(Context context) {
		ActivityLauncher.launch(context, 1, 104, null);
	}

	/**
	 * Opens the friends page from the platform's pages; with clearTop an open friends page shows
	 * again instead of a new one. The user's own page (101) passes (true, false); what the second
	 * flag chooses is nowhere in the code, so it is not read.
	 */
	public static void open(boolean clearTop, boolean second) {
		ActivityLauncher.showContent(104, clearTop, null);
	}

	/** The friends came: the box takes text, and the rows show as its text filters them. */
	static void applyFriends(ProfileListPanel panel, CacheEntry[] entries) {
		panel.friends = entries;
		panel.searchInput.setEnabled(true);
		panel.searchFilter.filter(panel.searchInput.getText().toString());
	}

	EditText searchInput;
	Filter searchFilter;
	NdFriendSectionPanel sectionPanel;
	CacheEntry[] friends = new CacheEntry[0];
	ProfileListCallback friendListener;

	public ProfileListPanel(Context context) {
		super(context);
	}

	@Override
	protected final View createContentView(LayoutInflater inflater) {
		LinearLayout layout = new LinearLayout(getContext());
		layout.setOrientation(LinearLayout.VERTICAL);
		searchInput = new EditText(getContext());
		searchInput.setHint(R.string.nd_label_search);
		sectionPanel = (NdFriendSectionPanel) inflater.inflate(LayoutRes.friendSectionPanel, null);
		layout.addView(searchInput);
		layout.addView(sectionPanel);
		return layout;
	}

	@Override
	protected final void initFrame() {
		showTitleBar = true;
		showBackButton = true;
		titleText = getContext().getString(StringRes.friendsTitle);
		showRightButton = false;
		rightButtonText = null;
		rightButtonListener = null;
		showHomeButton = true;
		showBottomBar = false;
	}

	@Override
	protected final void initViews(View view) {
		searchInput.setEnabled(false);
		searchInput.addTextChangedListener(new ProfileTextWatcher(this));
		searchFilter = new NameFilter(this);
		sectionPanel.setOnSelectCallback(new ProfileFriendSelectListener(this));
	}

	@Override
	protected final void onShow(boolean resume, int code) {
		if (resume) {
			sectionPanel.onShown();
			if (friendListener == null) {
				friendListener = new ProfileListCallback(this);
			}
			ImageLoader.addFriendListener(friendListener);
			ImageLoader.loadFriendSections(friendListener);
		} else {
			sectionPanel.onHidden();
			if (friendListener != null) {
				FriendCache.getInstance().removeListener(friendListener);
			}
		}
	}

	/** Keeps the friends whose name or remark holds the text, whatever its case. */
	static final class NameFilter extends Filter {
		final ProfileListPanel owner;

		NameFilter(ProfileListPanel owner) {
			this.owner = owner;
		}

		@Override
		protected final FilterResults performFiltering(CharSequence text) {
			String wanted = text == null ? "" : text.toString().trim().toLowerCase();
			List<CacheEntry> kept = new ArrayList<CacheEntry>();
			for (CacheEntry entry : owner.friends) {
				if (holds(entry.getDisplayName(), wanted) || holds(entry.getRemark(), wanted)) {
					kept.add(entry);
				}
			}
			FilterResults results = new FilterResults();
			results.values = kept.toArray(new CacheEntry[kept.size()]);
			results.count = kept.size();
			return results;
		}

		private static boolean holds(String name, String wanted) {
			return name != null && name.toLowerCase().contains(wanted);
		}

		@Override
		protected final void publishResults(CharSequence text, FilterResults results) {
			owner.sectionPanel.setSections((CacheEntry[]) results.values);
		}
	}
}
