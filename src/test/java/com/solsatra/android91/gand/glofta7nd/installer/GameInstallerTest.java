package com.solsatra.android91.gand.glofta7nd.installer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.solsatra.glf.GL2JNIActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class GameInstallerTest
{
	@Test
	public void gameStartsTheInstallerOnce()
	{
		GameInstaller.sbStarted = false;
		GL2JNIActivity game = Robolectric.buildActivity(GL2JNIActivity.class).create().get();
		assertTrue(game.launchInstaller());
		Intent intent = shadowOf(game).getNextStartedActivityForResult().intent;
		assertEquals(GameInstaller.class.getName(), intent.getComponent().getClassName());
		ActivityController<GameInstaller> installer = Robolectric.buildActivity(GameInstaller.class, intent).create();
		assertTrue(installer.get().isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(installer.get()).getResultCode());
		assertFalse(game.launchInstaller());
	}
}
