/*
 * Tests the update that MainActivity offers on opening. update() gives the installed app and the
 * downloaded archive chosen signatures, accepts the offer and waits for the download. Each test
 * then checks the outcome: an install intent when the signatures match, or deletion of the file
 * when they differ.
 */
package com.example.ry_heart;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Environment;
import android.widget.TextView;

import com.example.port.CustomDialog;
import com.example.port.Myapolication;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

public class UpdateTest extends AppTest {
	/**
	 * The installed app always gets OWN; the archive gets OWN or OTHER, which differ.
	 */
	static final Signature OWN = new Signature("0a0b0c"), OTHER = new Signature("0d0e0f");
	File apk;

	@Before
	public void checkVersion() {
		Myapolication.FIRST = 0;
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		apk = new File(Environment.getExternalStorageDirectory(), "download/Ry_heart.apk");
	}

	/** Opens the main screen, takes the update offer, and says how the phone reads the download. */
	void update(Signature signed) throws Exception {
		PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
		shadowOf(pm).getInternalMutablePackageInfo("com.example.ry_heart").signatures = new Signature[] { OWN };
		PackageInfo archive = new PackageInfo();
		archive.packageName = "com.example.ry_heart";
		archive.signatures = new Signature[] { signed };
		// The archive info is keyed by absolute path, so it is found only if the app reads the
		// file at exactly this location.
		shadowOf(pm).setPackageArchiveInfo(apk.getAbsolutePath(), archive);

		open(MainActivity.class);
		// The offer shows only after opening, so the test waits until the newest dialog is a
		// CustomDialog.
		await(() -> ShadowDialog.getLatestDialog() instanceof CustomDialog);
		Dialog offer = ShadowDialog.getLatestDialog();
		assertEquals("修复了一些问题", ((TextView) offer.findViewById(R.id.message)).getText().toString());
		TextView now = (TextView) offer.findViewById(R.id.negativeButton);
		assertEquals("立即更新", now.getText().toString());
		now.performClick();
		// Returns once the file exists; what happens after that is left to each test.
		await(apk::exists);
	}

	@Test
	public void anUpdateSignedLikeTheAppGoesToTheInstaller() throws Exception {
		update(OWN);
		Intent install = started();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("file://" + apk, install.getDataString());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The download must equal, byte for byte, the file AppServer sends for any .apk path.
		assertArrayEquals(Files.readAllBytes(Paths.get("stubs/Ry_heart.apk")), Files.readAllBytes(apk.toPath()));
	}

	@Test
	public void anUpdateSignedOtherwiseIsDeleted() throws Exception {
		update(OTHER);
		// The file exists before it is deleted, so the test waits for it to vanish; no activity
		// may have been started.
		await(() -> !apk.exists());
		assertFalse(apk.exists());
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}
}
