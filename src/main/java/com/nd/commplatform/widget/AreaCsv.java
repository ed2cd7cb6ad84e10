package com.nd.commplatform.widget;

import android.content.Context;

import com.nd.commplatform.request.ServiceConstants;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;

/**
 * The table of areas the user profiles name by code: the app's asset city.csv in the SDK's
 * resource directory (ServiceConstants.RESOURCE_DIR), one area a line as "province code,city
 * code,name" (the city code is empty on a province's own line). Without the asset no code has a
 * name.
 */
public class AreaCsv {

	private static AreaCsv instance;

	private final HashMap<String, String> names = new HashMap<String, String>();

	private AreaCsv(Context context) {
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					context.getAssets().open(
					ServiceConstants.RESOURCE_DIR + "/" + ServiceConstants.CITY_FILE), "UTF-8"));
			String line;
			while ((line = reader.readLine()) != null) {
				String[] parts = line.split(",", -1);
				if (parts.length >= 3) {
					names.put(parts[0] + "," + parts[1], parts[2]);
				}
			}
			reader.close();
		} catch (IOException e) {
			// no table: every code stays without a name
		}
	}

	public static synchronized AreaCsv getInstance(Context context) {
		if (instance == null) {
			instance = new AreaCsv(context.getApplicationContext());
		}
		return instance;
	}

	public final String getProvinceName(String provinceCode) {
		return names.get(provinceCode + ",");
	}

	public final String getCityName(String provinceCode, String cityCode) {
		return names.get(provinceCode + "," + cityCode);
	}
}
