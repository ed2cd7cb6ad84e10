/*
 * Lays out a vertical bar with a hidden message line above a row of five equally wide tabs. Each
 * tab's click listener passes its index to onTabClick. If a switch listener is set and the tab has
 * a page code from setCategoryCode, onTabClick highlights the tab and hands that code to the
 * listener. showMessage shows the line, tells the visibility listener and restarts a delayed
 * message 100 on the bar's handler.
 */
package com.nd.commplatform.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.commplatform.request.R;

/**
 * The frame's bottom bar: one tab per category, 0 to 4. A tab click asks the listener for the root
 * page registered for its category. Above the tabs a message line can show for a while.
 */
public class NdBottomBar extends LinearLayout {

	public interface OnSwitchInnerContentListener {
		void onSwitchInnerContent(int id);
	}

	public interface OnMessageVisibilityListener {
		void onMessageVisibilityChanged(boolean visible);
	}

	private static final int[] TAB_NAMES = { R.string.nd_tab_home, R.string.nd_tab_friends,
			R.string.nd_tab_recharge, R.string.nd_tab_games, R.string.nd_tab_account };

	final TextView messageView;
	OnMessageVisibilityListener messageListener;
	private final BottomBarHandler handler = new BottomBarHandler(this);
	private final TextView[] tabs = new TextView[TAB_NAMES.length];
	/**
	 * Page code per tab index. Every slot starts at -1, which makes that tab ignore clicks until a
	 * code is registered.
	 */
	private final int[] categoryCodes = new int[TAB_NAMES.length];
	private OnSwitchInnerContentListener switchListener;
	/**
	 * -1 means no tab is marked until selectCategory is called.
	 */
	private int category = -1;

	public NdBottomBar(Context context) {
		this(context, null);
	}

	public NdBottomBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		messageView = new TextView(context);
		messageView.setVisibility(INVISIBLE);
		addView(messageView);
		LinearLayout tabRow = new LinearLayout(context);
		addView(tabRow);
		for (int i = 0; i < tabs.length; i++) {
			categoryCodes[i] = -1;
			tabs[i] = new TextView(context);
			tabs[i].setGravity(Gravity.CENTER);
			tabs[i].setText(TAB_NAMES[i]);
			tabs[i].setTextColor(getResources().getColor(R.color.nd_tab_text_normal));
			tabs[i].setOnClickListener(new TabClickListener(this, i));
			// Width 0 with weight 1 gives each of the five tabs an equal share of the row.
			tabRow.addView(tabs[i], new LinearLayout.LayoutParams(0, -2, 1));
		}
	}

	public final void setOnSwitchInnerContentListener(OnSwitchInnerContentListener listener) {
		switchListener = listener;
	}

	public final void setOnMessageVisibilityListener(OnMessageVisibilityListener listener) {
		messageListener = listener;
	}

	/**
	 * Makes code the page a click on category opens.
	 */
	public final void setCategoryCode(int category, int code) {
		// An index outside 0 to 4 is dropped silently, so a bad category never reaches the array.
		if (category >= 0 && category < categoryCodes.length) {
			categoryCodes[category] = code;
		}
	}

	/**
	 * Marks category as the current one; any other value marks none.
	 */
	public final void selectCategory(int category) {
		this.category = category;
		for (int i = 0; i < tabs.length; i++) {
			tabs[i].setTextColor(getResources().getColor(
					i == category ? R.color.nd_tab_text_selected : R.color.nd_tab_text_normal));
		}
	}

	public final int getCategory() {
		return category;
	}

	public final View getTab(int category) {
		// No range check here: an index outside 0 to 4 throws ArrayIndexOutOfBoundsException.
		return tabs[category];
	}

	/**
	 * Shows text above the tabs; it hides again after millis.
	 */
	public final void showMessage(CharSequence text, long millis) {
		messageView.setText(text);
		messageView.setVisibility(VISIBLE);
		if (messageListener != null) {
			messageListener.onMessageVisibilityChanged(true);
		}
		// Dropping the pending message first makes a second call restart the timer rather than
		// stack a second hide.
		handler.removeMessages(100);
		handler.sendEmptyMessageDelayed(100, millis);
	}

	final void onTabClick(int category) {
		// Example: after setCategoryCode(2, 7), a click on tab 2 highlights it and sends 7. A tab
		// still at -1 does neither.
		if (switchListener != null && categoryCodes[category] >= 0) {
			selectCategory(category);
			switchListener.onSwitchInnerContent(categoryCodes[category]);
		}
	}

	static final class TabClickListener implements View.OnClickListener {
		final NdBottomBar bar;
		final int category;

		TabClickListener(NdBottomBar bar, int category) {
			this.bar = bar;
			this.category = category;
		}

		@Override
		public final void onClick(View v) {
			bar.onTabClick(category);
		}
	}
}
