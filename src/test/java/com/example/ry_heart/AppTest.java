/*
 * Gives every screen test its shared helpers: one test server for the whole JVM, opening screens
 * fully set up, following started intents, typing, clicking and polling waits. A screen that the
 * app starts is only recorded; a test reads it with started and opens it with follow.
 */
package com.example.ry_heart;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.example.port.Myapolication;

import appserver.AppServer;

import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Runs the app's screens under Robolectric against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	static AppServer server;

	@Before
	public void pointAtServer() throws Exception {
		// The field is static, so the server and what it has recorded outlive each test; only the
		// first test builds it.
		if (server == null) {
			server = new AppServer();
		}
		// Called before every test, not only when the server is new.
		server.useAsProxy();
		// The version check runs once a process; only the update tests ask for it.
		Myapolication.FIRST = 1;
	}

	static <T extends Activity> T open(Class<T> type, Intent intent) {
		// setup drives create, start and resume and makes the window visible, so views can be
		// clicked at once.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	static <T extends Activity> T open(Class<T> type) {
		return open(type, new Intent());
	}

	/** Opens the screen that the intent names, as the phone does. */
	static Activity follow(Intent intent) throws ClassNotFoundException {
		// The intent is passed through, so its extras reach the new screen.
		return open(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class),
				intent);
	}

	static void await(BooleanSupplier done) throws InterruptedException {
		// The limit is 15 s. The condition is checked first, so one that is already true returns
		// without idling.
		long end = System.currentTimeMillis() + 15000;
		while (!done.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			// Advancing the looper runs posted and delayed main-thread work, and the real sleep
			// gives background threads time.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			Thread.sleep(10);
		}
	}

	/** Waits for the next screen that the app opens. */
	static Intent started() throws InterruptedException {
		// A one-slot array is used because the lambda cannot assign a local variable.
		Intent[] next = new Intent[1];
		// getNextStartedActivity consumes the intent, so successive calls return started screens
		// in order, each one once.
		await(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
		return next[0];
	}

	/**
	 * setText fires the field's TextWatchers just as typing would.
	 */
	static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	static void click(Activity screen, int id) {
		// performClick runs the click listener synchronously, but any network work it starts must
		// still be awaited.
		screen.findViewById(id).performClick();
	}

	/** Does something on a screen and waits for the screen that it opens. */
	static Intent started(Runnable action) throws InterruptedException {
		action.run();
		return started();
	}

	/** Leaves a saved login behind, as the login screen writes it. */
	static void saveLogin(String phone, String password) throws IOException {
		// Mode 0 is MODE_PRIVATE. The content is the phone&password form, with no newline, that
		// logInSavesTheUserAndOpensMain reads back.
		try (FileOutputStream out = RuntimeEnvironment.getApplication().openFileOutput("ruiyangxingyv.txt", 0)) {
			out.write((phone + "&" + password).getBytes());
		}
	}

	static Activity tab(MainActivity main) {
		// LocalActivityManagerShadow in Host supplies this value; null means no tab has started.
		Activity current = main.getLocalActivityManager().getCurrentActivity();
		assertNotNull(current);
		return current;
	}
}
