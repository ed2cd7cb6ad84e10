/*
 * Sends one query on its own thread and records success in the "GLGameTInfo" preferences under the
 * key the query produced. The whole run holds Tracker.lock, so concurrent syncs run one at a time.
 * The shared Tracker.device and Tracker.player fields are replaced and used only under that lock.
 */
package com.solsatra.android91.gand.glofta7nd.installer.utils;

import com.solsatra.android91.gand.glofta7nd.GLUtils.Device;
import com.solsatra.android91.gand.glofta7nd.GLUtils.SUtils;
import com.solsatra.android91.gand.glofta7nd.GLUtils.XPlayer;

final class PreferenceSyncThread extends Thread
{
	final int appId;
	final int requestMode;
	final boolean forceQuery;
	final boolean checkOnly;
	final String cacheKey;
	
	PreferenceSyncThread(int appId, int requestMode, boolean forceQuery, boolean checkOnly, String cacheKey)
	{
		this.appId = appId;
		this.requestMode = requestMode;
		this.forceQuery = forceQuery;
		this.checkOnly = checkOnly;
		this.cacheKey = cacheKey;
	}
	
	@Override
	public final void run()
	{
		String queryKey;
		synchronized (Tracker.lock)
		{
			// The query key doubles as the preference key, so runs with equal parameters share one
			// stored success flag.
			queryKey = Tracker.getQryRequestType(this.appId, this.requestMode, this.forceQuery, this.checkOnly, this.cacheKey);
			// Skip the request when it has already succeeded once
			if ((this.requestMode == 0) && (this.checkOnly) && (SUtils.getPreferenceBoolean(queryKey, false, "GLGameTInfo")))
			{
				return;
			}
			
			// A new device and player are built on every run, overwriting any left by an earlier
			// sync.
			Tracker.device = new Device();
			Tracker.device.setup(Tracker.context);
			Tracker.player = new XPlayer(Tracker.device);
			Tracker.player.sendQuery(queryKey);
			// Polls every 100 ms for as long as the player reports not done; there is no upper
			// bound, and the lock stays held for the whole wait.
			while (!Tracker.player.isDone())
			{
				try
				{
					sleep(100L);
				}
				catch (Exception e)
				{
					;
				}
			}
			
			// Only an error code of 0 stores the flag, so after a failed query a later run with
			// mode 0 and checkOnly sends again.
			if (XPlayer.getLastErrorCode() == 0)
			{
				SUtils.setPreference(queryKey, true, "GLGameTInfo");
			}
		}
	}
}
