/*
 * Login screen. It validates the phone number and password, then builds a signed login URL from
 * them and a timestamp. It sends that URL through Volley and also loads it in a WebView. A
 * "recode" of 200 stores the uid and the credentials, then picks the next screen from mstatus and
 * the "wode" extra. The progress dialog shown on tap is dismissed on every outcome: empty input,
 * server rejection, bad JSON or network error. onClick handles the cancel, forgot-password and
 * register links, while the login button has its own listener.
 */
package com.example.ry_heart;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.example.custom.ClearEditText;
import com.example.port.Myapolication;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class Login extends Activity implements View.OnClickListener {
    private Button btn;
    private TextView forget;
    private SharedPreferences prefs;
    private String yonghu;
    private WebView mywebview1;
    private TextView quxiao;
    private ProgressDialog press;
    private ClearEditText pwd;
    private ClearEditText username;
    /**
     * Taken from the "wode" extra. On success it selects which preferences file gets the real
     * name, and whether MainActivity gets "wodelogin" or "realname".
     */
    boolean stu = false;
    private String mima;
    private String mstatus;
    private TextView zhuce;
    private RequestQueue que;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login);
        // One queue per activity instance, used only by getJson's request.
        this.que = Volley.newRequestQueue(this);
        this.username = (ClearEditText) findViewById(R.id.username);
        this.mywebview1 = (WebView) findViewById(R.id.mywebview1);
        this.quxiao = (TextView) findViewById(R.id.quxiao);
        this.quxiao.setOnClickListener(this);
        this.forget = (TextView) findViewById(R.id.forget);
        this.forget.setOnClickListener(this);
        this.zhuce = (TextView) findViewById(R.id.zhuce);
        this.zhuce.setOnClickListener(this);
        this.pwd = (ClearEditText) findViewById(R.id.pwd);
        this.btn = (Button) findViewById(R.id.btn);
        this.stu = getIntent().getBooleanExtra("wode", false);
        this.press = new ProgressDialog(this);
        this.press.setMessage("正在加载...");
        this.press.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        this.btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Login.this.press.show();
                Login.this.getJson();
            }
        });
    }

    /**
     * Checks the username before the password, so with both empty only the phone-number toast
     * appears. Valid input leads to an asynchronous request whose listeners finish the flow.
     */
    private void getJson() {
        this.yonghu = this.username.getText().toString();
        this.mima = this.pwd.getText().toString();
        if ("".equals(this.yonghu)) {
            this.press.dismiss();
            Toast.makeText(getApplicationContext(), "请输入手机号", Toast.LENGTH_LONG).show();
        } else if ("".equals(this.mima)) {
            this.press.dismiss();
            Toast.makeText(getApplicationContext(), "请输入密码", Toast.LENGTH_LONG).show();
        } else {
            // The same time string goes into the signed text and into the datetime parameter, so
            // the two always match within one request.
            String time = new SimpleDateFormat("yyyyMMddhhmmssms").format(new Date());
            // The signed text is username, then time, then password, concatenated in that order
            // with no separator.
            String sign = MdFive.MD5(this.yonghu + time + this.mima);
            // Only username and password are encoded; the time string holds only digits.
            String url = "http://www.appserver.example/index.php/home/api/login?username=" + Uri.encode(this.yonghu) + "&password=" + Uri.encode(this.mima) + "&datetime=" + time + "&sign=" + sign;
            // The same signed URL is requested twice, once by this WebView and once by Volley
            // below; only the Volley response decides the login result.
            this.mywebview1.loadUrl(url);
            getWeb();
            StringRequest getRequest = new StringRequest(url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        JSONObject json = new JSONObject(response);
                        // A missing "recode", "uid", "mstatus" or "realname" key makes getString
                        // throw JSONException, which ends in the 登录失败 toast below.
                        if (json.getString("recode").equals("200")) {
                            Login.this.press.dismiss();
                            Log.e("---", response);
                            String uid = json.getString("uid");
                            Login.this.mstatus = json.getString("mstatus");
                            // The uid goes to the "yourid" preferences file; commit writes
                            // synchronously before the next screen starts.
                            Login.this.prefs = Login.this.getSharedPreferences("yourid", Context.MODE_PRIVATE);
                            Login.this.prefs.edit().putString("uid", uid).commit();
                            // Stored as username, '&', password: user "u1" with password "p1"
                            // becomes "u1&p1". The boolean that saveInfo returns is not checked
                            // here.
                            String info = Login.this.yonghu + "&" + Login.this.mima;
                            Login.this.saveInfo(info);
                            Intent to = new Intent();
                            // An mstatus of "0" opens the personal page in H5Yemian without
                            // finishing Login and without storing the real name.
                            if (Login.this.mstatus.equals("0")) {
                                Intent data = new Intent();
                                data.putExtra("h5", "http://www.appserver.example/index.php/Home/TestSys/person.shtml");
                                data.setClass(Login.this, H5Yemian.class);
                                Login.this.startActivity(data);
                            } else if (Login.this.stu) {
                                String realname = json.getString("realname");
                                Myapolication.uname = realname;
                                Login.this.prefs = Login.this.getSharedPreferences("yourname", Context.MODE_PRIVATE);
                                Login.this.prefs.edit().putString("realname", realname).commit();
                                to.putExtra("wodelogin", true);
                                to.setClass(Login.this, MainActivity.class);
                                Login.this.startActivity(to);
                                Login.this.finish();
                            } else {
                                to.setClass(Login.this, MainActivity.class);
                                String realname2 = json.getString("realname");
                                Myapolication.uname = realname2;
                                Login.this.prefs = Login.this.getSharedPreferences("ruiyangyourname", Context.MODE_PRIVATE);
                                Login.this.prefs.edit().putString("realname", realname2).commit();
                                to.putExtra("realname", realname2);
                                Login.this.startActivity(to);
                                Login.this.finish();
                            }
                        } else {
                            Login.this.press.dismiss();
                            Toast.makeText(Login.this.getApplicationContext(), "输入有误", Toast.LENGTH_LONG).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Login.this.press.dismiss();
                        Toast.makeText(Login.this.getApplicationContext(), "登录失败", Toast.LENGTH_LONG).show();
                    }
                }
            }, new Response.ErrorListener() {
                // A network or HTTP error only dismisses the progress dialog, with no message to
                // the user.
                @Override
                public void onErrorResponse(VolleyError error) {
                    Login.this.press.dismiss();
                }
            });
            this.que.add(getRequest);
        }
    }

    /**
     * MODE_PRIVATE replaces any earlier file content, so only the latest credentials remain. The
     * method returns true only when both the write and the close finish without an exception.
     */
    private boolean saveInfo(String info) {
        boolean saved = false;
        try {
            FileOutputStream fileOutputStream = getApplicationContext().openFileOutput("ruiyangxingyv.txt", Context.MODE_PRIVATE);
            fileOutputStream.write(info.getBytes());
            fileOutputStream.close();
            saved = true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e2) {
            e2.printStackTrace();
        }
        return saved;
    }

    /**
     * Keeps link navigation inside the WebView: the client loads every requested URL itself and
     * returns true so no other app handles it.
     */
    public void getWeb() {
        this.mywebview1.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Cancel opens MainActivity without finishing Login, so Back returns here; forget and
        // zhuce open their own screens the same way.
        switch (v.getId()) {
            case R.id.quxiao:
                Intent to3 = new Intent();
                to3.setClass(this, MainActivity.class);
                startActivity(to3);
                return;
            case R.id.forget:
                Intent to = new Intent();
                to.setClass(this, Wangjimima.class);
                startActivity(to);
                return;
            case R.id.zhuce:
                Intent to2 = new Intent();
                to2.setClass(this, Zhuce.class);
                startActivity(to2);
                return;
            default:
                return;
        }
    }
}
