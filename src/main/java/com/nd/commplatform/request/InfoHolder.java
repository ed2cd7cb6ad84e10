package com.nd.commplatform.request;

import android.content.Context;

import com.nd.commplatform.entry.NdPageList;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens the page of a user to invite (UserInfoContent, 3009) in the platform activity, from outside
 * it; the app the invitation is for travels with the uin.
 */
public class InfoHolder {

	public static final String APP_KEY = "AppId";

	public static void open(Context context, String uin, int appId) {
		ProtocolPacket packet = new ProtocolPacket(3006);
		packet.putParam("Uin", uin);
		packet.putParam(APP_KEY, Integer.valueOf(appId));
		ActivityLauncher.launch(context, 1, 3009, packet);
	}

	/** A user's achievements (AchieveHolder, 106), titled with the name when one is given. */
	public static void open(String name, String uin) {
		AchieveHolder.open(name, uin);
	}

	/** The apps to pick from, and the info type the picked ones are shared under. */
	ListLoader loader;
	int infoType;
	/** Shown once there is something to pick. */
	android.view.View actionButton;

	/** Each app of a page becomes a row that can be picked. */
	static NdPageList wrapAchievements(NdPageList page) {
		if (page != null && page.getList() != null) {
			List rows = new ArrayList();
			for (Object achieve : page.getList()) {
				rows.add(new SelectableAchieve((SelectableAchieve.Achieve) achieve, false));
			}
			page.setList(rows);
		}
		return page;
	}

	final void showActionButton() {
		actionButton.setVisibility(android.view.View.VISIBLE);
	}

	/** The ids of the picked apps, comma-separated. */
	final String selectedIds() {
		StringBuilder ids = new StringBuilder();
		for (Object row : loader.getItems()) {
			if (((SelectableAchieve) row).isSelected()) {
				ids.append(ids.length() == 0 ? "" : ",").append(((SelectableAchieve) row).achieve.getAppInfo().getId());
			}
		}
		return ids.toString();
	}
}
