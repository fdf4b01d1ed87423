/*
 * Drives VersionUpdateActivity under Robolectric against the servers that setUp starts and resets
 * before each test. The main test confirms the update and lets the download run in the background,
 * checking the mid-download percentage in VersionService's notification. It then checks that the
 * notification is cleared, the progress bar reads 100, and an install intent points at a file
 * holding the served APK bytes. The other tests cover a server reporting no newer version and a
 * missing APK.
 */
package com.talrevan.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.talrevan.R;
import com.talrevan.server.UpdateServer;
import com.talrevan.service.VersionService;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VersionUpdateActivityTest {
	Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		TestSupport.startServers();
	}

	VersionUpdateActivity open() {
		VersionUpdateActivity a = Robolectric.buildActivity(VersionUpdateActivity.class).setup().get();
		// The loading dialog closes once the version check's result is handled; waitFor keeps
		// running the main looper so that result gets delivered.
		TestSupport.waitFor(() -> !a.loadingDialog.isShowing());
		return a;
	}

	@Test
	public void updateDownloadsInBackgroundAndInstalls() throws Exception {
		VersionUpdateActivity a = open();
		assertEquals("微拼 2.0", a.titleText.getText().toString());
		assertEquals("1.新增拼车搜索\n2.修复已知问题\n", a.contentText.getText().toString());
		a.updateButton.performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowApplication sa = shadowOf(app);
		// Runs the main looper one task at a time, for up to 5000 tries, until the static
		// downloadState is non-zero and a service start is recorded, so the loop stops while
		// progress is strictly between 0 and 100.
		for (int i = 0; i < 5000 && (VersionUpdateActivity.downloadState == 0 || sa.peekNextStartedService() == null); i++) {
			shadowOf(Looper.getMainLooper()).runOneTask(); // one step at a time: the service starts mid-download
			Thread.sleep(1);
		}
		int shown = VersionUpdateActivity.downloadState;
		assertTrue(shown > 0 && shown < 100);
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// A one-element array, because the lambda cannot assign a local variable.
		Notification[] n = new Notification[1];
		// the notification as the service's start leaves it, before the looper runs on
		new Handler(Looper.getMainLooper()).postAtFrontOfQueue(() -> n[0] = shadowOf(nm).getNotification(0));
		// Robolectric only records startService calls, so the service is built here from the exact
		// intent the activity sent.
		ServiceController<VersionService> s = Robolectric.buildService(VersionService.class, sa.getNextStartedService()).create();
		// Inflates the RemoteViews to read its text; with shown at 42 the line must read "当前进度：42%
		// ", matching the activity's value.
		View v = n[0].contentView.apply(app, null);
		assertEquals("当前进度：" + shown + "% ", ((TextView) v.findViewById(R.id.n_text)).getText().toString());

		// Done means the service has stopped itself and the activity has launched the installer.
		TestSupport.waitFor(() -> shadowOf(s.get()).isStoppedBySelf() && shadowOf(a).peekNextStartedActivity() != null);
		assertNull(shadowOf(nm).getNotification(0));
		assertEquals(100, a.downloadProgressBar.getProgress());
		Intent install = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertArrayEquals(UpdateServer.APK, Files.readAllBytes(new File(install.getData().getPath()).toPath()));
	}

	@Test
	public void alreadyNewestHidesUpdateButton() {
		// The server now reports version 1, so the activity sees nothing newer and hides the
		// button.
		UpdateServer.setVersion(1, "微拼 1.0");
		assertEquals(View.GONE, open().updateButton.getVisibility());
	}

	@Test
	public void downloadErrorToasts() {
		// With the APK missing, the download fails, a toast starting with 下载失败 appears, and no
		// install activity is started.
		UpdateServer.apkMissing = true;
		VersionUpdateActivity a = open();
		a.updateButton.performClick();
		TestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("下载失败"));
		assertNull(shadowOf(a).getNextStartedActivity());
	}
}
