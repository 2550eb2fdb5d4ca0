/*
 * Reuses Myfragment1's fetch-and-show flow for the body-relaxation category. The constructor swaps
 * in its own layout and url, and adapter builds ShengtitiaojieBean items for
 * ShengtitiaojieAdapter.
 */
package com.example.ry_heart;

import android.widget.BaseAdapter;

import com.example.adapter.ShengtitiaojieAdapter;
import com.example.bean.ShengtitiaojieBean;
import com.example.port.All_api;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//身体放松列表
public class Myfragment2 extends Myfragment1 {
	/**
	 * Hides Myfragment1.MID rather than overriding it; only code that names Myfragment2 sees 271.
	 */
	public static final int MID = 271;	// 身体放松栏目

	public Myfragment2(int page) {
		super(page);
		layout = R.layout.myfragment2;
		// Runs after Myfragment1's field initializers, so this replaces the url built there with
		// url6 followed by 271.
		url = All_api.url6 + MID;
	}

	@Override
	BaseAdapter adapter(JSONArray data) throws JSONException {
		List<ShengtitiaojieBean> list = new ArrayList<ShengtitiaojieBean>();
		for (int i = 0; i < data.length(); i++) {
			JSONObject ob = data.getJSONObject(i);
			list.add(new ShengtitiaojieBean(ob.getString("nid"), ob.getString("title"),
					ob.getString("intro"), ob.getString("thumb")));
		}
		return new ShengtitiaojieAdapter(getActivity(), list);
	}
}
