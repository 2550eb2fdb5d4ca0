/*
 * A ListView subclass that adds no behaviour. Myfragment1 and Myfragment2 look it up by R.id.xlist
 * and set their adapters on it.
 */
package com.example.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 放松列表所用的列表控件
 */
public class XListView extends ListView {
	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
