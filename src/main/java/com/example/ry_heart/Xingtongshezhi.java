/*
 * Builds the settings screen: it shows the version read from MainActivity.version with a "V"
 * prefix and wires four controls. Clean clears cached data through DataCleanManager and confirms
 * with a toast, the password entry opens ModifyPassword, the back button finishes, and logout
 * overwrites the stored login file with an empty string, opens Login, calls SysApplication's exit
 * and finishes this activity.
 */
package com.example.ry_heart;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.example.port.DataCleanManager;
import com.example.port.SysApplication;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class Xingtongshezhi extends Activity {
    TextView modifyPasswordView;
    ImageButton btnimg;
    Button tuichu;
    TextView clean;
    TextView version;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xingtongshezhi);
        SysApplication.getInstance().addActivity(this);
        this.tuichu = (Button) findViewById(R.id.tuichu);
        this.btnimg = (ImageButton) findViewById(R.id.btnimg);
        this.clean = (TextView) findViewById(R.id.clean);
        this.version = (TextView) findViewById(R.id.version);
        this.version.setText("V" + MainActivity.version);
        this.clean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DataCleanManager.clearAllCache(Xingtongshezhi.this.getApplicationContext());
                Toast.makeText(Xingtongshezhi.this.getApplicationContext(), "清除成功", Toast.LENGTH_LONG).show();
            }
        });
        modifyPasswordView = (TextView) findViewById(R.id.modifypassword);
        this.modifyPasswordView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent ii = new Intent();
                ii.setClass(Xingtongshezhi.this, ModifyPassword.class);
                Xingtongshezhi.this.startActivity(ii);
            }
        });
        this.tuichu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Writing an empty string leaves ruiyangxingyv.txt empty; the returned flag is not
                // checked, so logout goes on even if the write fails.
                Xingtongshezhi.this.saveInfo("");
                Intent to = new Intent();
                to.setClass(Xingtongshezhi.this, Login.class);
                // Login is started from this still-running activity before SysApplication's exit
                // and this finish are called.
                Xingtongshezhi.this.startActivity(to);
                SysApplication.getInstance().exit();
                Xingtongshezhi.this.finish();
            }
        });
        this.btnimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Xingtongshezhi.this.finish();
            }
        });
    }

    /**
     * Writes res to the app-private file ruiyangxingyv.txt, where MODE_PRIVATE replaces any
     * earlier content. It returns true only when both write and close complete; on any
     * IOException, including a missing file, it prints the stack trace and returns false.
     */
    private boolean saveInfo(String res) {
        boolean flag = false;
        try {
            FileOutputStream fos = getApplicationContext().openFileOutput("ruiyangxingyv.txt", Context.MODE_PRIVATE);
            fos.write(res.getBytes());
            fos.close();
            flag = true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e2) {
            e2.printStackTrace();
        }
        return flag;
    }
}
