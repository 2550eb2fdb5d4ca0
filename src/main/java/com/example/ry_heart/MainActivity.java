/*
 * Builds the app's main tab screen and runs a one-time version check with self-update. onCreate
 * binds the three bottom buttons, opens the home tab through showTab, then lets wherecomeh5 open a
 * tab named by the launching Intent's extras. It then starts the Volley version request. When the
 * server reports a different version, a dialog offers to update. downloadApkThread writes the APK
 * on a worker thread and reports progress, failure or completion to handler on the main thread.
 * installApk opens the file only when its package name and signatures match the installed app.
 */
package com.example.ry_heart;

import android.app.ProgressDialog;
import android.app.TabActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.example.port.CustomDialog;
import com.example.port.Myapolication;
import com.example.port.SysApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends TabActivity implements View.OnClickListener {
	LinearLayout shouye;													// 整个的首页布局
	LinearLayout gerenzhongxing;												// 整个个人中心布局
	LinearLayout fangsong;													// 整个的放松
	TextView txt1, txt2, txt3;
	ImageView img1, img2, img3;
	/**
	 * imgs and txts share one index order (0 home, 1 relax, 2 personal center), matching imgson,
	 * imgsoff and the num argument of showTab.
	 */
	ImageView[] imgs;
	TextView[] txts;
	RequestQueue que;
	// 下面是版本更新的类

	public static String version = "";
	/**
	 * The download loop repeats only while this is false; setting it true stops writing after the
	 * current chunk.
	 */
	boolean cancelUpdate = false;
	String strUpdateContent = null;
	String strUpdatUrl = null;
	String mUpdateFileSavePath = null;
	/**
	 * Written by the download thread and read by handler when it receives
	 * CHECK_UPDATE_DOWNLOADING, so it carries the last computed percentage between the two
	 * threads.
	 */
	int checkProgress = 0;
	ProgressDialog mCheckUpdatePg;
	// 版本更新定义完成
	int[] imgson = { R.drawable.syon, R.drawable.fson, R.drawable.grzxon };// 页面打开控制
	int[] imgsoff = { R.drawable.tabbar2, R.drawable.tabbar4,
			R.drawable.tabbar1 };// 图片关闭控制

	TabHost tab;
	Intent to;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		SysApplication.getInstance().addActivity(this);
		// Must run before the first showTab call, because showTab dereferences the imgs and txts
		// arrays filled here.
		inition();
		to = new Intent();
		tab = getTabHost();
		// A TabHost needs setup() before tabs can be added or selected by tag.
		tab.setup();
		// The home tab is always added first, so any tab chosen in wherecomeh5 is added after it
		// and replaces it as the current tab.
		showTab("shouye", index.class, 0);
		wherecomeh5();
		que = Volley.newRequestQueue(MainActivity.this);
		// 下面的是版本检查
		getVersion();
		// The static flag limits the version request to the first MainActivity created while
		// Myapolication.FIRST stays 1; recreating the activity skips getJson.
		if(Myapolication.FIRST!=1){
		Myapolication.FIRST=1;
		getJson();}
		// 版本检查结束
	}

	/**
	 * 初始化界面控件
	 */
	private void inition() {
		shouye = (LinearLayout) findViewById(R.id.shouye);
		fangsong = (LinearLayout) findViewById(R.id.fangsong);
		txt1 = (TextView) findViewById(R.id.txt1);
		txt2 = (TextView) findViewById(R.id.txt2);
		txt3 = (TextView) findViewById(R.id.txt3);
		img1 = (ImageView) findViewById(R.id.img1);
		img2 = (ImageView) findViewById(R.id.img2);
		img3 = (ImageView) findViewById(R.id.img3);
		txts = new TextView[3];
		txts[0] = txt1;
		txts[1] = txt2;
		txts[2] = txt3;
		imgs = new ImageView[3];
		imgs[0] = img1;
		imgs[1] = img2;
		imgs[2] = img3;
		gerenzhongxing = (LinearLayout) findViewById(R.id.gerenzhongxing);
		shouye.setOnClickListener(this);
		fangsong.setOnClickListener(this);
		gerenzhongxing.setOnClickListener(this);
	}

	@Override
	/**
	 * 点击函数控制
	 */
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.shouye:
			showTab("shouye", index.class, 0);
			break;
		case R.id.fangsong:
			showTab("fangsong", Relax.class, 1);
			break;
		case R.id.gerenzhongxing:
			showTab("gerenzhongxing", Gerenzhongxing.class, 2);
			break;

		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * tab显示的面
	 * 
	 * @param tag
	 * @param act
	 */
	private void showTab(String tag, Class act, int num) {
		// Every tab button is first reset to its off image and undown color; then only num is
		// highlighted, so num must be 0, 1 or 2.
		for (int i = 0; i < imgson.length; i++) {
			imgs[i].setBackgroundResource(imgsoff[i]);
			txts[i].setTextColor(getResources().getColor(R.color.undown));
		}
		imgs[num].setBackgroundResource(imgson[num]);
		txts[num].setTextColor(getResources().getColor(R.color.downgreen));
		// The same Intent "to" is reused for every tab, so an "h5" extra put on it earlier is
		// still set on it here. A tag's tab is added once; later taps switch back to it.
		tab.setCurrentTabByTag(tag);
		// If no tab with this tag exists, selecting it leaves the current tag unchanged, so the
		// mismatch is how a new tag is detected.
		if (!tag.equals(tab.getCurrentTabTag())) {
			tab.addTab(tab.newTabSpec(tag).setContent(to.setClass(this, act))
					.setIndicator(""));
			tab.setCurrentTabByTag(tag);
		}
	}

	/**
	 * 判断是用哪个Tab页面加载的
	 */
	public void wherecomeh5() {
		Intent incoming = getIntent();
		// Only the first matching extra is handled, in this order. An Intent with none of these
		// extras leaves the home tab shown.
		if (incoming.getBooleanExtra("three", false)) {

			to.putExtra("h5", incoming.getStringExtra("h5"));
			// The tag and the highlighted button are independent: here the relax button (index 1)
			// is lit while the tab shows ShowH5.
			showTab("ShowH5", ShowH5.class, 1);
		} else if (incoming.getBooleanExtra("dengru", false)) {

			showTab("gerenzhongxing", Login.class, 2);
		} else if (incoming.getBooleanExtra("one", false)) {

			to.putExtra("h5", incoming.getStringExtra("h5"));
			showTab("H5Yemian", H5Yemian.class, 0);
		} else if (incoming.getBooleanExtra("two", false)) {

			to.putExtra("h5", incoming.getStringExtra("h5"));
			showTab("H5Yemian", Gerenh5.class, 2);
		} else if (incoming.getBooleanExtra("back", false)) {

			// Tags are case-sensitive, so "Fangsong" creates a tab separate from the "fangsong"
			// tab used by onClick.
			showTab("Fangsong", Relax.class, 1);
		} else if (incoming.getBooleanExtra("back2", false)) {

			showTab("Fangsong", Gerenzhongxing.class, 2);
		}
	}

	/**
	 * 获取当前版本
	 * 
	 * @return
	 */
	private String getVersion() {
		try {
			// ---get the package info---
			PackageInfo pi = getPackageManager().getPackageInfo(
					getPackageName(), 0);
			// On NameNotFoundException this line is skipped and the static version keeps its
			// previous value.
			version = pi.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return version;
	}

	private void getJson() {
		// StringRequest with only a URL sends a GET; Volley delivers the response listener on the
		// main thread, so the dialog can be shown directly.
		String url = "http://www.update.example/index.php/Home/Api/version?";

		System.out.println(url);
		StringRequest versionRequest = new StringRequest(url,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						JSONObject object, subObject;
						String retCode, strData, verApk;
						// 获取retcode,data
						try {
							object = new JSONObject(response);
							retCode = object.getString("retcode");
							// Example: retcode "200" with data holding version "1.1" while the
							// installed versionName is "1.0" stores description and url, then
							// opens the dialog. Any other retcode does nothing.
							if (retCode.equals("200")) {
								// 解析data
								strData = object.getString("data");
								subObject = new JSONObject(strData);
								if (subObject != null) {
									verApk = subObject.getString("version");
									// The comparison is string inequality, not newer-than. Any
									// server version different from the installed one, including
									// an older one, offers an update.
									if (!version.equals(verApk)) {
										// 版本不等，服务器获取到更新信息并开始更新
										strUpdateContent = subObject
												.getString("description");
										strUpdatUrl = subObject
												.getString("url");
										checkUpdateDialog();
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
		que.add(versionRequest);
	}

	public static boolean is_checkUpdateStart = false;

	void checkUpdateDialog() {
		// The negative button starts the download; the positive one only closes the dialog and
		// clears is_checkUpdateStart.
		CustomDialog.Builder customBuilder = new CustomDialog.Builder(this, true);
		customBuilder.setTitle("检查更新")
				.setMessage(strUpdateContent)
				.setNegativeButton("立即更新",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								downloadApk();
								dialog.dismiss();
							}
						})
				.setPositiveButton("以后再说",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
								is_checkUpdateStart = false;
							}
						});

		CustomDialog mdialog = customBuilder.create(R.layout.custom_dialog_layout);
		mdialog.show();
	}

	// 下载更新文件
	private void downloadApk() {
		// Each download or retry creates a new determinate dialog with a 0–100 scale to match
		// checkProgress.
		mCheckUpdatePg = new ProgressDialog(this);
		mCheckUpdatePg.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		mCheckUpdatePg.setMessage("正在下载更新");
		mCheckUpdatePg.setMax(100);
		mCheckUpdatePg.show();
		new downloadApkThread().start();
	}

	void goOnUpdateDialog() {
		CustomDialog.Builder customBuilder = new CustomDialog.Builder(this, true);
		customBuilder.setMessage("下载失败")
				.setNegativeButton("继续下载",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								downloadApk();
								dialog.dismiss();
							}
						})
				.setPositiveButton("以后再说",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
								is_checkUpdateStart = false;
							}
						});

		CustomDialog mdialog = customBuilder.create(R.layout.custom_dialog_layout);
		mdialog.show();
	}

	/**
	 * 下载新安装包的线程
	 */
	private class downloadApkThread extends Thread {
		@Override
		public void run() {
			int current_count = 0;
			int countSum = 0;
			HttpURLConnection conn = null;
			InputStream is = null;
			FileOutputStream fos = null;
			try {
				// If external storage is not mounted, nothing is downloaded and neither a finish
				// nor a fail message is sent.
				if (Environment.getExternalStorageState().equals(
						Environment.MEDIA_MOUNTED)) {
					String sdpath = Environment.getExternalStorageDirectory()
							+ "/";
					mUpdateFileSavePath = sdpath + "download";
					URL url = new URL(strUpdatUrl);
					conn = (HttpURLConnection) url
							.openConnection();
					conn.connect();
					countSum = conn.getContentLength();
					is = conn.getInputStream();
					File file = new File(mUpdateFileSavePath);
					if (!file.exists()) {
						file.mkdir();
					}
					// A fixed file name is used, so a retry overwrites the earlier partial file;
					// installApk looks for this same name.
					File ApkFile = new File(mUpdateFileSavePath, "Ry_heart.apk");
					fos = new FileOutputStream(ApkFile);

					int count = 0;
					byte[] buf = new byte[1024];

					// Reads in 1024-byte chunks. Each pass posts a progress message before
					// checking for end of data.
					do {
						int numread = is.read(buf);
						count += numread;
						current_count = count;
						// Example: 51200 bytes read of 102400 gives (51200 / 102400) * 100 = 50; an
						// unknown length leaves the bar at 0.
						if (countSum > 0) {
							checkProgress = (int) (((float) count / countSum) * 100);
						}
						// 更新进度
						handler.sendEmptyMessage(CHECK_UPDATE_DOWNLOADING);
						// A read of zero or fewer bytes is treated as end of stream; after a
						// three-second pause the finish message triggers installation.
						if (numread <= 0) {
							// 下载完成通知安装
							try {
								sleep(3000);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
							handler.sendEmptyMessage(CHECK_UPDATE_DOWNLOAD_FINISH);
							break;
						}
						fos.write(buf, 0, numread);
					} while (!cancelUpdate);
				}
			} catch (MalformedURLException e) {
				handler.sendEmptyMessage(CHECK_UPDATE_DOWNLOAD_FAIL);
				e.printStackTrace();
			} catch (IOException e) {
				// The retry dialog appears if fewer bytes arrived than the announced length, or
				// when the length is unknown (-1) or was never read (0).
				if (current_count < countSum || countSum <= 0) {
					handler.sendEmptyMessage(CHECK_UPDATE_DOWNLOAD_FAIL);
				}
				e.printStackTrace();
			} finally {
				try {
					if (fos != null) {
						fos.close();
					}
					if (is != null) {
						is.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
				// The streams are closed before disconnecting, even after an exception.
				if (conn != null) {
					conn.disconnect();
				}
			}
			mCheckUpdatePg.dismiss();
		}
	};

	/**
	 * downloadApkThread 下载文件过程中消息处理机制
	 */
	private static final int CHECK_UPDATE_DOWNLOADING = 103;
	private static final int CHECK_UPDATE_DOWNLOAD_FAIL = 104;
	private static final int CHECK_UPDATE_DOWNLOAD_FINISH = 105;

	/**
	 * Created on the main thread as a field initializer, so handleMessage runs there and may touch
	 * dialogs sent to it from downloadApkThread.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// Message 3 reruns the version request.
			case 3:
				getJson();
				break;
			case CHECK_UPDATE_DOWNLOADING:
				// 更新进度条
				mCheckUpdatePg.setProgress(checkProgress);
				break;
			case CHECK_UPDATE_DOWNLOAD_FAIL:
				// 失败处理，提示继续下载
				checkProgress = 0;
				if (mCheckUpdatePg != null) {
					mCheckUpdatePg.dismiss();
				}
				is_checkUpdateStart = false;
				goOnUpdateDialog();
				break;
			case CHECK_UPDATE_DOWNLOAD_FINISH:
				// 更新结束，安装程序
				checkProgress = 0;
				is_checkUpdateStart = false;
				if (mCheckUpdatePg != null) {
					mCheckUpdatePg.dismiss();
				}
				installApk();
				break;
			}
		}
	};

	/**
	 * install the downloaded apk
	 */
	private void installApk() {
		// Uses mUpdateFileSavePath, which is set only after downloadApkThread has started the
		// download.
		File apkfile = new File(mUpdateFileSavePath, "Ry_heart.apk");
		if (!apkfile.exists()) {
			return;
		}
		// A file whose signatures differ from the installed app is deleted, so a later check will
		// not find it.
		if (!isSignedLikeInstalledApp(apkfile)) {
			apkfile.delete();
			return;
		}
		is_checkUpdateStart = false;
		// 通过Intent安装APK文件
		Intent i = new Intent(Intent.ACTION_VIEW);
		// ACTION_VIEW on a file URI with the package-archive MIME type hands the APK to the system
		// installer in a new task.
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		i.setDataAndType(Uri.parse("file://" + apkfile.toString()),
				"application/vnd.android.package-archive");
		startActivity(i);
	}

	private boolean isSignedLikeInstalledApp(File apkfile) {
		try {
			PackageManager pm = getPackageManager();
			PackageInfo archive = pm.getPackageArchiveInfo(
					apkfile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
			// A missing archive, missing signatures or a different package name all reject the
			// file before the installed app is queried.
			if (archive == null || archive.signatures == null
					|| !getPackageName().equals(archive.packageName)) {
				return false;
			}
			PackageInfo installed = pm.getPackageInfo(getPackageName(),
					PackageManager.GET_SIGNATURES);
			Signature[] own = installed.signatures;
			// Arrays.equals compares element by element in order. An APK signed by the same single
			// certificate as the installed app passes, while one signed with a different
			// certificate returns false.
			return own != null && own.length > 0
					&& Arrays.equals(own, archive.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return false;
		}
	}

	private long exitTime = 0;

	// Press back button again to exit app
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			// Example: the first back press at time t shows a toast and stores t. A second press
			// at t+1500 ms exits, while one at t+2500 ms only shows the toast again.
			if ((System.currentTimeMillis() - exitTime) > 2000) {
				Toast.makeText(getApplicationContext(), "再按一次退出程序",
						Toast.LENGTH_SHORT).show();
				exitTime = System.currentTimeMillis();
			} else {
				finish();
				System.exit(0);
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
