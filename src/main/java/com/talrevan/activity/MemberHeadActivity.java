/*
 * Shows a member's head picture full screen and closes on any touch.
 */
package com.talrevan.activity;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.talrevan.R;
import com.talrevan.util.FileUtil;
import com.talrevan.util.ImageUtil;

import java.io.File;

public class MemberHeadActivity extends Activity  {
	private ImageView headView;
	private String headFileName;
 	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.member_head);
		
		headView = (ImageView) findViewById(R.id.iv_member_head);
		Bundle headBundle = this.getIntent().getExtras();
		headFileName = headBundle.getString("memberHead");
		String friendFace = headBundle.getString("friendFace");
		// With a "memberHead" file name, a local copy under wepinche/face on external storage is
		// preferred and "friendFace" is the fallback. Without the name, the default drawable is
		// used.
		if(headFileName != null){			
			File pinFaceFile = new File(Environment.getExternalStorageDirectory()+ "/wepinche/face",headFileName);
			
			// A zero-length file counts as missing, so the fallback loads the bitmap from
			// friendFace instead.
			if(pinFaceFile.exists() && FileUtil.fileSize(pinFaceFile)>0){
				headView.setImageURI(Uri.fromFile(pinFaceFile));
			}
			//没有找到本地文件
			else{
				headView.setImageBitmap(ImageUtil.getBitmap(friendFace));
			}
		}	else{
			//默认头像
			headView.setBackgroundResource(R.drawable.nohead);
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// 任意位置点击即销毁窗口
		finish();
		return true;
	}
}
