/*
 * Registration screen: the user types a phone number and password, asks the server for a
 * verification code, then submits everything to register. Tapping the send-code label starts a
 * 60-second countdown and calls getJson, which posts the phone number with a timestamp and a
 * MdFive.MD5 sign to All_api.url3. canRequestCode blocks another code request until that countdown
 * finishes. The register button calls getJson2, which posts phone, password, code, timestamp and
 * sign to All_api.url4 and closes the screen when the reply reports success; both requests share
 * the one Volley queue made in onCreate.
 */
package com.example.ry_heart;

import android.app.Activity;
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

//注册界面
public class Zhuce extends Activity implements View.OnClickListener{
	RequestQueue que;
	EditText phonenum,user,codeyan,pwd,repwd;
	ImageButton btnimg;
	TextView fasongyanzhengma;
	Button registered;
	String num;
	/**
	 * True while a new code may be requested; cleared once getJson queues a request, and set back
	 * only in the countdown's onFinish.
	 */
	boolean canRequestCode=true;
	/**
	 * Kept as a field so onDestroy can cancel a running countdown.
	 */
	CountDownTimer countDownTimer;
	/**
	 * Holds the retdesc text from the last code response.
	 */
	private String Code;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zhuce);
		// One queue serves both requests for the life of this screen, and its replies arrive on
		// the main thread.
		que=Volley.newRequestQueue(this);
		phonenum=(EditText) findViewById(R.id.phonenumthis);
		user=(EditText) findViewById(R.id.user);
		codeyan=(EditText) findViewById(R.id.code);
		pwd=(EditText) findViewById(R.id.pwd);
		registered=(Button) findViewById(R.id.registered);
		btnimg=(ImageButton) findViewById(R.id.btnimg);
		btnimg.setOnClickListener(this);
		fasongyanzhengma=(TextView) findViewById(R.id.fasongyanzhengma);
		fasongyanzhengma.setOnClickListener(this);
		registered.setOnClickListener(this);
	}
	//发送验证码
	private boolean getJson() {
		num = phonenum.getText().toString();
		Log.e("===========",num);
		if("".equals(num)){
			Toast.makeText(this, "请输入手机号", Toast.LENGTH_LONG).show();
			return false;
		}else
        {
            // Final copies are captured by the anonymous request, so getParams sends exactly the
            // values the sign was built from.
            final String mobile = num;
            final String datetime = new SimpleDateFormat("yyyyMMddhhmmss").format(new Date());
            // Sign input is timestamp, then phone, then the literal suffix: timestamp T and phone
            // P give MdFive.MD5(T + P + "tx").
            final String sign = MdFive.MD5(datetime+mobile+"tx");
            StringRequest str1=new StringRequest(Request.Method.POST, All_api.url3, new Response.Listener<String>() {
                @Override
                public void onResponse(String arg0) {
                    Log.e("",datetime+mobile+num+"========="+arg0);
                    try {
                        JSONObject jsonObject=new JSONObject(arg0);
                        // retdesc is read before retcode, so a reply without retdesc lands in the
                        // JSONException branch even when retcode is 200.
                        Code = jsonObject.getString("retdesc");
                        // A retcode of "200" shows the fixed sent message; any other code shows
                        // the server's own retdesc text.
                        Toast.makeText(getApplicationContext(), jsonObject.getString("retcode").equals("200") ? "验证码已发送，请注意查收" : Code, Toast.LENGTH_SHORT).show();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(), "是不是错了", Toast.LENGTH_LONG).show();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError arg0) {
                    Toast.makeText(getApplicationContext(), "是不是错了", Toast.LENGTH_LONG).show();
                }
            })
            {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    HashMap<String, String> map=new HashMap<String, String>();
                    map.put("mobile", mobile);
                    map.put("datetime", datetime);
                    map.put("sign", sign);
                    return map;
                }
            };
            // Volley calls getParams when it builds the POST body, after this method has already
            // returned.
            que.add(str1);
            return true;
        }
	}
	//注册请求
	public void getJson2() {
		num = phonenum.getText().toString();
        final String username=num;
        final String password=pwd.getText().toString();
        final String code=codeyan.getText().toString();
        final String datetime=new SimpleDateFormat("yyyyMMddhhmmss").format(new Date());
        if("".equals(num)){
            Toast.makeText(this, " 请输入手机号码", Toast.LENGTH_LONG).show();
        }else if("".equals(password)){
            Toast.makeText(this, "请输入密码", Toast.LENGTH_LONG).show();
        }
        else{
            // Sign order here is phone, timestamp, password, unlike the code request's timestamp,
            // phone, suffix.
            final String sign=MdFive.MD5(username+datetime+pwd.getText().toString());
            StringRequest str2=new StringRequest(Request.Method.POST,All_api.url4, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    Log.d("jing",response);
                    try {
                        JSONObject obj1 = new JSONObject(response);
                        Toast.makeText(getApplicationContext(), obj1.getString("retdesc"), Toast.LENGTH_LONG).show();
                        // Success is judged by matching the retdesc text exactly, not by retcode;
                        // any other text leaves the screen open after the toast.
                        if(obj1.getString("retdesc").equals("注册成功")){
                            finish();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(), "是不是错了", Toast.LENGTH_LONG).show();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError arg0) {
                    Log.e("===========","090909099999999999");
                    Toast.makeText(getApplicationContext(), "是不是错了", Toast.LENGTH_LONG).show();
                }
            })
            {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    HashMap<String, String> map=new HashMap<String, String>();
                    map.put("username", username);
                    map.put("password", password);
                    map.put("mobile", username);
                    map.put("code", code);
                    map.put("datetime", datetime);
                    map.put("sign", sign);
                    return map;
                };
            };
            que.add(str2);
        }
	}
	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.btnimg:
			finish();
			break;
		case R.id.registered:
			getJson2();
			break;
		case R.id.fasongyanzhengma:
			// Counts 60 s down in 1 s steps; with 42 000 ms left the label reads 42 followed by
			// the retry text, and it stays disabled until onFinish.
			countDownTimer=new CountDownTimer(60000, 1000) {
				
				@Override
				public void onTick(long miss) {
					// Disabling the label on every tick is what keeps repeat taps out during the
					// countdown.
					fasongyanzhengma.setEnabled(false);
					fasongyanzhengma.setText(miss/1000+"秒后重新获取");
				}
				
				@Override
				public void onFinish() {
					fasongyanzhengma.setEnabled(true);
					fasongyanzhengma.setText("发送验证码");
					canRequestCode=true;
				}
			};
			countDownTimer.start();
			// The countdown has already started, so when getJson refuses an empty phone number it
			// is cancelled here and the label is left enabled.
			if(canRequestCode){
				if(getJson()){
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
		// Stops further ticks from touching the label after the screen is gone; the field is null
		// when the send-code label was never tapped.
		if(countDownTimer!=null){
			countDownTimer.cancel();
		}
		super.onDestroy();
	}
}
