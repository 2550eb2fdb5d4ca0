/*
 * Opens the relax tab of MainActivity and checks both of its lists, which fill after loading, so
 * each check first waits in list() for R.id.xlist to hold the expected row count.
 */
package com.example.ry_heart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.example.port.All_H5;

import org.junit.Test;

public class RelaxTest extends AppTest {
	static ListView list(Relax relax, int items) throws InterruptedException {
		// The view is fetched inside the condition each time, since it may be null at first;
		// getChildCount counts only the rows laid out as views.
		await(() -> {
			ListView xlist = (ListView) relax.findViewById(R.id.xlist);
			return xlist != null && xlist.getChildCount() == items;
		});
		return (ListView) relax.findViewById(R.id.xlist);
	}

	@Test
	public void bothListsFillAndAnItemOpensItsPage() throws Exception {
		MainActivity main = open(MainActivity.class);
		click(main, R.id.fangsong);
		Relax relax = (Relax) tab(main);
		ListView heart = list(relax, 2);
		assertEquals("正念呼吸", ((TextView) heart.getChildAt(0).findViewById(R.id.txt)).getText().toString());
		Intent page = started(() -> heart.getChildAt(1).performClick());
		assertTrue(page.getBooleanExtra("three", false));
		// The h5 address is All_H5.music plus a number: 202 for this row, and 301 for the body
		// list's only row.
		assertEquals(All_H5.music + "202", page.getStringExtra("h5"));

		click(relax, R.id.bodyreax);
		ListView body = list(relax, 1);
		assertEquals("从脚到头逐步放松全身", ((TextView) body.getChildAt(0).findViewById(R.id.tx)).getText().toString());
		page = started(() -> body.getChildAt(0).performClick());
		assertEquals(All_H5.music + "301", page.getStringExtra("h5"));
	}
}
