/*
 * Process-wide application object. onCreate stores itself in a static field for getInstance and
 * records the network state once. After that, the flags and the friend list change only through
 * their setters, which other screens call.
 */
package com.talrevan.activity;

import android.app.Application;

import com.baidu.mapapi.BMapManager;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.talrevan.util.AppUtils;

import java.util.List;

/**
 * The application object: map engine, login and network state, and the nearby members shown on
 * the friend map.
 */
public class BaiduMapApp extends Application {
	/**
	 * Set in onCreate, so getInstance returns null until the application object has been created.
	 */
	private static BaiduMapApp instance;
	private static GeoPoint currentPoint;
	BMapManager mapManager;
	String mapKey = "YOUR_BAIDU_MAP_KEY";
	private boolean networkAvailable;
	private boolean loggedIn;
	private boolean loginSaved;
	private boolean otherLogin;
	/**
	 * Raw list of nearby members, replaced as a whole by setFriendList and null until it is first
	 * set.
	 */
	private List friendList;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		// This is only the starting value; setNetworkAvailable updates it later.
		networkAvailable = AppUtils.isNetworkAvailable(this);
	}

	public static BaiduMapApp getInstance() {
		return instance;
	}

	public static void setCurrentPoint(GeoPoint point) {
		currentPoint = point;
	}

	public void setNetworkAvailable(boolean available) {
		networkAvailable = available;
	}

	public boolean isNetworkConnected() {
		return networkAvailable;
	}

	public boolean isLoggedIn() {
		return loggedIn;
	}

	public void setLoggedIn(boolean loggedIn) {
		this.loggedIn = loggedIn;
	}

	public void setLoginSaved(boolean loginSaved) {
		this.loginSaved = loginSaved;
	}

	public void setOtherLogin(boolean otherLogin) {
		this.otherLogin = otherLogin;
	}

	public String getAppKey() {
		return "YOUR_APP_KEY";
	}

	public List getFriendList() {
		return friendList;
	}

	public void setFriendList(List friendList) {
		this.friendList = friendList;
	}
}
