package com.solsatra.android91.gand.glofta7nd;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solsatra.android91.gand.glofta7nd.installer.GameInstaller;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import standin.PlatformStandIn;
import standin.PushStandIn;
import standin.TrackingStandIn;
import standin.WebStandIn;

/**
 * The program's start under Robolectric, the host's part and no more: starts the stand-in servers
 * the settings point at, builds and resumes GLGame (running the installer it starts, as Android
 * would), prints what the screen holds and saves a screenshot as target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start
{
	public static void main(String[] args) throws Exception
	{
		WebStandIn.start(WebStandIn.PORT);
		PushStandIn.start(PushStandIn.PORT);
		TrackingStandIn.start(TrackingStandIn.PORT);
		PlatformStandIn.start(PlatformStandIn.PORT);
		Result result = JUnitCore.runClasses(Start.class);
		result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	/**
	 * Builds and resumes GLGame. Where it starts the installer, the host's part: the game pauses,
	 * the installer runs, its result goes back to the game and the game resumes.
	 */
	public static GLGame startGame()
	{
		ActivityController<GLGame> controller = Robolectric.buildActivity(GLGame.class).setup();
		ShadowActivity game = shadowOf(controller.get());
		ShadowActivity.IntentForResult started = game.peekNextStartedActivityForResult();
		if ((started != null) && GameInstaller.class.getName().equals(started.intent.getComponent().getClassName()))
		{
			game.getNextStartedActivityForResult();
			game.getNextStartedActivity();
			controller.pause();
			GameInstaller installer = Robolectric.buildActivity(GameInstaller.class, started.intent).setup().get();
			ShadowActivity result = shadowOf(installer);
			game.receiveResult(started.intent, result.getResultCode(), result.getResultIntent());
			controller.resume();
		}
		return controller.get();
	}

	@Test
	public void run() throws Exception
	{
		GLGame game = startGame();
		View screen = game.getWindow().getDecorView();
		print(screen, "");
		Bitmap bitmap = Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888);
		screen.layout(0, 0, 800, 480);
		screen.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/screen.png"))
		{
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screenshot: target/screen.png");
	}

	private static void print(View view, String indent)
	{
		String text = view instanceof TextView ? " \"" + ((TextView)view).getText() + "\"" : "";
		String shown = view.getVisibility() == View.VISIBLE ? "" : " (hidden)";
		System.out.println(indent + view.getClass().getSimpleName() + text + shown);
		if (view instanceof ViewGroup)
		{
			for (int i = 0; i < ((ViewGroup)view).getChildCount(); i++)
				print(((ViewGroup)view).getChildAt(i), indent + "  ");
		}
	}
}
