package com.tencent.tauth.http;

// Stands in for the Tencent Open SDK's callback of its requests (answered off the main thread).
public interface Callback {
	void onSuccess(Object result);

	void onFail(int code, String message);
}
