/*
 * Popup click handler that opens the friend detail screen for the tapped marker, parsing the user
 * id from the fourth part of its split title and passing it as the int extra "id".
 */
package com.talrevan.activity;

import android.content.Intent;

import com.baidu.mapapi.map.PopupClickListener;

class FriendPopupClickListener implements PopupClickListener {
	final FriendMarkerOverlay overlay;
	final String titleParts[];

	FriendPopupClickListener(FriendMarkerOverlay overlay, String titleParts[]) {
		this.overlay = overlay;
		this.titleParts = titleParts;
	}

	@Override
	public void onClickedPopup() {
		Intent intent = new Intent(overlay.activity, FriendDetailActivity.class);
		int memberId = Integer.parseInt(titleParts[3]);
		intent.putExtra("id", memberId);
		overlay.activity.startActivity(intent);
	}
}
