package com.nd.commplatform.request;

/**
 * One picture a feed row's gallery shows: type 0 is a user's icon, 1 a photo; url is the id the
 * picture is loaded by and tag the check sum of the copy held, which the row stores back once the
 * picture has come.
 */
public class ItemData {
	public int type;
	public String url;
	public String tag;
}
