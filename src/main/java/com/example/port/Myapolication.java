/*
 * Holds process-wide static state; Login stores the logged-in real name in uname.
 */
package com.example.port;

import android.app.Application;

public class Myapolication extends Application {
	public static GetJson getjson=null;
	public static String uname;
	public static int FIRST=0;
}
