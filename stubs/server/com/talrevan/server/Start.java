/*
 * Stands in for the device: the README's start command runs this under Robolectric (the host). It starts
 * the stand-in servers, launches the manifest's MAIN/LAUNCHER activity, follows each screen the app opens
 * until it rests, and prints each screen's activity and visible texts. Not part of the test run.
 */
package com.talrevan.server;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void run() throws Exception {
		Servers.start();
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(intent, 0).get(0);
		intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
		while (intent != null) {
			Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
			String shown = "";
			intent = null;
			// the app's own timers and background tasks run while the looper is idled; it rests when nothing new opens for 5 s
			for (int rest = 0; rest < 50 && intent == null; rest++) {
				Thread.sleep(20);
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
				String texts = String.join(" | ", texts(activity.getWindow().getDecorView(), new ArrayList<>()));
				if (!texts.equals(shown)) {
					System.out.println("[" + activity.getClass().getSimpleName() + "] " + texts);
					shown = texts;
				}
				intent = shadowOf(activity).getNextStartedActivity();
				// An intent without a component is only printed and not followed, unlike a device,
				// which would resolve it to a matching activity.
				if (intent != null && intent.getComponent() == null) {
					System.out.println("-> " + intent);
					intent = null;
				}
			}
		}
	}

	private static List<String> texts(View view, List<String> out) {
		if (view.isShown() && view instanceof TextView && ((TextView) view).getText().length() > 0)
			out.add(((TextView) view).getText().toString());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				texts(((ViewGroup) view).getChildAt(i), out);
		return out;
	}
}
