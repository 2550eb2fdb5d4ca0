/*
 * Splash screen shown at launch. On the very first run it stores the first-run flag as false and
 * goes straight to Yingdaoye. On later runs it waits two seconds, then opens Login if
 * ruiyangxingyv.txt has no first line, or MainActivity otherwise.
 */
package com.example.ry_heart;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Timer;
import java.util.TimerTask;

//启动欢迎页
public class lunbo extends Activity{
	SharedPreferences share;
	boolean isone;
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.huanying);
		share = getSharedPreferences("firstenter", Context.MODE_PRIVATE);
		// Defaults to true, so a fresh install counts as a first run.
		isone = share.getBoolean("isfirst", true);
		if(isone){
			//获取editor对象
			SharedPreferences.Editor edits = share.edit();
			//设置标志为false 保证在第一次启动后不执行下面的启动引导界面
			edits.putBoolean("isfirst", false);
			//事务提交
			edits.commit();
			Intent to = new Intent();
			to.setClass(this, Yingdaoye.class);
			startActivity(to);
			finish();
		}
		// Scheduled on every launch; on a first run its task only stops the timer.
		final Timer timer=new Timer();
		TimerTask timertask=new TimerTask() {
			
			@SuppressLint("NewApi")
			@Override
			public void run() {
				// One-shot task, so the timer thread is released as soon as it fires.
				timer.cancel();
				//延迟两秒跳转到登录界面或主界面
				if(!isone){
					Intent to=new Intent();
					String info = "";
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
					// TextUtils.isEmpty covers both a missing file, where info keeps its initial
					// value, and an empty file, where readLine returns null.
					if(TextUtils.isEmpty(info)){
						to.setClass(lunbo.this, Login.class);
						startActivity(to);
						finish();
					}else{
						to.setClass(lunbo.this, MainActivity.class);
						startActivity(to);
						finish();
					}
				}
			}
		};
		timer.schedule(timertask,2000);
	}
}
