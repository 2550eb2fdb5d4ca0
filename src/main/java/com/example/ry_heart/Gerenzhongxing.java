/*
 * Personal-centre screen: a set of text rows that each open a web page in MainActivity, plus a
 * settings row and a customer-service call dialog. onCreate finds each row and routes its taps to
 * the single onClick switch. It also shows the real name that Login saved, and builds the call
 * dialog once so taps only have to show it. Every web-page intent carries the page as "h5" and
 * sets the "two" flag to true.
 */
package com.example.ry_heart;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.port.SysApplication;

public class Gerenzhongxing extends Activity implements View.OnClickListener {
    TextView cpbaogao;
    /**
     * Created in onCreate and reused; it is only shown when the lianxikefu row is tapped.
     */
    Dialog dialog;
    TextView laoshi;
    TextView lianxikefu;
    TextView shezhiyvbangzhu;
    ImageView touxiang;
    TextView uname;
    LinearLayout username;
    TextView wodeyvyue;
    TextView woyaozhixun;
    TextView xuexiaoxinwen;
    TextView zhongxing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gerenzhongxing);
        SysApplication.getInstance().addActivity(this);
        this.zhongxing = (TextView) findViewById(R.id.zhongxing);
        this.zhongxing.setOnClickListener(this);
        this.cpbaogao = (TextView) findViewById(R.id.cpbaogao);
        this.cpbaogao.setOnClickListener(this);
        this.wodeyvyue = (TextView) findViewById(R.id.wodeyvyue);
        this.wodeyvyue.setOnClickListener(this);
        this.lianxikefu = (TextView) findViewById(R.id.lianxikefu);
        this.lianxikefu.setOnClickListener(this);
        this.woyaozhixun = (TextView) findViewById(R.id.woyaozhixun);
        this.woyaozhixun.setOnClickListener(this);
        this.shezhiyvbangzhu = (TextView) findViewById(R.id.shezhiyvbangzhu);
        this.shezhiyvbangzhu.setOnClickListener(this);
        this.touxiang = (ImageView) findViewById(R.id.touxiang);
        this.uname = (TextView) findViewById(R.id.uname);
        // Reads the name Login writes to "ruiyangyourname" on its default success path. Login's
        // "wode" path writes to "yourname" instead, so after that path, or before any login, this
        // shows an empty string.
        SharedPreferences ss = getSharedPreferences("ruiyangyourname", Context.MODE_PRIVATE);
        this.uname.setText(ss.getString("realname", ""));
        this.username = (LinearLayout) findViewById(R.id.username);
        this.username.setOnClickListener(this);
        // The negative button, labelled 确定, places the call; the neutral button only dismisses the
        // dialog with a toast.
        this.dialog = new AlertDialog.Builder(this).setTitle("客服电话").setMessage("400-000-0000").setNegativeButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // ACTION_CALL dials right away without the dialer's confirmation and needs the
                // CALL_PHONE permission; without it startActivity throws a SecurityException. The
                // tel: URI holds the displayed number without its dashes.
                Intent to = new Intent(Intent.ACTION_CALL, Uri.parse("tel:4000000000"));
                Gerenzhongxing.this.startActivity(to);
            }
        }).setNeutralButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Toast.makeText(Gerenzhongxing.this.getApplicationContext(), "取消联系", Toast.LENGTH_LONG).show();
            }
        }).create();
    }

    @Override
    public void onClick(View v) {
        // Each case returns after starting its screen, so only one intent is sent per tap; ids not
        // listed fall to the default and do nothing.
        switch (v.getId()) {
            case R.id.zhongxing:
                Intent to = new Intent();
                to.putExtra("h5", "http://www.appserver.example/index.php/Home/TestSys/ceshi.shtml");
                to.putExtra("two", true);
                to.setClass(this, MainActivity.class);
                startActivity(to);
                return;
            case R.id.cpbaogao:
                Intent to1 = new Intent();
                to1.putExtra("h5", "http://www.appserver.example/index.php/Home/TestSys/historyReport.shtml");
                to1.putExtra("two", true);
                to1.setClass(this, MainActivity.class);
                startActivity(to1);
                return;
            case R.id.wodeyvyue:
                Intent to2 = new Intent();
                to2.putExtra("h5", "http://www.appserver.example/index.php/Home/TestSys/myyuyue");
                to2.putExtra("two", true);
                to2.setClass(this, MainActivity.class);
                startActivity(to2);
                return;
            case R.id.woyaozhixun:
                Intent to3 = new Intent();
                to3.putExtra("h5", "http://www.appserver.example/index.php/Home/App/zixun");
                to3.putExtra("two", true);
                to3.setClass(this, MainActivity.class);
                startActivity(to3);
                return;
            case R.id.lianxikefu:
                this.dialog.show();
                return;
            // Settings goes to Xingtongshezhi rather than MainActivity, and sends only the "two"
            // flag with no "h5" page.
            case R.id.shezhiyvbangzhu:
                Intent to4 = new Intent();
                to4.putExtra("two", true);
                to4.setClass(this, Xingtongshezhi.class);
                startActivity(to4);
                return;
            // The name row opens the same personal page that Login opens when mstatus is "0".
            case R.id.username:
                Intent to5 = new Intent();
                to5.putExtra("h5", "http://www.appserver.example/index.php/Home/TestSys/person.shtml");
                to5.putExtra("two", true);
                to5.setClass(this, MainActivity.class);
                startActivity(to5);
                return;
            default:
                return;
        }
    }
}
