/*
 * Walks the app from its launcher intent, opening each started screen in turn and printing a flat
 * outline of its visible text, pages and images. After opening a screen, it waits up to 3 s for
 * that screen to start another one, and the walk ends when none comes.
 */
package com.example.ry_heart;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * The start (README): opens the manifest's launcher screen as the phone does, against the
 * stand-in server, and prints what each screen that the app opens shows, until it opens no more.
 * It is left out of the test run.
 */
public class AppStart extends AppTest {
	@Test
	public void start() throws Exception {
		// This is the intent that a home-screen launcher would use, so the walk starts at the
		// manifest's launcher activity.
		Intent next = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.example.ry_heart");
		while (next != null) {
			Activity screen = follow(next);
			next = null;
			// Up to 300 rounds of 10 ms. Each round advances the main looper's clock and also
			// sleeps for real, so both delayed tasks and network threads move on.
			for (int waited = 0; next == null && waited < 3000; waited += 10) {
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
				Thread.sleep(10);
				next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			}
			// Printing happens after the wait, so content that loaded in the meantime shows up.
			System.out.println("== " + screen.getClass().getSimpleName());
			print(screen.getWindow().getDecorView(), "  ");
		}
		System.out.println("== the app opens no more screens");
	}

	static void print(View view, String indent) {
		// A hidden view is skipped together with all its children.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			TextView text = (TextView) view;
			// Text wins over the hint, and a hint is shown in parentheses; a view with neither
			// prints nothing. Buttons and EditTexts are TextViews, so they land here too.
			String shown = text.getText().length() > 0 ? text.getText().toString()
					: text.getHint() == null ? "" : "(" + text.getHint() + ")";
			if (!shown.isEmpty()) {
				System.out.println(indent + view.getClass().getSimpleName() + ": " + shown);
			}
		} else if (view instanceof WebView) {
			System.out.println(indent + "WebView: " + shadowOf((WebView) view).getLastLoadedUrl());
		} else if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
			// A 0 means the drawable was not created from a resource, so only "an image" is
			// printed.
			int art = shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
			System.out.println(indent + "ImageView: "
					+ (art == 0 ? "an image" : view.getResources().getResourceEntryName(art)));
		} else if (view.getContentDescription() != null) {
			System.out.println(indent + view.getClass().getSimpleName() + ": " + view.getContentDescription());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				// Children keep the parent's indent, so the outline stays flat.
				print(((ViewGroup) view).getChildAt(i), indent);
			}
		}
	}
}
