package com.talrevan.activity;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.talrevan.server.Servers;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Shared by the tests: the stand-in servers and waiting for the app's background work. */
class TestSupport {
	static void startServers() {
		Servers.start();
		Servers.reset();
	}

	/** Runs the main looper (and its timers) while background threads work, until the condition holds. */
	static void waitFor(BooleanSupplier condition) {
		// Each round moves the main looper 50 ms of its own time. The limit is 30 s of wall time.
		for (long end = System.currentTimeMillis() + 30000; System.currentTimeMillis() < end && !condition.getAsBoolean();) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.yield();
			try {
				Thread.sleep(5);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
		// Checked once more, so success on the last round still passes.
		if (!condition.getAsBoolean())
			throw new AssertionError("timed out");
	}
}
