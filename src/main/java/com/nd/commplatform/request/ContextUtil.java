package com.nd.commplatform.request;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import com.nd.commplatform.entry.NdFriendUserInfo;
import com.nd.commplatform.entry.NdIcon;
import com.nd.commplatform.entry.NdSex;
import com.nd.commplatform.entry.NdStrangerUserInfo;
import com.nd.commplatform.entry.NdUserInfo;

/**
 * Small helpers about the device and the values the platform shows.
 */
public class ContextUtil {

	/** The icon size that suits the screen: large on high-density screens, else medium. */
	public static int getDisplayType(Context context) {
		return context.getResources().getDisplayMetrics().densityDpi >= DisplayMetrics.DENSITY_HIGH
				? NdIcon.TYPE_LARGE : NdIcon.TYPE_MEDIUM;
	}

	/** What a member row says of a user: the nickname, or the uin when there is none. */
	public static String buildUserSummary(Context context, NdUserInfo info) {
		return getDisplayName(info.getName(), info.getNickName());
	}

	/** The icon size for the screen, as the invite rows name it. */
	public static int getImageSizeLevel(Context context) {
		return getDisplayType(context);
	}

	/** The name a friend is shown by: the nickname, or the uin when there is none. */
	public static String formatFriendName(Context context, NdFriendUserInfo info) {
		return getDisplayName(info.getUser().getUserId(), info.getNickname());
	}

	/** The name a user is shown by: the name given, or the user id when there is none. */
	public static String getDisplayName(String uin, String name) {
		return name == null || name.length() == 0 ? uin : name;
	}

	/** What a stranger's row says about them: sex and age. */
	public static String formatStrangerInfo(Context context, NdStrangerUserInfo info) {
		String sex = info.getSex() == NdSex.Male ? context.getString(R.string.nd_male)
				: info.getSex() == NdSex.Female ? context.getString(R.string.nd_female) : "";
		return context.getString(R.string.nd_stranger_info, sex, info.getAge());
	}

	/** The region a user's details name: the country code, or nothing. */
	public static String formatRegion(NdUserInfo info) {
		return info.getCountryCode() == null ? "" : info.getCountryCode();
	}

	/** Where a user lives: the names of the province and the city their codes stand for. */
	public static String formatAddress(Context context, NdUserInfo info) {
		String province = info.getProvinceName(context);
		String city = info.getCityName(context);
		return ((province == null ? "" : province) + " " + (city == null ? "" : city)).trim();
	}

	/** A screen of large size or more. */
	public static boolean isTablet(Context context) {
		int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
		return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

	/** A size that is known: not negative. */
	public static boolean isValidLevel(long size) {
		return size >= 0;
	}

	/** A size in bytes as people read it: 512B, 3.5KB, 12.0MB. */
	public static String formatSize(long bytes) {
		if (bytes < 1024) {
			return bytes + "B";
		}
		if (bytes < 1024 * 1024) {
			return String.format("%.1fKB", bytes / 1024.0);
		}
		return String.format("%.1fMB", bytes / (1024.0 * 1024.0));
	}

	/** The lines of a text file, each split at its tabs; a file that cannot be read gives none. */
	public static List readEntries(String path) {
		List entries = new ArrayList();
		try {
			BufferedReader reader = new BufferedReader(new FileReader(path));
			try {
				String line;
				while ((line = reader.readLine()) != null) {
					entries.add(line.split("\t"));
				}
			} finally {
				reader.close();
			}
		} catch (IOException e) {
		}
		return entries;
	}

	/**
	 * Whether text can go out as a message; an empty one shows the empty-message toast.
	 */
	public static boolean checkMessage(Context context, String text) {
		if (text == null || text.trim().length() == 0) {
			ErrorHandler.showToast(context, StringRes.emptyMessage);
			return false;
		}
		return true;
	}
}
