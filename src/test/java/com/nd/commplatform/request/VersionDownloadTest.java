package com.nd.commplatform.request;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Environment;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nd.commplatform.service.NdDownloadService;

import com.solsatra.android91.gand.glofta7nd.GLGame;
import com.solsatra.android91.gand.glofta7nd.Start;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import standin.PlatformStandIn;

/**
 * The game's version check offers an update; its button hands the file to the download service,
 * whose notification shows it.
 */
@RunWith(RobolectricTestRunner.class)
public class VersionDownloadTest {

	/**
	 * The application serves as the package name source, the record of started services, and the
	 * notification manager.
	 */
	private final Application context = RuntimeEnvironment.getApplication();
	private PlatformStandIn server;

	@Before
	public void startServer() throws Exception {
		server = PlatformStandIn.start(PlatformStandIn.PORT);
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/**
	 * The game starts and its version check offers the update published at this address; the
	 * offer's update button (after a notice, if any) starts the download and closes the game.
	 * Returns the download service, run as the button started it.
	 */
	private ServiceController<NdDownloadService> updateFromTheGame(String url, int size) throws Exception {
		server.publishVersion(context.getPackageName(), "Game", "2.0", url, String.valueOf(size), "fixes", false);
		// Set to mounted before the game starts, so the check and the download both see mounted
		// storage.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// The native library is loaded before the game starts.
		System.loadLibrary("gl2jni");
		GLGame game = Start.startGame();
		RequestRoundTripTest.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		// A positive button either queues the download service or shows another dialog, such as a
		// notice; the loop repeats until a service is queued.
		while (shadowOf(context).peekNextStartedService() == null) {
			AlertDialog offer = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
			// Resetting before each click means a non-null latest dialog can only be one opened by
			// that click.
			ShadowAlertDialog.reset();
			offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			RequestRoundTripTest.await(() -> shadowOf(context).peekNextStartedService() != null || ShadowAlertDialog.getLatestAlertDialog() != null);
		}
		assertTrue(game.isFinishing());
		// Takes the queued intent off the queue and runs the service's start synchronously, with
		// flags 0 and start id 1.
		return Robolectric.buildService(NdDownloadService.class, shadowOf(context).getNextStartedService()).create().startCommand(0, 1);
	}

	@Test
	public void updateIsOfferedAndDownloadedWithItsProgressShown() throws Exception {
		byte[] apk = new byte[200 * 1024];
		for (int i = 0; i < apk.length; i++) {
			// Byte i holds i mod 256, so any dropped, repeated or reordered chunk changes the
			// saved content.
			apk[i] = (byte) i;
		}
		ServiceController<NdDownloadService> service = updateFromTheGame(server.putFile("game-2.0.apk", apk), apk.length);

		File saved = new File(DownloadUtil.savePath(context, "game-2.0.apk"));
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// The service stops itself when the download ends, so its file and notification are final
		// after this wait.
		RequestRoundTripTest.await(() -> shadowOf(service.get()).isStoppedBySelf());
		assertArrayEquals(apk, Files.readAllBytes(saved.toPath()));

		Notification shown = shadowOf(manager).getNotification(1);
		assertNotNull(shown);
		// The notification's remote views are inflated into a throwaway parent so that its
		// progress bar and texts can be read.
		View view = shown.contentView.apply(context, new FrameLayout(context));
		assertEquals(100, ((ProgressBar) view.findViewById(ndR.id.notify_progress_bar)).getProgress());
		assertEquals(View.VISIBLE, view.findViewById(ndR.id.notify_progress_text).getVisibility());
		assertTrue(((TextView) view.findViewById(ndR.id.notify_title)).getText().toString().contains("2.0"));
	}

	@Test
	public void aMissingFileEndsTheDownloadAndItsNotification() throws Exception {
		ServiceController<NdDownloadService> service = updateFromTheGame("http://127.0.0.1:" + PlatformStandIn.PORT + "/files/none.apk", 0);
		RequestRoundTripTest.await(() -> shadowOf(service.get()).isStoppedBySelf());
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		assertNull(shadowOf(manager).getNotification(1));
		// Passes whether no file was created or the file was left empty.
		assertTrue(!new File(DownloadUtil.savePath(context, "none.apk")).exists()
				|| new File(DownloadUtil.savePath(context, "none.apk")).length() == 0);
	}
}
