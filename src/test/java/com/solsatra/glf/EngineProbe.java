package com.solsatra.glf;

/**
 * The tests' window on the engine stand-in: what the Java side told it since the last read.
 */
public final class EngineProbe
{
	public static native String log();
}
