/*
 * Runs a password-reset screen: the user enters a phone number, asks for a verification code, then
 * submits the code with a new password typed twice. Both network calls are form POSTs through one
 * Volley queue created in onCreate, each carrying the phone number, a timestamp and an MD5 sign
 * built by MdFive. The send-code link starts a 60-second countdown, and the canRequestCode flag
 * gates further code requests; onDestroy cancels the timer. A reset whose JSON reply has a retcode
 * of "200" opens Login.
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
import com.example.port.SysApplication;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Wangjimima extends Activity implements View.OnClickListener {
    ImageButton btnimg;
    EditText codeyan;
    TextView fasongyanzhengma;
    String num;
    Button oksub;
    EditText phone;
    EditText pwd;
    RequestQueue que;
    EditText repwd;
    EditText user;
    /**
     * Set to false once a code request is queued and back to true only in the countdown's
     * onFinish, so at most one code request goes out per countdown.
     */
    boolean canRequestCode = true;
    /**
     * Kept as a field so onDestroy can cancel a running countdown; each tap on the send link
     * replaces it with a new timer.
     */
    CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wangjimima);
        SysApplication.getInstance().addActivity(this);
        this.que = Volley.newRequestQueue(this);
        this.phone = (EditText) findViewById(R.id.phone);
        this.codeyan = (EditText) findViewById(R.id.code);
        this.pwd = (EditText) findViewById(R.id.pwd);
        this.repwd = (EditText) findViewById(R.id.repwd);
        this.oksub = (Button) findViewById(R.id.oksub);
        this.btnimg = (ImageButton) findViewById(R.id.btnimg);
        this.btnimg.setOnClickListener(this);
        this.fasongyanzhengma = (TextView) findViewById(R.id.fasongyanzhengma);
        this.fasongyanzhengma.setOnClickListener(this);
        this.oksub.setOnClickListener(this);
    }

    /**
     * Queues the send-code request and returns whether it did; it returns false only for an empty
     * phone field, which lets onClick cancel the countdown it has already started.
     */
    private boolean getJson() {
        final String mobile = this.phone.getText().toString();
        Log.e("===========", mobile);
        if ("".equals(mobile)) {
            Toast.makeText(this, "请输入", Toast.LENGTH_LONG).show();
            return false;
        }
        // The timestamp is 14 digits in yyyyMMddhhmmss form with hours on a 12-hour clock; the
        // same string goes into both the sign and the datetime field so both carry the same value.
        final String datetime = new SimpleDateFormat("yyyyMMddhhmmss").format(new Date());
        // Sign input here is timestamp first, then mobile, then the "tx" suffix; the reset request
        // in getJson2 uses a different order.
        final String sign = MdFive.MD5(datetime + mobile + "tx");
        StringRequest stringRequest = new StringRequest(Request.Method.POST, All_api.url3, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The reply body is only logged; nothing on the screen depends on it.
                Log.e("", response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(Wangjimima.this.getApplicationContext(), "错了", Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                map.put("mobile", mobile);
                map.put("datetime", datetime);
                map.put("sign", sign);
                return map;
            }
        };
        this.que.add(stringRequest);
        return true;
    }

    /**
     * Validates the form, then queues the reset request. Checks run in order: empty phone, empty
     * password, then password and confirmation must match exactly; the first failure shows a toast
     * and returns without a request. The code field is sent as typed.
     */
    public void getJson2() {
        this.num = this.phone.getText().toString();
        final String password = this.pwd.getText().toString();
        String repassword = this.repwd.getText().toString();
        final String code = this.codeyan.getText().toString();
        final String datetime = new SimpleDateFormat("yyyyMMddhhmmss").format(new Date());
        if ("".equals(this.num)) {
            Toast.makeText(this, "请输入手机号", Toast.LENGTH_LONG).show();
            return;
        }
        if ("".equals(password)) {
            Toast.makeText(this, "请输入密码", Toast.LENGTH_LONG).show();
            return;
        }
        if (!repassword.equals(password)) {
            Toast.makeText(this, "账号或者密码有误", Toast.LENGTH_LONG).show();
            return;
        }
        Log.e("=====can======", this.num + "==" + datetime);
        // Sign input order is phone, timestamp, password, then "tx"; for phone P, time T and
        // password W the hashed string is P+T+W+"tx".
        final String sign = MdFive.MD5(this.num + datetime + this.pwd.getText().toString() + "tx");
        StringRequest stringRequest2 = new StringRequest(Request.Method.POST, All_api.url2, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    Log.e("hhhhhhhh", response);
                    JSONObject myjson = new JSONObject(response);
                    // Only a retcode of "200" shows the success toast and opens Login; any other
                    // retcode leaves the form as it is with no message, while a reply that is not
                    // JSON or lacks retcode lands in the catch.
                    if (myjson.getString("retcode").equals("200")) {
                        Toast.makeText(Wangjimima.this.getApplicationContext(), "恭喜你修改成功", Toast.LENGTH_LONG).show();
                        Intent tolog = new Intent();
                        tolog.setClass(Wangjimima.this, Login.class);
                        Wangjimima.this.startActivity(tolog);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(Wangjimima.this.getApplicationContext(), "好像错了哦", Toast.LENGTH_LONG).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("===========", "090909099999999999");
                Toast.makeText(Wangjimima.this.getApplicationContext(), "好像错了哦", Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                map.put("password", password);
                // Reads the num field, which getJson2 set from the phone box just before queueing.
                map.put("mobile", Wangjimima.this.num);
                map.put("code", code);
                map.put("datetime", datetime);
                map.put("sign", sign);
                return map;
            }
        };
        this.que.add(stringRequest2);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnimg:
                finish();
                return;
            case R.id.oksub:
                getJson2();
                return;
            case R.id.fasongyanzhengma:
                // The countdown runs 60000 ms in 1000 ms ticks; each tick disables the link and
                // shows whole seconds left, so about 59999 ms left shows 59.
                this.countDownTimer = new CountDownTimer(60000, 1000L) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        Wangjimima.this.fasongyanzhengma.setEnabled(false);
                        Wangjimima.this.fasongyanzhengma.setText(millisUntilFinished / 1000 + "秒之后重新发送");
                    }

                    @Override
                    public void onFinish() {
                        Wangjimima.this.fasongyanzhengma.setEnabled(true);
                        Wangjimima.this.fasongyanzhengma.setText("发送成功");
                        Wangjimima.this.canRequestCode = true;
                    }
                };
                // The timer starts before the flag is checked; when getJson refuses an empty phone
                // number the timer is cancelled straight away, and canRequestCode stays true.
                this.countDownTimer.start();
                if (this.canRequestCode) {
                    if (getJson()) {
                        this.canRequestCode = false;
                    } else {
                        this.countDownTimer.cancel();
                    }
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further ticks and onFinish from touching the link after the activity is
        // gone.
        if (this.countDownTimer != null) {
            this.countDownTimer.cancel();
        }
        super.onDestroy();
    }
}
