/*
 * The phone's part that Robolectric lacks, registered in robolectric.properties: its own shadows
 * of TabActivity, TabHost and TabSpec give a detached TabHost, so these empty ones let the
 * framework's code run, and LocalActivityManager starts a tab's activity as the phone does.
 */
package com.example.host;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.app.TabActivity;
import android.content.Intent;
import android.view.Window;
import android.widget.TabHost;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowViewGroup;

import java.util.HashMap;
import java.util.Map;

public class Host {
	@Implements(TabActivity.class)
	public static class TabActivityShadow extends ShadowActivity {
	}

	@Implements(TabHost.class)
	public static class TabHostShadow extends ShadowViewGroup {
	}

	@Implements(TabHost.TabSpec.class)
	public static class TabSpecShadow {
	}

	@Implements(LocalActivityManager.class)
	public static class LocalActivityManagerShadow {
		/**
		 * Holds one activity per tab id for this manager's lifetime, so switching back to a tab
		 * gets the same instance with its state.
		 */
		private final Map<String, Activity> activities = new HashMap<>();
		private Activity current;

		/** Starts the tab's activity once per id, like the phone, and hands on its window. */
		@Implementation
		protected Window startActivity(String id, Intent intent) throws ClassNotFoundException {
			// A repeated id returns the cached activity's window and ignores the new intent, so
			// its extras do not reach the screen.
			current = activities.get(id);
			if (current == null) {
				Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
						.asSubclass(Activity.class);
				// The intent is copied and the activity is driven through create, start and
				// resume, so its views exist before the window is handed back.
				current = Robolectric.buildActivity(type, new Intent(intent)).create().start().resume().get();
				activities.put(id, current);
			}
			// The window is returned so the caller can show its decor view as the tab content.
			return current.getWindow();
		}

		@Implementation
		protected Activity getCurrentActivity() {
			// Returns the activity that startActivity last handed back, whether cached or new. It
			// is null before any tab has started, which AppTest.tab asserts against.
			return current;
		}
	}
}
