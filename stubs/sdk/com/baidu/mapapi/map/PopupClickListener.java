package com.baidu.mapapi.map;

// Stands in for the Baidu map SDK's PopupClickListener: a tap on the shown popup.
public interface PopupClickListener {
	void onClickedPopup();
}
