package com.solsatra.glf;

import android.content.Context;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * The game's view. The native engine draws into it; here it drives the engine: the surface brings
 * initGL and resize, and while resumed a frame is stepped every 16 ms.
 */
public class GL2JNIView extends SurfaceView implements SurfaceHolder.Callback, Runnable
{
	private final boolean translucent;
	private boolean resumed = false;
	public int framesShown = 0;

	public GL2JNIView(Context context, boolean translucent)
	{
		super(context);
		this.translucent = translucent;
		getHolder().addCallback(this);
	}

	/**
	 * Context 0 is the view's own; the others are the extra contexts the engine asked for.
	 */
	public boolean makeCurrent(int context)
	{
		return (context >= 0) && (context <= GL2JNILib.getNumExtraContext());
	}

	public void swapBuffers()
	{
		this.framesShown++;
		postInvalidate();
	}

	public void onPauseView()
	{
		this.resumed = false;
		removeCallbacks(this);
	}

	public void onResumeView()
	{
		if (!this.resumed)
		{
			this.resumed = true;
			postDelayed(this, 16);
		}
	}

	@Override
	public void run()
	{
		if (this.resumed)
		{
			GL2JNILib.step();
			postDelayed(this, 16);
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder)
	{
		GL2JNILib.initGL();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
	{
		GL2JNILib.resize(width, height);
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {}
}
