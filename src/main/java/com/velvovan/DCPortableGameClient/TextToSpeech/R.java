package com.velvovan.DCPortableGameClient.TextToSpeech;

/**
 * Automatically generated file. DO NOT MODIFY
 */

public final class R {
	public static final class string {
		public static final int app_id = 0x7f0700d1;
	}
}
