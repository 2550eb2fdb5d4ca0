/*
 * Drives the personal-centre tab of MainActivity under Robolectric with AppTest's helpers,
 * entering through openPersonal. Each step acts on a view, then reads the intent, dialog, toast or
 * file it produced, reusing the activities already opened rather than reopening them.
 */
package com.example.ry_heart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

public class PersonalTest extends AppTest {
	static Activity openPersonal(MainActivity main) {
		click(main, R.id.gerenzhongxing);
		return tab(main);
	}

	@Test
	public void personalCentreShowsTheNameOpensPagesAndCalls() throws Exception {
		// The name is written before MainActivity opens, and commit finishes the write at once, so
		// the tab already finds the name it shows in R.id.uname.
		RuntimeEnvironment.getApplication().getSharedPreferences("ruiyangyourname", 0).edit()
				.putString("realname", "李明").commit();
		Activity me = openPersonal(open(MainActivity.class));
		assertEquals("李明", ((TextView) me.findViewById(R.id.uname)).getText().toString());

		Intent page = started(() -> click(me, R.id.cpbaogao));
		assertTrue(page.getBooleanExtra("two", false));
		assertEquals("http://www.appserver.example/index.php/Home/TestSys/historyReport.shtml", page.getStringExtra("h5"));

		click(me, R.id.lianxikefu);
		// The dialog is read right after the click, because this call gives only the newest
		// dialog; its negative button is the one that dials.
		AlertDialog service = ShadowAlertDialog.getLatestAlertDialog();
		Intent call = started(() -> service.getButton(DialogInterface.BUTTON_NEGATIVE).performClick());
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:4000000000", call.getDataString());
	}

	@Test
	public void settingsShowTheVersionClearTheCacheAndLogOut() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		saveLogin("13800000001", "123456");
		MainActivity main = open(MainActivity.class);
		Activity me = openPersonal(main);
		Xingtongshezhi settings = (Xingtongshezhi) follow(started(() -> click(me, R.id.shezhiyvbangzhu)));
		assertEquals("V1.0", ((TextView) settings.findViewById(R.id.version)).getText().toString());

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File cached = new File(app.getCacheDir(), "img/a.png");
		File external = new File(app.getExternalCacheDir(), "b.png");
		// Creating the files inside the assertion stops the test if mkdirs or createNewFile fails,
		// before the clean step could pass with nothing to remove.
		assertTrue(cached.getParentFile().mkdirs() && cached.createNewFile() && external.createNewFile());
		click(settings, R.id.clean);
		// The emptied img folder must be gone too, not just the file in it.
		assertFalse(cached.exists() || cached.getParentFile().exists() || external.exists());
		assertEquals("清除成功", ShadowToast.getTextOfLatestToast());

		Intent login = started(() -> click(settings, R.id.tuichu));
		assertEquals(Login.class.getName(), login.getComponent().getClassName());
		// The login file must still exist but be empty: readLine gives null on an empty file,
		// whereas a missing file would make openFileInput throw.
		assertNull(new BufferedReader(new InputStreamReader(app.openFileInput("ruiyangxingyv.txt"))).readLine());
		assertTrue(main.isFinishing() && me.isFinishing() && settings.isFinishing());
	}
}
