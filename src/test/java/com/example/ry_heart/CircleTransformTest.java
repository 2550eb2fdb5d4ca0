/*
 * Checks that CircleTransform crops a bitmap to a square of its shorter side.
 */
package com.example.ry_heart;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;

import com.example.custom.CircleTransform;

import org.junit.Test;

public class CircleTransformTest extends AppTest {
	@Test
	public void transformGivesASquareOfTheShorterSide() {
		// The input is 40 by 24, so both sides must come out as 24.
		Bitmap round = CircleTransform.transform(Bitmap.createBitmap(40, 24, Bitmap.Config.ARGB_8888));
		assertEquals(24, round.getWidth());
		assertEquals(24, round.getHeight());
	}
}
