/*
 * Calls the SDK's initial twice on the same app info, first without and then with a package name,
 * and checks both return codes.
 */
package com.nd.commplatform;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.nd.commplatform.entry.NdAppInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starting the SDK: it takes only an app info that names its package.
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
		// With app id 4711 and a context but no package name, initial returns -5.
		assertEquals(-5, NdCommplatform.initial(0, appInfo));
		appInfo.setPackageName(context.getPackageName());
		// Adding the running app's package name makes the same call return 0.
		assertEquals(0, NdCommplatform.initial(0, appInfo));
	}
}
