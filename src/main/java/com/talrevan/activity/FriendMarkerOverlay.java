/*
 * Map overlay with one marker for each friend in the application's friend list. The constructor
 * turns each friend's degrees into microdegree GeoPoints and packs nickname, gender, content and
 * user id into the marker title, joined by a €€ separator. Tapping a marker fills the shared popup
 * view of DisplayFriendOnMapActivity from the friend at the same index, loading the avatar from
 * the face cache folder or the network, renders that view to a bitmap and shows it as a popup
 * whose click opens the friend detail screen. Tapping the map itself hides that popup.
 */
package com.talrevan.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.mapapi.map.PopupOverlay;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.talrevan.R;
import com.talrevan.model.Member;
import com.talrevan.util.FileUtil;
import com.talrevan.util.ImageUtil;
import com.talrevan.util.Logger;
import com.talrevan.util.StringUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

class FriendMarkerOverlay extends ItemizedOverlay {
	final DisplayFriendOnMapActivity activity;
	/**
	 * Markers in friend-list order; onTap relies on a marker index and a friend-list index naming
	 * the same member.
	 */
	private List items;
	/**
	 * Popup of the last tapped marker; null until the first tap and replaced on every tap.
	 */
	PopupOverlay popup;

	public FriendMarkerOverlay(DisplayFriendOnMapActivity activity, Drawable marker, Context context) {
		super(marker);
		this.items = new ArrayList();
		this.popup = null;
		this.activity = activity;
		// With no friend list the overlay holds no markers but is still populated.
		if (activity.app.getFriendList() != null) {
			int size = activity.app.getFriendList().size();
			int i = 0;
			while (i < size) {
				Member member = (Member) activity.app.getFriendList().get(i);
				// Degrees are scaled by one million and truncated, e.g. 31.2345678 becomes
				// 31234567.
				int latitudeE6 = (int) (1000000D * member.getLatitude());
				int longitudeE6 = (int) (1000000D * member.getLongitude());
				GeoPoint geopoint = new GeoPoint(latitudeE6, longitudeE6);
				String nickname = member.getNickname();
				int gender = member.getGender();
				String content = member.getContent();
				// 标题格式：昵称€€性别€€内容€€用户ID
				String title = nickname + "€€" + gender + "€€" + content + "€€" + member.getUid();
				items.add(new OverlayItem(geopoint, title, member.getFace()));
				i++;
			}
		}
		// Called once the list is filled, so the base overlay builds its markers from size() and
		// createItem().
		populate();
	}

	@Override
	protected OverlayItem createItem(int index) {
		return (OverlayItem) items.get(index);
	}

	@Override
	protected boolean onTap(int index) {
		try {
			if (index < items.size()) {
				String title = ((OverlayItem) items.get(index)).getTitle();
				// The split gives nickname, gender, content and uid at indexes 0 to 3; the popup
				// click reads index 3.
				final String titleParts[] = title.split("€€");
				// A fresh popup is built on each tap, bound to the static map view, with a click
				// listener holding this marker's split title.
				popup = new PopupOverlay(DisplayFriendOnMapActivity.mapView, new FriendPopupClickListener(this, titleParts));
				ImageView headView = (ImageView) DisplayFriendOnMapActivity.popView.findViewById(R.id.member_head);
				ImageView genderView = (ImageView) DisplayFriendOnMapActivity.popView.findViewById(R.id.member_gender);
				TextView nameView = (TextView) DisplayFriendOnMapActivity.popView.findViewById(R.id.member_name);
				TextView contentView = (TextView) DisplayFriendOnMapActivity.popView.findViewById(R.id.member_content);
				List list = activity.app.getFriendList();
				Logger.logDebug("DisplayFriendOnMapActivity", String.format("friendList is %s ", list));
				// Details come from the live friend list, which may differ from the one the
				// markers were built from; past its end the popup gets only the default avatar.
				if (index < list.size()) {
					Member member = (Member) list.get(index);
					String fileName = StringUtil.fileNameFromUrl(member.getFace());
					// The face folder is created before the lookup; a cached file is used only if
					// it exists and is non-empty, otherwise the image is fetched from the server
					// by its face path.
					FileUtil.createDir("talrevan/face");
					File file = new File(Environment.getExternalStorageDirectory() + "/talrevan/face", fileName);
					if (file.exists() && FileUtil.fileSize(file) > 0L) {
						Uri uri = Uri.fromFile(file);
						headView.setImageURI(uri);
						Logger.logDebug("DisplayFriendOnMapActivity", "file is exist");
					} else {
						Logger.logDebug("DisplayFriendOnMapActivity", "file not is  exist");
						String url = "http://talrevan.example/" + member.getFace();
						Bitmap bitmap = ImageUtil.loadBitmap(url);
						BitmapDrawable bitmapdrawable = new BitmapDrawable(bitmap);
						headView.setImageDrawable(bitmapdrawable);
					}
					// Gender 1 shows the boy icon; any other value shows the girl icon.
					if (member.getGender() == 1) {
						genderView.setImageResource(R.drawable.boy);
					} else {
						genderView.setImageResource(R.drawable.girl);
					}
					nameView.setText(member.getNickname());
					contentView.setText(member.getContent());
				} else {
					headView.setImageResource(R.drawable.nohead);
				}
				// The popup shows an image, not a live view, so the filled view is rendered to a
				// bitmap; it is shown only if the view exists, both indexes are still in range and
				// rendering gave a bitmap.
				Bitmap popupBitmap = DisplayFriendOnMapActivity.toBitmap(DisplayFriendOnMapActivity.popView);
				if (DisplayFriendOnMapActivity.popView != null && index < list.size() && index < items.size() && popupBitmap != null) {
					popup.showPopup(popupBitmap, ((OverlayItem) items.get(index)).getPoint(), 40);
				}
				super.onTap(index);
			}
		} catch (IndexOutOfBoundsException exception) {
			// An index error from a list that shrank during the tap is logged instead of thrown.
			Logger.logError("DisplayFriendOnMapActivity", exception.toString());
		}
		return false;
	}

	@Override
	public boolean onTap(GeoPoint point, MapView mapView) {
		// A tap on the map hides the current popup, if one has been shown.
		if (popup != null) {
			popup.hidePop();
		}
		super.onTap(point, mapView);
		return false;
	}

	@Override
	public int size() {
		return items.size();
	}
}
