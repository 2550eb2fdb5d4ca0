/*
 * Checks which screen the splash (lunbo) opens: the guide on first launch, Login on later
 * launches, or MainActivity when a login is saved.
 */
package com.example.ry_heart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.support.v4.view.ViewPager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class LaunchTest extends AppTest {
	@Test
	public void firstLaunchOpensTheGuideAndItsLastPageOpensLogin() throws Exception {
		lunbo splash = open(lunbo.class);
		// On first launch the splash already closes during setup.
		assertTrue(splash.isFinishing());
		Yingdaoye guide = (Yingdaoye) follow(started());
		ViewPager pages = (ViewPager) guide.findViewById(R.id.yingpage);
		assertEquals(3, pages.getAdapter().getCount());
		// Moves to the last page, whose image is the only one that opens Login.
		pages.setCurrentItem(2);
		guide.list.get(2).performClick();
		assertEquals(Login.class.getName(), started().getComponent().getClassName());
		assertTrue(guide.isFinishing());
	}

	@Test
	public void laterLaunchesOpenLoginOrTheSavedLogin() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// Marks the app as launched before, so the guide is skipped.
		app.getSharedPreferences("firstenter", Context.MODE_PRIVATE).edit().putBoolean("isfirst", false).commit();
		open(lunbo.class);
		assertEquals(Login.class.getName(), started().getComponent().getClassName());

		// The saved phone&password line makes the splash go to MainActivity instead.
		saveLogin("13800000001", "123456");
		lunbo splash = open(lunbo.class);
		assertEquals(MainActivity.class.getName(), started().getComponent().getClassName());
		// The timer thread finishes the splash just after it starts the next screen.
		await(splash::isFinishing);
	}
}
