/*
 * Reuses H5Yemian with the showh5 layout. Its back button sends the back extra, which returns
 * MainActivity to the relaxation tab.
 */
package com.example.ry_heart;

/**
 * 放松列表打开的网页，返回键回到放松页面
 */
public class ShowH5 extends H5Yemian {
	public ShowH5() {
		layout = R.layout.showh5;
		back = "back";
	}
}
