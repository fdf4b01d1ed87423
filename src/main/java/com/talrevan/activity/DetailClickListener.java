/*
 * Dispatches clicks on the detail screen's buttons by view id. The dial, private-letter and
 * member-info buttons first check the login state on the activity's app object and show the
 * activity's operate dialog when the user is logged out. The avatar opens a head viewer and the
 * return button finishes the activity. Branches that need the entry read it from the activity's
 * pincheInfo field.
 */
package com.talrevan.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.talrevan.R;

class DetailClickListener implements View.OnClickListener{
	final PincheDetailActivity activity;
	
	DetailClickListener(PincheDetailActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.btn_dial){
			if(!activity.mapApp.isLoggedIn()){
				activity.showOperateDialog();
			} else {
				// The number to dial is taken from the entry's token field.
				String phoneNum = activity.pincheInfo.getToken();
				// A null or empty number shows a prompt toast instead of the confirmation dialog.
				if(phoneNum == null || "".equals(phoneNum)){
					Toast.makeText(activity, R.string.str_num_prompt, Toast.LENGTH_LONG).show();
				} else {
					AlertDialog.Builder telDialog = new AlertDialog.Builder(activity);
					telDialog.setTitle("提示");
					telDialog.setMessage("确定要拨打电话？");
					// Only the positive button dials, through a CallConfirmListener that holds the
					// number; the neutral button just dismisses.
					telDialog.setPositiveButton("确定", new CallConfirmListener(this, phoneNum))
							.setNeutralButton("取消", new DismissDialogListener(this))
							.show();
				}
			}
		} else if(v.getId() == R.id.btn_send_private_letter){
			if(!activity.mapApp.isLoggedIn()){
				activity.showOperateDialog();
			} else {
				Intent intent = new Intent(activity, DialogActivity.class);
				// The chat screen gets the entry's signature as the name, its car id as the friend
				// id and its avatar as the face.
				intent.putExtra("chatName", activity.pincheInfo.getSignature());
				intent.putExtra("chatFriendId", activity.pincheInfo.getCarId());
				
				intent.putExtra("chatFace", activity.pincheInfo.getAvatar());				
				activity.startActivity(intent);
			}
		} else if(v.getId() == R.id.ivHead){
			Intent intent = new Intent(activity, MemberHeadActivity.class);
			// faceFileName is set by DownloadFaceRunnable once the avatar is saved, so it can be null
			// before then.
			intent.putExtra("memberHead", activity.faceFileName);
			activity.startActivity(intent);
		} else if(v.getId() == R.id.btn_show_member_info){
			if(!activity.mapApp.isLoggedIn()){
				activity.showOperateDialog();
			} else {
				Intent intent = new Intent(activity, FriendDetailActivity.class);
				// The member detail screen is keyed by the entry's car id.
				intent.putExtra("id", activity.pincheInfo.getCarId());
				activity.startActivity(intent);
			}
		} else if(v.getId() == R.id.btn_return){
			activity.finish();
		}
	}
}
