package com.nd.commplatform.request;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.commplatform.entry.NdPageList;
import com.nd.commplatform.widget.NdListBlankView;
import com.nd.commplatform.widget.NdListViewFooter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** ListLoader asks its page for pages until the server's total is loaded, and shows the blank view for an empty list. */
@RunWith(RobolectricTestRunner.class)
public class FrameListLoaderTest {

	/** A list page as the pages write it: names in rows, the SDK's blank view and footer. */
	static final class NamesPage implements ListCallback {
		final List<Integer> asked = new ArrayList<Integer>();

		public void loadPage(int index) {
			asked.add(index);
		}

		public View createBlankView(LayoutInflater inflater) {
			return inflater.inflate(R.layout.nd_list_blank, null);
		}

		public void initBlankBackground(View blankView) {
			((NdListBlankView) blankView).setBlankColor(R.color.nd_bgcolor_listblank);
		}

		public void initBlankText(View blankView) {
			((NdListBlankView) blankView).setMessage(R.string.nd_friend_list_empty);
		}

		public View createFooterView(LayoutInflater inflater) {
			return inflater.inflate(R.layout.nd_list_footer, null);
		}

		public void setFooterLoading(View footerView, boolean loading) {
			((NdListViewFooter) footerView).setLoading(loading);
		}

		public View createItemView(LayoutInflater inflater) {
			return new TextView(inflater.getContext());
		}

		public ViewHolder createViewHolder(View itemView) {
			return new ViewHolder();
		}

		public void clearViewHolder(ViewHolder holder) {
		}

		public void bindItem(ViewHolder holder, Object item) {
		}

		public void onItemClick(Object item, ViewHolder holder) {
		}
	}

	private final NamesPage page = new NamesPage();
	private final ListLoader loader = new ListLoader();
	private ListView listView;

	@Before
	public void showList() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		FrameLayout frame = new FrameLayout(activity);
		listView = new ListView(activity);
		frame.addView(listView);
		activity.setContentView(frame);
		loader.init(activity, listView, page, new PageState(2));
		loader.load();
	}

	private static NdPageList<String> page(int total, String... names) {
		NdPageList<String> list = new NdPageList<String>();
		list.setList(Arrays.asList(names));
		list.setTotalCount(total);
		return list;
	}

	@Test
	public void loadsPagesUntilTotal() {
		assertEquals(Arrays.asList(0), page.asked);
		loader.deliver(null, 0, page(3, "ann", "bob"));
		assertEquals(3, listView.getAdapter().getCount());
		assertEquals(1, listView.getFooterViewsCount());

		// The footer asks for the next page.
		listView.getAdapter().getView(2, null, listView).performClick();
		assertEquals(Arrays.asList(0, 1), page.asked);
		loader.deliver(null, 0, page(3, "cid"));
		assertEquals(0, listView.getFooterViewsCount());
		assertEquals(3, listView.getAdapter().getCount());
	}

	@Test
	public void emptyListShowsBlankText() {
		loader.deliver(null, 0, page(0));
		View empty = listView.getEmptyView();
		assertEquals(View.VISIBLE, empty.getVisibility());
		NdListBlankView blank = (NdListBlankView) ((FrameLayout) empty).getChildAt(0);
		assertEquals(listView.getContext().getString(R.string.nd_friend_list_empty),
				((TextView) blank.getChildAt(0)).getText().toString());
	}

	@Test
	public void replyAfterCancelIsDropped() {
		loader.cancel();
		loader.deliver(null, 0, page(2, "ann", "bob"));
		assertEquals(1, listView.getAdapter().getCount());
		// The footer still offers the first page.
		listView.getAdapter().getView(0, null, listView).performClick();
		assertEquals(Arrays.asList(0, 0), page.asked);
	}
}
