/*
 * Shows the user's photo album in a grid and uploads a new photo after the camera or the gallery
 * returns. onCreate reads the username and uid from default preferences and the app key from the
 * application. It then starts LoadPhotoListTask on a background thread behind a cancelable
 * progress dialog. onActivityResult sets imagePath and runs UploadPhotoTask on another thread.
 * Both helpers receive this activity, and PhotosHandler is held in the handler field.
 */
package com.talrevan.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.Window;
import android.widget.Button;
import android.widget.GridView;

import com.baidu.mobstat.StatActivity;
import com.talrevan.R;
import com.talrevan.model.UserPhoto;
import com.talrevan.util.AppUtils;
import com.talrevan.util.ImageLoader;
import com.talrevan.util.ImageUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的相册
 */
public class ManagePhotosActivity extends StatActivity  {
	ImageLoader asyncLoader; 
	private BaiduMapApp app;
	private Button returnButton, addPhotosButton;
	String imagePath = "";
	int uid, photoCount = 0;	
	private SharedPreferences prefs;
	String appKey, username;
	GridView photoGrid;	
	ProgressDialog progressDialog;
	UserPhoto photoApi;
	List photos = new ArrayList();	
	Map photoCache = new HashMap();
	StringBuilder builder = new StringBuilder();
	/**
	 * -1 means no grid item is selected.
	 */
	int selectedPosition = -1;
	
	Handler handler = new PhotosHandler(this);
	
	/**
	 * 拍照或选择照片后上传
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 1 is the camera, which writes to a fixed temp.jpg on external storage. Code
		// 2 is the gallery, whose path is resolved from the returned URI.
		if (requestCode == 1) {
			//拍照
			imagePath = Environment.getExternalStorageDirectory()+ "/temp.jpg";
		}
		// A camera result is accepted without a data intent because the image sits at the fixed
		// path. Any other request needs data, so a gallery result (code 2) with null data uploads
		// nothing.
		if (resultCode == RESULT_OK && (requestCode == 1 || data != null)) {
			//从相册选择
			if (requestCode == 2) {
				imagePath = ImageUtil.getImagePath(data.getData(),this);
			} 
			//上传照片			
			progressDialog = ProgressDialog.show(this, "上传照片","照片上传中...", true);
			progressDialog.setCancelable(true);
			new Thread(new UploadPhotoTask(this)).start();		
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
	
	/** Called when the activity is first created. */
	@Override 
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//去掉标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		AppUtils.activities.add(this);
		setContentView(R.layout.manage_photos);
		
		app = (BaiduMapApp)getApplicationContext();
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		username = prefs.getString("username", "");
		appKey = app.getAppKey();
		uid = prefs.getInt("uid", 0);		
					
		returnButton = (Button) findViewById(R.id.btnReturn);
		addPhotosButton = (Button) findViewById(R.id.btn_add_photos);
		returnButton.setOnClickListener(new PhotosClickListener(this));
		addPhotosButton.setOnClickListener(new PhotosClickListener(this));
		photoGrid = (GridView) findViewById(R.id.list_userphotos);	
		//相册加载
		asyncLoader = new ImageLoader(new Handler());
		progressDialog = ProgressDialog.show(this, "" , "相册加载中...", true);
		progressDialog.setCancelable(true);	
		new Thread(new LoadPhotoListTask(this)).start();
		
		photoApi = new UserPhoto();
		
		//点击图片
		photoGrid.setOnItemClickListener(new PhotoItemClickListener(this));
		//长按图片
		photoGrid.setOnItemLongClickListener(new PhotoItemLongClickListener(this));		
	}	
	
	
}
