/*
 * Wraps a native routine that builds the file dest from src and patch, loading its library when
 * the class initializes and swallowing any load failure.
 */
package com.nd.rj.common.incrementalupdates;

public final class ApplyPatch
{
	private static final boolean nativeLoaded;
	static
	{
		boolean loaded = false;
		try
		{
			System.loadLibrary("IncrementalUpdates");
			loaded = true;
		}
		catch (Throwable ignore)
		{
		}
		nativeLoaded = loaded;
	}
	
	public static native int applyPatch(String src, String patch, String dest);
}
