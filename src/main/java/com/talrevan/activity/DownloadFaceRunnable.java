/*
 * Background job that fetches an entry's thumbnail avatar and sends the bitmap to the activity's
 * handler as a what-16 message, which FaceHandler draws. It then saves the bitmap as a JPEG under
 * wepinche/face on mounted external storage. It also sets the activity's faceFileName, which the
 * avatar viewer reads.
 */
package com.talrevan.activity;

import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Message;

import com.talrevan.model.DriverInfo;
import com.talrevan.util.FileUtil;
import com.talrevan.util.ImageUtil;
import com.talrevan.util.StringUtil;

import java.io.File;
import java.io.FileOutputStream;

class DownloadFaceRunnable implements Runnable {
	final PincheDetailActivity activity;
	final DriverInfo pinche;
	
	DownloadFaceRunnable(PincheDetailActivity activity, DriverInfo pinche){
		this.activity = activity;
		this.pinche = pinche;
	}
	
	@Override
	public void run(){
		try {
			Message msg = activity.handler.obtainMessage();
			// FaceHandler acts only on code 16 with a non-null obj, so a failed download leaves
			// the placeholder.
			msg.what = 16;
			msg.obj = ImageUtil.downloadBitmap("http://carpool.example/" +StringUtil.toThumbnailUrl(pinche.getAvatar()));
			Bitmap bitmap = (Bitmap) msg.obj;
			// The message goes out before the file is written, so the image can show even if
			// saving fails.
			activity.handler.sendMessage(msg);
			// 保存文件至本地
			if (Environment.getExternalStorageState()
					.equals(Environment.MEDIA_MOUNTED)) {
				try {
					// The saved file is named from the full avatar URL, whereas PincheAdapter
					// looks up files named from the thumbnail URL.
					activity.faceFileName = StringUtil.fileNameFromUrl(pinche.getAvatar());
					FileUtil.createDir("wepinche/face");					
					File faceFile = new File(Environment.getExternalStorageDirectory()
					+ "/wepinche/face", activity.faceFileName);
					FileOutputStream fos = new FileOutputStream(faceFile);
					try {
						// Quality 100 is the JPEG maximum; the finally block closes the stream
						// even when compress throws.
						bitmap.compress(Bitmap.CompressFormat.JPEG, 100,
								fos);
					} finally {
						fos.close();
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
