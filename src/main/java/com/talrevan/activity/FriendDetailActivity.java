/*
 * Member profile screen. onCreate wires the three clickable views and starts FriendDetailTask with
 * the id extra, or 0 when it is missing. The task later calls showMember on the main thread, which
 * stores the member and fills the fields. Until then member is null, so clicks on the letter
 * button and the head do nothing, while the return button always closes the screen.
 */
package com.talrevan.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrevan.R;
import com.talrevan.model.Member;
import com.talrevan.util.StringUtil;

/**
 * 会员资料（extra "id"）：从会员服务器读取并显示昵称、性别、公司、签名、地区；私信、查看头像、返回
 */
public class FriendDetailActivity extends Activity implements View.OnClickListener {
	private Member member;
	private ImageView headView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.friend_detail);
		headView = (ImageView) findViewById(R.id.iv_detail_head);
		headView.setOnClickListener(this);
		findViewById(R.id.btn_detail_letter).setOnClickListener(this);
		findViewById(R.id.btn_detail_return).setOnClickListener(this);
		new FriendDetailTask(this).execute(getIntent().getIntExtra("id", 0));
	}

	/** 显示读取到的会员资料和头像（没有头像时为默认头像） */
	final void showMember(Member member, Bitmap head) {
		this.member = member;
		((TextView) findViewById(R.id.tv_detail_name)).setText(member.getNickname());
		((ImageView) findViewById(R.id.iv_detail_gender)).setImageResource(member.getGender() == 1 ? R.drawable.boy : R.drawable.girl);
		((TextView) findViewById(R.id.tv_detail_company)).setText(member.getCompany());
		((TextView) findViewById(R.id.tv_detail_signature)).setText(member.getSignature());
		((TextView) findViewById(R.id.tv_detail_region)).setText(member.getProvince() + " " + member.getCity());
		if (head != null) {
			headView.setImageBitmap(head);
		}
	}

	/** 有头像时的完整地址，没有时 null */
	static String faceUrl(Member member) {
		String face = member.getFace();
		// A null, empty or literal "null" face gives null. Otherwise the stored relative path is
		// appended to the site root: for example, face a/b.jpg becomes the root followed by
		// a/b.jpg.
		return face == null || face.length() == 0 || "null".equals(face) ? null : "http://carpool.example/" + face;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_detail_return) {
			finish();
		} else if (member != null && v.getId() == R.id.btn_detail_letter) {
			Intent intent = new Intent(this, DialogActivity.class);
			intent.putExtra("chatFriendId", member.getUid());
			intent.putExtra("chatName", member.getNickname());
			intent.putExtra("chatFace", member.getFace());
			startActivity(intent);
		} else if (member != null) {
			String url = faceUrl(member);
			Intent intent = new Intent(this, MemberHeadActivity.class);
			intent.putExtra("memberHead", url == null ? null : StringUtil.fileNameFromUrl(url));
			intent.putExtra("friendFace", url);
			startActivity(intent);
		}
	}
}
