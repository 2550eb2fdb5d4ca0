/*
 * Checks which screen MainActivity shows in its tab area and which bottom button is lit. shown
 * compares each bottom icon's background and each label's colour with MainActivity's on and off
 * sets. It then requires the current tab's class to be exactly the expected one. The tests drive
 * it through bottom clicks, start extras and the back buttons of the web pages.
 */
package com.example.ry_heart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;

public class MainTabsTest extends AppTest {
	static final String PAGE = "http://www.app-host.example/index.php/Home/TestSys/ceshi.shtml";

	/** The tab's screen, with its bottom icon and label lit and the other two off. */
	static Activity shown(MainActivity main, Class<?> screen, int lit) {
		int[] icons = { R.id.img1, R.id.img2, R.id.img3 };
		int[] labels = { R.id.txt1, R.id.txt2, R.id.txt3 };
		for (int i = 0; i < 3; i++) {
			// The icon drawables come from main.imgson and main.imgsoff, so changing them there
			// needs no change here.
			assertEquals(i == lit ? main.imgson[i] : main.imgsoff[i],
					shadowOf(main.findViewById(icons[i]).getBackground()).getCreatedFromResId());
			assertEquals(main.getResources().getColor(i == lit ? R.color.downgreen : R.color.undown),
					((TextView) main.findViewById(labels[i])).getCurrentTextColor());
		}
		// assertSame on the class rejects subclasses, which tells H5Yemian apart from Gerenh5 and
		// ShowH5.
		assertSame(screen, tab(main).getClass());
		return tab(main);
	}

	static String loaded(Activity page) {
		return shadowOf((WebView) page.findViewById(R.id.web)).getLastLoadedUrl();
	}

	@Test
	public void bottomButtonsShowTheirScreens() {
		MainActivity main = open(MainActivity.class);
		shown(main, index.class, 0);
		click(main, R.id.fangsong);
		shown(main, Relax.class, 1);
		click(main, R.id.gerenzhongxing);
		shown(main, Gerenzhongxing.class, 2);
		click(main, R.id.shouye);
		shown(main, index.class, 0);
	}

	@Test
	public void extrasOpenTheirPageInTheirTab() {
		// Each row gives the boolean extra, the screen MainActivity must show and the lit button
		// (0 home, 1 relax, 2 personal). dengru puts Login in the personal tab.
		Object[][] cases = { { "one", H5Yemian.class, 0 }, { "two", Gerenh5.class, 2 },
				{ "three", ShowH5.class, 1 }, { "back", Relax.class, 1 },
				{ "back2", Gerenzhongxing.class, 2 }, { "dengru", Login.class, 2 } };
		for (Object[] c : cases) {
			Intent intent = new Intent().putExtra((String) c[0], true).putExtra("h5", PAGE);
			Activity page = shown(open(MainActivity.class, intent), (Class<?>) c[1], (Integer) c[2]);
			// Only the web pages load the h5 extra, so only they are checked for it.
			if (page instanceof H5Yemian) {
				assertEquals(PAGE, loaded(page));
			}
		}
	}

	@Test
	public void h5PagesGoBackToTheirTab() throws Exception {
		Object[][] cases = { { H5Yemian.class, index.class, 0 }, { Gerenh5.class, Gerenzhongxing.class, 2 },
				{ ShowH5.class, Relax.class, 1 } };
		for (Object[] c : cases) {
			// Each web page is opened on its own; its back button must then lead to the tab named
			// by its back extra, and H5Yemian, which has none, leads to home.
			Activity page = open(((Class<?>) c[0]).asSubclass(Activity.class), new Intent().putExtra("h5", PAGE));
			assertEquals(PAGE, loaded(page));
			Intent back = started(() -> click(page, R.id.btnimg));
			// The page finishes itself after starting MainActivity.
			assertTrue(page.isFinishing());
			shown((MainActivity) follow(back), (Class<?>) c[1], (Integer) c[2]);
		}
	}
}
