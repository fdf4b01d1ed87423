package com.weibo.sdk.android;

// Stands in for the Weibo SDK's obfuscated entry class b (Weibo): b.a(appKey, redirectUrl) gives the instance
// (Weibo.getInstance). The app calls nothing else on it.
public class b {
	public static b a(String appKey, String redirectUrl) {
		return new b();
	}
}
