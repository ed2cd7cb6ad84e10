package com.nd.commplatform.widget;

import android.content.Context;

import com.nd.commplatform.request.ServiceConstants;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The table of areas the user profiles name by code: the app's asset city.csv in the SDK's
 * resource directory (ServiceConstants.RESOURCE_DIR), one area a line as "province code,city
 * code,name" (the city code is empty on a province's own line). Without the asset no code has a
 * name.
 */
public class AreaCsv {

	private static AreaCsv instance;

	private final LinkedHashMap<String, String> names = new LinkedHashMap<String, String>();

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

	/** The name of the province; empty for a code the table does not know (none picked yet). */
	public final String getProvinceName(String provinceCode) {
		String name = names.get(provinceCode + ",");
		return name == null ? "" : name;
	}

	public final String getCityName(String provinceCode, String cityCode) {
		return names.get(provinceCode + "," + cityCode);
	}

	/** The province names, in the table's order. */
	public final List<String> getProvinces() {
		List<String> list = new ArrayList<String>();
		for (Map.Entry<String, String> e : names.entrySet()) {
			if (e.getKey().endsWith(",")) {
				list.add(e.getValue());
			}
		}
		return list;
	}

	/** The city names of the province with this name, in the table's order. */
	public final List<String> getCities(String provinceName) {
		List<String> list = new ArrayList<String>();
		String code = getCode(provinceName);
		for (Map.Entry<String, String> e : names.entrySet()) {
			if (code != null && e.getKey().startsWith(code + ",") && !e.getKey().endsWith(",")) {
				list.add(e.getValue());
			}
		}
		return list;
	}

	/** The code of the province with this name; null for an unknown name. */
	public final String getCode(String provinceName) {
		for (Map.Entry<String, String> e : names.entrySet()) {
			if (e.getKey().endsWith(",") && e.getValue().equals(provinceName)) {
				return e.getKey().substring(0, e.getKey().length() - 1);
			}
		}
		return null;
	}

	/** The code of the city with this name; null for an unknown name. */
	public final String lookup(String cityName) {
		for (Map.Entry<String, String> e : names.entrySet()) {
			if (!e.getKey().endsWith(",") && e.getValue().equals(cityName)) {
				return e.getKey().substring(e.getKey().indexOf(',') + 1);
			}
		}
		return null;
	}
}
