/*
 * Loads the named native library and declares three native methods; loadNativeLibrary returns
 * false instead of throwing when loading fails.
 */
package com.gallafen.zjgs.vivo;

public class a {
	private static final String LIBRARY_NAME = "tgsxbw";

	public static final boolean loadNativeLibrary() {
		try {
			System.loadLibrary(LIBRARY_NAME);
			return true;
		} catch (Exception | UnsatisfiedLinkError e) {
			e.printStackTrace();
			return false;
		}
	}

	public static native String d(String value);
	public static native int a(String value);
	public static native int b();
}
