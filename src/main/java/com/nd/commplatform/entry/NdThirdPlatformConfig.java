/*
 * Holds a third-party platform's URL settings and app key, and turns them into the URL to open.
 * resolveUrl returns the full URL when one is set. Otherwise it adds ThirdplatformId and
 * ThirdplatformType to the base URL as a form-encoded query: getParamsList wraps the map entries
 * and getParamString encodes them. makeUrl does that same fallback as a static helper that takes
 * the base URL as an argument.
 */
package com.nd.commplatform.entry;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

/**
 * 第三方平台配置
 *
 */
public class NdThirdPlatformConfig {
	
	/** 完整url. **/
	private String fullUrl;
	/** 基础url，自动拼接参数. **/
	private String baseUrl;
	/** 第三方平台分配的appKey. **/
	private String appKey;
	
	/**
	 * NdThirdPlatformConfig
	 * 
	 * @param fullUrl 
	 *            完整的第三方url，非空时直接使用这个url
	 * @param baseUrl
	 *            基础第三方url，当fullUrl为空时，会根据这个url自动拼接参数
	 * @param appKey
	 *            第三方平台分配的appKey
	 */
	public NdThirdPlatformConfig(String fullUrl, String baseUrl, String appKey) {
		this.fullUrl = fullUrl;
		this.baseUrl = baseUrl;
		this.appKey = appKey;
	}
	
	/**
	 * @return 第三方平台分配的appkey， 如果没有，返回null
	 */
	public final String getAppKey() {
		return appKey;
	}
	
	/**
	 * 返回第三方平台url
	 * 
	 * @param accountType 第三方平台类型
	 * @param platformId 第三方平台id
	 * @return fullUrl非空时返回fullUrl，否则返回拼接参数后的baseUrl
	 */
	public final String resolveUrl(String accountType, String platformId) {
		// TextUtils.isEmpty treats null and "" alike, so both fall through to the base URL path;
		// baseUrl must then be non-null, or the '?' check throws NullPointerException.
		if (!TextUtils.isEmpty(fullUrl)) {
			return fullUrl;
		}
		StringBuilder sb = new StringBuilder(128);
		// The map is a HashMap, so the two parameters can come out in either order.
		Map<String, String> params = new HashMap<String, String>();
		params.put("ThirdplatformId", platformId);
		params.put("ThirdplatformType", accountType);
		sb.append(baseUrl);
		String paramString = getParamString(params);
		// The separator depends on whether baseUrl already has a query. Example: base "pay?x=1",
		// id "7", type "2" gives "pay?x=1&" plus ThirdplatformId=7 and ThirdplatformType=2 joined
		// by '&' in map order; base "pay" gives "pay?" instead.
		if (baseUrl.indexOf('?') >= 0) {
			sb.append("&");
		} else {
			sb.append("?");
		}
		sb.append(paramString);
		return sb.toString();
	}
	
	
	/**
	 * 将参数key-value对转化为一个特定格式的字符串
	 * 例：返回："key1=value1&key2=value2"
	 * @param params 参数key-value对
	 * 
	 * @return 结果字串
	 */
	private static String getParamString(Map<String, String> params) {
		// URLEncodedUtils.format joins the pairs with '&' and percent-encodes names and values as
		// UTF-8 form data.
		return URLEncodedUtils.format(getParamsList(params), "utf-8");
	}
	
	/**
	 * 将参数key-value对转换为一个名字和值的"列表"
	 * @param params 参数key-value对
	 * @return 列表对象
	 */
	private static List<NameValuePair> getParamsList(Map<String, String> params) {
		// Makes one BasicNameValuePair per map entry, in the map's iteration order.
		List<NameValuePair> nameValues = new LinkedList<NameValuePair>();
		Set<Entry<String, String>> sets = params.entrySet();
		for (Entry<String, String> entrys : sets) {
			nameValues.add(new BasicNameValuePair(entrys.getKey(), entrys.getValue()));	
		}
		return nameValues;
	}
	
	/**
	 * 对url进行拼接
	 * @param baseUrl 基础url
	 * @param platformId 第三方平台id
	 * @param accountType 第三方平台类型
	 * @return 拼接好的url
	 */
	@SuppressWarnings("unused")
	private static String makeUrl(String baseUrl, String platformId, String accountType) {
		StringBuilder sb = new StringBuilder(128);
		Map<String, String> params = new HashMap<String, String>();
		params.put("ThirdplatformId", platformId);
		params.put("ThirdplatformType", accountType);
		sb.append(baseUrl);
		String paramString = getParamString(params);
		if (baseUrl.indexOf('?') >= 0) {
			sb.append("&");
		} else {
			sb.append("?");
		}
		sb.append(paramString);
		return sb.toString();
	}
}
