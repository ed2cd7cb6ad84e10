/*
 * Intercepts links in the game web page and turns special URLs into native actions.
 * shouldOverrideUrlLoading looks for marker strings built from AuthConstants.URL_PREFIX in a fixed
 * order. The back-to-client marker is checked first. In local mode only the user and forum markers
 * are handled after that. Otherwise the leaderboard, achievement, who-plays, forum, invite and app
 * download markers are checked in turn. Unmatched URLs go to WebViewClient's default. Load errors
 * replace the web view with an error view showing the description, and SSL errors cancel the load.
 */
package com.nd.commplatform.request;

import android.app.AlertDialog;
import android.net.http.SslError;
import android.os.Environment;
import android.text.Html;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import java.net.URLDecoder;
import java.util.HashMap;

final class GameWebViewClient
	extends WebViewClient
{

	final WebView webView;
	final View errorView;
	final boolean localMode;
	final GameWebPage owner;

	GameWebViewClient(GameWebPage gameWebPage, boolean isPlaying,
			WebView webView1, View errorView)
	{
		owner = gameWebPage;
		localMode = isPlaying;
		webView = webView1;

		this.errorView = errorView;

	}

	@Override
	public final void onReceivedError(WebView view, int errorCode,
			String description, String failedUrl)
	{

		// The error view takes the web view's place, and the WebView's description text is shown
		// in its errorText TextView.
		errorView.setVisibility(View.VISIBLE);
		webView.setVisibility(View.GONE);

		((TextView) errorView.findViewById(IdRes.errorText))
				.setText(description);

		super.onReceivedError(view, errorCode, description, failedUrl);

	}

	@Override
	public final void onReceivedSslError(WebView view, SslErrorHandler handler,
			SslError error)
	{
		// Any SSL error aborts the load; no branch here calls proceed.
		handler.cancel();

	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view,
			String uri)
	{
		// Matching uses indexOf, so a marker anywhere in the URL, even in its query, triggers its
		// branch, and earlier branches win.
		boolean ret = false;

		if (uri.indexOf(AuthConstants.URL_PREFIX + "BackToClient") != -1)
		{

			ActivityLauncher.launch(null);

			ret = true;

		}
		else if (localMode)
		{

			if (uri.indexOf(AuthConstants.URL_PREFIX+ "ShowUser") != -1)
			{

				String uin = GameWebPage.getUrlParam(owner, uri, "uin");

				// getInstance runs before the static isReady check. When the loader is not ready,
				// the link is still consumed and no profile opens.
				ImageLoader.getInstance();

				if (ImageLoader.isReady())
				{
					FriendActions.openUserProfile(uin);
				}

				ret = true;

			}
			else if (uri.indexOf(AuthConstants.URL_PREFIX + "LoginForum") != -1)
			{

				String forumUrl = GameWebPage.getUrlParam(owner, uri, "Url");

				String appId = GameWebPage.getUrlParam(owner, uri, "appID");

				if (appId != null)
				{
					// Example: a Url value of "a?b=1" with appID 7 gives "a?b=1&appID=7".
					forumUrl = forumUrl + "&appID=" + appId;
				}

				((ForumPage) owner.forumPage).openForum(forumUrl);

				ret = true;

			}
			else
			{
				ret = super.shouldOverrideUrlLoading(webView, uri);
			}

		}
		else if (uri
				.indexOf(AuthConstants.URL_PREFIX + "GoLeaderBoard") != -1)
		{

			String uin = GameWebPage.getUrlParam(owner, uri, "uin");

			String appId = GameWebPage.getUrlParam(owner, uri, "appID");

			// A missing appID becomes "0" and a non-numeric one, such as "abc", fails to parse and
			// also gives 0; the achievement and who-plays branches use the same fallback.
			if (appId == null)
			{
				appId = "0";
			}
			int appIdInt;
			try
			{
				appIdInt = Integer.parseInt(appId);
			}
			catch (NumberFormatException exp)
			{
				appIdInt = 0;
			}

			LeaderboardActions.openLeaderboard(uin, appIdInt);

			ret = true;
		}
		else if (uri
				.indexOf(AuthConstants.URL_PREFIX + "GoAchievement") != -1)
		{
			String uin = GameWebPage.getUrlParam(owner, uri, "uin");
			String appId = GameWebPage.getUrlParam(owner, uri, "appID");

			if (appId == null)
			{
				appId = "0";
			}
			int appIdInt;
			try
			{
				appIdInt = Integer.parseInt(appId);
			}
			catch (NumberFormatException exp)
			{
				appIdInt = 0;
			}

			AchieveHolder.openAchievements(uin, appIdInt);

			ret = true;
		}
		else if (uri.indexOf(AuthConstants.URL_PREFIX + "GoWhoPlay") != -1)
		{

			String appId = GameWebPage.getUrlParam(owner, uri, "appID");
			if (appId == null)
			{
				appId = "0";
			}

			int appIdInt;
			try
			{
				appIdInt = Integer.parseInt(appId);
			}
			catch (NumberFormatException exp)
			{
				appIdInt = 0;
			}
			WhoPlayActions.openWhoPlays(appIdInt);

			ret = true;
		}
		else if (uri.indexOf(AuthConstants.URL_PREFIX + "GoBBS") != -1)
		{
			String appId = GameWebPage.getUrlParam(owner, uri, "appID");

			// Here appID goes through as a string, with no fallback to 0, and may be null when the
			// URL lacks it.
			ForumPage.openBbs(appId);

			ret = true;
		}
		else if (uri.indexOf(AuthConstants.URL_PREFIX + "GoInviteFriend") != -1)
		{
			ImageLoader.getInstance();

			InviteActions.sendInvite(ImageLoader.getInviteTarget());

			ret = true;
		}
		else if (uri.indexOf(AuthConstants.URL_PREFIX + "DownApp") != -1)
		{

			// Downloading needs mounted external storage. Without it a toast is shown and the URL
			// is still consumed, so the page does not navigate.
			if (!Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED))
			{

				ErrorHandler.showToast(owner.context,
						StringRes.storageNotMounted);

				ret = true;
			}
			else
			{

				// Defaults are used when the URL lacks a key: the page's own appId, a package size
				// of 0 and a null version.
				int intAppId = owner.appId;
				long packagesize = 0L;
				String version = null;

				// download parameters are read from the query part of the URL
				String[] array = uri.split("&");
				HashMap hashMap = new HashMap();

				// Each &-separated piece is matched by substring in the order name, url, package,
				// appID, packagesize, version. Example: "…DownApp?name=x" yields "x" from
				// split[1], and a piece like "appname=y" lands in the name branch.
				for (String item : array)
				{
					if (item.indexOf("name=") != -1)
					{
						String[] split = item.split("name=");
						hashMap.put("name", split[1]);
					}
					else if (item.indexOf("url=") != -1)
					{
						String[] split = item.split("url=");
						hashMap.put("url", split[1]);
					}
					else if (item.indexOf("package=") != -1)
					{
						String[] split = item.split("package=");
						hashMap.put("package", split[1]);
					}
					else if (item.indexOf("appID=") != -1)
					{
						try
						{
							String[] split = item.split("appID=");
							// A bad number is swallowed and the earlier value kept. For every key,
							// a later duplicate overwrites an earlier one.
							intAppId = Integer.parseInt(split[1]);
						}
						catch (Exception exp)
						{
						}
					}
					else if (item.indexOf("packagesize=") != -1)
					{
						try
						{
							String[] split = item.split("packagesize=");
							// The size is parsed as an int, then widened to long. A value above
							// 2147483647 fails to parse and leaves the size at 0.
							packagesize = Integer.parseInt(split[1]);
						}
						catch (Exception exp)
						{
						}
					}
					else if (item.indexOf("version=") != -1)
					{
						try
						{
							String[] split = item.split("version=");
							version = split[1];
						}
						catch (Exception exp)
						{
						}
					}
				}// end for

				String appName = (String) hashMap.get("name");
				// Decoded with the one-argument URLDecoder.decode, so "My%20Game" and "My+Game"
				// both become "My Game"; the name is decoded only when not blank.
				if (appName != null && !appName.trim().equals(""))
				{
					appName = URLDecoder.decode(appName);
				}

				String url = (String) hashMap.get("url");
				if (url != null)
				{
					url = URLDecoder.decode(url);
				}

				// A missing or blank url shows no dialog, but the link still counts as handled.
				if (url != null && !url.trim().equals(""))
				{
					String pckName = (String) hashMap.get("package");

					AlertDialog.Builder aBuilder = new AlertDialog.Builder(
							owner.context);
					// The dialog cannot be cancelled. The positive button starts the download and
					// the negative one only closes the dialog.
					aBuilder
							.setTitle(StringRes.dialogTitle)
							.setCancelable(false)
							.setPositiveButton(StringRes.positiveButton,
									new DownloadClickListener2(this, url,
											appName, pckName, intAppId))
							.setNegativeButton(StringRes.negativeButton,
									new CancelClickListener3(this));

					String downloadMessage = GameWebPage
							.buildDownloadMessage(owner, appName, version,
									packagesize);

					// The page builds the message as HTML from name, version and size, and
					// Html.fromHtml renders it.
					aBuilder.setMessage(Html.fromHtml(downloadMessage));
					AlertDialog downloadDialog = aBuilder.show();
					downloadDialog.setCanceledOnTouchOutside(false);
				}

				ret = true;
			}
		}
		else
		{
			ret = super.shouldOverrideUrlLoading(webView, uri);
		}

		return ret;
	}
}
