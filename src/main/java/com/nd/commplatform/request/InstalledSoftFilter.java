/*
 * Filters a list of software entries read from a text file on external storage down to those whose
 * package is installed. Installed package names are loaded from PackageManager once and cached in
 * static lists until clearCache empties them, so later calls reuse the first snapshot.
 */
package com.nd.commplatform.request;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class InstalledSoftFilter {

	private static List installedPackages = null;
	private static List installedPackageNames = null;
	private static final String SOFT_LIST_FILE = "ndsoft.txt";
	static {
		installedPackageNames = new ArrayList();
	}

	private static String getSoftListPath() {
		String externalRoot;
		if ((externalRoot = Environment.getExternalStorageDirectory()
				.getPath()) == null
				|| externalRoot.equals("")) {
			externalRoot = "/sdcard";
		}

		return externalRoot + File.separator + "ndcommplatform"
				+ File.separator + SOFT_LIST_FILE;
	}

	public static List getSoftListEntries(Context context) {
		List softListEntries = new ArrayList();
		List fileLines = ContextUtil.readEntries(getSoftListPath());
		for (Iterator iter = fileLines.iterator(); iter.hasNext();) {
			String[] entry = (String[]) iter.next();
			// Only entries of exactly three fields whose first field names an installed package
			// are kept; all others are dropped without notice.
			if (entry != null && entry.length == 3) {
				if (isPackageInstalled(entry[0], context)) {
					softListEntries.add(entry);
				}
			}
		}
		return softListEntries;
	}

	public static void clearCache() {
		if (installedPackages != null) {
			installedPackages.clear();
			installedPackages = null;
		}
		if (installedPackageNames != null) {
			// The names list is emptied but kept, while installedPackages is set to null, and that
			// null is what makes the next query reload from PackageManager.
			installedPackageNames.clear();
		}
	}

	private static boolean isPackageInstalled(String packageName, Context context) {
		if (installedPackages == null) {
			PackageManager pManager = context.getPackageManager();
			installedPackages = pManager.getInstalledPackages(0);
			if (installedPackages != null) {
				for (int i = 0; i < installedPackages.size(); i++) {
					PackageInfo pInfo = (PackageInfo) installedPackages.get(i);
					String file = pInfo.packageName;
					installedPackageNames.add(file);
				}
			}
		}

		return installedPackageNames.contains(packageName);
	}

}
