/*
 * Tests the home tab (index): the server-fed banners with their dots and timer, the company line,
 * and the tiles. openHome opens MainActivity and takes its current tab, which starts as index.
 * assertDotOn checks by drawable resource which dot is lit. Pages opened from home carry the one
 * extra, which MainActivity uses to show them in the home tab.
 */
package com.example.ry_heart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.port.All_H5;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class HomeTest extends AppTest {
	static index openHome() {
		// The cast holds because MainActivity opens on the home tab.
		return (index) tab(open(MainActivity.class));
	}

	static void assertDotOn(index home, int on) {
		LinearLayout dots = (LinearLayout) home.findViewById(R.id.myline);
		for (int i = 0; i < dots.getChildCount(); i++) {
			// yuanon marks the current dot and yuanofff marks every other one.
			assertEquals(i == on ? R.drawable.yuanon : R.drawable.yuanofff,
					shadowOf(dots.getChildAt(i).getBackground()).getCreatedFromResId());
		}
	}

	@Test
	public void bannersFromTheServerWithDotsThatFollow() throws Exception {
		index home = openHome();
		ViewPager banners = (ViewPager) home.findViewById(R.id.mypage);
		// Waits for both the adapter and the first banner's image, since both arrive after network
		// replies.
		await(() -> banners.getAdapter() != null && home.list.get(0).getDrawable() != null);
		assertEquals(3, banners.getAdapter().getCount());
		// The dot count must match the banner count.
		assertEquals(3, ((LinearLayout) home.findViewById(R.id.myline)).getChildCount());
		assertDotOn(home, 0);
		// Every 2 s the banner moves on and its dot with it.
		await(() -> banners.getCurrentItem() == 1);
		assertDotOn(home, 1);
		// A manual page change moves the dot at once, without waiting for the timer.
		banners.setCurrentItem(2);
		assertDotOn(home, 2);

		// Clicking a banner starts a page for the home tab.
		Intent page = started(() -> home.list.get(0).performClick());
		assertTrue(page.getBooleanExtra("one", false));
		assertEquals(All_H5.banaer + "101", page.getStringExtra("h5"));
	}

	@Test
	public void theBannersStopWhenHomeIsClosed() throws Exception {
		ActivityController<index> opened = Robolectric.buildActivity(index.class).setup();
		index home = opened.get();
		// Waits until pp has moved from 0, so the timer is known to be running before home closes.
		await(() -> home.pp > 0);
		opened.pause().stop().destroy();
		shadowOf(Looper.getMainLooper()).idle();
		int left = home.pp;
		// The real sleep is longer than one period. Idling afterwards would run any tick the timer
		// had posted, so an unchanged pp shows that it stopped.
		Thread.sleep(2500);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(left, home.pp);
	}

	@Test
	public void companyNameShowsOnlyWithASavedLogin() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// With only a saved uid, the company name is fetched and set, but its line stays hidden.
		app.getSharedPreferences("yourid", 0).edit().putString("uid", "3").commit();
		TextView company = (TextView) openHome().findViewById(R.id.gongsiid);
		await(() -> "明德中学".equals(company.getText().toString()));
		assertEquals(View.GONE, company.getVisibility());

		// With a saved login file as well, the same text is shown.
		saveLogin("13800000003", "pass0003");
		TextView shown = (TextView) openHome().findViewById(R.id.gongsiid);
		await(() -> shown.getVisibility() == View.VISIBLE);
		assertEquals("明德中学", shown.getText().toString());
	}

	@Test
	public void aTileOpensItsPageInTheHomeTab() throws Exception {
		index home = openHome();
		// The report tile opens its page with the one extra, like a banner does.
		Intent page = started(() -> click(home, R.id.baogao));
		assertTrue(page.getBooleanExtra("one", false));
		assertEquals("http://www.app-host.example/index.php/Home/TestSys/historyReport.shtml", page.getStringExtra("h5"));
	}
}
