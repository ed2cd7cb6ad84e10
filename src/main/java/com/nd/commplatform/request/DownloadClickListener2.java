/*
 * Listener for the download dialog's positive button. It keeps the download details parsed by
 * GameWebViewClient until the user confirms.
 */
package com.nd.commplatform.request;

import android.content.DialogInterface;

final class DownloadClickListener2
	implements DialogInterface.OnClickListener
{

	final String appName;
	final String packageName;
	final String url;
	final GameWebViewClient owner;
	final int appId;

	DownloadClickListener2(GameWebViewClient gameWebViewClient,
			String downUrl, String name, String packageName1, int appID)
	{
		owner = gameWebViewClient;
		url = downUrl;
		appName = name;
		packageName = packageName1;
		appId = appID;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		// Starts the download through the page that owns the web view client. The values captured
		// at construction are passed unchanged.
		GameWebPage.startDownload(owner.owner, url, appName, packageName,
				appId);

	}
}
