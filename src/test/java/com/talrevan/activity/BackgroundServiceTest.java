/*
 * Robolectric tests of the two background services. For SMSService they cover notification id 1
 * with sound for received and unsent chat messages, stopping while a chat screen is open, and
 * ending polling after a sticky restart is destroyed. For GPSService they cover keeping the better
 * of several fixes, storing its latitude in preferences and broadcasting it.
 */
package com.talrevan.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.preference.PreferenceManager;

import com.talrevan.data.ImLoginTask;
import com.talrevan.data.MessageSender;
import com.talrevan.model.ChatClient;
import com.talrevan.service.GPSService;
import com.talrevan.service.SMSService;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class BackgroundServiceTest {
	Application app = RuntimeEnvironment.getApplication();
	NotificationManager mgr = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
	ShadowNotificationManager nm = shadowOf(mgr);
	LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);

	@Before
	public void setUp() {
		TestSupport.startServers();
		// The flags are static and survive between tests; clearing them stops an earlier test's
		// message from causing a notification.
		MessageSender.dialogSaved = MessageSender.messageReceived = MessageSender.sendFailed = false;
		// ChatHistoryStore reads this uid as the signed-in member, matching sender 1 below.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("uid", 1).commit();
	}

	SMSService sms(Intent command) {
		// Runs onCreate and one onStartCommand with start id 1, then returns the service instance.
		return Robolectric.buildService(SMSService.class, command).create().startCommand(0, 1).get();
	}

	/** The notification posted, shown only once. */
	Notification posted() {
		// After the notification appears, everything is cancelled and 1.6 s of main-looper work
		// runs, so a second post of the same notification would fail the assert.
		TestSupport.waitFor(() -> nm.getNotification(1) != null);
		Notification n = nm.getNotification(1);
		mgr.cancelAll();
		ShadowLooper.idleMainLooper(1600, TimeUnit.MILLISECONDS);
		assertNull(nm.getNotification(1));
		return n;
	}

	@Test
	public void smsServiceNotifiesReceivedAndFailedMessagesWithSound() throws IOException {
		List<ShadowMediaPlayer> players = new ArrayList<>();
		ShadowMediaPlayer.setCreateListener((p, shadow) -> players.add(shadow));
		// Gives every sound a 9000 ms duration and no preparation delay, so the shadow player
		// accepts it and can reach STARTED.
		ShadowMediaPlayer.setMediaInfoProvider(sound -> new ShadowMediaPlayer.MediaInfo(9000, 0));
		sms(new Intent(app, SMSService.class).putExtra("service", "start"));
		MainTabActivityTest.receive(app);
		Notification n = posted();
		assertEquals("您有新消息", n.tickerText.toString());
		assertEquals(MainTabActivity.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
		assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());

		// With no connection, sendMessage's thread stores the text in lastMessage and raises
		// sendFailed. The second notification shows that text as its ticker and has no content
		// intent.
		ChatClient.setInstance(null);
		ImLoginTask.sendMessage(1, 2, "明天见");
		n = posted();
		assertEquals("明天见", n.tickerText.toString());
		assertNull(n.contentIntent);
	}

	@Test
	public void openChatStopsSmsServiceAndLeavingStartsIt() throws IOException {
		Intent chat = new Intent(app, DialogActivity.class).putExtra("chatFriendId", 2).putExtra("chatName", "李四");
		ActivityController<DialogActivity> c = Robolectric.buildActivity(DialogActivity.class, chat).setup();
		// Opening the chat screen requests an SMSService start, and running that command ends with
		// the service stopping itself.
		assertTrue(shadowOf(sms(shadowOf(app).getNextStartedService())).isStoppedBySelf());
		MainTabActivityTest.receive(app);
		TestSupport.waitFor(() -> MessageSender.dialogSaved);
		ShadowLooper.idleMainLooper(1600, TimeUnit.MILLISECONDS);
		// The message is stored while the chat is open, yet no notification is posted.
		assertNull(nm.getNotification(1));

		// Leaving the screen must request a "start" command and clear dialogSaved.
		c.pause().stop();
		assertEquals("start", shadowOf(app).getNextStartedService().getStringExtra("service"));
		assertFalse(MessageSender.dialogSaved);
	}

	@Test
	public void smsServiceRestartedWithoutAnIntentEndsItsPollingWhenDestroyed() {
		ServiceController<SMSService> s = Robolectric.buildService(SMSService.class).create();
		// A null intent, as passed on a sticky restart, must not stop later cleanup from working.
		s.get().onStartCommand(null, 0, 2); // a sticky restart
		s.destroy();
		// Raising the flag after destroy must not lead to any notification, which shows that
		// polling has ended.
		MessageSender.dialogSaved = true;
		ShadowLooper.idleMainLooper(1600, TimeUnit.MILLISECONDS);
		assertNull(nm.getNotification(1));
	}

	ServiceController<GPSService> gps() {
		// The implicit action has to resolve to GPSService inside this package.
		Intent start = new Intent("com.talrevan_action_GPS").setPackage(app.getPackageName());
		assertEquals(GPSService.class.getName(), app.getPackageManager().resolveService(start, 0).serviceInfo.name);
		return Robolectric.buildService(GPSService.class, start).create();
	}

	/** A fix from the provider, seconds into the run, accurate to metres; returns the stored lat. */
	String fix(String provider, double lat, int seconds, float metres) {
		Location l = new Location(provider);
		l.setLatitude(lat);
		l.setLongitude(113.93);
		// Wall time and elapsed realtime are both set from seconds, so either clock gives the same
		// age order.
		l.setTime(seconds * 1000L);
		l.setElapsedRealtimeNanos(seconds * 1_000_000_000L);
		l.setAccuracy(metres);
		shadowOf(lm).simulateLocation(l);
		// Runs the listener callbacks before the stored latitude is read.
		ShadowLooper.idleMainLooper();
		return PreferenceManager.getDefaultSharedPreferences(app).getString("lat", null);
	}

	@Test
	public void gpsServiceKeepsStoresAndBroadcastsTheBetterFix() {
		ServiceController<GPSService> s = gps();
		// The first fix is kept as given, then a GPS fix 5 s newer at 10 m replaces the 300 m
		// network fix.
		assertEquals("22.5", fix(LocationManager.NETWORK_PROVIDER, 22.5, 0, 300));
		assertEquals("22.5431", fix(LocationManager.GPS_PROVIDER, 22.5431, 5, 10));
		List<Intent> sent = shadowOf(app).getBroadcastIntents();
		Intent last = sent.get(sent.size() - 1);
		assertEquals("com.gps.data", last.getAction());
		assertEquals(22.5431, ((Location) last.getParcelableExtra("location")).getLatitude(), 0);
		s.destroy();
		// Destroying the service removes its GPS update request.
		assertTrue(shadowOf(lm).getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty());
	}

	@Test
	public void olderOrLessAccurateFixIsRejected() {
		gps();
		// The baseline is a GPS fix at 60 s with 10 m accuracy.
		fix(LocationManager.GPS_PROVIDER, 22.5431, 60, 10);
		// Rejected because it is 60 s older, even though its 5 m accuracy is better.
		assertEquals("22.5431", fix(LocationManager.NETWORK_PROVIDER, 30.0, 0, 5));
		// Rejected because 500 m is far less accurate, even though it is 1 s newer.
		assertEquals("22.5431", fix(LocationManager.NETWORK_PROVIDER, 31.0, 61, 500));
		assertEquals(3, shadowOf(app).getBroadcastIntents().size()); // each fix reached the service
	}
}
