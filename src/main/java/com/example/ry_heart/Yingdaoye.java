/*
 * Shows the first-launch guide: one full-screen ImageView for each drawable in pages, paged by a
 * ViewPager. Only the last image is clickable, and clicking it starts Login and finishes the
 * guide. The adapter hands out the same prebuilt views each time instead of creating new ones.
 */
package com.example.ry_heart;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

//第一次启动的引导页，点最后一页进入登录
public class Yingdaoye extends Activity {
	ViewPager yingpage;
	/**
	 * This order is the page order. The click always goes to whichever drawable is last, so adding
	 * a page needs no other change.
	 */
	int[] pages = { R.drawable.begin1, R.drawable.begin2, R.drawable.begin3 };
	List<ImageView> list = new ArrayList<ImageView>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yingdaoye);
		yingpage = (ViewPager) findViewById(R.id.yingpage);
		for (int page : pages) {
			ImageView img = new ImageView(this);
			// FIT_XY stretches each image to fill the page, ignoring its aspect ratio.
			img.setScaleType(ImageView.ScaleType.FIT_XY);
			img.setImageResource(page);
			list.add(img);
		}
		// pages.length - 1 is 2 for three drawables, so only the begin3 page opens Login.
		list.get(pages.length - 1).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent to = new Intent();
				to.setClass(Yingdaoye.this, Login.class);
				startActivity(to);
				finish();
			}
		});
		yingpage.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return list.size();
			}

			@Override
			public boolean isViewFromObject(View arg0, Object arg1) {
				return arg0 == arg1;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				// The prebuilt view itself is the key that ViewPager gets back, which is why
				// isViewFromObject can compare by identity.
				container.addView(list.get(position));
				return list.get(position);
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				// A removed view stays in list, so a later instantiateItem for the same position
				// can add it again.
				container.removeView(list.get(position));
			}
		});
	}
}
