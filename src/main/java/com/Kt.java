package com;

/**
 * Keeps the version that the native library gives.
 */
public class Kt {
	public static int kb;

	public static void setKB(int version) {
		kb = version;
	}
}
