/*
 * Tests the photo album screen for the uid stored in preferences. The screen loads the list into a
 * grid behind a progress dialog, uploads photos taken with the camera or picked as files, shows a
 * tapped photo in a flipper, and deletes a photo on long press after confirmation. open waits for
 * the adapter and the dismissed dialog before a test acts. add walks the add dialog and returns
 * the started intent so the test can feed a result back. setUp registers the provider below under
 * the authority media.
 */
package com.talrevan.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SearchRecentSuggestionsProvider;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.ImageView;

import com.talrevan.R;
import com.talrevan.util.HttpUtil;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ManagePhotosActivityTest {
	/**
	 * The only photo uid 1 has on the test server. Its bytes serve as valid JPEG data for uploads,
	 * and the flipper's cache is keyed by this URL.
	 */
	static final String PHOTO = "http://carpool.example/photo/1/1.jpg";
	ManagePhotosActivity a;

	@Before
	public void setUp() {
		TestSupport.startServers();
		Robolectric.setupContentProvider(Media.class, "media");
	}

	/** Target SDK 17: the camera's file:// output goes through the media store. */
	public static class Media extends SearchRecentSuggestionsProvider {
		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Bundle call(String method, String arg, Bundle extras) {
			// Answers any call with the path given as arg, wrapped as a file Uri under
			// EXTRA_STREAM.
			Bundle b = new Bundle();
			b.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
			return b;
		}
	}

	GridView open(int uid) {
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putInt("uid", uid).commit();
		a = Robolectric.buildActivity(ManagePhotosActivity.class).setup().get();
		// Loading runs off the main thread, so the wait needs both the adapter and the hidden
		// dialog; the next line also requires the dialog was shown and dismissed, not just never
		// shown.
		TestSupport.waitFor(() -> a.photoGrid.getAdapter() != null && !a.progressDialog.isShowing());
		assertTrue(shadowOf(a.progressDialog).hasBeenDismissed());
		return a.photoGrid;
	}

	/** 添加照片, then 拍照 (0, request 1) or 从相册选择 (1, request 2): the intent the screen starts. */
	Intent add(int item) {
		a.findViewById(R.id.btn_add_photos).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
		ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
		// The request code is the item plus one: 1 for the camera and 2 for the gallery.
		assertEquals(item + 1, started.requestCode);
		return started.intent;
	}

	void confirmDelete(GridView grid, String toast) {
		// Long-presses position 0, confirms the dialog and waits for the toast, since the server
		// answer comes back asynchronously.
		grid.getOnItemLongClickListener().onItemLongClick(grid, null, 0, 0);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		TestSupport.waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void albumShowsThePhotosAndReturns() {
		GridView grid = open(1);
		assertEquals(1, grid.getCount());
		TestSupport.waitFor(() -> grid.getChildCount() == 1 && ((ImageView) grid.getChildAt(0)).getDrawable() != null);
		a.findViewById(R.id.btnReturn).performClick();
		assertTrue(a.isFinishing());
	}

	@Test
	public void shotAndPickedPictureAreUploaded() throws Exception {
		GridView grid = open(1);
		// Fetches the server photo to get JPEG bytes the upload will accept.
		byte[] jpeg = HttpUtil.getInputStream(PHOTO).readAllBytes();
		Intent camera = add(0);
		File shot = new File(Environment.getExternalStorageDirectory(), "temp.jpg");
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		assertEquals(Uri.fromFile(shot), camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
		// The camera is told to write temp.jpg in external storage. Writing the bytes there, then
		// returning RESULT_OK with null data, is what the screen reads as a finished shot.
		Files.write(shot.toPath(), jpeg);
		shadowOf(a).receiveResult(camera, Activity.RESULT_OK, null);
		TestSupport.waitFor(() -> grid.getCount() == 2);
		File picture = File.createTempFile("pick", ".jpg");
		Files.write(picture.toPath(), jpeg);
		Intent gallery = add(1);
		assertEquals(Intent.ACTION_PICK, gallery.getAction());
		// A picked picture arrives as a file Uri in the result's data, and its upload adds a third
		// cell.
		shadowOf(a).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
		TestSupport.waitFor(() -> grid.getCount() == 3);
	}

	@Test
	public void emptyAlbumCancelledShotAndRefusedUpload() throws Exception {
		GridView grid = open(2);
		assertEquals(0, grid.getCount());
		// A cancelled shot starts no upload, so no progress dialog is showing.
		shadowOf(a).receiveResult(add(0), Activity.RESULT_CANCELED, null);
		assertFalse(a.progressDialog.isShowing());
		// the server refuses an empty picture
		Uri empty = Uri.fromFile(File.createTempFile("empty", ".jpg"));
		// The temp file has zero bytes; the failure toast appears, the dialog closes and the grid
		// stays empty.
		shadowOf(a).receiveResult(add(1), Activity.RESULT_OK, new Intent().setData(empty));
		TestSupport.waitFor(() -> "照片上传失败".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(a.progressDialog.isShowing());
		assertEquals(0, grid.getCount());
	}

	@Test
	public void tapShowsThePhotoInTheFlipper() {
		GridView grid = open(1);
		grid.performItemClick(null, 0, 0);
		List<Runnable> held = new ArrayList<>();
		// Tasks queued after this are held instead of run, so the flipper first shows the
		// placeholder bitmap from its cache. Running the held task on its own thread then swaps in
		// the cached photo.
		ShadowPausedAsyncTask.overrideExecutor(held::add);
		Activity f = Robolectric.buildActivity(ShowPhotoFlipperActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
		Gallery gallery = f.findViewById(R.id.photo_gallery);
		assertEquals(1, gallery.getCount());
		assertNotNull(shown(gallery));
		assertSame(ShowPhotoFlipperActivity.imageCache.get("background_non_load"), shown(gallery));
		new Thread(held.get(0)).start();
		TestSupport.waitFor(() -> shown(gallery) == ShowPhotoFlipperActivity.imageCache.get(PHOTO));
	}

	static Bitmap shown(Gallery gallery) {
		// Reads the bitmap of the image view the gallery has selected.
		return ((BitmapDrawable) ((ImageView) gallery.getSelectedView()).getDrawable()).getBitmap();
	}

	@Test
	public void longPressDeletesThePhoto() {
		GridView grid = open(1);
		confirmDelete(grid, "照片已删除");
		assertEquals(0, grid.getCount());
	}

	@Test
	public void refusedDeleteKeepsThePhoto() {
		GridView grid = open(1);
		// already deleted elsewhere: the server refuses the unknown photo id
		HttpUtil.postJson("{\"action\":\"deletePhoto\",\"uid\":1,\"id\":1}");
		confirmDelete(grid, "照片删除失败");
		assertEquals(1, grid.getCount());
	}
}
