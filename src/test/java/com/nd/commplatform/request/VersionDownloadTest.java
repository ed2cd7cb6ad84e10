package com.nd.commplatform.request;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nd.commplatform.NdCommplatform;
import com.nd.commplatform.service.NdDownloadService;

import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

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

/** An update is offered; its button hands the file to the download service, whose notification shows it. */
@RunWith(RobolectricTestRunner.class)
public class VersionDownloadTest {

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

	static void await(BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(5);
		}
		assertTrue("nothing came", done.getAsBoolean());
	}

	/** Runs the start the download button asked of the service. */
	private ServiceController<NdDownloadService> runService() {
		Intent started = shadowOf(context).getNextStartedService();
		assertNotNull(started);
		return Robolectric.buildService(NdDownloadService.class, started).create().startCommand(0, 1);
	}

	@Test
	public void updateIsOfferedAndDownloadedWithItsProgressShown() throws Exception {
		byte[] apk = new byte[200 * 1024];
		for (int i = 0; i < apk.length; i++) {
			apk[i] = (byte) i;
		}
		String url = server.putFile("game-2.0.apk", apk);
		ImageLoader.setToken("app-7");
		server.publishVersion("app-7", "Game", "2.0", url, String.valueOf(apk.length), "fixes", false);
		UrlProvider.loadFrom(context);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		RequestRoundTripTest.Result result = new RequestRoundTripTest.Result();

		NdCommplatform.ndAppVersionUpdate(activity, result);
		// the offer: a dialog whose update button starts the download (a notice before it, if any)
		await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		while (shadowOf(activity).peekNextStartedService() == null) {
			AlertDialog offer = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
			ShadowAlertDialog.reset();
			offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			await(() -> shadowOf(activity).peekNextStartedService() != null || ShadowAlertDialog.getLatestAlertDialog() != null);
		}
		assertTrue(result.done);
		Intent started = shadowOf(activity).getNextStartedService();
		ServiceController<NdDownloadService> service = Robolectric.buildService(NdDownloadService.class, started).create().startCommand(0, 1);

		File saved = new File(DownloadUtil.savePath(context, "game-2.0.apk"));
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		await(() -> shadowOf(service.get()).isStoppedBySelf());
		assertArrayEquals(apk, Files.readAllBytes(saved.toPath()));

		Notification shown = shadowOf(manager).getNotification(1);
		assertNotNull(shown);
		View view = shown.contentView.apply(context, new FrameLayout(context));
		assertEquals(100, ((ProgressBar) view.findViewById(ndR.id.notify_progress_bar)).getProgress());
		assertEquals(View.VISIBLE, view.findViewById(ndR.id.notify_progress_text).getVisibility());
		assertTrue(((TextView) view.findViewById(ndR.id.notify_title)).getText().toString().contains("2.0"));
	}

	@Test
	public void aMissingFileEndsTheDownloadAndItsNotification() throws Exception {
		DownloadUtil.download("http://127.0.0.1:" + PlatformStandIn.PORT + "/files/none.apk", "", "2.0", 0, context);
		ServiceController<NdDownloadService> service = runService();
		await(() -> shadowOf(service.get()).isStoppedBySelf());
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		assertNull(shadowOf(manager).getNotification(1));
		assertTrue(!new File(DownloadUtil.savePath(context, "none.apk")).exists()
				|| new File(DownloadUtil.savePath(context, "none.apk")).length() == 0);
	}
}
