/*
 * Reuses H5Yemian with the gerenh5 layout. Its back button sends the back2 extra, which returns
 * MainActivity to the personal-center tab.
 */
package com.example.ry_heart;

/**
 * 个人中心打开的网页，返回键回到个人中心
 */
public class Gerenh5 extends H5Yemian {
	public Gerenh5() {
		layout = R.layout.gerenh5;
		back = "back2";
	}
}
