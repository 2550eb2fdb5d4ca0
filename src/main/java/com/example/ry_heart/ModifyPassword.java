/*
 * Screen for resetting a password by phone number. Tapping the send-code text starts a 60-second
 * countdown and, through getJson, posts the mobile number, a timestamp and a sign to All_api.url3.
 * The confirm button runs getJson2, which checks the fields and posts password, mobile, code,
 * timestamp and sign to All_api.url2. A retcode of "200" opens Login. canRequestCode and
 * countDownTimer are shared between the click handler and the timer callbacks.
 */
package com.example.ry_heart;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.example.port.All_api;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

//修改密码页面
public class ModifyPassword extends Activity implements View.OnClickListener {
	EditText phone;		//手机号码
	EditText codeyan;	//验证码
	EditText pwd;		//密码
	EditText repwd;		//在次输入密码
	EditText user;		//用户
	Button oksub;		//确定提交
	ImageButton btnimg;	//返回键
	TextView fasongyanzhengma;	//发送验证码
	RequestQueue que;	
	/**
	 * Holds the phone number of the last reset attempt; getJson reads the phone field itself.
	 */
	String num;	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.modifypas);
		initview();		//初始化控件
		// The queue must exist before any click handler calls getJson or getJson2, so it is
		// created before the listeners are attached.
		que = Volley.newRequestQueue(ModifyPassword.this);
		btnimg.setOnClickListener(this);
		fasongyanzhengma.setOnClickListener(this);
		oksub.setOnClickListener(this);
		
	}
	/**
	 * 初始化控件
	 */
	private void initview() {
		phone = (EditText)findViewById(R.id.phone);
		codeyan = (EditText)findViewById(R.id.code);
		pwd = (EditText)findViewById(R.id.pwd);
		repwd = (EditText)findViewById(R.id.repwd);
		oksub = (Button)findViewById(R.id.oksub);
		btnimg = (ImageButton)findViewById(R.id.btnimg);
		fasongyanzhengma = (TextView)findViewById(R.id.fasongyanzhengma);
	}

	
/**
 * 发送短信
 */
			private boolean getJson() {
				// Only an exactly empty string is rejected; whitespace-only input is still sent.
				final String mobile = phone.getText().toString();
				Log.e("===========", mobile);
				if("".equals(mobile)){
					Toast.makeText(ModifyPassword.this, "请输入", Toast.LENGTH_LONG).show();
					return false;
				}
				else{
				 // Formats the current time as a 14-digit string. The same string goes into both
				 // the sign and the datetime parameter.
				 String datetime = new SimpleDateFormat("yyyyMMddhhmmss").format(new Date());
				// The sign input is datetime first, then mobile, then the fixed suffix, which is a
				// different order from the reset request's sign in getJson2.
				final String sign = MdFive.MD5(datetime + mobile + "tx");
								
		        // Volley calls getParams when it builds the body, so the final locals captured
		        // here are sent form-encoded in the POST.
		        StringRequest sendCodeRequest = new StringRequest(
		                Request.Method.POST, All_api.url3,
		                new Response.Listener<String>() {
		                    @Override
		                    public void onResponse(String response) {
		                    	Log.e("", response);
		                    }
		                }, new Response.ErrorListener() {
		            @Override
		            public void onErrorResponse(VolleyError error) {
		            	Toast.makeText(getApplicationContext(), "错了", Toast.LENGTH_LONG).show();
		            }
		        }) {
		            @Override
		            protected Map<String, String> getParams() throws AuthFailureError {
		                HashMap<String, String> map = new HashMap<String, String>();
		                map.put("mobile", mobile);
		                map.put("datetime", datetime);
		                map.put("sign", sign);
		                return map;
		            } 
		        };
		        que.add(sendCodeRequest);
		        // Returns true as soon as the request is queued; the server's reply is only logged
		        // and does not affect the countdown.
		        return true;
		        
			}
			}
	/**
	 * 确定修改
	 */
	public void getJson2(){
		
				// Stored in the num field because getParams in the anonymous request reads it
				// after this method returns.
				num = phone.getText().toString();
		final String password = pwd.getText().toString();
		String repassword = repwd.getText().toString();
		final String code = codeyan.getText().toString();
		final String datetime = new SimpleDateFormat("yyyyMMddhhmmss").format(new Date());
		// Checks run in order and stop at the first failure. Example: phone "138", password "abc",
		// repeat "abd" shows the mismatch toast and sends nothing. The code field is not checked.
		if("".equals(num)){
			Toast.makeText(ModifyPassword.this, "请输入手机号", Toast.LENGTH_LONG).show();
		}else if("".equals(password)){
			Toast.makeText(ModifyPassword.this, "请输入密码", Toast.LENGTH_LONG).show();
		}else if(!repassword.equals(password)){
			Toast.makeText(ModifyPassword.this, "账号或者密码有误", Toast.LENGTH_LONG).show();
		}else{

			Log.e("=====can======", num+"=="+datetime);
		// Sign input is phone, then timestamp, then the password text, then the fixed suffix.
		final String sign = MdFive.MD5(num + datetime+pwd.getText().toString() + "tx");
			 
	            StringRequest resetRequest = new StringRequest(
	                    Request.Method.POST, All_api.url2,
	                    new Response.Listener<String>() {
	                        @Override
	                        public void onResponse(String response) {
	                            try {
	                                
	                                Log.e("hhhhhhhh", response);
	                                JSONObject obj = new JSONObject(response);
	                                String retcode = obj.getString("retcode");
	                                // Any other retcode gives no message; malformed JSON shows the
	                                // error toast.
	                                if (retcode.equals("200")){
	                                	Toast.makeText(getApplicationContext(), "恭喜你修改成功",
	                                            Toast.LENGTH_LONG).show();
	                                	// This activity stays on the back stack beneath Login
	                                	// because it is not finished here.
	                                	Intent  to = new Intent();
	     	                       to.setClass(ModifyPassword.this, Login.class);
	     	                       startActivity(to);
	                                }
	                                
	                            } catch (JSONException e) {
	                                e.printStackTrace();
	                                Toast.makeText(getApplicationContext(), "好像错了哦",
	                                        Toast.LENGTH_LONG).show();
	                            }
	                        }
	                    }, new Response.ErrorListener() {
	                @Override
	                public void onErrorResponse(VolleyError error) {
	                	Log.e("===========", "090909099999999999");
	                	Toast.makeText(getApplicationContext(), "好像错了哦",
	                            Toast.LENGTH_LONG).show();
	                }
	            }) {
	                @Override
	                protected Map<String, String> getParams() throws AuthFailureError {
	                    HashMap<String, String> map = new HashMap<String, String>();
	                    map.put("password", password);
	                    map.put("mobile", num);
	                    map.put("code", code);
	                    map.put("datetime", datetime);
	                    map.put("sign", sign);
	                    return map;
	                }
	            };
	            que.add(resetRequest);
		}
	}
	/**
	 * False after a code request has been queued and true again when the countdown finishes.
	 */
	boolean canRequestCode = true;
	CountDownTimer countDownTimer;
	/**
	 * 点击事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.oksub:	//确定修改
			getJson2();
			break;
		case R.id.btnimg:	//返回
			finish();
			break;
		case R.id.fasongyanzhengma:
			
			//验证码读秒
			countDownTimer = new CountDownTimer(60 * 1000, 1000) {
				@Override
				public void onTick(long millisUntilFinished) {
						
				
					fasongyanzhengma.setEnabled(false);
					fasongyanzhengma.setText(millisUntilFinished / 1000 + "秒之后重新发送");

					

				}

				@Override
				public void onFinish() {
					fasongyanzhengma.setEnabled(true);
					fasongyanzhengma.setText("发送成功");
					canRequestCode=true;
				}
			};
			countDownTimer.start();
				//点击发送验证码的话 网络请求 发送验证码

			if(canRequestCode){
			// With an empty phone field getJson only shows a toast and sends nothing, so sending
			// stays open and the countdown stops.
			if(getJson()){
				// Blocks another request until onFinish sets the flag back to true.
				canRequestCode=false;
			}else{
				countDownTimer.cancel();
			}
			}
			
		

			
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// Cancelling stops onTick and onFinish from updating the text view after the activity is
		// destroyed.
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
		super.onDestroy();
	}
}
