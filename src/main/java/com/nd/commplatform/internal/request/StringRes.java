package com.nd.commplatform.internal.request;

import com.solsatra.android91.gand.glofta7nd.R;

/**
 * Texts of the profile, rank and share listeners. Each field holds the generated R's id of a
 * resource.
 */
public final class StringRes {
	public static final int EMPTY_INPUT = R.string.nd_empty_input;
	public static final int EMPTY_TITLE = R.string.nd_empty_title;
	public static final int FEMALE_LABEL = R.string.nd_female_label;
	public static final int GROUP_SAVED = R.string.nd_group_saved;
	public static final int MALE_LABEL = R.string.nd_male_label;
	public static final int NAME_TOO_LONG = R.string.nd_name_too_long;
	public static final int NO_RANK_DATA = R.string.nd_no_rank_data;
	public static final int PHOTO_TOO_LARGE = R.string.nd_photo_too_large;
	public static final int SAVE_OK = R.string.nd_save_ok;
	public static final int SYNC_DONE = R.string.nd_sync_done;
}
