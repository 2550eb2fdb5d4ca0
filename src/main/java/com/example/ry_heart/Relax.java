/*
 * Hosts two swappable panels in one container: two buttons each replace the contents of mylinefr
 * with a new Myfragment1 or Myfragment2, built with the argument 0, and recolour themselves so the
 * selected button shows greendeep and the other green. The activity registers itself with
 * SysApplication on creation and opens on the Myfragment1 panel.
 */
package com.example.ry_heart;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.example.custom.XListView;
import com.example.port.SysApplication;

public class Relax extends FragmentActivity implements View.OnClickListener {
    Button bodyreax;
    Button heartreax;
    Myfragment1 myfrag1;
    Myfragment2 myfrag2;
    LinearLayout mylinefr;
    XListView myxlist;
    ViewPager page;
    ProgressDialog press;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.relax);
        SysApplication.getInstance().addActivity(this);
        this.heartreax = (Button) findViewById(R.id.heartreax);
        this.bodyreax = (Button) findViewById(R.id.bodyreax);
        this.heartreax.setOnClickListener(this);
        this.bodyreax.setOnClickListener(this);
        this.press = new ProgressDialog(this);
        this.press.setMessage("正在加载...");
        this.press.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        this.myfrag1 = new Myfragment1(0);
        this.heartreax.setBackgroundResource(R.color.greendeep);
        // The first panel is added with replace, the same call the clicks use, so the container
        // holds exactly one of the two fragments; heartreax starts highlighted to match.
        getSupportFragmentManager().beginTransaction().replace(R.id.mylinefr, this.myfrag1).commit();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.heartreax:
                // Each tap builds a new fragment instance rather than reusing the field, so
                // tapping the already selected button still swaps in a fresh panel.
                this.myfrag1 = new Myfragment1(0);
                getSupportFragmentManager().beginTransaction().replace(R.id.mylinefr, this.myfrag1).commit();
                this.heartreax.setBackgroundResource(R.color.greendeep);
                this.bodyreax.setBackgroundResource(R.color.green);
                return;
            case R.id.bodyreax:
                this.myfrag2 = new Myfragment2(0);
                this.heartreax.setBackgroundResource(R.color.green);
                this.bodyreax.setBackgroundResource(R.color.greendeep);
                getSupportFragmentManager().beginTransaction().replace(R.id.mylinefr, this.myfrag2).commit();
                return;
            default:
                return;
        }
    }
}
