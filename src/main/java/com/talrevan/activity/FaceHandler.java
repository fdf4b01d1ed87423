/*
 * Runs on the Looper of the thread that creates it and applies a downloaded avatar. For what-16
 * messages with a bitmap, it rounds the corners with radius 8 and sets the result into the
 * activity's headImage.
 */
package com.talrevan.activity;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.talrevan.util.ImageUtil;

class FaceHandler extends Handler{
	final PincheDetailActivity activity;
	
	FaceHandler(PincheDetailActivity activity){
		this.activity = activity;
	}
	
    @Override
    public void handleMessage(Message msg) {
    	super.handleMessage(msg);
        // A failed download leaves the placeholder head in place.
        if (msg.what == 16 && msg.obj != null) {
            activity.headImage.setImageBitmap(ImageUtil.roundCorners((Bitmap)msg.obj, 8.0F));
        }
    }
}
