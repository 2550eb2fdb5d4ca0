/*
 * Home screen with an auto-scrolling image carousel, a company name line and tiles that each open
 * a web page in MainActivity. onCreate binds the views and fires two Volley requests: getJson
 * loads carousel entries from All_api.url1 and starts a 2-second Timer, and getJson2 looks up the
 * company name for the stored uid. The Timer thread only posts a message; handler runs on the main
 * thread and moves the pager. The index pp is shared with the page-change listener, so swipes and
 * automatic steps continue from the same page. Until the first carousel reply is parsed, list
 * stays empty and imgs and nids stay null.
 */
package com.example.ry_heart;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.example.port.All_H5;
import com.example.port.All_api;
import com.example.port.SysApplication;
import com.squareup.picasso.Picasso;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class index extends FragmentActivity implements View.OnClickListener{
	/**
	 * Dot indicators, one per carousel page, in the same order as list.
	 */
	ImageView[] imgs;
	/**
	 * Carousel page views, created blank when the reply is parsed and filled by the adapter.
	 */
	List<ImageView> list;
	ViewPager mypage;
	RequestQueue que;
	String json;
	LinearLayout myline,ceping,baogao,wdyv,xlyz,xlfw,yc;
	TextView gsid;
	/**
	 * Entry ids, indexed like list; appended to All_H5.banaer when a page is tapped.
	 */
	String[] nids;
	SharedPreferences sharedPreferences;
	WebView mywebview;
	/**
	 * Index of the next page handler will show; also overwritten by onPageSelected when the user
	 * swipes.
	 */
	int pp=0;
	Timer timer;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shouye);
		SysApplication.getInstance().addActivity(this);
		mypage=(ViewPager) findViewById(R.id.mypage);
		list=new ArrayList<ImageView>();
		que=Volley.newRequestQueue(this);
		gsid=(TextView) findViewById(R.id.gongsiid);
		ceping=(LinearLayout) findViewById(R.id.ceping);
		baogao=(LinearLayout) findViewById(R.id.baogao);
		wdyv=(LinearLayout) findViewById(R.id.wdyv);
		xlyz=(LinearLayout) findViewById(R.id.xlyz);
		xlfw=(LinearLayout) findViewById(R.id.xlfw);
		myline=(LinearLayout) findViewById(R.id.myline);
		sharedPreferences = getSharedPreferences("niu", Context.MODE_PRIVATE);
		mywebview=(WebView) findViewById(R.id.mywebview);
		yc=(LinearLayout) findViewById(R.id.yc);
		ceping.setOnClickListener(this);
		baogao.setOnClickListener(this);
		wdyv.setOnClickListener(this);
		xlyz.setOnClickListener(this);
		xlfw.setOnClickListener(this);
		// getJson also creates timer, so it must run here for onDestroy's timer.cancel to have a
		// target.
		getJson();
		getJson2();
	}
	private void getJson2() {
		// Replaces the prefs opened in onCreate with the store that holds the logged-in uid.
		sharedPreferences = getSharedPreferences("yourid", Context.MODE_PRIVATE);
		String uid = sharedPreferences.getString("uid", "");
		StringRequest str1=new StringRequest(Request.Method.GET, All_api.url7+uid, new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {
				try {
					String info = "";
					// Only a non-empty first line in ruiyangxingyv.txt makes the company name
					// visible; a missing file leaves info as set above, and an empty file makes
					// readLine return null, so both hide it.
					try {
						FileInputStream fin = getApplicationContext().openFileInput("ruiyangxingyv.txt");
						InputStreamReader isr = new InputStreamReader(fin);
						BufferedReader reader = new BufferedReader(isr);
						info = reader.readLine();
						fin.close();
						isr.close();
						reader.close();
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
					JSONObject obj = new JSONObject(response);
					// Any other retcode leaves the name line as it was.
					if(obj.getString("retcode").equals("200")){
						Log.d("sss", response);
						JSONArray da = obj.getJSONArray("data");
						// Every entry overwrites the same TextView, so the last entry's orgname is
						// the one shown.
						for(int i=0;i<da.length();i++){
							try {
								String orgname = da.getJSONObject(i).getString("orgname");
								if(info!=null&&!info.equals("")){
									gsid.setText(orgname);
									gsid.setVisibility(View.VISIBLE);
								}else{
									gsid.setText(orgname);
									gsid.setVisibility(View.GONE);
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {

			}
		});
		que.add(str1);
	}
	//轮播图数据
	private void getJson() {
		// The single-URL constructor sends a GET.
		StringRequest str=new StringRequest(All_api.url1,new Response.Listener<String>() {
			@Override
			public void onResponse(String result) {
				try {
					JSONObject obj=new JSONObject(result);
					// Any retcode other than 200 leaves the carousel empty, and the timer ticks
					// then only reset pp.
					if(obj.getString("retcode").equals("200")){
						JSONArray ar=obj.getJSONArray("data");
						// mainimgs and nids are filled in step with list, so index i in each
						// refers to the same entry.
						String[] mainimgs=new String[ar.length()];
						nids=new String[ar.length()];
						for(int i=0;i<ar.length();i++){
							ImageView img = new ImageView(getApplicationContext());
							img.setScaleType(ImageView.ScaleType.FIT_XY);
							list.add(img);
							JSONObject ob=ar.getJSONObject(i);
							mainimgs[i]=ob.getString("thumbs");
							nids[i]=ob.getString("nid");
							ob.getString("title");
						}
						// Dots are built after all pages exist, so both arrays share one length;
						// each dot is 20 by 20 pixels with a 20-pixel right margin.
						imgs= new ImageView[list.size()];
						LinearLayout.LayoutParams param=new LinearLayout.LayoutParams(20, 20);
						param.rightMargin=20;
						for(int i=0;i<list.size();i++){
							ImageView img=new ImageView(getApplication());
							img.setLayoutParams(param);
							img.setBackgroundResource(R.drawable.yuanofff);
							imgs[i]=img;
							myline.addView(img);
						}
						// Guards an empty data array; otherwise the first dot starts lit to match
						// page 0.
						if(imgs.length>0){
							imgs[0].setBackgroundResource(R.drawable.yuanon);
						}
						// The adapter gets the same list instance the handler measures, so the
						// page count and the auto-scroll bound always agree.
						mypage.setAdapter(new MypageAdapter(list,mainimgs,nids));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError arg0) {
				
			}
		});
		que.add(str);
		mypage.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int arg0) {
				// Resets every dot, lights the selected one and syncs pp, so the next automatic
				// step resumes from the page the user chose.
				for(int i=0;i<imgs.length;i++){
					imgs[i].setBackgroundResource(R.drawable.yuanofff);
					if(i==arg0){
						imgs[i].setBackgroundResource(R.drawable.yuanon);
						pp=arg0;
					}
				}
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}
			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
		timer=new Timer();
		TimerTask task=new TimerTask() {
			
			@Override
			public void run() {
				// Posts instead of touching views, because ViewPager must be changed on the main
				// thread.
				handler.sendEmptyMessage(2);
			}
		};
		// First tick after 2 s, then one every 2 s, on the Timer's own thread.
		timer.schedule(task, 2000, 2000);
	}
	@Override
	protected void onDestroy() {
		// Stops the ticks so handler no longer drives the views of a destroyed screen.
		timer.cancel();
		super.onDestroy();
	}
	/**
	 * Built as a field while the activity is constructed on the main thread, so its messages run
	 * there.
	 */
	@SuppressLint("HandlerLeak") Handler handler= new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Shows page pp and then advances; when pp reaches the page count this tick only
			// resets it and nothing moves. With 3 pages the ticks show 0, 1, 2, pause one tick,
			// then show 0 again. With no pages yet, pp stays 0 and imgs is never touched.
			if(pp<list.size()){
				mypage.setCurrentItem(pp);
				for(int i=0;i<imgs.length;i++){
					imgs[i].setBackgroundResource(R.drawable.yuanofff);
				}
				imgs[pp].setBackgroundResource(R.drawable.yuanon);
				pp=pp+1;
			}else{
				pp=0;
			}
		};
	};
	/**
	 * Pages are the preloaded ImageViews, and instantiateItem returns the view itself as the page
	 * key, which is why isViewFromObject compares identity.
	 */
	class MypageAdapter extends PagerAdapter{
		List<ImageView> list;
		String[] imgurl,nidss;
		public MypageAdapter(List<ImageView> list, String[] mainimgs,
				String[] nids) {
			this.list=list;
			this.imgurl=mainimgs;
			this.nidss=nids;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Removes that same shared view, so it can be added again when the page comes back.
			container.removeView(list.get(position));
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			// Picasso loads the URL every time the page is instantiated, into the view already
			// created for that index.
			Picasso.with(getApplicationContext()).load(imgurl[position]).into(list.get(position));
			container.addView(list.get(position));
			list.get(position).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					Intent to = new Intent();
					// Tapping a page opens MainActivity on All_H5.banaer plus that page's nid,
					// with the "one" flag set.
					to.putExtra("h5", All_H5.banaer + nidss[position]);
					to.putExtra("one", true);
					to.setClass(index.this, MainActivity.class);
					startActivity(to);
				}
			});
			return list.get(position);
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0==arg1;
		}
		
	}

	@Override
	public void onClick(View arg0) {
		// Each tile opens MainActivity on a fixed page address passed as the "h5" extra, with
		// "one" set to true.
		switch (arg0.getId()) {
		case R.id.ceping:
			Intent to = new Intent();
			to.putExtra("h5", "http://www.app-host.example/index.php/Home/TestSys/ceshi.shtml");
			to.putExtra("one", true);
			to.setClass(this, MainActivity.class);
			// This tile uses request code 2 and also closes the home screen, unlike the other
			// tiles.
			startActivityForResult(to, 2);
			finish();
			break;
		case R.id.baogao:
			Intent to1 = new Intent();
			to1.putExtra("h5", "http://www.app-host.example/index.php/Home/TestSys/historyReport.shtml");
			to1.putExtra("one", true);
			to1.setClass(this, MainActivity.class);
			startActivity(to1);
			break;
		case R.id.wdyv:
			Intent to2 = new Intent();
			to2.putExtra("h5", "http://www.app-host.example/index.php/Home/TestSys/myyuyue");
			to2.putExtra("one", true);
			to2.setClass(this, MainActivity.class);
			startActivity(to2);
			break;
		case R.id.xlyz:
			Intent to3 = new Intent();
			to3.putExtra("h5", "http://www.app-host.example/index.php/Home/App/zixuns");
			to3.putExtra("one", true);
			to3.setClass(this, MainActivity.class);
			startActivity(to3);
			break;
		case R.id.xlfw:
			Intent to4 = new Intent();
			to4.putExtra("h5", "http://www.app-host.example/index.php/Home/App/lists/id/241/pid/0");
			to4.putExtra("one", true);
			to4.setClass(this, MainActivity.class);
			startActivity(to4);
			break;
		default:
			break;
		}
	}
}
