package com.tencent.tauth;

import com.tencent.tauth.http.Callback;

// Stands in for the Tencent Open SDK's obfuscated entry class q (TencentOpenAPI): q.a(accessToken, callback) looks up
// the QQ user of an access token. The stand-in answers on a background thread: onSuccess with the user as a JSON
// String {"id","name","gender","avatar_large"} (the shape JsonOperateUtil.parseThirdPartyUser reads), derived from
// the token; onFail(-1, ..) for an empty token.
public class q {
	public static void a(final String accessToken, final Callback callback) {
		new Thread(() -> {
			if (accessToken.length() == 0) {
				callback.onFail(-1, "invalid access token");
				return;
			}
			String id = String.format("%08X", accessToken.hashCode());
			callback.onSuccess("{\"id\":\"" + id + "\",\"name\":\"qq" + id + "\",\"gender\":\"m\",\"avatar_large\":\"\"}");
		}).start();
	}
}
