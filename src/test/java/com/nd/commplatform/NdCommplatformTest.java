package com.nd.commplatform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import com.nd.commplatform.entry.NdAppInfo;
import com.nd.commplatform.request.AuthConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The SDK's public calls that answer from its state alone.
 */
@RunWith(RobolectricTestRunner.class)
public class NdCommplatformTest
{
	@Test
	public void initialTakesOnlyACompleteAppInfo()
	{
		Context context = RuntimeEnvironment.getApplication();
		NdAppInfo appInfo = new NdAppInfo();
		appInfo.setAppId(4711);
		appInfo.setContext(context);
		assertEquals(-5, NdCommplatform.initial(0, appInfo));
		appInfo.setPackageName(context.getPackageName());
		assertEquals(0, NdCommplatform.initial(0, appInfo));
		assertEquals(4711, NdCommplatform.getAppId());
		assertFalse(NdCommplatform.isLogined());
		assertFalse(NdCommplatform.isRestartWhenSwitchAccount());
		// the platform screens take the orientation the game sets
		assertEquals(0, AuthConstants.orientation);
		NdCommplatform.ndSetScreenOrientation(1);
		assertEquals(1, AuthConstants.orientation);
	}
}
