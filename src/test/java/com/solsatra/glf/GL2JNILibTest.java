/*
 * Starts the game through Start.startGame before each test, then calls GL2JNILib's static methods
 * directly, as the engine's calls back into Java would. The tests check frame counts on
 * game.glView, the buffer size after a resize, context slots, resource lookup and the device
 * checks, whose maker and model are set through ShadowBuild.
 */
package com.solsatra.glf;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.solsatra.android91.gand.glofta7nd.GLGame;
import com.solsatra.android91.gand.glofta7nd.Start;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;

/**
 * The engine's calls back into Java.
 */
@RunWith(RobolectricTestRunner.class)
public class GL2JNILibTest
{
	private GLGame game;

	@Before
	public void start()
	{
		game = Start.startGame();
	}

	@Test
	public void steppingTheEngineSwapsFramesOnlyWhereViewSwapIsOn()
	{
		int before = game.glView.framesShown;
		// Letting 100 ms of main looper time pass steps the engine, which shows more frames while
		// useViewSwap is on.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertTrue(game.glView.framesShown > before);
		GL2JNILib.useViewSwap = false;
		before = game.glView.framesShown;
		// With useViewSwap off, SwapBuffer shows no frame but SwapBufferLoading shows exactly one.
		// The static flag is turned back on at the end.
		GL2JNILib.SwapBuffer();
		assertEquals(before, game.glView.framesShown);
		GL2JNILib.SwapBufferLoading();
		assertEquals(before + 1, game.glView.framesShown);
		GL2JNILib.useViewSwap = true;
	}

	@Test
	public void viewSettingsContextsAndResourcesComeFromTheJavaSide()
	{
		GL2JNILib.resize(800, 480);
		GL2JNILib.getViewSettings();
		assertEquals(800, GL2JNILib.bufferWidth);
		assertEquals(480, GL2JNILib.bufferHeight);
		// Context 0 is accepted with no extras, and slot 2 only after setNumExtraContext(2). The
		// count is static, so it is put back to 0.
		assertTrue(GL2JNILib.setCurrentContext(0));
		assertFalse(GL2JNILib.setCurrentContext(2));
		GL2JNILib.setNumExtraContext(2);
		assertTrue(GL2JNILib.setCurrentContext(2));
		GL2JNILib.setNumExtraContext(0);
		// A path under .data returns the file's bytes, and a missing one returns null.
		assertArrayEquals("LEVEL1".getBytes(), GL2JNILib.getResource(".data/level.bin"));
		assertNull(GL2JNILib.getResource(".data/none.bin"));
		GL2JNILib.SetOrientationLocked(true);
		assertTrue(GL2JNILib.orientationLocked);
	}

	@Test
	public void deviceChecksFollowMakerModelAndVersion()
	{
		assertTrue(GL2JNILib.isIceCreamSandwich());
		assertFalse(GL2JNILib.isHoneycombDevice());
		// samsung with device maguro counts as the I9250 and not generation 2, crespo turns
		// generation 2 on, and LGE thunderg selects generation 0.
		ShadowBuild.setManufacturer("samsung");
		ShadowBuild.setDevice("maguro");
		assertTrue(GL2JNILib.isSamsung_I9250());
		assertTrue(GL2JNILib.useGeneration2() == false);
		ShadowBuild.setDevice("crespo");
		assertTrue(GL2JNILib.useGeneration2());
		ShadowBuild.setManufacturer("LGE");
		ShadowBuild.setDevice("thunderg");
		assertTrue(GL2JNILib.useGeneration0());
	}
}
